package net.telvonix.jsgxdc.ui.workbill.util;

import java.util.ArrayList;

/**
 * One group of safety measures: its TTKTYP_NO, its description, and its items.
 */
public class SafeOptBean implements Comparable<SafeOptBean> {
    public String TTKTYP_NO;
    public String TTK_SHT;
    public ArrayList<SafeOptItem> safeOptItems;

    public String getTTKTYP_NO() {
        return TTKTYP_NO;
    }

    public void setTTKTYP_NO(String TTKTYP_NO) {
        this.TTKTYP_NO = TTKTYP_NO;
    }

    public String getTTK_SHT() {
        return TTK_SHT;
    }

    public void setTTK_SHT(String TTK_SHT) {
        this.TTK_SHT = TTK_SHT;
    }

    public ArrayList<SafeOptItem> getSafeOptItems() {
        return safeOptItems;
    }

    public void setSafeOptItems(ArrayList<SafeOptItem> safeOptItems) {
        this.safeOptItems = safeOptItems;
    }

    @Override
    public int compareTo(SafeOptBean another) {
        // A bean whose TTK_SHT contains "补充" compares greater than one whose TTK_SHT does not;
        // otherwise the two compare equal. TTK_SHT must not be null.
        boolean mine = TTK_SHT.contains("补充");
        boolean theirs = another.TTK_SHT.contains("补充");
        return mine == theirs ? 0 : (mine ? 1 : -1);
    }
}
