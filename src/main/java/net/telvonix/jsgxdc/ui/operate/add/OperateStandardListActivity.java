/*
 * Shows a paged, searchable list of operation items fetched by POST from the
 * "getOperateStandardList" service, and returns the picked item's operate number to the caller.
 * onCreate reads the launch extras, builds the header and list, then loads page one. A search on
 * Enter or a pull-to-refresh resets the page to 1, load-more advances it, and a failed load steps
 * it back. Picking a type opens another instance of this screen filtered to that type; its
 * RESULT_OK is passed straight up, so a chain of nested screens unwinds to the first caller with
 * the chosen number.
 */
package net.telvonix.jsgxdc.ui.operate.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.ClearEditText;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

/**
 * 操作票-操作项列表
 */
public class OperateStandardListActivity extends BaseActivity implements OperateStandardAdapter.OnGoodSelectListener, XListView.IXListViewListener {

    /**
     * One-based page number shared by getGoods and its callbacks; page 1 means replace the list,
     * higher pages append.
     */
    private int page = 1;
    /**
     * Page size; with the reported total it decides load-more, e.g. page 2 gives 2*20=40 < total
     * 45, so load-more stays enabled.
     */
    private int limit = 20;
    /**
     * type comes from the launch intent and is forwarded unchanged to every request and to nested
     * type screens.
     */
    String type, teamno;

    /**
     * typno filters the request, keyword only seeds the search box, titlename is shown in the
     * header.
     */
    String typno, titlename, keyword;
    ClearEditText keywordTxt;
    XListView xListView;
    OperateStandardAdapter selectAdapter;

    /**
     * Starts this screen for a result; the four extra keys must match those read in initData, and
     * requestCode comes back to the caller's onActivityResult.
     */
    public static void gotoGoodSelect(Activity activity, String typno, String keyword, String title, String type, int requestCode) {
        Intent it = new Intent(activity, OperateStandardListActivity.class);
        it.putExtra("typno", typno);
        it.putExtra("keyword", keyword);
        it.putExtra("title", title);
        it.putExtra("type", type);
        activity.startActivityForResult(it, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_standard);
        // initData must run before initView, because the title and the search box text are set
        // from the extras it reads.
        initData();
        initView();
        getGoods();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        typno = getIntent().getStringExtra("typno");
        keyword = getIntent().getStringExtra("keyword");
        titlename = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(titlename);

        keywordTxt = (ClearEditText) findViewById(R.id.search_content);
        // Acts only on ACTION_UP of Enter, so one press triggers one search; returning false
        // leaves the key event to the edit text as well.
        keywordTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftInputView();
                    // A new search restarts at page 1, which makes the success callback clear the
                    // old rows.
                    page = 1;
                    getGoods();
                }
                return false;
            }
        });
        xListView = (XListView) findViewById(R.id.goods_listview);
        selectAdapter = new OperateStandardAdapter();
        selectAdapter.setSelectListener(OperateStandardListActivity.this);
        xListView.setAdapter(selectAdapter);
        xListView.setXListViewListener(this);
        // Load-more stays off until a response reports more rows than have been loaded.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);

        keywordTxt.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            // Puts the cursor after the prefilled keyword; skipped when it is null or empty.
            keywordTxt.setSelection(keyword.length());
        }

    }
    @Override
    public void onGoodSelect(OperateStandardListBean.RowsBean good) {
        good.setIsChecked(true);
        selectAdapter.notifyDataSetChanged();

        Intent it = new Intent();
        it.putExtra("importNo", good.getOperateNo());
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    @Override
    public void onTypeSelect(OperateStandardListBean.TypesBean typesBean) {
        gotoGoodSelect(OperateStandardListActivity.this, typesBean.getTypeno(), keywordTxt.getText().toString(), typesBean.getTypename(), type, 0);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getGoods();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        getGoods();
    }

    /**
     * The keyword sent is read from the search box, not the keyword field, so whatever is typed
     * also applies to refresh and load-more.
     */
    private void getGoods() {
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        params.addBodyParameter("typeno", typno);
        params.addBodyParameter("type", type);
        params.addBodyParameter("teamno", teamno);
        params.addBodyParameter("keyword", keywordTxt.getText().toString());

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getOperateStandardList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadFinish();
                Log.i("abc", "onSuccess: "+responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // A missing "total" yields 0, which turns load-more off.
                    int totalCount = json.optInt("total");
                    xListView.setPullLoadEnable(page * limit < totalCount);

                    if (page == 1) {
                        selectAdapter.clearObjects();
                    }
                    // Each array is parsed in its own try, so a missing "types" array
                    // (optJSONArray then gives null) does not stop the rows from loading; types
                    // are added only on page 1, ahead of the rows.
                    try {
                        List<OperateStandardListBean.TypesBean> types = JSON.parseArray(json.optJSONArray("types").toString(), OperateStandardListBean.TypesBean.class);
                        if (page == 1) {
                            selectAdapter.addObjects(types);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        List<OperateStandardListBean.RowsBean> rows = JSON.parseArray(json.optJSONArray("rows").toString(), OperateStandardListBean.RowsBean.class);
                        selectAdapter.addObjects(rows);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (page > 1) page--;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadFinish();
                if (page > 1) page--;
                toast(R.string.request_failed);
            }
        });
    }

    /**
     * Called first in both callbacks so the progress dialog and both pull indicators stop whatever
     * the outcome.
     */
    private void loadFinish() {
        closeProgressDialog();
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

}
