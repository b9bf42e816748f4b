/*
 * Shows yesterday's generation and on-grid figures and a monthly figure for the organisation that
 * App.ctx.getOrgNo() resolves to. It follows the same sequence: resolve currentOrg, bind three row
 * and text pairs, attach listeners that open detail activities, and post one request with three
 * targets. The success callback routes each returned value to its TextView by matching the target
 * id.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryPowerGrnerationLoadctivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.util.DataFormatUtil;

public class GroupPowerFragment extends Fragment {
    /**
     * Set in onActivityCreated before initView, initEvent and loadData run. The listeners and the
     * request all read its number.
     */
    OrgEnum currentOrg;

    private View yesterdayPowerLyt;
    private TextView yesterdayPowerText;

    private View yesterdayNetLyt;
    private TextView yesterdayNetText;

    private View yearCompleteLyt;
    private TextView yearCompleteText;


    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Shows at most two decimals and drops trailing zeros: 1234.5 shows as "1234.5" and 1234.0 as
     * "1234". The one instance is shared by both yesterday cases.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_power, container, false);//LayoutInflater 布局加载器
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // currentOrg must be set before loadData builds targets from it. initView must precede
        // initEvent, which calls methods on the bound row views.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();

    }

    private void initView() {
        // When there is no view, the fields stay null and initEvent cannot attach listeners.
        if (null != getView()) {
            yesterdayPowerLyt = getView().findViewById(R.id.fragment_group_power_yesterdayPowerLyt);
            yesterdayPowerText = (TextView) getView().findViewById(R.id.fragment_group_power_yesterdayPowerText);

            yesterdayNetLyt = getView().findViewById(R.id.fragment_group_power_yesterdayNetLyt);
            yesterdayNetText = (TextView) getView().findViewById(R.id.fragment_group_power_yesterdayNetText);

            yearCompleteLyt = getView().findViewById(R.id.fragment_group_power_yearCompleteLyt);
            yearCompleteText = (TextView) getView().findViewById(R.id.fragment_group_power_yearCompleteText);
        }
    }


    private void initEvent() {
        // The first two rows open FactoryGenerationCapacityactivity and the third opens
        // FactoryPowerGrnerationLoadctivity. Each call passes 0, a title string and the
        // organisation number.
        yesterdayPowerLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 0, "发电量", currentOrg.getNo());
            }
        });
        yesterdayNetLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 0, "上网电量", currentOrg.getNo());
            }
        });
        yearCompleteLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryPowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "综合厂用电率", currentOrg.getNo());
            }
        });
    }

    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayPowerText", TargetEnum.FDL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayNetText", TargetEnum.SWDL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        // This target uses the month interval while still passing yesterday as both start and end.
        // Its id "monthzhcydl" feeds yearCompleteText.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("monthzhcydl", TargetEnum.ZHCYDLBD.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.month));
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Updates are skipped when the view is gone or the response's result field is not
                // "success".
                if (getView() != null && result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResult : result.targetsResult) {
                        switch (targetsResult.mbTargetId) {
                            case "yesterdayPowerText":
                                // An empty targetValues list leaves the text unchanged here,
                                // whereas the consumption screen writes a zero placeholder. Only a
                                // parse failure writes "0".
                                if (targetsResult.targetValues.size() > 0) {
                                    try {
                                        float zrfdl = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        yesterdayPowerText.setText(decimalFormat.format(zrfdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayPowerText.setText("0");
                                    }
                                }
                                break;
                            case "yesterdayNetText":
                                if (targetsResult.targetValues.size() > 0) {
                                    try {
                                        float zrswdl = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        yesterdayNetText.setText(decimalFormat.format(zrswdl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayNetText.setText("0");
                                    }
                                }
                                break;
                            case "monthzhcydl":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        // Parsed as a double and passed to DataFormatUtil.format.
                                        // Concatenating with "" turns its result into the String
                                        // set on the view. An empty list leaves the text as it
                                        // was.
                                        double yearPowerPlanValue = Double.parseDouble(targetsResult.targetValues.get(0).targetVal);
                                        yearCompleteText.setText(DataFormatUtil.format(yearPowerPlanValue) + "");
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

            // Failure updates nothing, so the three texts keep their previous content.
            @Override
            public void fail() {

            }
        });
    }

}
