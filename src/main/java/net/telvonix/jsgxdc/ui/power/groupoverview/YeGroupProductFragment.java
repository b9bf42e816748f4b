/*
 * Shows safety and consumption indicators for the organisation returned by App.ctx.getOrgNo():
 * defect count and rate, safe-operation days, a coal figure and a plant power rate. loadData sends
 * two independent asynchronous requests. getDefectIndex posts to the "getDefectInfo" endpoint
 * through xUtils and parses the JSON into DefectItem, while a batched PowerHttp request fetches
 * three targets whose label strings are matched in its callback. The two responses can return in
 * either order and write to separate labels. onActivityCreated sets currentOrg, binds the views
 * and attaches handlers before loading, because the handlers and both requests read
 * currentOrg.getNo().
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
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryPowerGrnerationLoadctivity;
import net.telvonix.jsgxdc.ui.power.index.DetectIndexActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;

public class YeGroupProductFragment extends Fragment {

    //安全指标
    private View group_product_detectnum_lnr;
    /**
     * The defect-count row shares its click target with the defect-rate row; both open
     * DetectIndexActivity.
     */
    private TextView group_product_detectnum;

    private View group_product_detectrate_lnr;
    private TextView group_product_detectrate;


    private View group_product_detectsafedays_lnr;
    /**
     * Filled from the yesterdayAQSCYXTS target of the batched PowerHttp request.
     */
    private TextView group_product_detectsafedays;

    //综合指标  (供电标煤耗)
    private View yesterdayCoalLyt;
    /**
     * Filled from the yesterdayCoalText target; its row opens FactoryCoalConsumptionactivity.
     */
    private TextView yesterdayCoalText;

    //综合厂用电率
    private View yearCompleteLyt;
    /**
     * Filled from the monthzhcydl target, which the request asks for with a month interval.
     */
    private TextView yearCompleteText;


    /**
     * The organisation being shown, assigned in onActivityCreated before any handler or request
     * can read it.
     */
    OrgEnum currentOrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_ye_product, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before initEvent and loadData, both of which call currentOrg.getNo().
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();

    }

    /**
     * Binds rows and labels; when getView() is null nothing is bound and every field stays null.
     */
    private void initView() {
        if (getView() != null) {
            group_product_detectnum_lnr = getView().findViewById(R.id.group_product_detectnum_lnr);/*缺陷数*/
            group_product_detectnum = (TextView) getView().findViewById(R.id.group_product_detectnum);/*缺陷数*/
            group_product_detectrate_lnr = getView().findViewById(R.id.group_product_detectrate_lnr);/*缺陷率*/
            group_product_detectrate = (TextView) getView().findViewById(R.id.group_product_detectrate);/*缺陷率*/

            group_product_detectsafedays_lnr = getView().findViewById(R.id.group_product_detectsafedays_lnr);/*安全运行天数*/
            group_product_detectsafedays = (TextView) getView().findViewById(R.id.group_product_detectsafedays);/*安全运行天数*/

            yesterdayCoalLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayCoalLyt);
            yesterdayCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayCoalText);

            yearCompleteLyt = getView().findViewById(R.id.fragment_group_power_yearCompleteLyt);
            yearCompleteText = (TextView) getView().findViewById(R.id.fragment_group_power_yearCompleteText);
        }
    }

    private void initEvent() {
        //供电标煤耗
        yesterdayCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with mode 0, the title string and the organisation code; the plant power
                // rate row below does the same with FactoryPowerGrnerationLoadctivity. Handlers
                // read currentOrg at click time.
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(), 0, "供电标煤耗", currentOrg.getNo());
            }
        });

        //综合厂用电率
        yearCompleteLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryPowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "综合厂用电率", currentOrg.getNo());
            }
        });


        //缺陷数量
        group_product_detectnum_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and rate rows build identical intents, so both open the same screen
                // with the organisation code under the "orgno" extra.
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
                intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });

        //缺陷率
        group_product_detectrate_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetectIndexActivity.class);
                intent.putExtra("orgno", currentOrg.getNo());
                getActivity().startActivity(intent);
            }
        });

        //安全运行天数
        group_product_detectsafedays_lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Fires the defect request first and then builds and posts the batched request; neither one
     * waits for the other. All three targets use CustomUtil.getYesterday() as both start and end,
     * and only monthzhcydl uses a month interval.
     */
    public void loadData() {

        getDefectIndex();

        PowerRequestItem powerRequestItem = new PowerRequestItem();
        //安全生产运行天数
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayAQSCYXTS", TargetEnum.AQSCYXTS.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        //综合厂用电率
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthzhcydl", TargetEnum.ZHCYDLBD.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.month));
        //供电标煤耗
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayCoalText", TargetEnum.BMH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        // fail() is empty, so after a failed post the three labels keep their layout text.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Skips updates once the fragment's view is gone, because the response can arrive
                // after the user has left.
                if (getView() == null) return;
                // A response without "success" changes nothing.
                if (result.result.equals("success")) {

                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayAQSCYXTS": {
                                // A null or non-numeric value shows "0". An empty value list also
                                // shows "0".
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        // Parsed as a double and cast to int, which truncates
                                        // toward zero, so "123.9" shows as "123".
                                        int value = (int) Double.parseDouble(targetsResultBean.targetValues.get(0).targetVal);
                                        group_product_detectsafedays.setText(value+"");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        group_product_detectsafedays.setText("0");

                                    }
                                } else {
                                    group_product_detectsafedays.setText("0");
                                }

                                break;
                            }

                            case "yesterdayCoalText": {
                                // Unlike the power-fragment labels, an empty list here still
                                // writes a default value, "0.00".
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Always two decimals, so 305.4 displays as "305.40" and
                                        // 305 as "305.00".
                                        yesterdayCoalText.setText(new DecimalFormat("0.00").format(value));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayCoalText.setText("0.00");

                                    }
                                } else {
                                    yesterdayCoalText.setText("0.00");
                                }

                                break;
                            }
                            case "monthzhcydl": {
                                // An empty value list leaves this label unchanged, and a parse
                                // failure shows "0"; display formatting is handled by
                                // DataFormatUtil.format.
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        double yearPowerPlanValue = Double.parseDouble(targetsResultBean.targetValues.get(0).targetVal);
                                        yearCompleteText.setText(DataFormatUtil.format(Double.valueOf(yearPowerPlanValue)) + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yearCompleteText.setText("0");

                                }

                                break;
                            }

                        }
                    }
                }
            }

            @Override
            public void fail() {
            }
        });


    }


    /**
     * Adds the organisation code as the "plantno" body parameter to the shared parameters from
     * App.ctx.getParams_2(), then shows the outcome either in the defect labels or as a toast.
     */
    private void getDefectIndex() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", currentOrg.getNo());
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDefectInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result", "result = " + responseInfo.result);
                // Returns before parsing when the view is gone, so a late response arriving after
                // the user leaves writes nothing.
                if (getView() == null) return;

                DefectItem defectItem = JSON.parseObject(responseInfo.result, DefectItem.class);
                // Putting the literal first means a null result field falls through to the error
                // toast instead of throwing.
                if ("success".equals(defectItem.getResult())) {
                    // The count label receives getDy() unchanged, while the rate is passed through
                    // DataFormatUtil.format.
                    group_product_detectnum.setText(defectItem.getQXS().getDy());
                    group_product_detectrate.setText(DataFormatUtil.format(defectItem.getXQL().getYjrate()));
                } else {
                    Toast.makeText(getActivity(), "数据错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A toast needs a Context, so a failure that arrives after the fragment is
                // detached is dropped without a message.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
