/*
 * Shows meal orders for a date range. It starts with today as both start and end and posts the two
 * dates to the "searchFoodData" endpoint. The JSON reply becomes a SearchFoodDataResp, and its
 * grouped rows are flattened into one list for SearchFoodDataAdapter. The date picker writes into
 * dateView, and the watcher on dateView reads the dates back and runs a new query, so any change
 * to that text triggers a request. A progress dialog opens before each request and is closed in
 * both the success and failure callbacks.
 */
package net.telvonix.jsgxdc.ui.food;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.IntervalDateChooseView;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.SimpleTextWatcher;
import net.telvonix.jsgxdc.util.SplitUtil;

/**
 *  订餐查询
 */
public class SearchFoodDataActivity extends BaseActivity {

    private TextView dateView;
    private ListView listView;
    private TextView totalpriceView;

    private SearchFoodDataAdapter adapter;

    /**
     * Sent as the request's date bounds; set in initView and then updated each time dateView's
     * text changes.
     */
    String startdate = "";
    String enddate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchfooddata);

        initHeaderlayout();
        initView();
        // The first load comes from here, because the initial setText in initView runs before the
        // text watcher is attached and so does not trigger a query.
        searchFoodData();
    }

    private void initHeaderlayout() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("订餐查询");
    }

    private void initView() {
        dateView = (TextView) findViewById(R.id.searchfooddata_date);
        startdate = DateUtil.getDay(0);
        enddate = DateUtil.getDay(0);
        // The "start  至  end" form here must match what the watcher parses back after the picker
        // edits the text.
        dateView.setText(startdate + "  至  " + enddate);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntervalDateChooseView.getInstance().pickDate(SearchFoodDataActivity.this, dateView);
            }
        });
        dateView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Reads both dates back from the displayed text rather than from the picker, so
                // the picker must write the same "至" form.
                String date = dateView.getText().toString();
                startdate = SplitUtil.getId(date, "至").trim();
                enddate = SplitUtil.getName(date, "至").trim();
                searchFoodData();
            }
        });


        listView = (ListView) findViewById(R.id.searchfooddata_list);
        totalpriceView = (TextView) findViewById(R.id.searchfooddata_price);
        adapter = new SearchFoodDataAdapter(this);
        listView.setAdapter(adapter);
    }

    private void searchFoodData() {
        showProgressDialog("正在获取数据");
        HttpUtils client = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("startdate", startdate);
        params.addBodyParameter("enddate", enddate);
        // Each call sends a new request; if the user changes dates quickly, responses may arrive
        // in any order, and the last one to arrive is the one shown.
        client.send(HttpRequest.HttpMethod.POST,
                App.ctx.getUrl("searchFoodData")
                ,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeProgressDialog();
                        SearchFoodDataResp resp = JSON.parseObject(responseInfo.result, SearchFoodDataResp.class);
                        // Only a result of "success" is applied; any other value keeps the
                        // previous list and total on screen.
                        if ("success".equals(resp.result)) {
                            handlerResult(resp);
                        } else {
                            toast("获取数据失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        closeProgressDialog();
                        toast(R.string.netnotavaliable);
                    }
                }
        );
    }

    /**
     * Flattens the groups into one list: each RowsBean becomes a synthetic header bean named
     * "date（mealtype）" with the group total as its price and parent true, followed by its detail
     * beans with parent set to false. For example, groups with 3 and 1 details give 6 rows. The
     * response's own detail beans are changed and reused rather than copied.
     */
    private void handlerResult(SearchFoodDataResp resp) {
        totalpriceView.setText("¥ " + resp.total);
        List<SearchFoodDataResp.RowsBean.DetailBean> rows = new ArrayList<>();
        for (int i = 0; i < resp.rows.size(); i++) {
            SearchFoodDataResp.RowsBean rowsbean = resp.rows.get(i);
            SearchFoodDataResp.RowsBean.DetailBean tempdetail = new SearchFoodDataResp.RowsBean.DetailBean();
            tempdetail.name = rowsbean.date + "（" + rowsbean.mealtype + "）";
            tempdetail.price = rowsbean.total;
            tempdetail.parent = true;
            rows.add(tempdetail);
            for (int j = 0; j < rowsbean.detail.size(); j++) {
                SearchFoodDataResp.RowsBean.DetailBean detailBean = rowsbean.detail.get(j);
                detailBean.parent = false;
                rows.add(detailBean);
            }
        }
        // Replaces the adapter's whole list, which also triggers a redraw.
        adapter.setData(rows);
    }
}
