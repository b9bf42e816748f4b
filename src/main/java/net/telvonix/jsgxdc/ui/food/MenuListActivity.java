/*
 * An Android screen that lists a canteen's menu in four meal tabs above a calendar and lets the
 * user rate the canteen for the selected day. onCreate reads the "isChefMenu" extra, then builds
 * the header, one fragment per tab (each told its meal type) and the calendar, and starts with the
 * score strip hidden. A day click stores the new date and posts a DateChangeEvent on EventBus. A
 * CommentHandlerEvent decides whether the score strip is shown; when it is, the score for the
 * stored date is fetched and fills both the strip and the rating popup. In the full-screen popup
 * the user taps stars for three categories and writes a comment, saves them to the server, and on
 * success the score is fetched again.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;
import net.telvonix.jsgxdc.entity.LoginUser;
import net.telvonix.jsgxdc.ui.base_activity.BaseActivity;
import net.telvonix.jsgxdc.ui.view.HeaderLayout;
import net.telvonix.jsgxdc.ui.view.calendarView.Day;
import net.telvonix.jsgxdc.ui.view.calendarView.ExtendedCalendarView;
import net.telvonix.jsgxdc.util.ActionUtil.ActionRequestUtil;
import net.telvonix.jsgxdc.util.ActionUtil.ParseCallback;
import net.telvonix.jsgxdc.util.DateFormatUtil;

public class MenuListActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance, including the one opened from the header's text;
     * each onCreate adds one and each onDestroy removes one, giving the number of live instances.
     */
    public static int flagCount = 0;
    private HeaderLayout headerLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private final String[] TAB_STRS = {"早餐", "午餐", "晚餐", "夜餐"};
    /**
     * Paired with TAB_STRS by index: tab i's fragment receives TYPES[i] as its "type" argument, so
     * the two arrays must keep the same order and length.
     */
    private final String[] TYPES = {"2", "0", "1", "3"};
    private final Fragment[] fragments = new Fragment[TAB_STRS.length];

    private ExtendedCalendarView calendarView;

    public boolean isChefMenu = false;        // 是否从主管餐单界面跳转过来
    private View comment_View;
    private PopupWindow popupWindow;
    private TextView button_comment;
    private View ll_score;
    private TextView text_number;
    private TextView text_taste;
    private TextView text_hygiene;
    private TextView text_service;
    private View rootView;


    private View button_close;
    private View button_save;
    private EditText food_comment;
    /**
     * Row i is a rating category in the same order as textViews (0 hygiene, 1 taste, 2 service),
     * and column j is star number j+1; imageIds has the same 3x5 shape.
     */
    private ImageView[][] imageViews = new ImageView[3][5];
    private int[][] imageIds = {{R.id.image00, R.id.image01, R.id.image02, R.id.image03, R.id.image04},
            {R.id.image10, R.id.image11, R.id.image12, R.id.image13, R.id.image14},
            {R.id.image20, R.id.image21, R.id.image22, R.id.image23, R.id.image24,}};
    /**
     * Holds the user's own rating for each category as text; changeImage reads these to draw the
     * stars and updateFoodScore sends them.
     */
    private TextView[] textViews = new TextView[3];


    private FoodScoreBean foodScoreBean;
    /**
     * Starts as the current date and is replaced on each day click; both the score fetch and the
     * score save use it.
     */
    private String date = DateFormatUtil.getNowDateHString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_list);
        flagCount++;
        initIntent();
        initView();
        // Hides the score strip until a CommentHandlerEvent arrives with isover set.
        initData(false);
        // Registration comes after initView, so ll_score and the popup fields exist before onEvent
        // can run.
        EventBus.getDefault().register(this);   // 注册订阅者
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flagCount--;
        EventBus.getDefault().unregister(this);   // 解除注册
    }

    private void initIntent() {
        isChefMenu = getIntent().getBooleanExtra("isChefMenu", false);
    }

    private void initView() {
        rootView = findViewById(R.id.activity_menu_list);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("预约清单");
        // Outside the chef mode the title is replaced and two right-hand controls are added; the
        // text control opens another instance of this screen in chef mode, which builds
        // ChefMenuListFragment tabs and skips this block.
        if (!isChefMenu) {
            headerLayout.showTitle("示例食堂");
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.search_icon);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MenuListActivity.this, SearchFoodDataActivity.class);
                    startActivity(intent);
                }
            });
            headerLayout.getRightContainer().addView(imageView);
            TextView chefText = new TextView(this);
            chefText.setText("预约清单");
            chefText.setTextColor(getResources().getColor(R.color.white));
            chefText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MenuListActivity.this, MenuListActivity.class).putExtra("isChefMenu", true));
                }
            });
            headerLayout.getRightContainer().addView(chefText);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        for (int i = 0; i < TAB_STRS.length; i++) {
            if (isChefMenu) {
                fragments[i] = new ChefMenuListFragment();
            } else {
                fragments[i] = new MenuListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", TYPES[i]);
            fragments[i].setArguments(bundle);
        }
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, TAB_STRS);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all four fragments alive instead of recreating
        // them while the user swipes.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);

        calendarView = (ExtendedCalendarView) findViewById(R.id.calendarView);
        calendarView.setPreviousMonthButtonImageResource(R.drawable.to_left_arrow_blue);
        calendarView.setNextMonthButtonImageResource(R.drawable.to_right_arrow_blue);
        calendarView.setGesture(1);
        calendarView.setViewMode(1);
        calendarView.setOnDayClickListener(new ExtendedCalendarView.OnDayClickListener() {
            @Override
            public void onDayClicked(AdapterView adapter, View view, int position, long id, Day day) {
                // The date is stored before the event is posted, so a later fetch or save uses the
                // clicked day; the event carries the same string.
                date = Day.getDayString(day);               //更换当天日期
                EventBus.getDefault().post(new DateChangeEvent(Day.getDayString(day)));
            }
        });
        // Hides the calendar's own header row and adds a bottom margin under its first divider
        // line.
        findViewById(R.id.ll_head).setVisibility(View.GONE);
        View view_line = findViewById(R.id.extendedcalendar_line1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_line.getLayoutParams();
        params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.marginToCalendar));

        ll_score = findViewById(R.id.ll_score);
        text_number = (TextView) findViewById(R.id.text_number);
        text_taste = (TextView) findViewById(R.id.text_taste);
        text_hygiene = (TextView) findViewById(R.id.text_hygiene);
        text_service = (TextView) findViewById(R.id.text_service);
        button_comment = (TextView) findViewById(R.id.button_comment);
        button_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentView();
            }
        });
        initPopWindow();
    }

    /**
     * isover true shows the score strip and fetches the score; false hides the strip.
     */
    public void onEvent(CommentHandlerEvent event) {
        initData(event.isover);
    }

    private void initData(boolean isShowScore) {
        if (isShowScore) {
            ll_score.setVisibility(View.VISIBLE);
            getFoodScore();
        } else
            ll_score.setVisibility(View.GONE);
    }

    /**
     * 获取最新食堂评价的信息
     */
    private void getFoodScore() {
        LoginUser loginUser = App.ctx.getLoginUser();
        ActionRequestUtil.getFoodScore(loginUser.getUserId(), loginUser.getOrgNo(), date, FoodScoreBean.class,
                new ParseCallback<FoodScoreBean>() {
                    @Override
                    public void complete(Exception e, FoodScoreBean foodScoreBean1) {
                        // Success hands the bean to setData; on failure only the exception message
                        // is shown and the views keep their old values.
                        if (e == null)
                            setData(foodScoreBean1);
                        else
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setData(FoodScoreBean item) {
        // The response is accepted only when result equals "success"; a null bean or any other
        // result shows a toast and leaves the previous bean and fields untouched.
        if (item != null && "success".equals(item.result)) {         //判断是否服务器错误
            this.foodScoreBean = item;
            // For a number of 12 this shows " ( 12人 ) ".
            text_number.setText(" ( " + foodScoreBean.number + "人 ) ");
            text_taste.setText(foodScoreBean.taste);
            text_hygiene.setText(foodScoreBean.hygiene);
            text_service.setText(foodScoreBean.service);
            // Fills the popup with the user's earlier rating so it opens pre-set; changeImage then
            // redraws the stars to match.
            textViews[0].setText(foodScoreBean.user_hygiene);
            textViews[1].setText(foodScoreBean.user_taste);
            textViews[2].setText(foodScoreBean.user_service);
            food_comment.setText(foodScoreBean.comment);
            changeImage();
        } else {
            Toast.makeText(mActivity, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateFoodScore() {
        String text0 = textViews[0].getText().toString();
        String text1 = textViews[1].getText().toString();
        String text2 = textViews[2].getText().toString();
        String comment = food_comment.getText().toString();
        LoginUser loginUser = App.ctx.getLoginUser();

        // The ratings go out as taste (text1), hygiene (text0), service (text2), which differs
        // from the textViews index order, so keep this mapping when changing either side.
        ActionRequestUtil.updateFoodScore(loginUser.getUserId(), loginUser.getOrgNo(), date, text1, text0, text2, comment, String.class,
                new ParseCallback<String>() {
                    @Override
                    public void complete(Exception e, String s) {
                        if (e == null) {
                            // Success is judged by the raw response containing "success"; on
                            // success the popup closes and the score is fetched again so the strip
                            // shows the updated totals.
                            if (s.contains("success")) {
                                Toast.makeText(mActivity, "评价成功", Toast.LENGTH_SHORT).show();
                                popupWindow.dismiss();
                                getFoodScore();             //更新评价结果
                            } else
                                Toast.makeText(mActivity, "评价失败", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showCommentView() {
        // The popup is as large as the screen, so showing it at 0,0 covers the whole window.
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 初始化评价弹出popWindow
     */
    private void initPopWindow() {
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        comment_View = LayoutInflater.from(mActivity).inflate(R.layout.layout_food_comment, null);
        // The empty listener consumes taps inside the panel so they do not reach comment_View's
        // listener, which would close the popup.
        comment_View.findViewById(R.id.ll_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        button_close = comment_View.findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        button_save = comment_View.findViewById(R.id.button_save);
        button_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFoodScore();
            }
        });
        food_comment = (EditText) comment_View.findViewById(R.id.food_comment);
        textViews[0] = (TextView) comment_View.findViewById(R.id.text_user_hygiene);
        textViews[1] = (TextView) comment_View.findViewById(R.id.text_user_taste);
        textViews[2] = (TextView) comment_View.findViewById(R.id.text_user_service);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 5; j++) {
                imageViews[i][j] = (ImageView) comment_View.findViewById(imageIds[i][j]);
                final int finalI = i, finalJ = j;
                imageViews[i][j].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touching star j sets that row's rating to j+1; for example, touching the
                        // third star (j=2) in row 1 sets taste to "3" and fills its first three
                        // stars. Returning true consumes every touch event, so down, move and up
                        // each set the rating again.
                        textViews[finalI].setText((finalJ + 1) + "");
                        changeImage();
                        return true;
                    }
                });
            }
        popupWindow = new PopupWindow(comment_View, dm.widthPixels, dm.heightPixels);
        // A non-null background drawable is needed for setOutsideTouchable and the back key to
        // dismiss a PopupWindow on older Android releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Taps on the area around the panel reach this listener and close the popup without
        // saving.
        comment_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Redraws all three star rows from the rating texts: stars with index below the count are
     * filled and the rest are plain. For "4", stars 0 to 3 are filled and star 4 is plain. Empty
     * or non-numeric text leaves the count at 0, so every star is plain, and a count above 5 fills
     * all five.
     */
    private void changeImage() {
        for (int i = 0; i < 3; i++) {
            int count = 0;
            String text = textViews[i].getText().toString();
            try {
                count = Integer.valueOf(text);
            } catch (Exception e) {
            }
            for (int j = 0; j < 5; j++) {
                int imageId = R.drawable.icon_star_normal;
                if (j < count)
                    imageId = R.drawable.icon_star;
                imageViews[i][j].setImageResource(imageId);
            }
        }
    }
}
