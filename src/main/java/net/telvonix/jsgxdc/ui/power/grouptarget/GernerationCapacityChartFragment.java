/*
 * Reuses CoalConsumptionChartFragment for the group comparison chart and overrides only dealdata.
 * dealdata turns the tab type and the title into one groupChart request for org "-1". TARGETS maps
 * each title to its yesterday, month and year targets.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.util.DateUtil;

/**
 * 集团各电厂指标柱状图：type "0" 昨日，"1" 当月（月累计或月日均），"2" 当年；指标由标题决定
 */
public class GernerationCapacityChartFragment extends CoalConsumptionChartFragment {

    /**
     * 标题 → 昨日、当月、当年的指标
     */
    private static final String[][] TARGETS = {
            {"发电量", "FDL", "QCYFDL", "NFDL"},
            {"上网电量", "SWDL", "YSWDL", "NSWDL"},
            {"发电负荷", "FDFHBD", "FDFHBD", "FDFHBD"},
            {"上网负荷", "GDFHBD", "GDFHBD", "GDFHBD"},
            {"供热量", "RGRL", "YGRL", "NGRL"},
            {"利用小时数", "LYXSS", "YLYXSS", "NLYXSS"},
            {"入炉标煤量", "RLBML", "YRLBML", "NRLBML"},
            {"燃气量", "RQL", "YRQL", "NRQL"},
            {"综合厂用电率", "ZHCYDLBD", "YJZHCYDLBD", "NJZHCYDLBD"}};

    /**
     * Borrows the argument Bundle of a throwaway CoalConsumptionChartFragment, so both classes
     * read the same keys, including key_type and key_titlename.
     */
    public static GernerationCapacityChartFragment newInstance(String type, String tabname, String unitname, String titlename) {
        GernerationCapacityChartFragment fragment = new GernerationCapacityChartFragment();
        fragment.setArguments(CoalConsumptionChartFragment.newInstance(type, tabname, unitname, titlename).getArguments());
        return fragment;
    }

    @Override
    protected PowerRequestItem dealdata() {
        // key_type must be "0", "1" or "2", since it indexes targets as type + 1 and the arrays
        // below; a non-numeric value makes parseInt throw.
        int type = Integer.parseInt(getArguments().getString("key_type"));
        String titlename = getArguments().getString("key_titlename");
        PowerRequestItem item = new PowerRequestItem();
        // A title with no row leaves the request without targets.
        for (String[] targets : TARGETS) {
            if (!targets[0].equals(titlename))
                continue;
            // Load rows repeat one target in all three columns, and that repetition is what marks
            // them here. For example, 发电负荷 with type 1 asks FDFHBD for monthly averages from the
            // month start to yesterday.
            if (targets[1].equals(targets[3])) {// 负荷：昨日值，当月、当年日均
                String today = DateUtil.getDay(0);
                // On the first day of the month or year, the offset moves the start back one
                // period, because the range ends yesterday, which lies in the previous period.
                int monthOffset = today.equals(DateUtil.getFirstDayByMonth(0)) ? -1 : 0;
                int yearOffset = today.equals(DateUtil.getFirstDayByYear(0)) ? -1 : 0;
                String[] starts = {DateUtil.getDay(-1), DateUtil.getFirstDayByMonth(monthOffset), DateUtil.getFirstDayByYear(yearOffset)};
                IntervalEnum[] intervals = {IntervalEnum.day, IntervalEnum.month, IntervalEnum.year};
                item.add(new PowerRequestItem.TargetsBean("groupChart", targets[1], "-1", "", starts[type], DateUtil.getDay(-1),
                        intervals[type], type == 0 ? TypeEnum.normal : TypeEnum.avg));
            } else {
                // Other titles pick the column by type: 0 gives targets[1], 1 gives targets[2] and
                // 2 gives targets[3]. They always ask for yesterday's single-day value; for
                // example, 发电量 with type 2 sends NFDL for yesterday.
                item.add(new PowerRequestItem.TargetsBean("groupChart", targets[type + 1], "-1", "", DateUtil.getDay(-1), DateUtil.getDay(-1),
                        IntervalEnum.day, TypeEnum.normal));
            }
        }
        return item;
    }
}
