package net.telvonix.jsgxdc.ui.workbill;

import org.json.JSONObject;

/**
 * Per bill type (TTKTYP_NO), the measure positions that may be edited, as "0,2".
 */
public class SafeOptData {
    public static JSONObject jsonSafeOpt = new JSONObject();
}
