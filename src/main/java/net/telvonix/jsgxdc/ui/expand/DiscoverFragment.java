/*
 * Shows the business-application screen: a header with optional message and settings buttons, a
 * banner image, and two grids of module tiles backed by the lists managest and opratest.
 * onActivityCreated wires the views and adapters and starts the banner request. Each onResume then
 * reloads the module lists, either from the server (after a device-binding check on first login)
 * or from local configuration chosen by organisation number, and refreshes notice and badge
 * counts. Network callbacks change the shared lists and pass them to the adapters through setList.
 * Tapping a tile opens a sub-module popup or launches the module, and a "fastmeeting" URL opens a
 * bottom popup that starts an external meeting app.
 */
package net.telvonix.jsgxdc.ui.expand;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.config.AppConfig;
import net.telvonix.jsgxdc.config.Modules;
import net.telvonix.jsgxdc.entity.ModuleItem;
import net.telvonix.jsgxdc.entity.PopupMenuItem;
import net.telvonix.jsgxdc.entity.TicketTypListResp;
import net.telvonix.jsgxdc.ui.MainActivity;
import net.telvonix.jsgxdc.ui.profile.ProfileActivity;
import net.telvonix.jsgxdc.ui.view.BottomPopupItemClickListener;
import net.telvonix.jsgxdc.ui.view.CenterGridPopupWindow;
import net.telvonix.jsgxdc.ui.view.ExpandGridView;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.SinglePictureLru;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.NetRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.AppShortCutCount;
import net.telvonix.jsgxdc.util.DeviceUUID;
import net.telvonix.jsgxdc.util.HttpUtils.HttpRequestLog;
import net.telvonix.jsgxdc.util.HttpUtils.HttpUtils;
import net.telvonix.jsgxdc.util.LocationManager;
import net.telvonix.jsgxdc.util.ThumbnailUtil;
import net.telvonix.jsgxdc.util.ToastUtil;
import net.telvonix.jsgxdc.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends Fragment {


    private MainActivity mainActivity;
    private HeaderLayout title;
    private ImageView banner;
    private ExpandGridView managegridView;
    private ExpandGridView oprategridView;
    private PopupWindow mpopupWindow;

    /**
     * adapter1 draws the manage grid and adapter2 draws the operation grid. Both are created in
     * initGridView, so onResume and every callback that calls setList depend on onActivityCreated
     * having run first.
     */
    FunctionAdapter adapter1;
    FunctionAdapter adapter2;
    /**
     * These fields are reassigned when modules reload. The click listeners index straight into
     * them, so each must be the same list its adapter holds, or a tap could resolve to a different
     * item than the one drawn.
     */
    List<ModuleItem> managest = new ArrayList<>();
    List<ModuleItem> opratest = new ArrayList<>();
    App app;
    /**
     * Set once in onActivityCreated. getView uses the width to size each tile's divider.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Created in onActivityCreated under the key "banner" and used only by getAppLogo to fill the
     * banner ImageView.
     */
    SinglePictureLru singlePictureLru = null;


    //-----消息
    private FrameLayout message_rightcontainer_frm;
    /**
     * Created only in config when AppConfig.message is on. getNoticeMsg is called only under the
     * same flag, so it never runs without this view.
     */
    private TextView message_tip_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment framework adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.expand_grid_layout, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        app = (App) mainActivity.getApplicationContext();
        // Modules must be initialised before onResume and the click handlers look up local modules
        // or start module activities.
        Modules.init(mainActivity);
        singlePictureLru = new SinglePictureLru(mainActivity, "banner");
        // Screen size is read before initGridView creates the adapters, so getView always has a
        // non-zero screenWidth.
        DisplayMetrics dm = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // initTitle must run before config, because config adds views to the header it finds.
        initTitle();
        config();

        // Reads the stored user name, empty if none is saved, and upper-cases it before passing it
        // to initGridView.
        SharedPreferences sp = mainActivity
                .getSharedPreferences("UesrInfo", Context.MODE_PRIVATE);
        String userId = sp.getString("name", "");
        userId = userId.toUpperCase();

        // initGridView creates adapter1 and adapter2, which onResume relies on right after this
        // method returns.
        initGridView(userId);
        getAppLogo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Badges are refreshed each time the fragment becomes visible to the user. onResume also
        // refreshes them, so both paths may send the request.
        if (isVisibleToUser) {
            getEveryBadgeOfBS();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //模块信息
        if (AppConfig.module_net) {
            // On first login the device binding check runs first and loads the menu itself unless
            // it refuses the device, so the menu is not requested twice here.
            if (App.firstLogin) {
                deviceBindingCheck();
            } else {
                getMobileMenu();
            }
        } else {
            // In local mode the manage list always comes from one configured set, while the
            // operation list depends on the organisation number below.
            managest = Modules.getLocalModules(AppConfig.manage_modules_local);
            adapter1.setList(managest);

            // The organisation number is compared as a string. Any value not listed here,
            // including null, falls through to the default operation list.
            if ("12".equals(App.ctx.getOrgNo())) {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local_xh);
            } else if ("21".equals(App.ctx.getOrgNo())) {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local_jj);
            } else if ("20".equals(App.ctx.getOrgNo())) {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local_syg);
            } else if ("2398".equals(App.ctx.getOrgNo())) {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local_ps);
            } else if ("3082".equals(App.ctx.getOrgNo())) {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local_bd);
            } else {
                opratest = Modules.getLocalModules(AppConfig.oprate_modules_local);
            }

            adapter2.setList(opratest);
        }

        // The notice count is fetched only when the message feature is on, because only then does
        // config create message_tip_num.
        if (AppConfig.message) {
            getNoticeMsg();
        }

        //获取badgeCount
        getEveryBadgeOfBS();

        // Location is started only when inactive, so repeated resumes do not initialise it again.
        if (!LocationManager.getmInstance().isActive()) {
            LocationManager.getmInstance().initLocation(mainActivity.getApplicationContext());
        }

        // Appends a work-ticket menu item to managest once the request completes; with network
        // modules that happens after the menu reply has replaced managest, so the item is kept.
        if (!AppConfig.module_net) {
            getWorkBill();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void initTitle() {
        title = (HeaderLayout) getView().findViewById(R.id.headerLayout);
        title.showTitle("业务应用");
    }

    private void initGridView(String userId) {

        banner = (ImageView) getView().findViewById(R.id.banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Each grid gets its own click listener, and each listener reads only its own list by
        // position.
        managegridView = (ExpandGridView) getView().findViewById(R.id.manage_expand_grid);
        managegridView.setOnItemClickListener(new GridView1OnClickListener());
        // The adapter starts with the current managest instance. Later reassignments of managest
        // reach it only through setList.
        managegridView.setAdapter(adapter1 = new FunctionAdapter(managest));
        managegridView.setFocusable(false);

        oprategridView = (ExpandGridView) getView().findViewById(R.id.operation_expand_grid);
        oprategridView.setOnItemClickListener(new GridView2OnClickListener());
        oprategridView.setAdapter(adapter2 = new FunctionAdapter(opratest));
        oprategridView.setFocusable(false);
    }


    /**
     * Posts the badge request and, on a "success" result, reads items.bgsp as an integer. The
     * value is written into every manage-list module whose nodeId matches the one checked below,
     * and adapter1 then redraws. Only the manage grid gets badges from this call.
     */
    private void getEveryBadgeOfBS() {
        RequestParams params = App.ctx.getParams_2();
        new NetRequestUtil() {
            @Override
            public void rendView(String rsp) {
                if (rsp != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(rsp);
                        String result = jsonObject.optString("result");
                        if ("success".equals(result)) {
                            JSONObject data = jsonObject.optJSONObject("items");
                            int bgsp = 0;
                            try {
                                // A non-numeric bgsp, or a missing items object (which makes data
                                // null), throws here. The exception is caught and leaves the badge
                                // at 0, which getView shows as a hidden tip.
                                bgsp = Integer.parseInt(data.optString("bgsp", "0"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // If no module in managest has this nodeId, the loop changes nothing
                            // and the redraw shows the same tiles.
                            for (int i = 0; i < managest.size(); i++) {
                                if (managest.get(i).nodeId.equals("MBOAG00001")) {
                                    managest.get(i).badgeCount = bgsp;
                                }
                            }
                            adapter1.setList(managest);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.post("getEveryBadgeOfBS", params);

    }


    /**
     * If neither of the two meeting packages is installed, a dialog is shown and nothing else
     * happens. Otherwise a full-screen bottom popup with six buttons is shown, and each button
     * launches the meeting app under the name shown on it.
     */
    private void showPopMenu() {
        if (!Utils.checkAPP(mainActivity, "com.inpor.fastmeeting") && !Utils.checkAPP(mainActivity, "com.fastonz.fastmeeting")) {
            new AlertDialog.Builder(mainActivity)
                    .setTitle("LiEMSMobile")
                    .setMessage("尚未安好视通应用，请先下载安装")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }
        View view = View.inflate(mainActivity, R.layout.fastmeeting_popup_menu, null);
        // 获取自定义布局中的按钮
        RelativeLayout bnt1 = (RelativeLayout) view.findViewById(R.id.bnt1);
        RelativeLayout bnt2 = (RelativeLayout) view.findViewById(R.id.bnt2);
        RelativeLayout bnt3 = (RelativeLayout) view.findViewById(R.id.bnt3);
        RelativeLayout bnt4 = (RelativeLayout) view.findViewById(R.id.bnt4);
        RelativeLayout bnt5 = (RelativeLayout) view.findViewById(R.id.bnt5);
        RelativeLayout bnt6 = (RelativeLayout) view.findViewById(R.id.bnt6);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        bt_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        // 设置按钮监听
        bnt1.setOnClickListener(new ButtonListener());
        bnt2.setOnClickListener(new ButtonListener());
        bnt3.setOnClickListener(new ButtonListener());
        bnt4.setOnClickListener(new ButtonListener());
        bnt5.setOnClickListener(new ButtonListener());
        bnt6.setOnClickListener(new ButtonListener());

        // Both animations start before the popup is shown, so the content fades in while the inner
        // panel slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.push_bottom_in));

        // The PopupWindow is created once and reused, and later calls only swap in the freshly
        // inflated content. A background drawable is set because PopupWindow needs one to dismiss
        // on outside touch or back.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(view);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }

        mpopupWindow.setContentView(view);
        // The manage grid is only the anchor whose window token is used. Gravity.BOTTOM with zero
        // offsets places the popup at the bottom of the screen.
        mpopupWindow.showAtLocation(managegridView, Gravity.BOTTOM, 0, 0);

        mpopupWindow
                .update();
    }


    /**
     * The clicked view's id selects which child TextView supplies the login name. The popup is
     * dismissed after every click, including ids that match no case.
     */
    class ButtonListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bnt1:
                    // findViewById is called on the clicked button, so it searches only that
                    // button's own children for the name label.
                    TextView user1Text = (TextView) view.findViewById(R.id.user1);
                    gotoApp(user1Text.getText().toString());
                    break;
                case R.id.bnt2:
                    TextView user2Text = (TextView) view.findViewById(R.id.user2);
                    gotoApp(user2Text.getText().toString());
                    break;
                case R.id.bnt3:
                    TextView user3Text = (TextView) view.findViewById(R.id.user3);
                    gotoApp(user3Text.getText().toString());
                    break;
                case R.id.bnt4:
                    TextView user4Text = (TextView) view.findViewById(R.id.user4);
                    gotoApp(user4Text.getText().toString());
                    break;
                case R.id.bnt5:
                    TextView user5Text = (TextView) view.findViewById(R.id.user5);
                    gotoApp(user5Text.getText().toString());
                    break;
                case R.id.bnt6:
                    TextView user6Text = (TextView) view.findViewById(R.id.user6);
                    gotoApp(user6Text.getText().toString());
                    break;
                default:
                    break;
            }

            mpopupWindow.dismiss();
        }
    }


    /**
     * The first meeting package is preferred when both are installed. Reached through showPopMenu,
     * at least one of them is known to be installed. The chosen name goes into the "userName"
     * extra next to a "userPwd" extra, and the activity is started by explicit component.
     */
    private void gotoApp(String loginName) {
        ComponentName meetingComponent = null;
        if (Utils.checkAPP(mainActivity, "com.inpor.fastmeeting")) {
            meetingComponent = new ComponentName("com.inpor.fastmeeting",
                    "com.inpor.fastmeeting.ui.StartTheMiddleTierActivity");
        } else if (Utils.checkAPP(mainActivity, "com.fastonz.fastmeeting")) {
            meetingComponent = new ComponentName("com.fastonz.fastmeeting",
                    "com.fastonz.fastmeeting.ui.StartTheMiddleTierActivity");
        }

        Intent mIntent = new Intent();
        Bundle mbundle = new Bundle();
        mbundle.putString("userName", loginName);
        mbundle.putString("userPwd", "YOUR_PASSWORD");
        mIntent.putExtras(mbundle);
        mIntent.setComponent(meetingComponent);
        startActivity(mIntent);
    }


    //查询绑定设备
    private void deviceBindingCheck() {
        // Sends the organisation version number, the device id and platform "A". On "success" it
        // clears App.firstLogin, so later resumes call getMobileMenu directly, and then loads the
        // menu. Any other result shows the binding dialog, leaves the menu unloaded and keeps
        // firstLogin set, so the next resume checks again.
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = app.getParams_2();
        params.addBodyParameter("orgverno", App.ctx.getLoginUser().getOrgVerNo());
        params.addBodyParameter("deviceid", DeviceUUID.getExactDeviceId(getActivity()));
        params.addBodyParameter("platform", "A");
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("deviceBindingCheck"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.e("result", result);

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultType = jsonObject.optString("result");
                        if (resultType.equals("success")) {
                            App.firstLogin = false;

                            getMobileMenu();
                        } else {
                            new AlertDialog.Builder(mainActivity).setMessage("当前用户或设备被绑定，请联系管理解除绑定后重新登录")
                                    .setNegativeButton("确定", null).create().show();
                        }
                    } catch (Exception e) {
                        Log.e("Discover", "deviceBindingCheck fail");
                        getMobileMenu();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mainActivity, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取模块信息
    private void getMobileMenu() {
        // Replaces managest with the modules parsed from the JSON array reply and gives the new
        // list to adapter1. getWorkBill then appends the work-ticket item to that same new list
        // when its own reply arrives. opratest is not touched here, so in network mode the
        // operation grid keeps its earlier list.
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = app.getParams_2();
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getMobileMenu"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result", responseInfo.result);
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseInfo.result);
                        managest = Modules.getInvalibleModule(jsonArray, true);
                        adapter1.setList(managest);
                        getWorkBill();
                        // The size is checked before the work-ticket item can be added, so the
                        // dialog depends only on modules granted by the menu reply.
                        if (managest.size() == 0) {
                            nullDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mainActivity, R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Tells the user that no programs are granted. The button only closes the dialog.
     */
    private void nullDialog() {
        new AlertDialog.Builder(mainActivity).setMessage("管理员未授权任何程序，请联系管理员添加")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }


    /**
     * Copies each module's id, name, badge count and icon into a popup item in the same order, so
     * popup position i always maps back to subModules.get(i). An empty input gives an empty list.
     */
    private List<PopupMenuItem> convertModule2PopItem(List<ModuleItem> moduleItems) {
        List<PopupMenuItem> items = new ArrayList<>();
        PopupMenuItem popupMenuItem;
        for (int i = 0; i < moduleItems.size(); i++) {
            ModuleItem model = moduleItems.get(i);
            popupMenuItem = new PopupMenuItem();
            popupMenuItem.no = model.nodeId;
            popupMenuItem.name = model.nodeNam;
            popupMenuItem.num = model.badgeCount;
            popupMenuItem.icon = model.imageId;
            items.add(popupMenuItem);
        }
        return items;
    }


    /**
     * A module whose url is "fastmeeting" opens the meeting popup. Every other module is started
     * by Modules.
     */
    private void startActivityWithUrl(ModuleItem moduleItem) {
        //视频通话
        if (moduleItem.url.equals("fastmeeting")) {
            showPopMenu();
        } else {
            Modules.startActivityWithUrl(mainActivity, moduleItem);
        }
    }

    /**
     * Position i indexes managest directly. Tiles with rtNum 0 ignore taps. Menu tiles open a
     * centred popup titled with the tile name and anchored to the header, where picking entry n
     * launches subModules.get(n).
     */
    class GridView1OnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ModuleItem item = managest.get(i);
            if (item.rtNum == 0) {
                return;
            }
            String url = item.url;
            if (item.isMenu) {
                final List<ModuleItem> subItems = item.subModules;
                List<PopupMenuItem> popItems = convertModule2PopItem(subItems);
                new CenterGridPopupWindow().showPopupWindow(mainActivity, title, item.nodeNam, popItems,
                        new BottomPopupItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                startActivityWithUrl(subItems.get(position));
                            }
                        });
                return;
            }

            startActivityWithUrl(item);

        }
    }


    /**
     * The same handling as the manage grid, but position i indexes opratest.
     */
    class GridView2OnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ModuleItem item = opratest.get(i);
            if (item.rtNum == 0) {
                return;
            }
            String url = item.url;
            if (item.isMenu) {
                final List<ModuleItem> subItems = item.subModules;
                List<PopupMenuItem> popItems = convertModule2PopItem(subItems);
                new CenterGridPopupWindow().showPopupWindow(mainActivity, title, item.nodeNam, popItems,
                        new BottomPopupItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                startActivityWithUrl(subItems.get(position));
                            }
                        });
                return;
            }
            startActivityWithUrl(item);
        }
    }


    /**
     * Takes the "url" of the first element in the JSON array reply and loads it into the banner.
     * An empty array leaves the banner unchanged. A missing "url" key throws JSONException, which
     * is caught. Network failures are ignored.
     */
    private void getAppLogo() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = app.getParams_2();
        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getAppLogo"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("result", responseInfo.result);
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    try {
                        String url = "";
                        JSONArray jsonArray = new JSONArray(responseInfo.result);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            url = jsonObject.getString("url");
                            singlePictureLru.loadBitmaps(banner, url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Keeps a reference to the list it is given rather than a copy, so changes made to that list
     * show on the next redraw. setList swaps in a new list and notifies the grid. getItemId
     * returns 0 for every row.
     */
    private class FunctionAdapter extends BaseAdapter {
        private List<ModuleItem> list;

        public FunctionAdapter(List<ModuleItem> list) {
            this.list = list;
        }

        public void setList(List<ModuleItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are recycled through a ViewHolder kept in the view's tag, so the three child
            // lookups happen only when a new item view is inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = mainActivity.getLayoutInflater().inflate(R.layout.function_item_layout, null);
                holder.tagTextView = (TextView) view.findViewById(R.id.function_tag);
                holder.dynamic_tip_num = (TextView) view.findViewById(R.id.dynamic_tip_num);
                holder.diverView = view.findViewById(R.id.item_diver);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            ModuleItem map_bgsp = list.get(i);

            Drawable drawable;
            // Tiles with nodeId "ty" or "gzp" draw their composed thumbnail bitmap, for example
            // the work-ticket item built in getWorkBill. All other tiles draw the resource in
            // imageId.
            if ("ty".equals(map_bgsp.nodeId) || "gzp".equals(map_bgsp.nodeId)) {
                drawable = new BitmapDrawable(mainActivity.getResources(), map_bgsp.thumbnail);
            } else {
                drawable = getResources().getDrawable(map_bgsp.imageId);
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tagTextView.setText(map_bgsp.nodeNam);
            holder.tagTextView.setCompoundDrawables(null, drawable, null, null);

            Log.e("" + i, map_bgsp.nodeNam);

            // A badge of 0 hides the tip, and any other value is shown capped at 99, so 250 is
            // displayed as "99".
            if (map_bgsp.badgeCount == 0) {
                holder.dynamic_tip_num.setVisibility(View.GONE);
            } else {
                holder.dynamic_tip_num.setVisibility(View.VISIBLE);
                int num = map_bgsp.badgeCount;
                holder.dynamic_tip_num.setText(String.valueOf(num > 99 ? 99 : num));
            }

            ViewGroup.LayoutParams params = holder.diverView.getLayoutParams();
            // The divider height is a third of the screen width in integer division, so 1080 px
            // gives 360 and 1000 px gives 333.
            params.height = screenWidth / 3;
            holder.diverView.setLayoutParams(params);

            return view;
        }

        class ViewHolder {
            private TextView tagTextView;
            private TextView dynamic_tip_num;
            private View diverView;
        }
    }

    /**
     * Requests the first page of unread notices, two per page, newest send time first. Only the
     * "total" field is read: it sets the tip text, shows the tip when greater than 0 and hides it
     * otherwise, and updates the launcher shortcut count.
     */
    private void getNoticeMsg() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = app.getParams_2();
        params.addBodyParameter("noticeFlag", "unread");
        params.addBodyParameter("noticeTitle", "");
        params.addBodyParameter("noticeContent", "");
        params.addBodyParameter("orderFld", "SEND_DTM");
        params.addBodyParameter("orderTyp", "desc");
        params.addBodyParameter("page", Integer.toString(1));
        params.addBodyParameter("limit", Integer.toString(2));

        HttpRequestLog.e("0000",app.getUrl("getNoticeMsg"), params);

        httpUtils.send(HttpRequest.HttpMethod.POST, app.getUrl("getNoticeMsg"), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("00000000000", responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String total = jsonObject.optString("total");
                    // A missing or non-numeric total throws NumberFormatException here. The
                    // exception is caught, so the tip and shortcut keep their previous state.
                    int tot = Integer.parseInt(total);

                    message_tip_num.setVisibility(tot > 0 ? View.VISIBLE : View.GONE);
                    message_tip_num.setText(tot + "");

                    AppShortCutCount.getInstance(mainActivity).updateShortcut("shortcut_message", tot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * With the message feature on, a tappable frame that opens MessageActivity is added to the
     * header's right side. With the settings feature on, the header's back button becomes a
     * settings icon that opens ProfileActivity.
     */
    private void config() {
        //消息
        if (AppConfig.message) {
            LinearLayout rightContainer = title.getRightContainer();
            View rightContainerLayout = LayoutInflater.from(mainActivity).inflate(
                    R.layout.dynamicmessage_header_rightcontainer_layout, null);
            message_rightcontainer_frm = (FrameLayout) rightContainerLayout
                    .findViewById(R.id.dynamicmessage_rightcontainer_frm);
            message_tip_num = (TextView) rightContainerLayout.findViewById(R.id.dynamicmessage_tip_num);
            message_rightcontainer_frm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mainActivity, MessageActivity.class);
                    mainActivity.startActivity(intent);
                }
            });
            rightContainer.addView(rightContainerLayout);
            // INVISIBLE keeps the tip's space in the layout until the first count arrives, and
            // getNoticeMsg later sets it to VISIBLE or GONE.
            message_tip_num.setVisibility(View.INVISIBLE);
        }
        //个人设置
        if (AppConfig.myset) {
            TextView backBtn = (TextView) title.findViewById(R.id.backBtn);
            backBtn.setText("");
            backBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.setting, 0, 0, 0);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ProfileActivity.class));
                }
            });
        }
    }


    /**
     * Builds a "gzp" menu item with one sub-module per ticket-type row. Each sub-module uses the
     * row's program id and name, the module_gzp icon and the url "gzp_std". The item is appended
     * to whatever list managest holds when the reply arrives, and then adapter1 redraws.
     */
    private void getWorkBill() {
        ActionRequestUtil.postAction("getTicketTypList", App.ctx.getParams_2(), new ParseCallback<TicketTypListResp>() {
            @Override
            public void complete(Exception e, TicketTypListResp ticketTypListResp) {
                if (e == null) {
                    if (TextUtils.equals("success", ticketTypListResp.getResult())) {

                        ModuleItem menuItem = new ModuleItem("gzp", "工作票", 0, "");
                        menuItem.isMenu = true;
                        menuItem.subModules = new ArrayList<>();

                        int count = 0;
                        // The array is sized to the row count and every entry is the same icon, so
                        // three rows give three module_gzp ids for the thumbnail.
                        int[] ids = new int[ticketTypListResp.getRows().size()];
                        for (TicketTypListResp.RowsBean item : ticketTypListResp.getRows()) {
                            menuItem.subModules.add(new ModuleItem(item.getPgmId(), item.getTicketNam(), R.drawable.module_gzp, "gzp_std"));
                            ids[count++] = R.drawable.module_gzp;
                        }

                        // getView draws this thumbnail instead of a resource icon because the
                        // item's nodeId is "gzp".
                        menuItem.thumbnail = ThumbnailUtil.createThumbnailByResIds(App.ctx, ids);
                        managest.add(menuItem);
                        adapter1.setList(managest);
                    } else {
                        ToastUtil.shortToast(App.ctx, R.string.data_error);
                    }
                } else {
                    // A failed request shows the exception message as a toast and leaves managest
                    // unchanged.
                    ToastUtil.shortToast(App.ctx, e.getMessage());
                }
            }
        });
    }


}
