/*
 * Holds one row's values as strings; getApply and getApprove turn them into floats, and fall back
 * to 0 when the text is null, empty or not a number, so totals never fail on bad data.
 */
package net.telvonix.jsgxdc.ui.power.groupoverview;

import android.text.TextUtils;

public class TrqGroupConsumeBean {

    public String station;
    public String orgname;
    public String apply;
    public String approve;


    public float getApply() {
        float value = 0;
        if (!TextUtils.isEmpty(apply)) {
            try {
                // Text such as "12.5" parses to 12.5; text such as "abc" throws, the exception is
                // printed, and value stays 0.
                value = Float.valueOf(apply);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public float getApprove() {
        float value = 0;
        if (!TextUtils.isEmpty(approve)) {
            try {
                value = Float.valueOf(approve);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
