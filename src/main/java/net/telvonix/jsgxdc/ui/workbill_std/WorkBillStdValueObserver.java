/*
 * Handles clicks, typing and focus on the items of a work-bill form. It picks a reaction from the
 * bound field's type string: a picker screen, a dialog or an in-place toggle. Whatever the user
 * chooses is written back into the field's values bean as name/value pairs. Picker screens are
 * started for a result with the request codes held here, and onActivityResult sends each code to a
 * setter that reads the returned extras and funnels into notifyFormDataChanged. setTblAndFields
 * supplies the table, program id, fields and station number, and starts loading the option lists
 * that reference and switch clicks later read from referenceValueMap.
 */
package net.telvonix.jsgxdc.ui.workbill_std;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.leancloud.chatkit.kit.SimpleListener;

import com.alibaba.fastjson.JSON;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.ui.contact.CompanyList;
import net.telvonix.jsgxdc.ui.plan_management.OrgSelectList;
import net.telvonix.jsgxdc.ui.view.DateTimeChooseView;
import net.telvonix.jsgxdc.ui.view.ImageLayout;
import net.telvonix.jsgxdc.ui.view.form.config.build.FormField;
import net.telvonix.jsgxdc.ui.view.form.config.impl.FormValueObserver;
import net.telvonix.jsgxdc.ui.view.form.core.FormItemView;
import net.telvonix.jsgxdc.ui.workbill_std.child.WorkBillChildActivity;
import net.telvonix.jsgxdc.ui.workbill_std.foreign.ForeignActivity;
import net.telvonix.jsgxdc.ui.workbill_std.info.WorkBillInfoActivity;
import net.telvonix.jsgxdc.ui.workbill_std.pla.PlaCrwListActivity;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillColumn;
import net.telvonix.jsgxdc.ui.workbill_std.resp.BillField;
import net.telvonix.jsgxdc.ui.workbill_std.signature.DesignSignActivity;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.FileExtUtil;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.util.responseBean.FieldOptionBean;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;

public class WorkBillStdValueObserver extends FormValueObserver {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from one another and from 65535, which onActivityResult treats as the
     * image-picker result.
     */
    private final int REQUEST_USER = 1;
    private final int REQUEST_DEPT = 2;
    private final int REQUEST_ORG = 3;
    private final int REQUEST_FOREIGN = 4;
    private final int REQUEST_PLA = 5;
    private final int REQUEST_CRW = 7;
    private final int REQUEST_TTK_USR = 8;
    private static final int REQUEST_CHILD_ROW = 6;
    private static final int REQUEST_SIGNATURE = 9;

    protected String pgmId;
    protected List<BillField> fields;

    /**
     * Holds the primary-key field and the description field of the last foreign field clicked, in
     * that order. Each foreign click overwrites it.
     */
    protected String[] foreignFields;
    protected String tblNam;
    protected String ttkStaNo;
    /**
     * Maps a field id to its selectable options. It is filled asynchronously by
     * getFieldOptionFromService, so it stays empty until the response arrives and after a failed
     * request.
     */
    protected HashMap<String, List<NameValueBean>> referenceValueMap;

    public WorkBillStdValueObserver(Activity parent) {
        super(parent);
        referenceValueMap = new HashMap<>();
    }

    /**
     * Stores the context the click handlers need: pgmId is passed to the pla, crw and ttkper
     * pickers, and tblNam is used for image uploads and option loading.
     */
    public void setTblAndFields(String tblNam, String pgmId, List<BillField> fields, String ttkStaNo) {
        this.tblNam = tblNam;
        this.pgmId = pgmId;
        this.fields = fields;
        this.ttkStaNo = ttkStaNo;
        // The option request starts at once and loops over fields, so fields must be non-null when
        // this is called.
        getFieldOptionFromService();
    }

    @Override
    public void onValueClicked(final TextView textView, FormItemView formItemView) {
        super.onValueClicked(textView, formItemView);
        final FormField formField = getFormField();
        final BillField billField = formField.getBillField();
        // A click on a child option header asks to delete that option instead of opening a value
        // picker.
        if (formField.isChildOptionHeader()) {
            deleteChildOption(formField);
        } else {
            switch (billField.getFldtyp()) {
                case "user": {//人员
                    // A multselect of "1" means multiple choice, and the picker receives the
                    // negation as its single-choice flag. For example, "1" gives false, while "0"
                    // or null gives true.
                    Intent intent = getPersonSelectIntent(mParent, !"1".equals(billField.getMultselect()));
                    mParent.startActivityForResult(intent, REQUEST_USER);
                }
                break;
                case "dept": {//部门
                    Intent intent = new Intent(mParent, OrgSelectList.class);
                    // The department picker starts at the logged-in user's organisation number, at
                    // level "0".
                    intent.putExtra("currNo", App.ctx.getOrgNo());
                    intent.putExtra("level", "0");
                    intent.putExtra("title", "部门选择");
                    mParent.startActivityForResult(intent, REQUEST_DEPT);
                }
                break;
                case "org": {//单位
                    Intent intent = new Intent(mParent, CompanyList.class);
                    intent.putExtra("currNo", "");
                    mParent.startActivityForResult(intent, REQUEST_ORG);
                }
                break;
                case "pla": {
                    // Pla is the top of the pla/crw/ttkper chain, so it gets no parent filters and
                    // both filter arguments are empty.
                    PlaCrwListActivity.jumpPlaCrwListActivity(mParent, REQUEST_PLA, pgmId,
                            !"1".equals(billField.getMultselect()), billField.getFldtyp(), "", "");
                }
                break;
                case "crw": {//班组
                    // The crw picker opens only inside WorkBillInfoActivity; in any other host the
                    // click does nothing.
                    if (mParent instanceof WorkBillInfoActivity) {
                        //联动查找pla信息
                        String[] plaInfos = ((WorkBillInfoActivity) mParent).getInfoByType("pla");
                        // getInfoByType returns the selected value at [0] and the field label at
                        // [1], and the label is used in the prompt. A null result means the form
                        // has no pla field.
                        if (plaInfos == null) {
                            ToastUtil.shortToast(App.ctx, "请先配置部门");
                            return;
                        }
                        if (TextUtils.isEmpty(plaInfos[0])) {
                            ToastUtil.shortToast(App.ctx, "请先选择" + plaInfos[1]);
                            return;
                        }
                        // The chosen pla value is passed as the filter, so only crews under that
                        // pla are listed.
                        PlaCrwListActivity.jumpPlaCrwListActivity(mParent, REQUEST_CRW, pgmId,
                                !"1".equals(billField.getMultselect()), billField.getFldtyp(), plaInfos[0], "");
                    }
                }
                break;
                case "ttkper": {//接票人
                    if (mParent instanceof WorkBillInfoActivity) {
                        //联动查找pla信息
                        String[] plaInfos = ((WorkBillInfoActivity) mParent).getInfoByType("pla");
                        if (plaInfos == null) {
                            ToastUtil.shortToast(App.ctx, "请先配置部门");
                            return;
                        }
                        if (TextUtils.isEmpty(plaInfos[0])) {
                            ToastUtil.shortToast(App.ctx, "请先选择" + plaInfos[1]);
                            return;
                        }

                        // The ttkper picker needs both a pla and a crw chosen first, and both
                        // values are passed on as filters.
                        String[] crwInfos = ((WorkBillInfoActivity) mParent).getInfoByType("crw");
                        if (crwInfos == null) {
                            ToastUtil.shortToast(App.ctx, "请先配置班组");
                            return;
                        }
                        if (TextUtils.isEmpty(crwInfos[0])) {
                            ToastUtil.shortToast(App.ctx, "请先选择" + crwInfos[1]);
                            return;
                        }
                        PlaCrwListActivity.jumpPlaCrwListActivity(mParent, REQUEST_TTK_USR, pgmId,
                                !"1".equals(billField.getMultselect()), billField.getFldtyp(), plaInfos[0], crwInfos[0]);
                    }
                }
                break;
                case "reference": {//选择
                    List<NameValueBean> nameValueBeans = referenceValueMap.get(billField.getFldid());
                    // If the options have not loaded, or the load failed, the click shows nothing.
                    if (nameValueBeans != null) {
                        showBottomPopWindow(nameValueBeans);
                    }
                }
                break;
                case "switch": {//开关
                    List<NameValueBean> nameValueBeans = referenceValueMap.get(billField.getFldid());
                    BillColumn.ValuesBean valuesBean = formField.getValuesBean();
                    // The switch toggles: an empty value is set to the first option, and a
                    // non-empty value is cleared. For example, with options [(是,1),(否,0)], an
                    // empty switch becomes [(是,1)], and clicking again gives [].
                    if (TextUtils.isEmpty(valuesBean.getOnlyValue())) {
                        if (nameValueBeans != null && nameValueBeans.size() > 0) {
                            valuesBean.setValue(Arrays.asList(nameValueBeans.get(0)));
                        }

                    } else {
                        valuesBean.setValue(new ArrayList<>());
                    }
                    notifyFormDataChanged(valuesBean.getValue());
                }
                break;
                case "sign": {//签名
                    BillColumn.ValuesBean valuesBean = formField.getValuesBean();
                    // The signature screen receives the stored signature and an editable flag that
                    // is the opposite of the field's read-only state.
                    DesignSignActivity.jumpDesignSignActivity(mParent, REQUEST_SIGNATURE, valuesBean.getOnlyValue(),
                            !formField.isReadonly());
                }
                break;
                case "foreign": {//外键
                    BillField.ForeigninfoBean foreigninfo = billField.getForeigninfo();
                    String table = foreigninfo.getTblnam();
                    foreignFields = new String[]{foreigninfo.getPkfield(), foreigninfo.getDescfield()};
                    // The primary-key and description field names are sent to the picker as a JSON
                    // array string.
                    ForeignActivity.jumpForeignActivity(mParent, REQUEST_FOREIGN, !"1".equals(billField.getMultselect()),
                            table, JSON.toJSONString(foreignFields));
                }
                break;
                case "date": {//日期
                    // The listener runs after the picker has written the date into textView. The
                    // text is then read back and used as both the name and the value.
                    DateTimeChooseView.getInstance().pickDate(textView.getContext(), textView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String dtm = textView.getText().toString();
                            NameValueBean nameValueBean = new NameValueBean(dtm, dtm, false);
                            notifyFormDataChanged(Arrays.asList(nameValueBean));
                        }
                    });
                }
                break;
            }
        }
    }

    private String getDownPlanNoValue() {
        // The cast only works when the host is WorkBillChildActivity; any other host throws
        // ClassCastException. The method returns the value element for the "DOWN_PLANO" key.
        return ((WorkBillChildActivity) mParent).getInfoByKey("DOWN_PLANO")[0];
    }

    @Override
    public void onTextChanged(String text, TextView textView, FormItemView formItemView) {
        super.onTextChanged(text, textView, formItemView);
        final FormField formField = getFormField();
        final BillField billField = formField.getBillField();
        // Only input and area fields copy typed text into the value, with the text used as both
        // name and value. Other types ignore typing.
        switch (billField.getFldtyp()) {
            case "input":
            case "area":
                NameValueBean nameValueBean = new NameValueBean(text, text, false);
                notifyFormDataChanged(Arrays.asList(nameValueBean));
                break;
        }
    }

    @Override
    public void onItemViewFocused(View focuedView) {
        super.onItemViewFocused(focuedView);
        FormField formField = getFormField();
        // The FormField's "06" type, checked here rather than the BillField's type names, opens
        // the child-row editor. Its result comes back as REQUEST_CHILD_ROW.
        if ("06".equals(formField.getFldtyp())) {
            WorkBillChildActivity.jumpWorkBillChildActivity(mParent, REQUEST_CHILD_ROW, formField.getTablesBean(), ttkStaNo);
        }
    }

    @Override
    public void notifyFormDataChanged(List<NameValueBean> value) {
        FormField formField = getFormField();
        String desc = "";
        for (NameValueBean object : value) {
            desc += object.getName() + ",";
        }
        // Drops the trailing comma. The guard keeps an empty list from calling substring with -1,
        // so an empty list gives "".
        if (desc.length() > 0) {
            desc = desc.substring(0, desc.length() - 1);
        }

        // Only type "03" fields show the joined names in mTextView. The value is stored for every
        // type.
        if ("03".equals(formField.getFldtyp())) {
            mTextView.setText(desc);
        }

        formField.getValuesBean().setValue(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) or the custom code 10 are handled; cancellations and other codes
        // leave the field unchanged.
        if (resultCode == Activity.RESULT_OK || resultCode == 10) {
            switch (requestCode) {
                // 65535 is the image picker's request code, handled alongside this class's own
                // codes.
                case 65535:
                    setImageLayoutResult(data);
                    break;
                case REQUEST_USER:
                    setPersonResult(data);
                    break;
                case REQUEST_DEPT:
                    setDeptResult(data);
                    break;
                case REQUEST_ORG:
                    setOrgResult(data);
                    break;
                case REQUEST_FOREIGN:
                    setForeignResult(data);
                    break;
                case REQUEST_PLA:
                    // Crews and ticket takers were filtered by the old pla, so they are cleared
                    // before the new pla is stored.
                    if (mParent instanceof WorkBillInfoActivity) {
                        //pla重置后,crw,ttkper也重置
                        ((WorkBillInfoActivity) mParent).resetValueByType("crw");
                        ((WorkBillInfoActivity) mParent).resetValueByType("ttkper");
                    }
                    setPlaResult(data);
                    break;
                case REQUEST_CRW:
                    if (mParent instanceof WorkBillInfoActivity) {
                        //crw重置后,ttkper也重置
                        ((WorkBillInfoActivity) mParent).resetValueByType("ttkper");
                    }
                    // Crw and ttkper results use the same "data" list extra as pla, so they share
                    // setPlaResult.
                    setPlaResult(data);
                    break;
                case REQUEST_TTK_USR:
                    setPlaResult(data);
                    break;
                case REQUEST_CHILD_ROW:
                    // The child editor changes the table itself, so no intent data is read here;
                    // only the shown row count is refreshed.
                    setChildRowResult();
                    break;
                case REQUEST_SIGNATURE:
                    setSignatureResult(data);
                    break;
            }
        }
    }

    private void deleteChildOption(final FormField formField) {
        // Asks for confirmation first. The column is removed only when the host is
        // WorkBillChildActivity.
        new AlertDialog.Builder(mParent).setMessage("确定删除" + formField.getFldlabel())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mParent instanceof WorkBillChildActivity) {
                            ((WorkBillChildActivity) mParent).deleteColumn(formField.getBillColumn());
                        }
                    }
                }).create().show();
    }

    public void setPersonResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // "userids" and "usernames" are parallel lists paired by index, so names must be at
            // least as long as the ids or get(i) throws.
            List<String> veNos = bundle.getStringArrayList("userids");
            List<String> names = bundle.getStringArrayList("usernames");
            if (veNos != null && names != null) {
                ArrayList<NameValueBean> itemsBeans = new ArrayList<>();
                for (int i = 0; i < veNos.size(); i++) {
                    itemsBeans.add(new NameValueBean(names.get(i), veNos.get(i)));
                }
                notifyFormDataChanged(itemsBeans);
            }
        }
    }

    public void setDeptResult(Intent data) {
        // The department picker returns one department, so the value is always a single-element
        // list. Missing extras give a bean with null name and value.
        String deptNo = data.getStringExtra("deptno");
        String deptName = data.getStringExtra("deptname");
        ArrayList<NameValueBean> list = new ArrayList<>();
        list.add(new NameValueBean(deptName, deptNo));
        notifyFormDataChanged(list);
    }

    public void setOrgResult(Intent data) {
        String orgNo = data.getStringExtra("CompanyId");
        String orgName = data.getStringExtra("CompanyName");
        ArrayList<NameValueBean> list = new ArrayList<>();
        list.add(new NameValueBean(orgName, orgNo));
        notifyFormDataChanged(list);
    }

    public void setPlaResult(Intent data) {
        // The picker returns an ArrayList of NameValueBean under "data", and the unchecked cast
        // relies on that type.
        ArrayList<NameValueBean> list = (ArrayList<NameValueBean>) data.getSerializableExtra("data");
        notifyFormDataChanged(list);
    }

    public void setForeignResult(Intent data) {
        ArrayList<NameValueBean> list = (ArrayList<NameValueBean>) data.getSerializableExtra("data");
        notifyFormDataChanged(list);
    }

    /**
     * Collects the picked photos' original paths, makes sure the field has a file number, uploads
     * the photos under it, and then adds them to the focused image view.
     */
    public void setImageLayoutResult(Intent data) {
        ArrayList<PhotoModel> selected = (ArrayList<PhotoModel>) data.getSerializableExtra("photos");
        final List<String> paths = new ArrayList<>();
        for (PhotoModel photo : selected) {
            paths.add(photo.getOriginalPath());
        }
        final FormField formField = getFormField();
        SimpleListener<String> urlGetListener = new SimpleListener<String>() {
            @Override
            public void done(String fileNo, Exception e) {
                // The file number is stored before uploading, so later picks on this field reuse
                // the same number instead of requesting a new one.
                formField.getValuesBean().setOnlyValue(fileNo);
                ImageLayout.upLoadImage(App.ctx.getUserId_2(), fileNo, tblNam, paths, new ImageLayout.UploadResultListener() {
                    @Override
                    public void onResult(String result) {
                        // focuedView is read when the upload reports back. If the focus has moved
                        // away from an ImageLayout by then, the attachments are not shown.
                        if (focuedView != null && focuedView instanceof ImageLayout) {
                            List<AttachEntity> docs = new ArrayList<AttachEntity>();
                            for (int i = 0; i < paths.size(); i++) {
                                AttachEntity attatchEntiry = new AttachEntity();
                                attatchEntiry.fileno = fileNo;
                                attatchEntiry.filename = new File(paths.get(i)).getName();
                                // Each attachment takes the shared file number, the file name from
                                // its path, and an extension derived from that name.
                                attatchEntiry.fileext = FileExtUtil.getExt(attatchEntiry.filename);
                                docs.add(attatchEntiry);
                            }
                            ((ImageLayout) focuedView).addDocs(docs);
                        }
                    }
                });
            }
        };
        // An empty value means no file number has been assigned yet, so a fresh primary key is
        // requested for tblNam. Otherwise the stored number is passed straight to the listener.
        if (BillColumn.ValuesBean.isEmpty(formField.getValuesBean())) {
            //获取上传图片的pkvalue
            ActionRequestUtil.getTablePkvalue(tblNam, urlGetListener);
        } else {
            urlGetListener.done(formField.getValuesBean().getOnlyValue(), null);
        }
    }

    private void setChildRowResult() {
        if (focuedView != null) {
            TextView numText = (TextView) focuedView.findViewById(R.id.num);
            FormField formField = (FormField) focuedView.getTag();
            // The count label shows the number of child rows followed by "个". For example, 3 rows
            // gives "3个".
            numText.setText(formField.getTablesBean().getColumnShowSize() + "个");
        }
    }

    private void setSignatureResult(Intent data) {
        String base64Str = data.getStringExtra(DesignSignActivity.KEY_SIGNATURE);
        ArrayList<NameValueBean> justList = new ArrayList<>();
        // The base64 signature string serves as both name and value, and it is also pushed to the
        // item view so the drawing updates.
        justList.add(new NameValueBean(base64Str, base64Str));
        notifyFormDataChanged(justList);
        mItemView.setValue(base64Str);
    }

    private void getFieldOptionFromService() {
        final List<String> referenceFields = new ArrayList<>();
        List<String> tables = new ArrayList<>();
        // Builds two parallel arrays with one entry for each reference or switch field, and tblNam
        // is repeated for each entry. For example, two such fields a and b give tables [tblNam,
        // tblNam] and fields [a, b].
        for (BillField field : fields) {
            if (Arrays.asList("reference", "switch").contains(field.getFldtyp())) {
                referenceFields.add(field.getFldid());
                tables.add(tblNam);
            }
        }
        ActionRequestUtil.getFieldOption(tables.toArray(new String[0]), referenceFields.toArray(new String[0]),
                new ParseCallback<FieldOptionBean>() {
                    @Override
                    public void complete(Exception e, FieldOptionBean data) {
                        // On error the map is left as it was. On success, the option list at index
                        // i is stored under the i-th field id.
                        if (e == null) {
                            for (int i = 0; i < referenceFields.size(); i++) {
                                referenceValueMap.put(referenceFields.get(i), data.fields[i]);
                            }
                        }
                    }
                });
    }

    public interface ValueGetLitener {
        void onValueGet();
    }
}
