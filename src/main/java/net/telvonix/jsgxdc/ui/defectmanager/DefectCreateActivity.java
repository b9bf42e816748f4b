/*
 * Runs a screen that creates a new defect record or, when the launching intent carries "lim_NO",
 * loads an existing one for editing. On start it builds the views, then fires two asynchronous
 * requests: the defect detail (edit mode only) and the reference lists. The shared isLoadFinish
 * flag lets whichever answer arrives second call initDefectData, so the form is filled only once
 * both are present. Each field opens a picker activity under its own request code, and
 * onActivityResult stores the picked code in bean and the picked name in the matching view.
 * Submitting validates the form, saves the record, uploads newly picked photos against the
 * returned key and then hands control to WorkFlowUtil.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.http.entity.request.DefectSaveRequest;
import net.telvonix.jsgxdc.http.entity.response.DefectDetailBean;
import net.telvonix.jsgxdc.http.entity.response.RefrenceCollection;
import net.telvonix.jsgxdc.http.entity.response.ThumbnailBean;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.http.util.request.DefectReqUtil;
import net.telvonix.jsgxdc.ui.approval.SelectForeignActivity;
import net.telvonix.jsgxdc.ui.approval.WorkFlowUtil;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.print.CustomTextWatcher;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.DateTimeChooseView;
import net.telvonix.jsgxdc.ui.view.ExpandGridView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.SelectPersonActivity;
import net.telvonix.jsgxdc.ui.view.SpinerPop.AbstractSpinerAdapter;
import net.telvonix.jsgxdc.ui.view.SpinerPop.SpinerPopWindow;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.PhotoPickActivity;
import net.telvonix.jsgxdc.util.PixelUtils;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.zxing.activity.ZXingScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缺陷流程创建页面
 *
 */
public class DefectCreateActivity extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Request code for the QR scan activity, kept apart from the small codes 0–15 used by the
     * other pickers so that onActivityResult can tell the results apart.
     */
    private static final int REQUEST_SCAN = 222;
    /**
     * Save type sent with every save request; it stays "01" unless onItemClick picks a spinner
     * row, where row 0 gives "01" and any other row gives "02".
     */
    private String saveTyp = "01";
    /**
     * Null in create mode; otherwise taken from the intent, and replaced by the key the server
     * returns after a save, which uploadImage and saveSuccess then use.
     */
    private String defect_NO = null;//缺陷编号
    private HeaderLayout headerLayout;
    private TextView crw_usr_nam;
    private TextView dut_crw_nam;
    private TextView dutpla_nam;
    private TextView lim_typ;
    private TextView rmfurna_nam;
    private TextView elc_nam;
    private TextView skl_nam;
    private TextView fun_crw;
    private TextView fun_dept;
    private TextView clend_dtm;
    private TextView fun_dtm;
    private TextView fun_per;
    private TextView flt_nam;
    private TextView sym_nam;
    private EditText lim_sht;
    private TextView lim_code;//缺陷编号
    private LinearLayout lim_code_layout;

    private CustomProgressDialog progressDialog;
    private DefectReqUtil requestUtil;
    private RefrenceCollection refrenceCollection;
    /**
     * Holds the selected codes for each reference field, while the views hold the display names;
     * in edit mode the server's bean replaces this object, and saveLim reads its codes from here.
     */
    private DefectDetailBean bean = new DefectDetailBean();
    private LinearLayout symLyt;
    private ImageView elc_scan;

    private OnCommitClickListener onCommitClickListener = new OnCommitClickListener();
    private DefectPhotoGridAdapter photoGridAdapter;//图片适配器
    /**
     * Photo cap. In edit mode it is raised by the number of existing attachments, so with 3 loaded
     * attachments it becomes 11 and 8 new photos can still be added.
     */
    private int allowMaxPhotos = 8;//最大可添加图片数量
    private ExpandGridView grid_photos;
    private ImageView takePhoto;

    private SpinerPopWindow spinerPopWindow;
    /**
     * Rendezvous flag for the detail and reference callbacks: the first one to finish sets it, and
     * the second one sees it set and fills the form.
     */
    private boolean isLoadFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_create);

        // initView must run before initData, because initData writes into the views and the photo
        // adapter that initView creates.
        initView();
        initSpiner();
        initData();
    }

    private void initView() {
        progressDialog = new CustomProgressDialog(this);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.isShowRightText(true);
        headerLayout.setRightText(getString(R.string.commit));
        headerLayout.setRightTextListener(onCommitClickListener);//设置提交按钮监听事件

        lim_code = (TextView) findViewById(R.id.lim_code);
        lim_code_layout = (LinearLayout) findViewById(R.id.lim_code_layout);

        elc_nam = (TextView) findViewById(R.id.elc_nam);//逻辑设备
        elc_scan = (ImageView) findViewById(R.id.elc_scan);//逻辑设备扫描
        rmfurna_nam = (TextView) findViewById(R.id.rmfurna_nam);//机组
        skl_nam = (TextView) findViewById(R.id.skl_nam);//专业
        flt_nam = (TextView) findViewById(R.id.flt_nam);//故障
        sym_nam = (TextView) findViewById(R.id.sym_nam);//症状
        lim_typ = (TextView) findViewById(R.id.lim_typ);//缺陷类型
        lim_sht = (EditText) findViewById(R.id.lim_sht);//缺陷描述
        dutpla_nam = (TextView) findViewById(R.id.dutpla_nam);//检修部门
        dut_crw_nam = (TextView) findViewById(R.id.dut_crw_nam);//检修班组
        crw_usr_nam = (TextView) findViewById(R.id.crw_usr_nam);//检修人员
        clend_dtm = (TextView) findViewById(R.id.clend_dtm);//要求完成日期
        fun_dept = (TextView) findViewById(R.id.fun_dept);//发现部门
        fun_crw = (TextView) findViewById(R.id.fun_crw);//发现班组
        fun_per = (TextView) findViewById(R.id.fun_per);//发现人
        fun_dtm = (TextView) findViewById(R.id.fun_dtm);//发现时间
        takePhoto = (ImageView) findViewById(R.id.take_photo);//照片

        grid_photos = (ExpandGridView) findViewById(R.id.grid_photos);//照片展示GridView
        photoGridAdapter = new DefectPhotoGridAdapter(takePhoto);
        grid_photos.setAdapter(photoGridAdapter);

        symLyt = (LinearLayout) findViewById(R.id.symLyt);//症状布局

        elc_nam.setOnClickListener(this);
        elc_scan.setOnClickListener(this);
        rmfurna_nam.setOnClickListener(this);
        skl_nam.setOnClickListener(this);
        flt_nam.setOnClickListener(this);
        sym_nam.setOnClickListener(this);
        lim_typ.setOnClickListener(this);
        dutpla_nam.setOnClickListener(this);
        dut_crw_nam.setOnClickListener(this);
        crw_usr_nam.setOnClickListener(this);
        clend_dtm.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        fun_dept.setOnClickListener(this);
        fun_crw.setOnClickListener(this);
        fun_per.setOnClickListener(this);
        fun_dtm.setOnClickListener(this);

        // The scan button and the symptom row are shown only when the organisation number equals
        // "3082"; otherwise both are hidden, though sym_nam keeps its click listener.
        if("3082".equals(Utils.getOrgNo())){
            elc_scan.setVisibility(View.VISIBLE);
            symLyt.setVisibility(View.VISIBLE);
        }
        else{
            elc_scan.setVisibility(View.GONE);
            symLyt.setVisibility(View.GONE);
        }
    }

    /**
     * Watchers on the fault and symptom views call autoSetLimSht on each change. They are attached
     * at start in create mode, but only after initDefectData has filled the form in edit mode, so
     * loaded values do not append text.
     */
    private void addTextChangedListeners() {
        flt_nam.addTextChangedListener(new CustomTextWatcher(flt_nam, new CustomTextWatcher.OnTextChanged() {
            @Override
            public void onTextChanged(View parent) {
                autoSetLimSht();
            }
        }));
        sym_nam.addTextChangedListener(new CustomTextWatcher(sym_nam, new CustomTextWatcher.OnTextChanged() {
            @Override
            public void onTextChanged(View parent) {
                autoSetLimSht();
            }
        }));
    }

    /**
     * Adds "故障：<fault>，症状：<symptom>" to the description once both are non-empty. Typed text is
     * kept: with description "漏油", fault A and symptom B the result is "漏油；故障：A，症状：B". The phrase
     * is skipped if it is already present. Changing the symptom to C later appends a second
     * segment and does not replace the first.
     */
    private void autoSetLimSht() {
        if (TextUtils.isEmpty(flt_nam.getText().toString()) || TextUtils.isEmpty(sym_nam.getText().toString())) {
            return;
        }
        StringBuilder sb = new StringBuilder(lim_sht.getText().toString());
        String autoText = "故障：" + flt_nam.getText().toString() + "，症状：" + sym_nam.getText().toString();
        if (sb.length() == 0) {
            sb.append(autoText);
        } else if (!sb.toString().contains(autoText)) {
            sb.append("；").append(autoText);
        }
        lim_sht.setText(sb.toString());
    }

    private void initSpiner() {
        spinerPopWindow = new SpinerPopWindow(this);
        // The popup width is 120 dp converted to pixels; item selections go to onItemClick.
        spinerPopWindow.setWidth(PixelUtils.dp2px(120));
        spinerPopWindow.setItemListener(this);
    }

    private void initData() {
        // This extra decides the mode: null means a new defect, and any other value is the number
        // of the defect to load.
        defect_NO = getIntent().getStringExtra("lim_NO");
        requestUtil = new DefectReqUtil();

        //设置默认值
        fun_per.setText(Utils.getUserName());//获取当前用户的姓名
        // Default discovery time is the current moment; in edit mode initDefectData overwrites it
        // with the server value.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        fun_dtm.setText(date);

        headerLayout.showTitle(TextUtils.isEmpty(defect_NO) ? "新建缺陷单" : "缺陷单详情");
        // Edit mode shows the code row and requests the detail; create mode attaches the text
        // watchers at once, since no loaded data will be written afterwards.
        if (defect_NO != null) {
            lim_code_layout.setVisibility(View.VISIBLE);
            getDefectDetail();
        } else {
            addTextChangedListeners();
        }
        // The reference lists are fetched in both modes, and onClick ignores taps until they have
        // arrived.
        getDataFromService();
    }

    private void getDefectDetail() {
        requestUtil.getDefectDetail(defect_NO, new ParseCallback<DefectDetailBean>() {
            @Override
            public void complete(Exception e, DefectDetailBean defectDetailBean) {
                // On an error only a toast is shown and isLoadFinish is left as it was, so the
                // form is not filled from this request.
                if (e != null) {
                    Utils.showCustomToast(DefectCreateActivity.this, e.getMessage());
                    return;
                }
                if (defectDetailBean != null) {
                    bean = defectDetailBean;
                    // If the reference callback already ran it set the flag, so this callback
                    // fills the form; otherwise it sets the flag and leaves the filling to that
                    // callback.
                    if (isLoadFinish) {
                        initDefectData();
                    } else {
                        isLoadFinish = true;
                    }
                }
            }
        });
    }

    private void initDefectData() {
        // Existing attachments go into the adapter after the cap is raised, so the cap counts
        // them. The views receive names, and the codes stay in bean for saving.
        if (bean == null) return;
        if (bean.fjMsg != null) {
            allowMaxPhotos += bean.fjMsg.size();
            photoGridAdapter.setAllowMaxPhotos(allowMaxPhotos);
            photoGridAdapter.addPathList(bean.fjMsg);
        }

        lim_code.setText(bean.LIM_ID);
        elc_nam.setText(bean.ELC_NAME);
        rmfurna_nam.setText(bean.JZNAM);
        skl_nam.setText(bean.SKL_NAM);
        flt_nam.setText(bean.FLT_NAM);
        sym_nam.setText(bean.SYM_NAM);
        lim_typ.setText(bean.LIMTYPNAM);
        lim_sht.setText(bean.LIM_SHT);
        dutpla_nam.setText(bean.DUTPLA_NAME);
        dut_crw_nam.setText(bean.DUT_CRWNAME);
        clend_dtm.setText(bean.CLEND_DTM);
        fun_dept.setText(bean.PLA_NAME);
        fun_crw.setText(bean.FUN_CRWNAME);
        fun_per.setText(bean.FUN_PERNAME);
        fun_dtm.setText(bean.FUM_DTM);

        // Attached only after every setText above, so filling the fault and symptom views does not
        // trigger autoSetLimSht.
        addTextChangedListeners();
    }

    private void getDataFromService() {
        // Only this request's callback dismisses the dialog, on success and on error alike; the
        // detail request shows no dialog.
        progressDialog.show();
        requestUtil.getDefectInitValues(Utils.getOrgNo(), new ParseCallback<RefrenceCollection>() {
            @Override
            public void complete(Exception e, RefrenceCollection refrenceCollection) {
                progressDialog.dismiss();
                if (e != null) {
                    Utils.showCustomToast(DefectCreateActivity.this, e.getMessage());
                    return;
                }
                if (refrenceCollection != null) {
                    DefectCreateActivity.this.refrenceCollection = refrenceCollection;
                    //设置默认值
                    if (defect_NO == null) initDefaultFunAndCrw();
                    if (isLoadFinish) {
                        initDefectData();
                    } else {
                        isLoadFinish = true;
                    }
                }
            }
        });
    }

    private void initDefaultFunAndCrw() {
        // The codes go into bean, where checkParamer requires them, and the names go into the
        // views.
        bean.PLA_NO = refrenceCollection.getUSERPLA_NO();
        fun_dept.setText(refrenceCollection.getUSERPLA_NAM());
        bean.FUN_CRW = refrenceCollection.getUSERFUN_CRW();
        fun_crw.setText(refrenceCollection.getUSERFUN_CRWNAM());
    }

    private void saveLim() {
        // On missing fields nothing is sent and no dialog is shown.
        if (!checkParamer()) { // 判断必填字段是否填写
            Toast.makeText(this, "您有必填项未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        DefectSaveRequest request = new DefectSaveRequest();
        request.elcNo = bean.ELC_NO;
        request.rmfurnaNo = bean.RMFURNA_NO;
        request.sklNo = bean.SKL_NO;
        request.fltNo = bean.FLT_NO;
        request.symNo = bean.SYM_NO;
        request.limTyp = bean.LIM_TYP;
        // Description and both dates are read from the views, because typing and the date pickers
        // write straight into them and not into bean.
        request.limSht = lim_sht.getText().toString();
        request.dutPlaNo = bean.DUTPLA_NO;
        request.dutCrw = bean.DUT_CRW;
        request.crwUsrId = bean.CRWUSR_ID;
        request.clendDtm = clend_dtm.getText().toString();
        request.plaNo = bean.PLA_NO;
        request.funCrw = bean.FUN_CRW;
        request.fumDtm = fun_dtm.getText().toString();
        request.saveTyp = saveTyp;
        // The discoverer is the one picked, else the logged-in user.
        request.funPer = TextUtils.isEmpty(bean.FUN_PER) ? Utils.getUserId() : bean.FUN_PER;
        // Null in create mode and the loaded number in edit mode.
        request.limNo = defect_NO;
        requestUtil.saveOrUpdateDefect(request, new ParseCallback<String>() {
            @Override
            public void complete(Exception e, String result) {
                if (e != null) {
                    // On a save error the dialog is dismissed here; on success it stays up until
                    // uploadImage finishes.
                    progressDialog.dismiss();
                    Utils.showCustomToast(DefectCreateActivity.this, e.getMessage());
                    return;
                }
                // The returned key becomes defect_NO, used both for attaching photos and for the
                // workflow step.
                defect_NO = result;
                List<String> imagePaths = new ArrayList<>();
                for (ThumbnailBean bean : photoGridAdapter.getPathList()) {
                    // Thumbnails built from the photo picker carry only a path, so a null Doc_ID
                    // marks a photo not yet uploaded; entries that have a Doc_ID are skipped.
                    if (bean.getDoc_ID() == null) imagePaths.add(bean.getPath());
                }
                uploadImage(imagePaths, result);
            }
        });
    }

    private boolean checkParamer() {
        // Required fields: the discovery department and team codes from bean; the equipment,
        // specialty, unit and type names from their views; and non-empty description text.
        return !TextUtils.isEmpty(bean.PLA_NO) &&
                !TextUtils.isEmpty(bean.FUN_CRW) &&
                !TextUtils.isEmpty(elc_nam.getText()) &&
                !TextUtils.isEmpty(skl_nam.getText()) &&
                !TextUtils.isEmpty(rmfurna_nam.getText()) &&
                !TextUtils.isEmpty(lim_typ.getText()) &&
                !TextUtils.isEmpty(lim_sht.getText());
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until the reference lists have loaded. The shared intent targets
        // RefrenceSelectActivity and is retargeted for the person pickers.
        if (refrenceCollection == null) return;
        Intent intent = new Intent(this, RefrenceSelectActivity.class);
        int id = v.getId();
        switch (id) {
            case R.id.elc_nam:
                // Case 9 in onActivityResult reads this picker's "elc_no" and "elc_nam" extras.
                NewElcSearchActivity.gotoGoodSelect(this, "", "", "逻辑设备选择", 9);
                break;
            case R.id.elc_scan:// 逻辑设备扫码
                ZXingScanActivity.goMyActivity(DefectCreateActivity.this, REQUEST_SCAN);
                break;
            case R.id.rmfurna_nam:
                intent.putExtra("selectTyp", 0);
                intent.putExtra("selTitle", "选择机组");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getRMFURNA_NO());
                startActivityForResult(intent, 0);
                break;
            case R.id.skl_nam:
                intent.putExtra("selectTyp", 1);
                intent.putExtra("selTitle", "选择专业");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getSKL_NO());
                startActivityForResult(intent, 1);
                break;
            case R.id.flt_nam:
                // The fault list is scoped to the currently chosen equipment code, so picking
                // equipment first narrows the choices.
                intent.putExtra("selectTyp", 14);
                intent.putExtra("selTitle", "选择故障");
                intent.putExtra("elcNo", bean.ELC_NO);
                startActivityForResult(intent, 14);
                break;
            case R.id.sym_nam:
                selectSym();
                break;
            case R.id.lim_typ:
                intent.putExtra("selectTyp", 2);
                intent.putExtra("selTitle", "选择缺陷类型");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getLIM_TYP());
                startActivityForResult(intent, 2);
                break;

            case R.id.take_photo:
                Intent pickIntent = new Intent();
                pickIntent.setClass(this, PhotoPickActivity.class);
                // The picker may return only the free slots: with a cap of 8 and 3 photos in the
                // grid it may return 5.
                pickIntent.putExtra("CANCHOOSE", allowMaxPhotos - photoGridAdapter.getCount());
                startActivityForResult(pickIntent, 12);

                break;
            case R.id.dutpla_nam:
                intent.putExtra("selectTyp", 3);
                intent.putExtra("selTitle", "选择检修部门");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getPlaInfos());
                // Same list type as the discovery department (selectTyp 3), but request code 7
                // routes the result to the repair fields instead of code 5.
                startActivityForResult(intent, 7);
                break;
            case R.id.dut_crw_nam:
                // The repair team query needs both the specialty and the repair department codes,
                // so each must be picked first.
                if (TextUtils.isEmpty(bean.SKL_NO)) {
                    Toast.makeText(this, "请先选择专业", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(bean.DUTPLA_NO)) {
                    Toast.makeText(this, "请先选择检修部门", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent foreignIntent = new Intent(DefectCreateActivity.this, SelectForeignActivity.class);
                ArrayList<TwoInfo1> requestParams = new ArrayList<>();
                requestParams.add(new TwoInfo1("ZY", bean.SKL_NO));
                requestParams.add(new TwoInfo1("JXBM", bean.DUTPLA_NO));
                ArrayList<TwoInfo1> responseParams = new ArrayList<>();
                // These pairs name the result keys; case 8 reads the team code from "no" and its
                // label from "name".
                responseParams.add(new TwoInfo1("no", "value"));
                responseParams.add(new TwoInfo1("name", "name"));

                foreignIntent.putExtra("title", "选择检修班组");
                foreignIntent.putExtra("rows", "JXBZ");
                foreignIntent.putParcelableArrayListExtra("response_params", responseParams);
                foreignIntent.putParcelableArrayListExtra("request_params", requestParams);
                foreignIntent.putExtra("request_action", "initJXBZ");

                startActivityForResult(foreignIntent, 8);
                break;
            case R.id.clend_dtm:
                DateTimeChooseView.getInstance().pickDate(this, clend_dtm);
                break;
            case R.id.fun_dept:
                intent.putExtra("selectTyp", 3);
                intent.putExtra("selTitle", "选择发现部门");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getPlaInfos());
                startActivityForResult(intent, 5);
                break;
            case R.id.fun_crw:
                // The discovery team list is filtered locally by the chosen discovery department
                // code.
                if (TextUtils.isEmpty(bean.PLA_NO)) {
                    Toast.makeText(this, "请先选择发现部门", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.putExtra("selectTyp", 4);
                intent.putExtra("selTitle", "选择发现班组");
                intent.putExtra("referenceList", (Serializable) refrenceCollection.getCrwInfosByPla(bean.PLA_NO));
                startActivityForResult(intent, 6);
                break;
            case R.id.crw_usr_nam:
                // The shared intent is retargeted to the person picker; its extras are still empty
                // here, since no earlier case ran.
                intent.setClass(this, SelectPersonActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "选择检修人员");
                startActivityForResult(intent, 13);
                break;
            case R.id.fun_per:
                intent.setClass(this, SelectPersonActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "选择发现人");
                startActivityForResult(intent, 11);
                break;
            case R.id.fun_dtm:
                DateTimeChooseView.getInstance().pickDate(this, fun_dtm);
                break;
            default:
                break;
        }
    }

    private void selectSym() {
        Intent symIntent = new Intent();
        symIntent.setClass(DefectCreateActivity.this, SymSelectActivity.class);
        startActivityForResult(symIntent, 15);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without data are ignored, so the fields keep their
        // previous values.
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0:
                bean.RMFURNA_NO = data.getStringExtra("value");
                rmfurna_nam.setText(data.getStringExtra("name"));
                break;
            case 1:
                bean.SKL_NO = data.getStringExtra("value");
                skl_nam.setText(data.getStringExtra("name"));
                // The repair team depends on the specialty, so a new specialty clears the team
                // name and code.
                dut_crw_nam.setText("");
                bean.DUT_CRW = "";
                bean.DUT_CRWNAME = "";
                break;
            case 2:
                bean.LIM_TYP = data.getStringExtra("value");
                lim_typ.setText(data.getStringExtra("name"));
                break;
            case 5:
                bean.PLA_NO = data.getStringExtra("value");
                fun_dept.setText(data.getStringExtra("name"));
                // A new discovery department clears the discovery team, which belongs to the old
                // department.
                fun_crw.setText("");
                bean.FUN_CRW = "";
                bean.FUN_CRWNAME = "";
                break;
            case 6:
                bean.FUN_CRW = data.getStringExtra("value");
                fun_crw.setText(data.getStringExtra("name"));
                break;
            case 7:
                bean.DUTPLA_NO = data.getStringExtra("value");
                dutpla_nam.setText(data.getStringExtra("name"));
                // A new repair department clears the repair team, as the specialty does above.
                dut_crw_nam.setText("");
                bean.DUT_CRW = "";
                bean.DUT_CRWNAME = "";
                break;
            case 8:
                bean.DUT_CRW = data.getStringExtra("no");
                dut_crw_nam.setText(data.getStringExtra("name"));
                break;
            case 9:
                bean.ELC_NO = data.getStringExtra("elc_no");
                elc_nam.setText(data.getStringExtra("elc_nam"));
                // A new equipment clears the fault name and code, since the fault list depends on
                // the equipment; the symptom is left as it is.
                flt_nam.setText("");
                bean.FLT_NO = "";
                break;
            case 11:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<String> userids = bundle.getStringArrayList("userids");
                    ArrayList<String> usernames = bundle.getStringArrayList("usernames");
                    // Only the first selected person is used; null or empty lists leave the
                    // previous values in place.
                    if (userids != null && userids.size() > 0) bean.FUN_PER = userids.get(0);
                    if (usernames != null && usernames.size() > 0) fun_per.setText(usernames.get(0));
                }
                break;
            case 13:
                ArrayList<String> crwUserIds = data.getStringArrayListExtra("userids");
                ArrayList<String> crwUserNames = data.getStringArrayListExtra("usernames");
                if (crwUserIds != null && crwUserIds.size() > 0) bean.CRWUSR_ID = crwUserIds.get(0);
                if (crwUserNames != null && crwUserNames.size() > 0) crw_usr_nam.setText(crwUserNames.get(0));
                break;
            case 12:
                List<String> selectedList = new ArrayList<>();
                selectedList = data.getStringArrayListExtra("PHOTOES");
                List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
                // Each returned path becomes a thumbnail with no Doc_ID, which marks it for upload
                // in saveLim.
                for (String path : selectedList) {
                    ThumbnailBean bean = new ThumbnailBean();
                    bean.setPath(path);
                    thumbnailBeans.add(bean);
                }
                photoGridAdapter.addPathList(thumbnailBeans);
                // The add button is hidden once the grid holds as many photos as the cap, for
                // example 8 of 8.
                takePhoto.setVisibility(photoGridAdapter.getCount() < allowMaxPhotos ? View.VISIBLE : View.GONE);
                break;
            case 14:
                bean.FLT_NO = data.getStringExtra("value");
                flt_nam.setText(data.getStringExtra("name"));
                break;
            case 15:
                bean.SYM_NO = data.getStringExtra("value");
                sym_nam.setText(data.getStringExtra("name"));
                break;
            // 扫码结果
            case REQUEST_SCAN:
                qrcode = data.getExtras().getString("return_result");
                // An empty scan result shows a toast and makes no request.
                if (TextUtils.isEmpty(qrcode)) {
                    Utils.toast("扫码为空");
                    break;
                }
                getElc(qrcode);
                break;
            default:
                break;
        }
    }

    private String qrcode = "";//二维码

    // 逻辑设备
    private void getElc(String qrcode) {
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", Utils.getOrgNo());
        params.addBodyParameter("code", qrcode);

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getElcnoByCode"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("abc",responseInfo.result);
                // The dialog is closed before parsing, so it closes whether parsing succeeds or
                // fails.
                closeProgressDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if("success".equals(json.optString("result"))){
                        String elcno = json.optString("elcno");
                        String elcname = json.optString("elcname");
                        bean.ELC_NO = elcno;
                        elc_nam.setText(elcname);
                        flt_nam.setText("");
                        sym_nam.setText("");
                        bean.FLT_NO = "";
                        bean.SYM_NO = "";
                    }else{
                        // Any result other than "success" shows the server's message and leaves
                        // the fields unchanged.
                        toast(json.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparsable response is reported like a network failure.
                    toast(R.string.request_failed);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                toast(R.string.request_failed);
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Row 0 saves with type "01" and every other row with "02", and the save starts at once.
        if (pos == 0) {
            saveTyp = "01";
        } else {
            saveTyp = "02";
        }
        saveLim();
    }

    class OnCommitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View titlebutton) {
            // The header commit button saves with whatever saveTyp currently holds, "01" unless a
            // spinner row changed it.
            saveLim();
        }
    }

    /**
     * 上传附件
     */
    private void uploadImage(List<String> paths, final String keyNo) {
        // With no new photos, or no key to attach them to, the upload step is skipped and the save
        // finishes at once.
        if (paths.size() == 0 || TextUtils.isEmpty(keyNo)) {
            progressDialog.dismiss();
            saveSuccess();
            return;
        }
        List<File> fileList = new ArrayList<>();
        for (String path : paths) fileList.add(new File(path));
        // Attachments are stored under this table name together with the defect key.
        String TABNAM = "RMLIMMST";//缺陷表名
        UploadDownloadUtil.uploadAttach_normal(TABNAM, keyNo, fileList, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialog.dismiss();
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    Object result = jb.opt("result");
                    // Only the exact string "success" continues to the workflow step. Otherwise
                    // the defect itself is already saved and defect_NO holds its key, but the
                    // screen stays open with a toast.
                    if ("success".equals(result)) {
                        saveSuccess();
                    } else Utils.showCustomToast(DefectCreateActivity.this, "照片上传失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showCustomToast(DefectCreateActivity.this, "照片上传失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Utils.showCustomToast(DefectCreateActivity.this, "照片上传失败");
            }
        });
    }

    private void saveSuccess() {
        // Marks the defect list to refresh from index 1, then passes the workflow code, table
        // name, defect key, list class name and action label to WorkFlowUtil, which shows the next
        // command.
        DefectListActivity.isneedRefresh = true;
        DefectListActivity.index = 1;
        String clazz = DefectListActivity.class.getName();
        WorkFlowUtil workFlowUtil = new WorkFlowUtil(this, headerLayout, "B1RMG20010", "RMLIMMST", defect_NO, clazz, "保存");
        workFlowUtil.ShowCommandAndJump();
    }
}
