/*
 * Builds the body of a getTargetsData request as an ordered list of TargetsBean entries, which
 * toJsonString serializes with fastjson. The reply lists results in the same order. The init
 * overloads append entries through nested loops over orgs, targets and, in the array forms, time
 * slots, so the loop nesting fixes the order in which results come back. Calling init more than
 * once appends to the list and does not replace it. Each entry carries the ids, a time range, an
 * interval and a type that defaults to normal.
 */
package net.telvonix.jsgxdc.ui.power.network;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;

/**
 * 指标数据请求（getTargetsData），结果按 targets 的顺序返回
 */
public class PowerRequestItem {

    public List<TargetsBean> targets = new ArrayList<>();

    /**
     * Appends to targets, and an entry's position here is its position in the reply's
     * targetsResult.
     */
    public void add(TargetsBean bean) {
        targets.add(bean);
    }

    /**
     * 每个单位 × 每个指标一项
     */
    public void init(String mbTargetId, TargetEnum[] targetEnums, OrgEnum[] orgs, String unitId,
                     String startTime, String endTime, IntervalEnum interval) {
        // The org is the outer loop and the target the inner one, so orgs {A, B} with targets {x,
        // y} give A-x, A-y, B-x, B-y, and results must be read back in that order.
        for (OrgEnum org : orgs)
            for (TargetEnum target : targetEnums)
                add(new TargetsBean(mbTargetId, target.name(), org.getNo(), unitId, startTime, endTime, interval));
    }

    /**
     * 每个指标 × 每个单位 × 每个时间段一项，时间段 j 取 types[j]（缺省 normal）
     */
    public void init(String mbTargetId, TargetEnum[] targetEnums, OrgEnum[] orgs, String unitId,
                     String[] startTimes, String[] endTimes, IntervalEnum[] intervals, TypeEnum[] types) {
        // The target is outermost here, then the org, then slot j. endTimes and intervals need at
        // least startTimes.length entries or indexing throws. A shorter types array falls back to
        // normal: with types of length 1 and three slots, the slots get types[0], normal, normal.
        for (TargetEnum target : targetEnums)
            for (OrgEnum org : orgs)
                for (int j = 0; j < startTimes.length; j++)
                    add(new TargetsBean(mbTargetId, target.name(), org.getNo(), unitId, startTimes[j], endTimes[j],
                            intervals[j], j < types.length ? types[j] : TypeEnum.normal));
    }

    /**
     * Calls the array overload once for each index i, so every list is read at the same index and
     * must be at least as long as targetEnums; the groups append in list order.
     */
    public void init(String mbTargetId, List<TargetEnum[]> targetEnums, List<OrgEnum[]> orgs, String unitId,
                     List<String[]> startTimes, List<String[]> endTimes, List<IntervalEnum[]> intervals, List<TypeEnum[]> types) {
        for (int i = 0; i < targetEnums.size(); i++)
            init(mbTargetId, targetEnums.get(i), orgs.get(i), unitId, startTimes.get(i), endTimes.get(i), intervals.get(i), types.get(i));
    }

    /**
     * Serializes this object, so the JSON holds a single targets field with the entries in
     * insertion order.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /**
     * One requested entry; the no-argument constructor leaves every field null.
     */
    public static class TargetsBean {
        public String mbTargetId;
        public String targetId;
        public String orgNo;
        public String unitId;
        public String startTime;
        public String endTime;
        public IntervalEnum interval;
        public TypeEnum type;

        public TargetsBean() {
        }

        /**
         * The seven-argument form sets type to TypeEnum.normal.
         */
        public TargetsBean(String mbTargetId, String targetId, String orgNo, String unitId, String startTime, String endTime, IntervalEnum interval) {
            this(mbTargetId, targetId, orgNo, unitId, startTime, endTime, interval, TypeEnum.normal);
        }

        public TargetsBean(String mbTargetId, String targetId, String orgNo, String unitId, String startTime, String endTime, IntervalEnum interval, TypeEnum type) {
            this.mbTargetId = mbTargetId;
            this.targetId = targetId;
            this.orgNo = orgNo;
            this.unitId = unitId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.interval = interval;
            this.type = type;
        }
    }
}
