/*
 * Lets the user pick one company and hands the choice back to the calling activity. onCreate binds
 * the views, starts an asynchronous POST for the user's organisations and sets up the header. Only
 * when the response arrives does parseCompany fill companyList, flatten it into the index-aligned
 * datas and ids arrays and build the single-choice list. A row tap returns that row's id and name
 * as extras with RESULT_OK and closes the screen, while the back button closes it with no result
 * set.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.common.adapter.ChooseAdapter;
import net.telvonix.jsgxdc.entity.Company;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.ReadNetData;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 公司选择页面
 */
public class CompanySelectList extends Activity {
    private static final int ResultCode = 10;
    /**
     * Replaced as a whole by parseCompany; it stays empty until the server answers.
     */
    private List<Company> companyList = new ArrayList<>();
    App app;
    @InjectView(R.id.company_list)
    ListView company;
    @InjectView(R.id.headerLayout)
    HeaderLayout title;
    /**
     * datas holds the names and ids holds the ids at the same index as companyList, so row i of
     * the list maps to ids[i]; both stay null until the first successful response.
     */
    private String[] datas;
    private String[] ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_list);
        ButterKnife.inject(this);
        app = (App) getApplicationContext();
        // This only starts the request; the list is built later in onSuccess, so nothing that runs
        // here may read datas or ids.
        readCompany();
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies in list order: two companies give two-element arrays, and datas[1] and ids[1] then
     * both describe the second company.
     */
    private void initData() {
        datas = new String[companyList.size()];
        ids = new String[companyList.size()];
        for (int i = 0; i < companyList.size(); i++) {
            datas[i] = companyList.get(i).getCompanyName();
            ids[i] = companyList.get(i).getId();
        }
    }

    private void initTitle() {
        title.showTitle("请选择公司");
        title.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        @SuppressWarnings("unchecked")
        ChooseAdapter<String> adapter = new ChooseAdapter<String>() {
            @Override
            public String generateChoice(String s) {
                return s;
            }
        };
        adapter.setObjects(Arrays.asList(datas));
        company.setAdapter(adapter);
        // Single-choice mode lets the click handler read the tapped row through
        // getCheckedItemPosition and lets setChecked mark the preselected one.
        company.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single-choice mode the ListView marks the tapped row checked before calling
                // this listener, so i equals position here.
                int i = company.getCheckedItemPosition();
                Intent intent = new Intent();
                intent.putExtra("CompanyId",ids[i]);
                intent.putExtra("CompanyName",datas[i]);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Must run after the adapter is set, so that the checked index refers to an existing row.
        setChecked();
    }

    /**
     * Preselects the row whose id equals the "currNo" extra. If several ids match, the last one
     * wins. If none match, no row is checked. The extra must be present, since equals is called
     * on it.
     */
    private void setChecked() {
        String id = getIntent().getStringExtra("currNo");
        int checked=-1;
        for (int i=0;i<ids.length;i++){
            if (id.equals(ids[i])){
                checked=i;
            }
        }
        if (checked >= 0) {
            company.setItemChecked(checked,true);
        }
    }

    //获取数据
    private void readCompany() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        // The request body carries only the current user's id, under the key userid.
        params.addBodyParameter("userid", Utils.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.POST, getOrgUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result", responseInfo.result);
                String result = responseInfo.result;
                parseCompany(result);
            }
        });

    }
    private String getOrgUrl(){
        SharedPreferences preferences = getSharedPreferences("address", Context.MODE_PRIVATE);
        String ip=preferences.getString("ip",null);
        String port=preferences.getString("port",null);
        String url="http://"+ip+":"+port+"/Liems/webservice/orginfo";
        return url;
    }

    /**
     * Order matters here: the arrays must be rebuilt from the new list before initView hands datas
     * to the adapter and setChecked scans ids.
     */
    private void parseCompany(String result) {
        companyList = ReadNetData.parseJsonToComById(result);
        initData();
        initView();
    }



}
