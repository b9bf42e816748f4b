/*
 * Plain data holder with three public string fields and no behaviour.
 */
package net.telvonix.jsgxdc.ui.food;

public class FoodBean {
    public String number;
    public String type;
    public String pkvalue;//	String	菜肴主健
}
