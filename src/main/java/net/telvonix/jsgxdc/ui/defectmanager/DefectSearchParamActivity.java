/*
 * Lists every saved quick query. Tapping a row runs it in `DefectResultActivity`. A long press
 * asks for confirmation, then removes the query from storage by its `quickName` and drops the row
 * from the adapter.
 */
package net.telvonix.jsgxdc.ui.defectmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.util.Utils;

public class DefectSearchParamActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
    private ListView mListView;
    private DefectSearchAdapter searchAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_param_layout);
        initView();
    }

    private void initView() {
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle(R.string.search_param_title);
        headerLayout.showLeftBackButton();

        mListView = (ListView) findViewById(R.id.param_listview);
        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        // The list shows the empty view whenever the adapter has no saved queries.
        mListView.setEmptyView(emptyView);


        searchAdapter = new DefectSearchAdapter(this);
        mListView.setAdapter(searchAdapter);
        searchAdapter.setParams(Utils.getAllSearchParams());

        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,DefectResultActivity.class);
        intent.putExtra("param",(DefectSearchParam) searchAdapter.getItem(position));
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
        showRemoveDialog(pos);
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }


    private void showRemoveDialog(final int pos) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该快捷查询？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Storage is keyed by `quickName`, so the entry is removed there first.
                        // The adapter row at the position captured on long press is dropped
                        // afterwards.
                        Utils.removeParam(((DefectSearchParam)searchAdapter.getItem(pos)).quickName);
                        searchAdapter.deleteItem(pos );
                    }
                }).setNegativeButton("否",null).show();
    }
}
