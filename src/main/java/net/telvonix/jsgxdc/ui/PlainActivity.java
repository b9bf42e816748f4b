/*
 * Base for screens that show only a title. A subclass passes its title to this constructor, and
 * onCreate shows activity_plain with that title and a back button.
 */
package net.telvonix.jsgxdc.ui;

import android.os.Bundle;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 只有标题栏和标题的页面，模块表中仅给出名字的模块用它
 */
public class PlainActivity extends BaseActivity {
    private final String title;

    public PlainActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById; otherwise the header lookup finds nothing.
        setContentView(R.layout.activity_plain);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(title);
        headerLayout.showLeftBackButton();
    }
}
