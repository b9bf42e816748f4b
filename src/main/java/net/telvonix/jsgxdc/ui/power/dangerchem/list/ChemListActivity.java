/*
 * Pages through chemical records that match the three search strings from the launching Intent,
 * showing them in a pull-to-refresh list. Tapping a row opens its attachment in FileCheck when the
 * row has one. onCreate reads the extras, builds the list, then requests page 1; onRefresh resets
 * the page and onLoadMore advances it, and both reissue the same request. The shared page counter,
 * list and adapter tie these together, with setData either replacing or appending rows and
 * deciding whether load-more stays on.
 */
package net.telvonix.jsgxdc.ui.power.dangerchem.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.ListEmptyFiller;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.FileCheck;

/**
 * 描述：危化品列表
 */
public class ChemListActivity extends BaseActivity implements XListView.IXListViewListener {

    private HeaderLayout headerLayout;
    private XListView listView;
    private ChemListAdapter adapter;
    private List<ChemListBean> list = new ArrayList<>();

    private final String LIMIT = "20";
    /**
     * 1-based page of the latest request; it changes before the request is sent and is rolled back
     * when that request fails.
     */
    private int page = 1;


    private String PM_NAM = "";//物品名
    private String BM_NAM = "";
    private String CAS_ID = "";//CAS号

    /**
     * Packs the three search strings under the keys initIntent reads, so the key names must match
     * on both sides.
     */
    public static void jumpChemListActivity(Context context, String PM_NAME, String BM_NAME, String CAS_ID) {
        Intent intent = new Intent(context, ChemListActivity.class);
        intent.putExtra("PM_NAME", PM_NAME);
        intent.putExtra("BM_NAME", BM_NAME);
        intent.putExtra("CAS_ID", CAS_ID);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chem_list);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PM_NAM = bundle.getString("PM_NAME");
            BM_NAM = bundle.getString("BM_NAME");
            CAS_ID = bundle.getString("CAS_ID");
        }
    }

    private void initView() {
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("危化品列表");
        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only by setData, once the server total shows
        // that more rows remain.
        listView.setPullLoadEnable(false);
        adapter = new ChemListAdapter(this, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one from list indices, so position 0 is skipped and
                // position 1 maps to list.get(0).
                if (position > 0) {
                    ChemListBean listBean = list.get(position - 1);
                    if (TextUtils.isEmpty(listBean.url)) {
                        toast("暂无相关附件");
                    } else {
                        Intent intent = new Intent(mActivity, FileCheck.class);
                        intent.putExtra("url", App.ctx.getProductionUrlPath() + listBean.url);

                        // Fallback name for when url has no slash after its first character, e.g.
                        // PK_VALUE 17 gives 17tmp.pdf. For url files/a/b.pdf, lastIndexOf is 7, so
                        // the name becomes b.pdf.
                        String tmp = listBean.PK_VALUE + "tmp.pdf";
                        if (listBean.url.lastIndexOf("/") > 0) {
                            tmp = listBean.url.substring(listBean.url.lastIndexOf("/") + 1, listBean.url.length());
                        }
                        intent.putExtra("filename", tmp);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        ListEmptyFiller.fill(this, listView, "暂无数据");
    }

    private void initData() {
        showProgressDialog("正在加载数据...");
        ActionRequestUtil.getDangerChemList(PM_NAM, BM_NAM, CAS_ID, String.valueOf(page), LIMIT, ChemListResp.class, new ParseCallback<ChemListResp>() {
            @Override
            public void complete(Exception ex, ChemListResp mResp) {
                // One callback serves refresh and load-more alike, so both indicators are stopped
                // whatever triggered the request.
                closeProgressDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (ex == null) {
                    setData(mResp);
                } else {
                    // Undoes onLoadMore's increment so the next load-more asks for the same page
                    // again; page 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    toast(ex);
                }
            }
        });
    }

    private void setData(ChemListResp mResp) {
        if ("success".equals(mResp.result)) {
            if (page == 1) {
                // Page 1 replaces the held rows, so a refresh drops old ones; later pages append.
                list.clear();
            }
            list.addAll(mResp.rows);
            // Load-more stays on while fewer rows are held than the total. With total 45, holding
            // 20 then 40 keeps it on, and the third page brings 45, which turns it off.
            listView.setPullLoadEnable(!(list.size() >= Integer.valueOf(mResp.total)));
            adapter.notifyDataSetChanged();
        } else {
            if (page > 1) {
                page--;
            }
            toast("数据错误");
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        page++;
        initData();
    }


}
