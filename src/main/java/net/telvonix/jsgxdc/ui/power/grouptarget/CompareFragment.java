/*
 * Shows one list row per organisation, comparing a single monthly-average target across three
 * periods: the current month, the same month a year earlier and the previous month.
 * generateRequest picks the target and the organisation set from the title. It also works out the
 * three month ranges from the device clock and stores them in fields.
 * loadGroupPowerGenerationTarget posts that request and, on success, reads each organisation's
 * three values back out of the response tree, using the same start-date strings as keys. The
 * request is rebuilt on every swipe refresh, so the callback depends on the fields from the most
 * recent generateRequest call.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.power.network.TreeRoot;
import net.telvonix.jsgxdc.ui.power.network.TreeUnitNode;

/**
 * 供电标煤耗/供电标气耗的本月、去年同月、上月对比
 */

public class CompareFragment extends Fragment {
    /**
     * Created in initView from the activity and the title; each successful load passes the rows
     * list to it.
     */
    CompareAdapter adapter;
    private ListView grouptargetlistview;
    private SwipeRefreshLayout swipeRefreshLayout;

    private String paramType;
    private static final String KEY_TYPE = "key_type";
    private static final String Titlename = "key_titlename";
    /**
     * Both arrays are set by generateRequest on every request; the success callback reads orgs
     * again to decide which organisations become rows.
     */
    OrgEnum[] orgs;
    TargetEnum[] targets;
    private Calendar calendar;
    private String titlename;
    /**
     * Cleared and refilled on each successful response, so a refresh replaces the list instead of
     * appending to it.
     */
    List<CompareItem> rows = new ArrayList<>();
    /**
     * The US symbols make '.' the decimal separator whatever the device locale, so "12.5" parses
     * as 12.5 instead of stopping at the dot on a comma-decimal locale; the "#.#" pattern does not
     * limit how many digits are parsed.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * yyyy-MM-dd strings are what the request carries as start and end times, and what the
     * callback uses as lookup keys.
     */
    private SimpleDateFormat ymdSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat ymSdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private SimpleDateFormat ySdf = new SimpleDateFormat("yyyy", Locale.getDefault());

    /**
     * The three ...StartTime values also serve as keys when reading the response, so they must be
     * the very strings sent in the request; the ...TrueTime values hold the same months in yyyy-MM
     * form and are not put into the request.
     */
    private String LastMonthendTime;
    private String LastMonthStartTime;
    private String MonthendTime;
    private String MonthStartTime;
    private String LastYearendTime;
    private String LastYearStartTime;
    private String LastYearStartTrueTime;
    private String MonthStartTrueTime;
    private String LastMonthStartTrueTime;
    private TargetEnum[] targetEnumArray;


    /**
     * Keeps the arguments in a Bundle so the framework can recreate the fragment with the same
     * title; onActivityCreated reads the title back under the Titlename key.
     */
    public static CompareFragment newInstance(String type, String name) {
        CompareFragment f = new CompareFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(Titlename, name);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compare_ratio, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The title must be read first: initView hands it to the adapter and generateRequest uses
        // it to choose the target and organisations.
        titlename = bundle.getString(Titlename);
        // initView has to run before initEvent, because the load started there turns on
        // swipeRefreshLayout.
        initView();
        initEvent();
    }

    private void initView() {
        grouptargetlistview = (ListView) getView().findViewById(R.id.compare_ratio_listview);
        adapter = new CompareAdapter(getActivity(), titlename);
        grouptargetlistview.setAdapter(adapter);
        calendar = Calendar.getInstance();
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        // Each pull builds a new request, so the month boundaries are recomputed from the clock at
        // refresh time.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGroupPowerGenerationTarget(generateRequest());
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.common_blue);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
    }


    private void initEvent() {
        grouptargetlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // First load, started as soon as the views exist.
        loadGroupPowerGenerationTarget(generateRequest());
    }


    /**
     * Requests three month-interval averages, in the order current month, same month last year,
     * previous month; starttimes, endtimes, intervals and types are parallel arrays, and index i
     * of each describes the same period.
     */
    public PowerRequestItem generateRequest() {
        String mbtargetid = MbTargetEnum.MB_DCZB_SS.name();
        // 供电标煤耗/供电标气耗
        if ("供电标煤耗".equals(titlename)) {
            // The title must equal the literal exactly; any other value, null included, takes the
            // BQH / RANQI branch.
            targets = new TargetEnum[]{TargetEnum.BMH};
            orgs = OrgEnum.getOrgArrayByType(OrgTypeEnum.RANMEN);
        } else {
            targets = new TargetEnum[]{TargetEnum.BQH};
            orgs = OrgEnum.getOrgArrayByType(OrgTypeEnum.RANQI);
        }

        String unitid = "";

        MonthStartTime = getMonthFirstDay();//本月
        MonthStartTrueTime = getMonthTrueFirstDay();
        MonthendTime = getMonthLastDay();

        LastYearStartTime = getPrevYearCurMonthFirstDay();//去年本月日期
        LastYearendTime = getPrevYearCurMonthLastDay();
        LastYearStartTrueTime = getPrevYearCurMonthTrueFirstDay();

        LastMonthStartTime = getPrevMonthFirstDay();//上月日期
        LastMonthendTime = getPrevMonthLastDay();
        LastMonthStartTrueTime = getPrevMonthTrueFirstDay();

        // This order fixes the period order; the callback later looks each period up by its start
        // string, not by position.
        String[] starttimes = new String[]{
                MonthStartTime, LastYearStartTime, LastMonthStartTime
        };
        String[] endtimes = new String[]{MonthendTime,
                LastYearendTime, LastMonthendTime
        };

        // All three are month / avg, matching the strings the callback passes to unit.get.
        IntervalEnum[] intervals = new IntervalEnum[]{IntervalEnum.month, IntervalEnum.month, IntervalEnum.month};
        TypeEnum[] types = new TypeEnum[]{
                TypeEnum.avg, TypeEnum.avg, TypeEnum.avg
        };

        PowerRequestItem requestItem = new PowerRequestItem();
        requestItem.init(mbtargetid, targets, orgs, unitid,
                starttimes, endtimes, intervals, types);
        return requestItem;
    }

    private void loadGroupPowerGenerationTarget(PowerRequestItem requestItem) {
        // The spinner goes on before the post and goes off in both success and fail, so it stops
        // whichever way the call ends.
        swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(getActivity(), false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a result equal to "success" refills the list; any other result leaves the
                // previous rows on screen.
                if (result.result.equals("success")) {
                    TreeRoot groupBean = new TreeRoot(result, true);
                    rows.clear();
                    // One CompareItem per organisation, in the order OrgEnum returned them.
                    for (int i = 0; i < orgs.length; i++) {
                        CompareItem compareItem = new CompareItem();
                        compareItem.orgno = orgs[i].getNo();
                        compareItem.orgname = orgs[i].getName();
                        // 供电标煤耗/供电标气耗
                        if ("供电标煤耗".equals(titlename)) {
                            // Same choice as in generateRequest, made again from the title.
                            targetEnumArray = new TargetEnum[]{TargetEnum.BMH};
                        } else {
                            targetEnumArray = new TargetEnum[]{TargetEnum.BQH};
                        }
                        TreeUnitNode unit = groupBean.getUnit(compareItem.orgno, "");
                        for (int pos = 0; pos < targetEnumArray.length; pos++) {
                            TargetEnum targetId = targetEnumArray[pos];

                            try {
                                // Keyed by target name, period start string, "month" and "avg",
                                // which must equal what generateRequest sent; on a ParseException
                                // the field keeps its default 0, so the row still appears with 0
                                // for that period.
                                compareItem.month = decimalFormat.parse(unit.get(targetId.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString())).floatValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Same lookup for the same month one year back.
                                compareItem.lastcuryear = decimalFormat.parse(unit.get(targetId.name(), LastYearStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString())).floatValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Same lookup for the previous month.
                                compareItem.lastmonth = decimalFormat.parse(unit.get(targetId.name(), LastMonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString())).floatValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // With one target in targetEnumArray, each organisation adds exactly
                            // one row.
                            rows.add(compareItem);
                        }
                        adapter.setDatas(rows);
                    }
                }
            }

            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private String getToday() {
        // Each helper builds a fresh Calendar at the current time in the default time zone, so
        // helpers called a moment apart can straddle midnight.
        Calendar calendar = Calendar.getInstance();
        return ymdSdf.format(calendar.getTime());
    }

    private String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return ymdSdf.format(calendar.getTime());
    }


    /**
     * Sets the day to the month's minimum, 1; called on day 17, it gives day 01 of the same month.
     */
    private String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return ymdSdf.format(calendar.getTime());
    }


    /**
     * getActualMaximum follows the month length and leap years, giving 28, 29, 30 or 31.
     */
    private String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    /**
     * Same month as getMonthFirstDay, but only as yyyy-MM.
     */
    private String getMonthTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return ymSdf.format(calendar.getTime());
    }


    /**
     * Day-of-year minimum is 1, giving January 1st of the current year.
     */
    private String getYearFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ymdSdf.format(calendar.getTime());
    }

    private String getYearTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
        return ySdf.format(calendar.getTime());
    }


    /**
     * Called on day 31 just after a 30-day month, add(MONTH, -1) clamps to day 30 of that month
     * instead of spilling over, and setting the day to 1 then gives its first day; from January,
     * the year rolls back as well.
     */
    private String getPrevMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return ymdSdf.format(calendar.getTime());
    }

    private String getPrevMonthTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return ymSdf.format(calendar.getTime());
    }

    /**
     * Because add keeps the calendar inside the previous month, the maximum is that month's
     * length, for example 28 when it is a non-leap February.
     */
    private String getPrevMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

    /**
     * Same month one year back; from the 29th of a leap February, add clamps to the 28th, still in
     * February, so day 1 of that February results.
     */
    private String getPrevYearCurMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return ymdSdf.format(calendar.getTime());
    }

    /**
     * Same month one year back, formatted as yyyy-MM.
     */
    private String getPrevYearCurMonthTrueFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        return ymSdf.format(calendar.getTime());
    }

    /**
     * When the current month is a leap February, the year-earlier February ends on day 28.
     */
    private String getPrevYearCurMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return ymdSdf.format(calendar.getTime());
    }

}
