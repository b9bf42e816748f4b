/*
 * Shows two figures for the current organisation, both fetched in one PowerHttp.post request dated
 * yesterday: an RJHGQL value at day interval and an RSJGQL value at month interval.
 * onActivityCreated resolves currentOrg, finds the two layouts and TextViews, attaches click
 * listeners and then calls loadData. The loadData callback matches each result to a TextView by
 * the ID given in its request target.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;

public class TRQGroupPowerFragment extends Fragment {
    private View yesterdayPowerLyt;
    private TextView yesterdayPowerText;
    private View yearCompleteLyt;
    private TextView yearCompleteText;

    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Up to two decimals with trailing zeros dropped; it is used only for the yesterday figure.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    OrgEnum currentOrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trq_group_power, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadData, which reads its number.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());

        // initEvent uses the layouts that initView finds, so initView must run first.
        initView();
        initEvent();

        loadData();
    }

    private void initView() {
        if (getView() != null) {
            yesterdayPowerLyt = getView().findViewById(R.id.fragment_group_power_yesterdayPowerLyt);
            yesterdayPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_yesterdayPowerText);
            yearCompleteLyt = getView().findViewById(R.id.fragment_group_power_yearCompleteLyt);
            yearCompleteText = (TextView) getView().findViewById(R.id.fragment_group_power_yearCompleteText);
        }
    }

    private void initEvent() {
        yesterdayPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        yearCompleteLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Public, but it reads currentOrg and the TextViews, so onActivityCreated must have run first.
     * Both targets use yesterday as start and end, and the second asks for a month interval.
     */
    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayPowerText", TargetEnum.RJHGQL.name(),
                currentOrg.getNo(), "",
                CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthzhcydl", TargetEnum.RSJGQL.name(),
                currentOrg.getNo(), "",
                CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.month));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {

            @Override
            public void success(PowerRequestResult result) {
                // Returns if the view is gone, so a late response does not touch TextViews that no
                // longer exist.
                if (getView() == null) {
                    return;
                }
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayPowerText": {
                                // An empty list leaves the text unchanged and a value that does
                                // not parse shows "0"; e.g. "7.0" shows "7".
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float zrfdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        yesterdayPowerText.setText(decimalFormat.format(zrfdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayPowerText.setText("0");
                                    }
                                }
                            }
                            break;
                            case "monthzhcydl": {
                                // The try also wraps the size check, but the outcome matches the
                                // case above: no values leaves the text unchanged and a parse
                                // failure shows "0". Here the value is formatted by DataFormatUtil
                                // instead of decimalFormat.
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        double yearPowerPlanValue = Double.parseDouble(targetsResultBean.targetValues.get(0).targetVal);
                                        yearCompleteText.setText(DataFormatUtil.format(yearPowerPlanValue) + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yearCompleteText.setText("0");
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // A failed request leaves both texts unchanged.
            @Override
            public void fail() {

            }
        });
    }
}
