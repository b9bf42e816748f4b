/*
 * Holds one plant's orgno with its unit and boiler lists, both starting empty.
 */
package net.telvonix.jsgxdc.ui.power.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 电厂及其机组、锅炉
 */
public class BaseOrgBean {
    public String orgno;
    public List<BaseUnitBean> units = new ArrayList<>();
    public List<BaseUnitBean> boilers = new ArrayList<>();
}
