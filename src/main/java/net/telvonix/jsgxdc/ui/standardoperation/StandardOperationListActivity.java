/*
 * Shows a paged, pull-to-refresh list of standard operations fetched from the server, and opens a
 * detail screen for the tapped row. onCreate builds the views and requests page 1. Pull-refresh
 * resets the page field to 1 and load-more increments it; both go through getStandardOperList,
 * which POSTs for 20 rows per page. parseDetailResult runs in the success callback: it clears the
 * shared operationListBeanList on page 1, appends the parsed rows, and switches load-more by
 * comparing the list size with the server total. Failed requests and unparsable replies step the
 * page field back, so the next load-more retries the same page.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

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
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandardOperationListActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private XListView lv_operation;
	private List<OperationListBean> operationListBeanList;
	private OperationListAdapter operationListAdapter;
	private CustomProgressDialog progressDialog = null;
	private App app;
	/**
	 * Current page number, starting at 1; shared by the pull callbacks and parseDetailResult,
	 * which uses it to decide whether to clear the list.
	 */
	private int page = 1;
	private HeaderLayout headerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_operation_list);
		progressDialog = new CustomProgressDialog(this);
		app = (App) getApplicationContext();
		initView();
		initData();
	}

	private void initView() {
		headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
		headerLayout.showTitle("标准作业执行");
		headerLayout.showLeftBackButton();
		lv_operation = (XListView) findViewById(R.id.lv_operation);
		lv_operation.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows the server has more rows than are already
		// loaded.
		lv_operation.setPullLoadEnable(false);
		lv_operation.setXListViewListener(this);
		headerLayout.showLeftBackButton();
		// The adapter is given this same list object, so later add and clear calls on
		// operationListBeanList appear after notifyDataSetChanged.
		operationListBeanList = new ArrayList<OperationListBean>();
		operationListAdapter = new OperationListAdapter(this);
		lv_operation.setAdapter(operationListAdapter);
		operationListAdapter.setObjects(operationListBeanList);
		// One Intent is reused for every click, and putExtra replaces PKVALUE each time.
		final Intent intent = new Intent(this,
				StandardOperationDetailActivity.class);
		lv_operation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions run one ahead of the list indices, so position 1 opens element
				// 0.
				intent.putExtra("PKVALUE", operationListBeanList.get(position-1).pkvalue);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		getStandardOperList(String.valueOf(page));
	}

	@Override
	public void onRefresh() {
		page = 1;
		getStandardOperList(String.valueOf(page));
	}

	@Override
	public void onLoadMore() {
		page++;
		getStandardOperList(String.valueOf(page));
	}

	/**
	 * The page parameter shadows the field: it only fills the request body, while the failure
	 * callback reaches the field through the outer class reference.
	 */
	public void getStandardOperList(String page) {
		if(null==progressDialog){
			progressDialog =new CustomProgressDialog(this);
		}
		progressDialog.show();
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = app.getParams_2();
		params.addBodyParameter("userid", app.getUserId_2());
		params.addBodyParameter("orgno", app.getOrgNo());
		params.addBodyParameter("limit", "20");
		params.addBodyParameter("page", page);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				app.getUrl("getStandardOperList"), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						lv_operation.stopRefresh();
						lv_operation.stopLoadMore();
						Log.e("result", responseInfo.result);
						parseDetailResult(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
						lv_operation.stopRefresh();
						lv_operation.stopLoadMore();
						// Undoes the increment made by onLoadMore, so pulling up again asks for
						// the same page; page 1 is never lowered.
						if (StandardOperationListActivity.this.page > 1) {
							StandardOperationListActivity.this.page--;
						}
						Utils.showCustomToast(StandardOperationListActivity.this,
								R.string.request_failed);
					}
				});
	}

	private void parseDetailResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			String result1 = object.optString("result");
			String total = object.optString("total");
			// A missing or non-numeric total throws here, before the list is cleared, and lands in
			// the catch block.
			int totalInt = Integer.parseInt(total);
			// Page 1 means a refresh or the first load, so the old rows are dropped before the new
			// ones are appended.
			if(page==1){
				operationListBeanList.clear();
				operationListAdapter.notifyDataSetChanged();
			}
			if (result1.equals("success")) {
				JSONArray rows = object.optJSONArray("rows");
				for (int i=0; i<rows.length();i++) {
					OperationListBean operationListBean = new OperationListBean();
					JSONObject jsonObject = rows.getJSONObject(i);
					operationListBean.pkvalue = jsonObject.optString("pkvalue","");
					operationListBean.limits = jsonObject.optString("limits","");
					operationListBean.name = jsonObject.optString("name","");
					operationListBeanList.add(operationListBean);
				}
				operationListAdapter.notifyDataSetChanged();
				// Example: with a total of 45 and 20 rows per page, load-more is enabled after
				// pages 1 and 2 (20 and 40 rows) and disabled after page 3 (45 rows).
				if (operationListBeanList.size() < totalInt) {
					lv_operation.setPullLoadEnable(true);
				} else {
					lv_operation.setPullLoadEnable(false);
				}
			} else if (page > 1) {
				page--;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (page > 1) {
				page--;
			}
		}
	}
}
