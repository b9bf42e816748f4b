/*
 * Shows one child table of a work bill as an editable form and returns to the bill info screen.
 * jumpWorkBillChildActivity stores the child table, the station number and the calling screen in
 * static fields before starting the activity. onCreate reads them through initView and then
 * initDate, so that order must hold. Permissions depend on whether the station number appears in
 * the child's and the fields' node lists. WorkBillChildDelegate turns the child's columns into
 * form fields, and every add or delete rebuilds the form through it. Both exits return RESULT_OK,
 * but only Save validates first.
 */
package net.telvonix.jsgxdc.ui.workbill_std.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormHelper;
import net.telvonix.jsgxdc.ui.view.form.core.FormContainer;
import net.telvonix.jsgxdc.ui.workbill_std.WorkBillStdValueObserver;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillResp;

/**
 * 类描述：子表单详情界面
 */
public class WorkBillChildActivity extends BaseActivity {

    /**
     * Calling screen, set by the jump method; getInfoByKey forwards lookups from the form to it.
     */
    public static WorkBillInfoActivity billInfoActivity;

    /**
     * Child table being edited; initView, initDate and deleteColumn all read it, so it must be set
     * before the activity starts.
     */
    public static BillResp.ChildTablesBean child;

    /**
     * Station number matched against the node lists to decide what this user may see, edit, add or
     * must fill in.
     */
    public static String ttkStaNo;

    public View addButton;//子表单的添加列按钮
    public boolean canAdd;//子表单能否添加列
    private FormContainer formContainer;
    private FormHelper<FormField> helper;
    private WorkBillChildDelegate delegate;
    private WorkBillStdValueObserver observer;


    public static void jumpWorkBillChildActivity(Activity context, int requestCode, BillResp.ChildTablesBean child, String ttkStaNo) {
        WorkBillChildActivity.child = child;
        WorkBillChildActivity.ttkStaNo = ttkStaNo;
        // The cast fails for any caller that is not a WorkBillInfoActivity.
        billInfoActivity = (WorkBillInfoActivity) context;
        Intent intent = new Intent(context, WorkBillChildActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_bill_child);
        initIntent();
        initView();
        initDate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the next jump has to supply fresh values. A rotation keeps them for the
        // recreated screen.
        if (!isChangingConfigurations()) {
            child = null;
            ttkStaNo = null;
        }
    }

    private void initIntent() {

    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData(false);
            }
        });
        headerLayout.showTitle(child.getLabel());
        formContainer = (FormContainer) findViewById(R.id.formContainer);

        // Adding rows needs the station in the child's edit node, while modifying needs at least
        // one field that is both visible and editable at the station.
        canAdd = child.getEditNode().contains(ttkStaNo);
        boolean canModify = false;
        for (BillField formField : child.getFields()) {
            if (formField.getVisibleNode().contains(ttkStaNo) && formField.getEditNode().contains(ttkStaNo))
                canModify = true;
        }

        if (canAdd) {
            addButton = findViewById(R.id.add_button);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending a column changes only the data, so the form is rebuilt to show the
                    // new row.
                    delegate.addChildColumn();
                    helper = delegate.initFormHelper(formContainer);
                }
            });
        }

        // With neither permission there is no Save action, and the back button is the only way
        // out.
        if (canAdd || canModify) {
            headerLayout.isShowRightText(true);
            headerLayout.setRightText("保存");
            headerLayout.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitData(true);
                }
            });
        }
    }

    private void initDate() {
        // The delegate needs canAdd, which initView sets, so initView has to run first.
        delegate = new WorkBillChildDelegate(child, ttkStaNo, canAdd);
        delegate.setObserver(observer = new WorkBillStdValueObserver(this));
        observer.setTblAndFields(child.getTblNam(), "", child.getFields(), ttkStaNo);
        helper = delegate.initFormHelper(formContainer);
    }

    public void deleteColumn(BillColumn column) {
        // Rows already stored ("modify") are kept but marked "delete", which the delegate's
        // initFields skips. Any other row is removed from the child's list.
        if ("modify".equals(column.getOpt()))//已有属性的修改
            column.setOpt("delete");//标记为删除
        else
            child.getColumns().remove(column);//直接删除
        helper = delegate.initFormHelper(formContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the value observer receives the results of screens started from
        // the form.
        observer.onActivityResult(requestCode, resultCode, data);
    }

    private void submitData(boolean check) {
        // Back passes false and leaves without validating. Save passes true and stays on the
        // screen while the form is invalid.
        if (!check || formContainer.isValid()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public String[]getInfoByKey(String key){
       return billInfoActivity.getInfoByKey(key);
    }
}
