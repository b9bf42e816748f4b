/*
 * Shows a search form with three text fields and a button, and tapping the button starts the
 * chemical list screen with whatever the fields hold at that moment. The query is therefore read
 * at tap time, not when the screen opens, so later edits are picked up.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.power.dangerchem.list.ChemListActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;

public class ChemSearchActivity extends BaseActivity {

    private HeaderLayout headerLayout;
    private TextView text_pm;
    private TextView text_bm;
    private TextView text_casid;
    private TextView button_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chem_search);
        initView();
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("危化品查询");
        text_pm = (TextView) findViewById(R.id.text_pm);
        text_bm = (TextView) findViewById(R.id.text_bm);
        text_casid = (TextView) findViewById(R.id.text_casid);
        button_search = (TextView) findViewById(R.id.button_search);
        button_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank fields pass on as empty strings. Nothing here requires any field to be
                // filled, so tapping with all three blank still opens the list.
                ChemListActivity.jumpChemListActivity(ChemSearchActivity.this,
                        text_pm.getText().toString(),
                        text_bm.getText().toString(),
                        text_casid.getText().toString()
                );
            }
        });

    }
}
