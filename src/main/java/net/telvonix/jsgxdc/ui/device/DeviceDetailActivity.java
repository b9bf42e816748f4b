/*
 * Shows the details of one device record passed in through the launching Intent as a Parcelable
 * under the key "DeviceItem". onCreate reads the item, sets up the header, looks up the text views
 * and then fills them, so each step relies on the one before: the views must exist before initData
 * writes to them, and the item must be read before it is shown.
 */
package net.telvonix.jsgxdc.ui.device;

import android.os.Bundle;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.DateUtil;

public class DeviceDetailActivity extends BaseActivity
{

	HeaderLayout headerLayout;
	/**
	 * Stays null when the Intent carries no "DeviceItem" extra; initData then leaves every field
	 * blank.
	 */
	DeviceItem currentItem = null;
	private TextView devicedetailplatform, devicedetailbdnum,devicedetailloginnum,devicedetaillogintime;
	private TextView devicedetailstatus, devicedetaildeviceid,devicedetailorgname,devicedetailusrname,devicedetailmbno;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_detail);
		getIntentData();
		initHeaderView();
		initView();
		initData();
	}
	
	
	private void initHeaderView()
	{
		headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
		headerLayout.showLeftBackButton();
		headerLayout.showTitle("手机设备详情");
	}

	private void getIntentData(){
		currentItem = getIntent().getParcelableExtra("DeviceItem");
	}
	private void initView()
	{
		devicedetailplatform = (TextView) findViewById(R.id.devicedetail_platform);
		devicedetailbdnum = (TextView) findViewById(R.id.devicedetail_bdnum);
		devicedetailloginnum = (TextView) findViewById(R.id.devicedetail_loginnum);
		devicedetaillogintime = (TextView) findViewById(R.id.devicedetail_logintime);
		devicedetailstatus = (TextView) findViewById(R.id.devicedetail_status);
		devicedetaildeviceid = (TextView) findViewById(R.id.devicedetail_deviceid);
		devicedetailorgname = (TextView) findViewById(R.id.devicedetail_orgname);
		devicedetailusrname = (TextView) findViewById(R.id.devicedetail_usrname);
		devicedetailmbno = (TextView) findViewById(R.id.devicedetail_mbno);
	}
	
	private void initData(){
		if(currentItem!=null){

			// Platform code "A" is shown as Android; any other value is shown as iOS.
			if(currentItem.platform.equals("A"))
				devicedetailplatform.setText("Android");
			else
				devicedetailplatform.setText("iOS");
			// Counts get the 次 suffix, so a bdnum of 3 reads "3 次".
			devicedetailbdnum.setText(currentItem.bdnum+" 次");
			devicedetailloginnum.setText(currentItem.loginnum+" 次");
			devicedetaillogintime.setText(DateUtil.getDateForMinute(currentItem.logintime));
			// Any status string containing "1" shows 解绑, so both "1" and "10" qualify; every other
			// value shows 已解绑.
			if(currentItem.status.contains("1"))
			devicedetailstatus.setText("解绑");
			else
				devicedetailstatus.setText("已解绑");
			devicedetaildeviceid.setText(currentItem.deviceid);
			devicedetailorgname.setText(currentItem.orgname);
			devicedetailusrname.setText(currentItem.usrname);
			devicedetailmbno.setText(currentItem.mbno);
		}
	}

}
