/*
 * Shows two lists of per-station values for yesterday for the organisation held by App.ctx: a main
 * ListView with a header, and a second list embedded in that ListView's footer. Both use
 * TrqGroupConsumeAdapter and are fed from a single PowerHttp batch of four targets. The targets
 * work in pairs: the first of each pair creates one TrqGroupConsumeBean per returned value, and
 * the second fills the approve field of the bean at the same position. The first member of a pair
 * therefore has to be handled before the second. Rows from the first pair go to the main list and
 * rows from the second pair go to the footer list.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.view.ExpandListView;

/**
 * 天然气单耗 Fragment
 */
public class TRQGroupConsumeFragment extends Fragment {

    OrgEnum currentOrg;
    TrqGroupConsumeAdapter footAdapter;
    TrqGroupConsumeAdapter formAdapter;
    ListView ListView;
    ExpandListView footListView;

    public TRQGroupConsumeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_trq_group_consume, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentOrg = OrgEnum.getOrgEnum(App.ctx.getOrgNo());
        initView();
        loadData();

    }

    /**
     * The header and footer are added before setAdapter, an order that older ListView versions
     * require; the footer carries its own list and adapter, built by initListFooter.
     */
    private void initView() {
        if (getView() != null) {
            ListView = (ListView) getView().findViewById(R.id.good_form_listview);
            View listHeader = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trq_group_consume_header, null);
            ListView.addHeaderView(listHeader);
            ListView.addFooterView(initListFooter());
            formAdapter = new TrqGroupConsumeAdapter();
            ListView.setAdapter(formAdapter);
        }
    }

    private View initListFooter() {
        View listFooter = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trq_group_consume_footer, null);
        footListView = (ExpandListView) listFooter.findViewById(R.id.good_footer_listview);
        footAdapter = new TrqGroupConsumeAdapter();
        footListView.setAdapter(footAdapter);
        return listFooter;
    }

    /**
     * Reused across loads: each successful response clears both lists and refills them before
     * handing them to the adapters.
     */
    List<TrqGroupConsumeBean> rows = new ArrayList<>();
    List<TrqGroupConsumeBean> footrows = new ArrayList<>();
    public void loadData() {
        PowerRequestItem powerRequestItem = new PowerRequestItem();
        // The ids in the first argument are matched against the case labels in the callback, and
        // the callback pairs RJHGQL with RSJGQL and RJHJQL with RSJJQL by position within their
        // value lists.
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRJHGQL", TargetEnum.RJHGQL.name(), currentOrg.getNo(), "-1", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRPZGQL", TargetEnum.RSJGQL.name(), currentOrg.getNo(), "-1", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRJHJQL", TargetEnum.RJHJQL.name(), currentOrg.getNo(), "-1", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        powerRequestItem.targets.add(new PowerRequestItem.TargetsBean("yesterdayRPZJQL", TargetEnum.RSJJQL.name(), currentOrg.getNo(), "-1", CustomUtil.getYesterday(), CustomUtil.getYesterday(), IntervalEnum.day));
        PowerHttp.post(getActivity(),false, powerRequestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                if (getView() == null) {
                    return;
                }
                if (result.result.equals("success")) {
                    // Clearing happens only on a "success" result, so any other response leaves
                    // the previous rows in place.
                    rows.clear();
                    footrows.clear();
                    for (PowerRequestResult.TargetsResultBean targetsResultBean : result.targetsResult) {
                        switch (targetsResultBean.mbTargetId) {
                            // Builds one row per value: targetKey becomes station, targetOther
                            // becomes orgname and targetVal becomes apply.
                            case "yesterdayRJHGQL":
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                            TrqGroupConsumeBean formbean = new TrqGroupConsumeBean();
                                            formbean.station = targetsResultBean.targetValues.get(i).targetKey;
                                            formbean.orgname = targetsResultBean.targetValues.get(i).targetOther;
                                            formbean.apply = targetsResultBean.targetValues.get(i).targetVal;
                                            rows.add(formbean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case "yesterdayRPZGQL": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                            // Pairs by index with the rows built in the
                                            // "yesterdayRJHGQL" case, so that target must come
                                            // earlier in targetsResult. If this list is longer
                                            // than rows, or arrives first, rows.get throws, the
                                            // catch logs it, and the remaining approve values stay
                                            // unset.
                                            TrqGroupConsumeBean formbean = rows.get(i);
                                            formbean.approve = targetsResultBean.targetValues.get(i).targetVal;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                            // Same construction as the main-list case, but these rows go to
                            // footrows for the footer list.
                            case "yesterdayRJHJQL": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                            TrqGroupConsumeBean formbean = new TrqGroupConsumeBean();
                                            formbean.station = targetsResultBean.targetValues.get(i).targetKey;
                                            formbean.orgname = targetsResultBean.targetValues.get(i).targetOther;
                                            formbean.apply = targetsResultBean.targetValues.get(i).targetVal;
                                            footrows.add(formbean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                            case "yesterdayRPZJQL": {
                                if (targetsResultBean.targetValues.size() > 0) {
                                    try {
                                        for (int i = 0; i < targetsResultBean.targetValues.size(); i++) {
                                            // Indexed pairing with footrows, under the same
                                            // ordering and length rule as the main list's approve
                                            // values.
                                            TrqGroupConsumeBean formbean = footrows.get(i);
                                            formbean.approve = targetsResultBean.targetValues.get(i).targetVal;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // The adapters receive their lists only after all four targets are handled.
                    formAdapter.setObjects(rows);
                    footAdapter.setObjects(footrows);
                }
            }

            // Failure does nothing; both lists keep their current rows.
            @Override
            public void fail() {

            }
        });
    }

}
