/*
 * Sends the app's form-encoded POST requests to its backend and turns each reply into a value
 * handed to a ParseCallback. Each public method fills a RequestParams, picks the endpoint URL
 * through App.ctx.getUrl or Utils.getServiceUrl, and sends it on a new HttpUtils instance. In the
 * xUtils RequestCallBack, the reply body is parsed in one of three ways: by a JsonParseUtil
 * method, by fastjson into a class, or not at all, with the raw string passed on. Callers get
 * complete(error, result), and every HTTP failure arrives as an Exception carrying NET_EXCEPTION
 * with a null result. Apart from the constants and the shared App.ctx, no state links one call to
 * another, and the methods return nothing, so results come only through the callback.
 */
package net.telvonix.jsgxdc.util.ActionUtil;

import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.chatkit.kit.NameValue;
import cn.leancloud.chatkit.kit.SimpleListener;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.ActivityListResult;
import net.telvonix.jsgxdc.entity.AddEventReturnInfo;
import net.telvonix.jsgxdc.ui.approval.HistoryOpinionListResp;
import net.telvonix.jsgxdc.ui.hr_holiday.HolidayInfoBean;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.HROverWorkDetailResult;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.HROverWorkListBean;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.HROverWorkReferenceValue;
import net.telvonix.jsgxdc.ui.hr_overwork.bean.TimeInfo;
import net.telvonix.jsgxdc.ui.hr_salary.SalaryDetailBean;
import net.telvonix.jsgxdc.ui.hr_trip.bean.AddTripRequestResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HROutWorkCzResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HROutWorkInfoResult;
import net.telvonix.jsgxdc.ui.hr_trip.bean.HRTripListBean;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVacReferenceValue;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVacationDetailResult;
import net.telvonix.jsgxdc.ui.hr_vaction.bean.HRVactionListBean;
import net.telvonix.jsgxdc.ui.power.dng.info.DngDetailBean;
import net.telvonix.jsgxdc.ui.safe.group_handle.GroupHandleResult;
import net.telvonix.jsgxdc.ui.workbill_std.resp.TablePkvalueResp;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.util.Utils;
import net.telvonix.jsgxdc.util.responseBean.AddNewEvectionBean;
import net.telvonix.jsgxdc.util.responseBean.AddOverWorkBean;
import net.telvonix.jsgxdc.util.responseBean.AttachListResp;
import net.telvonix.jsgxdc.util.responseBean.EvectionDetailBean;
import net.telvonix.jsgxdc.util.responseBean.FieldOptionBean;
import net.telvonix.jsgxdc.util.responseBean.MyEvectionListBean;
import net.telvonix.jsgxdc.util.responseBean.NoteListBean;
import net.telvonix.jsgxdc.util.responseBean.OverWorkInfo;
import net.telvonix.jsgxdc.util.responseBean.OverWorkListBean;
import net.telvonix.jsgxdc.util.responseBean.VacationDetailBean;
import net.telvonix.jsgxdc.util.responseBean.VacationListBean;
import net.telvonix.jsgxdc.util.responseBean.WorkWithBean;
import net.telvonix.jsgxdc.util.responseBean.WorkWithCommResp;

import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no per-request state, so calls may overlap freely.
 * Most methods read App.ctx, either for the URL through getUrl or for the starting parameters
 * through getParams_2, so they can only run once that instance is set.
 */
public class ActionRequestUtil {

    /**
     * Sent as the langid body field by the HR trip, leave, overtime, salary and holiday requests;
     * each of those calls in this class passes LANGID_CHZ.
     */
    public static final String LANGID_CHZ = "CHZ";
    public static final String LANGID_ENG = "ENG";
    /**
     * Message of the Exception given to callers for any HTTP failure. getTablePkvalue shows an
     * exception's getMessage in a toast, so this text reaches the user as is.
     */
    private static final String NET_EXCEPTION = "无法连接到服务器";
    /**
     * Message used when a reply arrived but a parser threw or returned null. addHRNewVactionInfo
     * also uses it when the reply's result field is not "success", so it covers rejected requests
     * there too.
     */
    private static final String PARSE_EXCEPTION = "数据异常";
    /**
     * Log tag for most methods here; postAction and getGroupHandleList write under the literal tag
     * "TAG" instead, so filtering logcat by this value misses their lines.
     */
    private static final String TAG = "ActionRequestUtil";

    /**
     * Generic POST used by the task, DNG, chemical and food methods: Utils.getServiceUrl(method)
     * builds the URL and fastjson parses the body into clazz. Because clazz and callback are raw
     * types, the result reaches the caller as Object and must be cast to the class passed in. A
     * parse exception becomes PARSE_EXCEPTION. Unlike postAction, a body that fastjson turns into
     * null, such as an empty one, is passed on as a null result with a null error.
     */
    public static void post(String method, RequestParams params, final Class clazz, final ParseCallback callback) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl(method), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Declared as Object because clazz is a raw Class; the value stays null
                        // only when fastjson itself returns null.
                        Object list = null;
                        try {
                            list = JSON.parseObject(responseInfo.result, clazz);
                        } catch (Exception e) {
                            // The return keeps the success call below from also running, so the
                            // callback fires exactly once per reply.
                            callback.complete(new Exception(PARSE_EXCEPTION), null);
                            return;
                        }
                        callback.complete(null, list);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException and message from the HTTP layer are dropped here, as
                        // in every onFailure in this class; callers only ever see NET_EXCEPTION
                        // and cannot tell a timeout from a server error.
                        callback.complete(new Exception(NET_EXCEPTION), null);
                    }
                });

    }

    /**
     * Typed variant of post: App.ctx.getUrl(action) gives the URL, and the target class is read at
     * runtime from the generic superclass of callback's class. That works only when the callback's
     * class directly extends a parameterized type with a concrete argument, as the anonymous
     * ParseCallback<TablePkvalueResp> in getTablePkvalue does. Otherwise the cast or the index
     * throws inside the try, and the caller gets PARSE_EXCEPTION even for a valid body. On success
     * the result is never null.
     */
    public static <T> void postAction(String action, RequestParams params, final ParseCallback<T> callback) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, App.ctx.getUrl(action), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The whole body is logged at error level before any parsing, so a later parse
                // failure can be compared with what the server actually sent.
                Log.e("TAG", "--onSuccess: " + responseInfo.result);
                T respEntity;
                try {
                    // resolve the response type from the callback's generic superclass
                    Class<T> clz = (Class<T>) ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                    respEntity = JSON.parseObject(responseInfo.result, clz);
                } catch (Exception e) {
                    // Failures in resolving the type and in parsing land in this same catch. Both
                    // print a stack trace and give the caller only PARSE_EXCEPTION, so the two
                    // causes can't be told apart from the callback.
                    e.printStackTrace();
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                // An empty body parses to null without an exception; it is a parse error too, as
                // callers use the result whenever the error is null.
                if (respEntity == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, respEntity);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Logs the message from the HTTP layer, which is otherwise dropped before the
                // callback is called.
                Log.e("TAG", "--failure: " + s);
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }


    /**
     * 添加新出差申请
     */
    public static void addNewEvection(String ownerid, String ownercstno, String evectiontype, String evectionway,
                                      String evectionplace, String participant, String evectionstarttime,
                                      String evectionendtime, String evectionreason, String evectiongoal,
                                      final ParseCallback callback) {

        // Sends the ten evection fields under their own names and parses the reply with
        // JsonParseUtil.addNewEvection. Only a null from that parser is turned into
        // PARSE_EXCEPTION, so how the parser treats a reply that reports failure decides whether
        // the caller sees success.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        // Starting from app.getParams_2() means any fields already in that object go out with the
        // ones added below. The workflow and food methods start from a bare RequestParams instead
        // and send only what they add.
        RequestParams params = app.getParams_2();

        params.addBodyParameter("ownerid", ownerid);
        params.addBodyParameter("ownercstno", ownercstno);
        params.addBodyParameter("evectiontype", evectiontype);
        params.addBodyParameter("evectionway", evectionway);
        params.addBodyParameter("evectionplace", evectionplace);
        params.addBodyParameter("participant", participant);
        params.addBodyParameter("evectionstarttime", evectionstarttime);
        params.addBodyParameter("evectionendtime", evectionendtime);
        params.addBodyParameter("evectionreason", evectionreason);
        params.addBodyParameter("evectiongoal", evectiongoal);

        // The URL key matches this method's name. addNewVacation reuses the same parser and bean
        // on its own key.
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addNewEvection"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddNewEvectionBean result = JsonParseUtil.addNewEvection(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取字段选项
     *
     * @param tables
     * @param fields
     */
    public static void getFieldOption(final String[] tables, final String[] fields, final ParseCallback callback) {
        // Builds tblfields by joining each table with its field as table@@field and ending every
        // pair with a comma. For example, tables {"A","B"} and fields {"x","y"} give "A@@x,B@@y,"
        // before trimming. fields needs at least as many entries as tables, or the loop throws
        // ArrayIndexOutOfBoundsException before any request is sent; extra fields entries are
        // ignored.
        String tblfields = "";
        for (int i = 0; i < tables.length; i++) {
            tblfields += tables[i] + "@@" + fields[i] + ",";
        }
        // Drops the trailing comma. The isEmpty guard keeps substring(0, -1) from throwing when
        // tables is empty, and in that case an empty tblfields is sent.
        if (!TextUtils.isEmpty(tblfields))
            tblfields = tblfields.substring(0, tblfields.length() - 1);

        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("tblfields", tblfields);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getFieldOption"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // tables and fields are handed to the parser as well, which is why they are
                // declared final: the anonymous callback captures them, so the parser works from
                // the same pairs the request was built from.
                FieldOptionBean result = JsonParseUtil.getFieldOption(responseInfo.result, tables, fields);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取个人出差列表
     */
    public static void getMyEvectionList(String page, String limit, String ownerid, final ParseCallback callback) {
        // page and limit are sent exactly as the caller's strings, unlike getTripListResult and
        // the other HR list methods, which take ints and convert them. The reply is parsed by
        // JsonParseUtil.getMyEvectionList.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("ownerid", ownerid);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getMyEvectionList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MyEvectionListBean result = JsonParseUtil.getMyEvectionList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取出差详情
     */
    public static void getEvectionInfo(String evectionno, final ParseCallback callback) {
        // Fetches one evection by evectionno. A null EvectionDetailBean from
        // JsonParseUtil.getEvectionInfo is the only parse failure reported, so an unknown number
        // is reported however that parser treats it.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("evectionno", evectionno);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getEvectionInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EvectionDetailBean result = JsonParseUtil.getEvectionInfo(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取我的休假列表
     */
    public static void getVacationList(final String page, final String limit, final ParseCallback callback) {
        // Sends only page and limit on top of app.getParams_2() and hands the caller a
        // VacationListBean from JsonParseUtil.getVacationList.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getVacationList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On Android, System.out output goes to logcat under the System.out tag, not under
                // TAG, so this line does not show when filtering by this class's tag.
                System.out.println("getVacationList=" + responseInfo.result);
                VacationListBean result = JsonParseUtil.getVacationList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 添加新休假申请
     */
    public static void addNewVacation(String applyuserid, String deptno, String applydtm, String daynum,
                                      String startdtm, String enddtm, String vactype, String emernum,
                                      String chargeid, String detailexplain, final ParseCallback callback) {
        // Sends the ten leave fields under their own names. The reply goes through
        // JsonParseUtil.addNewEvection into an AddNewEvectionBean, the same parser and bean as
        // addNewEvection, so callers of both create methods get the same result type.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("applyuserid", applyuserid);
        params.addBodyParameter("deptno", deptno);
        params.addBodyParameter("applydtm", applydtm);
        params.addBodyParameter("daynum", daynum);
        params.addBodyParameter("startdtm", startdtm);
        params.addBodyParameter("enddtm", enddtm);
        params.addBodyParameter("vactype", vactype);
        params.addBodyParameter("emernum", emernum);
        params.addBodyParameter("chargeid", chargeid);
        params.addBodyParameter("detailexplain", detailexplain);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addNewVacation"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddNewEvectionBean result = JsonParseUtil.addNewEvection(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取休假详情
     */
    public static void getVacationInfo(String vacationno, final ParseCallback callback) {
        // Fetches one vacation by vacationno and hands over the VacationDetailBean that
        // JsonParseUtil.getVacationInfo returns.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("vacationno", vacationno);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getVacationInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("getVacationInfo=" + responseInfo.result);
                VacationDetailBean result = JsonParseUtil.getVacationInfo(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取新闻公告列表
     */
    public static void noteList(String type, String page, String limit, final ParseCallback callback) {
        // Requests one page of notes of the given type. The URL key is the lower-case "notelist",
        // not the method name, which matters when matching this call to its server action.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("type", type);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("notelist"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The log label reads getVacationInfo, but this line prints the reply to the
                // notelist request.
                System.out.println("getVacationInfo=" + responseInfo.result);
                NoteListBean result = JsonParseUtil.noteList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 添加新加班申请
     *
     * @param begindtm     开始日期
     * @param enddtm       结束日期
     * @param ovwamt       申请小时数
     * @param appusr       申请人
     * @param appcst       申请人
     * @param isfv         时间冲突
     * @param caltyp       计算类型
     * @param appdtm       申请日期
     * @param appdec       申请描述
     * @param callback
     */
    public static void addNewOVW(String begindtm, String enddtm, String ovwamt, String appusr, String appcst,
                                 String isfv, String caltyp, String appdtm, String appdec,
                                 final ParseCallback callback) {
        // Posts to the addNewOVW key and expects an AddOverWorkBean. This path is separate from
        // addNewOverWorkInfo, which posts to addWorkOver with different field names and a
        // different result type. Values are sent as given, with no local check that begindtm
        // precedes enddtm.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("begindtm", begindtm);
        params.addBodyParameter("enddtm", enddtm);
        params.addBodyParameter("ovwamt", ovwamt);
        params.addBodyParameter("appusr", appusr);
        params.addBodyParameter("appcst", appcst);
        params.addBodyParameter("isfv", isfv);
        params.addBodyParameter("caltyp", caltyp);
        params.addBodyParameter("appdtm", appdtm);
        params.addBodyParameter("appdec", appdec);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addNewOVW"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "addNewOVW=" + responseInfo.result);
                AddOverWorkBean result = JsonParseUtil.addNewOVW(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取加班列表
     */
    public static void getOverWorkList(String page, String limit, final ParseCallback callback) {
        // Despite its name, this posts to the getMyOVWAppList key. Its OverWorkListBean comes from
        // JsonParseUtil.getOverWorkList, not from the HR overtime list parser used by
        // getHROverWorkListResult.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getMyOVWAppList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getMyOVWAppList=" + responseInfo.result);
                OverWorkListBean result = JsonParseUtil.getOverWorkList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 加班详情
     *
     * @param ovwno    编号
     * @param callback
     */
    public static void getOverWorkInfo(String ovwno, final ParseCallback callback) {
        // Fetches one overtime record by ovwno from the getOVWInfo key and hands over the
        // OverWorkInfo that JsonParseUtil.getOverWorkInfo returns.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();

        params.addBodyParameter("ovwno", ovwno);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getOVWInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getOVWInfo=" + responseInfo.result);
                OverWorkInfo result = JsonParseUtil.getOverWorkInfo(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 工作流-详情
     *
     * @param pkValue  表单pkValue
     * @param userId   用户名
     * @param callback
     */
    public static void getWorkWithDetail(String pkValue, String userId, final ParseCallback callback) {
        // Starts from an empty RequestParams rather than app.getParams_2(), so only pkValue and
        // userId go out. The user therefore has to be named through userId by the caller.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("userId", userId);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getWorkWithDetail"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getWorkWithDetail = " + responseInfo.result);
                WorkWithBean result = JsonParseUtil.getWorkWithDetail(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }


    /**
     * 工作流-操作列表
     *
     * @param pgmId       PGM_ID
     * @param tblNam      表名
     * @param pkValue     表的PK值
     * @param userId      用户户名
     * @param toDoListNo  待办事项
     * @param callback
     */
    public static void getWorkWithCommand(String pgmId, String tblNam, String pkValue, String userId, String toDoListNo,
                                          final ParseCallback callback) {
        // Uses a bare RequestParams, so all five values, including the user, must come from the
        // caller. The reply becomes a WorkWithCommResp through JsonParseUtil.getWorkWithCommand.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pgmId", pgmId);
        params.addBodyParameter("tblNam", tblNam);
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("userId", userId);
        // TextUtils.isEmpty treats null and "" alike, so both send "-1"; any other value, for
        // example "42", is sent unchanged.
        params.addBodyParameter("toDoListNo", TextUtils.isEmpty(toDoListNo) ? "-1" : toDoListNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getWorkWithOperationList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getWorkWithOperationList = " + responseInfo.result);
                WorkWithCommResp result = JsonParseUtil.getWorkWithCommand(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }


    /**
     * 工作流审批
     *
     * @param action          action名称
     * @param commandId
     * @param operBz
     * @param excType
     * @param text            原因
     * @param backTo          转交给谁(可以为空)
     * @param userId
     * @param toDoListNo
     * @param instNo          表示本次流程的实例ID
     * @param pkValue         pkValue
     * @param cpteNo          选项编号
     * @param callback
     */
    public static void workWithSubmit(String action, String commandId, String operBz, String excType, String text,
                                      String backTo, String userId, String toDoListNo, String instNo, String pkValue,
                                      String cpteNo, final ParseCallback callback) {
        // action selects the URL through App.ctx.getUrl, so one method serves every workflow
        // operation the caller names. backTo is sent under the key cpteUser. Any HTTP success
        // hands the raw body to the callback with a null error and no parsing, so a refusal
        // written in the body still arrives as success, and the caller must read the string to
        // find out.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("commandId", commandId);
        params.addBodyParameter("operBz", operBz);
        params.addBodyParameter("excType", excType);
        params.addBodyParameter("text", text);
        params.addBodyParameter("cpteUser", backTo);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("toDoListNo", toDoListNo);
        params.addBodyParameter("instNo", instNo);
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("cpteNo", cpteNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl(action), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "workwith = " + responseInfo.result);
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取附件列表
     */
    public static void getAttachList(String tblName, String pkValue,
                                     final ParseCallback callback) {
        // Uses a bare RequestParams with the key tblName, while the workflow and common-phrase
        // methods spell their table key tblNam; each endpoint gets the spelling it reads. The list
        // is parsed by JsonParseUtil.parseAttachList.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tblName", tblName);
        params.addBodyParameter("pkValue", pkValue);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("getAttachList"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getAttachList = " + responseInfo.result);
                AttachListResp result = JsonParseUtil.parseAttachList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取出差 出差信息
     */
    public static void getHROutWorkInfoResult(String tripno, final ParseCallback callback) {
        // tripno is sent under the key trip_no, and langid is fixed to LANGID_CHZ. The reply
        // becomes an HROutWorkInfoResult through JsonParseUtil.parseToHROutWorkInfoResult.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("trip_no", tripno);
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getOutWorkInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result = " + responseInfo.result);
                HROutWorkInfoResult result = JsonParseUtil.parseToHROutWorkInfoResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Takes no request argument and adds only langid, so the HROutWorkCzResult it returns depends
     * only on the fields in app.getParams_2() and on the server.
     */
    public static void getHROutWorkCzResult(final ParseCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getOutWorkCz"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HROutWorkCzResult result = JsonParseUtil.parseToHROutWorkCzResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Sends the nine trip form fields under the snake_case keys given here, plus langid fixed to
     * LANGID_CHZ, to the addOutWork key. The reply becomes an AddTripRequestResult.
     */
    public static void addHROutWork(String trip_typ, String plan_begin_dtm, String plan_end_dtm,
                                    String trip_jtgj_sht, String job_handover, String expense_amt,
                                    String trip_address, String trip_reason, String trip_not,
                                    final ParseCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("trip_typ", trip_typ);
        params.addBodyParameter("plan_begin_dtm", plan_begin_dtm);
        params.addBodyParameter("plan_end_dtm", plan_end_dtm);
        params.addBodyParameter("trip_jtgj_sht", trip_jtgj_sht);
        params.addBodyParameter("job_handover", job_handover);
        params.addBodyParameter("expense_amt", expense_amt);
        params.addBodyParameter("trip_address", trip_address);
        params.addBodyParameter("trip_reason", trip_reason);
        params.addBodyParameter("trip_not", trip_not);
        params.addBodyParameter("langid", LANGID_CHZ);
        // Encodes the body once only to log the full URL with its query-style body. An IOException
        // there is printed and swallowed, so the send below still happens.
        try {
            String str = EntityUtils.toString(params.getEntity());
            Log.i(TAG, "addNewOverWorkInfo: " + app.getUrl("addOutWork") + "?" + str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addOutWork"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result = " + responseInfo.result);
                AddTripRequestResult result = JsonParseUtil.parseToAddTripRequestResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取出差列表
     */
    public static void getTripListResult(int page, int limit, final ParseCallback callback) {
        // page and limit are ints turned into decimal strings by concatenation; for example, page
        // 2 and limit 20 send "2" and "20".
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getOutWorkList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "result = " + responseInfo.result);
                // The callback is raw, so the caller receives this
                // ActivityListResult<HRTripListBean> as an Object and has to cast it back with the
                // element type it expects.
                ActivityListResult<HRTripListBean> result = JsonParseUtil.parseToHRTripListResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取 休假请求 中需要的参数
     */
    public static void getLeaveTypeAndCheckPeriodList(final ParseCallback callback) {
        // Adds only langid and fetches the values a leave request form needs. They are returned as
        // an HRVacReferenceValue from JsonParseUtil.parseToHRVAcReferenceValue.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getLeaveTypeAndCheckPeriodList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result = " + responseInfo.result);
                HRVacReferenceValue result = JsonParseUtil.parseToHRVAcReferenceValue(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 添加休假申请
     *
     * @param app_name
     * @param vac_type
     * @param vac_year
     * @param leaves
     * @param callback
     */
    public static void addHRNewVactionInfo(String app_name, String vac_type, String vac_year,
                                           String leaves, final ParseCallback callback) {
        // vac_type is sent under the key vac_typ, and leaves is passed as one string in whatever
        // encoding the caller built. langid is fixed to LANGID_CHZ.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("app_name", app_name);
        params.addBodyParameter("vac_typ", vac_type);
        params.addBodyParameter("vac_year", vac_year);
        params.addBodyParameter("leaves", leaves);
        params.addBodyParameter("langid", LANGID_CHZ);
        try {
            String str = EntityUtils.toString(params.getEntity());
            Log.i(TAG, "addNewOverWorkInfo: " + app.getUrl("addNewLeave") + "?" + str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addNewLeave"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result -------= " + responseInfo.result);
                String json = responseInfo.result;
                // A body that isn't a JSON object makes the constructor throw. The exception is
                // only printed and jsonObject stays null, which the check below turns into
                // PARSE_EXCEPTION.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike most methods here, this one checks the server's verdict: success needs a
                // parsed object whose result field is exactly "success". optString gives "" for a
                // missing field, so a missing result also ends in PARSE_EXCEPTION. On success the
                // whole JSONObject, not a bean, goes to the caller.
                if (jsonObject != null && "success".equals(jsonObject.optString("result"))) {
                    callback.complete(null, jsonObject);
                } else {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取 休假列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public static void getHRVacationListResult(int page, int limit, final ParseCallback callback) {
        // Requests one page of leave records from getMyLeaveList, with page and limit converted
        // from ints as in getTripListResult. The caller gets an
        // ActivityListResult<HRVactionListBean> typed as Object.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getMyLeaveList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "result = " + responseInfo.result);
                ActivityListResult<HRVactionListBean> result = JsonParseUtil.parseToHRVacationListResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取 休假详情
     *
     * @param app_no
     * @param callback
     */
    public static void getHRVactionDetailResult(String app_no, final ParseCallback callback) {
        // app_no is sent under the same key and langid is fixed to LANGID_CHZ. The
        // HRVacationDetailResult comes from JsonParseUtil.parseToHRVacationDetailResult, and a
        // null from it becomes PARSE_EXCEPTION.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("app_no", app_no);
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getLeaveInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: info = " + responseInfo.result);
                HRVacationDetailResult result = JsonParseUtil.parseToHRVacationDetailResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取工资信息
     *
     * @param year
     * @param month
     * @param callback
     */
    public static void getSalaryDetailBean(String year, String month, final ParseCallback callback) {
        // year and month are sent as the caller's strings with no range check, so a value such as
        // "13" for month reaches the server unchanged. The reply becomes a SalaryDetailBean.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("year", year);
        params.addBodyParameter("month", month);
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getUsrSalaryData"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result = " + responseInfo.result);
                SalaryDetailBean result = JsonParseUtil.parseToSalaryDetailBean(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Adds only langid. Unlike the JsonParseUtil-based methods, it parses the reply straight into
     * HolidayInfoBean with fastjson, so field mapping follows that class's property names.
     */
    public static void getHolidayInfoBean(final ParseCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getUsrHolidayData"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: result = " + responseInfo.result);
                // The body is parsed straight into HolidayInfoBean with fastjson. A parse
                // exception or a null result is mapped to PARSE_EXCEPTION.
                HolidayInfoBean result = null;
                try {
                    result = JSON.parseObject(responseInfo.result, HolidayInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Maps the camelCase arguments to the server's snake_case keys: typeNo goes as typ_no,
     * appHours as app_hours_amt, appDays as app_day_amt, reduceMinute as reduce_mintue_amt,
     * workBelong as work_belong_dat, and the settle values as settle_*. langid is fixed to
     * LANGID_CHZ.
     */
    public static void addNewOverWorkInfo(String beginDtm, String endDtm, String typeNo,
                                          String appHours, String appDays, String reduceMinute,
                                          String workBelong, String settleRule, String settleHours,
                                          String settleDay, String extraReason, final ParseCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("begin_dtm", beginDtm);
        params.addBodyParameter("end_dtm", endDtm);
        params.addBodyParameter("typ_no", typeNo);
        params.addBodyParameter("app_hours_amt", appHours);
        params.addBodyParameter("app_day_amt", appDays);
        params.addBodyParameter("reduce_mintue_amt", reduceMinute);
        params.addBodyParameter("work_belong_dat", workBelong);
        params.addBodyParameter("settle_rule", settleRule);
        params.addBodyParameter("settle_hours_amt", settleHours);
        params.addBodyParameter("settle_day_amt", settleDay);
        params.addBodyParameter("extra_reason", extraReason);
        params.addBodyParameter("langid", LANGID_CHZ);

        // str is used only for the log line below; the request sends params itself, not this
        // string.
        String str = null;
        try {
            str = EntityUtils.toString(params.getEntity());
            Log.i(TAG, "addNewOverWorkInfo: " + app.getUrl("addWorkOver") + "?" + str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addWorkOver"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "addWorkOver=" + responseInfo.result);
                // The addWorkOver reply becomes an AddEventReturnInfo through
                // JsonParseUtil.parseToAddEventReturnInfo; only a null from it is treated as a
                // parse failure.
                AddEventReturnInfo result = JsonParseUtil.parseToAddEventReturnInfo(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 添加 加班 需要的数据
     *
     * @param callback
     */
    public static void getHRWorkOverCz(final ParseCallback callback) {
        // Adds only langid and fetches the choices an overtime form needs, returned as an
        // HROverWorkReferenceValue.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getWorkOverCz"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HROverWorkReferenceValue result = JsonParseUtil.parseToHROverWorkReferenceValue(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 加班 列表
     *
     * @param page
     * @param limit
     * @param callback
     */
    public static void getHROverWorkListResult(int page, int limit, final ParseCallback callback) {
        // Pages through overtime records at getMyOverWorkList, converting the int page and limit
        // to strings. The caller gets an ActivityListResult<HROverWorkListBean> typed as Object.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getMyOverWorkList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e(TAG, "result = " + responseInfo.result);
                ActivityListResult<HROverWorkListBean> result = JsonParseUtil.parseToHROverWorkListResult(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 加班 详情
     *
     * @param work_no  编号
     * @param callback
     */
    public static void getHRWorkOverInfo(String work_no, final ParseCallback callback) {
        // work_no and langid are the only fields added. The encoded body is logged with the URL
        // before sending, and an IOException while encoding is printed and does not stop the
        // request.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("work_no", work_no);
        params.addBodyParameter("langid", LANGID_CHZ);

        String str = null;
        try {
            str = EntityUtils.toString(params.getEntity());
            Log.i(TAG, "getHRWorkOverInfo: " + app.getUrl("getWorkOverInfo") + "?" + str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getWorkOverInfo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getWorkOverInfo=" + responseInfo.result);
                // The body is parsed directly into HROverWorkDetailResult. A parse exception or a
                // null result is reported as PARSE_EXCEPTION.
                HROverWorkDetailResult result = null;
                try {
                    result = JSON.parseObject(responseInfo.result, HROverWorkDetailResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * end_time is sent under the key end_dtm, matching the begin_dtm key. Nothing is computed
     * locally; the TimeInfo comes entirely from the getWorkOverDaysHours reply, parsed with
     * fastjson.
     */
    public static void getHROverWorkTimeInfo(String typ_no, String begin_dtm, String end_time,
                                             String work_belong_dat, String reduce_mintue_amt,
                                             final ParseCallback callback) {
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("typ_no", typ_no);
        params.addBodyParameter("begin_dtm", begin_dtm);
        params.addBodyParameter("end_dtm", end_time);
        params.addBodyParameter("work_belong_dat", work_belong_dat);
        params.addBodyParameter("reduce_mintue_amt", reduce_mintue_amt);
        params.addBodyParameter("langid", LANGID_CHZ);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getWorkOverDaysHours"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed directly into TimeInfo; a parse exception or a null result
                // becomes PARSE_EXCEPTION.
                TimeInfo result = null;
                try {
                    result = JSON.parseObject(responseInfo.result, TimeInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取 工作流 审批历史意见的详情
     *
     * @param wfachNo  wfachNo
     * @param callback
     */
    public static void getWorkFlowAttach(String wfachNo, final ParseCallback callback) {
        // Posts wfachNo to the getRevopinionList key and hands over the HistoryOpinionListResp
        // that JsonParseUtil.getWorkFlowAttach returns.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("wfachNo", wfachNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getRevopinionList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getRevopinionList=" + responseInfo.result);
                HistoryOpinionListResp result = JsonParseUtil.getWorkFlowAttach(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取通用词句列表
     *
     * @param pkValue
     * @param tblNam
     * @param callback
     */
    public static void getCommLangList(String pkValue, String tblNam, final ParseCallback callback) {
        // An empty list is still non-null and reaches the caller as success; only a null from
        // JsonParseUtil.getCommLangList counts as a parse failure.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("tblNam", tblNam);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getCommLangList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "getCommLangList=" + responseInfo.result);
                List<NameValue> result = JsonParseUtil.getCommLangList(responseInfo.result);
                if (result == null) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                } else {
                    callback.complete(null, result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 添加通用词句
     *
     * @param pkValue   主表主键
     * @param tblNam    表名称
     * @param vocSht    通用词句
     * @param callback
     */
    public static void addCommLangRecord(String pkValue, String tblNam, String vocSht, final ParseCallback callback) {
        // Sends pkValue, tblNam and vocSht, and passes the raw body string to the caller with a
        // null error for any HTTP success. Whether the record was added has to be read from that
        // string.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("tblNam", tblNam);
        params.addBodyParameter("vocSht", vocSht);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("addCommLangRecord"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "addCommLangRecord=" + responseInfo.result);
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 删除通用词句
     *
     * @param custNo   主键
     * @param callback
     */
    public static void deleteCommLangRecord(String custNo, final ParseCallback callback) {
        // Deletes by custNo and, like addCommLangRecord, returns the raw body on any HTTP success
        // without parsing it.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("custNo", custNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("deleteCommLangRecord"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "deleteCommLangRecord=" + responseInfo.result);
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Uses a bare RequestParams, so userId and the other seven values are all the server receives.
     * The raw body reaches callBack with a null error on any HTTP success.
     */
    public static void workFlowRead(String userId, String pgmId, String tblNam, String pkValue, String todoNo, String operIdx, String operTyp, String comm, final ParseCallback callBack) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("pgmId", pgmId);
        params.addBodyParameter("tblNam", tblNam);
        params.addBodyParameter("pkValue", pkValue);
        params.addBodyParameter("todoNo", todoNo);
        params.addBodyParameter("operIdx", operIdx);
        params.addBodyParameter("operTyp", operTyp);
        params.addBodyParameter("comm", comm);
        httpUtils.send(HttpRequest.HttpMethod.POST, App.ctx.getUrl("readWorkFlow"), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The log label reads deleteCommLangRecord, but this line prints the
                        // readWorkFlow reply.
                        Log.d(TAG, "deleteCommLangRecord=" + responseInfo.result);
                        callBack.complete(null, responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callBack.complete(new Exception(NET_EXCEPTION), null);
                    }
                });
    }

    /**
     * 跟进/取消跟进 工作计划
     */
    public static void followSchedule(String no, String follow, final ParseCallback callback) {
        // no is sent as scheduleno and follow as handletype. The URL comes from
        // Utils.getServiceUrl instead of App.ctx.getUrl, and the raw body is returned on any HTTP
        // success.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("scheduleno", no);
        params.addBodyParameter("handletype", follow);

        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("scheUpdateFollowingSchedule"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }

        });
    }


    /**
     * 获取安全标准化作业列表
     */
    public static void getOperateList(String page, String limit, String type, final Class clazz, final ParseCallback callback) {
        // This is the one method that builds HttpUtils with an argument, 600000. Otherwise it
        // parses like post: a parse exception gives PARSE_EXCEPTION, while a body fastjson turns
        // into null reaches the caller as a null result with no error.
        HttpUtils httpUtils = new HttpUtils(600000);
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        params.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getOperateList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Object list = null;
                try {
                    // A parse failure is reported as PARSE_EXCEPTION and stops here.
                    list = JSON.parseObject(responseInfo.result, clazz);
                } catch (Exception e) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, list);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取安全标准化作业表详情
     */
    public static void getOperateDetail(String pkvalue, final Class clazz, final ParseCallback callback) {

        // Same flow as post, with the fixed service key getOperateDetail and the single field
        // pkvalue; the caller casts the Object result to the clazz it passed.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkvalue", pkvalue);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getOperateDetail"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Object list = null;
                try {
                    // A parse failure is reported as PARSE_EXCEPTION and stops here.
                    list = JSON.parseObject(responseInfo.result, clazz);
                } catch (Exception e) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, list);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取安全标准化作业任务表
     */
    public static void getOperateCheckList(String pkvalue, final Class clazz, final ParseCallback callback) {

        // Fetches the task table for pkvalue and parses it into clazz. As in post, a null parse
        // result goes through with a null error.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkvalue", pkvalue);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getOperateCheckList"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Object list = null;
                try {
                    // A parse failure reaches the caller as PARSE_EXCEPTION with a null result.
                    list = JSON.parseObject(responseInfo.result, clazz);
                } catch (Exception e) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, list);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取隐患排查表
     */
    public static void getCheckList(String pkvalue, final Class clazz, final ParseCallback callback) {

        // Fetches the check table for pkvalue through Utils.getServiceUrl and parses it into clazz
        // with fastjson.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkvalue", pkvalue);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getCheckList"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Object list = null;
                try {
                    // A parse failure reaches the caller as PARSE_EXCEPTION with a null result.
                    list = JSON.parseObject(responseInfo.result, clazz);
                } catch (Exception e) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, list);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 隐患排查执行状态修改
     */
    public static void changeCheckStatus(String dangerNo, String execStatus, final Class clazz, final ParseCallback callback) {

        // Sends dangerNo and execStatus and hands back the raw body string on any HTTP success;
        // the clazz argument takes no part in handling the reply.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("dangerNo", dangerNo);
        params.addBodyParameter("execStatus", execStatus);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("changeCheckStatus"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * 获取两票表
     */
    public static void getSafeList(String pkvalue, final Class clazz, final ParseCallback callback) {

        // Fetches the safe table for pkvalue and parses it into clazz, mapping only a thrown parse
        // exception to PARSE_EXCEPTION.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("pkvalue", pkvalue);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getSafeList"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Object list = null;
                try {
                    // A parse failure reaches the caller as PARSE_EXCEPTION with a null result.
                    list = JSON.parseObject(responseInfo.result, clazz);
                } catch (Exception e) {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                    return;
                }
                callback.complete(null, list);
            }@Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }


    /**
     * callback is not declared final but is never reassigned, and that is enough for the anonymous
     * class below to capture it. Page values are ints converted by concatenation, as in the HR
     * list methods.
     */
    public static void getGroupHandleList(String type, int page, int limit, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", limit + "");

        new HttpUtils().send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("getGroupHandleList"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Log.e("TAG", "--success Str: " + responseInfo.result);
                // Both the raw body and the parsed bean are logged before the null check, so a
                // failed parse shows up in logcat as a printed null next to the body that caused
                // it.
                GroupHandleResult result = JsonParseUtil.parseGroupHandleList(responseInfo.result);
                Log.e("TAG", "--success bean: " + result);
                if (result != null) {
                    callback.complete(null, result);
                } else {
                    callback.complete(new Exception(PARSE_EXCEPTION), null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG", "--err: " + msg);
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });

    }

    /**
     * 标准化作业状态修改
     */
    public static void changeOperateStatus(String safeNo, String execStatus, final Class clazz, final ParseCallback callback) {

        // Sends safeNo and execStatus to changeOperateStatus and returns the raw body on any HTTP
        // success, like changeCheckStatus.
        HttpUtils httpUtils = new HttpUtils();
        App app = App.ctx;
        RequestParams params = app.getParams_2();
        params.addBodyParameter("safeNo", safeNo);
        params.addBodyParameter("execStatus", execStatus);
        httpUtils.send(HttpRequest.HttpMethod.POST, Utils.getServiceUrl("changeOperateStatus"), params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                callback.complete(null, responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callback.complete(new Exception(NET_EXCEPTION), null);
            }
        });
    }

    /**
     * Delegates to post, so the URL comes from Utils.getServiceUrl, the body is parsed into clazz,
     * and a null parse result arrives with a null error.
     */
    public static void getTaskSendList(String search, String page, String limit, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("search", search);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        post("getTaskSendList", params, clazz, callback);
    }

    /**
     * Sends nothing beyond what app.getParams_2() already holds, so the receiver list depends only
     * on those fields.
     */
    public static void getTaskReceiversList(Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        post("getTaskReceiversList", params, clazz, callback);
    }

    /**
     * Adds the six task fields under the keys shown, receversid included exactly as spelled, then
     * hands off to post for sending and parsing.
     */
    public static void sendTask(String buildorgno, String builduserid, String time, String title,
                                String content, String receversid, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("buildorgno", buildorgno);
        params.addBodyParameter("builduserid", builduserid);
        params.addBodyParameter("time", time);
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("receversid", receversid);
        post("sendTask", params, clazz, callback);
    }

    /**
     * Looks up one sent task by pkvalue through post.
     */
    public static void getTaskSendInfo(String pkvalue, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("pkvalue", pkvalue);
        post("getTaskSendInfo", params, clazz, callback);
    }

    /**
     * Marks a received task by receiveno through post; the parsed reply comes back as the clazz
     * passed in.
     */
    public static void acceptTask(String receiveno, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("receiveno", receiveno);
        post("acceptTask", params, clazz, callback);
    }

    /**
     * Pages through DNG records of the given type, with page and limit passed as strings through
     * post.
     */
    public static void getDNGList(String type, String page, String limit, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        post("getDNGList", params, clazz, callback);
    }

    /**
     * pkValue is sent under the upper-case key PK_VALUE, the same key addDNG and getChemDetail
     * use.
     */
    public static void getDNGDetail(String pkValue, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("PK_VALUE", pkValue);
        post("getDNGDetail", params, clazz, callback);
    }

    /**
     * Sends 25 fields of detailBean under the same upper-case names, each passed through
     * Utils.nullToEmpty first. detailBean itself must not be null, or reading its first field
     * throws before any request is made.
     */
    public static void addDNG(DngDetailBean detailBean, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("PK_VALUE", Utils.nullToEmpty(detailBean.PK_VALUE));
        params.addBodyParameter("CHECK_LEV", Utils.nullToEmpty(detailBean.CHECK_LEV));
        params.addBodyParameter("ORG_NO", Utils.nullToEmpty(detailBean.ORG_NO));
        params.addBodyParameter("FYJHL_NO", Utils.nullToEmpty(detailBean.FYJHL_NO));
        params.addBodyParameter("CHUSR_ID", Utils.nullToEmpty(detailBean.CHUSR_ID));
        params.addBodyParameter("FIND_DTM", Utils.nullToEmpty(detailBean.FIND_DTM));
        params.addBodyParameter("DNG_STA", Utils.nullToEmpty(detailBean.DNG_STA));
        params.addBodyParameter("DNG_CST", Utils.nullToEmpty(detailBean.DNG_CST));
        params.addBodyParameter("DNG_CONT", Utils.nullToEmpty(detailBean.DNG_CONT));
        params.addBodyParameter("DNG_LEV", Utils.nullToEmpty(detailBean.DNG_LEV));
        params.addBodyParameter("DNG_TYPE", Utils.nullToEmpty(detailBean.DNG_TYPE));
        params.addBodyParameter("XQZG_DTM", Utils.nullToEmpty(detailBean.XQZG_DTM));
        params.addBodyParameter("PUNISH_NUM", Utils.nullToEmpty(detailBean.PUNISH_NUM));
        params.addBodyParameter("CHANGE_CST", Utils.nullToEmpty(detailBean.CHANGE_CST));
        params.addBodyParameter("ACCEPT_CST", Utils.nullToEmpty(detailBean.ACCEPT_CST));
        params.addBodyParameter("CHANGE_USR", Utils.nullToEmpty(detailBean.CHANGE_USR));
        params.addBodyParameter("CHANGE_NUM", Utils.nullToEmpty(detailBean.CHANGE_NUM));
        params.addBodyParameter("DNG_CAUSE", Utils.nullToEmpty(detailBean.DNG_CAUSE));
        params.addBodyParameter("ZGQK_DSC", Utils.nullToEmpty(detailBean.ZGQK_DSC));
        params.addBodyParameter("ZGYSUSR_ID", Utils.nullToEmpty(detailBean.ZGYSUSR_ID));
        params.addBodyParameter("YSSJ_DTM", Utils.nullToEmpty(detailBean.YSSJ_DTM));
        params.addBodyParameter("YSYJ_DSC", Utils.nullToEmpty(detailBean.YSYJ_DSC));
        params.addBodyParameter("YS_DSC", Utils.nullToEmpty(detailBean.YS_DSC));
        params.addBodyParameter("ACCEPT_DTM", Utils.nullToEmpty(detailBean.ACCEPT_DTM));
        params.addBodyParameter("FEEDBACK_DTM", Utils.nullToEmpty(detailBean.FEEDBACK_DTM));
        post("addDNG", params, clazz, callback);
    }

    /**
     * Filters the chemical list by PM_NAM, BM_NAM and CAS_ID, plus paging, passing each value as
     * given to post.
     */
    public static void getDangerChemList(String PM_NAM, String BM_NAM, String CAS_ID, String page, String limit, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("PM_NAM", PM_NAM);
        params.addBodyParameter("BM_NAM", BM_NAM);
        params.addBodyParameter("CAS_ID", CAS_ID);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", limit);
        post("getDangerChemList", params, clazz, callback);
    }

    /**
     * Fetches one chemical record by PK_VALUE through post.
     */
    public static void getChemDetail(String PK_VALUE, Class clazz, ParseCallback callback) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("PK_VALUE", PK_VALUE);
        post("getChemDetail", params, clazz, callback);
    }

    /**
     * Starts from a bare RequestParams, so unlike the task and DNG methods nothing from
     * app.getParams_2() is sent. userid and orgno must identify the user and organisation.
     */
    public static void getMenuList(String userid, String orgno, String date, String mealtype, Class clazz, ParseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        params.addBodyParameter("mealtype", mealtype);
        post("getMenuList", params, clazz, callback);
    }

    /**
     * Same four fields as getMenuList, on a bare RequestParams, sent to getFoodData through post.
     */
    public static void getFoodData(String userid, String orgno, String date, String mealtype,
                                   Class clazz, ParseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        params.addBodyParameter("mealtype", mealtype);
        post("getFoodData", params, clazz, callback);
    }

    /**
     * json is sent as an ordinary form field named json; the request itself stays form-encoded and
     * is not a JSON body.
     */
    public static void saveFoodData(String userid, String orgno, String date, String mealtype,
                                    String json, Class clazz, ParseCallback callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        params.addBodyParameter("mealtype", mealtype);
        params.addBodyParameter("json", json);
        post("saveFoodData", params, clazz, callBack);
    }

    /**
     * Sends pkvalue and status along with the user, organisation, date and meal type, on a bare
     * RequestParams.
     */
    public static void updateFoodLikeStatus(String userid, String orgno, String date, String mealtype,
                                            String pkvalue, String status, Class clazz, ParseCallback callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        params.addBodyParameter("mealtype", mealtype);
        params.addBodyParameter("pkvalue", pkvalue);
        params.addBodyParameter("status", status);
        post("updateFoodLikeStatus", params, clazz, callBack);
    }

    /**
     * Reads the score for one user, organisation and date; no meal type is sent, unlike the other
     * food calls.
     */
    public static void getFoodScore(String userid, String orgno, String date, Class clazz,
                                    ParseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        post("getFoodScore", params, clazz, callback);
    }

    /**
     * The three rating strings and comment are sent as given, with no local range check on the
     * ratings.
     */
    public static void updateFoodScore(String userid, String orgno, String date, String user_taste,
                                       String user_hygiene, String user_service, String comment,
                                       Class clazz, ParseCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("orgno", orgno);
        params.addBodyParameter("date", date);
        params.addBodyParameter("user_taste", user_taste);
        params.addBodyParameter("user_hygiene", user_hygiene);
        params.addBodyParameter("user_service", user_service);
        params.addBodyParameter("comment", comment);
        post("updateFoodScore", params, clazz, callback);
    }

    /**
     * Turns postAction's callback into a SimpleListener. The anonymous
     * ParseCallback<TablePkvalueResp> below is what lets postAction find TablePkvalueResp as the
     * type to parse into.
     */
    public static void getTablePkvalue(String tblNam, final SimpleListener listener) {
        RequestParams params = App.ctx.getParams_2();
        params.addBodyParameter("tblNam", tblNam);

        postAction("getTablePkvalue",params,new ParseCallback<TablePkvalueResp>(){

            @Override
            public void complete(Exception ex, TablePkvalueResp result) {
                if (ex == null) {
                    // result can't be null here, because postAction passes a null error only
                    // together with a non-null entity. A missing result field also fails this
                    // test, since "success".equals(null) is false.
                    if ("success".equals(result.getResult())) {
                        // This is the only path that calls the listener. On a non-success reply or
                        // an error the user sees a toast, and listener is never called, so
                        // anything waiting on it gets no signal.
                        listener.done(result.getPkvalue(),null);
                    }else{
                        ToastUtil.longToast(App.ctx,"服务器返回数据错误");
                    }
                }else {
                    // The toast shows NET_EXCEPTION or PARSE_EXCEPTION, as chosen by postAction.
                    ToastUtil.longToast(App.ctx,ex.getMessage());
                }
            }
        });
    }
}
