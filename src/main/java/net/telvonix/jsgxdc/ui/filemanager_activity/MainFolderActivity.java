/*
 * Shows the plain layout with a header titled by the foldername extra and a back button. It lists
 * nothing itself.
 */
package net.telvonix.jsgxdc.ui.filemanager_activity;

import android.os.Bundle;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 文档管理：打开 foldername 指定的目录，标题为目录名
 */
public class MainFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_plain must contain headerLayout, or the lookup below returns null and showTitle
        // throws.
        setContentView(R.layout.activity_plain);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(getIntent().getStringExtra("foldername"));
        headerLayout.showLeftBackButton();
    }
}
