/*
 * Fills a summary screen for the organisation whose number App.ctx holds: a safe-days value, a
 * coal figure, daily and monthly heat figures, and a defect count and rate, each in a tappable
 * block. onActivityCreated resolves the organisation, binds the views, attaches click handlers and
 * then starts loading, in that order, because the handlers and both requests read the bound views
 * and currentOrg. The data comes from two independent requests. getDefectIndex fills the defect
 * count and rate, and the PowerHttp batch in loadData fills the other four figures by matching
 * each returned target id against the ids it sent. Either response may arrive first, and neither
 * reads the other's results.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.DefectItem;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryCoalConsumptionactivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.index.DetectIndexActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

public class GyGroupProductFragment extends Fragment {
    private TextView yesterdayCoalText;
    private TextView dayHeatTxt;
    private TextView mo0nthHeatTxt;
    private View yesterdayCoalLyt;
    private View dayHeatLyt,monthHeatLyt;
    private View group_product_detectnum_lnr;
    private  TextView group_product_detectnum;
    private View group_product_detectrate_lnr;
    private  TextView group_product_detectrate;
    private View group_product_detectsafedays_lnr;
    private  TextView group_product_detectsafedays;
    /**
     * Organisation resolved from App.ctx's org number in onActivityCreated; every click handler
     * and both requests use its getNo(), so it has to be set before initEvent and loadData run.
     */
    OrgEnum currentOrg;

    public GyGroupProductFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gy_group_product, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();

    }

    /**
     * Looks up six tappable blocks and six text views once and keeps them in fields, so the click
     * handlers and response callbacks can use them without searching the view tree again.
     */
    private void initView() {
        if (getView() != null) {
            group_product_detectnum_lnr = getView().findViewById(R.id.group_product_detectnum_lnr);
            group_product_detectnum = (TextView) getView().findViewById(R.id.group_product_detectnum);
            group_product_detectrate_lnr = getView().findViewById(R.id.group_product_detectrate_lnr);
            group_product_detectrate = (TextView) getView().findViewById(R.id.group_product_detectrate);
            group_product_detectsafedays_lnr = getView().findViewById(R.id.group_product_detectsafedays_lnr);
            group_product_detectsafedays = (TextView) getView().findViewById(R.id.group_product_detectsafedays);
            dayHeatLyt = getView().findViewById(R.id.fragment_group_consume_dayHeatLyt);
            dayHeatTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_dayHeatTxt);
            monthHeatLyt = getView().findViewById(R.id.fragment_group_consume_monthHeatLyt);
            mo0nthHeatTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_monthHeatTxt);
            yesterdayCoalLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayCoalLyt);
            yesterdayCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayCoalText);
        }
    }

    /**
     * Each tappable block opens a detail screen for currentOrg; the coal block goes to
     * FactoryCoalConsumptionactivity, and both heat blocks go to
     * FactoryGenerationCapacityactivity, told apart only by the second argument.
     */
    private void initEvent() {
        yesterdayCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(),0,"供电标煤耗",currentOrg.getNo());
            }
        });
        dayHeatLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 0, "供热量", currentOrg.getNo());
            }
        });
        monthHeatLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target screen and title as the daily heat block; only the second argument
                // differs, 1 here instead of 0.
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 1, "供热量", currentOrg.getNo());
            }
        });


        // The defect count and defect rate blocks open the same DetectIndexActivity, passing the
        // organisation number as the "orgno" extra.
        group_product_detectnum_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
                intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });

        group_product_detectrate_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
                intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });
        group_product_detectsafedays_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Starts the defect request first, then batches four targets into one PowerHttp call; every
     * target uses currentOrg, yesterday as both start and end, and a daily interval, and the
     * callback shows only the first returned value of each.
     */
    public void loadData() {
        getDefectIndex();
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        // The first constructor argument is matched against mbTargetId in the callback's switch,
        // so these exact strings, including "dayheatTxt" and "momthheatTxt", must stay identical
        // to the case labels or that figure is never filled.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayAQSCYXTS", TargetEnum.AQSCYXTS.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayCoalText", TargetEnum.GYBMH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayheatTxt", TargetEnum.GRL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        // This target uses the same yesterday-to-yesterday day range as the others even though its
        // value goes to the monthly heat text view.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("momthheatTxt", TargetEnum.GYYGRL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        PowerHttp.post(getActivity(),false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The response can arrive after the fragment's view is gone; returning here keeps
                // the callback from writing into text views that are no longer shown.
                if (getView() == null) {
                    return;
                }
                // Any other result string leaves every text as it was before this response.
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        // Target ids not listed here are ignored, and each case reads only element
                        // 0 of targetValues.
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayAQSCYXTS":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    // Parsing as double and then casting truncates toward zero, so
                                    // "12.7" shows as 12; going through double also accepts
                                    // decimal text that Integer.parseInt would reject.
                                    try {
                                        // A non-numeric safe-days value shows "0", and so does an
                                        // empty value list.
                                        int detectSafeDays = (int) Double.parseDouble(targetsResultBean.targetValues.get(0).targetVal);
                                        group_product_detectsafedays.setText(detectSafeDays + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        group_product_detectsafedays.setText("0");
                                    }
                                } else {
                                    group_product_detectsafedays.setText("0");
                                }
                                break;
                            case "yesterdayCoalText":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        // Parsed as float and shown with exactly two decimals:
                                        // "315.456" displays as 315.46 and "7" as 7.00; unparsable
                                        // text or an empty list falls back to "0.00", as in the
                                        // two heat cases below.
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        yesterdayCoalText.setText(new DecimalFormat("0.00").format(value));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayCoalText.setText("0.00");
                                    }
                                } else {
                                    yesterdayCoalText.setText("0.00");
                                }
                                break;
                            case "dayheatTxt":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayHeatTxt.setText(new DecimalFormat("0.00").format(value));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayHeatTxt.setText("0.00");
                                    }
                                } else {
                                    dayHeatTxt.setText("0.00");
                                }
                                break;
                            case "momthheatTxt":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        mo0nthHeatTxt.setText(new DecimalFormat("0.00").format(value));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mo0nthHeatTxt.setText("0.00");
                                    }
                                } else {
                                    mo0nthHeatTxt.setText("0.00");
                                }
                                break;
                        }
                    }
                }
            }

            // Failure is silent: all four texts keep their current contents.
            @Override
            public void fail() {

            }
        });
    }

    /**
     * Fetches the defect figures through a separate xUtils POST to the "getDefectInfo" URL, adding
     * currentOrg's number as "plantno" to the parameter set returned by App.ctx.getParams_2().
     */
    private void getDefectIndex() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno",currentOrg.getNo());
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDefectInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result",
                        "result = " + responseInfo.result);
                // The raw body is logged above, then parsed into DefectItem; only a "success"
                // result fills the views, taking the count as the string from getQXS().getDy() and
                // passing the rate through DataFormatUtil.format.
                DefectItem defectItem = JSON.parseObject(responseInfo.result,DefectItem.class);
                if("success".equals(defectItem.getResult())){
                    group_product_detectnum.setText(defectItem.getQXS().getDy());
                    group_product_detectrate.setText(DataFormatUtil.format(defectItem.getXQL().getYjrate()));
                }else{
                    // A Toast needs a Context, so when the fragment is detached the error is
                    // dropped without a message.
                    if (getActivity() == null)
                        return;
                    Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the connection message only while the fragment is
                // attached to an activity.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
