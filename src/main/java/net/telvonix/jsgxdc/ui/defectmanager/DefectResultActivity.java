/*
 * Shows the defect list for the search criteria passed in the "param" extra. `onCreate` hands that
 * object to a new `DefectListFragment` through its arguments and places the fragment in the
 * container. A later intent delivered to this activity does not read a new param; it only asks the
 * existing fragment to refresh.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class DefectResultActivity extends BaseActivity {
    private DefectListFragment fragment;

    private DefectSearchParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_defect_result_layout);
        param = (DefectSearchParam) getIntent().getSerializableExtra("param");

        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle(R.string.defect_list);

        addFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("on newIntent");
        refresh();
    }

    private void addFragment() {
        fragment = new DefectListFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", param);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * `fragment` is only assigned in `addFragment`, so it is null if that has not run.
     */
    private void refresh() {
        if (fragment != null) {
            fragment.onRefresh();
        }
    }
}
