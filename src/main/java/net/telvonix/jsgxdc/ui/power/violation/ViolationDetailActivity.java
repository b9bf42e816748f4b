/*
 * Shows one violation record fetched by its number, lists its attachments and starts the approval
 * flow for it. onCreate reads the number from the intent, builds the views, then posts the number
 * to the getBreakRulesDetail endpoint. A parsed response whose result is success goes to setData.
 * setData fills the text views, turns each attachment into a FileEntity for the attachment view,
 * posts a sticky FlowInfoEvent and builds a WorkFlowUtil. The same number is handed to
 * ViolationPrintActivity when the print text is tapped, so it must be read before either the
 * request or that tap.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.FileEntity;
import net.telvonix.jsgxdc.ui.approval.FlowInfoEvent;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.AttachmentShowView_newest;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.FileUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

public class ViolationDetailActivity extends BaseActivity {
    /**
     * Record number from the intent extra brno, used as the request key, the print intent extra,
     * the event key and the WorkFlowUtil key. initIntent replaces the empty default, and sets it
     * to null if the extra is absent.
     */
    private String brno = "";
    private HeaderLayout mHeaderLayout;
    private TextView violation_detail_break_name, violation_detail_break_people;
    private TextView violation_detail_break_company, violation_detail_break_contract;
    private TextView violation_detail_break_address, violation_detail_break_money;
    private TextView violation_detail_break_description, violation_detail_break_time;
    private TextView violation_detail_break_grade, violation_detail_break_check_name;
    private AttachmentShowView_newest attachmentShowView;
    private TextView Print;

    /**
     * Table name used twice in setData, as the FlowInfoEvent table and as the tblNam argument to
     * showOperatorPop, so both receive the same value.
     */
    private String tanNam = "SFWZGLMST";
    private String pgmid = "B1SFG10321";
    private CustomProgressDialog progressDialog;
    /**
     * Never reassigned in this class, so WorkFlowUtil is always given an empty string from here.
     */
    private String approvenodestr = "";//审批节点功能号

    /**
     * Starts as an empty bean and is replaced by each parsed detail response.
     */
    private ViolationDetailBean violationDetailBean = new ViolationDetailBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_detail);
        // initIntent must run before getViolationDetail, which reads brno into the request body.
        initIntent();
        initView();
        getViolationDetail();
    }

    private void initIntent() {
        brno = getIntent().getStringExtra("brno");
    }

    private void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("违章详情");
        violation_detail_break_name = (TextView) findViewById(R.id.violation_detail_break_name);
        violation_detail_break_people = (TextView) findViewById(R.id.violation_detail_break_people);
        violation_detail_break_company = (TextView) findViewById(R.id.violation_detail_break_company);
        violation_detail_break_contract = (TextView) findViewById(R.id.violation_detail_break_contract);
        violation_detail_break_address = (TextView) findViewById(R.id.violation_detail_break_address);
        violation_detail_break_money = (TextView) findViewById(R.id.violation_detail_break_money);
        violation_detail_break_description = (TextView) findViewById(R.id.violation_detail_break_description);
        violation_detail_break_time = (TextView) findViewById(R.id.violation_detail_break_time);
        violation_detail_break_grade = (TextView) findViewById(R.id.violation_detail_break_grade);
        violation_detail_break_check_name = (TextView) findViewById(R.id.violation_detail_break_check_name);
        attachmentShowView = (AttachmentShowView_newest) findViewById(R.id.violation_detail_attachmentShowView);
        Print = (TextView) findViewById(R.id.Print_text);

        Print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViolationDetailActivity.this, ViolationPrintActivity.class);
                intent.putExtra("brno", brno);
                startActivity(intent);
            }
        });
    }


    private void getViolationDetail() {
        // Created lazily and kept in the field, so both callbacks dismiss the same instance that
        // was shown.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        progressDialog.show("正在加载数据...");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("brno", brno);
        // POST with the shared base parameters from getParams_2 plus brno; the URL is resolved
        // from the endpoint name getBreakRulesDetail.
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getBreakRulesDetail"),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed before parsing, so the dialog closes whatever the body turns
                        // out to be.
                        progressDialog.dismiss();
                        Log.e("result", "result = " + responseInfo.result);
                        try {
                            // A body that is not valid JSON, or a null bean, ends in the catch
                            // below. The catch prints the trace and shows the data error toast.
                            violationDetailBean = JSON.parseObject(responseInfo.result, ViolationDetailBean.class);
                            if ("success".equals(violationDetailBean.getResult())) {
                                // setData runs inside the try, so an exception in it also ends in
                                // the data error toast. For example, a null attachment list fails
                                // on size().
                                setData(violationDetailBean);
                            } else {
                                Toast.makeText(ViolationDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViolationDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network or HTTP failure the dialog closes, a toast reports no
                        // connection and the views keep their previous contents.
                        progressDialog.dismiss();
                        Utils.toast("无法连接网络");
                    }
                });
    }

    /**
     * Fills the ten text views from the bean, then builds the attachment list, then sets up the
     * approval parts, in that order.
     */
    private void setData(ViolationDetailBean bean) {
        if ("success".equals(bean.getResult())) {
            violation_detail_break_name.setText(bean.getName());
            violation_detail_break_people.setText(bean.getPeoples());
            violation_detail_break_company.setText(bean.getCompany());
            violation_detail_break_contract.setText(bean.getContract());
            violation_detail_break_address.setText(bean.getAddress());
            violation_detail_break_money.setText(bean.getMoney());
            violation_detail_break_description.setText(bean.getDescription());
            violation_detail_break_time.setText(bean.getTime());
            violation_detail_break_grade.setText(bean.getGrade());
            violation_detail_break_check_name.setText(bean.getInspector());

            // 初始化文件控件
            ArrayList<FileEntity> attachList = new ArrayList<FileEntity>();
            // Copies each attachment into a FileEntity field by field. An entry with an empty
            // fileext, for example one named report.pdf, gets its extension from
            // FileUtil.getfileext applied to the filename.
            for (int i = 0; i < bean.getAttachments().size(); i++) {
                FileEntity eventSurveyEntity = new FileEntity();
                eventSurveyEntity.fileno = bean.getAttachments().get(i).getFileno();
                eventSurveyEntity.filename = bean.getAttachments().get(i).getFilename();
                eventSurveyEntity.uploadtime = bean.getAttachments().get(i).getUploadtime();
                eventSurveyEntity.fileext = bean.getAttachments().get(i).getFileext();
                eventSurveyEntity.filesize = bean.getAttachments().get(i).getFilesize();
                eventSurveyEntity.ownerid = bean.getAttachments().get(i).getOwnerid();
                eventSurveyEntity.ownername = bean.getAttachments().get(i).getOwnername();
                if (TextUtils.isEmpty(eventSurveyEntity.fileext)) {
                    eventSurveyEntity.fileext = FileUtil.getfileext(eventSurveyEntity.filename);
                }
                attachList.add(eventSurveyEntity);
            }
            // With no attachments, updateData still receives an empty ArrayList.
            attachmentShowView.updateData(attachList);


            // 审批相关
            // EventBus发送数据通知审批头部初始化数据
            FlowInfoEvent event = new FlowInfoEvent();
            event.tblNam = tanNam;  //流程申请表名
            event.pkValue = brno;     // 关联表主键
            // Posted as sticky, so a subscriber that registers later still receives the most
            // recent event of this type; it is posted before showOperatorPop builds the
            // WorkFlowUtil.
            EventBus.getDefault().postSticky(event);
            // 初始化审批模块
            showOperatorPop(pgmid, tanNam);
        } else {
            toast("数据异常");
        }
    }

    /**
     * 审批相关
     */
    private void showOperatorPop(String pgmId, String tblNam) {
        // Passes the program id, table name, brno, the fully qualified name of ViolationActivity
        // and the approval node string to WorkFlowUtil, with mHeaderLayout in two argument
        // positions, then calls ShowCommandAndJump.
        String pkValue = brno;  //关联表主键
        String clazz = ViolationActivity.class.getName();//列表activity的全类名
        WorkFlowUtil flowUtil = new WorkFlowUtil(this, mHeaderLayout,
                pgmId, tblNam, pkValue, clazz, approvenodestr, mHeaderLayout);
        flowUtil.ShowCommandAndJump();
    }
}
