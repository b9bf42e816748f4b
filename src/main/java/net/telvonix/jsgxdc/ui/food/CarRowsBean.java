/*
 * Holds one cart row copied from either a menu category or a sub-row; type "0" marks a MenuBean
 * source and "1" a SubRowsBean source.
 */
package net.telvonix.jsgxdc.ui.food;

public class CarRowsBean {

    public String pkvalue;
    public String name;
    public String price;
    public String type;
    public int count = 0;

    public static CarRowsBean valueOf(MenuBean bean) {
        CarRowsBean carBean = new CarRowsBean();
        carBean.pkvalue = bean.pkvalue;
        carBean.name = bean.title;
        carBean.price = bean.price;
        carBean.type = "0";
        // count is copied by value, so later changes to the source bean's count do not reach this
        // row.
        carBean.count = bean.count;
        return carBean;
    }

    public static CarRowsBean valueOf(SubRowsBean bean) {
        CarRowsBean carBean = new CarRowsBean();
        carBean.pkvalue = bean.pkvalue;
        carBean.name = bean.name;
        carBean.price = bean.price;
        carBean.type = "1";
        carBean.count = bean.count;
        return carBean;
    }
}
