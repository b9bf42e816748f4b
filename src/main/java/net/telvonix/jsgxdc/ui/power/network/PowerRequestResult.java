/*
 * Holds the parsed getTargetsData reply: a result string and one TargetsResultBean for each
 * requested entry. Each one carries its request ids, time range, interval and type as strings,
 * plus a list of key and value pairs that TreeRoot indexes by org and unit.
 */
package net.telvonix.jsgxdc.ui.power.network;

import java.util.ArrayList;
import java.util.List;

/**
 * getTargetsData 的结果：targetsResult 与请求的 targets 一一对应；单元 "-1" 的请求每个单元一个值
 */
public class PowerRequestResult {

    public String result = "";
    public List<TargetsResultBean> targetsResult = new ArrayList<>();

    public static class TargetsResultBean {
        public String mbTargetId;
        public String targetId;
        public String targetName;
        public String targetUnit;
        public String orgNo;
        public String unitId;
        public String startTime;
        public String endTime;
        public String type;
        public String interval;
        /**
         * Starts as an empty list; TreeRoot skips any entry whose list is null.
         */
        public List<TargetValuesBean> targetValues = new ArrayList<>();

        public static class TargetValuesBean {
            public String targetKey;
            public String targetVal;
            public String targetOther;

            public TargetValuesBean() {
            }

            /**
             * The convenience form leaves targetOther null.
             */
            public TargetValuesBean(String targetKey, String targetVal) {
                this.targetKey = targetKey;
                this.targetVal = targetVal;
            }
        }
    }
}
