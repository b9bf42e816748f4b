/*
 * Shows a paged list of devices matching the filters passed in the launching intent, and opens a
 * detail screen for a tapped row. The intent extras are read once into fields. The presenter,
 * built with this activity as its view, can read them through the getters along with the current
 * page and limit. Pull-to-refresh resets to page 1, and pull-up increments the page before each
 * load. The presenter answers through onRequestSuccess, onRequestFail or onParseError, and each of
 * these stops the loading indicators. A FinishEvent on the bus closes the screen, and the title
 * button opens the scanner.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.service.event.FinishEvent;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.DeviceListAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcListInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceListPrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IDeviceListView;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

public class DeviceListActivity extends DeviceBaseActivity implements IDeviceListView {
	
	private XListView elcListView;
	private DeviceListAdapter listAdapter;
	/**
	 * Backing list for the adapter. The first page's rows replace it and later pages are appended
	 * to it, so the click handler indexes into whatever rows were last delivered.
	 */
	private List<ElcListInfo> elcList = new ArrayList<>();
	
	private String elc, sklno, unitno, plano, crwno;
	private DeviceListPrenster listPrenster;
	/**
	 * page is 1-based and sent as text. limit is the page size, used both in the request and in
	 * deciding whether more pages remain.
	 */
	private int page = 1, limit = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list_layout);
		EventBus.getDefault().register(this);
		initData();
		initView();
	}
	
	private void initData() {
		elc = getIntent().getStringExtra("elc");
		sklno = getIntent().getStringExtra("sklno");
		unitno = getIntent().getStringExtra("unitno");
		plano = getIntent().getStringExtra("plano");
		crwno = getIntent().getStringExtra("crwno");
		listPrenster = new DeviceListPrenster(this);
	}
	
	private void initView() {
		initTitleView("设备列表");
		mTitleView.setRefreshButtonDrawable(R.drawable.scan_title);
		elcListView = (XListView) findViewById(R.id.elc_listview);
		// Load-more starts off and is turned on only by onRequestSuccess, once the total shows
		// that rows remain beyond the loaded pages.
		elcListView.setPullLoadEnable(false);
		elcListView.setPullRefreshEnable(true);
		TextView emptyView = (TextView) findViewById(R.id.empty_view);
		elcListView.setEmptyView(emptyView);
		listAdapter = new DeviceListAdapter(this);
		elcListView.setAdapter(listAdapter);
		initListener();
		loadElcList();
	}
	
	private void initListener() {
		elcListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page = 1;
				loadElcList();
			}
			
			@Override
			public void onLoadMore() {
				page++;
				loadElcList();
			}
		});
		
		elcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DeviceListActivity.this, DeviceDetailHomeActivity.class);
				// The click position is offset by one to get the elcList index, and all four
				// extras come from that same row.
				intent.putExtra("elcno", elcList.get(position - 1).elcno);
				intent.putExtra("title", elcList.get(position - 1).elcname);
				intent.putExtra("elcid", elcList.get(position - 1).elcid);
				intent.putExtra("orgno", elcList.get(position - 1).orgno);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * EventBus delivers each FinishEvent here through the onEvent naming convention while the
	 * activity is registered, and the activity simply finishes.
	 */
	public void onEvent(FinishEvent event) {
		finish();
	}

	@Override
	protected void onRefreshClick(View view) {
		Intent intent = new Intent(this, CaptureActivity.class);
		// Tags the scan with this class's simple name under from_activity, and uses request code
		// 9.
		intent.putExtra("from_activity", DeviceListActivity.class.getSimpleName());
		startActivityForResult(intent, 9);
	}

	private void loadElcList() {
		// The dialog is shown only when no pull gesture is active, such as the first load from
		// initView. During pull refresh or load-more, the list's own indicator is already running.
		if (!elcListView.getPullLoading() && !elcListView.getPullRefreshing()) {
			showProgressDialog(R.string.data_loading);
		}
		listPrenster.getElcList();
	}
	
	private void stopLoading() {
		closeProgressDialog();
		elcListView.stopLoadMore();
		elcListView.stopRefresh();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The bus and the presenter's view reference are released here when the screen is really
		// closing. Clearing the view stops late responses from reaching a finished activity.
		if (isFinishing()) {
			EventBus.getDefault().unregister(this);
			if (listPrenster != null) {
				listPrenster.setiDeviceListView(null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// onPause may already have unregistered when the screen was finishing, so the check avoids
		// a second unregister.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public String getElc() {
		return elc;
	}

	@Override
	public String getSklno() {
		return sklno;
	}
	
	@Override
	public String getUnitno() {
		return unitno;
	}
	
	@Override
	public String getPlano() {
		return plano;
	}
	
	@Override
	public String getCrwno() {
		return crwno;
	}

	@Override
	public String getPage() {
		return String.valueOf(page);
	}

	@Override
	public String getLimit() {
		return String.valueOf(limit);
	}
	

	@Override
	public void onRequestSuccess(int total, List<ElcListInfo> rows) {
		// Example: with limit 30 and total 75, load-more is enabled on pages 1 and 2 (30 and 60
		// are below 75) and disabled on page 3 (90).
		elcListView.setPullLoadEnable(page * limit < total ? true : false);
		// A null rows keeps the current list, but the adapter is still refreshed and loading is
		// still stopped.
		if (rows != null ) {
			if (page == 1) {
				elcList = rows;
			} else {
				elcList.addAll(rows);
			}
		}
		listAdapter.setElcList(elcList);
		stopLoading();
	}

	@Override
	public void onRequestFail() {
		Utils.toast("无法连接到服务器");
		// Rolls back the increment made by onLoadMore, so the next pull-up requests the same page
		// again. Page 1 is never lowered.
		if (page > 1) {
			page--;
		}
		stopLoading();
	}
	
	@Override
	public void onParseError() {
		System.err.println("parse list data error");
		if (page > 1) {
			page--;
		}
		stopLoading();
	}

}
