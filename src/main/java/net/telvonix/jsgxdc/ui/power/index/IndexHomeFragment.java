/*
 * Shows one row per plant of a chosen category (picked by the "tab" argument: 0, 1 or 2), each row
 * holding that plant's generating units, plus a header with running and stopped unit counts and
 * group totals for capacity and load. onActivityCreated builds the views, then onCheckedChanged
 * picks the category's target enums and posts a request. generateRequest builds that request and
 * also sets orgs and fdfhTargetEnum, which the success callback reads when it parses the response.
 * Pull-to-refresh and the FreshThread started in onResume both repeat the request; the thread's
 * calls pass progress=false, so no spinner is shown.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.ui.power.constant.FreshListener;
import net.telvonix.jsgxdc.ui.power.constant.FreshThread;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgEnum;
import net.telvonix.jsgxdc.ui.power.constant.OrgTypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.power.network.TreeRoot;
import net.telvonix.jsgxdc.ui.power.network.TreeUnitNode;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;

public class IndexHomeFragment extends Fragment {
    IndexHomeAdapter adapter;
    List<IndexHomeItem> rows = new ArrayList<>();
    OrgTypeEnum orgTypeEnum = null;
    int tab = 0;
    String mbTargetId = MbTargetEnum.MB_DCZB_SS.name();
    TargetEnum zzjTargetEnum = null;
    TargetEnum zfhTargetEnum = null;
    /**
     * These date strings are computed once, when the fragment is constructed, so every later
     * refresh asks for the same days until a new fragment is made.
     */
    String now = DateUtil.getDayTime(0);
    String yestoday = DateUtil.getDay(-2);
    String today = DateUtil.getDay(0);
    FreshThread freshThread;

    private TextView indexhome_totalrun, indexhome_totalstop_label, indexhome_totalstop, indexhome_totalzj, indexhome_totalfh;
    private XListView indexhomelistview;
    private View headerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by generateRequest and read by the success callback, so the response is parsed against
     * the plants and load target of the most recently built request.
     */
    OrgEnum[] orgs;
    TargetEnum fdfhTargetEnum;

    /**
     * Stores the tab in the arguments so it survives re-creation; onActivityCreated reads it back,
     * and onCheckedChanged maps only 0, 1 and 2 to a category.
     */
    public static IndexHomeFragment getInstance(int tab) {
        IndexHomeFragment fragment = new IndexHomeFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is only filled when the fragment was created through getInstance.
        tab = getArguments().getInt("tab");
        initView();
        onCheckedChanged(true, tab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is created on each resume and ended in onPause, so background refreshes
        // only run while the fragment is resumed.
        freshThread = new FreshThread(new FreshListener() {
            @Override
            public void fresh() {
                onCheckedChanged(false, tab);
            }
        });
        freshThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        freshThread.end();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_indexhome, container, false);
    }

    private void initView() {
        // getView is non-null here because onActivityCreated runs after onCreateView has inflated
        // the layout.
        indexhomelistview = (XListView) getView().findViewById(R.id.indexhome_listview);
        indexhomelistview.setPullRefreshEnable(true);
        indexhomelistview.setPullLoadEnable(false);
        indexhomelistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getTargetsData(true, generateRequest(orgTypeEnum));
            }

            @Override
            public void onLoadMore() {

            }
        });
        indexhomelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not data rows, and position - 2 indexes rows, so the first
                // data row at position 2 maps to rows.get(0).
                if (position != 0 && position != 1) {
                    Intent intent = new Intent(getActivity(), IndexDetailAcitivity.class);
                    intent.putExtra("orgno", rows.get(position - 2).orgno);
                    intent.putExtra("rate", rows.get(position - 2).rate);
                    startActivity(intent);
                }
            }
        });
        adapter = new IndexHomeAdapter(getActivity());
        indexhomelistview.setAdapter(adapter);
        setListHeader();
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // Swipe gestures are turned off; the layout is used only as a spinner through
        // setRefreshing, while pulling is handled by the XListView.
        swipeRefreshLayout.setEnabled(false);
    }

    private void setListHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_indexhome_header, null);
        indexhome_totalrun = (TextView) headerView.findViewById(R.id.indexhome_totalrun);
        indexhome_totalstop_label = (TextView) headerView.findViewById(R.id.indexhome_totalstop_label);
        indexhome_totalstop = (TextView) headerView.findViewById(R.id.indexhome_totalstop);
        indexhome_totalzj = (TextView) headerView.findViewById(R.id.indexhome_totalzj);
        indexhome_totalfh = (TextView) headerView.findViewById(R.id.indexhome_totalfh);
        indexhomelistview.addHeaderView(headerView);
    }

    public void onCheckedChanged(boolean progress, int tab) {
        // A tab outside 0 to 2 leaves the fields from the previous call in place.
        switch (tab) {
            case 0:
                this.orgTypeEnum = OrgTypeEnum.RANMEN;
                this.zzjTargetEnum = TargetEnum.RMJZZZJ;
                this.zfhTargetEnum = TargetEnum.RMJZZFH;
                break;
            case 1:
                this.orgTypeEnum = OrgTypeEnum.RANQI;
                this.zzjTargetEnum = TargetEnum.RQJZZZJ;
                this.zfhTargetEnum = TargetEnum.RQJZZFH;
                break;
            case 2:
                this.orgTypeEnum = OrgTypeEnum.SHUI;
                this.zzjTargetEnum = TargetEnum.SDJZZZJ;
                this.zfhTargetEnum = TargetEnum.SDJZZFH;
                break;
        }
        // Hydro uses the "备用机组" label for the second counter; the other categories use "停运机组".
        indexhome_totalstop_label.setText(orgTypeEnum == OrgTypeEnum.SHUI ? "备用机组" : "停运机组");
        getTargetsData(progress, generateRequest(orgTypeEnum));
    }


    /**
     * Builds per-plant queries (installed capacity for yestoday, load and running state for now)
     * and two group totals under QTBB_YE with a day interval. As a side effect it replaces orgs
     * and fdfhTargetEnum for the response handler.
     */
    public PowerRequestItem generateRequest(OrgTypeEnum orgTypeEnum) {
        orgs = OrgEnum.getOrgArrayByType(orgTypeEnum);
        fdfhTargetEnum = orgTypeEnum == OrgTypeEnum.SHUI ? TargetEnum.YGGL : TargetEnum.FDFH;
        PowerRequestItem requestItem = new PowerRequestItem();

        /**
         * 装机容量----昨天
         */
        requestItem.init(mbTargetId, new TargetEnum[]{TargetEnum.ZJRL}, orgs, "-1", yestoday, yestoday, IntervalEnum.invalid);

        /**
         * 水电另取 CSZJRL----昨天
         */
        if (orgTypeEnum == OrgTypeEnum.SHUI)
            requestItem.init(mbTargetId, new TargetEnum[]{TargetEnum.CSZJRL}, orgs, "-1", yestoday, yestoday, IntervalEnum.invalid);

        /**
         * 发电负荷（水电有功）
         * 运行状态----当前
         */
        requestItem.init(mbTargetId, new TargetEnum[]{fdfhTargetEnum, TargetEnum.YXZT}, orgs, "-1", now, now, IntervalEnum.invalid);

        /**
         * 总装机容量----昨天
         * 总发电负荷----今天
         */
        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, zzjTargetEnum.name(),
                OrgEnum.QTBB_YE.getNo(), "", yestoday, yestoday, IntervalEnum.day));
        // Total capacity is taken for yestoday but total load for today, and the header reads them
        // back with the same dates.
        requestItem.add(new PowerRequestItem.TargetsBean(mbTargetId, zfhTargetEnum.name(),
                OrgEnum.QTBB_YE.getNo(), "", today, today, IntervalEnum.day));

        return requestItem;
    }

    public void getTargetsData(boolean progress, PowerRequestItem requestItem) {
        // Only shows the swipe spinner when asked; both callbacks clear it.
        if (progress)
            swipeRefreshLayout.setRefreshing(true);
        PowerHttp.post(getActivity(), false, requestItem, new PowerHttp.Callback() {

            @Override
            public void success(PowerRequestResult result) {
                swipeRefreshLayout.setRefreshing(false);
                indexhomelistview.stopRefresh();
                // Wraps the result so values can be looked up per plant, per unit, target and
                // date.
                TreeRoot groupBean = new TreeRoot(result);

                // The same rows list is cleared and refilled on each response and then handed to
                // the adapter again.
                rows.clear();
                int run = 0, stop = 0;//统计机组运停情况
                // One row is produced for every entry in orgs, even when the response holds no
                // units for that plant; such a row gets rate "0".
                for (int pos = 0; pos < orgs.length; pos++) {
                    IndexHomeItem item = new IndexHomeItem();
                    item.orgno = orgs[pos].getNo();
                    item.icon = orgs[pos].getIcon();
                    item.orgname = orgs[pos].getName();

                    double totalProduct = 0;//电厂实际发电负荷
                    double capacity = 0;//电厂总装机容量

                    Collection<TreeUnitNode> unitBeans = groupBean.getUnitCollect(item.orgno);
                    for (TreeUnitNode unitBean : unitBeans) {
                        IndexHomeItem.IndexUnit indexUnit = new IndexHomeItem.IndexUnit();
                        indexUnit.unitname = unitBean.unitName;
                        indexUnit.capacity = unitBean.get(TargetEnum.ZJRL.toString(), yestoday);

                        // Counts units per ZJRL capacity string before any override below, e.g.
                        // capacities "600", "600", "1000" give {"600": 2, "1000": 1}, in
                        // first-seen order.
                        if (item.unitcapture.containsKey(indexUnit.capacity))
                            item.unitcapture.put(indexUnit.capacity, item.unitcapture.get(indexUnit.capacity) + 1);
                        else
                            item.unitcapture.put(indexUnit.capacity, 1);

                        indexUnit.state = unitBean.get(TargetEnum.YXZT.toString(), now);
                        // States are compared as exact strings: "1.00" and "2.00" count as
                        // running, and any other value counts as stopped.
                        if (indexUnit.state.equals("1.00")) {
                            run++;
                        } else if (indexUnit.state.equals("2.00")) {//状态 2.00 时容量取 CSZJRL
                            indexUnit.capacity = unitBean.get(TargetEnum.CSZJRL.toString(), yestoday);
                            run++;
                        } else {
                            stop++;
                        }
                        indexUnit.product = DataFormatUtil.format(unitBean.get(fdfhTargetEnum.toString(), now));
                        // Only running units with a non-empty load add to the plant's totals; the
                        // others get rate "0" and contribute nothing.
                        if (TextUtils.isEmpty(indexUnit.product)
                                || !(indexUnit.state.equals("1.00") || indexUnit.state.equals("2.00"))) {//无负荷或机组未运行
                            indexUnit.rate = "0";
                        } else {
                            capacity += (TextUtils.isEmpty(indexUnit.capacity) ? 0 : Double.parseDouble(indexUnit.capacity));
                            totalProduct += Double.parseDouble(indexUnit.product);

                            // Unit load rate is |load / capacity × 100|, e.g. load "300" on
                            // capacity "600" gives 50; an empty or "0" capacity gives "0" instead
                            // of dividing.
                            indexUnit.rate = TextUtils.isEmpty(indexUnit.capacity) || indexUnit.capacity.equals("0") ? "0" :
                                    DataFormatUtil.format(Math.abs(Double.parseDouble(indexUnit.product) / Double.parseDouble(indexUnit.capacity) * 100));
                        }

                        item.units.add(indexUnit);
                    }
                    item.total = DataFormatUtil.format(totalProduct);
                    // Plant rate uses the summed load over the summed capacity of the contributing
                    // units, e.g. 300/600 and 500/1000 give 800/1600 = 50; with no contributing
                    // capacity it is "0".
                    item.rate = (capacity == 0 ? "0"
                            : DataFormatUtil.format(Math.abs(totalProduct / capacity * 100)));
                    rows.add(item);
                }

                // Run and stop counts cover the units of all plants in this category.
                indexhome_totalrun.setText(run + "");
                indexhome_totalstop.setText(stop + "");
                // Group totals are read from the QTBB_YE entry with an empty unit key, matching
                // the two TargetsBean queries added in generateRequest.
                indexhome_totalzj.setText(groupBean.get(OrgEnum.QTBB_YE.getNo(), "", zzjTargetEnum.name(), yestoday));
                indexhome_totalfh.setText(groupBean.get(OrgEnum.QTBB_YE.getNo(), "", zfhTargetEnum.name(), today));
                adapter.setDatas(rows);
            }

            @Override
            public void fail() {
                // On failure only the spinners stop; rows and header keep the values from the last
                // successful response.
                swipeRefreshLayout.setRefreshing(false);
                indexhomelistview.stopRefresh();
            }
        });
    }

}
