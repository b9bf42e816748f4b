/*
 * Holds scores as strings, with hygiene, taste and service each in a plain form and a user_ form.
 */
package net.telvonix.jsgxdc.ui.food;

public class FoodScoreBean {//个人评分

    public String result;
    public String number;
    public String hygiene;
    public String comment;
    public String user_service;
    public String taste;
    public String user_hygiene;
    public String service;
    public String user_taste;

}
