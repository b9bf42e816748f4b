/*
 * One page of the task list: result flag, total count as text, and the page's rows.
 */
package net.telvonix.jsgxdc.ui.mission.list;

import java.util.List;

public class MissListResp {

    public String result;
    public String total;
    public List<MissListBean> rows;

}
