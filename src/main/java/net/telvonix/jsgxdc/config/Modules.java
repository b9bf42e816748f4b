/*
 * Registers a fixed catalogue of ModuleItem entries in a static map keyed by nodeId, filters
 * server-supplied module trees against that catalogue, and launches the screen tied to each item's
 * url. init must run before the other methods, because getInvalibleModule, getLocalModules and
 * getAllModule all read the map and find nothing before it is filled. The map holds single shared
 * ModuleItem instances. getInvalibleModule writes server values such as nodeNam and badgeCount
 * into them, and getAllModule resets their badge, rtNum and isMenu fields, so the most recent of
 * those calls decides what every holder of an item sees. startActivityWithUrl dispatches on
 * item.url alone and opens any unmatched url in WebViewActivity.
 */
package net.telvonix.jsgxdc.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.ModuleItem;
import net.telvonix.jsgxdc.http.util.request.DutyLogReqUtil;
import net.telvonix.jsgxdc.ui.Daily.DailyActivity;
import net.telvonix.jsgxdc.ui.Meeting.MeetingActivity;
import net.telvonix.jsgxdc.ui.StatBoard.StatBoardActivity;
import net.telvonix.jsgxdc.ui.approval.ApprovalHomeActivity;
import net.telvonix.jsgxdc.ui.businesstrip.BusinessTripActivity;
import net.telvonix.jsgxdc.ui.claim.ExpenseClaimActivity;
import net.telvonix.jsgxdc.ui.contact.ContactActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectCountActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectListActivity;
import net.telvonix.jsgxdc.ui.defectmanager.DefectQueryActivity;
import net.telvonix.jsgxdc.ui.device.DeviceActivity;
import net.telvonix.jsgxdc.ui.device_warn.list.DeviceWarnListActivity;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceManagerActivity;
import net.telvonix.jsgxdc.ui.dynamic.DynamicHomeActivity;
import net.telvonix.jsgxdc.ui.filemanager_activity.MainFolderActivity;
import net.telvonix.jsgxdc.ui.food.MenuListActivity;
import net.telvonix.jsgxdc.ui.hr_holiday.HolidayQueryActivity;
import net.telvonix.jsgxdc.ui.hr_overwork.HROverWorkListActivity;
import net.telvonix.jsgxdc.ui.hr_salary.SalaryQueryActivity;
import net.telvonix.jsgxdc.ui.hr_trip.ui.TripListActivity;
import net.telvonix.jsgxdc.ui.jsmodule.JsModuleActivity;
import net.telvonix.jsgxdc.ui.leave.LeaveListActivity;
import net.telvonix.jsgxdc.ui.logistics.LogisticsHomeActivity;
import net.telvonix.jsgxdc.ui.material.material_checkstorage.MaterialCheckstorageActivity;
import net.telvonix.jsgxdc.ui.material.material_instorage.MaterialInstorageActivity;
import net.telvonix.jsgxdc.ui.material.material_instorage_analysis.MaterialInstorageAnalysisListActivity;
import net.telvonix.jsgxdc.ui.material.material_outstorage.MaterialOutstorageActivity;
import net.telvonix.jsgxdc.ui.material.material_outstorage_analysis.MaterialOutstorageAnalysisListActivity;
import net.telvonix.jsgxdc.ui.material.material_requirement.MaterialRequirementActivity;
import net.telvonix.jsgxdc.ui.material.material_returnstorage.MaterialReturnstorageActivity;
import net.telvonix.jsgxdc.ui.material.material_search.MaterialSearchActivity;
import net.telvonix.jsgxdc.ui.material.material_storage_analysis.MaterialStorageListActivity;
import net.telvonix.jsgxdc.ui.mission.list.MissionActivity;
import net.telvonix.jsgxdc.ui.mobilework.MobileWorkListActivity;
import net.telvonix.jsgxdc.ui.monitor.MonitorListActivity;
import net.telvonix.jsgxdc.ui.news.NewsActivity;
import net.telvonix.jsgxdc.ui.operate.list.OperateListActivity;
import net.telvonix.jsgxdc.ui.overwork.OverWorkListActivity;
import net.telvonix.jsgxdc.ui.plan_management.PlanHomeActivity;
import net.telvonix.jsgxdc.ui.power.dangerchem.ChemSearchActivity;
import net.telvonix.jsgxdc.ui.power.dng.list.DngListActivity;
import net.telvonix.jsgxdc.ui.power.grouptarget.GroupTargetActivity;
import net.telvonix.jsgxdc.ui.power.index.IndexDetailAcitivity;
import net.telvonix.jsgxdc.ui.power.production_daily.ProductionDailyActivity;
import net.telvonix.jsgxdc.ui.power.violation.ViolationActivity;
import net.telvonix.jsgxdc.ui.print.PrintListActivity;
import net.telvonix.jsgxdc.ui.profile.ProfileActivity;
import net.telvonix.jsgxdc.ui.project.ProjectHomeActivity;
import net.telvonix.jsgxdc.ui.risk_work.RiskWorkInfoActivity;
import net.telvonix.jsgxdc.ui.safe.event_report.EventReportActivity;
import net.telvonix.jsgxdc.ui.safe.group_handle.GroupHandleHomeActivity;
import net.telvonix.jsgxdc.ui.safe.safe_report.SafeReportActivity;
import net.telvonix.jsgxdc.ui.safe.safe_report.SafeReportBean;
import net.telvonix.jsgxdc.ui.safe.safe_report.SafeReportListActivity;
import net.telvonix.jsgxdc.ui.schedule.ScheduleHomeActivity;
import net.telvonix.jsgxdc.ui.sign.SignHomeActivity;
import net.telvonix.jsgxdc.ui.task.TaskHomeActivity;
import net.telvonix.jsgxdc.ui.vacation.VacationListActivity;
import net.telvonix.jsgxdc.ui.webview.WebViewActivity;
import net.telvonix.jsgxdc.ui.work.PeriodWorkListActivity;
import net.telvonix.jsgxdc.ui.work.WorkAnalysisActivity;
import net.telvonix.jsgxdc.ui.workbill.WorkBillListActivity;
import net.telvonix.jsgxdc.util.ThumbnailUtil;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块配置类 1.通过每个模块都具备的唯一标识nodeId查询模块 2.用户点击跳转时通过模块提供的url属性实现跳转
 */
public class Modules {

    /**
     * Catalogue of every module the client knows, keyed by nodeId and filled by init. Values are
     * shared, mutable objects that getLocalModules, getAllModule and getInvalibleModule hand out
     * directly, so a field changed through one list shows up in all of them. Before init runs the
     * map is empty: getInvalibleModule then keeps only menu nodes, and getLocalModules returns
     * null elements.
     */
    static HashMap<String, ModuleItem> map_id_modules = new HashMap<String, ModuleItem>();

    /**
     * 初始化模块列表
     *
     * @param context
     */
    public static void init(Context context) {
        // Casts the application context to App. A Context whose application object is not App
        // makes this throw ClassCastException before any module is registered.
        App ctx = (App) context.getApplicationContext();
        // Each entry follows the same two steps: build a ModuleItem from nodeId, display name,
        // icon resource and url, then put it under its own nodeId. Calling init again replaces
        // every entry with a new instance, so lists built earlier keep the old objects and no
        // longer see changes made through the map.
        ModuleItem bgsp_1 = new ModuleItem("MBOAG00001", "流程审批", R.drawable.module_bgsp,
                "Process approval");
        map_id_modules.put(bgsp_1.nodeId, bgsp_1);
        ModuleItem xwzx = new ModuleItem("MBOAG00011", "新闻中心", R.drawable.module_xwzx, "news");
        map_id_modules.put(xwzx.nodeId, xwzx);
        ModuleItem statBoard = new ModuleItem("MBOAG00012", "管理看板", R.drawable.module_glkb,
                "stat_board");
        map_id_modules.put(statBoard.nodeId, statBoard);
        ModuleItem ccsq = new ModuleItem("MBOAG00002", "出差申请", R.drawable.module_ccsq,
                "businesstripapply");
        map_id_modules.put(ccsq.nodeId, ccsq);
        ModuleItem qjsq = new ModuleItem("MBOAG00003", "休假申请", R.drawable.module_qjsq, "leave");
        map_id_modules.put(qjsq.nodeId, qjsq);
        ModuleItem fybx = new ModuleItem("MBOAG00004", "费用报销", R.drawable.module_bxsq, "fybx");
        map_id_modules.put(fybx.nodeId, fybx);
        ModuleItem meeting = new ModuleItem("MBOAG00005", "会议管理", R.drawable.module_hygl, "meeting");
        map_id_modules.put(meeting.nodeId, meeting);
        ModuleItem sign = new ModuleItem("MBOAG00006", "考勤管理", R.drawable.module_kqgl, "sign");
        map_id_modules.put(sign.nodeId, sign);
        ModuleItem dynamic = new ModuleItem("MBOAG00007", "日程安排", R.drawable.module_rcgl, "dynamic");
        map_id_modules.put(dynamic.nodeId, dynamic);
        ModuleItem daily = new ModuleItem("MBOAG00008", "汇报管理", R.drawable.module_bggl, "daily");
        map_id_modules.put(daily.nodeId, daily);
        ModuleItem eventmanager = new ModuleItem("MBOAG00009", "任务管理", R.drawable.module_rwgl,
                "eventmanager");
        map_id_modules.put(eventmanager.nodeId, eventmanager);
        ModuleItem planmanager = new ModuleItem("MBOAG00010", "计划管理", R.drawable.module_jhgl,
                "planmanager");
        map_id_modules.put(planmanager.nodeId, planmanager);
        ModuleItem filemanager = new ModuleItem("MBOAG00013", "文件管理", R.drawable.module_wdgl,
                "filemanager");
        map_id_modules.put(filemanager.nodeId, filemanager);
        // Registered under the key "Defect Manager" with a capital M, while its url is "Defect
        // manager". Map lookups are exact and case-sensitive, so the menu item that
        // getInvalibleModule builds with nodeId "Defect manager" does not match this key. This
        // entry and MBMEG00002 share the same url, so both open DefectListActivity.
        ModuleItem dm = new ModuleItem("Defect Manager", "缺陷管理", R.drawable.module_qxgl,
                "Defect manager");
        map_id_modules.put(dm.nodeId, dm);
        // The "ty" item is the generic menu tile. getAllModule leaves it out of its result, and
        // startActivityWithUrl has no branch for the url "ty", so it reaches the WebViewActivity
        // fallback.
        ModuleItem ty = new ModuleItem("ty", "通用菜单", R.drawable.module_tytb, "ty");
        map_id_modules.put(ty.nodeId, ty);
        // Node ids use several prefixes as well as plain words. Only the exact string the server
        // sends matters, because getInvalibleModule matches it with containsKey.
        ModuleItem contact = new ModuleItem("MBMOG00017", "通讯录", R.drawable.module_txl, "contact");
        map_id_modules.put(contact.nodeId, contact);
        ModuleItem dutylog = new ModuleItem("MBMEG00001", "日志查询", R.drawable.module_zzrz,
                "Duty log");
        map_id_modules.put(dutylog.nodeId, dutylog);
        ModuleItem defectManager = new ModuleItem("MBMEG00002", "缺陷管理", R.drawable.module_qxgl,
                "Defect manager");
        map_id_modules.put(defectManager.nodeId, defectManager);
        ModuleItem defectSearch = new ModuleItem("MBMEG00003", "缺陷查询", R.drawable.module_qxcx,
                "defect_search");
        map_id_modules.put(defectSearch.nodeId, defectSearch);
        ModuleItem defectAnalysis = new ModuleItem("MBMEG00004", "缺陷分析", R.drawable.module_qxfx,
                "defect_analysis");
        map_id_modules.put(defectAnalysis.nodeId, defectAnalysis);
        // The work-bill entries share the module_gzp icon. Each url selects its own branch in
        // startActivityWithUrl, and that branch passes a different ttkTyp and PGMID to
        // WorkBillListActivity.
        ModuleItem dqBillst = new ModuleItem("MBMEG00005", "电气第一种工作票",
                R.drawable.module_gzp, "dqbill_first");
        map_id_modules.put(dqBillst.nodeId, dqBillst);
        ModuleItem dqBillnd = new ModuleItem("MBMEG00006", "电气第二种工作票",
                R.drawable.module_gzp, "dqbill_second");
        map_id_modules.put(dqBillnd.nodeId, dqBillnd);
        ModuleItem rjBill = new ModuleItem("MBMEG00007", "热力机械工作票",
                R.drawable.module_gzp, "rj_bill");
        map_id_modules.put(rjBill.nodeId, rjBill);
        ModuleItem rkBill = new ModuleItem("MBMEG00008", "热控工作票",
                R.drawable.module_gzp, "rk_bill");
        map_id_modules.put(rkBill.nodeId, rkBill);
        ModuleItem gzBill = new ModuleItem("MBMEG00009", "工作联系单",
                R.drawable.module_gzp, "gz_bill");
        map_id_modules.put(gzBill.nodeId, gzBill);
        ModuleItem cz_bill = new ModuleItem("MBMEG00015", "操作票",
                R.drawable.module_gzp, "cz_bill");
        map_id_modules.put(cz_bill.nodeId, cz_bill);

        // Each material url has a branch of the same name in startActivityWithUrl. For example,
        // "material_search" opens MaterialSearchActivity.
        ModuleItem material_instorage = new ModuleItem("MBMTG00001", "物资入库",
                R.drawable.module_wzrk, "material_instorage");
        map_id_modules.put(material_instorage.nodeId, material_instorage);
        ModuleItem material_outstorage = new ModuleItem("MBMTG00002",
                "物资出库", R.drawable.module_wzck, "material_outstorage");
        map_id_modules.put(material_outstorage.nodeId, material_outstorage);
        ModuleItem material_returnstorage = new ModuleItem("MBMTG00003",
                "物资返库", R.drawable.module_wzfk, "material_returnstorage");
        map_id_modules.put(material_returnstorage.nodeId, material_returnstorage);
        ModuleItem material_checkstorage = new ModuleItem("MBMTG00004",
                "物资盘点", R.drawable.module_wzpd, "material_checkstorage");
        map_id_modules.put(material_checkstorage.nodeId, material_checkstorage);
        ModuleItem material_search = new ModuleItem("MBMTG00005",
                "物资查询", R.drawable.module_wzcx, "material_search");
        map_id_modules.put(material_search.nodeId, material_search);

        ModuleItem material_instorage_analysis = new ModuleItem("MBMTG00006",
                "入库分析", R.drawable.module_rkfx, "material_instorage_analysis");
        map_id_modules.put(material_instorage_analysis.nodeId, material_instorage_analysis);
        ModuleItem material_outstorage_analysis = new ModuleItem("MBMTG00007",
                "出库分析", R.drawable.module_ckfx, "material_outstorage_analysis");
        map_id_modules.put(material_outstorage_analysis.nodeId, material_outstorage_analysis);
        ModuleItem material_storage_analysis = new ModuleItem("MBMTG00008",
                "库存分析", R.drawable.module_kcfx, "material_storage_analysis");
        map_id_modules.put(material_storage_analysis.nodeId, material_storage_analysis);
        ModuleItem material_requirement = new ModuleItem("MBMTG00009",
                "需求跟踪", R.drawable.module_xqgz, "material_requirement");
        map_id_modules.put(material_requirement.nodeId, material_requirement);
        // The url "zbfx" opens JsModuleActivity; "jbsq" below opens OverWorkListActivity, separate
        // from the HR overtime screen used by "hr_jbsq".
        ModuleItem zbfx = new ModuleItem("MBCMG00001", "参数分析", R.drawable.module_zbfx, "zbfx");
        map_id_modules.put(zbfx.nodeId, zbfx);
        ModuleItem jbsq = new ModuleItem("MBOAG00014", "加班申请", R.drawable.module_jbsq, "jbsq");
        map_id_modules.put(jbsq.nodeId, jbsq);

        // hr
        ModuleItem hr_trip = new ModuleItem("MBHRG00001", "人资出差申请", R.drawable.module_ccsq,
                "hr_ccsq");
        // The HR items registered here use MBHRG00001 to MBHRG00005. getHRModule builds its own
        // separate instances and never reads these.
        map_id_modules.put(hr_trip.nodeId, hr_trip);
        ModuleItem hr_vacation = new ModuleItem("MBHRG00002", "人资休假申请",
                R.drawable.module_qjsq, "hr_xjsq");
        map_id_modules.put(hr_vacation.nodeId, hr_vacation);
        ModuleItem hr_overwork = new ModuleItem("MBHRG00003", "人资加班申请",
                R.drawable.module_jbsq, "hr_jbsq");
        map_id_modules.put(hr_overwork.nodeId, hr_overwork);
        ModuleItem hr_salary = new ModuleItem("MBHRG00004", "薪资查询", R.drawable.module_xzcx,
                "hr_xzcx");
        map_id_modules.put(hr_salary.nodeId, hr_salary);
        ModuleItem hr_holiday = new ModuleItem("MBHRG00005", "假期查询",
                R.drawable.module_jqcx, "hr_jqcx");
        map_id_modules.put(hr_holiday.nodeId, hr_holiday);
        // The url "Device manager" is a different string from "Defect manager". Both are
        // exact-match keys in the dispatch, so one letter decides between DeviceActivity and
        // DefectListActivity.
        ModuleItem device = new ModuleItem("MBMCG00011", "手机设备管理",
                R.drawable.module_sjsbgl1, "Device manager");
        map_id_modules.put(device.nodeId, device);

        ModuleItem work_analysis = new ModuleItem("MBMEG00010", "定期工作分析",
                R.drawable.limit_analy, "work_analysis");
        map_id_modules.put(work_analysis.nodeId, work_analysis);
        ModuleItem work_query = new ModuleItem("MBMEG00011", "定期工作查询",
                R.drawable.limit_query, "work_query");
        map_id_modules.put(work_query.nodeId, work_query);
        // Two GROUP-prefixed ids appear in this group. Of these parameter and report entries, only
        // "Plant parameter" adds an extra when launched: the organisation number.
        ModuleItem groupIndex = new ModuleItem("GROUP01", "全厂参数", R.drawable.module_kcfx,
                "Group parameter");
        map_id_modules.put(groupIndex.nodeId, groupIndex);
        ModuleItem elecIndex = new ModuleItem("MBMEG00013", "电厂参数", R.drawable.module_zbfx,
                "Plant parameter");
        map_id_modules.put(elecIndex.nodeId, elecIndex);
        ModuleItem productionDaily = new ModuleItem("GROUP03", "生产日报",
                R.drawable.module_jqcx, "Production daily");
        map_id_modules.put(productionDaily.nodeId, productionDaily);
        // The url has two spaces between "Device" and "ledger", and the branch in
        // startActivityWithUrl compares the same two-space string. Editing one without the other
        // sends this module to the WebViewActivity fallback.
        ModuleItem deviceledger = new ModuleItem("MBMEG00012", "设备台账",
                R.drawable.module_elc, "Device  ledger");
        map_id_modules.put(deviceledger.nodeId, deviceledger);
        ModuleItem schedule_search = new ModuleItem("MBMEG00014", "排班查询",
                R.drawable.module_rcgl, "Schedule search");
        map_id_modules.put(schedule_search.nodeId, schedule_search);
        ModuleItem break_rules = new ModuleItem("MBMEG00016", "违章管理",
                R.drawable.module_xqgz, "Break rules");
        map_id_modules.put(break_rules.nodeId, break_rules);

        // The url "mission" opens MissionActivity with no extras.
        ModuleItem mission = new ModuleItem("GROUP08", "任务下达",
                R.drawable.module_rwxd, "mission");
        map_id_modules.put(mission.nodeId, mission);
        // The url "Safe Report" and the url "safe_report" registered below are different strings
        // and reach different screens. This one opens SafeReportListActivity with a prebuilt
        // weekly-report bean; the other opens SafeReportActivity.
        ModuleItem safe = new ModuleItem("MBJTC00009", "生产周报",
                R.drawable.module_aqbb, "Safe Report");
        map_id_modules.put(safe.nodeId, safe);


        // In each entry from here on, the nodeId and the url are the same word, except monitor,
        // which uses MBMEG00018 as its nodeId.
        ModuleItem chemical = new ModuleItem("chemical", "危化品查询", R.drawable.module_chemical, "chemical");
        map_id_modules.put(chemical.nodeId, chemical);
        ModuleItem dng = new ModuleItem("dng", "隐患整改单", R.drawable.module_dng, "dng");
        map_id_modules.put(dng.nodeId, dng);
        ModuleItem risk_work = new ModuleItem("risk_work", "安全交底", R.drawable.module_riskwork, "risk_work");
        map_id_modules.put(risk_work.nodeId, risk_work);
        ModuleItem food = new ModuleItem("food", "海天餐饮", R.drawable.module_food, "food");
        map_id_modules.put(food.nodeId, food);
        ModuleItem monitor = new ModuleItem("MBMEG00018", "实时监视", R.drawable.module_sbjc, "monitor");
        map_id_modules.put(monitor.nodeId, monitor);
        ModuleItem sbyj = new ModuleItem("sbyj", "设备预警", R.drawable.module_sbyj, "sbyj");
        map_id_modules.put(sbyj.nodeId, sbyj);
        ModuleItem standard_operation = new ModuleItem("standard_operation", "两票执行", R.drawable.module_xqjh, "standard_operation");
        map_id_modules.put(standard_operation.nodeId, standard_operation);
        ModuleItem safe_report = new ModuleItem("safe_report", "安全报表", R.drawable.module_aqbb1, "safe_report");
        map_id_modules.put(safe_report.nodeId, safe_report);
        ModuleItem event_report = new ModuleItem("event_report", "事故报告", R.drawable.module_sgbg, "event_report");
        map_id_modules.put(event_report.nodeId, event_report);
        ModuleItem group_handle = new ModuleItem("group_handle", "集团督办", R.drawable.module_jtdb, "group_handle");
        map_id_modules.put(group_handle.nodeId, group_handle);
    }

    /**
     * Chooses the target purely by string equality on item.url. Branches are tested top to bottom
     * and only the first match runs. A null item or a null url throws NullPointerException at the
     * first comparison. Most branches start an activity with no extras; a few add extras, set a
     * static field or call a helper on the target class, and "travelfee" does nothing. For
     * example, url "news" opens NewsActivity, while "News" falls through to the web view.
     */
    public static void startActivityWithUrl(Context context, ModuleItem item) {
        String url = item.url;
        // Opens the file browser at its root: folder number "0", the platform separator as display
        // path, "/" as path number, and the owner-create and permission flags both "0". All extras
        // are put as strings.
        if (url.equals("filemanager")) {
            //文档管理
            Intent mIntent = new Intent(context, MainFolderActivity.class);
            mIntent.putExtra("folderno", "0");
            mIntent.putExtra("foldername", "文档管理");
            mIntent.putExtra("filepath", File.separator);
            mIntent.putExtra("filepathno", "/");
            mIntent.putExtra("ownercreatefolder", "0");

            mIntent.putExtra("permission", "0");
            context.startActivity(mIntent);
        } else if (url.equals("filemanager")) {
            //文档管理
            Intent mIntent = new Intent(context, MainFolderActivity.class);
            mIntent.putExtra("folderno", "0");
            mIntent.putExtra("foldername", "文档管理");
            mIntent.putExtra("filepath", File.separator);
            mIntent.putExtra("filepathno", "/");

            mIntent.putExtra("ownercreatefolder", "0");

            mIntent.putExtra("permission", "0");
            context.startActivity(mIntent);
        } else if (url.equals("dynamic")) {
            Intent intent = new Intent(context, DynamicHomeActivity.class);
            context.startActivity(intent);
        } else if (url.equals("daily")) {
            Intent intent = new Intent(context, DailyActivity.class);
            context.startActivity(intent);
        } else if (url.equals("meeting")) {
            Intent intent = new Intent(context, MeetingActivity.class);
            context.startActivity(intent);
        } else if (url.equals("logistics")) {
            Intent intent = new Intent(context, LogisticsHomeActivity.class);
            context.startActivity(intent);
        } else if (url.equals("news")) {
            Intent intent = new Intent(context, NewsActivity.class);
            context.startActivity(intent);
        } else if (url.equals("eventmanager")) {
            Intent intent = new Intent(context, TaskHomeActivity.class);
            context.startActivity(intent);
        } else if (url.equals("planmanager")) {
            Intent intent = new Intent(context, PlanHomeActivity.class);
            context.startActivity(intent);
        } else if (url.equals("businesstripapply")) {// 出差申请。
            Intent intent = new Intent(context, BusinessTripActivity.class);
            context.startActivity(intent);
        } else if (url.equals("leave")) {
            Intent intent = new Intent(context, VacationListActivity.class);
            context.startActivity(intent);
        } else if ("print".equals(url)) {
            context.startActivity(new Intent(context, PrintListActivity.class));
        } else if (url.equals("dynamics1")) {
            Intent intent = new Intent(context, LeaveListActivity.class);
            context.startActivity(intent);
        } else if (url.equals("travelfee")) {
            // travelfee不做跳转
        } else if (url.equals("Process approval")) {
            // 流程审批
            Intent intent = new Intent(context, ApprovalHomeActivity.class);
            // The static type field is assigned before startActivity, so its value is already in
            // place when the approval screen starts. It keeps that value for later launches until
            // something changes it.
            ApprovalHomeActivity.type = 0;
            context.startActivity(intent);
        } else if (url.equals("fybx")) { // 费用报销
            Intent intent = new Intent(context, ExpenseClaimActivity.class);
            context.startActivity(intent);
        } else if (url.equals("bggl")) { // 费用报销
            // Both "fybx" and "bggl" open ExpenseClaimActivity. Only "fybx" is registered in init.
            Intent intent = new Intent(context, ExpenseClaimActivity.class);
            context.startActivity(intent);
        } else if (url.equals("project")) { // 工程管理
            Intent intent = new Intent(context, ProjectHomeActivity.class);
            context.startActivity(intent);
        } else if ("sign".equals(url)) {
            // 考勤管理
            Intent intent = new Intent(context, SignHomeActivity.class);
            context.startActivity(intent);
        } else if ("stat_board".equals(url)) {
            // 统计看板
            Intent intent = new Intent(context, StatBoardActivity.class);
            context.startActivity(intent);
        } else if ("contact".equals(url)) {
            // 通讯录
            Intent intent = new Intent(context, ContactActivity.class);
            context.startActivity(intent);
        } else if ("myspace".equals(url)) {
            // 个人空间
            Intent intent = new Intent(context, ProfileActivity.class);
            context.startActivity(intent);
        } else if ("Duty log".equals(url)) {
            // 值长日志
            DutyLogReqUtil reqUtil = new DutyLogReqUtil(context);
            reqUtil.initOrgOrLog();
        } else if ("Defect manager".equals(url)) {
            // 缺陷管理
            Intent intent = new Intent(context, DefectListActivity.class);
            context.startActivity(intent);
        } else if ("defect_analysis".equals(url)) {
            // 缺陷分析
            Intent intent = new Intent(context, DefectCountActivity.class);
            context.startActivity(intent);
        } else if ("defect_search".equals(url)) {
            // 缺陷查询
            Intent intent = new Intent(context, DefectQueryActivity.class);
            context.startActivity(intent);
        } else if ("material_instorage".equals(url)) {
            // 物资入库
            Intent intent = new Intent(context, MaterialInstorageActivity.class);
            context.startActivity(intent);
        } else if ("material_outstorage".equals(url)) {
            // 物资出库
            Intent intent = new Intent(context, MaterialOutstorageActivity.class);
            context.startActivity(intent);
        } else if ("material_returnstorage".equals(url)) {
            // 物资返库
            Intent intent = new Intent(context,
                    MaterialReturnstorageActivity.class);
            context.startActivity(intent);
        } else if ("material_checkstorage".equals(url)) {
            // 物资盘点
            Intent intent = new Intent(context,
                    MaterialCheckstorageActivity.class);
            context.startActivity(intent);
        } else if ("material_search".equals(url)) {
            // 物资查询
            Intent intent = new Intent(context, MaterialSearchActivity.class);
            context.startActivity(intent);
        } else if ("material_instorage_analysis".equals(url)) {
            // 入库分析
            Intent intent = new Intent(context,
                    MaterialInstorageAnalysisListActivity.class);
            context.startActivity(intent);
        } else if ("material_outstorage_analysis".equals(url)) {
            // 出库分析
            Intent intent = new Intent(context,
                    MaterialOutstorageAnalysisListActivity.class);
            context.startActivity(intent);
        } else if ("material_storage_analysis".equals(url)) {
            // 库存分析
            Intent intent = new Intent(context,
                    MaterialStorageListActivity.class);
            context.startActivity(intent);
        } else if ("material_requirement".equals(url)) {
            // 需求跟踪
            Intent intent = new Intent(context,
                    MaterialRequirementActivity.class);
            context.startActivity(intent);
        } else if ("dqbill_first".equals(url)) {
            // 电气第一种工作票
            Intent intent = new Intent(context, WorkBillListActivity.class);
            // Each work-bill branch targets WorkBillListActivity and differs only in three extras:
            // ttkTyp and PGMID as fixed codes, and billTyp as a localized title from string
            // resources. For example, url "rk_bill" passes ttkTyp "RK1", PGMID "B1WOM51014" and
            // the R.string.RK1 text.
            intent.putExtra("ttkTyp", "DQ1");
            intent.putExtra("PGMID", "B1WOM51010");
            intent.putExtra("billTyp", context.getString(R.string.electric_1st));
            context.startActivity(intent);
        } else if ("dqbill_second".equals(url)) {
            // 电气第二种工作票
            Intent intent = new Intent(context, WorkBillListActivity.class);
            intent.putExtra("ttkTyp", "YEDQ2");
            intent.putExtra("PGMID", "B1WOM51011");
            intent.putExtra("billTyp", context.getString(R.string.electric_2nd));
            context.startActivity(intent);
        } else if ("rj_bill".equals(url)) {
            // 热机工作票
            Intent intent = new Intent(context, WorkBillListActivity.class);
            intent.putExtra("ttkTyp", "RJ1");
            intent.putExtra("PGMID", "B1WOM51012");
            intent.putExtra("billTyp", context.getString(R.string.RJ1));
            context.startActivity(intent);
        } else if ("rk_bill".equals(url)) {
            // 热控
            Intent intent = new Intent(context, WorkBillListActivity.class);
            intent.putExtra("ttkTyp", "RK1");
            intent.putExtra("PGMID", "B1WOM51014");
            intent.putExtra("billTyp", context.getString(R.string.RK1));
            context.startActivity(intent);
        } else if ("gz_bill".equals(url)) {
            // 工作联系单
            Intent intent = new Intent(context, WorkBillListActivity.class);
            // Selected by url "gz_bill", this branch passes ttkTyp "RJ2" and PGMID "B1WOM51013".
            // These are distinct from the rj_bill branch's "RJ1" and "B1WOM51012".
            intent.putExtra("ttkTyp", "RJ2");
            intent.putExtra("PGMID", "B1WOM51013");
            intent.putExtra("billTyp", context.getString(R.string.RJ2));
            context.startActivity(intent);
        } else if ("zbfx".equals(url)) {
            context.startActivity(new Intent(context, JsModuleActivity.class));
        } else if ("jbsq".equals(url)) {
            context.startActivity(new Intent(context, OverWorkListActivity.class));
        } else if ("hr_ccsq".equals(url)) {
            context.startActivity(new Intent(context, TripListActivity.class));
        } else if ("hr_xjsq".equals(url)) {
            // Uses the fully qualified name because the imported VacationListActivity from the
            // ui.vacation package already serves the "leave" branch, and the two classes share a
            // simple name.
            context.startActivity(new Intent(context, net.telvonix.jsgxdc.ui.hr_vaction.ui.VacationListActivity.class));
        } else if ("hr_xzcx".equals(url)) {
            context.startActivity(new Intent(context,
                    SalaryQueryActivity.class));
        } else if ("hr_jqcx".equals(url)) {
            context.startActivity(new Intent(context,
                    HolidayQueryActivity.class));
        } else if ("hr_jbsq".equals(url)) {
            context.startActivity(new Intent(context,
                    HROverWorkListActivity.class));
        } else if ("Device manager".equals(url)) {
            Intent intent = new Intent(context, DeviceActivity.class);
            context.startActivity(intent);
        } else if ("work_analysis".equals(url)) {
            // 定期工作分析
            Intent intent = new Intent(context, WorkAnalysisActivity.class);
            context.startActivity(intent);
        } else if ("work_query".equals(url)) {
            // 定期工作查询
            Intent intent = new Intent(context, PeriodWorkListActivity.class);
            // The only extra is issearch with the string "1". The work_analysis branch above goes
            // to a different activity with no extras.
            intent.putExtra("issearch", "1");
            context.startActivity(intent);
        } else if ("Group parameter".equals(url)) {
            // 全厂参数
            Intent intent = new Intent(context, GroupTargetActivity.class);
            context.startActivity(intent);
        } else if ("Plant parameter".equals(url)) {
            // 电厂参数
            Intent intent = new Intent(context, IndexDetailAcitivity.class);
            // The organisation number is read from the static App.ctx, not from the context
            // argument, at the moment the branch runs.
            intent.putExtra("orgno", App.ctx.getOrgNo());
            context.startActivity(intent);
        } else if ("Production daily".equals(url)) {
            // 生产日报
            ProductionDailyActivity.goMyActivity(context, 0);
        } else if ("Device  ledger".equals(url)) {
            // 设备台账
            Intent intent = new Intent(context, DeviceManagerActivity.class);
            context.startActivity(intent);
        } else if ("Schedule search".equals(url)) {
            // 排班查询
            Intent intent = new Intent(context, ScheduleHomeActivity.class);
            context.startActivity(intent);
        } else if ("Break rules".equals(url)) {
            // 违章管理
            Intent intent = new Intent(context, ViolationActivity.class);
            context.startActivity(intent);
        } else if ("cz_bill".equals(url)) {
            // 操作票
            Intent intent = new Intent(context, OperateListActivity.class);
            context.startActivity(intent);
        } else if ("mission".equals(url)) { // 任务下达
            context.startActivity(new Intent(context, MissionActivity.class));
        } else if ("Safe Report".equals(url)) { // 安全生产周报
            // The bean is filled with fixed values (flag "0", no "01", the pipe-separated type
            // "1|周报", and the title) and handed to SafeReportListActivity.goMyActivity instead of
            // an Intent built here.
            SafeReportBean bean = new SafeReportBean();
            bean.setFlag("0");
            bean.setNo("01");
            bean.setType("1|周报");
            bean.setTitle("集团安全生产周报");
            SafeReportListActivity.goMyActivity(context, bean);
        } else if ("safe_report".equals(url)) { // 安全报表
            SafeReportActivity.goMyActivity(context);
        } else if ("event_report".equals(url)) { // 事故报告
            EventReportActivity.goMyActivity(context);
        } else if ("group_handle".equals(url)) { // 集团督办
            context.startActivity(new Intent(context, GroupHandleHomeActivity.class));
        } else if ("chemical".equals(url)) { // 危化品
            context.startActivity(new Intent(context, ChemSearchActivity.class));
        } else if ("dng".equals(url)) { // 隐患整改单
            context.startActivity(new Intent(context, DngListActivity.class));
        } else if ("risk_work".equals(url)) { // 安全交底
            context.startActivity(new Intent(context, RiskWorkInfoActivity.class));
        } else if ("monitor".equals(url)) { // 实时监视
            Intent intent = new Intent(context, MonitorListActivity.class);
            context.startActivity(intent);
        } else if ("food".equals(url)) { // 海天餐饮
            context.startActivity(new Intent(context, MenuListActivity.class));
        } else if ("sbyj".equals(url)) { // 设备预警
            context.startActivity(new Intent(context, DeviceWarnListActivity.class));
        } else if ("standard_operation".equals(url)) { // 两票执行
            context.startActivity(new Intent(context, MobileWorkListActivity.class));
        } else if ("gzp_std".equals(url)) { //两票(工作票，操作票)类型
            // Unlike the other branches, this one passes the item's own nodeNam and nodeId, so it
            // depends on nodeNam having been set, as getInvalibleModule does from the server's
            // nodeNam field. The fixed string "RMTTKMST" goes in as the third argument. No item
            // registered in init uses the url "gzp_std".
            WorkBillListActivity.jumpWorkBillListActivity(context,
                    item.nodeNam, "RMTTKMST", item.nodeId);
        } else {
            // Fallback for every url that matched no branch above, including "ty".
            // Utils.goActivityWithParam receives WebViewActivity, "param", "url" and the url
            // string itself, unchanged.
            Utils.goActivityWithParam(context, WebViewActivity.class, "param",
                    "url", url);
        }
    }

    /***
     * 解析服务端返回的模块，只保留本地已配置的模块和菜单节点
     *
     * @param jsonArray
     * @param needJudgeInvalid 为true时（第一级）追加本地模块
     * @return
     */
    public static List<ModuleItem> getInvalibleModule(JSONArray jsonArray, boolean needJudgeInvalid) {
        // Filled in server order. Entries that fail to parse are dropped and the rest are kept, so
        // the result can be shorter than jsonArray.
        List<ModuleItem> lists = new ArrayList<ModuleItem>();
        // The index is advanced inside the getJSONObject argument, before any later step can
        // throw. A failing entry is therefore skipped, not retried forever.
        int i = 0;
        // This outer try catches failures of the loop itself, such as a null jsonArray. Those end
        // the parse with whatever was collected so far, and the local modules below are still
        // appended.
        try {
            while (i < jsonArray.length()) {
                try {
                // Per-entry try. Any exception from here up to the add skips the entry: a missing
                // key, a non-numeric badgeCount or rtNum, or a missing subNodes array. Fields
                // already written to a shared registered item before the failure stay written.
                JSONObject jsonObject = jsonArray.getJSONObject(i++);
                // getString throws when nodeId or isMenu is absent, which skips that entry through
                // the catch below. An entry passes when its nodeId was registered in init, or when it
                // is a menu node whose nodeId is not registered.
                if (map_id_modules.containsKey(jsonObject.getString("nodeId")) || jsonObject.getString("isMenu").equals("Y")) {
                    // Non-menu entries reuse the instance from map_id_modules, so the values
                    // written below change the registered item in every list holding it. If the
                    // same nodeId appears twice in one response, the same object is added twice
                    // and carries the later entry's values.
                    ModuleItem moduleItem;
                    // A menu node always takes this branch, even when its nodeId is registered,
                    // and gets a new item. SCMGR, GZP, YGZZ, GYLMGR and XTBG each get a dedicated
                    // icon; SCMGR's url opens the defect list, while the others keep url "ty".
                    if (jsonObject.getString("isMenu").equals("Y")) {
                        // 菜单节点按nodeId使用对应图标的通用菜单
                        switch (jsonObject.optString("nodeId")) {
                            // optString here reads the same nodeId that the condition already read
                            // with getString. Had the key been missing, the entry would have been
                            // skipped before reaching this line.
                            case "SCMGR":
                                moduleItem = new ModuleItem("Defect manager", "通用菜单", R.drawable.module_qxgl1, "Defect manager");
                                break;
                            case "GZP":
                                moduleItem = new ModuleItem("ty", "通用菜单", R.drawable.module_gzp, "ty");
                                break;
                            case "YGZZ":
                                moduleItem = new ModuleItem("ty", "通用菜单", R.drawable.module_ygzz, "ty");
                                break;
                            case "GYLMGR":
                                moduleItem = new ModuleItem("ty", "通用菜单", R.drawable.module_gylgl, "ty");
                                break;
                            case "XTBG":
                                moduleItem = new ModuleItem("ty", "通用菜单", R.drawable.module_xtbg, "ty");
                                break;
                            // Covers every menu id not listed above. For example, a menu node with
                            // nodeId "ABC" gets the module_tytb icon, nodeId "ty" and url "ty".
                            default:
                                moduleItem = new ModuleItem("ty", "通用菜单", R.drawable.module_tytb, "ty");
                        }

                    } else {
                        // get finds an item here, because a non-menu entry only reaches this line
                        // when containsKey matched its nodeId.
                        moduleItem = map_id_modules.get(jsonObject.getString("nodeId"));
                    }
                    // nodeNam is a required key; a missing value throws and skips the entry before
                    // badgeCount is read.
                    moduleItem.nodeNam = jsonObject.getString("nodeNam");
                    // badgeCount must be a decimal integer string. An empty or non-numeric value
                    // throws here and skips this entry.
                    moduleItem.badgeCount = Integer.parseInt(jsonObject.getString("badgeCount"));
                    // The rtNum key is required, but its value may be empty. An empty value leaves
                    // the item's previous rtNum in place, which on a registered item is whatever
                    // an earlier parse or getAllModule (3) left there. For example, after
                    // getAllModule "rtNum":"" keeps 3, while "rtNum":"12" sets 12.
                    if (!TextUtils.isEmpty(jsonObject.getString("rtNum"))) {
                        moduleItem.rtNum = Long.parseLong(jsonObject.getString("rtNum"));
                    }
                    // modId is required too; its absence skips the entry after the fields above
                    // have already been written.
                    moduleItem.modId = jsonObject.getString("modId");
                    // isMenu is true only for the exact string "Y". The values "y", "N" or
                    // anything else give false.
                    moduleItem.isMenu = jsonObject.getString("isMenu").equals("Y");
                    if (moduleItem.isMenu) {
                        // Children go through the same filter recursively with needJudgeInvalid
                        // false, so local modules are appended only at the top level, and a child
                        // menu gets its own subModules and thumbnail in turn. A missing subNodes
                        // array throws and drops the whole menu entry.
                        moduleItem.subModules = getInvalibleModule(jsonObject.getJSONArray("subNodes"), false);
                        // The child icons feed the thumbnail in the order the children were kept.
                        // For a GZP menu with two kept children, the array holds their two imageId
                        // values; a menu whose children were all filtered out passes an empty
                        // array.
                        int length = moduleItem.subModules.size();
                        int[] ints = new int[length];
                        for (int j = 0; j < ints.length; j++) {
                            ints[j] = moduleItem.subModules.get(j).imageId;
                        }
                        // Uses the static App.ctx, because this method takes no context parameter.
                        moduleItem.thumbnail = ThumbnailUtil.createThumbnailByResIds(App.ctx, ints);
                    }


                    // Only entries that passed the filter and parsed completely reach this line.
                    lists.add(moduleItem);
                }
                } catch (Exception e) {
                    // The error is printed and the loop moves on to the next index already set by
                    // the earlier increment.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Local modules are added only on the top-level call and only when
        // AppConfig.module_net_local is on. They come from getLocalModules, so an unregistered id
        // in AppConfig.manage_modules_local adds a null element, and a registered non-menu id also
        // present in the response appears twice as the same object.
        if (needJudgeInvalid && AppConfig.module_net_local) { //本地模块
            lists.addAll(getLocalModules(AppConfig.manage_modules_local));
        }
        return lists;
    }

    /**
     * 返回本地的Module
     *
     * @param nodeIds
     * @return
     */
    public static List<ModuleItem> getLocalModules(String[] nodeIds) {
        // The result has one element per input id, in input order. An id missing from the map
        // yields null at that position, a duplicate id yields the same instance twice, and a null
        // array throws NullPointerException.
        ArrayList<ModuleItem> lists = new ArrayList<>();
        for (String nodeId : nodeIds) {
            // No copy is made; callers receive the registered instances themselves.
            lists.add(map_id_modules.get(nodeId));
        }
        return lists;
    }

    /**
     * 获取所有Module
     *
     * @return
     */
    public static List<ModuleItem> getAllModule() {
        // Returns every registered item except "ty", in HashMap iteration order, which need not
        // follow the order of registration in init.
        List<ModuleItem> infos = new ArrayList<ModuleItem>();
        Iterator<Map.Entry<String, ModuleItem>> entry_iter = map_id_modules
                .entrySet().iterator();
        while (entry_iter.hasNext()) {
            Map.Entry<String, ModuleItem> entry = entry_iter.next();
            ModuleItem moduleItem = entry.getValue();
            // The resets act on the shared instances before the "ty" filter, so the "ty" item is
            // reset too. Badge counts and menu flags set earlier by getInvalibleModule are cleared
            // for every list that holds these objects.
            moduleItem.badgeCount = 0;
            // Every item's rtNum becomes 3. getInvalibleModule keeps that value when a later
            // response sends an empty rtNum.
            moduleItem.rtNum = 3;
            moduleItem.isMenu = false;
            if (!moduleItem.nodeId.equals("ty")) {
                infos.add(entry.getValue());
            }
        }
        return infos;
    }

    /**
     * 获取人资系统所有Module
     *
     * @return
     */
    public static List<ModuleItem> getHRModule() {
        // Builds five new items on each call, independent of map_id_modules, so changes to them
        // never touch the registered catalogue. Their urls hr_ccsq, hr_xjsq, hr_jbsq, hr_xzcx and
        // hr_jqcx match branches in startActivityWithUrl, and their icons are distinct from those
        // of the HR entries in init.
        List<ModuleItem> infos = new ArrayList<ModuleItem>();
        // hr出差申请
        ModuleItem hr_trip = new ModuleItem("MBHRG00002", "人资出差申请",
                R.drawable.module_hr_ccgl, "hr_ccsq");
        infos.add(hr_trip);
        // hr休假申请
        ModuleItem hr_vacation = new ModuleItem("MBHRG00003", "人资休假申请",
                R.drawable.module_hr_xjgl, "hr_xjsq");
        infos.add(hr_vacation);
        // hr加班申请
        ModuleItem hr_overwork = new ModuleItem("MBHRG00004", "人资加班申请",
                R.drawable.module_hr_jbgl, "hr_jbsq");
        infos.add(hr_overwork);
        // The salary and holiday items follow the same pattern: the url alone decides the screen,
        // opening SalaryQueryActivity and HolidayQueryActivity respectively.
        ModuleItem hr_salary = new ModuleItem("MBHRG00005", "薪资查询", R.drawable.module_hr_xzcx, "hr_xzcx");
        infos.add(hr_salary);
        ModuleItem hr_holiday = new ModuleItem("MBHRG00006", "假期查询", R.drawable.module_hr_jqcx, "hr_jqcx");
        infos.add(hr_holiday);
        return infos;
    }
}
