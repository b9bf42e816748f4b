/*
 * Shows the previous day's consumption figures for the organisation that App.ctx.getOrgNo()
 * resolves to. Only one of three sections (coal, gas or water) is visible, chosen by the
 * organisation's type. onActivityCreated sets currentOrg, then initView binds the views and sets
 * section visibility, initEvent makes rows open detail screens, and loadData posts a single
 * PowerHttp request. Each requested target carries an id that matches a case label in the success
 * callback. That callback writes each returned value into its TextView with a fixed number
 * pattern, or writes a zero placeholder when the value is absent or does not parse.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryCoalConsumptionactivity;
import net.telvonix.jsgxdc.ui.power.factorytarget.FactoryGenerationCapacityactivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;

public class GroupConsumeFragment extends Fragment {
    /**
     * Set once in onActivityCreated and read by initView, by the click listeners and by loadData.
     * It is null before that point, so none of those may run earlier.
     */
    OrgEnum currentOrg;
    /**
     * Container for the coal rows. It is shown only when the organisation type is RANMEN.
     */
    private LinearLayout groupconsumecoallnr;

    /**
     * This row is visible only for YEBB_YE. loadData still requests its value for every RANMEN
     * organisation, so the text is filled even while the row is hidden.
     */
    private LinearLayout yesterdayconsumeCoalLyt;
    private TextView yesterdayconsumeCoalText;

    private View yesterdayCoalLyt;
    private TextView yesterdayCoalText;

    private View yesterdaySupplyCoalLyt;
    private TextView yesterdaySupplyCoalText;

    private View yesterdayRetainCoalLyt;
    private TextView yesterdayRetainCoalText;

    /**
     * Container for the gas rows. It is shown only when the organisation type is RANQI.
     */
    private LinearLayout groupconsumegaslnr;

    private View yesterdayGasLyt;
    private TextView yesterdayGasText;

    private View yesterdayHotLyt;
    private TextView yesterdayHotText;


    /**
     * Container for the water rows. It is shown only for SHUI, and its two texts have no row views
     * or click listeners bound here.
     */
    private LinearLayout groupconsumewaterlnr;

    private TextView yesterdayWaterUpText;

    private TextView yesterdayWaterDownText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_group_consume, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. currentOrg must exist before initView reads its type for visibility
        // and before loadData branches on it. initView must run before initEvent, which calls
        // methods on the view fields that initView assigns.
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        initEvent();
        loadData();

    }

    private void initView() {
        // When getView() is null nothing is bound and every view field stays null, so the listener
        // setup in initEvent cannot proceed.
        if (null != getView()) {
            groupconsumecoallnr = (LinearLayout) getView().findViewById(R.id.group_consume_coallnr);

            yesterdayCoalLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayCoalLyt);
            yesterdayCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayCoalText);
            yesterdaySupplyCoalLyt = getView().findViewById(R.id.fragment_group_consume_yesterdaySupplyCoalLyt);
            yesterdaySupplyCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdaySupplyCoalText);
            yesterdayRetainCoalLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayRetainCoalLyt);
            yesterdayRetainCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayRetainCoalText);

            yesterdayconsumeCoalLyt = (LinearLayout) getView().findViewById(R.id.fragment_group_consume_yesterdayconsumeCoalLyt);
            yesterdayconsumeCoalText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayconsumeCoalText);
            // The comparison is against one specific organisation, not a type, so other RANMEN
            // organisations see the coal section without this row.
            yesterdayconsumeCoalLyt.setVisibility(currentOrg == OrgEnum.YEBB_YE ? View.VISIBLE : View.GONE);


            groupconsumegaslnr = (LinearLayout) getView().findViewById(R.id.group_consume_gaslnr);
            yesterdayGasLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayGasLyt);
            yesterdayHotLyt = getView().findViewById(R.id.fragment_group_consume_yesterdayHotLyt);
            yesterdayGasText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayGasText);
            yesterdayHotText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayHotText);

            groupconsumewaterlnr = (LinearLayout) getView().findViewById(R.id.group_consume_waterlnr);
            yesterdayWaterUpText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayWaterUpText);
            yesterdayWaterDownText = (TextView) getView().findViewById(R.id.fragment_group_consume_yesterdayWaterDownText);


            // These three checks use distinct type values, so at most one container is visible. If
            // the type is none of the three, all three sections are hidden.
            groupconsumecoallnr.setVisibility(currentOrg.getType() == OrgTypeEnum.RANMEN ? View.VISIBLE : View.GONE);
            groupconsumegaslnr.setVisibility(currentOrg.getType() == OrgTypeEnum.RANQI ? View.VISIBLE : View.GONE);
            groupconsumewaterlnr.setVisibility(currentOrg.getType() == OrgTypeEnum.SHUI ? View.VISIBLE : View.GONE);

        }
    }


    //跳转到四种不同详情
    private void initEvent() {
        // Each listener passes 0, a title string and currentOrg.getNo() to a static launcher. The
        // id is read when the row is tapped, not when the listener is created.
        yesterdayCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(), 0, "供电标煤耗", currentOrg.getNo());
            }
        });
        yesterdaySupplyCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The supply row opens FactoryGenerationCapacityactivity, unlike the other coal
                // and gas rows, which open FactoryCoalConsumptionactivity.
                FactoryGenerationCapacityactivity.goMyActivity(getActivity(), 0, "原煤供应量", currentOrg.getNo());
            }
        });
        yesterdayRetainCoalLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(), 0, "存煤量", currentOrg.getNo());
            }
        });

        yesterdayGasLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FactoryCoalConsumptionactivity.goMyActivity(getActivity(), 0, "发电气耗", currentOrg.getNo());
            }
        });
        yesterdayHotLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }


    /**
     * Builds a fresh request on every call, so calling it again re-queries and overwrites the
     * texts. Each target carries a result id, a TargetEnum name, the organisation number, an empty
     * string, CustomUtil.getYesterday() as both start and end, and a day interval.
     */
    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        //根据用户拿不同的数据
        if (currentOrg.getType() == OrgTypeEnum.RANMEN) {
            // The first argument must equal a case label in the success switch below. If either
            // side is renamed alone, the returned value is silently dropped.
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayCoalText", TargetEnum.BMH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdaySupplyCoalText", TargetEnum.YMGYL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRetainCoalText", TargetEnum.CML.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayconsumeCoalText", TargetEnum.YMXHL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        } else if (currentOrg.getType() == OrgTypeEnum.RANQI) {
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayGasText", TargetEnum.BQH.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayHotText", TargetEnum.GQL.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        } else if (currentOrg.getType() == OrgTypeEnum.SHUI) {
            // If the type matches none of the branches, the request is still posted with an empty
            // target list.
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayWaterUpText", TargetEnum.SSKSW.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
            powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayWaterDownText", TargetEnum.XSKSW.name(), currentOrg.getNo(), "", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));

        }
        // The callback may arrive after the user has left the screen, hence the view check inside
        // success.
        PowerHttp.post(getActivity(), false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // The guard skips all updates when the fragment's view is gone or the response's
                // result field is not "success".
                if (getView() != null && result.result.equals("success")) {
                    for (PowerRequestResult.TargetsResultBean targetsResult : result.targetsResult) {
                        // There is no default case, so returned ids that match no label are
                        // ignored and leave no trace.
                        switch (targetsResult.mbTargetId) {
                            case "yesterdayCoalText":
                                // Only the first entry of targetValues is shown. An empty list
                                // writes the "0.00" placeholder instead of leaving the layout
                                // text.
                                if (targetsResult.targetValues.size() > 0) {
                                    try {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        // Two fixed decimals: 312.456 becomes "312.46". A value
                                        // that fails to parse falls to the catch and shows "0.00".
                                        yesterdayCoalText.setText(new DecimalFormat("0.00").format(temp));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        yesterdayCoalText.setText("0.00");

                                    }
                                }else{
                                    yesterdayCoalText.setText("0.00");
                                }

                                break;
                            case "yesterdaySupplyCoalText":
                                // Unlike the previous case, the size check sits inside the try,
                                // but the outcome is the same: empty or unparsable input both end
                                // as the placeholder.
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        // Pattern "0" rounds to a whole number: 1234.6 becomes
                                        // "1235".
                                        yesterdaySupplyCoalText.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        yesterdaySupplyCoalText.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdaySupplyCoalText.setText("0");
                                }
                                break;
                            case "yesterdayRetainCoalText":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        // The parsed value is divided by 10000 before formatting:
                                        // 123456 becomes 12.3456 and shows as "12.35".
                                        yesterdayRetainCoalText.setText(new DecimalFormat("0.00").format(temp/10000f));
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
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        yesterdayconsumeCoalText.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        yesterdayconsumeCoalText.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayconsumeCoalText.setText("0");
                                }

                                break;
                            case "yesterdayGasText":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        // Four fixed decimals: 0.123456 shows as "0.1235". The
                                        // empty and failure placeholders use the same width.
                                        yesterdayGasText.setText(new DecimalFormat("0.0000").format(temp));
                                    } else {
                                        yesterdayGasText.setText("0.0000");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayGasText.setText("0.0000");
                                }

                                break;
                            case "yesterdayHotText":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        yesterdayHotText.setText(new DecimalFormat("0.0000").format(temp));
                                    } else {
                                        yesterdayHotText.setText("0.0000");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayHotText.setText("0.0000");
                                }

                                break;
                            case "yesterdayWaterUpText":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        // Whole-number display like the supply row, with "0" for
                                        // empty or bad input.
                                        yesterdayWaterUpText.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        yesterdayWaterUpText.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayWaterUpText.setText("0");
                                }


                                break;
                            case "yesterdayWaterDownText":
                                try {
                                    if (targetsResult.targetValues.size() > 0) {
                                        float temp = Float.parseFloat(targetsResult.targetValues.get(0).targetVal);
                                        yesterdayWaterDownText.setText(new DecimalFormat("0").format(temp));
                                    } else {
                                        yesterdayWaterDownText.setText("0");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    yesterdayWaterDownText.setText("0");
                                }

                                break;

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
