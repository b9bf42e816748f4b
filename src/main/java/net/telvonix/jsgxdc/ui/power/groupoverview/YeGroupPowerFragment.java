/*
 * Shows six group-level figures for the organisation returned by App.ctx.getOrgNo(): three
 * generation values and three load-rate values. onActivityCreated resolves that organisation into
 * currentOrg, binds the widgets, attaches click handlers and then sends one batched PowerHttp
 * request, in that order because each later step reads fields the earlier ones fill. The request
 * tags each target with a label string, and the success callback switches on that same string to
 * choose which TextView to fill, formatting numbers with the shared decimalFormat. Clicking a day,
 * month or year row opens a detail screen for the same organisation code.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryCapacityRateActivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DateUtil;

public class YeGroupPowerFragment  extends Fragment {
    /**
     * Clickable containers for the generation rows; each one opens
     * FactoryGenerationCapacityactivity with its own mode index.
     */
    private View dayPowerLyt;
    private View monthPowerLyt;
    private View yearPowerLyt;

    /**
     * Clickable containers for the load-rate rows; each one opens FactoryCapacityRateActivity with
     * its own mode index.
     */
    private View dayLoadLyt;
    private View monthLoadLyt;
    private View yearLoadLyt;

    private TextView dayPowerText;
    private TextView monthPowerText;
    private TextView yearPowerText;
    private TextView dayLoadText;
    private TextView monthLoadText;
    private TextView yearLoadText;
    /**
     * Keeps at most two fractional digits and drops trailing zeros, so 1234.567 shows as "1234.57"
     * and 12.0 shows as "12".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * The organisation this fragment reports on. It is set once in onActivityCreated and read by
     * every click handler and by loadData, so it must be assigned before either of them runs.
     */
    OrgEnum currentOrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager adds the returned view
        // to container itself; widget lookups wait until onActivityCreated, when getView() returns
        // this view.
        return inflater.inflate(R.layout.fragment_ye_group_power, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resolved before initEvent and loadData, because their handlers and request are built
        // from currentOrg.getNo().
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        // initView must run before initEvent, which calls setOnClickListener on the fields that
        // initView fills.
        initView();
        initEvent();
        loadData();

    }

    /**
     * Looks up every row container and value label in the inflated layout; when getView() is null
     * the whole lookup is skipped and all of these fields stay null.
     */
    private void initView() {
        if (getView() != null) {
            //发电量
            dayPowerLyt = getView().findViewById(R.id.fragment_group_power_dayPowerLyt);
            monthPowerLyt = getView().findViewById(R.id.fragment_group_power_monthPowerLyt);
            yearPowerLyt = getView().findViewById(R.id.fragment_group_power_yearPowerLyt);

            //负荷率
            dayLoadLyt = getView().findViewById(R.id.fragment_group_power_dayLoadLyt);
            monthLoadLyt = getView().findViewById(R.id.fragment_group_power_monthLoadLyt);
            yearLoadLyt = getView().findViewById(R.id.fragment_group_power_yearLoadLyt);

            //发电量
            dayPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_dayPowerText);
            monthPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_monthPowerText);
            yearPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_yearPowerText);

            //负荷率
            dayLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_dayLoadText);
            monthLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_monthLoadText);
            yearLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_yearLoadText);
        }
    }

    /**
     * Each listener reads currentOrg when it is clicked, not when it is attached, so it sends
     * whatever organisation the field holds at that moment.
     */
    private void initEvent() {
        //发电量
        dayPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day, month and year rows pass 0, 1 and 2 respectively, together with the
                // same title string and organisation code.
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 0, "发电量", currentOrg.getNo());

            }
        });
        monthPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 1, "发电量", currentOrg.getNo());

            }
        });
        yearPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 2, "发电量", currentOrg.getNo());
            }
        });

        //负荷率
        dayLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load-rate rows pass the same 0, 1 and 2 indexes as the generation rows, but
                // take no title argument.
                FactoryCapacityRateActivity.goMyActivity(getActivity(), 0, currentOrg.getNo());

            }
        });
        monthLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryCapacityRateActivity.goMyActivity(getActivity(), 1, currentOrg.getNo());

            }
        });
        yearLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryCapacityRateActivity.goMyActivity(getActivity(), 2, currentOrg.getNo());
            }
        });
    }

    /**
     * Builds one request holding six targets, each using the current organisation code and the
     * same DateUtil.getDay(-1) value as both start and end, and sends them in a single post. Only
     * the yearPowerText target asks for a month interval; the other five use day. The first
     * TargetsBean argument is the label the callback switches on, so a label changed here needs
     * its matching case changed too.
     */
    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        //昨日发电量
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayPowerText", TargetEnum.FDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        //本月发电量
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthPowerText", TargetEnum.QCYFDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        //年发电量
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yearPowerText", TargetEnum.NFDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.month));
        //昨日负荷率
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayLoadText", TargetEnum.FHL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        //月累计负荷率
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthLoadText", TargetEnum.FHLYJ.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        //年累计负荷率
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yearLoadText", TargetEnum.FHLNJ.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));

        // Results arrive asynchronously. fail() does nothing, so a failed request leaves every
        // label showing its layout text.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The view may be gone by the time the response arrives, for example after the
                // user navigates away, so labels are written only while a view still exists.
                if (getView() == null) return;
                // Any result other than "success" is ignored, and no label changes.
                if (result.result.equals("success")) {

                    // Each returned target fills one label from the first entry of targetValues
                    // only, and the switch skips any label it does not recognise. If a label
                    // appears twice, the later entry wins.
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            case "yesterdayPowerText": {
                                // An empty value list leaves the label untouched; a null or
                                // non-numeric value is caught and shows "0".
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        // Parsed as a float and then rounded by decimalFormat, so
                                        // "356.789" displays as "356.79".
                                        float zrfdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayPowerText.setText(decimalFormat.format(zrfdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayPowerText.setText("0");
                                    }
                                }
                                break;
                            }
                            case "monthPowerText": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float zrswdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);

                                        monthPowerText.setText(decimalFormat.format(zrswdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        monthPowerText.setText("0");

                                    }
                                }

                                break;
                            }
                            case "yearPowerText": {
                                // The try here also encloses the size check, but the outcome is
                                // the same as in the other cases: an empty list keeps the old text
                                // and an unparseable value shows "0".
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float yearPowerPlanValue = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        yearPowerText.setText(decimalFormat.format(yearPowerPlanValue));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yearPowerText.setText("0");

                                }

                                break;
                            }

                            case "dayLoadText": {
                                // Load rates follow the same rules as generation: only the first
                                // value is used, with at most two decimals, "0" for a bad value
                                // and no change for an empty list.
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float zrfdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayLoadText.setText(decimalFormat.format(zrfdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayLoadText.setText("0");
                                    }
                                }
                                break;
                            }
                            case "monthLoadText": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float zrswdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);

                                        monthLoadText.setText(decimalFormat.format(zrswdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        monthLoadText.setText("0");

                                    }
                                }

                                break;
                            }
                            case "yearLoadText": {
                                try {
                                    if (targetsResultBean.targetValues.size() > 0) {
                                        float yearLoadValue = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        yearLoadText.setText(decimalFormat.format(yearLoadValue));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yearLoadText.setText("0");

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
}
