package net.telvonix.jsgxdc.ui.power.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PowerNetworkTest {

    private TestServer server;
    private final List<Object> outcome = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void post(PowerRequestItem item) {
        int before = outcome.size();
        PowerHttp.post(App.ctx, false, item, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult result) {
                outcome.add(result);
            }

            @Override
            public void fail() {
                outcome.add("fail");
            }
        });
        assertTrue(TestServer.waitUntil(() -> outcome.size() > before));
    }

    @Test
    public void postSendsTargetsInOrderAndHandsBackTheResults() {
        PowerRequestItem item = new PowerRequestItem();
        item.init("MB", new TargetEnum[]{TargetEnum.ZJRL}, new OrgEnum[]{OrgEnum.XH_YE, OrgEnum.SY_YE}, "-1", "2026-12-16", "2026-12-16", IntervalEnum.invalid);
        item.init("MB", Collections.singletonList(new TargetEnum[]{TargetEnum.FDFH, TargetEnum.GDFH}), Collections.singletonList(new OrgEnum[]{OrgEnum.QTBB_YE}), "0",
                Collections.singletonList(new String[]{"2026-12-16", "2026-12-01"}), Collections.singletonList(new String[]{"2026-12-16", "2026-12-31"}),
                Collections.singletonList(new IntervalEnum[]{IntervalEnum.day, IntervalEnum.month}), Collections.singletonList(new TypeEnum[]{TypeEnum.avg}));
        server.answer("getTargetsData", "{\"result\":\"success\",\"targetsResult\":[{\"mbTargetId\":\"MB\",\"targetId\":\"ZJRL\",\"targetValues\":[{\"targetKey\":\"U1\",\"targetVal\":\"600\"}]}]}");
        post(item);

        JSONObject request = server.lastRequest("getTargetsData");
        assertEquals("u1", request.getJSONObject("query").getString("userid"));
        assertEquals("12", request.getJSONObject("query").getString("orgno"));
        JSONArray targets = JSON.parseObject(request.getJSONObject("form").getString("json")).getJSONArray("targets");
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < targets.size(); i++) {
            JSONObject t = targets.getJSONObject(i);
            sent.add(t.getString("targetId") + "/" + t.getString("orgNo") + "/" + t.getString("unitId") + "/" + t.getString("startTime")
                    + "/" + t.getString("interval") + "/" + t.getString("type"));
        }
        assertEquals(Arrays.asList("ZJRL/12/-1/2026-12-16/invalid/normal", "ZJRL/20/-1/2026-12-16/invalid/normal",
                "FDFH/11/0/2026-12-16/day/avg", "FDFH/11/0/2026-12-01/month/normal",
                "GDFH/11/0/2026-12-16/day/avg", "GDFH/11/0/2026-12-01/month/normal"), sent);
        PowerRequestResult result = (PowerRequestResult) outcome.get(0);
        assertEquals("600", result.targetsResult.get(0).targetValues.get(0).targetVal);
    }

    @Test
    public void unreachableOrUnreadableAnswersFail() {
        post(new PowerRequestItem());
        server.answer("getTargetsData", "<html>error</html>");
        post(new PowerRequestItem());
        assertEquals(Arrays.<Object>asList("fail", "fail"), outcome);
    }

    @Test
    public void treeRootLooksUpByStartOrKeyAndSplitsUnits() {
        PowerRequestResult result = JSON.parseObject("{\"result\":\"success\",\"targetsResult\":["
                + "{\"targetId\":\"FDFHBD\",\"orgNo\":\"11\",\"unitId\":\"\",\"startTime\":\"2026-12-01\",\"interval\":\"month\",\"type\":\"avg\","
                + "\"targetValues\":[{\"targetKey\":\"2026-12\",\"targetVal\":\"7\"}]},"
                + "{\"targetId\":\"YXZT\",\"orgNo\":\"12\",\"unitId\":\"-1\",\"startTime\":\"2026-12-17 10:00:00\",\"interval\":\"invalid\",\"type\":\"normal\","
                + "\"targetValues\":[{\"targetKey\":\"1号机组\",\"targetVal\":\"1.00\"},{\"targetKey\":\"2号机组\",\"targetVal\":\"0\"}]}]}",
                PowerRequestResult.class);

        assertEquals("7", new TreeRoot(result, true).getUnit("11", "").get("FDFHBD", "2026-12-01", "month", "avg"));
        assertEquals("", new TreeRoot(result, true).getUnit("11", "").get("FDFHBD", "2026-12-01", "month", "normal"));
        assertEquals("7", new TreeRoot(result).getUnit("11", "").get("FDFHBD", "2026-12"));
        assertEquals("", new TreeRoot(result).get("99", "", "FDFHBD", "2026-12"));

        TreeRoot tree = new TreeRoot(result);
        List<String> units = new ArrayList<>();
        for (TreeUnitNode node : tree.getUnitCollect("12"))
            units.add(node.unitName + "=" + node.get("YXZT", "2026-12-17 10:00:00"));
        assertEquals(Arrays.asList("1号机组=1.00", "2号机组=0"), units);
        assertTrue(tree.getUnitCollect("11").isEmpty());
    }

    @Test
    public void plantUnitInfoFillsTheOrgUnits() {
        server.answer("getPlantUnitInfo", "{\"result\":\"success\",\"rows\":[{\"orgno\":\"12\",\"units\":[{\"unitno\":\"1\",\"unitname\":\"1号机组\"}]}]}");
        PlantUnitInfoRequest.get(() -> outcome.add("loaded"));
        assertTrue(TestServer.waitUntil(() -> !outcome.isEmpty()));

        assertNotNull(server.lastRequest("getPlantUnitInfo"));
        assertEquals("1号机组", App.baseOrgUnitData.getBaseOrgBean("12").units.get(0).unitname);
        assertTrue(App.baseOrgUnitData.getBaseOrgBean("12").boilers.isEmpty());
        assertNull(App.baseOrgUnitData.getBaseOrgBean("20"));
    }
}
