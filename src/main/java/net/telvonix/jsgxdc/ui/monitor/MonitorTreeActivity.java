/*
 * Loads the configuration diagram tree for one page name and shows it as a multi-level list.
 * goActivity passes the page name as an intent extra, and onCreate reads it, sets up the recycler
 * view, then posts it as "pagename" to the getConfigDiagramList URL. On success, parseResult turns
 * the JSON "page" object into a single root item at level 0. That item's children come from
 * parseChildRows, which recurses through "childrows" one level deeper each time, and a new
 * MonitorTreeAdapter is attached. Request failures and parse failures show the same failure toast.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.multilevelview.MultiLevelRecyclerView;
import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorTreeActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private MultiLevelRecyclerView multiLevelRecyclerView;
    private String pageName;
    private JSONObject parseObject;

    public static void goActivity(Context context, String pageName){
        Intent intent = new Intent(context, MonitorTreeActivity.class);
        intent.putExtra("pageName", pageName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_tree);
        // initIntent has to run before initData, because initData sends pageName in the request
        // body.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        if (getIntent()!=null){
            pageName = getIntent().getStringExtra("pageName");
        }
    }

    /**
     * Builds a List<RecyclerViewItem> but returns it typed as List<?>, so the casts at the call
     * sites hold. Each array element yields one item, with "header" as its text and "link" as its
     * second text (empty strings when absent). The element's "childrows" are parsed at levelNumber
     * + 1, so rows passed at level 1 get level-2 children and level-3 grandchildren.
     */
    private List<?> parseChildRows(JSONArray jsonArray,int levelNumber)
    {
        List<RecyclerViewItem> itemList = new ArrayList<>();
        // leaf rows may come without "childrows"
        if (jsonArray == null) {
            return itemList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            MonitorTreeItem item = new MonitorTreeItem(levelNumber);
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                item.setText(jsonObject.optString("header"));
                item.setSecondText(jsonObject.optString("link"));
                item.addChildren((List<RecyclerViewItem>) parseChildRows(jsonObject.optJSONArray("childrows"), levelNumber + 1));
                itemList.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return itemList;
    }

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pagename",pageName);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getConfigDiagramList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    parseResult(responseInfo.result);
                }catch (java.lang.Exception e){
                    e.printStackTrace();
                    Utils.showCustomToast(MonitorTreeActivity.this, R.string.request_failed);
                }
            }

            @Override
            public void onFailure(HttpException error, String arg1) {
                Utils.showCustomToast(MonitorTreeActivity.this, R.string.request_failed);
            }
        });
    }

    private void parseResult(String resultString) {
        try {
            JSONObject jsobject = new JSONObject(resultString);

            List<MonitorTreeItem> itemList = new ArrayList<>();
            parseObject = jsobject.optJSONObject("page");
            MonitorTreeItem item = new MonitorTreeItem(0);
            // The page itself becomes the only top-level item, and its "rows" hang beneath it
            // starting at level 1.
            item.setText(parseObject.optString("header"));
            item.setSecondText(parseObject.optString("link"));
            JSONArray jsonArray = parseObject.optJSONArray("rows");
            item.addChildren((List<RecyclerViewItem>) parseChildRows(jsonArray, 1));
            itemList.add(item);

            // A fresh adapter is built for each response and is given the recycler view along with
            // the items.
            MonitorTreeAdapter myAdapter = new MonitorTreeAdapter(MonitorTreeActivity.this, itemList, multiLevelRecyclerView);
            multiLevelRecyclerView.setAdapter(myAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Utils.showCustomToast(MonitorTreeActivity.this, R.string.request_failed);
        }
    }

    private void initView() {
        mHeaderLayout= (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showTitle("组态图列表");
        mHeaderLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        multiLevelRecyclerView = (MultiLevelRecyclerView) findViewById(R.id.rv_list);

        multiLevelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiLevelRecyclerView.removeItemClickListeners();
        multiLevelRecyclerView.setToggleItemOnClick(false);
        multiLevelRecyclerView.setAccordion(false);
        multiLevelRecyclerView.openTill(0, 1, 2, 3);
    }

}
