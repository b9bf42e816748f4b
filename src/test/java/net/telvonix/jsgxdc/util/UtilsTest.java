package net.telvonix.jsgxdc.util;

import net.telvonix.jsgxdc.ui.defectmanager.DefectSearchParam;
import net.telvonix.jsgxdc.ui.deviceledger.view.DeviceSearchParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static DefectSearchParam defect(String name, long time) {
        DefectSearchParam param = new DefectSearchParam();
        param.quickName = name;
        param.time = time;
        return param;
    }

    @Test
    public void savedSearchesComeBackNewestFirstAndApart() {
        Utils.saveSearchParams("b", defect("b", 200));
        Utils.saveSearchParams("a", defect("a", 100));
        Utils.saveSearchParams("c", defect("c", 300));
        DeviceSearchParam device = new DeviceSearchParam();
        device.quickName = "d";
        Utils.saveDeviceSearchParams("d", device);

        List<DefectSearchParam> limited = Utils.getLimitSearchParams(2);
        assertEquals(2, limited.size());
        assertEquals("c", limited.get(0).quickName);
        assertEquals("b", limited.get(1).quickName);

        Utils.removeParam("c");
        assertEquals("b", Utils.getAllSearchParams().get(0).quickName);
        assertEquals(2, Utils.getAllSearchParams().size());
        assertEquals(1, Utils.getDeviceLimitSearchParams(5).size());
    }

    @Test
    public void numbersAndDatesKeepTheServersForms() {
        assertEquals("-154.66", DataFormatUtil.format("-154.65885009766"));
        assertEquals("154", DataFormatUtil.format("154"));
        assertEquals("0", DataFormatUtil.format((String) null));
        assertEquals("0.00", DataFormatUtil.format("", "0.00"));
        assertEquals(0f, DataFormatUtil.parse("--"), 0f);
        assertEquals("2016-08-31 18:03", DateUtil.getDateForMinute("2016-08-31 18:03:36"));
    }
}
