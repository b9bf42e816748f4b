/*
 * Holds the getPlanoMap reply: a result status and the shift plans to choose from, each a plano
 * with a planam name.
 */
package net.telvonix.jsgxdc.ui.schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getPlanoMap: the shift plans to choose from.
 */
public class PlanBean {

    public String result;
    /**
     * Starts empty, so getRows returns an empty list rather than null when the reply omits rows.
     */
    public List<RowsBean> rows = new ArrayList<>();

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        public String plano;
        public String planam;

        public String getPlano() {
            return plano;
        }

        public String getPlanam() {
            return planam;
        }
    }
}
