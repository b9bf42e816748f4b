/*
 * Shows the 全厂参数 screen: a header with a back button above one GroupTargetFragment in
 * activity_group_target_container.
 */
package net.telvonix.jsgxdc.ui.power.grouptarget;

import android.os.Bundle;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 全厂参数：集团指标列表（GroupTargetFragment）
 */
public class GroupTargetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_target);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("全厂参数");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.activity_group_target_container, new GroupTargetFragment()).commit();
    }
}
