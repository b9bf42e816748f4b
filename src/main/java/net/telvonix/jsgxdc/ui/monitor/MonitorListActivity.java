/*
 * Shows a grid of monitor entries fetched from the server and opens the tree screen for the tapped
 * one. onCreate builds the views and adapter first, then posts a request to the getXmlFileList
 * URL. The asynchronous callback parses the body into MonitorListResp and hands its rows to the
 * adapter. A tap reads the row back from the adapter by position and passes its filename to
 * MonitorTreeActivity.
 */
package net.telvonix.jsgxdc.ui.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.Utils;

public class MonitorListActivity extends BaseActivity{

	private HeaderLayout mHeaderLayout;
	private GridView mGridView;
	private MonitorListAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_list);
		// initView must run first, because the request callback writes to mAdapter and initView is
		// what creates it.
		initView();
		initData();
	}

	private void initData() {
		HttpUtils httputils = new HttpUtils();
		RequestParams params = App.ctx.getParams_2();
		httputils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getXmlFileList"), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				try {
					MonitorListResp bean = JSON.parseObject(responseInfo.result, MonitorListResp.class);
					// Any result other than "success" leaves the grid as it was and shows no
					// message.
					if(TextUtils.equals(bean.result, "success")){
						mAdapter.setData(bean.rows);
					}
				}catch (Exception e){
					e.printStackTrace();
					Utils.showCustomToast(MonitorListActivity.this, R.string.request_failed);
				}
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				Utils.showCustomToast(MonitorListActivity.this, R.string.request_failed);
			}
		});
	}

	private void initView() {

		mHeaderLayout= (HeaderLayout) findViewById(R.id.headerLayout);
		mHeaderLayout.showTitle("生产监视");
		mHeaderLayout.showLeftBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mGridView= (GridView) findViewById(R.id.monitor_list_gridview);
		mAdapter=new MonitorListAdapter(this);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The filename, not the display name, is what the tree screen later sends to the
				// server as its page name.
				MonitorListBean bean=mAdapter.getItem(position);
				MonitorTreeActivity.goActivity(MonitorListActivity.this,bean.getFilename());
			}
		});
	}
}
