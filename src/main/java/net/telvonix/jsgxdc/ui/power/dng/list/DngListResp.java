/*
 * One page of rows plus total, a string the list fragment parses to an int.
 */
package net.telvonix.jsgxdc.ui.power.dng.list;

import java.util.List;

public class DngListResp {

    public String total;
    public String result;
    public List<DngListBean> rows;
}
