/*
 * Shows the print image for one violation and prints a penalty notice through a bound printer
 * service. initIntent reads the record number and binds the printer through ZGLPDAUtil; onResume
 * and onPause register and unregister its scan callback in pairs. Loading is chained: the
 * getPrintPic request runs first, and only its success starts the getBreakRulesDetail request. A
 * successful detail response copies twelve fields into this activity through setData. The header's
 * right text prints the notice from those fields, guarded by the detail bean's result.
 */
package net.telvonix.jsgxdc.ui.power.violation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import telvonix.net.zglpda.ZGLPDAUtil;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.CustomProgressDialog;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.UploadDownloadUtil;
import net.telvonix.jsgxdc.util.Utils;

public class ViolationPrintActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private ImageView print_img;


    /**
     * Response of the picture request; only its result and url are read.
     */
    private ViolationPrintBean violationPrintBean = new ViolationPrintBean();
    /**
     * Read from the intent in initIntent and sent as brno in both requests.
     */
    private String brno = "";// 详情id
    private CustomProgressDialog progressDialog;
    /**
     * All null until the detail response reaches setData. A print tap before that is refused with a
     * message.
     */
    private String brid, company, peoples, time, address, contract, description, grade, money, inspector, buildtime, orgname;

    Bitmap bitmap = null;


    /**
     * Starts as an empty bean, so the print guard sees a non-success result until a detail
     * response parses. If a parse yields null, the guard's null check refuses printing.
     */
    private ViolationDetailBean violationDetailBean = new ViolationDetailBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_print);
        // initIntent runs before getViolationPrint because the request body uses brno; it also
        // starts binding the printer before any print tap.
        initIntent();
        initView();
        getViolationPrint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册回调和初始化扫码服务
        ZGLPDAUtil.getInstance().registerCallbackAndInitScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册回调
        ZGLPDAUtil.getInstance().unRegisterCallbackAndInitScan();

    }

    private void initIntent() {
        brno = getIntent().getStringExtra("brno");
        // 绑定打印机
        ZGLPDAUtil.getInstance().bindService(this, new ZGLPDAUtil.AIDLConnectListener() {
            @Override
            public void bindResult(boolean result) {

            }

            @Override
            public void scanResult(String code) {

            }
        });
    }

    private void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        mHeaderLayout.showLeftBackButton();
        mHeaderLayout.showTitle("违章详情");
        // The right header text acts as the print button.
        mHeaderLayout.setRightText("打印");
        print_img = (ImageView) findViewById(R.id.print_img);

        mHeaderLayout.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuses to print unless the detail response succeeded, because the notice fields
                // are set only in setData.
                if (violationDetailBean == null || !"success".equals(violationDetailBean.getResult())) {
                    Toast.makeText(ViolationPrintActivity.this, "数据未加载完成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 打印文本
                ZGLPDAUtil.getInstance().setAlignment(1);
                ZGLPDAUtil.getInstance().printGBKText("违章处罚通知书");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(1);
                ZGLPDAUtil.getInstance().printGBKText("编号:" + brid);
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(0);
                ZGLPDAUtil.getInstance().printGBKText(company + "：");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(0);
                // Joins seven fields into one body sentence; any field the server left null prints
                // as the word null.
                ZGLPDAUtil.getInstance().printGBKText("     贵单位员工：" + peoples + "于" + time + "在" + address + "进行" + contract + "合同项目作业时" + description + ",构成" + grade + "行为,根据公司相关管理规定和合同规定，对贵公司进行" + money + "元处罚,特此通知！");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(2);
                ZGLPDAUtil.getInstance().printGBKText("检察人员:" + inspector);
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(2);
                ZGLPDAUtil.getInstance().printGBKText(buildtime);
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().setAlignment(2);
                ZGLPDAUtil.getInstance().printGBKText(orgname);
                ZGLPDAUtil.getInstance().printGBKText("\n");
                // These five newlines follow the one after orgname, so the job ends with six
                // newline prints in a row.
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
                ZGLPDAUtil.getInstance().printGBKText("\n");
            }
        });
    }


    private void getViolationPrint() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // The same dialog is shown again by getViolationDetail after this one is dismissed.
        progressDialog.show("正在加载数据...");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("brno", brno);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getPrintPic"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        Log.e("result", "result = " + responseInfo.result);
                        try {
                            violationPrintBean = JSON.parseObject(responseInfo.result, ViolationPrintBean.class);
                            if ("success".equals(violationPrintBean.getResult())) {
                                // The image URL is the getNewUrlPath base joined directly with the
                                // response url, with no separator added. The detail request starts
                                // only here, so the notice fields depend on the picture request
                                // succeeding.
                                UploadDownloadUtil.loadImage(ViolationPrintActivity.this, print_img, (App.ctx.getNewUrlPath() + violationPrintBean.getUrl()));
                                getViolationDetail();
                            } else {
                                // A non-success result shows this toast and never loads the
                                // detail, so a later print is refused.
                                Toast.makeText(ViolationPrintActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViolationPrintActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        Utils.toast("无法连接网络");
                    }
                });

    }

    private void getViolationDetail() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // Shows the dialog again; the picture callback dismissed it just before this request
        // started.
        progressDialog.show("正在加载数据...");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("brno", brno);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getBreakRulesDetail"),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        progressDialog.dismiss();
                        Log.e("result", "result = " + responseInfo.result);
                        try {
                            // This replaces the bean the print guard checks, so printing becomes
                            // possible only when this result equals success.
                            violationDetailBean = JSON.parseObject(responseInfo.result, ViolationDetailBean.class);
                            if ("success".equals(violationDetailBean.getResult())) {
                                setData(violationDetailBean);
                            } else {
                                Toast.makeText(ViolationPrintActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ViolationPrintActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        progressDialog.dismiss();
                        Utils.toast("无法连接网络");
                    }
                });
    }

    /**
     * Copies the twelve notice fields without checking the result; its only caller checks it
     * first.
     */
    private void setData(ViolationDetailBean bean) {
        brid = bean.getBrid();
        company = bean.getCompany();
        peoples = bean.getPeoples();
        time = bean.getTime();
        address = bean.getAddress();
        contract = bean.getContract();
        description = bean.getDescription();
        grade = bean.getGrade();
        money = bean.getMoney();
        inspector = bean.getInspector();
        buildtime = bean.getBuildtime();
        orgname = bean.getOrgname();
    }
}
