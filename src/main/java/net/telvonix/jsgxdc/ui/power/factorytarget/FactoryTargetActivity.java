/*
 * Screen that inflates activity_factory_target and gives its header a back button and the fixed
 * title 全厂参数; no other setup happens here.
 */
package net.telvonix.jsgxdc.ui.power.factorytarget;

import android.os.Bundle;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class FactoryTargetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_target);
        initView();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("全厂参数");
    }
}
