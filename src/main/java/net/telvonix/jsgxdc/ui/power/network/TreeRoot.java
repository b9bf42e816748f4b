/*
 * Indexes a getTargetsData result by org number and then by unit id into TreeUnitNode objects that
 * hold the values. The constructor walks every value of every result entry once and creates nodes
 * on demand through unit. getUnit, getUnitCollect and get afterwards only read the map.
 * LinkedHashMap keeps insertion order, so units come back in the order they were first seen.
 */
package net.telvonix.jsgxdc.ui.power.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把 getTargetsData 的结果整理为 单位 → 单元 → 指标值。
 * 单元 "-1" 的结果拆成每个单元一个节点（targetKey 为单元），按请求的开始时间取值；
 * 其他结果记在所请求的单元下，byStartTime 为 true 时按请求的开始时间取值，否则按各值的 targetKey。
 */
public class TreeRoot {

    /**
     * Maps an org number to a map from unit id to node; a null unit id is stored under the empty
     * key.
     */
    private final Map<String, Map<String, TreeUnitNode>> orgs = new LinkedHashMap<>();

    public TreeRoot(PowerRequestResult result) {
        this(result, false);
    }

    public TreeRoot(PowerRequestResult result, boolean byStartTime) {
        if (result == null || result.targetsResult == null)
            return;
        for (PowerRequestResult.TargetsResultBean bean : result.targetsResult) {
            if (bean.targetValues == null)
                continue;
            for (int i = 0; i < bean.targetValues.size(); i++) {
                PowerRequestResult.TargetsResultBean.TargetValuesBean value = bean.targetValues.get(i);
                boolean perUnit = "-1".equals(bean.unitId);
                // For unit "-1", each value becomes its own unit, keyed by its targetKey or, when
                // that is null, by its index; the third value with no key lands under unit "2".
                String unitId = perUnit ? (value.targetKey == null ? String.valueOf(i) : value.targetKey) : bean.unitId;
                TreeUnitNode node = unit(bean.orgNo, unitId);
                if (perUnit)
                    node.unitName = unitId;
                // Per-unit values and byStartTime mode store the entry's startTime as the time, so
                // all values of one entry share it; otherwise each value's own targetKey is used
                // as its time.
                node.put(bean.targetId, perUnit || byStartTime ? bean.startTime : value.targetKey, bean.interval, bean.type, value.targetVal);
            }
        }
    }

    private TreeUnitNode unit(String orgNo, String unitId) {
        Map<String, TreeUnitNode> units = orgs.get(orgNo);
        if (units == null)
            orgs.put(orgNo, units = new LinkedHashMap<>());
        // A null unit id maps to the empty key, so it shares one node with a unit named "".
        String key = unitId == null ? "" : unitId;
        TreeUnitNode node = units.get(key);
        if (node == null)
            units.put(key, node = new TreeUnitNode());
        return node;
    }

    public TreeUnitNode getUnit(String orgNo, String unitId) {
        Map<String, TreeUnitNode> units = orgs.get(orgNo);
        TreeUnitNode node = units == null ? null : units.get(unitId == null ? "" : unitId);
        // Returns a new empty node instead of null, and stores nothing in the map, so callers can
        // chain get and receive "" for an unknown org or unit.
        return node == null ? new TreeUnitNode() : node;
    }

    /**
     * 该单位各单元（不含全厂 ""）的节点，按单元顺序
     */
    public Collection<TreeUnitNode> getUnitCollect(String orgNo) {
        List<TreeUnitNode> list = new ArrayList<>();
        Map<String, TreeUnitNode> units = orgs.get(orgNo);
        if (units != null)
            for (Map.Entry<String, TreeUnitNode> entry : units.entrySet())
                if (!entry.getKey().isEmpty())
                    list.add(entry.getValue());
        return list;
    }

    /**
     * Ignores interval and type, and returns the first matching value or "".
     */
    public String get(String orgNo, String unitId, String targetId, String time) {
        return getUnit(orgNo, unitId).get(targetId, time);
    }
}
