/*
 * Shows the full record of one item, identified by the handleno string passed in the launching
 * Intent. onCreate reads that id, sets up the header, binds nineteen TextViews, then posts
 * handleno to the getHandleDetail endpoint. The response callback copies one JSON key into each
 * view. The id and the bound views are the only state, so getIntentData and initView must both run
 * before getDetail.
 */
package net.telvonix.jsgxdc.ui.safe.group_handle;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONObject;

public class DangerDetailActivity extends BaseActivity {
    /**
     * Record id from the "handleno" extra, which GroupHandleFragment sets from the tapped row. It
     * is null if the extra is absent.
     */
    private String handleno;

    /**
     * One view per detail field. Each is written only by the success branch of getDetail, so until
     * a success reply arrives they show whatever the layout defines.
     */
    private TextView tvOrg, tvCheckPerson, tvFindTime, tvProblemStatus, tvProblemLocation,
            tvDescribe, tvProblemLevel, tvProbleamCategory, tvDutyDepartment, tvDutyPerson,tvReceiveDepartment,
            tvReceivePerson,tvDeadlineHandle,tvHandleMoney,tvReason,tvHandleCondition,tvReceiveTime,
            tvReceiveOpinion,tvRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danger_detail);
        // Order matters: handleno must be read before getDetail sends it, and initView must bind
        // the views before the response callback writes into them.
        getIntentData();
        initHeaderView();
        initView();
        getDetail();
    }

    private void getIntentData() {
        handleno = getIntent().getStringExtra("handleno");
    }

    /**
     * The header is looked up by id in activity_danger_detail, so that layout must include it; it
     * gets a back button and a fixed title.
     */
    private void initHeaderView() {
        HeaderLayout headerLayout= (HeaderLayout) findViewById(R.id.include_header_dangerdetail);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("隐患详情");
    }

    private void initView() {
        tvOrg= (TextView) findViewById(R.id.tv_org_dangerdetail);
        tvCheckPerson= (TextView) findViewById(R.id.tv_checkperson_dangerdetail);
        tvFindTime= (TextView) findViewById(R.id.tv_findtime_dangerdetail);
        tvProblemStatus= (TextView) findViewById(R.id.tv_problemstatus_dangerdetail);
        tvProblemLocation= (TextView) findViewById(R.id.tv_problemlocation_dangerdetail);
        tvDescribe= (TextView) findViewById(R.id.tv_describe_dangerdetail);
        tvProblemLevel= (TextView) findViewById(R.id.tv_problemlevel_dangerdetail);
        tvProbleamCategory= (TextView) findViewById(R.id.tv_problemcategory_dangerdetail);
        tvDutyDepartment= (TextView) findViewById(R.id.tv_dutydepartment_dangerdetail);
        tvDutyPerson= (TextView) findViewById(R.id.tv_dutydepartmentperson_dangerdetail);
        tvReceiveDepartment= (TextView) findViewById(R.id.tv_receivedepart_dangerdetail);
        tvReceivePerson= (TextView) findViewById(R.id.tv_receivedepartmentperson_dangerdetail);
        tvDeadlineHandle= (TextView) findViewById(R.id.tv_deadlinehandle_dangerdetail);
        tvHandleMoney= (TextView) findViewById(R.id.tv_handlemoney_dangerdetail);
        tvReason= (TextView) findViewById(R.id.tv_reason_dangerdetail);
        tvHandleCondition= (TextView) findViewById(R.id.tv_handlecondition_dangerdetail);
        tvReceiveTime= (TextView) findViewById(R.id.tv_receivetime_dangerdetail);
        tvReceiveOpinion= (TextView) findViewById(R.id.tv_receiveopinion_dangerdetail);
        tvRemark= (TextView) findViewById(R.id.tv_remark_dangerdetail);
    }

    private void getDetail() {
        HttpUtils httpUtils=new HttpUtils();
        // The request starts from the params returned by App.ctx.getParams_2(), and the record id
        // is added as the "handleno" body field.
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("handleno",handleno);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getHandleDetail"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    // org.json's optString yields an empty string for a missing key, so a reply
                    // without "result" falls into the error branch instead of throwing.
                    String result= jsonObject.optString("result");
                    if ("success".equals(result)){
                        // Each key fills one view, and several names differ between JSON and
                        // field. For example, "checktime" fills tvDeadlineHandle and
                        // "acceptoption" fills tvReceiveOpinion. A missing key sets its view to an
                        // empty string.
                        tvOrg.setText(jsonObject.optString("orgname"));
                        tvCheckPerson.setText(jsonObject.optString("checker"));
                        tvFindTime.setText(jsonObject.optString("findtime"));
                        tvProblemStatus.setText(jsonObject.optString("questionstatus"));
                        tvProblemLocation.setText(jsonObject.optString("questionplace"));
                        tvDescribe.setText(jsonObject.optString("desc"));
                        tvProblemLevel.setText(jsonObject.optString("questionlevel"));
                        tvProbleamCategory.setText(jsonObject.optString("questiontype"));
                        tvDutyDepartment.setText(jsonObject.optString("dutydept"));
                        tvDutyPerson.setText(jsonObject.optString("dutyuser"));
                        tvReceiveDepartment.setText(jsonObject.optString("checkdept"));
                        tvReceivePerson.setText(jsonObject.optString("checkdeptuser"));
                        tvDeadlineHandle.setText(jsonObject.optString("checktime"));
                        tvHandleMoney.setText(jsonObject.optString("checkcost"));
                        tvReason.setText(jsonObject.optString("reason"));
                        tvHandleCondition.setText(jsonObject.optString("checksituation"));
                        tvReceiveTime.setText(jsonObject.optString("accepttime"));
                        tvReceiveOpinion.setText(jsonObject.optString("acceptoption"));
                        tvRemark.setText(jsonObject.optString("acceptremark"));
                    }else {
                        // A non-success reply shows the server's errormsg, and the views keep
                        // their previous text.
                        Utils.toast(jsonObject.optString("errormsg"));
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed is only logged, with no toast, so the screen
                    // stays unfilled without any message.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows a fixed toast, and the views remain unfilled.
                Utils.toast("网络请求失败");
            }
        });
    }
}
