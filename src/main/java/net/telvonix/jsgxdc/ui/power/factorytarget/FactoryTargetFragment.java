/*
 * Shows plant indicators for the organisation named by the "orgno" argument, loaded by two chained
 * POSTs. getDefectIndex stores the "getDefectInfo" reply in defectItem and, on "success", has
 * generateRequest build a PowerRequestItem that loadGroupPowerGenerationTarget sends through
 * PowerHttp. That response handler walks the targets list and date fields generateRequest left
 * behind, folds related indicators into one FactoryTargetItem per base id in rows, and hands rows
 * to the adapter. Loads come from pull-to-refresh and from a FreshThread alive between onResume
 * and onPause; item clicks open a detail screen chosen by the row's id.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.http.util.request.DutyLogReqUtil;
import net.telvonix.jsgxdc.ui.power.constant.FreshListener;
import net.telvonix.jsgxdc.ui.power.constant.FreshThread;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.index.DetectIndexActivity;
import net.telvonix.jsgxdc.ui.power.index.IndexLLActivity;
import net.telvonix.jsgxdc.ui.power.index.IndexLLDateChangeActivity;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.power.network.TreeRoot;
import net.telvonix.jsgxdc.ui.power.network.TreeUnitNode;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.Utils;

public class FactoryTargetFragment extends Fragment {

    /**
     * Host activity captured in onActivityCreated; toasts, the adapter, DutyLogReqUtil and the
     * detail-screen launches all use it, so it is null until that callback has run.
     */
    Context context;
    /**
     * Created in initView; the click handler indexes its datas list, which setDatas fills with
     * rows after each successful load.
     */
    FactoryTargetAdapter adapter;
    /**
     * Replaced by a new thread on every onResume and ended in onPause, so a thread object is not
     * reused across resumes.
     */
    FreshThread freshThread;
    private static final String TAG = "FactoryTargetFragment";

    /**
     * Organisation number from the arguments; it is sent as the "plantno" body parameter, keys
     * OrgEnum lookups and unit collections, and is passed to the detail screens. initView
     * dereferences what OrgEnum.getOrgEnum returns for it and generateRequest calls equals on it,
     * so it is expected to be non-null and known to OrgEnum.
     */
    private String orgno = null;
    private String rate = null;
    /**
     * Type of the organisation, taken from its OrgEnum in initView; generateRequest branches on it
     * (SHUI, RANMEN, RANQI) to decide which indicator groups are requested and the adapter
     * receives it at construction.
     */
    private OrgTypeEnum orgtype = null;
    /**
     * OrgEnum for orgno; its getNo() is the org id in the extra per-unit request beans, and
     * identity checks against SY_YE, YEBB_YE, ZMPS and BDMD add flow indicators to the request and
     * rows.
     */
    private OrgEnum orgEnum;

    /**
     * Starts as an empty DefectItem and is replaced by each parsed getDefectInfo reply, even one
     * whose result is not "success". The load handler copies its QXS, XQL and Yxrz parts into
     * three rows; getDefectIndex assigns it before it starts the indicator request, so the handler
     * sees the reply from the same load.
     */
    private DefectItem defectItem = new DefectItem();
    /**
     * Display rows shared with the adapter; cleared at the start of every successful load and
     * refilled only through getFactoryTargetItem, which keeps one item per targetid and appends
     * new ids in first-seen order.
     */
    List<FactoryTargetItem> rows = new ArrayList<>();

    /**
     * Rebuilt in generateRequest with one single-element OrgEnum array per targets entry, so both
     * lists handed to PowerRequestItem.init have the same length.
     */
    private List<OrgEnum[]> orgs = new ArrayList<>();
    /**
     * Indicators requested, one single-element array per entry, in display order. It is a field
     * because the response handler iterates it to know which values to read and which row each
     * belongs to; generateRequest clears and refills it on every call.
     */
    private List<TargetEnum[]> targets = new ArrayList<>();

    /**
     * Set in generateRequest and reused as lookup keys by the response handler, getCurrentZZJ and
     * getUnitTotal, so reads use the same start times that were requested. The start/end pairs for
     * today, yesterday and the day before each hold the same getDay value, and the month and year
     * ranges end today.
     */
    private String daytime;
    private String TodayStartTime;
    private String TodayendTime;
    private String YesterdayStartTime;
    private String YesterdayendTime;
    private String beforeYesterdayStartTime;
    private String beforeYesterdayendTime;
    private String MonthStartTime;
    private String MonthendTime;
    private String YearStartTime;
    private String YearendTime;

    /**
     * Used only for its spinner: setSwipeRefreshLayout disables its gesture so pulls reach the
     * XListView, and loadGroupPowerGenerationTarget shows and hides the indicator through
     * setRefreshing.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The list of indicator rows; its own pull header triggers getDefectIndex(true), and
     * stopRefresh is called as soon as the defect request answers.
     */
    private XListView grouptargetlistview;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them;
     * parameters travel through the argument bundle set in getInstance instead.
     */
    public FactoryTargetFragment() {
    }


    /**
     * Puts orgno and rate into the fragment's arguments, which the framework keeps across
     * re-creation and onActivityCreated reads back; creating the fragment here rather than with
     * the bare constructor keeps those values after a restore.
     */
    public static FactoryTargetFragment getInstance(String orgno, String rate) {

        FactoryTargetFragment f = new FactoryTargetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgno", orgno);
        bundle.putString("rate", rate);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Inflates without attaching (attachToRoot false), since the fragment manager adds the
     * returned view to container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_factory_target, container, false);
    }

    /**
     * Setup runs here because getView() is non-null by this point; initView and
     * setSwipeRefreshLayout look up their views through it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        // getArguments() is dereferenced directly, so the fragment has to be created through
        // getInstance or otherwise be given arguments.
        orgno = getArguments().getString("orgno");
        rate = getArguments().getString("rate");

        // initView must come before the first load: the request callbacks call stopRefresh and
        // setRefreshing on the views it assigns.
        initView();
        // The first load passes true so the swipe spinner shows while the indicator request runs.
        getDefectIndex(true);

        // Click handling is attached after the adapter exists, because the handler reads
        // adapter.datas.
        initEvent();
    }

    @Override
    public void onResume() {

        super.onResume();
        //启动新的刷新线程
        freshThread = new FreshThread(new FreshListener() {
            // The periodic refresh passes false, so repeated background loads do not show the
            // spinner; FreshThread decides when fresh() is called.
            @Override
            public void fresh() {
                getDefectIndex(false);
            }
        });
        freshThread.start();
    }

    /**
     * Stops the periodic refresh while the fragment is not resumed; freshThread is non-null here
     * because onResume runs before every onPause.
     */
    @Override
    public void onPause() {

        super.onPause();
        //销毁线程
        freshThread.end();
    }

    /**
     * orgtype and orgEnum come from the same OrgEnum lookup on orgno; both must be set before the
     * adapter is built and before generateRequest runs.
     */
    private void initView() {

        orgtype = OrgEnum.getOrgEnum(orgno).getType();
        orgEnum = OrgEnum.getOrgEnum(orgno);

        grouptargetlistview = (XListView) getView().findViewById(R.id.factory_target_listview);
        // Pull-to-refresh is on and load-more is off because one request returns the whole list,
        // which is why onLoadMore is empty.
        grouptargetlistview.setPullRefreshEnable(true);
        grouptargetlistview.setPullLoadEnable(false);
        grouptargetlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A manual pull reloads with the spinner, starting again from the defect request.
                getDefectIndex(true);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter gets orgtype and orgno at construction; its rows arrive later through
        // setDatas.
        adapter = new FactoryTargetAdapter(context, orgtype, orgno);
        grouptargetlistview.setAdapter(adapter);

        // Has to run inside initView, before any load, because loadGroupPowerGenerationTarget uses
        // swipeRefreshLayout.
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {

        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // setEnabled(false) blocks the user's pull gesture on this layout, while setRefreshing
        // called from code still shows the indicator.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Maps a tapped row's targetid to the screen for its detail. Row ids are the normalised base
     * ids made in loadGroupPowerGenerationTarget (FDFHBD, FDLSIS and NFDL all end up on the FDFH
     * or FDL rows), so only base ids are tested; rows such as YQLJLL or EQLJLL match no branch and
     * do nothing when tapped.
     */
    private void initEvent() {

        grouptargetlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // XListView counts its pull header as position 0, so position - 1 is the index
                // into adapter.datas.
                FactoryTargetItem bean = adapter.datas.get(position - 1);
                if (TargetEnum.CSFDFH.toString().equals(bean.targetid)) {
                    // CSFDFH, FDFH and CSFH all open FactoryFDFHActivity; bean.targetid, passed
                    // along with orgno, is what distinguishes the three launches.
                    FactoryFDFHActivity.goMyActivity(context, 0, bean.targetid, orgno);
                }
                if (TargetEnum.FDFH.toString().equals(bean.targetid)) {
                    FactoryFDFHActivity.goMyActivity(context, 0, bean.targetid, orgno);
                }
                if (TargetEnum.GDFH.toString().equals(bean.targetid)) {
                    // GDFH opens FactoryCapacityActivity with its targetid, while FHL opens
                    // FactoryCapacityRateActivity with orgno alone.
                    FactoryCapacityActivity.goMyActivity(context, 0, bean.targetid, orgno);
                }
                if (TargetEnum.CSFH.toString().equals(bean.targetid)) {
                    FactoryFDFHActivity.goMyActivity(context, 0, bean.targetid, orgno);
                }
                if (TargetEnum.FHL.toString().equals(bean.targetid)) {
                    FactoryCapacityRateActivity.goMyActivity(context, 0, orgno);
                }
                if (TargetEnum.ZHXLBD.toString().equals(bean.targetid)) {
                    // ZHXLBD and ZHCYDLBD rows keep their BD suffix because the normaliser skips
                    // them, which is why the full BD constants are compared here; both share one
                    // activity and differ only in the name string passed.
                    FactoryPowerGrnerationLoadctivity.goMyActivity(context, 0, "综合效率", orgno);
                }
                if (TargetEnum.ZHCYDLBD.toString().equals(bean.targetid)) {
                    FactoryPowerGrnerationLoadctivity.goMyActivity(context, 0, "综合厂用电率", orgno);
                }
                if (TargetEnum.BMH.toString().equals(bean.targetid)) {
                    // BMH, BQH, GRL and CML share FactoryCoalConsumptionactivity, told apart by
                    // the name string; the BMH and BQH rows exist because the NJGD/YJGD prefixes
                    // were stripped from their companions.
                    FactoryCoalConsumptionactivity.goMyActivity(context, 0, "供电标煤耗", orgno);
                }
                if (TargetEnum.BQH.toString().equals(bean.targetid)) {
                    FactoryCoalConsumptionactivity.goMyActivity(context, 0, "发电气耗", orgno);
                }
                if (TargetEnum.GRL.toString().equals(bean.targetid)) {
                    FactoryCoalConsumptionactivity.goMyActivity(context, 0, "供热量", orgno);
                }
                if (TargetEnum.CML.toString().equals(bean.targetid)) {
                    FactoryCoalConsumptionactivity.goMyActivity(context, 0, "存煤量", orgno);
                }
                if (TargetEnum.FDL.toString().equals(bean.targetid)) {
                    // FDL, GRLT, SWDL, SHOUWANGDL, CSDL, YMGYL and YMXHL share
                    // FactoryGenerationCapacityactivity with a name string. The GRLT row comes
                    // from the GRLT family that the second normalising pass collapses, and is
                    // separate from the GRL branch above.
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "发电量", orgno);
                }
                if (TargetEnum.GRLT.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "供热量", orgno);
                }
                if (TargetEnum.SWDL.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "上网电量", orgno);
                }
                if (TargetEnum.SHOUWANGDL.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "受网电量", orgno);
                }
                if (TargetEnum.CSDL.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "抽水电量", orgno);
                }
                if (TargetEnum.YMGYL.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "原煤供应量", orgno);
                }

                if (TargetEnum.YMXHL.toString().equals(bean.targetid)) {
                    FactoryGenerationCapacityactivity.goMyActivity(context, 0, "原煤消耗量", orgno);
                }

                if (TargetEnum.SSKSW.toString().equals(bean.targetid)) {
                    // SSKSW and XSL each open their own screen with a name string and orgno.
                    ShuiWeiActivity.goMyActivity(context, 0, "上水库水位", orgno);
                }

                if (TargetEnum.XSL.toString().equals(bean.targetid)) {
                    XuShuiLiangActivity.goMyActivity(context, 0, "蓄水量", orgno);
                }

                if (TargetEnum.SSKZBBDSPWYSXYFX.toString().equals(bean.targetid)) {
                    // The dam series open WeiyiActivity with a name, their targetid and a unit
                    // string, "mm" for the three SSKZBBD ids and "L/s" for SSKZBSLL. Their XZ
                    // companions were merged into these rows, so they need no branch of their own.
                    WeiyiActivity.goMyActivity(context, 0, "上水库主坝坝顶水平位移（上下游方向）", bean.targetid,"mm", orgno);
                }

                if (TargetEnum.SSKZBBDSPWYBZXFX.toString().equals(bean.targetid)) {
                    WeiyiActivity.goMyActivity(context, 0, "上水库主坝坝顶水平位移（坝轴线方向）", bean.targetid,"mm",orgno);
                }
                if (TargetEnum.SSKZBBDCJ.toString().equals(bean.targetid)) {
                    WeiyiActivity.goMyActivity(context, 0, "上水库主坝坝顶沉降", bean.targetid,"mm", orgno);
                }
                if (TargetEnum.SSKZBSLL.toString().equals(bean.targetid)) {
                    WeiyiActivity.goMyActivity(context, 0, "上水库主坝渗漏量", bean.targetid,"L/s", orgno);
                }

                if (TargetEnum.DXKYXS.toString().equals(bean.targetid)) {
                    // DXKYXS, FDQDKKD and CSQDKKD share FactoryPowerOneActivity with a "%" unit;
                    // these rows exist only for SHUI organisations, matching generateRequest.
                    FactoryPowerOneActivity.goMyActivity(context, 0, "等效可用系数", bean.targetid,"%", orgno);
                }

                if (TargetEnum.FDQDKKD.toString().equals(bean.targetid)) {
                    FactoryPowerOneActivity.goMyActivity(context, 0, "发电启动可靠度", bean.targetid,"%", orgno);
                }
                if (TargetEnum.CSQDKKD.toString().equals(bean.targetid)) {
                    FactoryPowerOneActivity.goMyActivity(context, 0, "抽水启动可靠度", bean.targetid,"%", orgno);
                }
                if (TargetEnum.QXS.toString().equals(bean.targetid)) {
                    // QXS and XQL rows are filled from defectItem rather than from the indicator
                    // response; both open DetectIndexActivity with orgno.
                    Intent returnIntent = new Intent(context, DetectIndexActivity.class);
                    returnIntent.putExtra("orgno", orgno);
                    context.startActivity(returnIntent);
                }
                if (TargetEnum.XQL.toString().equals(bean.targetid)) {
                    Intent returnIntent = new Intent(context, DetectIndexActivity.class);
                    returnIntent.putExtra("orgno", orgno);
                    context.startActivity(returnIntent);
                }
                // The YXRZ row starts no activity itself; what follows a tap is left to
                // DutyLogReqUtil.initOrgOrLog, given orgno.
                if (TargetEnum.YXRZ.toString().equals(bean.targetid)) {
                    //在此完成跳转值班日志的功能
                    DutyLogReqUtil reqUtil = new DutyLogReqUtil(context);
                    //需要传递orgno
                    reqUtil.initOrgOrLog(orgno);
                }
                if (TargetEnum.SSLL.toString().equals(bean.targetid)) {

                    // SSLL and LJLL rows exist only when orgEnum is SY_YE. These launches go
                    // through the fragment's own startActivity rather than context.startActivity;
                    // both start the activity from the host.
                    Intent intent = new Intent();
                    intent.putExtra("orgno", orgno);
                    intent.putExtra("targetid", TargetEnum.SSLL.toString());
                    intent.setClass(context, IndexLLActivity.class);
                    startActivity(intent);

                }
                if (TargetEnum.LJLL.toString().equals(bean.targetid)) {
                    Intent intent = new Intent();
                    intent.putExtra("orgno", orgno);
                    intent.putExtra("targetid", TargetEnum.SSLL.toString());
                    intent.setClass(context, IndexLLDateChangeActivity.class);
                    startActivity(intent);


                }
            }
        });
    }

    /**
     * First step of every load. It POSTs orgno as "plantno" to the "getDefectInfo" URL on top of
     * the base parameters from App.ctx.getParams_2(), and only a "success" result continues to the
     * indicator request; progress is passed through to decide whether the spinner shows. A new
     * HttpUtils is made on each call.
     */
    private void getDefectIndex(final boolean progress) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("plantno", orgno);

        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getDefectInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Ends the list's pull header as soon as this first request answers; the swipe
                // spinner for the second request is handled separately.
                grouptargetlistview.stopRefresh();

                // responseInfo.result就是请求结果
                Log.e("result", "result = " + responseInfo.result);

                // The whole reply replaces defectItem before its result is checked, so a
                // non-success reply still overwrites the previous defect values.
                defectItem = JSON.parseObject(responseInfo.result, DefectItem.class);

                if ("success".equals(defectItem.getResult())) {
                    // generateRequest runs at this point on every load, so targets and the date
                    // fields are recomputed and follow the current day.
                    loadGroupPowerGenerationTarget(progress,generateRequest());
                } else {
                    // On a non-success result no indicator request is made and rows keep their
                    // previous contents.
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also ends the pull header; the displayed list stays as it was.
                grouptargetlistview.stopRefresh();
                // 请求失败回调函数
                Toast.makeText(context, R.string.netnotavaliable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the request as five parallel lists: every block adds one entry each to targets,
     * starttimes, endtimes, intervals and types, and inside an entry the arrays line up slot by
     * slot. For example FDFHBD has three slots: (yesterday, yesterday, day, avg), (month start,
     * today, month, avg) and (year start, today, year, avg). Which blocks run depends on orgtype
     * and a few OrgEnum values, and the order of targets becomes the row order.
     */
    public PowerRequestItem generateRequest() {

        targets.clear();
        // One MB target id labels every list entry and every extra bean; unitTargetId is passed as
        // an empty string.
        String mbTargetId = MbTargetEnum.MB_QCZB_FT.name();
        String unitTargetId = "";
        // daytime comes from getDayTime while the other values come from getDay,
        // getFirstDayByMonth and getFirstDayByYear; the response handler reads CSFDFH with daytime
        // and SSKSW or XSL with TodayStartTime, matching what is requested here.
        daytime = DateUtil.getDayTime(0);
        TodayStartTime = DateUtil.getDay(0);
        TodayendTime = DateUtil.getDay(0);
        YesterdayStartTime = DateUtil.getDay(-1);
        YesterdayendTime = DateUtil.getDay(-1);
        beforeYesterdayStartTime = DateUtil.getDay(-2);
        beforeYesterdayendTime = DateUtil.getDay(-2);
        MonthStartTime = DateUtil.getFirstDayByMonth(0);
        MonthendTime = DateUtil.getDay(0);
        YearStartTime = DateUtil.getFirstDayByYear(0);
        YearendTime = DateUtil.getDay(0);


        List<String[]> starttimes = new ArrayList<>();
        List<String[]> endtimes = new ArrayList<>();
        List<IntervalEnum[]> intervals = new ArrayList<>();
        List<TypeEnum[]> types = new ArrayList<>();

        // SHUI organisations get CSFDFH first, with three slots: daytime as a normal value, then
        // yesterday's first-hour-to-last-hour range as max and as min; the handler reads max and
        // min back with getFirstHourByDay(-1) as the key.
        if (OrgTypeEnum.SHUI.equals(orgtype)) {
            targets.add(new TargetEnum[]{TargetEnum.CSFDFH});
            starttimes.add(new String[]{daytime, DateUtil.getFirstHourByDay(-1), DateUtil.getFirstHourByDay(-1)});
            endtimes.add(new String[]{daytime, DateUtil.getLastHourByDay(-1), DateUtil.getLastHourByDay(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.max, TypeEnum.min});
        }

        // FDFH and FDFHBD are added for every organisation type; FDFHBD folds onto the FDFH row as
        // yesterday's average and, through the month/year block, its month and year averages.
        targets.add(new TargetEnum[]{TargetEnum.FDFH});
        starttimes.add(new String[]{TodayStartTime});
        endtimes.add(new String[]{TodayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.FDFHBD});
        starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
        endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
        types.add(new TypeEnum[]{TypeEnum.avg, TypeEnum.avg, TypeEnum.avg});

        // SHUI organisations get the CSFH pair and all others the GDFH pair, with the same slot
        // layout as FDFH and FDFHBD.
        if (OrgTypeEnum.SHUI.equals(orgtype)) {
            targets.add(new TargetEnum[]{TargetEnum.CSFH});
            starttimes.add(new String[]{TodayStartTime});
            endtimes.add(new String[]{TodayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.CSFHBD});
            starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
            endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
            types.add(new TypeEnum[]{TypeEnum.avg, TypeEnum.avg, TypeEnum.avg});
        } else {
            targets.add(new TargetEnum[]{TargetEnum.GDFH});
            starttimes.add(new String[]{TodayStartTime});
            endtimes.add(new String[]{TodayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.GDFHBD});
            starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
            endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
            types.add(new TypeEnum[]{TypeEnum.avg, TypeEnum.avg, TypeEnum.avg});
        }

        // FHL with its NJ and YJ companions is requested for every type except SHUI; all three use
        // yesterday's day value and collapse onto the FHL row.
        if (!OrgTypeEnum.SHUI.equals(orgtype)) {
            targets.add(new TargetEnum[]{TargetEnum.FHL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.FHLNJ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.FHLYJ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
        }

        // FDL family for every organisation: FDL for yesterday, FDLSIS for today, QCYFDL and NFDL
        // for yesterday; the four collapse onto one FDL row filling yesterday, mainvalue, month
        // and year.
        targets.add(new TargetEnum[]{TargetEnum.FDL});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.FDLSIS});
        starttimes.add(new String[]{TodayStartTime});
        endtimes.add(new String[]{TodayendTime});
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

        // SWDL family, also for every organisation; YSWDL and NSWDL become SWDL in the second
        // normalising pass and fill month and year.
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

        // SHUI-only families SHOUWANGDL, CSDL and ZHXLBD, each with Y/N or YJ/NJ companions that
        // collapse onto the base row.
        if (OrgTypeEnum.SHUI.equals(orgtype)) {
            targets.add(new TargetEnum[]{TargetEnum.SHOUWANGDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.YSHOUWANGDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.NSHOUWANGDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.CSDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.YCSDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.NCSDL});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});

            targets.add(new TargetEnum[]{TargetEnum.ZHXLBD});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.YJZHXLBD});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.NJZHXLBD});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
        }
        // ZHCYDLBD family for every organisation; names containing ZHCYDLBD keep their BD suffix
        // through normalisation, so the companions collapse onto ZHCYDLBD.
        targets.add(new TargetEnum[]{TargetEnum.ZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.YJZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});
        targets.add(new TargetEnum[]{TargetEnum.NJZHCYDLBD});
        starttimes.add(new String[]{YesterdayStartTime});
        endtimes.add(new String[]{YesterdayendTime});
        intervals.add(new IntervalEnum[]{IntervalEnum.day});
        types.add(new TypeEnum[]{TypeEnum.normal});

        // GRLT family only for QD_YE: GRLT for today, plus RGRLT, YGRLT and NGRLT for yesterday.
        if (OrgEnum.QD_YE.getNo().equals(orgno)) {
            targets.add(new TargetEnum[]{TargetEnum.GRLT});
            starttimes.add(new String[]{TodayStartTime});
            endtimes.add(new String[]{TodayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.RGRLT});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.YGRLT});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.NGRLT});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
        }

        if (OrgTypeEnum.RANMEN.equals(orgtype)) {
         // RANMEN organisations other than the two numbers compared here get the BMH, YMGYL, CML,
         // CMLKYTS and YMXHL blocks; those two numbers get none of them.
         if (!"2398".equals(orgno) && !"3082".equals(orgno)) {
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


             // YMGYL and YMXHL request day, month and year normal slots; the switch reads the day
             // slot and the month/year block after it reads the other two.
             targets.add(new TargetEnum[]{TargetEnum.YMGYL});
             starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
             endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
             intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
             types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal, TypeEnum.normal});
             targets.add(new TargetEnum[]{TargetEnum.CML});
             starttimes.add(new String[]{YesterdayStartTime});
             endtimes.add(new String[]{YesterdayendTime});
             intervals.add(new IntervalEnum[]{IntervalEnum.day});
             types.add(new TypeEnum[]{TypeEnum.normal});

             // CMLKYTS ends at YesterdayStartTime, which equals YesterdayendTime since both are
             // getDay(-1). After KYTS is stripped it shares the CML row.
             targets.add(new TargetEnum[]{TargetEnum.CMLKYTS});
             starttimes.add(new String[]{YesterdayStartTime});
             endtimes.add(new String[]{YesterdayStartTime});
             intervals.add(new IntervalEnum[]{IntervalEnum.day});
             types.add(new TypeEnum[]{TypeEnum.normal});
             targets.add(new TargetEnum[]{TargetEnum.YMXHL});
             starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
             endtimes.add(new String[]{YesterdayendTime, MonthendTime, YearendTime});
             intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
             types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal, TypeEnum.normal});
         }
        }

        // RANQI and SHUI branches exclude each other through else-if, and RANMEN organisations
        // take neither branch.
        if (OrgTypeEnum.RANQI.equals(orgtype)) {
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

        } else if (OrgTypeEnum.SHUI.equals(orgtype)) {
            // The SHUI reliability indicators add a second slot for the last day of the previous
            // year (getLastDayByYear(-1)); the handler stores that value in yesterday and the
            // first slot in mainvalue.
            targets.add(new TargetEnum[]{TargetEnum.DXKYXS});
            starttimes.add(new String[]{YesterdayStartTime, DateUtil.getLastDayByYear(-1)});
            endtimes.add(new String[]{YesterdayendTime, DateUtil.getLastDayByYear(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.FDQDKKD});
            starttimes.add(new String[]{YesterdayStartTime, DateUtil.getLastDayByYear(-1)});
            endtimes.add(new String[]{YesterdayendTime, DateUtil.getLastDayByYear(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.CSQDKKD});
            starttimes.add(new String[]{YesterdayStartTime, DateUtil.getLastDayByYear(-1)});
            endtimes.add(new String[]{YesterdayendTime, DateUtil.getLastDayByYear(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.normal});
            // SSKSW and XSL follow the CSFDFH slot pattern but use TodayStartTime instead of
            // daytime for the current value.
            targets.add(new TargetEnum[]{TargetEnum.SSKSW});
            starttimes.add(new String[]{TodayStartTime, DateUtil.getFirstHourByDay(-1), DateUtil.getFirstHourByDay(-1)});
            endtimes.add(new String[]{TodayStartTime, DateUtil.getLastHourByDay(-1), DateUtil.getLastHourByDay(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.max, TypeEnum.min});

            targets.add(new TargetEnum[]{TargetEnum.XSL});
            starttimes.add(new String[]{TodayStartTime, DateUtil.getFirstHourByDay(-1), DateUtil.getFirstHourByDay(-1)});
            endtimes.add(new String[]{TodayStartTime, DateUtil.getLastHourByDay(-1), DateUtil.getLastHourByDay(-1)});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.day, IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.max, TypeEnum.min});


            // Each dam series is paired with an XZ companion; once XZ$ is stripped the companion
            // shares the row and writes its value into rate.
            targets.add(new TargetEnum[]{TargetEnum.SSKZBBDSPWYSXYFX});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayStartTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.SSKZBBDSPWYSXYFXXZ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayStartTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});

            // Only LY_YE also gets the SSKZBBDSPWYBZXFX pair; orgno.equals is called here, so
            // orgno must be non-null on this path.
            if (orgno.equals(OrgEnum.LY_YE.getNo())) {
                targets.add(new TargetEnum[]{TargetEnum.SSKZBBDSPWYBZXFX});
                starttimes.add(new String[]{YesterdayStartTime});
                endtimes.add(new String[]{YesterdayStartTime});
                intervals.add(new IntervalEnum[]{IntervalEnum.day});
                types.add(new TypeEnum[]{TypeEnum.normal});
                targets.add(new TargetEnum[]{TargetEnum.SSKZBBDSPWYBZXFXXZ});
                starttimes.add(new String[]{YesterdayStartTime});
                endtimes.add(new String[]{YesterdayStartTime});
                intervals.add(new IntervalEnum[]{IntervalEnum.day});
                types.add(new TypeEnum[]{TypeEnum.normal});
            }

            targets.add(new TargetEnum[]{TargetEnum.SSKZBBDCJ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayStartTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.SSKZBBDCJXZ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayStartTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
            targets.add(new TargetEnum[]{TargetEnum.SSKZBSLL});
            // SSKZBSLL requests a day normal value plus month and year max values, which the
            // month/year block reads into maxmonth and maxyear.
            starttimes.add(new String[]{YesterdayStartTime, MonthStartTime, YearStartTime});
            endtimes.add(new String[]{YesterdayStartTime, MonthendTime, YearendTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month, IntervalEnum.year});
            types.add(new TypeEnum[]{TypeEnum.normal, TypeEnum.max, TypeEnum.max});
            targets.add(new TargetEnum[]{TargetEnum.SSKZBSLLXZ});
            starttimes.add(new String[]{YesterdayStartTime});
            endtimes.add(new String[]{YesterdayStartTime});
            intervals.add(new IntervalEnum[]{IntervalEnum.day});
            types.add(new TypeEnum[]{TypeEnum.normal});
        }

        // orgs is rebuilt once all targets are known so its length equals targets.size(); every
        // entry holds this fragment's orgEnum.
        orgs.clear();
        for (int i = 0; i < targets.size(); i++)
            orgs.add(new OrgEnum[]{orgEnum});

        PowerRequestItem requestItem = new PowerRequestItem();
        // init receives the parallel lists; the beans added afterwards are not in targets, so the
        // row loop never visits them, and they supply per-unit values for getCurrentZZJ and
        // getUnitTotal.
        requestItem.init(mbTargetId, targets, orgs, unitTargetId, starttimes, endtimes, intervals, types);
        // ZJRL is requested for the day before yesterday and YXZT for today, each with unit id
        // "-1" and IntervalEnum.invalid; getCurrentZZJ reads them back with the same
        // beforeYesterdayStartTime and TodayStartTime keys.
        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.ZJRL.toString(), orgEnum.getNo(), "-1", beforeYesterdayStartTime,
                beforeYesterdayendTime, IntervalEnum.invalid));
        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.YXZT.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                TodayStartTime, IntervalEnum.invalid));

        // Flow indicators: SY_YE adds SSLL and LJLL, YEBB_YE adds YQLJLL and EQLJLL, and ZMPS or
        // BDMD add YQLJLL. The response handler sums these over units with getUnitTotal for SY_YE,
        // YEBB_YE and ZMPS.
        if (orgEnum == OrgEnum.SY_YE) {
            requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.SSLL.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                    TodayStartTime, IntervalEnum.invalid));
            requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.LJLL.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                    TodayStartTime, IntervalEnum.invalid));
        }

        if (orgEnum == OrgEnum.YEBB_YE) {
            requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.YQLJLL.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                    TodayStartTime, IntervalEnum.invalid));
            requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.EQLJLL.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                    TodayStartTime, IntervalEnum.invalid));
        }

        if (orgEnum == OrgEnum.ZMPS || orgEnum == OrgEnum.BDMD) {
            requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.YQLJLL.toString(), orgEnum.getNo(), "-1", TodayStartTime,
                    TodayStartTime, IntervalEnum.invalid));
        }

        return requestItem;
    }

    /**
     * Second step of a load: posts the request and rebuilds rows from the result. progress only
     * decides whether the spinner is switched on; both callbacks switch it off.
     */
    private void loadGroupPowerGenerationTarget(boolean progress,PowerRequestItem requestItem) {

        if(progress)
        swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(context, false, requestItem, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {

                swipeRefreshLayout.setRefreshing(false);
                // Any value other than "success" skips the rebuild, leaving rows and the adapter
                // as they were.
                if (result.result.equals("success")) {

                    // groupBean wraps the result; the node from getUnit(orgno, "") is what the
                    // switch reads from, while getCurrentZZJ and getUnitTotal walk groupBean's
                    // unit collection.
                    TreeRoot groupBean = new TreeRoot(result, true);
                    // rows is emptied before the rebuild, so every row comes from this response
                    // plus defectItem.
                    rows.clear();

                    TreeUnitNode treeUnitNode = groupBean.getUnit(orgno, "");
                    // Walks targets in request order; since getFactoryTargetItem appends on first
                    // sight, a row's position is set by the first family member met.
                    for (int pos = 0; pos < targets.size(); pos++) {
                        TargetEnum targetEnum = targets.get(pos)[0];

                        String targetItemId = targetEnum.name();
                        // Names containing ZHCYDLBD or ZHXLBD skip the first pass so their BD
                        // suffix stays and they match the click handler. Otherwise one suffix or
                        // prefix is removed: FDFHBD→FDFH, FDLSIS→FDL, CMLKYTS→CML, NJGDBMH→BMH,
                        // FHLYJ→FHL, SSKZBBDCJXZ→SSKZBBDCJ, QCYFDL→FDL.
                        if (targetItemId.contains("ZHCYDLBD") || targetItemId.contains("ZHXLBD")) {
                        } else {
                            targetItemId = targetEnum.name().replaceAll("(?:BD$|SIS|KYTS|^NJGD|^YJGD|^NJ|^YJ|NJ$|YJ$|XZ$|QCY)", "");
                        }

                        // The second pass strips a leading NJ, YJ, Y, N or R from ids in the
                        // listed families: NFDL→FDL, YSWDL→SWDL, NSHOUWANGDL→SHOUWANGDL,
                        // YCSDL→CSDL, YJZHXLBD→ZHXLBD, NJZHCYDLBD→ZHCYDLBD, RGRLT→GRLT. The base
                        // names themselves start with none of these letters, so they pass through
                        // unchanged.
                        if (targetItemId.contains("FDL") || targetItemId.contains("SWDL")
                                || targetItemId.contains("ZHCYDLBD") || targetItemId.contains("SHOUWANGDL") || targetItemId.contains("CSDL")
                                || targetItemId.contains("ZHXLBD") || targetItemId.contains("GQL") || targetItemId.contains("SQL") || targetItemId.contains("GRLT")) {
                            targetItemId = targetItemId.replaceAll("(?:^NJ|^YJ|^Y|^N|^R)", "");
                        }
                        // Returns the existing row for the normalised id or appends a new one,
                        // which is how a family's several targets fill different fields of one
                        // row.
                        FactoryTargetItem groupTargetItem = getFactoryTargetItem(targetItemId);

                        // Each case reads with the start time, interval and type of one slot of
                        // the matching request entry and writes one or more row fields, so
                        // changing a slot in generateRequest means changing the read here. Within
                        // a family each member writes its own field, e.g. FDL→yesterday,
                        // FDLSIS→mainvalue, QCYFDL→month, NFDL→year.
                        switch (targetEnum) {
                            case CSFDFH:
                                groupTargetItem.mainlabel = "实时(MW)";
                                // CSFDFH reads the normal slot with daytime and the max and min
                                // slots with yesterday's first hour, the same starts sent in
                                // generateRequest.
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), daytime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                groupTargetItem.maxyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.max.toString()));
                                groupTargetItem.minyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.min.toString()));
                                break;
                            case FDFH:
                                groupTargetItem.mainlabel = "实时(MW)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case FDFHBD:
                                // The BD entries give yesterday's average; their month and year
                                // averages come from the block after the switch.
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.avg.toString()));
                                break;
                            case GDFH:
                                groupTargetItem.mainlabel = "实时(MW)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case GDFHBD:
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.avg.toString()));
                                break;
                            case CSFH:
                                groupTargetItem.mainlabel = "实时(MW)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case CSFHBD:
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.avg.toString()));
                                break;

                            case FDL:
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case QCYFDL:
                                // QCYFDL's yesterday day value is stored as the row's month
                                // figure; coming after FDL in targets, it replaces the month value
                                // FDL's own month/year block wrote, and NFDL does the same for
                                // year.
                                groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case NFDL:
                                groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case FDLSIS:
                                groupTargetItem.mainlabel = "当日(万kWh)";
                                // FDLSIS supplies the FDL row's main value for today, while FDL
                                // itself fills yesterday.
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case SWDL:
                                groupTargetItem.mainlabel = "昨日(万kWh)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YSWDL:
                                groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case NSWDL:
                                groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case SHOUWANGDL:
                                groupTargetItem.mainlabel = "昨日(万kWh)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YSHOUWANGDL:
                                groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case NSHOUWANGDL:
                                groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case CSDL:
                                groupTargetItem.mainlabel = "昨日(万kWh)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YCSDL:
                                groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NCSDL:
                                groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case ZHXLBD:
                                groupTargetItem.mainlabel ="昨日(%)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;

                            case YJZHXLBD:
                                // YJ/NJ members fill avgmonth and avgyear. Their month/year block
                                // is skipped (they end with BD but contain ZHXL or ZHCYDL and
                                // differ from the row id), so these values stay; ZHXLBD itself
                                // equals its row id and ran the block before them.
                                groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NJZHXLBD:
                                groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case ZHCYDLBD:
                                groupTargetItem.mainlabel ="昨日(%)";
                                // ZHCYDLBD sets targetname explicitly, replacing the name
                                // getFactoryTargetItem looked up for the id.
                                groupTargetItem.targetname = "综合厂用电率";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YJZHCYDLBD:
                                groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NJZHCYDLBD:
                                groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case DXKYXS:
                                groupTargetItem.mainlabel ="当年(%)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                // The reliability cases put yesterday's day value in mainvalue and
                                // the previous year's last-day value in yesterday.
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getLastDayByYear(-1), IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case FDQDKKD:
                                groupTargetItem.mainlabel ="当年(%)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getLastDayByYear(-1), IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case CSQDKKD:
                                groupTargetItem.mainlabel ="当年(%)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getLastDayByYear(-1), IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case BMH:
                                groupTargetItem.mainlabel ="昨日(g/kWh)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YJGDBMH:
                                groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NJGDBMH:
                                groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YMGYL:
                                groupTargetItem.mainlabel ="昨日(t)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YMXHL:
                                groupTargetItem.mainlabel ="昨日(t)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case CML:
                                groupTargetItem.mainlabel ="昨日(万t)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case CMLKYTS:
                                // CMLKYTS keeps the raw string from treeUnitNode rather than a
                                // parsed number, stored on the CML row.
                                groupTargetItem.cmlkyts = treeUnitNode.get(TargetEnum.CMLKYTS.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                break;
                            case FHL:

                                // FHL's rate is |today's FDFH / zzj × 100| with zzj from
                                // getCurrentZZJ. Example: FDFH "150" and running units of 300 and
                                // 200 give zzj 500 and rate 30. An empty FDFH counts as 0, and a
                                // zzj of 0 gives rate 0 instead of dividing.
                                float zzj = getCurrentZZJ(groupBean);
                                String fdfh = treeUnitNode.get(TargetEnum.FDFH.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString());
                                float totalProduct = TextUtils.isEmpty(fdfh) ? 0 : Float.parseFloat(fdfh);
                                groupTargetItem.rate = zzj == 0 ? 0 : Math.abs(totalProduct / zzj * 100);
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case FHLYJ:
                                groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case FHLNJ:
                                groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case BQH:
                                groupTargetItem.mainlabel ="昨日(m3/kWh)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case GQL:
                                groupTargetItem.mainlabel ="昨日(t)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case SQL:
                                groupTargetItem.mainlabel ="昨日(t)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case YJGDBQH:
                                groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NJGDBQH:
                                groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case SSKSW:
                                groupTargetItem.mainlabel = "实时(m)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                groupTargetItem.maxyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.max.toString()));
                                groupTargetItem.minyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.min.toString()));
                                break;

                            case XSL:
                                groupTargetItem.mainlabel = "实时(万m3)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                groupTargetItem.maxyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.max.toString()));
                                groupTargetItem.minyesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), DateUtil.getFirstHourByDay(-1), IntervalEnum.day.toString(), TypeEnum.min.toString()));
                                break;
                            case SSKZBBDSPWYSXYFX:
                            case SSKZBBDSPWYBZXFX:
                            case SSKZBBDCJ:
                                groupTargetItem.mainlabel = "本周(mm)";
                                // The three dam series share one reading of yesterday's value into
                                // mainvalue.
                                groupTargetItem.mainvalue=DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case SSKZBBDSPWYSXYFXXZ:
                            case SSKZBBDSPWYBZXFXXZ:
                            case SSKZBBDCJXZ:
                            case SSKZBSLLXZ:
                                // The XZ companions write their value into rate on the row they
                                // share with their series.
                                groupTargetItem.rate = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case SSKZBSLL:
                                groupTargetItem.mainlabel = "当日(L/s)";
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case GRLT:
                                groupTargetItem.mainlabel = "当日(t/h)";
                                // GRLT reads today's value; RGRLT, YGRLT and NGRLT read
                                // yesterday's day value into yesterday, month and year.
                                groupTargetItem.mainvalue = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), TodayStartTime, IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case RGRLT:
                                groupTargetItem.yesterday = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(),TypeEnum.normal.toString()));
                                break;
                            case YGRLT:
                                groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(),YesterdayStartTime,  IntervalEnum.day.toString(), TypeEnum.normal.toString()));
                                break;
                            case NGRLT:
                                groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YesterdayStartTime, IntervalEnum.day.toString(),TypeEnum.normal.toString()));
                                break;
                        }

                        // 基础指标及非综合类的BD指标补充月、年统计值
                        if (targetEnum.name().equals(targetItemId) || targetEnum.name().endsWith("BD")
                                && !targetEnum.name().contains("ZHCYDL") && !targetEnum.name().contains("ZHXL")) {
                            // && binds tighter than ||, so this runs when normalisation left the
                            // id unchanged, or when the name ends with BD and is not a ZHCYDL or
                            // ZHXL name. Traces: FDFHBD→runs, GDFH→runs, FDLSIS→skipped,
                            // YJZHXLBD→skipped. Month and year reads use MonthStartTime and
                            // YearStartTime with month and year intervals.
                            groupTargetItem.month = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.normal.toString()));
                            groupTargetItem.year = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.normal.toString()));

                            groupTargetItem.avgmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.avg.toString()));
                            groupTargetItem.avgyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.avg.toString()));

                            groupTargetItem.maxmonth = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), MonthStartTime, IntervalEnum.month.toString(), TypeEnum.max.toString()));
                            groupTargetItem.maxyear = DataFormatUtil.parse(treeUnitNode.get(targetEnum.name(), YearStartTime, IntervalEnum.year.toString(), TypeEnum.max.toString()));
                        }

                    }

                    // SY_YE gets SSLL and LJLL rows after the loop, each the sum over the
                    // organisation's units of today's value, matching the beans added in
                    // generateRequest.
                    if (orgEnum == OrgEnum.SY_YE) {
                        FactoryTargetItem SSLLTargetItem = getFactoryTargetItem(TargetEnum.SSLL.name());

                        SSLLTargetItem.mainlabel = "实时(t/h)";
                        SSLLTargetItem.mainvalue = getUnitTotal(groupBean, TargetEnum.SSLL.toString());

                        FactoryTargetItem LJLLTargetItem = getFactoryTargetItem(TargetEnum.LJLL.name());
                        LJLLTargetItem.mainlabel = "实时(t)";
                        LJLLTargetItem.mainvalue = getUnitTotal(groupBean, TargetEnum.LJLL.toString());
                    }

                    // YEBB_YE gets YQLJLL and EQLJLL rows built the same way.
                    if (orgEnum == OrgEnum.YEBB_YE) {
                        FactoryTargetItem SSLLTargetItem = getFactoryTargetItem(TargetEnum.YQLJLL.name());
                        SSLLTargetItem.mainlabel = "实时(t/h)";
                        SSLLTargetItem.mainvalue = getUnitTotal(groupBean, TargetEnum.YQLJLL.toString());

                        FactoryTargetItem LJLLTargetItem = getFactoryTargetItem(TargetEnum.EQLJLL.name());
                        LJLLTargetItem.mainlabel = "实时(t/h)";
                        LJLLTargetItem.mainvalue = getUnitTotal(groupBean, TargetEnum.EQLJLL.toString());
                    }

                    // ZMPS gets only the YQLJLL row, with its display name replaced.
                    if (orgEnum == OrgEnum.ZMPS) {
                        FactoryTargetItem SSLLTargetItem = getFactoryTargetItem(TargetEnum.YQLJLL.name());
                        SSLLTargetItem.mainlabel = "实时(t/h)";
                        SSLLTargetItem.mainvalue = getUnitTotal(groupBean, TargetEnum.YQLJLL.toString());
                        SSLLTargetItem.targetname = "累计流量";
                    }

                    // The defect rows come from defectItem of the same load and are appended after
                    // the indicator rows: QXS's Dr, Zr, Dy and Dn go to mainvalue, yesterday,
                    // month and year, and XQL's rate fields to mainvalue, yesterday, avgmonth and
                    // avgyear.
                    FactoryTargetItem qxsTargetItem = getFactoryTargetItem(TargetEnum.QXS.name());
                    qxsTargetItem.mainlabel = "当日(个)";
                    qxsTargetItem.targetname = "缺陷数";
                    qxsTargetItem.mainvalue = DataFormatUtil.parse(defectItem.getQXS().getDr());
                    qxsTargetItem.yesterday = DataFormatUtil.parse(defectItem.getQXS().getZr());
                    qxsTargetItem.month = DataFormatUtil.parse(defectItem.getQXS().getDy());
                    qxsTargetItem.year = DataFormatUtil.parse(defectItem.getQXS().getDn());


                    FactoryTargetItem xqlTargetItem = getFactoryTargetItem(TargetEnum.XQL.name());
                    xqlTargetItem.mainlabel = "当日(%)";
                    xqlTargetItem.targetname = "消缺率";
                    xqlTargetItem.mainvalue = DataFormatUtil.parse(defectItem.getXQL().getDrrate());
                    xqlTargetItem.yesterday = DataFormatUtil.parse(defectItem.getXQL().getZrrate());
                    xqlTargetItem.avgmonth = DataFormatUtil.parse(defectItem.getXQL().getYjrate());
                    xqlTargetItem.avgyear = DataFormatUtil.parse(defectItem.getXQL().getNjrate());

                    // The YXRZ row carries no figures: its numeric fields are set to 0 and
                    // defectItem.getYxrz() is kept in the cmlkyts string field.
                    FactoryTargetItem yxrzTargetItem = getFactoryTargetItem(TargetEnum.YXRZ.name());
                    yxrzTargetItem.mainlabel = "当日(%)";
                    yxrzTargetItem.targetname = TargetEnum.getTargetEnum(TargetEnum.YXRZ.name()).getValue();

                    //值班日志的内容
                    yxrzTargetItem.mainvalue = 0;
                    yxrzTargetItem.yesterday = 0;
                    yxrzTargetItem.avgmonth = 0;
                    yxrzTargetItem.avgyear = 0;
                    yxrzTargetItem.cmlkyts = defectItem.getYxrz();

                    Log.i(TAG, "success: after add rows.size() = " + rows.size());
                    // rows, now in first-seen order, goes to the adapter for display.
                    adapter.setDatas(rows);

                } else
                    Utils.toast("获取数据失败");
            }

            @Override
            public void fail() {

                // On a failed request the spinner stops and the previous rows stay on screen.
                swipeRefreshLayout.setRefreshing(false);
                Utils.toast("请求服务器失败");
            }
        });

    }

    /**
     * Linear search over rows by targetid; a match returns the existing item, so repeated calls
     * for one id share a single row. A new item takes its name from
     * TargetEnum.getTargetEnum(targetid).getValue(), so the id has to be one TargetEnum resolves,
     * and it is appended to the end of rows.
     */
    public FactoryTargetItem getFactoryTargetItem(String targetid) {

        FactoryTargetItem targetItem;
        for (FactoryTargetItem groupTargetItem : rows) {
            if (groupTargetItem.targetid.equals(targetid)) {
                return groupTargetItem;
            }
        }

        targetItem = new FactoryTargetItem();
        targetItem.targetid = targetid;
        targetItem.targetname = TargetEnum.getTargetEnum(targetItem.targetid).getValue();
        rows.add(targetItem);
        return targetItem;
    }

    /**
     * Sums capacity over the units under orgno: a unit's ZJRL from the day before yesterday counts
     * when its YXZT today is "1.00", or for every unit when App.ctx.getOrgNo(), not this
     * fragment's orgno, is "3082". Empty capacity adds 0. Example: units of 300 ("1.00") and 200
     * ("0.00") give 300.
     */
    public float getCurrentZZJ(TreeRoot groupBean) {

        float zzj = 0;
        Collection<TreeUnitNode> unitBeans = groupBean.getUnitCollect(orgno);
        for (TreeUnitNode unitBean : unitBeans) {
            String capacity = unitBean.get(TargetEnum.ZJRL.toString(), beforeYesterdayStartTime);
            // 只累加运行中机组的容量，组织3082不区分运行状态
            if (unitBean.get(TargetEnum.YXZT.toString(), TodayStartTime).equals("1.00") || App.ctx.getOrgNo().equals("3082"))
                zzj += TextUtils.isEmpty(capacity) ? 0 : Float.parseFloat(capacity);
        }

        return zzj;
    }

    /**
     * Sums one target across the units under orgno at TodayStartTime, treating an empty value as
     * 0; "120.5" and "80" give 200.5. Used for the flow rows, whose beans were requested at
     * TodayStartTime.
     */
    public float getUnitTotal(TreeRoot groupBean, String target) {

        float total = 0;
        Collection<TreeUnitNode> unitBeans = groupBean.getUnitCollect(orgno);
        for (TreeUnitNode unitBean : unitBeans) {
            String capacity = unitBean.get(target, TodayStartTime);
            total += TextUtils.isEmpty(capacity) ? 0 : Float.parseFloat(capacity);
        }

        return total;
    }

}
