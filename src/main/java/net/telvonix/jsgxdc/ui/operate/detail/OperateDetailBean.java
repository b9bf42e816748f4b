/*
 * Holds the operate ticket detail response. OperateDetailActivity shows the fields of the first
 * two groups in text views, checks result for success, uses logicMachId and logicMachFlag to pick
 * the operate path, and passes pgmId and tableName to the workflow helper; the other header fields
 * are not read by that activity.
 */
package net.telvonix.jsgxdc.ui.operate.detail;

public class OperateDetailBean {
    /**
     * 第一部分
     */
    public String crw;
    public String logicMachName;
    public String orderSendUser;
    public String orderRecvUser;
    public String orderSendTime;
    public String operateType;
    public String operateDesc;
    public String operateUser;
    public String custodyUser;
    public String unitUser;
    public String monitorUser;
    /**
     * 第二部分
     */
    public String id;
    public String status;
    public String dept;
    public String otcrw;
    public String profe;
    public String operateReason;
    /**
     * 头部其他信息
     */
    public String result;
    public String tableName;
    public String pgmId;
    public String accepter;
    public String statesNo;
    public String starter;
    public String todoListNo;
    public String START_DTM;
    public String END_DTM;
    public String ORD_DTM;
    public String orgno;
    public String groupno;
    public String deptno;
    public String unitno;
    public String logicMachId;
    public String logicMachFlag;
    public String majorno;
    public String orgname;

}
