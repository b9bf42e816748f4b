/*
 * Reply to sending a task; pkvalue and tabNam key the image upload.
 */
package net.telvonix.jsgxdc.ui.mission.add;

public class MissionAddResp{
	public String pgmId;
	public String tabNam;
	public String result;
	public String pkvalue;
}
