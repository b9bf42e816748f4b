/*
 * Shows an organisation's indicators as a table with one column per generating unit and one row
 * per target, and refreshes it from the power service. onActivityCreated reads the org's base
 * data, sizes the columns and wires up the list, the header and click handling. onResume hands
 * getNetData to a new FreshThread and onPause ends it, while pull-to-refresh calls getNetData
 * directly. getNetData makes sure base org/unit data is loaded, then getTargetsData posts the
 * request built by generateRequest. It rebuilds rows by walking the results in the same order the
 * request added them, and handlerState redraws the unit header with state colours.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.FreshListener;
import net.telvonix.jsgxdc.ui.power.constant.FreshThread;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.UnitTargetUtil;
import net.telvonix.jsgxdc.ui.power.network.BaseOrgBean;
import net.telvonix.jsgxdc.ui.power.network.BaseUnitBean;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.PixelUtils;

public class UnitIndexFragment extends Fragment {
    Context context;
    private String orgno = null;
    /**
     * Rows handed to the adapter. They are cleared and rebuilt on each successful response, and
     * the click listener reads them by the clicked list position.
     */
    private List<UnitTargetUtil.UnitTargetBean> rows = new ArrayList<>();
    private TextView unitindex_bz;
    private LinearLayout tableheadcontainer;
    private UnitIndexAdapter adapter;
    private XListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Column width in pixels, used for header cells and passed to the adapter. It starts at 100dp
     * and is recomputed in onActivityCreated only when the org has one to three units.
     */
    int cellwidth =  PixelUtils.dp2px(100);
    /**
     * Base data for orgno, or null while it isn't available. It is read in onActivityCreated and
     * again in every generateRequest, and its units list fixes the column order in the response
     * handler and handlerState.
     */
    BaseOrgBean orgBean=null;
    /**
     * A new thread is created in each onResume and ended in the matching onPause.
     */
    FreshThread freshThread;
    /**
     * Stores orgno in the arguments bundle that onActivityCreated reads back; without these
     * arguments getArguments() there returns null.
     */
    public static UnitIndexFragment getInstance(String orgno){
        UnitIndexFragment unitIndexFragment = new UnitIndexFragment();
        Bundle args = new Bundle();
        args.putString("orgno", orgno);
        unitIndexFragment.setArguments(args);
        return unitIndexFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unitindex, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orgno=getArguments().getString("orgno");
        context=getActivity();
        // Base data may not be loaded yet when the fragment starts. In that case orgBean stays
        // null here and cellwidth keeps its 100dp default, because it is not recomputed later.
        orgBean = App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if (orgBean != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // With one to three units, the columns share the screen width left after a 100dp first
            // column. For example, a 1080px screen where 100dp is 300px and two units gives (1080
            // - 300) / 2 = 390px. Zero units is excluded so nothing is divided by zero, and four
            // or more units keep 100dp.
            if (orgBean.units.size() <= 3 && orgBean.units.size() != 0) {
                cellwidth = ((dm.widthPixels) - PixelUtils.dp2px(100)) / orgBean.units.size();
            }
        }
        // initView has to run before onResume starts the refresh thread, because the response
        // handler uses the list, adapter, swipe layout and header container set up there.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        freshThread=new FreshThread(new FreshListener() {
            @Override
            public void fresh() {
                   getNetData();
            }
        });
    freshThread.start();
}

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refreshes while paused. A request already posted can still call back and
        // update the views.
        freshThread.end();
    }

    /**
     * Redraws the current rows without fetching. It does nothing before initView has created the
     * adapter.
     */
    public void refresh(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        //水平滚动view
        ObservableHorizontalScrollView header_hscroller = (ObservableHorizontalScrollView) getView().findViewById(R.id.unitindex_hscroller);
        tableheadcontainer = (LinearLayout) getView().findViewById(R.id.unitindex_tablehead_container);
        unitindex_bz = (TextView) getView().findViewById(R.id.unitindex_bz);
        // Only the QD_YE org replaces the first header label; other orgs keep the layout's text.
        if (orgno.equals(OrgEnum.QD_YE.getNo())) {
            unitindex_bz.setText("参数/汽机");
        }

        listView = (XListView) getView().findViewById(R.id.unitindex_listView);
        listView.setPullRefreshEnable(true);
        // Load-more is disabled, so onLoadMore is left empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The swipe layout only shows the spinner here; both success and fail turn it off
                // together with listView.stopRefresh.
                swipeRefreshLayout.setRefreshing(true);
             getNetData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The adapter gets the same cellwidth as the header cells, plus the header's horizontal
        // scroller.
        adapter = new UnitIndexAdapter(context, cellwidth, header_hscroller, new UnitIndexAdapter.ItemClickListener() {
            @Override
            public void onClick(int pos) {
                // pos indexes rows. The click is ignored when a row's id has no TargetEnum or its
                // enum is in none of the three groups below. Each activity that is started
                // receives orgno and targetid.
                UnitTargetUtil.UnitTargetBean targetBean = rows.get(pos);
                if (TargetEnum.getTargetEnum(targetBean.targetid) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("orgno", orgno);
                    intent.putExtra("targetid", targetBean.targetid);
                    switch (TargetEnum.getTargetEnum(targetBean.targetid)) {
                        case FDL:
                        case QCYFDL:
                        case NFDL:
                        case FDLSIS:
                            intent.setClass(context, IndexFDLActivity.class);
                            startActivity(intent);
                            break;
                        case YGGL:
                        case WGGL:
                        case ZYGGL:
                        case ZWGGL:
                            intent.setClass(context, IndexGLActivity.class);
                            startActivity(intent);
                            break;
                        case SO2ND:
                        case NOXND:
                        case YCND:
                            intent.setClass(context, IndexPFZBActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // Pull gestures arrive through XListView, so the layout's own swipe gesture is turned off.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Target ids for the per-unit generation block, in the order generateRequest sends them. The
     * fourth block, NFDL, is the one getTargetsData relabels and reformats.
     */
    String[] targetFDLs = {TargetEnum.FDLSIS.name(), TargetEnum.FDL.name(), TargetEnum.QCYFDL.name(), TargetEnum.NFDL.name()};
    /**
     * These arrays are parallel to targetFDLs and must keep the same length. FDLSIS uses today and
     * the others use yesterday. The dates are computed again in generateRequest for each
     * request.
     */
    String[] starttimes = {DateUtil.getDay(0), DateUtil.getDay(-1), DateUtil.getDay(-1), DateUtil.getDay(-1)};
    String[] endtimes = {DateUtil.getDay(0), DateUtil.getDay(-1), DateUtil.getDay(-1), DateUtil.getDay(-1)};
    /**
     * One interval per entry of targetFDLs; all four ask for daily values.
     */
    IntervalEnum[] intervals = {IntervalEnum.day, IntervalEnum.day, IntervalEnum.day, IntervalEnum.day};

    /**
     * Builds the request whose order getTargetsData relies on. Entry 0 is the running-state
     * target. For orgs 2398 and 3082 every target follows as a current value; for other orgs a
     * per-unit block for the four generation targets follows, then one entry per remaining target.
     * Expects App.ctx.baseOrgUnitData to be loaded, as getNetData ensures.
     */
    public PowerRequestItem generateRequest(){
        UnitTargetUtil unitTargetUtil = new UnitTargetUtil();
        List<UnitTargetUtil.UnitTargetBean> targets = unitTargetUtil.getUnitTargets(orgno);
        BaseUnitBean unitBean;
        String mbTargetId = MbTargetEnum.MB_JZZB_FT.name();
        // Read again here: the base data may have arrived after onActivityCreated.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        starttimes = new String[]{DateUtil.getDay(0), DateUtil.getDay(-1), DateUtil.getDay(-1), DateUtil.getDay(-1)};
        endtimes = new String[]{DateUtil.getDay(0), DateUtil.getDay(-1), DateUtil.getDay(-1), DateUtil.getDay(-1)};
        PowerRequestItem requestItem = new PowerRequestItem();
        // Running state requested with unit "-1" for today; handlerState reads its values by unit
        // position.
        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.YXZT.toString(), orgno, "-1", DateUtil.getDay(0), DateUtil.getDay(0), IntervalEnum.invalid));
        // These two org numbers skip the per-unit block, and the response handler's else branch
        // matches that.
        if ("2398".equals(orgno) || "3082".equals(orgno)) {
            for (int i = 0; i < targets.size(); i++) {
                requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, targets.get(i).targetid, orgno, "-1", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.invalid, TypeEnum.current));
            }
        } else {
            //发电量
            if (orgBean != null) {
                // The outer loop runs over the four generation targets and the inner loop over
                // units. With 3 units this adds 12 entries: FDLSIS for units 1 to 3, then FDL for
                // units 1 to 3, and so on. The response handler walks the results in the same
                // order with its cursor.
                for (int i = 0; i < starttimes.length; i++) {
                    for (int pos = 0; pos < orgBean.units.size(); pos++) {
                        unitBean = orgBean.units.get(pos);
                        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, targetFDLs[i], orgno, unitBean.unitno, starttimes[i], endtimes[i], intervals[i]));
                    }
                }
            }
            // Starts at 4 because the first four entries of the org's target list become the
            // generation rows built from the block above.
            for (int i = 4; i < targets.size(); i++) {
                // For GY_YE, the ZKDBD target asks for yesterday's daily value instead of the
                // current one.
                if (OrgEnum.GY_YE.getNo().equals(orgno) && "ZKDBD".equals(targets.get(i).targetid)) {
                    requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, targets.get(i).targetid, orgno, "-1", DateUtil.getDayTime(-1), DateUtil.getDayTime(-1), IntervalEnum.day, TypeEnum.normal));
                } else {
                    requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, targets.get(i).targetid, orgno, "-1", DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.invalid, TypeEnum.current));
                }
            }
        }
return requestItem;

}
    /**
     * When base org/unit data is missing it is loaded first, because generateRequest reads it.
     * Only the loader's success callback goes on to getTargetsData.
     */
    private void getNetData() {
        if (App.ctx.baseOrgUnitData == null) {
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    getTargetsData();
                }
            });
        }else{
            getTargetsData();
        }
    }

    /**
     * Index into the result list shared by the generation block and the remaining-targets loop. It
     * starts at 1 to skip the state entry.
     */
    int cursor;
    /**
     * Rows are cleared and replaced only when the org has targets and orgBean is set. Otherwise
     * the old table stays and only the refresh indicators stop.
     */
    public void getTargetsData(){
        PowerRequestItem requestItem=generateRequest();
        PowerHttp.post(context, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                swipeRefreshLayout.setRefreshing(false);
                listView.stopRefresh();
                List<PowerRequestResult.TargetsResultBean> targetResultList = result.targetsResult;
                UnitTargetUtil.UnitTargetBean targetBean;
                BaseUnitBean bean;
                List<UnitTargetUtil.UnitTargetBean> requesttargets = new UnitTargetUtil().getUnitTargets(orgno);
                if (requesttargets.size() != 0 && orgBean != null) {
                    // Entry 0 is the running state that generateRequest always adds first.
                    PowerRequestResult.TargetsResultBean stateBean = targetResultList.get(0);
                    rows.clear();
                    if (!"2398".equals(orgno) && !"3082".equals(orgno)) {
                        cursor = 1;
                        // Builds four generation rows. Each reads one result per unit and takes
                        // only the first value of each, so with 3 units the cursor moves from 1 to
                        // 13.
                        for (int j = 0; j < 4; j++) {
                            targetBean = new UnitTargetUtil.UnitTargetBean();
                            // rows.size() doubles as the index into the target list, so row j
                            // takes its name, id and flags from target j.
                            targetBean.targetname = requesttargets.get(rows.size()).targetname;
                            targetBean.targetid = requesttargets.get(rows.size()).targetid;
                            targetBean.targettype = requesttargets.get(rows.size()).targettype;
                            targetBean.merge = requesttargets.get(rows.size()).merge;
                            targetBean.underline = requesttargets.get(rows.size()).underline;
                            targetBean.danwei = targetResultList.get(cursor).targetUnit;
                            // The fourth generation row, NFDL, shows a fixed unit label.
                            if (j == 3) {
                                targetBean.danwei = "亿kWh";
                            }
                            for (int p = 0; p < orgBean.units.size(); p++) {
                                bean = new BaseUnitBean();
                                bean.unitname = orgBean.units.get(p).unitname;
                                bean.unitno = orgBean.units.get(p).unitno;
                                bean.danwei = targetResultList.get(cursor).targetUnit;
                                if (targetResultList.get(cursor).targetValues.size() == 0) {
                                    bean.value = "-";
                                } else {
                                    bean.value = targetResultList.get(cursor).targetValues.get(0).targetVal;
                                }
                                // Missing or empty values are shown as "-".
                                if (TextUtils.isEmpty(bean.value)) {
                                    bean.value = "-";
                                }
                                // For the fourth row, values other than "-" are parsed as doubles
                                // and passed through DataFormatUtil.format.
                                if (j == 3) {
                                    if (!bean.value.equals("-")) {
                                        bean.value = "" + (DataFormatUtil.format(Double.parseDouble(bean.value)));
                                    }
                                }

                                targetBean.units.add(bean);
                                cursor++;
                            }
                            rows.add(targetBean);
                        }
                    } else {
                        // Orgs 2398 and 3082 have no generation block, so the loop below starts
                        // right after the state entry and row 0 maps to target 0.
                        cursor = 1;
                    }

                    // Each remaining result becomes one row, with values read by unit position. A
                    // unit past the end of targetValues gets no value from the result here and
                    // ends as "-" when its value is empty.
                    for (int i = cursor; i < targetResultList.size(); i++) {
                        targetBean = new UnitTargetUtil.UnitTargetBean();
                        targetBean.targetname = requesttargets.get(rows.size()).targetname;
                        targetBean.targetid = requesttargets.get(rows.size()).targetid;
                        targetBean.targettype = requesttargets.get(rows.size()).targettype;
                        targetBean.merge = requesttargets.get(rows.size()).merge;
                        targetBean.danwei = targetResultList.get(i).targetUnit;
                        // For the YZ_YE org, the YQJJQWD row's unit label is overridden.
                        if (orgno.equals(OrgEnum.YZ_YE.getNo())) {
                            if (targetBean.targetid.equals("YQJJQWD")) {
                                targetBean.danwei = "F";
                            }
                        }
                        for (int p = 0; p < orgBean.units.size(); p++) {
                            bean = new BaseUnitBean();
                            bean.unitname = orgBean.units.get(p).unitname;
                            bean.unitno = orgBean.units.get(p).unitno;
                            bean.danwei = targetResultList.get(i).targetUnit;
                            if (targetResultList.get(i).targetValues.size() == 0) {
                                bean.value = "-";
                            } else {
                                if (p < targetResultList.get(i).targetValues.size()){
                                    bean.value = targetResultList.get(i).targetValues.get(p).targetVal;
                                }

                            }
                            if (TextUtils.isEmpty(bean.value)) {
                                bean.value = "-";
                            }

                            targetBean.units.add(bean);
                        }
                        rows.add(targetBean);
                    }
                    // The header is rebuilt before the adapter gets the new rows, and both happen
                    // only when context is set.
                    if (context!=null){
                        handlerState(stateBean);
                        adapter.setData(rows);
                    }
                }
            }

            @Override
            public void fail() {
                // Failure only stops the refresh indicators; the previous rows stay on screen.
                swipeRefreshLayout.setRefreshing(false);
                listView.stopRefresh();
            }
        });
    }

    /**
     * Rebuilds the header with one cell per unit in orgBean order, each cellwidth wide and 50dp
     * high, the same width passed to the adapter. A state of "1.00" shows red, "2.00" shows yellow
     * and any other value shows green. Units with no state value keep the layout's default image.
     */
    private void handlerState(PowerRequestResult.TargetsResultBean stateBean) {
        tableheadcontainer.removeAllViews();
        View view;
        ImageView unitindexheaderunitstate;
        TextView unitindexheaderunitname;
        for (int i = 0; i < orgBean.units.size(); i++) {
            view = LayoutInflater.from(context).inflate(R.layout.unitindex_header_unit, null);
            unitindexheaderunitstate = (ImageView) view.findViewById(R.id.unitindex_header_unitstate);
            unitindexheaderunitname = (TextView) view.findViewById(R.id.unitindex_header_unitname);
            unitindexheaderunitname.setText(orgBean.units.get(i).unitname);
            if (i < stateBean.targetValues.size()) {
                if (stateBean.targetValues.get(i).targetVal.equals("1.00")) {
                    unitindexheaderunitstate.setImageResource(R.drawable.circle_red_tag);
                } else if (stateBean.targetValues.get(i).targetVal.equals("2.00")) {
                    unitindexheaderunitstate.setImageResource(R.drawable.circle_yellow_tag);
                } else {
                    unitindexheaderunitstate.setImageResource(R.drawable.circle_green_tag);
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(50));
            tableheadcontainer.addView(view, params);
        }
    }

}
