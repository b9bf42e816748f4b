/*
 * Builds a defect search form and runs or saves its query. On create it fetches the current
 * organization's reference lists. Each picker row opens a selection screen, and `onActivityResult`
 * writes the chosen code into the shared `param` and shows its name. Searching copies the text and
 * date inputs into `param` and opens `DefectResultActivity`. Saving stores `param` under a
 * user-given name as a quick query. The saved queries are re-read on every resume. Reference lists
 * are cached per organization number in `ref_maps`, so switching back to an organization already
 * loaded does not fetch again.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.TwoInfo1;
import net.telvonix.jsgxdc.http.entity.response.RefrenceCollection;
import net.telvonix.jsgxdc.http.util.parser.ParseCallback;
import net.telvonix.jsgxdc.http.util.request.DefectReqUtil;
import net.telvonix.jsgxdc.ui.approval.SelectForeignActivity;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.DateChooseView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.Utils;

/**
 * One activity handles every picker tap through `onClick` and every quick-query row tap through
 * `onItemClick`, dispatching on view id.
 */
public class DefectQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView moreTextView;

    private LinearLayout quickHeader;

    private TextView uniTextView;//所属机组
    private TextView dutPlaTextView;//检修部门
    private TextView begDtmTextView;//发现时间起始
    private TextView dutCrwTextView;//检修班组
    private TextView limTypTextView;
    private TextView limStaTextView;//缺陷状态
    private TextView skillTextView;

    private TextView saveTextView;
    private TextView searchTextView;

    private TextView endDtmTextView;
    private ListView searchListView;
    private EditText limIdEditText;
    private EditText limShtEditText;
    private TextView orgTextView;
    private LinearLayout org_text_Lyt;

    private DefectSearchAdapter searchAdapter;
    /**
     * At most this many saved quick queries appear in the list; the "more" link shows only when
     * more exist. For example, with 4 saved, 3 rows and the link are shown.
     */
    private static final int limit = 3;
    /**
     * The one criteria object for the whole screen. Picker choices are written into it as they are
     * made, and the text inputs are copied in only at search or save time.
     */
    private DefectSearchParam param = new DefectSearchParam();

    /**
     * Stays null until a fetch succeeds, or after switching to an organization with no cached
     * entry; `onClick` ignores every tap while it is null.
     */
    private RefrenceCollection refrenceCollection = null;
    /**
     * Caches the reference lists by organization number. A later switch to the same organization
     * reuses the entry instead of fetching.
     */
    private Map<String, RefrenceCollection> ref_maps = new HashMap<>();
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_query_layout);
        initView();
        initData();
        initListener();
        getQxInitInfo(Utils.getOrgNo());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新快捷查询
        initSearchParam();
    }

    private void initView() {
        progressDialog = new CustomProgressDialog(this);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(R.string.defect_query);
        headerLayout.showLeftBackButton();
        quickHeader = (LinearLayout) findViewById(R.id.quick_header);

        moreTextView = (TextView) findViewById(R.id.search_more_text);
        orgTextView = (TextView) findViewById(R.id.org_text);
        org_text_Lyt = (LinearLayout) findViewById(R.id.org_text_Lyt);
        limIdEditText = (EditText) findViewById(R.id.lim_id_edittext);
        limShtEditText = (EditText) findViewById(R.id.lim_sht_edittext);
        limStaTextView = (TextView) findViewById(R.id.lim_sta_text);
        uniTextView = (TextView) findViewById(R.id.rmfurna_nam_text);
        limTypTextView = (TextView) findViewById(R.id.lim_typ_text);
        skillTextView = (TextView) findViewById(R.id.skill_typ_text);

        begDtmTextView = (TextView) findViewById(R.id.fun_start_dtm);
        endDtmTextView = (TextView) findViewById(R.id.fun_end_dtm);

        dutPlaTextView = (TextView) findViewById(R.id.dutpla_nam_text);
        dutCrwTextView = (TextView) findViewById(R.id.dut_crw_nam_text);

        searchTextView = (TextView) findViewById(R.id.info_search_text);
        saveTextView = (TextView) findViewById(R.id.info_save_text);

        searchListView = (ListView) findViewById(R.id.search_listview);
        searchAdapter = new DefectSearchAdapter(this);
        searchListView.setAdapter(searchAdapter);

        orgTextView.setText(Utils.getOrgName());
    }

    private void initListener() {
        moreTextView.setOnClickListener(this);
        org_text_Lyt.setOnClickListener(this);
        limStaTextView.setOnClickListener(this);
        uniTextView.setOnClickListener(this);
        limTypTextView.setOnClickListener(this);
        begDtmTextView.setOnClickListener(this);
        endDtmTextView.setOnClickListener(this);
        dutPlaTextView.setOnClickListener(this);
        dutCrwTextView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        skillTextView.setOnClickListener(this);

        searchListView.setOnItemClickListener(this);

    }

    private void initData() {
        param.orgNo = Utils.getOrgNo();
    }

    /**
     * Hides the quick-query header entirely when nothing is saved. The adapter only ever receives
     * the first `limit` entries.
     */
    private void initSearchParam() {
        List<DefectSearchParam> searchParams = Utils.getAllSearchParams();
        quickHeader.setVisibility(searchParams.size() > 0 ? View.VISIBLE : View.GONE);
        moreTextView.setVisibility(searchParams.size() > limit ? View.VISIBLE : View.GONE);
        searchAdapter.setParams(Utils.getLimitSearchParams(limit));
    }

    //获取公司的初始信息
    private void getQxInitInfo(final String orgNo) {
        progressDialog.show();
        DefectReqUtil reqUtil = new DefectReqUtil();
        reqUtil.getDefectInitValues(orgNo, new ParseCallback<RefrenceCollection>() {
            @Override
            public void complete(Exception e, RefrenceCollection collection) {
                progressDialog.dismiss();
                if (e != null) {
                    Utils.showCustomToast(DefectQueryActivity.this, e.getMessage());
                } else {
                    refrenceCollection = collection;
                    formatInfos();
                    ref_maps.put(orgNo, refrenceCollection);
                }
            }
        });
    }

    //重置状态
    private void formatInfos() {
        param.limSta = null;
        param.rmfurnaNo = null;
        param.limTyp = null;
        param.dutPla = null;
        param.dutCrw = null;
        param.sklNo = null;

        limStaTextView.setText(null);
        uniTextView.setText(null);
        limTypTextView.setText(null);
        dutPlaTextView.setText(null);
        dutCrwTextView.setText(null);
        skillTextView.setText(null);
    }

    @Override
    public void onClick(View v) {
        if (refrenceCollection != null) {
            Intent intent = new Intent(this, RefrenceSelectActivity.class);
            switch (v.getId()) {
                case R.id.search_more_text:
                    //更多
                    Intent it = new Intent(this, DefectSearchParamActivity.class);
                    startActivity(it);
                    break;
                case R.id.org_text_Lyt:
                    intent.putExtra("currNo", param.orgNo);
                    intent.setClass(this, CompanySelectList.class);
                    startActivityForResult(intent, 16);
                    break;
                case R.id.lim_sta_text:
                    //缺陷状态
                    intent.putExtra("selectTyp", 10);
                    intent.putExtra("selTitle", "选择缺陷状态");
                    intent.putExtra("referenceList", (Serializable) refrenceCollection.getLIM_STA());
                    startActivityForResult(intent, 10);
                    break;
                case R.id.rmfurna_nam_text:
                    //机组
                    intent.putExtra("selectTyp", 0);
                    intent.putExtra("selTitle", "选择机组");
                    intent.putExtra("referenceList", (Serializable) refrenceCollection.getRMFURNA_NO());
                    startActivityForResult(intent, 0);
                    break;
                case R.id.lim_typ_text:
                    //缺陷类型
                    intent.putExtra("selectTyp", 2);
                    intent.putExtra("selTitle", "选择缺陷类型");
                    intent.putExtra("referenceList", (Serializable) refrenceCollection.getLIM_TYP());
                    startActivityForResult(intent, 2);
                    break;
                case R.id.skill_typ_text:
                    //专业
                    intent.putExtra("selectTyp", 1);
                    intent.putExtra("selTitle", "选择专业");
                    intent.putExtra("referenceList", (Serializable) refrenceCollection.getSKL_NO());
                    startActivityForResult(intent, 1);
                    break;
                case R.id.fun_start_dtm:
                    //开始时间
                    DateChooseView.pickDate(this, begDtmTextView);
                    break;
                case R.id.fun_end_dtm:
                    //结束时间
                    DateChooseView.pickDate(this, endDtmTextView);
                    break;
                case R.id.dutpla_nam_text:
                    //检修部门
                    intent.putExtra("selectTyp", 3);
                    intent.putExtra("selTitle", "选择检修部门");
                    intent.putExtra("referenceList", (Serializable) refrenceCollection.getPlaInfos());
                    startActivityForResult(intent, 7);
                    break;
                case R.id.dut_crw_nam_text:
                    //检修班组
                    if (TextUtils.isEmpty(param.sklNo)) {
                        Toast.makeText(this, "请先选择专业", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(param.dutPla)) {
                        Toast.makeText(this, "请先选择检修部门", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // `response_params` maps result fields to extras. The result branch for code 8
                    // therefore reads the crew code from "no" rather than "value".
                    Intent it2 = new Intent(this, SelectForeignActivity.class);
                    ArrayList<TwoInfo1> requestParams = new ArrayList<>();
                    requestParams.add(new TwoInfo1("ZY", param.sklNo));
                    requestParams.add(new TwoInfo1("JXBM", param.dutPla));
                    ArrayList<TwoInfo1> responseParams = new ArrayList<>();
                    responseParams.add(new TwoInfo1("no", "value"));
                    responseParams.add(new TwoInfo1("name", "name"));
                    it2.putExtra("title", "选择检修班组");
                    it2.putExtra("rows", "JXBZ");
                    it2.putParcelableArrayListExtra("response_params", responseParams);
                    it2.putParcelableArrayListExtra("request_params", requestParams);
                    it2.putExtra("request_action", "initJXBZ");
                    startActivityForResult(it2, 8);

                    break;
                case R.id.info_search_text:
                    //查询
                    initSearchInfo();

                    // Passes the form's own `param` object, with the text fields just refreshed.
                    turnToResult(param);
                    break;

                case R.id.info_save_text:
                    showInputDialog();
                    break;
            }
        }
    }

    /**
     * Text and dates are read only here, unlike pickers, which update immediately. Blank inputs
     * become empty strings, not null.
     */
    private void initSearchInfo() {
        //输入框和日期的参数
        param.limId = limIdEditText.getText().toString();
        param.limDsc = limShtEditText.getText().toString();
        param.funDtmBeg = begDtmTextView.getText().toString();
        param.funDtmEnd = endDtmTextView.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled selections, or results without data, leave the form unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0://机组
                    param.rmfurnaNo = data.getStringExtra("value");
                    uniTextView.setText(data.getStringExtra("name"));
                    break;
                case 1://专业
                    param.sklNo = data.getStringExtra("value");
                    skillTextView.setText(data.getStringExtra("name"));
                    // A changed specialty invalidates any crew picked under the old one, so the
                    // crew is cleared. The department branch below does the same.
                    dutCrwTextView.setText("");
                    param.dutCrw = "";
                    break;

                case 2://缺陷类型
                    param.limTyp = data.getStringExtra("value");
                    limTypTextView.setText(data.getStringExtra("name"));
                    break;
                case 7://检修部门
                    param.dutPla = data.getStringExtra("value");
                    dutPlaTextView.setText(data.getStringExtra("name"));
                    dutCrwTextView.setText("");
                    param.dutCrw = "";
                    break;
                case 8://检修班组
                    param.dutCrw = data.getStringExtra("no");
                    dutCrwTextView.setText(data.getStringExtra("name"));
                    break;

                case 10://缺陷状态
                    param.limSta = data.getStringExtra("value");
                    limStaTextView.setText(data.getStringExtra("name"));
                    break;

                case 16://公司
                    // The shown company name updates even when the same company is picked again.
                    String tmpOrgNo = data.getStringExtra("CompanyId");
                    orgTextView.setText(data.getStringExtra("CompanyName"));
                    // Re-picking the current organization resets nothing. A new organization
                    // either reuses the cached lists and clears the old choices, or fetches them,
                    // in which case `formatInfos` runs only on success.
                    if (!param.orgNo.equals(tmpOrgNo)) {
                        param.orgNo = tmpOrgNo;
                        refrenceCollection = ref_maps.get(param.orgNo);
                        if (refrenceCollection == null)
                            getQxInitInfo(param.orgNo);
                        else
                            formatInfos();
                    }
                    break;
            }
        }
    }

    /**
     * 保存查询条件
     */
    private void showInputDialog() {

        // Confirming with an empty name shows a toast and saves nothing. Otherwise the inputs are
        // captured, the save time is stamped, `param` is stored under the name, and the
        // quick-query list is reloaded.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.quick_search_layout, null);
        final EditText nameEditText = (EditText) view.findViewById(R.id.name_text);

        builder.setView(view);
        builder.setTitle("保存为快捷查询");
        // 为builder绑定"确定"按钮的点击事件
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling first closes the dialog on both the empty-name path and the save
                // path.
                dialog.cancel();
                String name = nameEditText.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Utils.showCustomToast(getApplicationContext(), "快捷查询名称不能为空");
                    return;
                }
                initSearchInfo();
                param.quickName = name;
                param.time = System.currentTimeMillis();
                Utils.saveSearchParams(name, param);
                initSearchParam();
            }
        });
        // 为builder绑定"取消"按钮的点击事件

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs the saved query directly, without loading its values into the form.
        turnToResult((DefectSearchParam) searchAdapter.getItem(position));
    }

    private void turnToResult(DefectSearchParam param) {
        Intent intent = new Intent(this, DefectResultActivity.class);
        intent.putExtra("param", param);
        startActivity(intent);
    }
}
