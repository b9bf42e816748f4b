/*
 * Holds the parsed plant list and finds a plant by orgno.
 */
package net.telvonix.jsgxdc.ui.power.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 各电厂的机组信息（App.baseOrgUnitData），由 PlantUnitInfoRequest 取得
 */
public class BaseOrgUnitData {
    public String result;
    public List<BaseOrgBean> rows = new ArrayList<>();

    /**
     * Linear scan that returns the first row whose orgno equals the argument; rows with a null
     * orgno are skipped, and null comes back when none match.
     */
    public BaseOrgBean getBaseOrgBean(String orgno) {
        for (BaseOrgBean bean : rows) {
            if (bean.orgno != null && bean.orgno.equals(orgno))
                return bean;
        }
        return null;
    }
}
