/*
 * Builds fake getTargetsData answers that mirror the targets a screen actually asked for, so a
 * test does not have to repeat the request's shape. The server-based of gathers the targets from
 * every recorded getTargetsData request, parsing the json string inside each form as a
 * PowerRequestItem. The item-based of then echoes each target in order with the values looked up
 * for it. requests counts those calls so a test can tell whether a screen asked again.
 */
package net.telvonix.jsgxdc.ui.power;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;

/**
 * A getTargetsData answer shaped to a request: each target echoed in request order, with the value
 * given for its mbTargetId, targetId@startTime or targetId ("1.00,0" gives units U1, U2 for unit "-1"), keyed by its start.
 */
public class PowerAnswer {

    /**
     * Counts only the recorded requests named getTargetsData, whatever targets they carry.
     */
    public static int requests(TestServer server) {
        int n = 0;
        for (JSONObject request : server.requests())
            if ("getTargetsData".equals(request.getString("name")))
                n++;
        return n;
    }

    /**
     * Shaped to every getTargetsData request the server got so far, in order.
     */
    public static String of(TestServer server, Map<String, String> values) {
        // Targets from all matching requests are merged into one item in arrival order, and
        // duplicates are kept. The answer therefore lists one result per requested target across
        // every request.
        PowerRequestItem all = new PowerRequestItem();
        for (JSONObject request : server.requests())
            if ("getTargetsData".equals(request.getString("name")))
                all.targets.addAll(JSON.parseObject(request.getJSONObject("form").getString("json"), PowerRequestItem.class).targets);
        return of(all, values);
    }

    /**
     * The lookup tries mbTargetId first, then targetId@startTime, then targetId. containsKey means
     * a targetId@startTime key mapped to null gives that target no values instead of falling back
     * to targetId.
     */
    public static String of(PowerRequestItem item, Map<String, String> values) {
        JSONArray results = new JSONArray();
        for (PowerRequestItem.TargetsBean t : item.targets) {
            // Serialising the target means each result echoes back the request's own fields, such
            // as targetId, unitId and startTime.
            JSONObject r = (JSONObject) JSON.toJSON(t);
            String v = values.get(t.mbTargetId);
            if (v == null)
                v = values.containsKey(t.targetId + "@" + t.startTime) ? values.get(t.targetId + "@" + t.startTime) : values.get(t.targetId);
            JSONArray vals = new JSONArray();
            if (v != null) {
                // Example: for "1.00,0" with unitId -1 the values are U1=1.00 and U2=0; for any
                // other unitId both values are keyed by the target's startTime. With no value
                // found, targetValues stays an empty array.
                String[] parts = v.split(",");
                for (int i = 0; i < parts.length; i++) {
                    JSONObject value = new JSONObject();
                    value.put("targetKey", "-1".equals(t.unitId) ? "U" + (i + 1) : t.startTime);
                    value.put("targetVal", parts[i]);
                    value.put("targetOther", "测试电厂");
                    vals.add(value);
                }
            }
            r.put("targetValues", vals);
            results.add(r);
        }
        JSONObject answer = new JSONObject();
        answer.put("result", "success");
        answer.put("targetsResult", results);
        return answer.toJSONString();
    }
}
