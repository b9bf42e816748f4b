package net.telvonix.jsgxdc.entity;

import java.util.List;

/**
 * One level of the organisation tree: its departments and its people.
 */
public class Organize {
    private List<Company> companyList;
    private List<SortUser> sortUserList;

    public void setCompanyList(List<Company> companyList) {
        this.companyList = companyList;
    }

    public void setSortUserList(List<SortUser> sortUserList) {
        this.sortUserList = sortUserList;
    }
}
