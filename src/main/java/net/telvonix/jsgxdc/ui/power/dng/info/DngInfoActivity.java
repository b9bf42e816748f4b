/*
 * Loads one hazard rectification order by key, then builds one label/value row per entry in
 * FIELDS, followed by one row per attachment. Values are read from and written to the bean by
 * reflection on the field names in FIELDS. In edit mode only rows from EDITABLE_FROM on are
 * enabled, and save copies their text back into the same bean before posting it. detailBean is
 * null until the load succeeds, and save does nothing until then.
 */
package net.telvonix.jsgxdc.ui.power.dng.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.FileCheck;

/**
 * 隐患整改单详情: shows the order from getDNGDetail. When editable, the text fields that addDNG
 * sends can be changed and 保存 posts the whole bean back.
 */
public class DngInfoActivity extends BaseActivity {

    /**
     * {label, DngDetailBean field}. Fields from EDITABLE_FROM on are free text sent by addDNG; the
     * earlier ones are names of coded values and stay read-only.
     */
    private static final String[][] FIELDS = {
            {"隐患编号", "DNG_ID"}, {"单位", "ORG_NAM"}, {"检查级别", "CHECK_LEV_NAM"},
            {"隐患等级", "DNG_LEV_NAM"}, {"隐患类别", "DNG_TYPE_NAM"}, {"隐患状态", "DNG_STA_NAM"},
            {"检查人", "CHUSR_NAM"}, {"登记人", "FSTUSR_NAM"}, {"登记时间", "FSTUSR_DTM"},
            {"整改负责人", "CHANGE_USR_NAM"}, {"验收人", "ZGYSUSR_NAM"},
            {"隐患内容", "DNG_CONT"}, {"发现时间", "FIND_DTM"}, {"隐患原因", "DNG_CAUSE"},
            {"限期整改时间", "XQZG_DTM"}, {"整改情况", "ZGQK_DSC"}, {"反馈时间", "FEEDBACK_DTM"},
            {"验收时间", "YSSJ_DTM"}, {"验收意见", "YSYJ_DSC"}, {"验收说明", "YS_DSC"}};
    /**
     * Index 11 is the first free-text field, DNG_CONT, so 11 rows are read-only and the last 9 of
     * the 20 can be edited.
     */
    private static final int EDITABLE_FROM = 11;

    private String pkValue;
    private boolean editable;
    private DngDetailBean detailBean;
    private LinearLayout container;
    /**
     * Parallel to FIELDS; filled by showData and read by save, so save relies on showData having
     * run.
     */
    private TextView[] values = new TextView[FIELDS.length];

    /**
     * Starts this screen for one order key; editable decides whether the save action appears and
     * whether fields can be changed.
     */
    public static void jumpAddDngActivity(Context context, String pkValue, boolean editable) {
        Intent intent = new Intent(context, DngInfoActivity.class);
        intent.putExtra("PK_VALUE", pkValue);
        intent.putExtra("editable", editable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dng_info);
        pkValue = getIntent().getStringExtra("PK_VALUE");
        editable = getIntent().getBooleanExtra("editable", false);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("隐患整改单");
        // The save action exists only in edit mode, so a read-only view can never post.
        if (editable) {
            headerLayout.setRightText("保存");
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        container = (LinearLayout) findViewById(R.id.dng_info_container);
        initData();
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        // The reply is parsed into DngDetailBean; the whole bean is kept so save can send back the
        // fields it does not show.
        ActionRequestUtil.getDNGDetail(pkValue, DngDetailBean.class, new ParseCallback<DngDetailBean>() {
            @Override
            public void complete(Exception ex, DngDetailBean bean) {
                closeProgressDialog();
                if (ex != null) {
                    toast(ex.getMessage());
                } else if ("success".equals(bean.result)) {
                    // Stored before showData because field reads its values from detailBean.
                    detailBean = bean;
                    showData();
                } else {
                    // A non-success reply keeps detailBean null, so the page stays empty and save
                    // stays inert.
                    toast("数据错误");
                }
            }
        });
    }

    private void showData() {
        // Cleared first so a second call does not duplicate the rows.
        container.removeAllViews();
        for (int i = 0; i < FIELDS.length; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_dng_info, container, false);
            ((TextView) row.findViewById(R.id.dng_info_label)).setText(FIELDS[i][0]);
            values[i] = (TextView) row.findViewById(R.id.dng_info_value);
            // A field that is missing, not a String, or unreadable shows as an empty string.
            values[i].setText(field(FIELDS[i][1]));
            // Read-only rows are disabled even in edit mode; for example row 3 stays disabled,
            // while row 11 is enabled only when editable.
            values[i].setEnabled(editable && i >= EDITABLE_FROM);
            container.addView(row);
        }
        // Attachments come after all field rows, the attach list first, then attach2.
        addAttach(detailBean.attach);
        addAttach(detailBean.attach2);
    }

    /**
     * One row per attachment; a tap opens it through FileCheck.
     */
    private void addAttach(List<AttachEntity> attach) {
        // A null list adds no rows; an empty list does the same.
        if (attach == null) {
            return;
        }
        for (final AttachEntity entity : attach) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_dng_info, container, false);
            ((TextView) row.findViewById(R.id.dng_info_label)).setText("附件");
            TextView value = (TextView) row.findViewById(R.id.dng_info_value);
            value.setText(entity.filename);
            // Not focusable, so the attachment name cannot be edited and a tap goes to the click
            // listener.
            value.setFocusable(false);
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, FileCheck.class);
                    // FileCheck gets an empty table name rather than null when the reply had none.
                    intent.putExtra("tblNam", detailBean.tblnam == null ? "" : detailBean.tblnam);
                    intent.putExtra("docStr", entity.fileno);
                    intent.putExtra("filename", entity.filename);
                    startActivity(intent);
                }
            });
            container.addView(row);
        }
    }

    private void save() {
        // Tapping save before the detail has loaded does nothing.
        if (detailBean == null) {
            return;
        }
        // Only editable rows are copied back, so the read-only name fields are sent exactly as
        // loaded.
        for (int i = EDITABLE_FROM; i < FIELDS.length; i++) {
            setField(FIELDS[i][1], values[i].getText().toString());
        }
        showProgressDialog("正在提交...");
        // The whole bean goes to addDNG, so fields not shown here are posted with their loaded
        // values.
        ActionRequestUtil.addDNG(detailBean, AddDngResp.class, new ParseCallback<AddDngResp>() {
            @Override
            public void complete(Exception ex, AddDngResp resp) {
                closeProgressDialog();
                if (ex != null) {
                    toast(ex.getMessage());
                } else if ("success".equals(resp.result)) {
                    toast("保存成功");
                    // The screen closes only on a success result; on failure it stays open with
                    // the edits.
                    finish();
                } else {
                    toast("保存失败");
                }
            }
        });
    }

    /**
     * Reflective read by public field name; any failure, such as a missing field, a non-String
     * value or a null bean, yields an empty string.
     */
    private String field(String name) {
        try {
            return (String) DngDetailBean.class.getField(name).get(detailBean);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reflective write by public field name; failures are dropped, so a wrong name in FIELDS loses
     * that edit without any message.
     */
    private void setField(String name, String value) {
        try {
            DngDetailBean.class.getField(name).set(detailBean, value);
        } catch (Exception e) {
            // every name in FIELDS is a public String field of DngDetailBean
        }
    }
}
