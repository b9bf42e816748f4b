/*
 * Holds shared string keys for row actions and field types, which WorkBillStdDelegate switches on
 * to pick form item and icon codes, plus the bill table name and three pgmId/name arrays that are
 * matched by position.
 */
package net.telvonix.jsgxdc.ui.workbill_std;

public interface IBillConstants {

    /**
     * Row state keys; NEW marks the blank row built by WorkBillStdDelegate.newBillColumn.
     */
    String NEW = "new";
    String DELETE = "delete";
    String MODIFY = "modify";
    String FOREIGN = "foreign";
    String REFRENCE = "reference";
    String USER = "user";
    String DEPT = "dept";
    String ORG = "org";
    String PLA = "pla";
    String CRW = "crw";
    String TTK_PER = "ttkper";
    String AREA = "area";
    String DATE = "date";
    String ATTACH = "attach";
    String INPUT = "input";
    String TEXT = "text";
    String SWITCH = "switch";
    String SIGNATURE = "sign";
    String FLOW_STA_NEW = "01"; // 流程状态传01

    String SERVER_ERROR = "服务器数据错误";
    /**
     * Same table name BillUtil sends in its getWorkBillSTA query; both openers pass this constant
     * to the detail activity.
     */
    String WORK_BILL_TBLNAM = "RMTTKAJMST";

    // pc端cdptnf表对应的pgmId
    String pcPgmIds[] = {"B1WOM00062", "B1WOM00060", "B1WOM00061", "B1WOM00067",
            "B1WOM00069", "B1WOM00065", "B1WOM00072"};
    // mobile设备对应的pgmId
    String mobilePgmIds[] = {"MBMEG00062", "MBMEG00060", "MBMEG00061", "MBMEG00067",
            "MBMEG00069", "MBMEG00065", "MBMEG00072"};
    // pcgmId对应的名称
    String nodeNames[] = {"风机机组工作票", "电气第一种工作票", "电气第二种工作票",
            "电力线路第一种工作票", "电力线路第二种工作票", "施工措施工作票", "事故紧急抢修单"};

}
