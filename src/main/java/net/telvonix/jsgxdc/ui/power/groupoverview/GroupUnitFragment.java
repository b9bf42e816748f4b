/*
 * Shows group-wide unit figures: installed capacity summed over three categories, and how many
 * units are running and how many are stopped. loadData builds a single PowerHttp request. It holds
 * one YXZT target for every organisation of type RANMEN, RANQI and SHUI, plus three yesterday
 * totals for QTBB_YE. The callback folds all results into local counters and then writes three
 * TextViews. Each of the three rows opens IndexHomeActivity with no extras.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.index.IndexHomeActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DateFormatUtil;

public class GroupUnitFragment extends Fragment {
    private View totalInstallLyt;
    private View runUnitLyt;
    private View stopUnitLyt;
    private TextView totalInstallText;
    private TextView runUnitText;
    private TextView stopUnitText;

    /**
     * Used only for the installed total. "#.##" keeps at most two decimals and drops trailing
     * zeros: 1234.567 shows as 1234.57, and 1200.0 as 1200.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_unit, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initEvent, because the listeners go onto the views it looks up;
        // the callback in loadData writes into its TextViews.
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        // The fields are set only when the fragment has a view; initEvent relies on them being
        // non-null.
        if (getView() != null) {
            totalInstallLyt = getView().findViewById(R.id.fragment_group_unit_totalInstallLyt);
            runUnitLyt = getView().findViewById(R.id.fragment_group_unit_runUnitLyt);
            stopUnitLyt = getView().findViewById(R.id.fragment_group_unit_stopUnitLyt);
            totalInstallLyt = getView().findViewById(R.id.fragment_group_unit_totalInstallLyt);
            totalInstallText = (TextView) getView().findViewById(R.id.fragment_group_unit_totalInstallText);
            runUnitText = (TextView) getView().findViewById(R.id.fragment_group_unit_runUnitText);
            stopUnitText = (TextView) getView().findViewById(R.id.fragment_group_unit_stopUnitText);
        }
    }

    private void initEvent() {
        // All three rows open the same activity and pass no organisation or row id.
        totalInstallLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexHomeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        runUnitLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexHomeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        stopUnitLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexHomeActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        // Adds one target per organisation of this type. The type name is the target id, so every
        // result for these organisations matches the same switch case and adds into the same pair
        // of counters.
        for (OrgEnum org : OrgEnum.getOrgArrayByType(OrgTypeEnum.RANMEN)) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean(OrgTypeEnum.RANMEN.name(), TargetEnum.YXZT.name(), org.getNo(), "-1", DateFormatUtil.getNowTimeString(), DateFormatUtil.getNowTimeString(), IntervalEnum.invalid));
        }
        for (OrgEnum org : OrgEnum.getOrgArrayByType(OrgTypeEnum.RANQI)) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean(OrgTypeEnum.RANQI.name(), TargetEnum.YXZT.name(), org.getNo(), "-1", DateFormatUtil.getNowTimeString(), DateFormatUtil.getNowTimeString(), IntervalEnum.invalid));
        }
        for (OrgEnum org : OrgEnum.getOrgArrayByType(OrgTypeEnum.SHUI)) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean(OrgTypeEnum.SHUI.name(), TargetEnum.YXZT.name(), org.getNo(), "-1", DateFormatUtil.getNowTimeString(), DateFormatUtil.getNowTimeString(), IntervalEnum.invalid));
        }
        // The three totals use distinct ids so the switch can keep them apart. Each asks for
        // yesterday's value for QTBB_YE with a day interval.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("totalRanmeiText", TargetEnum.RMJZZZJ.name(), OrgEnum.QTBB_YE.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("totalRanqiText", TargetEnum.RQJZZZJ.name(), OrgEnum.QTBB_YE.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("totalShuidianText", TargetEnum.SDJZZZJ.name(), OrgEnum.QTBB_YE.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The counters are local, so each response counts from zero and does not add to an
                // earlier load.
                if (result.result.equals("success")) {
                    int runRanmeiNum = 0;
                    int stopRanmeiNum = 0;
                    int runRanqiNum = 0;
                    int stopRanqiNum = 0;
                    int runShuidianNum = 0;
                    int stopShuidianNum = 0;

                    float ranmeiTotalNum = 0;
                    float ranqiTotalNum = 0;
                    float shuidianTotalNum = 0;

                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "RANMEN":
                                for (PowerRequestResult.TargetsResultBean.TargetValuesBean targetValuesBean : targetsResultBean.targetValues) {
                                    try {
                                        // A value below 0.05 counts the unit as stopped, and
                                        // anything else as running: 0.04 is stopped and 0.05 is
                                        // running. A null or non-numeric value throws, is logged,
                                        // and counts in neither group, so running plus stopped can
                                        // be fewer than the organisations asked for.
                                        if (Float.parseFloat(targetValuesBean.targetVal) < 0.05) {
                                            stopRanmeiNum++;
                                        } else {
                                            runRanmeiNum++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "RANQI":
                                for (PowerRequestResult.TargetsResultBean.TargetValuesBean targetValuesBean : targetsResultBean.targetValues) {
                                    try {
                                        // The RANQI units use the same 0.05 split.
                                        if (Float.parseFloat(targetValuesBean.targetVal) < 0.05) {
                                            stopRanqiNum++;
                                        } else {
                                            runRanqiNum++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                break;
                            case "SHUI":
                                for (PowerRequestResult.TargetsResultBean.TargetValuesBean targetValuesBean : targetsResultBean.targetValues) {
                                    try {

                                        // The same 0.05 split feeds the shuidian counters for SHUI
                                        // units.
                                        if (Float.parseFloat(targetValuesBean.targetVal) < 0.05) {
                                            stopShuidianNum++;
                                        } else {
                                            runShuidianNum++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "totalRanmeiText":
                                // Only the first value is read. An empty list or an unparseable
                                // value leaves this total at 0, and that 0 still goes into the
                                // sum.
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        ranmeiTotalNum = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "totalRanqiText":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        ranqiTotalNum = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "totalShuidianText":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {

                                        shuidianTotalNum = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                        }
                    }
                    // Adds the three yesterday totals: 600.5 + 300.25 + 99.25 = 1000.0, which
                    // "#.##" shows as 1000.
                    totalInstallText.setText(decimalFormat.format(ranmeiTotalNum + ranqiTotalNum + shuidianTotalNum));
                    // The running and stopped labels each add the three categories' counts
                    // together.
                    runUnitText.setText(String.valueOf(runRanmeiNum + runRanqiNum + runShuidianNum));
                    stopUnitText.setText(String.valueOf(stopRanmeiNum + stopRanqiNum + stopShuidianNum));
                }
            }

            @Override
            public void fail() {}
        });
    }
}
