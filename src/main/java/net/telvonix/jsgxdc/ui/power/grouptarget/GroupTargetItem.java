/*
 * Holds one row of the group target list as plain strings, with childRows for nested rows,
 * starting as an empty list.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团指标列表的一行
 */
public class GroupTargetItem {
    public String targetid;
    public String targetname;
    public String mainlabel;
    public String mainvalue;
    public String yesterday;
    public String month;
    public String year;
    public String avgmonth;
    public String avgyear;
    public List<GroupTargetItem> childRows = new ArrayList<GroupTargetItem>();
}
