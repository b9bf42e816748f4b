/*
 * A receiver row: rows with equal userid are equal, and new rows start checked.
 */
package net.telvonix.jsgxdc.ui.mission.add;

public class PeopleItem {
	public String username;
	public String userid;
	public String deptname;
	public String orgname;
	boolean checked = true;

	@Override
	public boolean equals(Object obj) {
		PeopleItem other = (PeopleItem)obj;
		return userid.equals(other.userid);
	}
}
