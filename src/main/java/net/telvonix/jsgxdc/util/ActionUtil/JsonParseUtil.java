/*
 * Each public method wraps fastjson parsing of one reply type and returns null instead of
 * throwing, so callers must check for null. Plain bean targets go through parse(String, Class),
 * while generic wrappers such as ActivityListResult go through parse(String, TypeReference) so the
 * element type is known. getFieldOption and getCommLangList do their own catching: the first reads
 * several keyed arrays from an object, and the second reads a top-level array.
 */
package net.telvonix.jsgxdc.util.ActionUtil;

import cn.leancloud.chatkit.kit.NameValue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.entity.ActivityListResult;
import net.telvonix.jsgxdc.entity.AddEventReturnInfo;
import net.telvonix.jsgxdc.ui.approval.HistoryOpinionListResp;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.HROverWorkListBean;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.HROverWorkReferenceValue;
import net.telvonix.jsgxdc.ui.hr_salary.SalaryDetailBean;
import net.telvonix.jsgxdc.ui.hr_trip.bean.AddTripRequestResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HROutWorkCzResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HROutWorkInfoResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HRTripListBean;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVacReferenceValue;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVacationDetailResult;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVactionListBean;
import net.telvonix.jsgxdc.ui.safe.group_handle.GroupHandleResult;
import net.telvonix.jsgxdc.util.responseBean.AddNewEvectionBean;
import net.telvonix.jsgxdc.util.responseBean.AddOverWorkBean;
import net.telvonix.jsgxdc.util.responseBean.AttachListResp;
import net.telvonix.jsgxdc.util.responseBean.EvectionDetailBean;
import net.telvonix.jsgxdc.util.responseBean.FieldOptionBean;
import net.telvonix.jsgxdc.util.responseBean.MyEvectionListBean;
import net.telvonix.jsgxdc.util.responseBean.NameValueBean;
import net.telvonix.jsgxdc.util.responseBean.NoteListBean;
import net.telvonix.jsgxdc.util.responseBean.OverWorkInfo;
import net.telvonix.jsgxdc.util.responseBean.OverWorkListBean;
import net.telvonix.jsgxdc.util.responseBean.VacationDetailBean;
import net.telvonix.jsgxdc.util.responseBean.VacationListBean;
import net.telvonix.jsgxdc.util.responseBean.WorkWithBean;
import net.telvonix.jsgxdc.util.responseBean.WorkWithCommResp;

/**
 * Turns the raw replies of ActionRequestUtil into beans. Each method returns null when the text
 * can't be parsed.
 */
public class JsonParseUtil {

    /**
     * Any exception, from malformed text to a field type mismatch, becomes null and its cause is
     * dropped, so a null result does not tell which went wrong.
     */
    private static <T> T parse(String json, Class<T> clz) {
        try {
            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The anonymous TypeReference subclass records the full type argument, so for
     * ActivityListResult<HRTripListBean> the list holds HRTripListBean objects rather than untyped
     * JSON objects.
     */
    private static <T> T parse(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * From here on, each wrapper maps one reply straight onto its bean; a field missing from the
     * reply leaves that property at its default.
     */
    public static AddNewEvectionBean addNewEvection(String json) {
        return parse(json, AddNewEvectionBean.class);
    }

    /**
     * The reply holds one option array per "table@@field" key, as the request named them.
     */
    public static FieldOptionBean getFieldOption(String json, String[] tables, String[] fields) {
        // tables and fields are parallel arrays. Index i reads the array under tables[i] + "@@" +
        // fields[i] into bean.fields[i], so the result keeps the request order. For tables
        // {"A","B"} and fields {"X","Y"} the keys are "A@@X" and "B@@Y".
        try {
            JSONObject object = JSON.parseObject(json);
            FieldOptionBean bean = new FieldOptionBean();
            // Java forbids creating an array of a generic type, so a raw ArrayList array is made
            // and each slot gets a typed list below.
            bean.fields = new ArrayList[tables.length];
            for (int i = 0; i < tables.length; i++) {
                // A key absent from the reply, or a fields array shorter than tables, throws here,
                // and the whole bean becomes null with no partial result. Copying into a new
                // ArrayList gives each slot its own mutable list.
                bean.fields[i] = new ArrayList<NameValueBean>(object.getJSONArray(tables[i] + "@@" + fields[i]).toJavaList(NameValueBean.class));
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    public static MyEvectionListBean getMyEvectionList(String json) {
        return parse(json, MyEvectionListBean.class);
    }

    public static EvectionDetailBean getEvectionInfo(String json) {
        return parse(json, EvectionDetailBean.class);
    }

    public static VacationListBean getVacationList(String json) {
        return parse(json, VacationListBean.class);
    }

    public static VacationDetailBean getVacationInfo(String json) {
        return parse(json, VacationDetailBean.class);
    }

    public static NoteListBean noteList(String json) {
        return parse(json, NoteListBean.class);
    }

    public static AddOverWorkBean addNewOVW(String json) {
        return parse(json, AddOverWorkBean.class);
    }

    public static OverWorkListBean getOverWorkList(String json) {
        return parse(json, OverWorkListBean.class);
    }

    public static OverWorkInfo getOverWorkInfo(String json) {
        return parse(json, OverWorkInfo.class);
    }

    public static WorkWithBean getWorkWithDetail(String json) {
        return parse(json, WorkWithBean.class);
    }

    public static WorkWithCommResp getWorkWithCommand(String json) {
        return parse(json, WorkWithCommResp.class);
    }

    public static AttachListResp parseAttachList(String json) {
        return parse(json, AttachListResp.class);
    }

    public static HROutWorkInfoResult parseToHROutWorkInfoResult(String json) {
        return parse(json, HROutWorkInfoResult.class);
    }

    public static HROutWorkCzResult parseToHROutWorkCzResult(String json) {
        return parse(json, HROutWorkCzResult.class);
    }

    public static AddTripRequestResult parseToAddTripRequestResult(String json) {
        return parse(json, AddTripRequestResult.class);
    }

    public static ActivityListResult<HRTripListBean> parseToHRTripListResult(String json) {
        // A new anonymous subclass is made on each call; it is what carries HRTripListBean to the
        // parser.
        return parse(json, new TypeReference<ActivityListResult<HRTripListBean>>() {
        });
    }

    public static HRVacReferenceValue parseToHRVAcReferenceValue(String json) {
        return parse(json, HRVacReferenceValue.class);
    }

    public static ActivityListResult<HRVactionListBean> parseToHRVacationListResult(String json) {
        return parse(json, new TypeReference<ActivityListResult<HRVactionListBean>>() {
        });
    }

    public static HRVacationDetailResult parseToHRVacationDetailResult(String json) {
        return parse(json, HRVacationDetailResult.class);
    }

    public static SalaryDetailBean parseToSalaryDetailBean(String json) {
        return parse(json, SalaryDetailBean.class);
    }

    public static AddEventReturnInfo parseToAddEventReturnInfo(String json) {
        return parse(json, AddEventReturnInfo.class);
    }

    public static HROverWorkReferenceValue parseToHROverWorkReferenceValue(String json) {
        return parse(json, HROverWorkReferenceValue.class);
    }

    public static ActivityListResult<HROverWorkListBean> parseToHROverWorkListResult(String json) {
        return parse(json, new TypeReference<ActivityListResult<HROverWorkListBean>>() {
        });
    }

    public static HistoryOpinionListResp getWorkFlowAttach(String json) {
        return parse(json, HistoryOpinionListResp.class);
    }

    /**
     * The reply here is a top-level JSON array, so parseArray is used directly, and any failure
     * returns null, as in the helpers.
     */
    public static List<NameValue> getCommLangList(String json) {
        try {
            return JSON.parseArray(json, NameValue.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static GroupHandleResult parseGroupHandleList(String json) {
        return parse(json, GroupHandleResult.class);
    }
}
