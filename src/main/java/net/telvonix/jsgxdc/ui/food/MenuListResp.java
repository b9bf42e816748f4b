/*
 * Holds the menu reply: result, the isover and couldorder flags, and rows.
 */
package net.telvonix.jsgxdc.ui.food;

import java.util.List;

public class MenuListResp {
    public String result;
    public String isover;
    public String  couldorder;
    public List<MenuBean> rows;
}
