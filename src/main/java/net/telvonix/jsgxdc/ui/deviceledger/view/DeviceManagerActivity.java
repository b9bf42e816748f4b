/*
 * Builds the device-ledger search form: four dropdown filters, a free-text device field, and a
 * list of saved quick searches. The first three dropdowns are filled from the presenter each time
 * they open. The crew dropdown needs a department chosen first and loads crews for that
 * department. A chosen entry's number is kept both in its own field and in the shared
 * DeviceSearchParam. Searching, or tapping a saved entry, starts DeviceListActivity with the
 * filters as extras, and saving stores the current param under a name the user gives. onResume
 * re-reads the saved quick searches.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.DeviceBaseActivity;
import net.telvonix.jsgxdc.ui.deviceledger.adapter.DeviceSpinerAdapter;
import net.telvonix.jsgxdc.ui.deviceledger.model.SklUnitInitInfo;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.DeviceManagerPrenster;
import net.telvonix.jsgxdc.ui.deviceledger.presenter.IDeviceManagerView;
import net.telvonix.jsgxdc.ui.view.spinner.BaseSpinerAdapter;
import net.telvonix.jsgxdc.ui.view.spinner.SpinerPopWindow;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

public class DeviceManagerActivity extends DeviceBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, IDeviceManagerView,
		BaseSpinerAdapter.IOnItemSelectListener {
	/**
	 * Number of saved quick searches listed before the "more" link is needed.
	 */
	private static final int limit = 3;
	private DeviceManagerPrenster devicePrenster;
	/**
	 * Each list starts with a single entry whose number is empty. onClick clears the list and
	 * refills it from the presenter before each dropdown opens.
	 */
	private List<SklUnitInitInfo> sklInfos, unitInfos, plaInfos, crwInfos;
	private String sklno, unitno, plano, crwno;
	private TextView moreTextView, saveTextView, scanTextView;
	private LinearLayout quickHeader;
	private EditText elc_no_edittext;
	private TextView skl_nam_textview;
	private TextView unit_nam_textview;
	private TextView jx_depart_textview;
	private TextView jx_crew_textview;
	private SpinerPopWindow<SklUnitInitInfo> spinerPopWindow;
	private DeviceSearchAdapter searchAdapter;
	private ListView searchListView;
	/**
	 * Collects the selected filter numbers as they are picked. The typed device text is copied in
	 * only by initSearchInfo, just before searching or saving.
	 */
	private DeviceSearchParam param = new DeviceSearchParam();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_manager_layout);
		initData();
		initView();
		// Created after initView, so the views exist before the initial search options are
		// requested.
		devicePrenster = new DeviceManagerPrenster(this);
		devicePrenster.getInitSearchInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the quick-search list each time the screen returns, which picks up searches
		// saved since it was last shown.
		initSearchParam();
	}

	private void initData() {
		SklUnitInitInfo info = new SklUnitInitInfo("", "全部");
		sklInfos = new ArrayList<SklUnitInitInfo>();
		unitInfos = new ArrayList<SklUnitInitInfo>();
		plaInfos = new ArrayList<SklUnitInitInfo>();
		crwInfos = new ArrayList<SklUnitInitInfo>();

		sklInfos.add(info);
		unitInfos.add(info);
		plaInfos.add(info);
		crwInfos.add(info);
	}

	private void initView() {
		initTitleView("设备台账");
		quickHeader = (LinearLayout) findViewById(R.id.quick_header);
		moreTextView = (TextView) findViewById(R.id.search_more_text);
		elc_no_edittext = (EditText) findViewById(R.id.elc_no_edittext);
		skl_nam_textview = (TextView) findViewById(R.id.skl_nam_textview);
		unit_nam_textview = (TextView) findViewById(R.id.unit_nam_textview);
		jx_depart_textview = (TextView) findViewById(R.id.jx_depart_textview);
		jx_crew_textview = (TextView) findViewById(R.id.jx_crew_textview);
		TextView searchBtn = (TextView) findViewById(R.id.device_search_btn);
		spinerPopWindow = new SpinerPopWindow<SklUnitInitInfo>(this);
		spinerPopWindow.setAdapter(new DeviceSpinerAdapter(this));
		saveTextView = (TextView) findViewById(R.id.info_save_text);
		scanTextView = (TextView) findViewById(R.id.device_scan_btn);
		searchListView = (ListView) findViewById(R.id.search_listview);
		searchAdapter = new DeviceSearchAdapter(this);
		searchListView.setAdapter(searchAdapter);

		skl_nam_textview.setOnClickListener(this);
		unit_nam_textview.setOnClickListener(this);
		jx_depart_textview.setOnClickListener(this);
		jx_crew_textview.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		spinerPopWindow.setItemListener(this);
		jx_depart_textview.addTextChangedListener(watcher);
		saveTextView.setOnClickListener(this);
		scanTextView.setOnClickListener(this);
		moreTextView.setOnClickListener(this);
		searchListView.setOnItemClickListener(this);
	}

	@Override
	protected void onRefreshClick(View view) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_save_text:
			showInputDialog();
			break;
		case R.id.skl_nam_textview:
			sklInfos.clear();
			// When the presenter has no skl entries, the dropdown opens with an empty list, since
			// sklInfos was just cleared.
			if (devicePrenster.getSklInfo() != null && devicePrenster.getSklInfo().size() > 0) {
				sklInfos.addAll(devicePrenster.getSklInfo());
			}
			spinerPopWindow.refreshData(sklInfos, 0);
			showSpiner(v);
			break;
		case R.id.unit_nam_textview:
			unitInfos.clear();
			if (devicePrenster.getUnitInfo() != null && devicePrenster.getUnitInfo().size() > 0) {
				unitInfos.addAll(devicePrenster.getUnitInfo());
			}
			spinerPopWindow.refreshData(unitInfos, 0);
			showSpiner(v);
			break;
		case R.id.jx_depart_textview:
			plaInfos.clear();
			if (devicePrenster.getPlaInfo() != null && devicePrenster.getPlaInfo().size() > 0) {
				plaInfos.addAll(devicePrenster.getPlaInfo());
			}
			spinerPopWindow.refreshData(plaInfos, 0);
			showSpiner(v);
			break;
		case R.id.jx_crew_textview:
			// Crews depend on the chosen department, so without plano a hint is shown and the
			// dropdown is not opened.
			if (TextUtils.isEmpty(plano)) {
				ToastUtil.shortToast(this, R.string.pla_select_hint);
				return;
			}
			crwInfos.clear();
			if (devicePrenster.getCrwInfo(plano) != null && devicePrenster.getCrwInfo(plano).size() > 0) {
				crwInfos.addAll(devicePrenster.getCrwInfo(plano));
			}
			spinerPopWindow.refreshData(crwInfos, 0);
			showSpiner(v);
			break;
		case R.id.device_scan_btn:
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("from_activity", DeviceManagerActivity.class.getSimpleName());
			startActivityForResult(intent, 9);
			break;
		case R.id.device_search_btn:
			initSearchInfo();
			redirect();
			break;
		case R.id.search_more_text:
			// Lists every saved search instead of only the first limit, and hides the link itself.
			// initSearchParam on the next resume trims the list back.
			searchAdapter.setParams(Utils.getDeviceAllSearchParams());
			moreTextView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(View view, int pos) {
		switch (view.getId()) {
		case R.id.skl_nam_textview:
			SklUnitInitInfo sklInfo = sklInfos.get(pos);
			sklno = sklInfo.no;
			param.sklNo = sklno;
			skl_nam_textview.setText(sklInfo.name);
			break;
		case R.id.unit_nam_textview:
			SklUnitInitInfo unitInfo = unitInfos.get(pos);
			unitno = unitInfo.no;
			param.rmfurnaNo = unitno;
			unit_nam_textview.setText(unitInfo.name);
			break;
		case R.id.jx_depart_textview:
			SklUnitInitInfo plaInfo = plaInfos.get(pos);
			plano = plaInfo.no;
			param.dutPla = plano;
			jx_depart_textview.setText(plaInfo.name);
			break;
		case R.id.jx_crew_textview:
			SklUnitInitInfo crwInfo = crwInfos.get(pos);
			crwno = crwInfo.no;
			param.dutCrw = crwno;
			jx_crew_textview.setText(crwInfo.name);
			break;
		default:
			break;
		}
	}

	private void showSpiner(View v) {
		spinerPopWindow.setWidth(v.getWidth());
		spinerPopWindow.showAsDropDown(v);
	}
	
	/**
	 * Declared as a field initializer, so it already exists when initView attaches it to the
	 * department text.
	 */
	TextWatcher watcher = new TextWatcher() {
		String origin = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			origin = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Crew choices belong to a department, so any real change of department text clears
			// the crew. Re-selecting the same department keeps the crew, since origin then equals
			// the new text.
			if (!origin.equals(s.toString())) {
				// 清除crw
				jx_crew_textview.setText("");
				crwno = "";
				param.dutCrw = "";
			}
		}
	};
	
	/**
	 * Passes the fields as they stand, so a filter that was never chosen is sent as null.
	 */
	private void redirect() {
		Intent intent = new Intent(this, DeviceListActivity.class);
		intent.putExtra("elc", elc_no_edittext.getText().toString());
		intent.putExtra("sklno", sklno);
		intent.putExtra("unitno", unitno);
		intent.putExtra("plano", plano);
		intent.putExtra("crwno", crwno);
		startActivity(intent);
	}

	@Override
	public void onRequestFail() {
		closeProgressDialog();
		ToastUtil.shortToast(this, R.string.request_fail);
	}

	@Override
	public void onParseError() {
		System.err.println("parse manager error");
		closeProgressDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			if (devicePrenster != null) {
				// Only when the screen is closing is this view detached from the presenter, so
				// late responses no longer reach it.
				devicePrenster.setiManagerView(null);
			}
		}
	}
	
	private void showInputDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.quick_search_layout, null);
		final EditText nameEditText = (EditText) view.findViewById(R.id.name_text);
		builder.setView(view);
		builder.setTitle("保存为快捷查询");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				String name = nameEditText.getText().toString();
				// An empty name only shows a toast and saves nothing.
				if (TextUtils.isEmpty(name)) {
					Utils.showCustomToast(getApplicationContext(), "快捷查询名称不能为空");
				}else{
					initSearchInfo();
					param.quickName = name;
					// The save time is what compareTo sorts on, newest first.
					param.time = System.currentTimeMillis();
					Utils.saveDeviceSearchParams(name, param);
					// Reloads the quick-search list, so the new entry shows without leaving the
					// screen.
					initSearchParam();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}
	
	private void initSearchParam() {
		List<DeviceSearchParam> searchParams = Utils.getDeviceAllSearchParams();
		// Example: with five saved searches, the header and the more link are visible and three
		// rows are listed. With exactly three, the more link is hidden.
		quickHeader.setVisibility(searchParams.size() > 0 ? View.VISIBLE : View.GONE);
		moreTextView.setVisibility(searchParams.size() > limit ? View.VISIBLE : View.GONE);
		searchAdapter.setParams(Utils.getDeviceLimitSearchParams(limit));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local param is the tapped saved entry and shadows the field, so the form's current
		// selections are ignored and the entry's stored deviceName becomes the elc extra.
		DeviceSearchParam param = (DeviceSearchParam) searchAdapter.getItem(position);
		turnToResult(param);
	}
	
	private void turnToResult(DeviceSearchParam param){
		Intent intent = new Intent(this, DeviceListActivity.class);
		intent.putExtra("elc", param.deviceName);
		intent.putExtra("sklno", param.sklNo);
		intent.putExtra("unitno", param.rmfurnaNo);
		intent.putExtra("plano", param.dutPla);
		intent.putExtra("crwno", param.dutCrw);
		startActivity(intent);
	}
	
	private void initSearchInfo() {
		param.deviceName = elc_no_edittext.getText().toString();
	}

}
