/*
 * Holds one set of device-ledger filter numbers and the device text, plus a name and save time for
 * saved quick searches. It is Serializable and orders by time.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

import java.io.Serializable;

/**
 * 台账查询条件
 *
 */
public class DeviceSearchParam implements Serializable, Comparable<DeviceSearchParam>{

	private static final long serialVersionUID = 1L;
	
	public String quickName;
	public String deviceName;// 设备简码或名称
	public String sklNo;//站代号
	public String rmfurnaNo; // 炉代号
	public String dutPla; // 检修 部门 代号
	public String dutCrw; //检修-班组代号
	public long time;

	/**
	 * Sorts descending by time: a param saved at 200 comes before one saved at 100.
	 */
	@Override
	public int compareTo(DeviceSearchParam another) {
		return another.time > this.time ? 1 : (another.time == this.time ? 0 : -1);
	}
	
	@Override
	public String toString() {
		return "DefectSearchParam [  deviceName=" + deviceName + ", sklNo=" + sklNo + ", rmfurnaNo=" + rmfurnaNo
				+ ", dutPla=" + dutPla + ", dutCrw=" + dutCrw + "]";
	}

}
