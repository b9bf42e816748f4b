/*
 * Shows six plant targets in a list, each with a current or previous-day value plus month and year
 * figures, and opens a detail screen when a row is tapped. When the hosting activity is created,
 * the list view and adapter are set up, a click handler is attached, and one network request is
 * sent. generateRequest fills the period strings and the parallel request lists held in fields.
 * The success callback of loadGroupPowerGenerationTarget reads those same period strings back to
 * pick values out of the response tree. So the request must be built before the response is read,
 * and both must agree on org and unit.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
import net.telvonix.jsgxdc.util.DateFormatUtil;

public class CompareAndRatioFragment extends Fragment {
    private ListView grouptargetlistview;
    GroupTargetAdapter adapter;
    /**
     * Rebuilt on each successful response and handed to the adapter; the same list instance is
     * reused each time.
     */
    List<GroupTargetItem> rows = new ArrayList<>();
    /**
     * Kept as fields and refilled by generateRequest; index i of orgs belongs with index i of
     * targets.
     */
    private List<OrgEnum[]> orgs = new ArrayList<>();
    private List<TargetEnum[]> targets = new ArrayList<>();

    /**
     * Period strings written by generateRequest and read again in the response callback as lookup
     * keys, so a later call to generateRequest changes what a still-pending response is matched
     * against.
     */
    private String TodayStartTime;
    private String TodayendTime;
    private String YesterdayStartTime;
    private String YesterdayendTime;

    private String MonthStartTime;
    private String MonthStartTrueTime;
    private String MonthendTime;
    private String YearStartTime;
    private String YearendTime;
    private String YearStartTrueTime;
    /**
     * Captured once in initView, so the month and year ranges follow the moment the view was set
     * up, while the today and yesterday strings come from DateFormatUtil at request time; the
     * range helpers clone it and never move it.
     */
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to container to the fragment framework.
        return inflater.inflate(R.layout.fragment_group_target, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() is non-null here; initView must come before
        // initEvent because initEvent uses the list view and adapter that initView creates.
        initView();
        initEvent();
    }

    private void initView() {
        grouptargetlistview = (ListView) getView().findViewById(R.id.group_target_listview);
        adapter = new GroupTargetAdapter(getActivity());
        grouptargetlistview.setAdapter(adapter);
        calendar = Calendar.getInstance();
    }

    private void initEvent() {
        grouptargetlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch goes by the row's target id, not its position, so the row order set in
                // the response handler can change without breaking navigation; a row whose id
                // matches none of the six targets does nothing.
                GroupTargetItem bean = adapter.datas.get(position);
                if (TargetEnum.FDFH.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "发电负荷");
                }

                if (TargetEnum.GDFH.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "上网负荷");
                }

                if (TargetEnum.ZHCYDL.toString().equals(bean.targetid)) {
                    PowerGrnerationLoadctivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "综合厂用电率");
                }

                if (TargetEnum.BMH.toString().equals(bean.targetid)) {
                    CoalConsumptionactivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "供电标煤耗");
                }

                if (TargetEnum.FDL.toString().equals(bean.targetid)) {
                    GenerationCapacityactivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "发电量");
                }

                if (TargetEnum.SWDL.toString().equals(bean.targetid)) {
                    GenerationCapacityactivity.goMyActivity(CompareAndRatioFragment.this.getActivity(), 0, "上网电量");
                }

            }
        });
        // The load starts only after the click handler is attached; generateRequest runs first and
        // sets the period fields that the response callback later reads.
        loadGroupPowerGenerationTarget(generateRequest());
    }

    //返回一个请求对象
    public PowerRequestItem generateRequest() {
        String mbTargetId = MbTargetEnum.MB_DCZB_SS.name();
        // orgs and targets are fields, so they are cleared here before new entries are added. The
        // other lists are local and start empty each time. orgs gets one entry per targets entry
        // below, because init reads them in parallel.
        orgs.clear();
        targets.clear();
        // Must stay equal to the "0" passed to getUnit in the response handler, or the lookup will
        // not find the unit the request asked for.
        String unitId = "0";
        // Start and end of today, and of yesterday, are the same string, so each day range covers
        // a single day.
        TodayStartTime = DateFormatUtil.getNowTimeString();
        TodayendTime = DateFormatUtil.getNowTimeString();
        YesterdayStartTime = DateFormatUtil.getDaysLaterEn(-1);
        YesterdayendTime = DateFormatUtil.getDaysLaterEn(-1);

        MonthStartTime = DateFormatUtil.FORMAT_YMD.format(getFirstDayOfMonth(calendar).getTime());
        // The plain start strings go into the request, while these "True" strings are the keys the
        // response handler uses for month and year values.
        MonthStartTrueTime = DateFormatUtil.FORMAT_YM.format(getFirstDayOfMonth(calendar).getTime());
        MonthendTime = DateFormatUtil.FORMAT_YMD.format(getLastDayOfMonth(calendar).getTime());
        YearStartTime = DateFormatUtil.FORMAT_YMD.format(getFirstDayOfYear(calendar).getTime());
        YearendTime = DateFormatUtil.FORMAT_YMD.format(getLastDayOfYear(calendar).getTime());
        // Formatted from the last day of the year, which lies in the same year as the first day,
        // so the year it yields matches YearStartTime.
        YearStartTrueTime = DateFormatUtil.FORMAT_Y.format(getLastDayOfYear(calendar).getTime());

        // Parallel lists: entry i of each list, together with targets[i] and orgs[i], describes
        // one group of the request.
        List<String[]> starttimes = new ArrayList<>();
        List<String[]> endtimes = new ArrayList<>();
        List<IntervalEnum[]> intervals = new ArrayList<>();
        List<TypeEnum[]> types = new ArrayList<>();

        targets.add(new TargetEnum[]{TargetEnum.FDFH, TargetEnum.GDFH});
        // The first group asks for today, yesterday, month and year, paired position by position
        // with the end times and intervals below; the later groups drop today, matching the
        // response handler, which reads a current-day value only for FDFH and GDFH.
        starttimes.add(new String[]{TodayStartTime, YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{TodayendTime, YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal});

        targets.add(new TargetEnum[]{TargetEnum.FDL, TargetEnum.SWDL});
        starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal});

        targets.add(new TargetEnum[]{TargetEnum.ZHCYDL, TargetEnum.BMH});
        starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.avg, TypeEnum.avg});

        // One org entry per target group, all QTBB_YE, the same org the response handler reads
        // from.
        for (int i = 0; i < targets.size(); i++) {
            orgs.add(new OrgEnum[]{OrgEnum.QTBB_YE});
        }
        PowerRequestItem requestItem = new PowerRequestItem();
        requestItem.init(mbTargetId, targets, orgs, unitId, starttimes, endtimes, intervals, types);
        return requestItem;
    }


    /**
     * 加载群组发电指标
     *
     * @param requestItem
     */
    private void loadGroupPowerGenerationTarget(PowerRequestItem requestItem) {
        PowerHttp.post(getActivity(), false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                // Rows are rebuilt only when the result field equals "success"; on any other
                // value, and in fail(), the list keeps what it showed before.
                if (result.result.equals("success")) {
                    TreeRoot groupBean = new TreeRoot(result);
                    rows.clear();
                    // This array fixes the order of rows on screen.
                    TargetEnum[] targetEnumArray = {TargetEnum.FDFH, TargetEnum.GDFH, TargetEnum.FDL, TargetEnum.SWDL,
                            TargetEnum.ZHCYDL, TargetEnum.BMH};
                    // Same org and unit id as the request, so every value below is read from this
                    // one unit node.
                    TreeUnitNode unitBean = groupBean.getUnit(OrgEnum.QTBB_YE.getNo(), "0");
                    for (int pos = 0; pos < targetEnumArray.length; pos++) {
                        TargetEnum targetId = targetEnumArray[pos];
                        GroupTargetItem groupTargetItem = new GroupTargetItem();
                        groupTargetItem.targetid = targetId.name();
                        groupTargetItem.targetname = targetId.getValue();
                        // Only the first two targets read a current-day value and fill yesterday;
                        // the other four show the previous day as their main value and leave
                        // yesterday unset.
                        switch (targetId) {
                            case FDFH:
                                groupTargetItem.mainlabel = "当日(MW)";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.FDFH.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                groupTargetItem.yesterday = unitBean.get(TargetEnum.FDFH.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case GDFH:

                                groupTargetItem.mainlabel = "当日(MW)";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.GDFH.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                groupTargetItem.yesterday = unitBean.get(TargetEnum.GDFH.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case FDL:

                                groupTargetItem.mainlabel = "昨日(万kwh)";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.FDL.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case SWDL:

                                groupTargetItem.mainlabel = "昨日(万kwh)";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.SWDL.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case ZHCYDL:

                                groupTargetItem.mainlabel = "昨日";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.ZHCYDL.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case BMH:

                                groupTargetItem.mainlabel = "昨日(g/kwh)";
                                groupTargetItem.mainvalue = unitBean.get(TargetEnum.BMH.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;

                        }

                        // Month and year values, both normal and avg, are read for every target
                        // using the "True" keys with the month or year interval.
                        groupTargetItem.month = unitBean.get(targetId.name(), MonthStartTrueTime, IntervalEnum.month.toString(), TypeEnum.normal.toString());
                        groupTargetItem.year = unitBean.get(targetId.name(), YearStartTrueTime, IntervalEnum.year.toString(), TypeEnum.normal.toString());
                        groupTargetItem.avgmonth = unitBean.get(targetId.name(), MonthStartTrueTime, IntervalEnum.month.toString(), TypeEnum.avg.toString());
                        groupTargetItem.avgyear = unitBean.get(targetId.name(), YearStartTrueTime, IntervalEnum.year.toString(), TypeEnum.avg.toString());

                        rows.add(groupTargetItem);
                    }
                    adapter.setDatas(rows);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Works on a clone so the shared calendar field is not moved; only the day changes, and the
     * time of day is kept.
     */
    private Calendar getFirstDayOfMonth(Calendar c) {
        c = (Calendar) c.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * Steps to the next month, snaps to its 1st, then backs off one day. For the 31st of a 31-day
     * month followed by a 30-day month, adding a month clamps to the 30th, setting day 1 gives the
     * 1st, and minus one day returns the 31st; snapping to day 1 before subtracting is what keeps
     * a clamped date from landing on the 29th.
     */
    private Calendar getLastDayOfMonth(Calendar c) {
        c = (Calendar) c.clone();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DATE, -1);
        return c;
    }


    /**
     * Setting the day of the year to 1 on a clone gives the first day of the same year.
     */
    private Calendar getFirstDayOfYear(Calendar c) {
        c = (Calendar) c.clone();
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c;
    }

    /**
     * Same pattern as getLastDayOfMonth one level up: next year, its first day, then one day back,
     * which is the last day of the original year whether it has 365 or 366 days.
     */
    private Calendar getLastDayOfYear(Calendar c) {
        c = (Calendar) c.clone();
        c.add(Calendar.YEAR, 1);
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.DAY_OF_YEAR, -1);
        return c;
    }
}
