/*
 * A bare record of number, name, count and icon resource for one menu row.
 */
package net.telvonix.jsgxdc.entity;

/**
 * 弹出菜单中的一项
 */
public class PopupMenuItem {
    public String no;
    public String name;
    public int num;
    public int icon;
}
