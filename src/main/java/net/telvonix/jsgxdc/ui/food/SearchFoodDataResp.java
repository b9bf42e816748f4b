/*
 * Fastjson target for the searchFoodData reply: a status result and overall total, plus date and
 * meal-type groups that each carry their own total and detail lines.
 */
package net.telvonix.jsgxdc.ui.food;

import java.util.List;

public class SearchFoodDataResp {

    public String result;

    public String total;

    public List<RowsBean> rows;

    public static class RowsBean {

        public String date;
        public String mealtype;
        public String total;
        public List<DetailBean> detail;

        public static class DetailBean {

            /**
             * 是否为分组标题行
             *
             * */
            public boolean parent;
            public String name;
            public String number;
            public String price;
        }
    }
}
