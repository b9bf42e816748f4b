/*
 * Holds one person of the organisation tree in thirteen private string fields, each with a setter
 * only, so an instance is filled field by field. Organize keeps these objects in its sortUserList.
 */
package net.telvonix.jsgxdc.entity;

/**
 * A person of the organisation tree.
 */
public class SortUser {
    /**
     * None of these fields has a getter, so code outside this class cannot read a value back
     * directly once it is set.
     */
    private String userId;
    private String userName;
    private String positionNo;
    private String position;
    private String orgNo;
    private String dept;
    private String cstNo;
    private String orgName;
    private String phone;
    private String cloudSta;
    private String email;
    private String userStatus;
    private String reportno;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPositionNo(String positionNo) {
        this.positionNo = positionNo;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setCstNo(String cstNo) {
        this.cstNo = cstNo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCloudSta(String cloudSta) {
        this.cloudSta = cloudSta;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setReportno(String reportno) {
        this.reportno = reportno;
    }
}
