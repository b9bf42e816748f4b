/*
 * One RowsBean shape serves both the location reply and the danger reply, so any field a given
 * reply lacks stays null. The getters return the public fields unchanged.
 */
package net.telvonix.jsgxdc.ui.deviceledger.view;

/**
 * Rows of getElcLocationList (locations) and getElcDangerList (dangers at one location).
 */
public class ElcLocationListBean {

    public static class RowsBean {
        public String locationNo;
        public String locationName;
        public String dangerNo;
        public String dangerName;
        /**
         * Kept as the reply's text, not as a number.
         */
        public String dangerLevel;

        public String getLocationNo() {
            return locationNo;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getDangerNo() {
            return dangerNo;
        }

        public String getDangerName() {
            return dangerName;
        }

        public String getDangerLevel() {
            return dangerLevel;
        }
    }
}
