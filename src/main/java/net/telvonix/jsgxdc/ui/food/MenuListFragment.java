/*
 * Shows the menu for one meal type and date as two linked lists (categories on the left, their
 * items on the right), with a cart overlay, a running count and a price total. Loading goes
 * getMenuList → setMenuList → sortData, then getFoodData → setFoodData, which copies booked
 * quantities onto the rows sortData has just built; the order matters because matching needs those
 * rows. Every quantity change ends in calcCount, which rebuilds carList and the totals from the
 * counts on the beans. A DateChangeEvent with a new date reloads everything, and the book button
 * sends carList to the server as JSON.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuListFragment extends BaseFragment {

    private Activity mActivity;
    private View rootView;
    /**
     * type comes from the arguments and is sent with every request; date starts as the current
     * date and is replaced by DateChangeEvent.
     */
    private String type, date;                // 餐别
    private TextView text_sum_count, text_sum_price, button_book;
    private ListView leftList, rightList, carListView;
    private View ll_car;                        // 购物车列表
    private ImageView image_car;
    private List<MenuBean> menuBeanList = new ArrayList<MenuBean>();
    private List<SubRowsBean> subRowsBeanList = new ArrayList<SubRowsBean>();
    /**
     * Left index → right-list position of that category's first item; for categories with 3 and 2
     * items this is {0:0, 1:3}.
     */
    private Map<Integer, Integer> left2RightMap = new HashMap<>();
    /**
     * Right-list position → left index; for the same example {0:0, 1:0, 2:0, 3:1, 4:1}.
     */
    private Map<Integer, Integer> right2LeftMap = new HashMap<>();
    private int leftListSelectPos = 0;
    private LeftListAdapter leftListAdapter;
    private RightListAdapter rightListAdapter;
    private CarListAdapter carListAdapter;
    /**
     * Rebuilt from scratch by calcCount, so it only ever holds rows with a non-zero count, in menu
     * order.
     */
    private List<CarRowsBean> carList = new ArrayList<>();
    /**
     * Both flags are true only when the menu reply sends "1", and sortData applies them to the
     * adapters and the book button.
     */
    boolean couldorder = false;
    boolean isover = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            date = DateFormatUtil.getNowDateHString();
        }
        // Registered here and unregistered in onDestroy, so date events still arrive while the
        // view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A reload happens only when the date actually differs, so repeated events for the same day
     * send no requests.
     */
    public void onEvent(DateChangeEvent event) {
        if (!date.equals(event.date)) {
            date = event.date;
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        ctx = mActivity;
        rootView = inflater.inflate(R.layout.fragment_menu_list, null);
        initView();
        // initData must come after initView because it hides ll_car and refreshes adapters that
        // initView creates.
        initData();
        return rootView;
    }

    private void initView() {
        ll_car = rootView.findViewById(R.id.ll_car);
        image_car = (ImageView) rootView.findViewById(R.id.image_car);
        text_sum_count = (TextView) rootView.findViewById(R.id.text_sum_count);
        text_sum_price = (TextView) rootView.findViewById(R.id.text_sum_price);
        button_book = (TextView) rootView.findViewById(R.id.button_book);
        leftList = (ListView) rootView.findViewById(R.id.leftList);
        rightList = (ListView) rootView.findViewById(R.id.rightList);
        carListView = (ListView) rootView.findViewById(R.id.carListView);
        // The adapters share these list instances, so sortData and calcCount only mutate the lists
        // and call notifyDataSetChanged.
        leftListAdapter = new LeftListAdapter(mActivity, menuBeanList, leftListSelectPos);
        leftList.setAdapter(leftListAdapter);
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (leftListSelectPos != position) {
                    leftListSelectPos = position;
                    leftListAdapter.setCheckPos(leftListSelectPos);
                    // Scrolls the right list to the first item of the tapped category.
                    int rightListSelectPos = left2RightMap.get(leftListSelectPos);
                    rightList.setSelection(rightListSelectPos);
                }

            }
        });
        rightListAdapter = new RightListAdapter(mActivity, subRowsBeanList, new RightListAdapter.RightAdapterListener() {
            @Override
            public void onItemNumberChange(int pos, int offset, boolean istc) {
                // When istc is set, the change goes to the category row that owns position pos,
                // found through right2LeftMap; otherwise it goes to the item itself. Either way
                // calcCount then recomputes the totals.
                if (istc) {
                    menuBeanList.get(right2LeftMap.get(pos)).count += offset;
                } else {
                    subRowsBeanList.get(pos).count += offset;
                }
                calcCount();
            }

            @Override
            public void chageLikeStatus(int pos, String status) {
                updateFoodLikeStatus(pos, status);
            }
        });
        rightList.setAdapter(rightListAdapter);
        rightList.setEmptyView(rootView.findViewById(R.id.empty_info));
        rightList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Highlights the category of the topmost visible item; the lookup returns null
                // when the position has no mapping, for example on an empty list.
                Object value = right2LeftMap.get(firstVisibleItem);
                if (value != null) {
                    int rightPos = (int) value;
                    leftListSelectPos = rightPos;
                    leftListAdapter.setCheckPos(leftListSelectPos);
                }
            }
        });
        carListAdapter = new CarListAdapter(mActivity, carList, new CarListAdapter.RightAdapterListener() {

            @Override
            public void onItemNumberChange(int pos, int offset) {
                // The car row is changed only so it displays at once; calcCount rebuilds carList
                // from the source counts afterwards.
                carList.get(pos).count += offset;
                // carList holds the non-zero rows in calcCount's order, so the same walk finds the
                // source item whose count calcCount reads back.
                int idx = 0;
                for (MenuBean menuBean : menuBeanList) {
                    if (menuBean.type.equals("0")) {
                        // Because of the short circuit, idx advances only on non-zero rows,
                        // matching calcCount's filter; with counts 0, 2, 1, pos 1 reaches the
                        // third row.
                        if (menuBean.count != 0 && idx++ == pos) {
                            menuBean.count += offset;
                        }
                    } else {
                        for (SubRowsBean subRowsBean : menuBean.subrows) {
                            if (subRowsBean.count != 0 && idx++ == pos) {
                                subRowsBean.count += offset;
                            }
                        }
                    }
                }
                calcCount();
            }
        });
        carListView.setAdapter(carListAdapter);
        image_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ll_car.getVisibility() == View.GONE) {
                    // The cart opens only while the count label is visible, and calcCount shows
                    // that label only when sumCount is above zero.
                    if (text_sum_count.getVisibility() == View.VISIBLE) {
                        ll_car.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_car.setVisibility(View.GONE);
                }
            }
        });
        button_book.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveFoodData();
            }
        });
        // Tapping the overlay outside the list closes the cart.
        ll_car.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_car.setVisibility(View.GONE);
            }
        });
    }

    private void initData() {
        // Closes any open cart before the new date's menu arrives.
        ll_car.setVisibility(View.GONE);
        getMenuList();
    }

    /**
     * Applies the permission flags, then flattens every category's subrows into subRowsBeanList
     * and rebuilds both index maps in a single pass.
     */
    private void sortData(MenuListResp resp) {
        rightListAdapter.setLikeTools(isover);
        rightListAdapter.setCouldorder(couldorder);
        carListAdapter.setEnable(couldorder);
        if (couldorder) {
            button_book.setEnabled(true);
            button_book.setBackgroundResource(R.drawable.button_book_bg);
        } else {
            button_book.setEnabled(false);
            button_book.setBackgroundResource(R.drawable.button_book_bg_unable);
        }
        menuBeanList.clear();
        subRowsBeanList.clear();
        left2RightMap.clear();
        right2LeftMap.clear();
        for (int i = 0; i < resp.rows.size(); i++) {
            MenuBean menuBean = resp.rows.get(i);
            menuBeanList.add(menuBean);
            // subRowsBeanList.size() before this category's items are added is the index of its
            // first item; a category with no items maps to the next category's first position.
            left2RightMap.put(i, subRowsBeanList.size());
            for (int j = 0; j < menuBean.subrows.size(); j++) {
                right2LeftMap.put(subRowsBeanList.size(), i);
                SubRowsBean subRowsBean = menuBean.subrows.get(j);
                // Gives each item a link back to its category.
                subRowsBean.parent = menuBean;
                subRowsBeanList.add(subRowsBean);
            }
        }
        leftListAdapter.notifyDataSetChanged();
        rightListAdapter.notifyDataSetChanged();
    }

    /**
     * Type "0" rows are counted as standalone items; any other row is a category whose count is
     * reset and set to the sum of its items. With item counts 2 and 1 the category count becomes 3
     * and two car rows are added.
     */
    private void calcCount() {
        carList.clear();
        int sumCount = 0;
        BigDecimal sumPrice = new BigDecimal("0.0");
        for (int i = 0; i < menuBeanList.size(); i++) {
            MenuBean menuBean = menuBeanList.get(i);
            if (menuBean.type.equals("0")) {
                // The price goes through Float and back to a string before BigDecimal, so "12.50"
                // becomes 12.5, and the product with the count stays exact.
                sumPrice = sumPrice.add(new BigDecimal(Float.toString(Float.valueOf(menuBean.price))).multiply(BigDecimal.valueOf(menuBean.count)));
                sumCount += menuBean.count;
                if (menuBean.count != 0) {
                    carList.add(CarRowsBean.valueOf(menuBean));
                }
            } else {
                // Must be reset before summing, or each call would add to the previous total.
                menuBean.count = 0;
                for (int j = 0; j < menuBean.subrows.size(); j++) {
                    SubRowsBean subRowsBean = menuBean.subrows.get(j);
                    if (subRowsBean.count != 0) {
                        carList.add(CarRowsBean.valueOf(subRowsBean));
                    }
                    menuBean.count += subRowsBean.count;
                    sumPrice = sumPrice.add(new BigDecimal(Float.toString(Float.valueOf(subRowsBean.price))).multiply(BigDecimal.valueOf(subRowsBean.count)));
                    sumCount += subRowsBean.count;
                }
            }
        }
        text_sum_count.setText(sumCount + "");
        // The sum is exact in decimal, so 2 × "12.5" + 1 × "8" shows as "¥ 33.0" and 3 × "1.1" as
        // "¥ 3.3".
        text_sum_price.setText("¥ " + sumPrice.toPlainString());
        // This label's visibility also tells the cart button whether anything is in the cart.
        if (sumCount == 0) {
            text_sum_count.setVisibility(View.GONE);
        } else {
            text_sum_count.setVisibility(View.VISIBLE);
        }
        leftListAdapter.notifyDataSetChanged();
        rightListAdapter.notifyDataSetChanged();
        carListAdapter.notifyDataSetChanged();
        //预约的列表没有item，隐藏显示的预约列表
        if (carList.size() == 0) {
            ll_car.setVisibility(View.GONE);
        }
    }

    /**
     * 服务器获取菜单列表
     */
    private void getMenuList() {
        // Starts the load chain; setFoodData is called only from the callback that setMenuList
        // starts.
        showProgressDialog("正在加载数据...");
        LoginUser loginUser = App.ctx.getLoginUser();
        ActionRequestUtil.getMenuList(loginUser.getUserId(), loginUser.getOrgNo(), date, type,
                MenuListResp.class, new ParseCallback<MenuListResp>() {
                    @Override
                    public void complete(Exception e, MenuListResp menuListResp) {
                        closeProgressDialog();
                        if (e == null) {//请求服务器成功, 处理获取到的数据
                            setMenuList(menuListResp);

                        } else { // 访问服务器失败
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setMenuList(MenuListResp menuListResp) {
        // Replies that are null or not "success" are ignored, so the lists keep their previous
        // content.
        if (menuListResp != null && "success".equals(menuListResp.result)) {

            isover = "1".equals(menuListResp.isover);
            couldorder = "1".equals(menuListResp.couldorder);

            //发送是否评论事件
            EventBus.getDefault().post(new CommentHandlerEvent(isover));

            sortData(menuListResp);
            // Requested only after sortData so booked rows can be matched against the freshly
            // built lists.
            getFoodData();
        }
    }

    /**
     * 服务器获取已预约餐品
     */
    private void getFoodData() {
        showProgressDialog("正在加载数据...");
        LoginUser loginUser = App.ctx.getLoginUser();
        ActionRequestUtil.getFoodData(loginUser.getUserId(), loginUser.getOrgNo(), date, type,
                FoodDataResp.class, new ParseCallback<FoodDataResp>() {
                    @Override
                    public void complete(Exception e, FoodDataResp foodDataResp) {
                        closeProgressDialog();
                        if (e == null) {//请求服务器成功, 处理获取到的数据
                            setFoodData(foodDataResp);
                        } else { // 访问服务器失败
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void setFoodData(FoodDataResp foodDataResp) {
        if (foodDataResp != null && "success".equals(foodDataResp.result)) {
            for (FoodBean foodBean : foodDataResp.rows) {
                // Type "0" bookings are matched against category rows and all others against
                // items; every row with an equal pkvalue receives the number.
                if (foodBean.type.equals("0")) {
                    for (MenuBean menuBean : menuBeanList) {
                        if (foodBean.pkvalue.equals(menuBean.pkvalue)) {
                            menuBean.count = Integer.valueOf(foodBean.number);
                        }
                    }
                } else {
                    for (SubRowsBean subRowsBean : subRowsBeanList) {
                        if (foodBean.pkvalue.equals(subRowsBean.pkvalue)) {
                            subRowsBean.count = Integer.valueOf(foodBean.number);
                        }
                    }
                }
            }
            // Recomputes totals and the cart from the restored counts.
            calcCount();
        }
    }

    /**
     * 提交数据
     */
    private void saveFoodData() {
        // The JSON is a snapshot of carList taken before the request is sent.
        String json = createJSON();
        showProgressDialog("正在提交数据...");
        LoginUser loginUser = App.ctx.getLoginUser();
        ActionRequestUtil.saveFoodData(loginUser.getUserId(), loginUser.getOrgNo(), date, type, json,
                String.class, new ParseCallback<String>() {
                    @Override
                    public void complete(Exception e, String result) {
                        closeProgressDialog();
                        if (e == null) {//操作服务器成功, 处理服务器状态
                            // Success is judged by the raw reply containing the substring
                            // "success".
                            if (result.contains("success")) {
                                Toast.makeText(mActivity, "预约成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mActivity, "预约失败", Toast.LENGTH_SHORT).show();
                            }
                        } else { // 访问服务器失败
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * 拼接预约数据
     */
    private String createJSON() {
        // Produces {"data":[{"pkvalue":…,"number":"2","type":"0"}]}, with number and type as
        // strings; an empty cart gives {"data":[]}. A JSONException is only printed, and whatever
        // was built so far is returned.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (CarRowsBean carRowsBean : carList) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("pkvalue", carRowsBean.pkvalue);
                jsonItem.put("number", carRowsBean.count + "");
                jsonItem.put("type", carRowsBean.type + "");
                jsonArray.put(jsonItem);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void updateFoodLikeStatus(int pos, final String status) {
        final SubRowsBean item = subRowsBeanList.get(pos);
        // Choosing the current status again only shows a toast and sends nothing.
        if (status.equals(item.status)) {
            String msg = "1".equals(status) ? "你已经赞过啦" : "你已经踩过啦";
            toast(msg);
            return;
        } else {
            LoginUser loginUser = App.ctx.getLoginUser();
            ActionRequestUtil.updateFoodLikeStatus(loginUser.getUserId(), loginUser.getOrgNo(),
                    date, type, item.pkvalue, status,
                    String.class, new ParseCallback<String>() {
                        @Override
                        public void complete(Exception e, String result) {
                            closeProgressDialog();
                            if (e == null) {//请求服务器成功, 处理获取到的数据
                                if (result.contains("success")) {
                                    // Counters change locally only after the server reports
                                    // success.
                                    calculateLike(item, status);
                                } else {
                                    Toast.makeText(mActivity, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            } else { // 访问服务器失败
                                Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Status "1" is a like and any other value a dislike. From status "-1" with like "4" and
     * unlike "2", a new "1" gives like "5" and unlike "1".
     */
    private void calculateLike(SubRowsBean item, String newStatus) {
        if ("1".equals(newStatus)) {
            item.like = String.valueOf(Integer.valueOf(item.like) + 1);
            if ("-1".equals(item.status)) {
                item.unlike = String.valueOf(Integer.valueOf(item.unlike) - 1);
            }
        } else {
            item.unlike = String.valueOf(Integer.valueOf(item.unlike) + 1);
            if ("1".equals(item.status)) {
                item.like = String.valueOf(Integer.valueOf(item.like) - 1);
            }
        }
        // Written last because the checks above read the previous status.
        item.status = newStatus;
        rightListAdapter.notifyDataSetChanged();
    }

}
