/*
 * Reply holding the receiver list; rows are used only on "success".
 */
package net.telvonix.jsgxdc.ui.mission.add;

import java.util.List;

public class PeopleItemResp{
	public String result;
	public List<PeopleItem> rows;
}
