/*
 * Holds the server reply for the step list; rows are used only when result is "success".
 */
package net.telvonix.jsgxdc.ui.operate.operate;

import java.util.List;

public class SafeResp {

    public String result;

    public List<SafeBean> rows;
}
