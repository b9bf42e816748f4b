/*
 * Holds one plant row of the index list: plant identity, total load, load rate, its units, and a
 * unit count per capacity value.
 */
package net.telvonix.jsgxdc.ui.power.index;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class IndexHomeItem {
    public int icon;
    public String orgname, total, orgno, rate;
    public List<IndexUnit> units = new ArrayList<>();
    public LinkedHashMap<String, Integer> unitcapture = new LinkedHashMap<>();//容量统计
    public static class IndexUnit {
        public String unitname, capacity, product, rate, state;
    }
}
