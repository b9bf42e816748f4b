package net.telvonix.jsgxdc.ui.food;

public class SubRowsBean {
    /**
     * name : 芹菜木耳孢子
     * img : /menu/20160404104241413.jpg
     * price : 9
     * pkvalue : 3
     * subscribe : 已预定
     */
    public String name;
    public String img;
    public String price;
    public String pkvalue;
    public String subscribe;
    public String like;
    public String unlike;
    public String status; // 1 liked，-1 unlike，0 nothing

    /**
     * Local order count, starting at 0. A value of 0 hides the minus control in RightListAdapter.
     */
    public int count = 0;

    /**
     * Must be set before display, because RightListAdapter reads it without a null check.
     */
    public MenuBean parent;
}
