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
        // The other bean is never examined. This bean compares greater when its own TTK_SHT
        // contains "补充", otherwise smaller. TTK_SHT must not be null.
        return TTK_SHT.contains("补充")?1:-1;
    }
}
