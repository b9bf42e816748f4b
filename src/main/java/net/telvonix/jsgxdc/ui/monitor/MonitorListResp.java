/*
 * Holds the parsed list response: a status string, a message and the rows.
 */
package net.telvonix.jsgxdc.ui.monitor;

import java.util.List;

public class MonitorListResp {


	public String result;
	public String msg;
	public List<MonitorListBean> rows;
}
