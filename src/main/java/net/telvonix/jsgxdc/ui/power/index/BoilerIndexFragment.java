/*
 * Shows a table of boiler parameters for one plant, with one header cell per boiler and one row
 * per parameter. When the host activity is created, the fragment reads the plant number from its
 * arguments, sizes the columns and wires up the list. While the fragment is resumed, a FreshThread
 * repeatedly calls getNetData, which makes sure the shared plant and unit base data is loaded
 * before getTargetsData posts a request built by generateRequest. The response is read back by
 * position in the order the request was built: the per-boiler running states first, then each
 * parameter across all boilers. The parsed rows go to the adapter and the states go into the
 * header cells.
 */
package net.telvonix.jsgxdc.ui.power.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.ui.power.constant.FreshListener;
import net.telvonix.jsgxdc.ui.power.constant.FreshThread;
import net.telvonix.jsgxdc.ui.power.constant.IntervalEnum;
import net.telvonix.jsgxdc.ui.power.constant.MbTargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TargetEnum;
import net.telvonix.jsgxdc.ui.power.constant.TypeEnum;
import net.telvonix.jsgxdc.ui.power.constant.UnitTargetUtil;
import net.telvonix.jsgxdc.ui.power.network.BaseOrgBean;
import net.telvonix.jsgxdc.ui.power.network.BaseUnitBean;
import net.telvonix.jsgxdc.ui.power.network.PlantUnitInfoRequest;
import net.telvonix.jsgxdc.ui.power.network.PowerHttp;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestItem;
import net.telvonix.jsgxdc.ui.power.network.PowerRequestResult;
import net.telvonix.jsgxdc.ui.view.ObservableHorizontalScrollView;
import net.telvonix.jsgxdc.ui.view.xlist.XListView;
import net.telvonix.jsgxdc.util.DataFormatUtil;
import net.telvonix.jsgxdc.util.DateUtil;
import net.telvonix.jsgxdc.util.PixelUtils;

public class BoilerIndexFragment extends Fragment {
    Context context;
    private UnitIndexAdapter adapter;
    private XListView listView;
    private String orgno = null;
    /**
     * Table rows, rebuilt on each successful response; the adapter's click handler indexes into
     * this list by position.
     */
    private List<UnitTargetUtil.UnitTargetBean> rows = new ArrayList<>();
    /**
     * Plant entry from the shared base data. generateRequest reads it again, and while it is null
     * the response handler leaves the table unchanged.
     */
    BaseOrgBean orgBean=null;
    /**
     * Column width in pixels for each boiler. It stays at 100dp unless onActivityCreated finds one
     * to three boilers and stretches the columns to fill the screen.
     */
    int cellwidth = PixelUtils.dp2px(100);
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Periodic refresher, created anew on every resume and ended on pause.
     */
    FreshThread freshThread;
    /**
     * Keeps the plant number in the fragment arguments, so it is still available when the system
     * recreates the fragment.
     */
    public static BoilerIndexFragment getInstance(String orgno) {
        BoilerIndexFragment fragment = new BoilerIndexFragment();
        Bundle args = new Bundle();
        args.putString("orgno", orgno);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the per-boiler header cells; handlerState clears and refills it on every response.
     */
    private LinearLayout tableheadcontainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unitindex, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments(); //获取传递的参数
        orgno = args.getString("orgno");
        context = getActivity();

        // When base data is not loaded yet, orgBean is null here and the default 100dp column
        // width is kept.
        orgBean=App.ctx.baseOrgUnitData != null ? App.ctx.baseOrgUnitData.getBaseOrgBean(orgno) : null;
        if (orgBean!=null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // One to three boilers share the screen width left after a fixed 100dp strip. For
            // example, a 1080px screen at density 3 leaves 1080-300=780px, so three boilers get
            // 260px each. Zero boilers is excluded so there is no division by zero, and four or
            // more boilers keep the 100dp default.
            if (orgBean.boilers.size()<=3&&orgBean.boilers.size()!=0){
                cellwidth=(dm.widthPixels-PixelUtils.dp2px(100))/orgBean.boilers.size();
            }
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new refresher starts on each resume and onPause ends it, so polling runs only between
        // onResume and onPause.
        freshThread=new FreshThread(new FreshListener() {
            @Override
            public void fresh() {
                getNetData();
            }
        });
        freshThread.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        freshThread.end();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Only redraws the current rows; it does not fetch new data.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Looks up views through getView(), so it must run after onCreateView. It builds the adapter
     * with cellwidth, which onActivityCreated has already computed.
     */
    private void initView() {
        ObservableHorizontalScrollView header_hscroller = (ObservableHorizontalScrollView) getView().findViewById(R.id.unitindex_hscroller);
        tableheadcontainer=(LinearLayout)getView().findViewById(R.id.unitindex_tablehead_container);

        ((TextView) getView().findViewById(R.id.unitindex_bz)).setText("参数/锅炉");
        listView = (XListView) getView().findViewById(R.id.unitindex_listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // swipeRefreshLayout is assigned by setSwipeRefreshLayout at the end of initView,
                // which has finished before a pull can happen.
                swipeRefreshLayout.setRefreshing(true);
                getNetData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new UnitIndexAdapter(context,cellwidth, header_hscroller, new UnitIndexAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // FDL, QCYFDL, NFDL and FDLSIS open IndexFDLActivity, and YGGL, WGGL, ZYGGL and
                // ZWGGL open IndexGLActivity. Any other target, or an id that TargetEnum does not
                // recognise, does nothing.
                UnitTargetUtil.UnitTargetBean bean = rows.get(position);
                if (TargetEnum.getTargetEnum(bean.targetid) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("orgno", orgno);
                    intent.putExtra("targetid", bean.targetid);
                    switch (TargetEnum.getTargetEnum(bean.targetid)) {
                        case FDL:
                        case QCYFDL:
                        case NFDL:
                        case FDLSIS:
                            intent.setClass(context, IndexFDLActivity.class);
                            startActivity(intent);
                            break;
                        case YGGL:
                        case WGGL:
                        case ZYGGL:
                        case ZWGGL:
                            intent.setClass(context, IndexGLActivity.class);
                            startActivity(intent);
                            break;
                    }

                }
            }
        });

        listView.setAdapter(adapter);
        setSwipeRefreshLayout();
    }

    private void setSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        // The swipe gesture is disabled; the layout only shows the spinner while the list's own
        // pull-to-refresh or a request is pending.
        swipeRefreshLayout.setEnabled(false);
    }

    //生成多个机组的
    public PowerRequestItem generateRequest(){
        // Builds one request whose entry order the response parser depends on: first a GLYXZT
        // state entry per boiler, then one entry per boiler for each parameter, all for today with
        // a daily interval. For example, 2 boilers and 3 parameters give 2 + 3×2 = 8 entries:
        // entries 0-1 are states, 2-3 are parameter 0, 4-5 are parameter 1 and 6-7 are parameter
        // 2.
        List<UnitTargetUtil.UnitTargetBean> requesttargets=new UnitTargetUtil().getQIDONGBoilerTargets();
        String mbTargetId=MbTargetEnum.MB_JZZB_FT.name();
        // Read again here: the base data may have arrived after onActivityCreated.
        orgBean = App.ctx.baseOrgUnitData.getBaseOrgBean(orgno);
        PowerRequestItem item = new PowerRequestItem();
        if (orgBean!=null) {
            //工作状态要单独添加进去
            for (int j=0;j<orgBean.boilers.size();j++){
                BaseUnitBean bean =orgBean.boilers.get(j);
                PowerRequestItem.TargetsBean gzztTarget = new PowerRequestItem.TargetsBean(mbTargetId, TargetEnum.GLYXZT.toString(), orgno, bean.unitno, DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day);
                item.add(gzztTarget);
            }
            for (int i = 0; i < requesttargets.size(); i++) {
                for (int j=0;j<orgBean.boilers.size();j++){
                    BaseUnitBean bean =orgBean.boilers.get(j);
                    item.add(new PowerRequestItem.TargetsBean(mbTargetId, requesttargets.get(i).targetid, orgno, bean.unitno, DateUtil.getDayTime(0), DateUtil.getDayTime(0), IntervalEnum.day, TypeEnum.current));
                }
            }
        }
        return item;
    }

    /**
     * 先判断机组
     */
    private void getNetData() {
        //通用数据判断
        if (App.ctx.baseOrgUnitData == null) {
            // Loads the shared base data first when it is missing, and only its success callback
            // continues to getTargetsData.
            PlantUnitInfoRequest.get(new PlantUnitInfoRequest.Callback() {
                @Override
                public void success() {
                    getTargetsData();
                }
            });
            return;
        } else {
            getTargetsData();
        }
    }

    //先判断在通用获取参数
    public void getTargetsData(){
        // Both the success and failure callbacks stop the swipe spinner and the list's
        // pull-to-refresh state.
        PowerRequestItem item = generateRequest();
        PowerHttp.post(context, false, item, new PowerHttp.Callback() {
            @Override
            public void success(PowerRequestResult requestResult) {
                swipeRefreshLayout.setRefreshing(false);
                listView.stopRefresh();
                if (orgBean == null) {
                    return;
                }
                List<PowerRequestResult.TargetsResultBean> targetResultList = requestResult.targetsResult;
                List<UnitTargetUtil.UnitTargetBean> requesttargets=new UnitTargetUtil().getQIDONGBoilerTargets();
                rows.clear();
                // Skips the first boilers.size() results, which answer the state entries;
                // handlerState reads those instead.
                int targetResultIndex=orgBean.boilers.size();
                // Each pass uses one result per boiler and builds one row. The row's parameter
                // details come from requesttargets at index rows.size(), which lines up because
                // results are read in request order. With 2 boilers and 8 results, the index runs
                // 2→4→6→8, giving three rows.
                while (targetResultIndex<targetResultList.size()){
                    UnitTargetUtil.UnitTargetBean target=new UnitTargetUtil.UnitTargetBean();
                    target.targetname=requesttargets.get(rows.size()).targetname;
                    target.targetid=requesttargets.get(rows.size()).targetid;
                    target.targettype=requesttargets.get(rows.size()).targettype;
                    target.merge=requesttargets.get(rows.size()).merge;
                    target.underline=requesttargets.get(rows.size()).underline;
                    // The row's unit is taken from the first boiler's result for this parameter.
                    target.danwei=targetResultList.get(targetResultIndex).targetUnit;

                    for(int j=0;j<orgBean.boilers.size();j++){
                        BaseUnitBean bean=new BaseUnitBean();
                        bean.unitname=orgBean.boilers.get(j).unitname;
                        bean.unitno=orgBean.boilers.get(j).unitno;
                        bean.danwei=targetResultList.get(targetResultIndex).targetUnit;
                        // An empty value list or empty text shows as "-". Any other value is
                        // parsed with Double.parseDouble and reformatted through DataFormatUtil.
                        if (targetResultList.get(targetResultIndex).targetValues.size()==0) {
                            bean.value="-";
                        } else {
                            bean.value=targetResultList.get(targetResultIndex).targetValues.get(0).targetVal;
                        }
                        if (TextUtils.isEmpty(bean.value)){
                            bean.value="-";
                        }
                        if (!bean.value.equals("-")){
                            bean.value=""+ DataFormatUtil.format(Double.parseDouble(bean.value));
                        }
                        target.units.add(bean);
                        targetResultIndex++;
                    }
                    rows.add(target);
                }
                // The header is rebuilt before the new rows are handed to the adapter.
                handlerState(targetResultList);

                adapter.setData(rows);
            }
            @Override
            public void fail() {
                swipeRefreshLayout.setRefreshing(false);
                listView.stopRefresh();
            }
        });
    }

    /**
     * Rebuilds one header cell per boiler, each cellwidth wide and 50dp high so it lines up with
     * the table columns. The i-th result is the i-th boiler's GLYXZT state because states come
     * first in the request. A value of "1" shows the red tag, any other value shows the green tag,
     * and no value keeps the layout's default image.
     */
    private void handlerState(List<PowerRequestResult.TargetsResultBean> powerResults){
        tableheadcontainer.removeAllViews();
        for (int i=0;i<orgBean.boilers.size();i++){
            View convertview= LayoutInflater.from(context).inflate(R.layout.unitindex_header_unit, null);
            ImageView unitindexheaderboilerstate=(ImageView)convertview.findViewById(R.id.unitindex_header_unitstate);
            TextView unitindexheaderunitname=(TextView)convertview.findViewById(R.id.unitindex_header_unitname);

            unitindexheaderunitname.setText(orgBean.boilers.get(i).unitname);
            if (i<powerResults.size()) {    //判断状态集合是否有值
                if (powerResults.get(i).targetValues.size() > 0) {
                    unitindexheaderboilerstate.setImageResource(powerResults.get(i).targetValues.get(0).targetVal.equals("1")?R.drawable.circle_red_tag:R.drawable.circle_green_tag);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellwidth, PixelUtils.dp2px(50));
            tableheadcontainer.addView(convertview, lp);
        }
    }
}
