/*
 * Shows one task's details and its receivers, and lets the user accept the task. The task key
 * arrives as the "pkvalue" intent extra and is passed to the detail request. The reply fills a
 * header view that sits above the receiver list. When the detail carries a receive number, the
 * header's right text opens a confirmation dialog, and confirming sends the accept request. A
 * successful accept blanks that text and removes its listener.
 */
package net.telvonix.jsgxdc.ui.mission.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.task.AttachmentBean;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;

public class MissionDetailActivity extends BaseActivity {

    private HeaderLayout headerLayout;
    private ListView listView;

    private ReceiverAdapter adapter;

    /**
     * The adapter holds this same list instance, so rows added here appear after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private List<ReceiverItem> list = new ArrayList<>();

    /**
     * Null when the launching intent has no "pkvalue" extra; it is passed unchanged to the
     * request.
     */
    private String pkvalue;

    private TextView textOrg, textBuilder, textTime; // 公司、发布人、时间
    private TextView textMissionName, textMissionContent;

    private ImageLayout imageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missioin_detail);
        // Order matters: the key must be read before initData sends the request, and the views
        // must exist before the callback writes into them.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        pkvalue = getIntent().getStringExtra("pkvalue");
    }


    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("任务下达详情");

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ReceiverAdapter(mActivity, list);
        listView.setAdapter(adapter);

        // The header is added to the ListView, so it scrolls with the receiver rows and takes list
        // position 0.
        View headView = getLayoutInflater().inflate(R.layout.layout_mission_detail_head, null);
        textOrg = (TextView) headView.findViewById(R.id.text_org);
        textBuilder = (TextView) headView.findViewById(R.id.text_builder);
        textTime = (TextView) headView.findViewById(R.id.text_time);
        textMissionName = (TextView) headView.findViewById(R.id.text_mission_name);
        textMissionContent = (TextView) headView.findViewById(R.id.text_mission_content);
        imageLayout = (ImageLayout) headView.findViewById(R.id.imageLayout);
        // Attachments are only displayed here, not edited.
        imageLayout.setEditable(false);
        imageLayout.init(mActivity);
        listView.addHeaderView(headView);
    }

    private void initData() {
        getTaskSendInfo();
    }


    private void getTaskSendInfo() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getTaskSendInfo(pkvalue, MissionDetailResp.class, new ParseCallback<MissionDetailResp>() {
            @Override
            public void complete(Exception e, final MissionDetailResp resp) {
                // The dialog is closed before branching, so it goes away on failure as well as on
                // success.
                closeProgressDialog();
                if (e == null) {
                    setTaskSendInfo(resp);
                } else {
                    toast(e);
                }
            }
        });
    }

    private void setTaskSendInfo(final MissionDetailResp resp) {
        // Any result other than "success" leaves the screen empty without a message. Putting the
        // constant first also copes with a null result.
        if ("success".equals(resp.result)) {
            if (resp.detail != null) {
                textOrg.setText(resp.detail.company);
                textBuilder.setText(resp.detail.buildname);
                textTime.setText(resp.detail.time);
                textMissionName.setText(resp.detail.name);
                textMissionContent.setText(resp.detail.content);
                // The accept action appears only when a non-empty receive number exists, so tasks
                // without one can only be viewed.
                if (!TextUtils.isEmpty(resp.detail.receiveno)) {
                    headerLayout.isShowRightText(true);
                    TextView textView = headerLayout.getRightTxtVew();
                    textView.setText("接受");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is read from the captured response when the user taps,
                            // not when the listener is set.
                            alert(resp.detail.receiveno);
                        }
                    });
                }
                // Each AttachmentBean is converted to the AttachEntity type that setDocs takes.
                List<AttachEntity> attachEntities = new ArrayList<>();
                for (AttachmentBean attachmentBean : resp.attachments) {
                    attachEntities.add(attachmentBean.toEventSurveyEntity());
                }
                imageLayout.setDocs(attachEntities);
            }
            // Receivers are appended even when detail is null. The list is not cleared first,
            // because this load runs only once, from onCreate.
            list.addAll(resp.receivers);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The negative button has no listener, so it only closes the dialog. Only the positive button
     * sends the request.
     */
    private void alert(final String receiveno) {
        new AlertDialog.Builder(mActivity)
                .setMessage("确认接受任务")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acceptTask(receiveno);
                    }
                })
                .create().show();
    }


    /**
     * Unlike the detail load, this request shows no progress dialog.
     */
    private void acceptTask(String receiveno) {
        ActionRequestUtil.acceptTask(receiveno, AcceptResp.class, new ParseCallback<AcceptResp>() {
            @Override
            public void complete(Exception e, AcceptResp resp) {
                if (e == null) {
                    setAcceptData(resp);
                } else {
                    toast(e);
                }
            }
        });
    }

    private void setAcceptData(AcceptResp resp) {
        // On success the right text is blanked and its listener removed, so the task cannot be
        // accepted twice from this screen. The text view itself stays shown.
        if ("success".equals(resp.result)) {
            toast("接受成功");
            headerLayout.getRightTxtVew().setText(null);
            headerLayout.getRightTxtVew().setOnClickListener(null);
        } else {
            toast(resp.errorMsg);
        }
    }


}
