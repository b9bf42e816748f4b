/*
 * Builds and sends a new task from a form of company, issuer, time, name, content and attached
 * images, with the candidate receivers listed below it. On start it fills company and issuer from
 * the logged-in user, stamps the current minute and loads receivers from the server into the
 * shared list. The picker screens report back through onActivityResult, which replaces the company
 * or issuer or merges in more receivers. Sending checks the form, posts the task with the checked
 * receiver ids, then uploads images against the returned record key before closing.
 */
package net.telvonix.jsgxdc.ui.mission.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.contact.CompanyList;
import net.telvonix.jsgxdc.ui.mission.list.MissionActivity;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.view.DateTimeChooseView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

/**
 * 任务下达
 */
public class MissionAddActivity extends BaseActivity implements View.OnClickListener {
	private TextView textOrg;
	private TextView textBuilder;
	private TextView textTime,textMissionName,textMissionContent;
	private ListView listView;
	private TextView buttonAdd;
	/**
	 * Request codes that tell onActivityResult which picker the result came from.
	 */
	private final int REQUEST_ORG = 1;
	private final int REQUEST_BUILDER = 2;
	private final int REQUEST_ADD = 3;
	private HeaderLayout headerLayout;
	/**
	 * The adapter holds this same instance, so rows are changed in place and followed by
	 * notifyDataSetChanged rather than the list being replaced.
	 */
	private List<PeopleItem> list = new ArrayList<>();
	private PeopleListAdapter adapter;
	private ImageLayout imageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mission_add);
		initView();
		initData();
	}

	private void initView(){
		headerLayout = (HeaderLayout)findViewById(R.id.headerLayout);
		headerLayout.showLeftBackButton();
		headerLayout.showTitle("新建任务下达");
		headerLayout.isShowRightText(true);
		TextView rightText = headerLayout.getRightTxtVew();
		rightText.setText("发送");
		rightText.setOnClickListener(this);
		View headView = getLayoutInflater().inflate(R.layout.layout_mission_add_head, null);
		textOrg = (TextView) headView.findViewById(R.id.text_org);
		textBuilder = (TextView) headView.findViewById(R.id.text_builder);
		textTime = (TextView) headView.findViewById(R.id.text_time);
		textMissionName = (TextView)headView.findViewById(R.id.text_mission_name);
		textMissionContent = (TextView)headView.findViewById(R.id.text_mission_content);
		textOrg.setOnClickListener(this);
		textBuilder.setOnClickListener(this);
		textTime.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new PeopleListAdapter(mActivity, list);
		listView.setAdapter(adapter);
		imageLayout = (ImageLayout) headView.findViewById(R.id.imageLayout);
		imageLayout.setEditable(true);
		imageLayout.init(mActivity);
		listView.addHeaderView(headView);
		buttonAdd = (TextView) findViewById(R.id.button_add);
		buttonAdd.setOnClickListener(this);
	}

	private void initData(){
		LoginUser loginUser = App.ctx.getLoginUser();
		textOrg.setText(loginUser.getOrgName());
		// The tag holds the org number, which submit sends and the pickers use for scope; the
		// visible text is only the name.
		textOrg.setTag(loginUser.getOrgNo());
		textBuilder.setText(loginUser.getUserName());
		textBuilder.setTag(loginUser.getUserId());
		// Minute precision only; submit adds ":00", so a chosen 10:30 is sent as 10:30:00.
		textTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		getTaskReceiversList();
	}

	private void getTaskReceiversList(){
		ActionRequestUtil.getTaskReceiversList(PeopleItemResp.class, new ParseCallback<PeopleItemResp>() {
			@Override
			public void complete(Exception e, PeopleItemResp resp) {
				if(e==null){
					setTaskReceiversList(resp);
				}else{
					toast(e);
				}
			}
		});
	}

	private void setTaskReceiversList(PeopleItemResp resp){
		// Rows are appended only when result is "success"; any other result adds nothing and shows
		// no message.
		if("success".equals(resp.result)){
			list.addAll(resp.rows);
			adapter.notifyDataSetChanged();
		}
	}

	private boolean checkParams(){
		// The two arrays run in parallel: tips[i] labels texts[i], and the first empty field stops
		// the check with its label in the toast.
		String[] tips = {"公司","任务下达人","下达时间","任务名称","任务内容"};
		TextView [] texts = {textOrg,textBuilder,textTime,textMissionName,textMissionContent};
		for(int i=0;i<tips.length;i++){
			if(TextUtils.isEmpty(texts[i].getText().toString())){
				toast(tips[i] + "不能为空");
				return false;
			}
		}
		// At least one receiver must be checked; unchecked rows stay in the list but are not sent.
		boolean hasCheck = false;
		for(PeopleItem item:list){
			if(item.checked){
				hasCheck = true;
				break;
			}
		}
		if(!hasCheck){
			toast("接收人不能为空");
			return false;
		}
		return true;
	}

	private void submit(){
		if(checkParams()){
			// Joins checked ids with commas and trims the trailing one, so ids 7 and 9 give "7,9";
			// the length check keeps substring from failing on an empty string.
			String receversid = "";
			for(PeopleItem item:list){
				if(item.checked){
					receversid += item.userid+",";
				}
			}
			if(receversid.length()>0){
				receversid = receversid.substring(0,receversid.length()-1);
			}
			showProgressDialog("正在下达任务...");
			// Company and issuer are sent from their tags (numbers and ids), not their visible
			// names.
			ActionRequestUtil.sendTask(textOrg.getTag().toString(), textBuilder.getTag().toString(), textTime.getText().toString() + ":00", textMissionName.getText().toString(), textMissionContent.getText().toString(), receversid, MissionAddResp.class, new ParseCallback<MissionAddResp>() {
				@Override
				public void complete(Exception e, MissionAddResp resp) {
					// The dialog is closed before either branch, so it also goes away when the
					// request fails.
					closeProgressDialog();
					if(e==null){
						setSendData(resp);
					}else{
						toast(e);
					}
				}
			});
		}
	}

	private void setSendData(MissionAddResp resp){
		if("success".equals(resp.result)){
			// The mission list is flagged for reload before the upload starts, so the task counts
			// as sent even if the attachments fail.
			MissionActivity.isNeedRefresh = true;
			// pkvalue and tabNam identify the new record that the images are attached to.
			uploadImage(resp.pkvalue,resp.tabNam);
		}
	}

	private void uploadImage(String pkvalue,String tabNam){
		// With no images the screen closes at once, without a second request.
		if (imageLayout.getImagePaths().size() == 0) {
			toast("发送成功");
			finish();
		} else {
			showProgressDialog("正在上传图片...");
			LoginUser loginUser = App.ctx.getLoginUser();
			imageLayout.upLoadImage(loginUser.getUserId(), pkvalue, tabNam, new ImageLayout.UploadResultListener() {
				@Override
				public void onResult(String result) {
					closeProgressDialog();
					// Upload success is judged by a substring match; the task already exists
					// either way, so the screen closes in both branches.
					if (result != null && result.contains("success")) {
						toast("发送成功");
					} else {
						toast("发送成功,附件上传失败");
					}
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.right_sure_text:
				submit();
				break;
			case R.id.text_time:
				DateTimeChooseView.getInstance().pickDate(mActivity,textTime);
				break;
			case R.id.text_org:
				Intent intent = new Intent(mActivity,CompanyList.class);
				// The company picker starts from the app's own org number, not from the currently
				// chosen company.
				intent.putExtra("currNo",App.ctx.getOrgNo());
				startActivityForResult(intent, REQUEST_ORG);
				break;
			case R.id.text_builder:
				// The issuer picker is scoped to the chosen company, and onActivityResult reads
				// only the first id and name it returns.
				String currNo = (String)textOrg.getTag();
				if(currNo==null){
					toast("请先选择下达人公司");
					return;
				}
				Intent intent2 = new Intent(this,SelectPersonActivity.class);
				intent2.putExtra("type",1);
				intent2.putExtra("title", "选择任务下达人");
				intent2.putExtra("currNo", currNo);
				startActivityForResult(intent2, REQUEST_BUILDER);
				break;
			case R.id.button_add:
				// The receiver picker also needs a company; its results are merged into the list
				// rather than replacing it.
				String currNo2 = (String)textOrg.getTag();
				if(currNo2==null){
					toast("请先选择下达人公司");
					return;
				}
				Intent intent3 = new Intent(this,SelectPersonActivity.class);
				intent3.putExtra("type",2);
				intent3.putExtra("title", "选择任务接受人");
				intent3.putExtra("currNo", currNo2);
				intent3.putExtra("isShowOrg",true);
				startActivityForResult(intent3, REQUEST_ADD);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the image layout first, before the filter below, so results meant
		// for it arrive whatever their result code.
		imageLayout.onActivityResult(requestCode,resultCode,data);
		// 10 is the result code returned by the person picker
		if((resultCode==RESULT_OK
				||resultCode==10)&&data!=null){
			switch (requestCode){
				case REQUEST_ORG:
					String orgno = data.getStringExtra("CompanyId");
					String orgname = data.getStringExtra("CompanyName");
					textOrg.setText(orgname);
					textOrg.setTag(orgno);
					// A new company clears the issuer, who must then be picked again from that
					// company; checkParams stops the send until then.
					textBuilder.setText(null);
					textBuilder.setTag(null);
					break;
				case REQUEST_BUILDER:
					String id = data.getStringArrayListExtra("userids").get(0);
					String name = data.getStringArrayListExtra("usernames").get(0);
					textBuilder.setText(name);
					textBuilder.setTag(id);
					break;
				case REQUEST_ADD:
					// The four lists are read by the same index i, one receiver per index.
					List<String> ids = data.getStringArrayListExtra("userids");
					List<String> names = data.getStringArrayListExtra("usernames");
					List<String> deptnames = data.getStringArrayListExtra("deptnames");
					List<String> orgnos = data.getStringArrayListExtra("orgnos");
					for(int i=0;i<ids.size();i++){
						PeopleItem peopleItem = new PeopleItem();
						peopleItem.username = names.get(i);
						peopleItem.userid = ids.get(i);
						peopleItem.deptname = deptnames.get(i);
						// The org number goes into orgname first and is then replaced by the
						// display name that OrgEnum maps it to.
						peopleItem.orgname = orgnos.get(i);
						peopleItem.orgname = OrgEnum.getOrgEnum(peopleItem.orgname).getName();
						// Duplicates are found by userid through PeopleItem.equals; a match is
						// checked again instead of being added twice.
						PeopleItem other = null;
						for(PeopleItem item:list){
							if(item.equals(peopleItem)){
								other = item;
							}
						}
						if(other==null){
							list.add(peopleItem);
						}else{
							other.checked = true;
						}
					}
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}
}
