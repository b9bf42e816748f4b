/*
 * Shows a two-pane menu: the left list holds MenuBean categories and the right list holds their
 * sub-rows whose subscribe value is not "0". Data is fetched through ActionRequestUtil for the
 * type argument and the current date. It is fetched again when a DateChangeEvent with a different
 * date arrives over EventBus. sortData flattens the response and builds two index maps, so tapping
 * a category scrolls the right list to its first kept sub-row, and scrolling the right list
 * highlights the category that owns the first visible row. The right list's count callback does
 * nothing here, and the bottom bar is hidden.
 */
package net.telvonix.jsgxdc.ui.food;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.base_activity.BaseFragment;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.DateFormatUtil;

public class ChefMenuListFragment extends BaseFragment {

    private Activity mActivity;
    private View rootView;
    private ListView leftList;
    private ListView rightList;
    private String type;
    /**
     * Set in onCreate to the current date string from DateFormatUtil and replaced by
     * DateChangeEvent dates; every menu request sends it.
     */
    private String date;

    private List<MenuBean> menuBeanList = new ArrayList<>();//预约列表
    private List<SubRowsBean> subRowsBeanList = new ArrayList<>();//所有预约数据
    /**
     * Maps a category index to the index in subRowsBeanList where that category's kept sub-rows
     * begin. Every category has an entry, even one with no kept sub-rows.
     */
    private Map<Integer, Integer> left2RightMap = new HashMap<>();
    /**
     * Maps each kept sub-row index back to the index of its category; only rows that passed the
     * subscribe filter have entries.
     */
    private Map<Integer, Integer> right2LeftMap = new HashMap<>();
    private LeftListAdapter leftListAdapter;
    private ChefRightListAdapter rightListAdapter;
    private int leftListSelectPos = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            date = DateFormatUtil.getNowDateHString();
        }
        // Registered in onCreate and unregistered in onDestroy, so onEvent can fire at any point
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers DateChangeEvent here by the onEvent name and parameter type. The
     * comparison avoids a reload when the date has not changed.
     */
    public void onEvent(DateChangeEvent event) {
        //如果日期改变了，需要重新查询后台
        if (!date.equals(event.date)) {
            date = event.date;
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        ctx = mActivity;
        rootView = inflater.inflate(R.layout.fragment_menu_list, null);

        initView();
        initData();
        return rootView;
    }

    private void initView() {
        leftList = (ListView) rootView.findViewById(R.id.leftList);
        rightList = (ListView) rootView.findViewById(R.id.rightList);

        leftListAdapter = new LeftListAdapter(mActivity, menuBeanList, leftListSelectPos);
        leftList.setAdapter(leftListAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the category that is already selected does nothing.
                if (leftListSelectPos != position) {
                    leftListSelectPos = position;
                    leftListAdapter.setCheckPos(leftListSelectPos);
                    // Example: if A keeps 2 sub-rows, B keeps 0 and C keeps 1, the map is {0:0,
                    // 1:2, 2:2}. Tapping B then scrolls to row 2, which is C's row, and onScroll
                    // may move the highlight to C.
                    int rightListSelectPos = left2RightMap.get(leftListSelectPos);
                    rightList.setSelection(rightListSelectPos);
                }
            }
        });
        rightListAdapter = new ChefRightListAdapter(mActivity, subRowsBeanList, new ChefRightListAdapter.RightAdapterListener() {

            @Override
            public void onItemNumberChange(int position, int num) {
            }
        });
        rightList.setAdapter(rightListAdapter);
        TextView textView = (TextView) rootView.findViewById(R.id.empty_info);
        textView.setText("暂无预约信息");
        rightList.setEmptyView(textView);
        rightList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A missing entry, for instance when the right list is empty, leaves the highlight
                // unchanged.
                Object value = right2LeftMap.get(firstVisibleItem);
                if (value != null) {
                    int rightPos = (int) value;
                    leftListSelectPos = rightPos;
                    leftListAdapter.setCheckPos(leftListSelectPos);
                }
            }
        });

        rootView.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
    }

    private void initData() {
        getMenuList();
    }

    private void sortData(MenuListResp menuListResp) {
        // The lists are cleared and refilled in place because both adapters hold these same
        // instances. Assigning new lists would leave the adapters showing the old data.
        menuBeanList.clear();
        subRowsBeanList.clear();
        left2RightMap.clear();
        right2LeftMap.clear();
        for (int i = 0; i < menuListResp.rows.size(); i++) {
            MenuBean bean = menuListResp.rows.get(i);
            menuBeanList.add(bean);
            // Stored before the inner loop, so the value is the index the category's first kept
            // sub-row will receive, or the end of the list if it keeps none.
            left2RightMap.put(i,subRowsBeanList.size());

            for (int j = 0; j < bean.subrows.size(); j++) {
                SubRowsBean subRowsBean = bean.subrows.get(j);
                // The parent link is set on every sub-row, including those the filter drops.
                subRowsBean.parent = bean;

                // Only a subscribe value of exactly "0" is dropped; null or any other value is
                // kept.
                if (!"0".equals(subRowsBean.subscribe)) {
                    right2LeftMap.put(subRowsBeanList.size(),i);
                    subRowsBeanList.add(subRowsBean);
                }
            }
        }

        leftListAdapter.notifyDataSetChanged();
        rightListAdapter.notifyDataSetChanged();

    }

    private void getMenuList() {
        showProgressDialog("正在加载数据...");
        LoginUser loginUser = App.ctx.getLoginUser();
        ActionRequestUtil.getMenuList(loginUser.getUserId(), loginUser.getOrgNo(), date, type, MenuListResp.class,
                new ParseCallback<MenuListResp>() {
                    @Override
                    public void complete(Exception error, MenuListResp menuListResp) {
                        // The dialog is closed before the branch, so both the success path and the
                        // error path dismiss it.
                        closeProgressDialog();
                        if (error == null) {
                            setMenuList(menuListResp);
                        } else {
                            Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setMenuList(MenuListResp menuListResp) {
        if (menuListResp == null) {
            return;
        }

        // Any other result leaves the lists and both maps as they were.
        if ("success".equals(menuListResp.result)) {
            sortData(menuListResp);
        }

    }

}
