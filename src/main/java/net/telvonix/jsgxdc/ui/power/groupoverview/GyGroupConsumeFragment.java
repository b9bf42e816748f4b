/*
 * Shows a set of gas-consumption indicators for the current organisation for a single day. After
 * the activity is created, it resolves the organisation from the app context, binds six text views
 * and six layouts, wires one click-through and posts one batch request. The reply is matched back
 * to each text view by the string id sent with its request entry, then parsed as a float and
 * formatted to four or two decimals. The organisation field is shared by the click handler and the
 * request, so it must be set before either of them runs. The view fields must be bound before the
 * listener is attached and before results are written.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryCoalConsumptionactivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;

public class GyGroupConsumeFragment extends Fragment {
    private LinearLayout yesterdayRetainCoalLyt;
    private TextView yesterdayGasText;
    private LinearLayout yesterdayconsumeCoalLyt;
    private TextView synthesizeGasText;
    private LinearLayout incomecombustionLyt;
    private TextView dayGasTxt;
    private LinearLayout combustionRateLyt;
    private TextView monthGasTxt;
    private LinearLayout economiccombustionLyt;
    private TextView dayAllowGasTxt;
    private LinearLayout economiccombustionRateLyt;
    private TextView dayGasHeatTxt;

    /**
     * Resolved from the app context's organisation number in onActivityCreated and read by both
     * the click handler and loadData, so it stays null until that callback has run.
     */
    OrgEnum currentOrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The false argument inflates without attaching to container, because the fragment manager
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gy_group_consume, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The organisation is resolved first because the listener from initEvent and the request
        // built in loadData both call currentOrg.getNo(). initView must come before initEvent
        // because the listener is set on a layout that initView looks up.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        // By onActivityCreated, getView() returns the view inflated in onCreateView. If it were
        // null, every field below would stay null.
        if (getView() != null) {
            // The layouts are the tappable rows and the text views receive the formatted values
            // from loadData. Some field names differ in wording from their ids, so check the id
            // itself when changing a row.
            yesterdayRetainCoalLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_yesterdayRetainCoalLyt);
            yesterdayGasText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayGasText);
            yesterdayconsumeCoalLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_yesterdayconsumeCoalLyt);
            synthesizeGasText = (TextView) getView().findViewById(R.id.fragment_group_consume_synthesizeGasText);
            incomecombustionLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_income_combustionLyt);
            dayGasTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_dayGasTxt);
            combustionRateLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_combustionRateLyt);
            monthGasTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_monthGasTxt);
            economiccombustionLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_economic_combustionLyt);
            dayAllowGasTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_dayAllowGasTxt);
            economiccombustionRateLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_economic_combustionRateLyt);
            dayGasHeatTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_dayGasHeatTxt);
        }
    }

    private void initEvent() {
        // Only this row is made clickable. It opens the coal-consumption activity with index 0, a
        // fixed title string and the current organisation number.
        yesterdayRetainCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryCoalConsumptionactivity.goMyActivity(GyGroupConsumeFragment.this.getActivity(), 0, "发电气耗", currentOrg.getNo());
            }
        });
    }

    public void loadData() {
        // Builds one request with six target entries, all for the same organisation and a single
        // day: start and end are both CustomUtil.getYesterday(), with a day interval. The first
        // argument of each entry is the id that the success callback switches on. If one side is
        // renamed without the other, that text view is never updated.
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayGasText", TargetEnum.BQH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("synthesizeGasText", TargetEnum.ZHQH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayGasTxt", TargetEnum.TRQL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthGasTxt", TargetEnum.YTRQL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayAllowGasTxt", TargetEnum.RPFQL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayGasHeatTxt", TargetEnum.TRQRZ.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        // The false flag is passed straight through to PowerHttp. Results are written only inside
        // the success callback below.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Returns early when the fragment no longer has a view, so a reply that lands
                // after the view is destroyed does not write into stale text views.
                if (getView() == null) {
                    return;
                }
                // Any result string other than "success" skips every update and leaves the
                // previous texts in place.
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        // Ids not listed here pass through without effect. Each case reads only
                        // the first element of targetValues and ignores the rest.
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayGasText":
                                // The first two ratios use four decimals, so 1.25 becomes 1.2500.
                                // An empty value list shows 0.0000. A null list, or a targetVal
                                // that Float.parseFloat rejects, lands in the catch and shows the
                                // same 0.0000.
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        yesterdayGasText.setText(new DecimalFormat("0.0000").format(value));
                                    } else {
                                        yesterdayGasText.setText("0.0000");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayGasText.setText("0.0000");
                                }
                                break;
                            case "synthesizeGasText":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        synthesizeGasText.setText(new DecimalFormat("0.0000").format(value));
                                    } else {
                                        synthesizeGasText.setText("0.0000");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    synthesizeGasText.setText("0.0000");
                                }
                                break;
                            // This case and the three after it use two decimals, so 12345.678
                            // shows as 12345.68. Missing or unparsable values show 0.00 by the
                            // same empty-list and catch paths as above.
                            case "dayGasTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayGasTxt.setText(new DecimalFormat("0.00").format(value));
                                    } else {
                                        dayGasTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dayGasTxt.setText("0.00");
                                }
                                break;
                            case "monthGasTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        monthGasTxt.setText(new DecimalFormat("0.00").format(value));
                                    } else {
                                        monthGasTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    monthGasTxt.setText("0.00");
                                }
                                break;
                            case "dayAllowGasTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayAllowGasTxt.setText(new DecimalFormat("0.00").format(value));
                                    } else {
                                        dayAllowGasTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dayAllowGasTxt.setText("0.00");
                                }
                                break;
                            case "dayGasHeatTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float value = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayGasHeatTxt.setText(new DecimalFormat("0.00").format(value));
                                    } else {
                                        dayGasHeatTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dayGasHeatTxt.setText("0.00");
                                }
                                break;
                        }
                    }
                }
            }

            // A failed request changes nothing, so the text views keep what the layout or an
            // earlier load put there.
            @Override
            public void fail() {

            }
        });
    }

}
