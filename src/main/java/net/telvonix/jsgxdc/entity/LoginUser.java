/*
 * A plain bean for the signed-in user's identity and organisation. App.getLoginUser rebuilds it
 * with fastjson from the stored JSON at each call, and App.getParams_2 takes userId and orgNo from
 * it for every request body.
 */
package net.telvonix.jsgxdc.entity;

/**
 * The signed-in user, kept as JSON in preferences "UesrInfo" under "loginUser".
 */
public class LoginUser {
    /**
     * When nothing is stored, App returns a new LoginUser, so every field is null and getUserId_2,
     * getOrgNo and getOrgverNo return null.
     */
    private String userId;
    private String userName;
    private String orgNo;
    private String orgName;
    private String deptNo;
    private String deptName;
    private String orgVerNo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDeptNo() {
        return deptNo;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOrgVerNo() {
        return orgVerNo;
    }

    public void setOrgVerNo(String orgVerNo) {
        this.orgVerNo = orgVerNo;
    }
}
