/*
 * Runs the device-detail network requests through one shared instance. Screens register their
 * views with setters, and each request method builds parameters and calls post on an ElcRequest
 * with a server method name. Parameters come from elcParams, so every request carries the user id,
 * an org number and, when a home view is present, the device number and id. In each ElcRequest,
 * view() names the view tied to that request, while onSuccess pushes the typed result to it.
 * getElcBaseInfo can also update the home view with the device found.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import net.telvonix.jsgxdc.base.IBaseRequestView;
import net.telvonix.jsgxdc.ui.deviceledger.model.CheckPointInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcBaseInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcDefectInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRealTimeInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcRiskDetailInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.ElcWarningInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.HisDefectInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.RequireParamInfo;
import net.telvonix.jsgxdc.ui.deviceledger.model.WrapInfo;
import net.telvonix.jsgxdc.util.Utils;

/**
 * Shared by the device detail screen, its tabs and the screens they open. Every request names the
 * device the home view holds; each answer goes to the view registered for it, if any.
 */
public class DeviceDetailHomePrenster {

    /**
     * Created lazily by getHomePrenster and held in a static field for the life of the process, so
     * registered views stay referenced until a setter replaces them.
     */
    private static DeviceDetailHomePrenster homePrenster;

    /**
     * Source of the device identifiers and org number for every request, and target of scan-match
     * updates; may be null.
     */
    private IDeviceHomeView iHomeView;
    private IElcBaseView iBaseView;
    private IRealTimeView iRealTimeView;
    private IElcHistoryView iHistoryView;
    private IElcRequireView iRequireView;
    private ICheckRealTimeView iCheckRealTimeView;
    private IDefectListView iDefectListView;
    private IElcWarningView iWarningView;
    private IElcRiskView iRiskView;

    /**
     * synchronized so two first callers on different threads cannot create two instances.
     */
    public static synchronized DeviceDetailHomePrenster getHomePrenster() {
        if (homePrenster == null) {
            homePrenster = new DeviceDetailHomePrenster();
        }
        return homePrenster;
    }

    public void setiHomeView(IDeviceHomeView iHomeView) {
        this.iHomeView = iHomeView;
    }

    public void setiBaseView(IElcBaseView iBaseView) {
        this.iBaseView = iBaseView;
    }

    public void setiRealTimeView(IRealTimeView iRealTimeView) {
        this.iRealTimeView = iRealTimeView;
    }

    public void setiHistoryView(IElcHistoryView iHistoryView) {
        this.iHistoryView = iHistoryView;
    }

    public void setiRequireView(IElcRequireView iRequireView) {
        this.iRequireView = iRequireView;
    }

    public void setiCheckRealTimeView(ICheckRealTimeView iCheckRealTimeView) {
        this.iCheckRealTimeView = iCheckRealTimeView;
    }

    public void setiDefectListView(IDefectListView iDefectListView) {
        this.iDefectListView = iDefectListView;
    }

    public void setiWarningView(IElcWarningView iWarningView) {
        this.iWarningView = iWarningView;
    }

    public void setiRiskView(IElcRiskView iRiskView) {
        this.iRiskView = iRiskView;
    }

    /**
     * Lets tabs and opened screens read the device name the home view shows without holding that
     * view; gives "" when none is registered.
     */
    public String getElcName() {
        return iHomeView == null ? "" : iHomeView.getElcName();
    }

    /**
     * userid and orgno (the device's own orgno when the home view has one), elcno and elcid.
     */
    private RequestParams elcParams() {
        RequestParams params = new RequestParams();
        // A null or empty orgno from the home view falls back to Utils.getOrgNo().
        String orgno = iHomeView == null ? null : iHomeView.getOrgNo();
        params.addBodyParameter("userid", Utils.getUserId());
        params.addBodyParameter("orgno", TextUtils.isEmpty(orgno) ? Utils.getOrgNo() : orgno);
        if (iHomeView != null) {
            // TextUtils.isEmpty treats null as empty, so a device known only by elcid sends elcno
            // as "" rather than omitting it; without a home view neither key is sent.
            params.addBodyParameter("elcno", TextUtils.isEmpty(iHomeView.getElcNo()) ? "" : iHomeView.getElcNo());
            params.addBodyParameter("elcid", TextUtils.isEmpty(iHomeView.getElcId()) ? "" : iHomeView.getElcId());
        }
        return params;
    }

    /**
     * Basic information. A device opened by a scanned code (elcid only) takes the number and name
     * found; a code that matches no device is told to the home view.
     */
    public void getElcBaseInfo() {
        new ElcRequest<ElcBaseInfo>() {
            @Override
            protected IBaseRequestView view() {
                return iBaseView;
            }

            @Override
            protected void onSuccess(ElcBaseInfo info) {
                // Example: a scan opens the screen with elcid only and elcno ""; a reply with
                // elcno "X" differs, so the home view takes "X" and the reply's name. A reply
                // without elcno reports no match, and the base view still gets the info.
                if (iHomeView != null) {
                    if (TextUtils.isEmpty(info.elcno)) {
                        iHomeView.noElcMatch();
                    } else if (!info.elcno.equals(iHomeView.getElcNo())) {
                        iHomeView.setElcNo(info.elcno);
                        iHomeView.setElcName(info.elcname);
                    }
                }
                // The base view must be registered by the time the reply arrives, since it is
                // called directly here.
                iBaseView.onRequestSuccess(info);
            }
        }.post("getElcBaseInfo", elcParams(), ElcBaseInfo.class);
    }

    public void getRealTimeInfo() {
        new ElcRequest<ElcRealTimeInfo>() {
            @Override
            protected IBaseRequestView view() {
                return iRealTimeView;
            }

            @Override
            protected void onSuccess(ElcRealTimeInfo info) {
                iRealTimeView.onRequestSuccess(info);
            }
        }.post("getElcRealTimeInfo", elcParams(), ElcRealTimeInfo.class);
    }

    public void getElcHistory() {
        new ElcRequest<ElcDefectInfo>() {
            @Override
            protected IBaseRequestView view() {
                return iHistoryView;
            }

            @Override
            protected void onSuccess(ElcDefectInfo info) {
                iHistoryView.onRequestSuccess(info);
            }
        }.post("getElcDefectHistory", elcParams(), ElcDefectInfo.class);
    }

    public void getElcRequirements() {
        // The anonymous TypeReference subclass captures the full generic type, which a plain class
        // literal cannot express, so the rows can be parsed as RequireParamInfo.
        new ElcRequest<WrapInfo<RequireParamInfo>>() {
            @Override
            protected IBaseRequestView view() {
                return iRequireView;
            }

            @Override
            protected void onSuccess(WrapInfo<RequireParamInfo> info) {
                // Only the rows reach the view; the wrapper's result and errormsg are not passed
                // on.
                iRequireView.onRequestSuccess(info.rows);
            }
        }.post("getElcRequirements", elcParams(), new TypeReference<WrapInfo<RequireParamInfo>>() {
        }.getType());
    }

    /**
     * Adds the check point number and the begin and end times to the device parameters, passing
     * the strings unchanged.
     */
    public void getPointRealTimeTrend(String pointNo, String begTime, String endTime) {
        RequestParams params = elcParams();
        params.addBodyParameter("checkpointno", pointNo);
        params.addBodyParameter("begtime", begTime);
        params.addBodyParameter("endtime", endTime);
        new ElcRequest<CheckPointInfo>() {
            @Override
            protected IBaseRequestView view() {
                return iCheckRealTimeView;
            }

            @Override
            protected void onSuccess(CheckPointInfo info) {
                iCheckRealTimeView.onRequestSuccess(info);
            }
        }.post("getPointRealTimeTrend", params, CheckPointInfo.class);
    }

    /**
     * Paged query: page and limit are sent as decimal text, so page 2 with limit 20 becomes "2"
     * and "20"; type and contain are sent as given.
     */
    public void getHistoryDefectList(int page, int limit, String type, String contain) {
        RequestParams params = elcParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(limit));
        params.addBodyParameter("type", type);
        params.addBodyParameter("contain", contain);
        new ElcRequest<DefectList>() {
            @Override
            protected IBaseRequestView view() {
                return iDefectListView;
            }

            @Override
            protected void onSuccess(DefectList list) {
                // The view gets the reply's total and rows as separate arguments.
                iDefectListView.onSuccess(list.total, list.rows);
            }
        }.post("getHistoryDefectList", params, DefectList.class);
    }

    public void getElcWarningList() {
        new ElcRequest<WrapInfo<ElcWarningInfo>>() {
            @Override
            protected IBaseRequestView view() {
                return iWarningView;
            }

            @Override
            protected void onSuccess(WrapInfo<ElcWarningInfo> info) {
                // As with the requirements, only the rows reach the warning view.
                iWarningView.onRequestSuccess(info.rows);
            }
        }.post("getElcWarningList", elcParams(), new TypeReference<WrapInfo<ElcWarningInfo>>() {
        }.getType());
    }

    public void getElcRiskDetail(String dangerno) {
        RequestParams params = elcParams();
        params.addBodyParameter("dangerno", dangerno);
        new ElcRequest<WrapInfo<ElcRiskDetailInfo>>() {
            @Override
            protected IBaseRequestView view() {
                return iRiskView;
            }

            @Override
            protected void onSuccess(WrapInfo<ElcRiskDetailInfo> info) {
                // Unlike the other list requests, the whole wrapper reaches the risk view, result
                // and errormsg included.
                iRiskView.onRequestSuccess(info);
            }
        }.post("getElcRiskDetail", params, new TypeReference<WrapInfo<ElcRiskDetailInfo>>() {
        }.getType());
    }

    /**
     * Reply shape of getHistoryDefectList: a total count beside a list of rows, parsed through the
     * class literal passed to post.
     */
    public static class DefectList {
        public int total;
        public List<HisDefectInfo> rows;
    }
}
