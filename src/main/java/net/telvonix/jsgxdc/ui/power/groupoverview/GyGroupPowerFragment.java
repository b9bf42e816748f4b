/*
 * Shows six electricity indicators for the current organisation, each as a number plus a row that
 * can be tapped to open a detail activity. After the activity is created, it resolves the
 * organisation, binds six row views and six text views, attaches the row listeners and posts one
 * batch request. The reply is matched back to the text views by the id string sent with each
 * entry. Values are parsed as floats and formatted with at most two decimals. The organisation
 * field is read by both the listeners and the request, so onActivityCreated sets it before calling
 * initEvent and loadData.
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
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryPowerGrnerationLoadctivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DateUtil;

public class GyGroupPowerFragment extends Fragment {

    private View dayPowerLyt;
    private View monthPowerLyt;
    private View yearPowerLyt;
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
     * Set in onActivityCreated from the app context's organisation number. The click listeners and
     * loadData both read it, so it is null until that callback has run.
     */
    OrgEnum currentOrg;
    /**
     * Shared by all six result cases. The # pattern drops trailing zeros and a bare decimal point,
     * so 3.0 shows as 3 and 1234.5 as 1234.5, while 0.125 rounds half-even to 0.12.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gy_group_power, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: currentOrg is used by the listeners and the request, and initEvent needs
        // the row views that initView binds.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();
    }

    private void initView() {
        // getView() is the view from onCreateView, which has already run by onActivityCreated. If
        // it were null, all twelve fields would stay null.
        if (getView() != null) {
            // The rows are kept as plain View because they only receive click listeners. The
            // values go to the TextView fields.
            dayPowerLyt = getView().findViewById(R.id.fragment_group_power_dayPowerLyt);
            monthPowerLyt = getView().findViewById(R.id.fragment_group_power_monthPowerLyt);
            yearPowerLyt = getView().findViewById(R.id.fragment_group_power_yearPowerLyt);

            dayLoadLyt = getView().findViewById(R.id.fragment_group_power_dayLoadLyt);
            monthLoadLyt = getView().findViewById(R.id.fragment_group_power_monthLoadLyt);
            yearLoadLyt = getView().findViewById(R.id.fragment_group_power_yearLoadLyt);

            dayPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_dayPowerText);
            monthPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_monthPowerText);
            yearPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_yearPowerText);
            dayLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_dayLoadText);
            monthLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_monthLoadText);
            yearLoadText = (TextView) getView().findViewById(R.id.fragment_group_power_yearLoadText);
        }
    }

    private void initEvent() {
        // The day rows pass 0 and the month rows pass 1 to the same detail activity. Within each
        // pair the title string is the same, so the two rows differ only in the int argument.
        dayPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(GyGroupPowerFragment.this.getActivity(), 0, "发电量", currentOrg.getNo());
            }
        });

        monthPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(GyGroupPowerFragment.this.getActivity(), 1, "发电量", currentOrg.getNo());
            }
        });

        yearPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dayLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(GyGroupPowerFragment.this.getActivity(), 0, "上网电量", currentOrg.getNo());
            }
        });

        monthLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryGenerationCapacityactivity.goMyActivity(GyGroupPowerFragment.this.getActivity(), 1, "上网电量", currentOrg.getNo());
            }
        });

        // The last load row opens a different detail activity, with index 0, its own title string
        // and the current organisation number.
        yearLoadLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FactoryPowerGrnerationLoadctivity.goMyActivity(GyGroupPowerFragment.this.getActivity(), 0, "综合厂用电率", currentOrg.getNo());
            }
        });
    }

    public void loadData() {
        // All six entries share the organisation, and each uses the same date from
        // DateUtil.getDay(-1) as both start and end. Four entries use a day interval and the two
        // year entries use a month interval. The first argument is the id the callback switches
        // on. The day-power entry is sent as yesterdayPowerText but its value is shown in
        // dayPowerText.
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayPowerText", TargetEnum.FDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthPowerText", TargetEnum.QCYFDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yearPowerText", TargetEnum.SCCYDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.month));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("dayLoadText", TargetEnum.SWDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthLoadText", TargetEnum.YSWDL.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yearLoadText", TargetEnum.ZHCYDLBD.name(), currentOrg.getNo(), "", DateUtil.getDay(-1), DateUtil.getDay(-1), IntervalEnum.month));
        // The false flag is passed straight through to PowerHttp. All text updates happen in the
        // success callback.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Returns early once the fragment has lost its view, so a late reply does not
                // write into detached text views.
                if (getView() == null) {
                    return;
                }
                // Any result string other than "success" skips every update, and the texts keep
                // their previous values.
                if (result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        // Ids that match no case are ignored. Each case uses only the first entry
                        // of targetValues.
                        switch (targetsResultBean.mbTargetId) {
                            // The day and month cases check the list size before the try. An empty
                            // list leaves the text unchanged, while a targetVal that
                            // Float.parseFloat rejects shows 0. For example, "1234.50" shows as
                            // 1234.5.
                            case "yesterdayPowerText":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        float zrfdl = Float.parseFloat(targetsResultBean.targetValues.get(0).targetVal);
                                        dayPowerText.setText(decimalFormat.format(zrfdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        dayPowerText.setText("0");
                                    }
                                }
                                break;
                            case "monthPowerText":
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
                            // In the year cases the size check sits inside the try, but an empty
                            // list still produces no update. Only a parse failure or another
                            // exception inside the block shows 0.
                            case "yearPowerText":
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
                            case "dayLoadText":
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
                            case "monthLoadText":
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
                            // Same handling as the year-power case: an empty list leaves the text
                            // as it was, and an exception shows 0.
                            case "yearLoadText":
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

            // A failed request changes nothing, so every text view keeps what the layout or an
            // earlier load put there.
            @Override
            public void fail() {

            }
        });
    }

}
