/*
 * Opens the inherited load chart screen, titled from the target id instead of a passed-in name.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.content.Context;
import android.content.Intent;

import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;

/**
 * Plant load chart (总负荷, 发电负荷, 抽水负荷): the four-period load screen titled by the target.
 */
public class FactoryFDFHActivity extends FactoryPowerGrnerationLoadctivity {

    public static void goMyActivity(Context context, int index, String targetid, String orgno) {
        start(context, FactoryFDFHActivity.class, index, targetid, orgno);
    }

    /**
     * Shared launcher for this class and FactoryCapacityActivity, with the same extra keys as
     * FactoryGenerationCapacityactivity.start. The title extra is the display value of the
     * TargetEnum that targetid resolves to, not the id itself.
     */
    static void start(Context context, Class<?> cls, int index, String targetid, String orgno) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("key_index", index);
        intent.putExtra("key_titlename", TargetEnum.getTargetEnum(targetid).getValue());
        intent.putExtra("key_orgno", orgno);
        context.startActivity(intent);
    }
}
