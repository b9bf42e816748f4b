/*
 * Shows six of yesterday's fuel figures for the user's current organization. It asks for all six
 * in one batched post, then writes each returned value into its own text view. onActivityCreated
 * resolves currentOrg, finds the views, attaches the click handlers and then loads the data, in
 * that order, because the handlers and the request both read currentOrg and the views. Each
 * request target carries a string id, and the response callback switches on that id to choose the
 * view, so the ids in loadData and the cases in success must match exactly.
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
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;

public class YeGroupConsumeFragment extends Fragment {


    /**
     * Set from the app's stored org number in onActivityCreated; the click handlers and every
     * request target read its number.
     */
    OrgEnum currentOrg;
    private LinearLayout yesterdayRetainCoalLyt;
    private TextView yesterdayRetainCoalText;
    private LinearLayout yesterdayconsumeCoalLyt;
    private TextView yesterdayconsumeCoalText;
    private LinearLayout incomecombustionLyt;
    private TextView incomecombustionTxt;
    private LinearLayout combustionRateLyt;
    private TextView combustionRateTxtTxt;
    private LinearLayout economiccombustionLyt;
    private TextView economiccombustionTxt;
    private LinearLayout economiccombustionRateLyt;
    private TextView economiccombustionRateTxtTxt;


    /**
     * Only inflates the layout; finding the views waits for onActivityCreated, where getView()
     * already returns this view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ye_group_consume, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // currentOrg has to be set before initEvent and loadData, because both call
        // currentOrg.getNo().
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();
    }

    /**
     * Finds every row layout and value view once and keeps them in fields. When getView() is null
     * the fields stay null, and initEvent, which uses them without a check, depends on
     * onCreateView having returned a view.
     */
    private void initView() {
        if (getView() != null) {

            yesterdayRetainCoalLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_yesterdayRetainCoalLyt);
            yesterdayRetainCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayRetainCoalText);
            yesterdayconsumeCoalLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_yesterdayconsumeCoalLyt);
            yesterdayconsumeCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayconsumeCoalText);
            incomecombustionLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_income_combustionLyt);
            incomecombustionTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_income_combustionTxt);
            combustionRateLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_combustionRateLyt);
            combustionRateTxtTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_combustionRateTxt);
            economiccombustionLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_economic_combustionLyt);
            economiccombustionTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_economic_combustionTxt);
            economiccombustionRateLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_economic_combustionRateLyt);
            economiccombustionRateTxtTxt = (TextView) getView().findViewById(R.id.fragment_group_consume_economic_combustionRateTxt);

        }
    }

    /**
     * Only the retained-coal and coal-consumption rows respond to clicks. Each opens a detail
     * screen, passing 0, a title string and the current org number.
     */
    private void initEvent() {
        yesterdayRetainCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(),0,"存煤量",currentOrg.getNo());
            }
        });
        yesterdayconsumeCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(),0,"原煤消耗量",currentOrg.getNo());
            }
        });
    }

    /**
     * Builds one request with six targets, all for the current organization and all using
     * yesterday as both the start and end date with a daily interval. The first argument of each
     * TargetsBean is the id that comes back as mbTargetId in the response. The id
     * "incomecombustionRateTxt" is the one that fills combustionRateTxtTxt.
     */
    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRetainCoalText", TargetEnum.CML.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayconsumeCoalText", TargetEnum.YMXHL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("incomecombustionTxt", TargetEnum.JKMCSL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("incomecombustionRateTxt", TargetEnum.JKMCSBL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("economiccombustionTxt", TargetEnum.JJMCSL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("economiccombustionRateTxt", TargetEnum.JJMCSBL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        // Posted with false as its second flag; the response is handled in the callback below.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The response can arrive after the fragment's view is gone; returning here keeps
                // the callback from writing into views that are no longer shown.
                if (getView() == null)
                    return;
                // Any result other than "success" is ignored, and the views keep the text they
                // already had.
                if (result.result.equals("success")) {
                    // Only the first value of each target is used. An id that matches no case is
                    // skipped, because the switch has no default.
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayRetainCoalText":
                                try {
                                    // An empty value list shows the zero text in the same format
                                    // as a real value.
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // The raw figure is divided by 10000 and shown with two
                                        // decimals, so "123456" becomes 12.3456 and is displayed
                                        // as "12.35".
                                        yesterdayRetainCoalText.setText(new DecimalFormat("0.00").format(temp / 10000));
                                    } else {
                                        yesterdayRetainCoalText.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayRetainCoalText.setText("0.00");
                                }
                                break;
                            case "yesterdayconsumeCoalText":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Rounded to a whole number, so "1234.6" is shown as
                                        // "1235".
                                        yesterdayconsumeCoalText.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        yesterdayconsumeCoalText.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayconsumeCoalText.setText("0");
                                }
                                break;
                            case "incomecombustionTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Also shown as a whole number without scaling, using the
                                        // same zero fallbacks as the consumption figure.
                                        incomecombustionTxt.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        incomecombustionTxt.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    incomecombustionTxt.setText("0");
                                }
                                break;
                            case "incomecombustionRateTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Rate figures are shown as given with two decimals,
                                        // without the scaling used for retained coal, so "0.456"
                                        // is shown as "0.46".
                                        combustionRateTxtTxt.setText(new DecimalFormat("0.00").format(temp));
                                    } else {
                                        combustionRateTxtTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    combustionRateTxtTxt.setText("0.00");
                                }
                                break;
                            case "economiccombustionTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Whole-number formatting, with the same "0" fallbacks for
                                        // an empty list or a failed parse.
                                        economiccombustionTxt.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        economiccombustionTxt.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    economiccombustionTxt.setText("0");
                                }
                                break;
                            case "economiccombustionRateTxt":
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        // Two-decimal formatting like the other rate, with "0.00"
                                        // shown when there is no value or the value cannot be
                                        // parsed.
                                        economiccombustionRateTxtTxt.setText(new DecimalFormat("0.00").format(temp));
                                    } else {
                                        economiccombustionRateTxtTxt.setText("0.00");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    economiccombustionRateTxtTxt.setText("0.00");
                                }
                                break;
                        }
                    }
                }
            }

            // A failed request changes nothing, so the views keep the text from the layout or from
            // an earlier load.
            @Override
            public void fail() {
            }
        });
    }
}
