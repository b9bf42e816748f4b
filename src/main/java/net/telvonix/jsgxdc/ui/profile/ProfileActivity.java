/*
 * Shows the logged-in user's name, organization and department under a titled header with a back
 * button.
 */
package net.telvonix.jsgxdc.ui.profile;

import android.os.Bundle;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

/**
 * 个人空间：显示当前登录用户
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("个人空间");
        headerLayout.showLeftBackButton();
        // Reads the user from the application object each time the screen is created. The setText
        // calls below need it to be non-null, so this screen assumes login has already completed.
        LoginUser user = App.ctx.getLoginUser();
        ((TextView) findViewById(R.id.profile_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.profile_org)).setText(user.getOrgName());
        ((TextView) findViewById(R.id.profile_dept)).setText(user.getDeptName());
    }
}
