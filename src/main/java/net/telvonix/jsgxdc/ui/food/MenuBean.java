/*
 * One menu category with its sub-rows; ChefMenuListFragment flattens subrows into its right-hand
 * list.
 */
package net.telvonix.jsgxdc.ui.food;

import java.util.List;

public class MenuBean {

    public String title;
    public String pkvalue;
    public String subscribe;//是否预定
    public List<SubRowsBean> subrows;

    public String type = "";
    public String price = "";//价钱
    public int count = 0;//数量
}
