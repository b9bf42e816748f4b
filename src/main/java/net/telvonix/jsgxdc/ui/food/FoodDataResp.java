/*
 * Response holder pairing a result string with a list of FoodBean rows.
 */
package net.telvonix.jsgxdc.ui.food;

import java.util.List;

public class FoodDataResp {

    public String result;
    public List<FoodBean> rows;

}
