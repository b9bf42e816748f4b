/*
 * Shows a list of group-wide power indicators. Each refresh builds one batched request for a fixed
 * set of targets, posts it, and folds the reply into one row per indicator. generateRequest fills
 * the shared targets and orgs lists and the date-string fields. The success callback walks the
 * same targets list and reads values back by the same dates, so the two sides must stay in step.
 * Variant targets are reduced to their base id and merged into that base row, which
 * getGroupTargetItem finds in rows. Tapping a row opens a detail screen chosen by the row's target
 * id.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.power.network.TreeRoot;
import net.telvonix.jsgxdc.ui.power.network.TreeUnitNode;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.Utils;

/**
 * 集团电量指标
 */
public class GroupTargetFragment extends Fragment {
    /**
     * This list has its own pull-to-refresh; initView switches pull-to-load-more off.
     */
    private XListView grouptargetlistview;
    /**
     * This layout serves only as a loading spinner, and its own swipe gesture is disabled.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The click handler reads rows back from this adapter's datas field.
     */
    GroupTargetAdapter adapter;

    /**
     * These are the rows being built for the list. They are cleared at the start of each
     * successful reply and searched by getGroupTargetItem, so only base indicators added here can
     * take merged values from their variants.
     */
    List<GroupTargetItem> rows = new ArrayList<GroupTargetItem>();

    private Calendar calendar;


    /**
     * generateRequest sets these date strings and the reply handler reuses them as lookup keys.
     * The values read back must equal the values sent, so both sides read these fields instead of
     * recomputing dates. Day strings are yyyy-MM-dd, and the True variants use the shorter month
     * or year formats.
     */
    private String TodayStartTime, TodayendTime, YesterdayStartTime, YesterdayendTime, MonthStartTime, MonthStartTrueTime, MonthendTime, YearStartTime, YearStartTrueTime, YearendTime;

    /**
     * Full date pattern used for every start and end time sent in the request.
     */
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Month-only pattern, used just by getMonthTrueFirstDay.
     */
    private SimpleDateFormat ymSdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    /**
     * Year-only pattern, used just by getYearTrueFirstDay.
     */
    private SimpleDateFormat ySdf = new SimpleDateFormat("yyyy", Locale.getDefault());

    /**
     * Holds one org array per target, parallel to targets. generateRequest rebuilds it after
     * filling targets, so the sizes match.
     */
    private List<OrgEnum[]> orgs = new ArrayList<OrgEnum[]>();

    /**
     * Target arrays in request order. This is a field because the reply handler walks it to decide
     * which row and which field each returned value belongs to. The first element of each array is
     * the key.
     */
    private List<TargetEnum[]> targets = new ArrayList<TargetEnum[]>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_target, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreateView because getView() only returns the inflated
        // layout after onCreateView has returned.
        initView();
        // This must follow initView, because it starts the first load, which uses the
        // swipeRefreshLayout and adapter that initView creates.
        initEvent();
    }

    private void initView() {
        grouptargetlistview = (XListView) getView().findViewById(R.id.group_target_listview);
        // Pull-down refresh re-issues the whole request. Load-more stays off because the full
        // indicator set arrives in one reply.
        grouptargetlistview.setPullRefreshEnable(true);
        grouptargetlistview.setPullLoadEnable(false);
        grouptargetlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A fresh request is built so that today's and yesterday's dates are recomputed at
                // each refresh, for example when the screen stays open past midnight.
                loadGroupPowerGenerationTarget(generateRequest());
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new GroupTargetAdapter(getActivity());
        grouptargetlistview.setAdapter(adapter);
        calendar = Calendar.getInstance();
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // The gesture is disabled so pull-downs reach the XListView; the layout is still driven
        // through setRefreshing as an indicator.
        swipeRefreshLayout.setEnabled(false);
    }

    private void initEvent() {
        grouptargetlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one so that list position 1 maps to the first entry in datas; position
                // 0 is not treated as a data row here.
                GroupTargetItem bean = adapter.datas.get(position - 1);
                // Each branch passes the screen a fixed 0 and the indicator's Chinese title.
                // Several indicators share one activity and are told apart only by that title, so
                // a new indicator needs both a branch here and a matching title the activity
                // handles.
                if (TargetEnum.FDFH.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "发电负荷");
                } else if (TargetEnum.GDFH.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "上网负荷");
                } else if (TargetEnum.GRL.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "供热量");
                } else if (TargetEnum.LYXSS.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "利用小时数");
                } else if (TargetEnum.RLBML.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "入炉标煤量");
                } else if (TargetEnum.RQL.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(getActivity(), 0, "燃气量");
                } else if (TargetEnum.ZHCYDLBD.toString().equals(bean.targetid)) {
                    PowerZHCYDLLoadctivity.goMyActivity(getActivity(), 0, "综合厂用电率");
                } else if (TargetEnum.BMH.toString().equals(bean.targetid)) {
                    CoalConsumptionactivity.goMyActivity(getActivity(), 0, "供电标煤耗");
                } else if (TargetEnum.BQH.toString().equals(bean.targetid)) {
                    GasConsumptionactivity.goMyActivity(getActivity(), 0, "发电气耗");
                } else if (TargetEnum.FDL.toString().equals(bean.targetid)) {
                    GenerationCapacityactivity.goMyActivity(getActivity(), 0, "发电量");
                } else if (TargetEnum.SWDL.toString().equals(bean.targetid)) {
                    GenerationCapacityactivity.goMyActivity(getActivity(), 0, "上网电量");
                }
            }
        });
        // First load on creation; later loads come from pull-to-refresh.
        loadGroupPowerGenerationTarget(generateRequest());
    }

    /**
     * Builds one batched query as parallel lists: entry i of targets, starttimes, endtimes,
     * intervals, types and orgs together describes query i. A single-element entry asks for one
     * value, while FDFHBD and GDFHBD each ask for three: yesterday by day, plus this month and
     * this year as averages. The method also overwrites the shared date fields and targets, which
     * the reply handler reads.
     */
    public PowerRequestItem generateRequest() {
        // Cleared first because targets is a field and this method runs on every refresh; without
        // the clear the list would grow with each pull.
        targets.clear();
        String mbTargetId = MbTargetEnum.MB_DCZB_SS.name();
        // Left empty, and the reply is read back with the same empty unit id in getUnit.
        String unitId = "";

        // 初始化开始的时间
        TodayStartTime = getToday();
        TodayendTime = getToday();
        YesterdayStartTime = getYesterday();
        YesterdayendTime = getYesterday();
        // Month and year ranges run from the first day of the period through today; for example,
        // on day 15 the month range is day 1 to day 15.
        MonthStartTime = getMonthFirstDay();
        MonthStartTrueTime = getMonthTrueFirstDay();
        MonthendTime = getToday();
        YearStartTime = getYearFirstDay();
        YearendTime = getToday();
        YearStartTrueTime = getYearTrueFirstDay();


        List<String[]> starttimes = new ArrayList<String[]>();
        List<String[]> endtimes = new ArrayList<String[]>();
        List<IntervalEnum[]> intervals = new ArrayList<IntervalEnum[]>();
        List<TypeEnum[]> types = new ArrayList<TypeEnum[]>();
        // 发电负荷（实时）
        targets.add(new TargetEnum[]{TargetEnum.FDFH});
        starttimes.add(new String[]{TodayStartTime});
        endtimes.add(new String[]{TodayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 发电负荷（昨日、月日均、年日均）
        targets.add(new TargetEnum[]{TargetEnum.FDFHBD});
        starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.avg, TypeEnum.avg});
        // 上网负荷（实时）
        targets.add(new TargetEnum[]{TargetEnum.GDFH});
        starttimes.add(new String[]{TodayStartTime});
        endtimes.add(new String[]{TodayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 上网负荷（昨日、月日均、年日均）
        targets.add(new TargetEnum[]{TargetEnum.GDFHBD});
        starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.avg, TypeEnum.avg});
        // 发电量
        targets.add(new TargetEnum[]{TargetEnum.FDL});
        // The day total and its cumulative partners are all queried for yesterday only. The
        // monthly and yearly figures are separate targets, not longer date ranges.
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.QCYFDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NFDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 上网电量
        targets.add(new TargetEnum[]{TargetEnum.SWDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YSWDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NSWDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 综合厂用电率
        targets.add(new TargetEnum[]{TargetEnum.ZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.RMZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.RQZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.SDZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJRMZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJRQZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJSDZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJRMZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJRQZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJSDZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 利用小时数
        targets.add(new TargetEnum[]{TargetEnum.LYXSS});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YLYXSS});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NLYXSS});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 供热量
        targets.add(new TargetEnum[]{TargetEnum.RGRL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YGRL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NGRL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 供电标煤耗（昨日、月日均、年日均）
        targets.add(new TargetEnum[]{TargetEnum.BMH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJGDBMH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJGDBMH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 入炉标煤量
        targets.add(new TargetEnum[]{TargetEnum.RLBML});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YRLBML});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NRLBML});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 燃气量
        targets.add(new TargetEnum[]{TargetEnum.RQL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YRQL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NRQL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        // 发电气耗（昨日、月日均、年日均）
        targets.add(new TargetEnum[]{TargetEnum.BQH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJGDBQH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJGDBQH});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});

        // orgs is filled after targets, so it has exactly targets.size() entries, all the same
        // org. The reply handler also uses that org in getUnit.
        orgs.clear();
        for (int i = 0; i < targets.size(); i++) {
            orgs.add(new OrgEnum[]{OrgEnum.QTBB_YE});
        }
        PowerRequestItem requestItem = new PowerRequestItem();
        requestItem.init(mbTargetId, targets, orgs, unitId, starttimes, endtimes, intervals, types);
        return requestItem;
    }


    /**
     * 网络请求（集团电量指标）
     */
    private void loadGroupPowerGenerationTarget(PowerRequestItem requestItem) {
        // Shows the spinner on the initial load too, since the pull gesture only drives the list's
        // own header.
        swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(getActivity(), false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Both indicators are reset before the result is checked, so they also stop when
                // the server reports a failure.
                swipeRefreshLayout.setRefreshing(false);
                grouptargetlistview.stopRefresh();
                if (result.result.equals("success")) {
                    TreeRoot groupBean = new TreeRoot(result, true);
                    // rows is cleared before rebuilding so getGroupTargetItem cannot return an
                    // item from the previous reply; each reply builds a new set of items.
                    rows.clear();
                    // Read with the same org and empty unit id that generateRequest sent.
                    TreeUnitNode unitBean = groupBean.getUnit(OrgEnum.QTBB_YE.getNo(), "");
                    for (int pos = 0; pos < targets.size(); pos++) {
                        // Only the first element is used; each entry in targets holds one target.
                        TargetEnum targetId = targets.get(pos)[0];
                        // 去掉前后缀，获取所属指标项id
                        String temp;
                        // Reduces a variant name to its base id by removing a trailing BD or one
                        // leading prefix. Alternatives are tried in order at each position, and ^
                        // ties the prefixes to the start, so NJGD wins over NJ. For example,
                        // NJGDBMH becomes BMH, YSWDL becomes SWDL, QCYFDL becomes FDL and FDFHBD
                        // becomes FDFH. Names containing ZHCYDLBD skip this step and all map to
                        // ZHCYDLBD, so the sub-items and their YJ and NJ forms share one row.
                        if (!targetId.name().contains("ZHCYDLBD"))
                            temp = targetId.name().replaceAll("(?:BD|^NJGD|^YJGD|^NJ|^YJ|^Y|^N|^QCY)", "");
                        else
                            temp = "ZHCYDLBD";
                        // RGRL has no matching prefix and survives the regex unchanged. This maps
                        // it, along with YGRL and NGRL once their prefix is removed, to the same
                        // GRL row.
                        temp = temp.replace("RGRL", "GRL");
                        // Returns the existing row for this base id, or a new detached item. A new
                        // item enters rows only through the add after the switch or through the
                        // RGRL case.
                        final GroupTargetItem groupTargetItem = getGroupTargetItem(temp);
                        switch (targetId) {
                            case FDFH:
                                groupTargetItem.mainlabel = "实时";
                                // The lookup key repeats the start time, interval and type sent
                                // for this target in generateRequest; a key that differs from the
                                // request will not address this target's value.
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case FDFHBD:
                                // Three lookups for the three sub-queries sent for FDFHBD; each
                                // start time and interval/type pair matches its position in the
                                // request arrays.
                                groupTargetItem.yesterday = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                groupTargetItem.avgmonth = unitBean.get(targetId.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString());
                                groupTargetItem.avgyear = unitBean.get(targetId.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.avg.toString());
                                break;
                            case GDFH:
                                groupTargetItem.mainlabel = "实时";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case GDFHBD:
                                groupTargetItem.yesterday = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                groupTargetItem.avgmonth = unitBean.get(targetId.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString());
                                groupTargetItem.avgyear = unitBean.get(targetId.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.avg.toString());
                                break;
                            case FDL:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case QCYFDL:
                                // The cumulative value is its own target queried for yesterday's
                                // day, so it is read with day interval yet stored in the month
                                // field.
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NFDL:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case SWDL:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YSWDL:
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NSWDL:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case ZHCYDLBD:
                                groupTargetItem.mainlabel = "昨日";
                                // The name is set here instead of from the enum value used in
                                // getGroupTargetItem.
                                groupTargetItem.targetname = "综合厂用电率";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case RMZHCYDLBD:
                            case RQZHCYDLBD:
                            case SDZHCYDLBD:
                                // Each child is created once per reply. The order in
                                // generateRequest makes RM index 0, RQ index 1 and SD index 2 in
                                // childRows.
                                GroupTargetItem childTargetItem = new GroupTargetItem();
                                childTargetItem.targetid = targetId.name();
                                // The child label is the enum's display value with the shared
                                // suffix removed.
                                childTargetItem.targetname = targetId.getValue().replace("综合厂用电率表单", "");
                                childTargetItem.yesterday = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                groupTargetItem.childRows.add(childTargetItem);
                                break;
                            case YJRMZHCYDLBD:
                                // Fills the child by fixed index, so it relies on the three
                                // children having been added earlier in this same pass.
                                groupTargetItem.childRows.get(0).avgmonth = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YJRQZHCYDLBD:
                                groupTargetItem.childRows.get(1).avgmonth = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YJSDZHCYDLBD:
                                groupTargetItem.childRows.get(2).avgmonth = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NJRMZHCYDLBD:
                                groupTargetItem.childRows.get(0).avgyear = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NJRQZHCYDLBD:
                                groupTargetItem.childRows.get(1).avgyear = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NJSDZHCYDLBD:
                                groupTargetItem.childRows.get(2).avgyear = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case BMH:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YJGDBMH:
                                // Stored in avgmonth although queried as a plain day value; the
                                // request for this target uses day interval and normal type.
                                groupTargetItem.avgmonth = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NJGDBMH:
                                groupTargetItem.avgyear = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case BQH:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YJGDBQH:
                                groupTargetItem.avgmonth = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NJGDBQH:
                                groupTargetItem.avgyear = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case RGRL:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                // Added here because the row id is GRL while the target name is
                                // RGRL, so the name check below never adds it.
                                rows.add(groupTargetItem);
                                break;
                            case YGRL:
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NGRL:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case LYXSS:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YLYXSS:
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NLYXSS:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case RLBML:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YRLBML:
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NRLBML:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case RQL:
                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case YRQL:
                                groupTargetItem.month = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case NRQL:
                                groupTargetItem.year = unitBean.get(targetId.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            default:
                                break;
                        }
                        // Adds the row only when the current target is its base, that is, when its
                        // name equals the row id. FDFH adds its row once, and FDFHBD, whose id
                        // reduces to FDFH, updates that row without adding a duplicate.
                        if (targetId.name().equals(groupTargetItem.targetid)) {
                            rows.add(groupTargetItem);
                        }
                    }
                    // Rows appear in the order their base targets occur in targets, giving eleven
                    // rows for the current request.
                    adapter.setDatas(rows);
                } else {
                    // The server replied but not with success, so the old list stays as shown.
                    Utils.toast("获取数据失败");
                }
            }
            @Override
            public void fail() {
                // On a network or service failure the spinners stop and the current list stays.
                swipeRefreshLayout.setRefreshing(false);
                grouptargetlistview.stopRefresh();
                Utils.toast("请求服务失败");
            }
        });
    }

    /**
     * Reads month and year totals and averages for one target, keyed by the period's first day
     * with month or year interval and normal or avg type.
     */
    private void handlerMonthYearData(GroupTargetItem groupTargetItem, TreeUnitNode unitBean, TargetEnum targetId) {
        groupTargetItem.month = unitBean.get(targetId.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.normal.toString());
        groupTargetItem.year = unitBean.get(targetId.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.normal.toString());
        groupTargetItem.avgmonth = unitBean.get(targetId.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString());
        groupTargetItem.avgyear = unitBean.get(targetId.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.avg.toString());
    }


    /**
     * 获取集团电量指标项目，已有则复用，否则新建
     */
    public GroupTargetItem getGroupTargetItem(String targetid) {
        // Linear search by id through rows, which is cheap at eleven rows. Only items already
        // added to rows can be found.
        for (GroupTargetItem groupTargetItem : rows) {
            if (groupTargetItem.targetid.equals(targetid))
                return groupTargetItem;
        }
        GroupTargetItem groupTargetItem = new GroupTargetItem();
        groupTargetItem.targetid = targetid;
        // The label comes from the enum matching the base id, so every id produced by the
        // reduction in the reply handler must exist in TargetEnum.
        groupTargetItem.targetname = TargetEnum.getTargetEnum(targetid).getValue();
        return groupTargetItem;
    }


    private String getToday() {
        // Uses the device's current date and default time zone on each call.
        return ymdSdf.format(Calendar.getInstance().getTime());
    }

    private String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year, so on the first of a month this yields the
        // last day of the previous month.
        calendar.add(Calendar.DATE, -1);
        return ymdSdf.format(calendar.getTime());
    }

    private String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));// 设置为1号,当前日期既为本月第一天
        return ymdSdf.format(calendar.getTime());
    }


    private String getMonthTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));// 设置为1号,当前日期既为本月第一天
        // Same date as getMonthFirstDay, but formatted with year and month only.
        return ymSdf.format(calendar.getTime());
    }

    private String getYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));// 设置为本年第一天
        return ymdSdf.format(calendar.getTime());
    }


    private String getYearTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));// 设置为本年第一天
        // Same date as getYearFirstDay, formatted as the year alone.
        return ySdf.format(calendar.getTime());
    }
}
