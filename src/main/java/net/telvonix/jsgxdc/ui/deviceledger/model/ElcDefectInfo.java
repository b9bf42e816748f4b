package net.telvonix.jsgxdc.ui.deviceledger.model;

import java.util.List;

/**
 * Defect history of a device, counted per defect type.
 */
public class ElcDefectInfo {

    public String result;
    public List<DefectTypeInfo> rows;

    public static class DefectTypeInfo {
        public String type;
        public String name;
        public int num;
    }
}
