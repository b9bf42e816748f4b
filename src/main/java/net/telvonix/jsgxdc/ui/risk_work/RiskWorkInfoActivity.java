/*
 * Shows the safety briefing for one work bill and lets the user start or end it.
 * getDataFromService posts the current wbno, and a successful reply goes to setData. On the first
 * load, setData fixes the bill number, role, item counts and viewed flags. For a responsor it also
 * shows the bill's QR code and starts a FreshThreadCopy whose callback repeats the same request;
 * after that, setData only updates team and status. Tapping a section opens SafeAndControlActivity
 * and marks it viewed, while the operate button or a matching scan calls startOrEndRisk, whose
 * reply dataParse uses to update the button.
 */
package net.telvonix.jsgxdc.ui.risk_work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.power.constant.FreshListener;
import net.telvonix.jsgxdc.ui.power.constant.FreshThreadCopy;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.DateFormatUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.QRCodeUtil;
import net.telvonix.jsgxdc.util.SplitUtil;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.zxing.activity.CaptureActivity;

import org.json.JSONObject;

public class RiskWorkInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code that onActivityResult matches to recognise the reply from CaptureActivity.
     */
    private static final int REQUEST_SCAN = 37449;
    private HeaderLayout headerLayout;

    private LinearLayout attentionLyt; // 安全注意

    private LinearLayout supplyLyt; // 补充安全措施

    private LinearLayout riskpreventLyt; // 危险预控

    private LinearLayout teamLyt; // 组员
    private TextView wbIdTextView;

    private TextView wbtTextView; // 工作票名称
    private TextView attentionTextView; // 安全注意
    private TextView supplyTextView; // 补充安全措施
    private TextView riskpreventTextView; // 危险预控
    private TextView teamTextView; // 组员
    private LinearLayout qrcodeImgLnr;
    private ImageView qrcodeImg; // 二维码
    private Button operate; // 开始结束操作
    /**
     * Bill number sent with every request; empty until setData copies it from the first reply's
     * bean.
     */
    private String  wbno ="";
    private  RiskWorkInfoBean  riskWorkInfoBean = new RiskWorkInfoBean();

    /**
     * Viewed flags: each turns true once its section is opened, or from the start when its count
     * is "0"; all three must be true before a bill in status "0" can be started.
     */
    private  boolean  isattention = false;
    private  boolean  issupply = false;
    private  boolean  isriskprevent = false;
    /**
     * True when the matching count is "0"; such a section opens nothing when tapped and never
     * needs viewing.
     */
    private  boolean  isattentionnum = false;
    private  boolean  issupplynum = false;
    private  boolean  isriskpreventnum = false;

    /**
     * Set by SplitUtil.getIdBy1 from the reply; "0", "1" and "2" select the button text and the
     * branch taken in onClick and onActivityResult.
     */
    private String status;// 工作票状态

    /**
     * True when the first reply's isresponsor is "1"; it decides the QR-code view and the exitflag
     * that startOrEndRisk sends.
     */
    boolean  isresponsor = false;
    FreshThreadCopy freshThread;

    /**
     * Set once the refresh thread runs for a responsor. From then on setData only updates the team
     * and status, onPause ends the thread and onResume starts a new one.
     */
    boolean startFresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_work_layout);
        initView();
        initListener();
        // wbno is still empty here, so the first request goes out with an empty bill number.
        getDataFromService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause ended the polling; a responsor coming back polls again.
        if (startFresh) {
            freshThread = new FreshThreadCopy(new FreshListener() {
                @Override
                public void fresh() {
                    getDataFromService();
                }
            });
            freshThread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh thread started by setData or onResume; onResume builds a new thread
        // instead of reusing this one.
        if (startFresh){
            freshThread.end();
        }
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("安全交底");
        headerLayout.showLeftBackButton();
        // The scan button opens CaptureActivity with this class's simple name as from_activity;
        // setData hides it for a responsor and shows it for others.
        headerLayout.showRightImageButton(R.drawable.scan_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(RiskWorkInfoActivity.this, CaptureActivity.class);
                intent.putExtra("from_activity", RiskWorkInfoActivity.class.getSimpleName());
                startActivityForResult(intent, REQUEST_SCAN);
            }
        });
        attentionLyt =  (LinearLayout) findViewById(R.id.risk_safe_attention_Lyt);
        supplyLyt = (LinearLayout) findViewById(R.id.risk_safe_supply_Lyt);
        riskpreventLyt = (LinearLayout) findViewById(R.id.risk_safe_riskprevent_Lyt);
        teamLyt = (LinearLayout)findViewById(R.id.team_Lyt);
        wbIdTextView = (TextView) findViewById(R.id.risk_work_bill_id);
        wbtTextView = (TextView) findViewById(R.id.risk_work_workbill_task);
        teamTextView = (TextView) findViewById(R.id.risk_work_workbill_team);

        attentionTextView = (TextView)findViewById(R.id.risk_safe_attention_count);
        supplyTextView = (TextView)findViewById(R.id.risk_safe_supply_count);
        riskpreventTextView = (TextView)findViewById(R.id.risk_safe_riskprevent_count);
        qrcodeImgLnr = (LinearLayout) findViewById(R.id.risk_work_qrcode_lnr);
        qrcodeImg = (ImageView) findViewById(R.id.risk_work_qrcode);
        operate = (Button)findViewById(R.id.risk_work_operate);
        // Stays disabled until setData reads a status of "0", or "1" for a responsor with no team.
        operate.setEnabled(false);
    }

    private void initListener() {
        attentionLyt.setOnClickListener(this);
        supplyLyt.setOnClickListener(this);
        riskpreventLyt.setOnClickListener(this);
        qrcodeImg.setOnClickListener(this);
        operate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.risk_work_qrcode :
                QRCodeUtil.showPopupWindow(this,qrcodeImg,qrcodeImg.getDrawable());
                break;
            // Types "0", "1" and "2" select the list shown by SafeAndControlActivity; the flag is
            // set as soon as the list is opened. Example: with attentionnum "3", the first tap
            // opens type "0" and sets isattention.
            case R.id.risk_safe_attention_Lyt :
                if (!isattentionnum){
                    turnToResult(wbno,"0","安全措施");
                    isattention = true;
                }
                break;

            case    R.id.risk_safe_supply_Lyt :
                if (!issupplynum){
                    turnToResult(wbno,"1","安全措施");
                    issupply = true;
                }
                break;
            case  R.id.risk_safe_riskprevent_Lyt :
                if (!isriskpreventnum){
                    turnToResult(wbno,"2","安全措施");
                    isriskprevent = true;
                }
                break;

            // Starting (status "0") needs all three flags, e.g. with counts 0, 2 and 1 the user
            // must open the supply and riskprevent lists first; a running bill (status "1") goes
            // straight to startOrEndRisk, and status "2" does nothing.
            case R.id.risk_work_operate:
                if ("0".equals(status)) {
                    if (isattention && issupply && isriskprevent){
                        startOrEndRisk();
                    }else {
                        Utils.toast("请确认全部浏览完！");
                    }
                } else if("1".equals(status)){
                    startOrEndRisk();
                }
                break;
            default:
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the bill runs (status "1"), a scan only confirms the action and must equal the
        // loaded wbno; in any other status it loads the scanned bill instead.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            String scannedStr = data.getStringExtra("qrcode");
            if (TextUtils.isEmpty(scannedStr)) {
                Utils.toast("扫码内容为空！");
            } else {
                if ("1".equals(status)){
                    if (scannedStr.equals(wbno)){
                        startOrEndRisk();
                    }else {
                        Utils.toast("工作票扫码错误！");
                    }
                } else {
                    handleScanResult(scannedStr);
                    // These resets run before the asynchronous reply arrives and keep zero-item
                    // lists viewed. setData then presets them for the new bill, unless refreshing has started.
                    isattention = isattentionnum;
                    issupply = issupplynum;
                    isriskprevent = isriskpreventnum;

                }

            }
        }
    }
    /**
     * 处理扫码返回的结果
     *
     * @param scannedStr 扫码返回的字符串
     */

    private void handleScanResult(String scannedStr) {
        // wbno is swapped only while getDataFromService builds its parameters, which happens
        // before it returns, so the request carries the scanned number while the field keeps the
        // old one until setData replaces it from the reply.
        String currentWbno = wbno;
        wbno = scannedStr;
        getDataFromService();
        wbno = currentWbno;
    }

    /**
     * Posts userid, orgno and wbno to getWorkBillAndOrderInfo behind a progress dialog; the
     * refresh thread calls it too. Only a result of "success" is parsed into riskWorkInfoBean. A
     * cando of "0" shows a toast and leaves the screen unchanged, any other result shows a failure
     * toast, and exceptions are only printed.
     */
    private void getDataFromService() {
        showProgressDialog("");
        HttpUtils httpUtils =new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno",Utils.getOrgNo());
        params.addBodyParameter("wbno",wbno);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getWorkBillAndOrderInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeProgressDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String result = json.optString("result");
                    if ("success".equals(result)) {
                        riskWorkInfoBean = JSON.parseObject(responseInfo.result, RiskWorkInfoBean.class);
                        // getCando returns "" for null, so a reply without cando is treated like
                        // any value other than "0".
                        if (riskWorkInfoBean.getCando().equals("0")){
                            Utils.toast("前一张工作票未结束，此操作无效");
                        }else {
                            if (riskWorkInfoBean != null) {
                                setData(riskWorkInfoBean);
                            }
                        }

                    } else {
                        Utils.toast("获取数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                Utils.toast(R.string.request_failed);
            }
        });
    }

    private void setData(RiskWorkInfoBean riskWorkInfoBean) {
        // This block runs only until refreshing starts, so a responsor keeps the bill, counts and
        // flags of the first reply while later polls change only team and status. For a
        // non-responsor startFresh stays false, so every reply, including one for a scanned bill,
        // resets them.
        if (!startFresh){
            wbno = riskWorkInfoBean.getWbno();

            isresponsor = riskWorkInfoBean.getIsresponsor().equals("1");
            if (isresponsor){
                teamLyt.setVisibility(View.VISIBLE);
                headerLayout.isShowRightImage(false);
                qrcodeImgLnr.setVisibility(View.VISIBLE);
                // The code carries wbno, the value onActivityResult demands from a scan when
                // status is "1".
                QRCodeUtil.fillViewWithQRCode(this,qrcodeImg,wbno);
                // 启动刷新线程，从服务器获取数据
                startFresh =true;
                freshThread = new FreshThreadCopy(new FreshListener() {
                    @Override
                    public void fresh() {
                        getDataFromService();
                    }
                });
                freshThread.start();
            }else {
                qrcodeImgLnr.setVisibility(View.GONE);
                headerLayout.isShowRightImage(true);
            }
            wbIdTextView.setText(riskWorkInfoBean.getWorkbillid());
            wbtTextView.setText(riskWorkInfoBean.getWorkbillcontent());
            attentionTextView.setText("(" + riskWorkInfoBean.getAttentionnum() + ")项");
            supplyTextView.setText("(" + riskWorkInfoBean.getSupplynum() + ")项");
            riskpreventTextView.setText("(" + riskWorkInfoBean.getRiskpreventnum() + ")项");
            // Example: counts "0", "4", "0" make isattention and isriskprevent true and issupply
            // false, so only the supply list must be opened before starting; the *num copies keep
            // the zero state for onClick and for the reset after a scan.
            isattention = "0".equals(riskWorkInfoBean.getAttentionnum());
            issupply = "0".equals(riskWorkInfoBean.getSupplynum());
            isriskprevent = "0".equals(riskWorkInfoBean.getRiskpreventnum());
            isattentionnum = "0".equals(riskWorkInfoBean.getAttentionnum());
            issupplynum = "0".equals(riskWorkInfoBean.getSupplynum());
            isriskpreventnum = "0".equals(riskWorkInfoBean.getRiskpreventnum());
        }
        // Runs on every reply, refresh polls included.
        teamTextView.setText(riskWorkInfoBean.getTeam());

        status = SplitUtil.getIdBy1(riskWorkInfoBean.getStatus());
        if ("0".equals(status)) {
            operate.setText("开始");
            operate.setEnabled(true);
        } else if ("1".equals(status)){
            operate.setText("执行中");
            // In status "1" only a responsor whose team is empty can press the button; getTeam
            // returns "" for null, so a missing team counts as empty.
            if (riskWorkInfoBean.getIsresponsor().equals("1") && TextUtils.isEmpty(riskWorkInfoBean.getTeam())){
                operate.setEnabled(true);
            }else {
                operate.setEnabled(false);
            }

        } else if ("2".equals(status)) {
            operate.setText("工作票已结束");
            operate.setEnabled(false);
        }
    }

    /*
    * 开始或结束工作票
    */
    protected void startOrEndRisk() {
        // Posts the current status as type, the time from DateFormatUtil.getYmdHmEn, wbno, userid
        // and orgno to startOrEndSafeRisk, and hands the reply to dataParse.
        showProgressDialog("");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno",Utils.getOrgNo());
        params.addBodyParameter("type",status);
        params.addBodyParameter("date", DateFormatUtil.getYmdHmEn());
        params.addBodyParameter("wbno",wbno);
        // exitflag is "true" only for a non-responsor with status "1", such as a team member whose
        // scan matched; a responsor always sends "false".
        params.addBodyParameter("exitflag",status.equals("1") && !isresponsor ?"true":"false");

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("startOrEndSafeRisk"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        closeProgressDialog();
                        dataParse(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        Utils.showCustomToast(RiskWorkInfoActivity.this, "请求服务器失败");
                    }
                });
    }


    protected void dataParse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String success = json.optString("result");

            // Only status "0" advances locally, to "1"; any other success shows 已结束 and hides the
            // scan button without changing status, and a later reply through setData overwrites
            // the button again.
            if ("success".equals(success)) {
                Utils.toast("操作成功");
                if("0".equals(status)){
                    status = "1";
                    operate.setEnabled(false);
                    operate.setText("执行中");
                }else{
                    operate.setEnabled(false);
                    operate.setText("已结束");
                    headerLayout.isShowRightImage(false);
                }
            } else {
                Utils.toast("获取数据失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnToResult(String workno,String type,String title) {
        // Opens nothing while workno is empty, which is the case until the first reply sets wbno.
        if (!TextUtils.isEmpty(workno)) {
            Intent intent = new Intent(this, SafeAndControlActivity.class);
            intent.putExtra("workno", workno);
            intent.putExtra("type",type);
            intent.putExtra("title",title);
            startActivity(intent);
        }
    }

}
