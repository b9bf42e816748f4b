/*
 * Drives the food-ordering screens through Robolectric against a scripted server. Each test
 * registers canned JSON replies by request name, launches an activity, waits for the asynchronous
 * load to reach the views, then clicks widgets and inspects the last request the app sent. MENU is
 * a shared template whose single %s fills the isover flag: "0" gives the open ordering state, and
 * "1" the finished state with likes and ratings. Most tests reach the first meal tab through
 * breakfast, which waits for the activity's four fragments before handing back the first one's
 * view.
 */
package net.telvonix.jsgxdc.ui.food;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.util.DateUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoodTest extends ScreenTestBase {

    /**
     * The menu has two groups. Set-meal group M1 (type "0", price 12) holds dish S1, and group M2
     * (type "1") holds dish S2 at 8.5. S1 has subscribe "3" and S2 has subscribe "0", which the
     * chef test relies on.
     */
    private static final String MENU = "{\"result\":\"success\",\"isover\":\"%s\",\"couldorder\":\"1\",\"rows\":["
            + "{\"title\":\"套餐\",\"pkvalue\":\"M1\",\"type\":\"0\",\"price\":\"12\",\"subrows\":[{\"name\":\"A餐\",\"pkvalue\":\"S1\","
            + "\"price\":\"12\",\"img\":\"/a.jpg\",\"like\":\"1\",\"unlike\":\"0\",\"status\":\"0\",\"subscribe\":\"3\"}]},"
            + "{\"title\":\"热菜\",\"pkvalue\":\"M2\",\"type\":\"1\",\"subrows\":[{\"name\":\"宫保鸡丁\",\"pkvalue\":\"S2\","
            + "\"price\":\"8.5\",\"img\":\"/b.jpg\",\"like\":\"2\",\"unlike\":\"1\",\"status\":\"0\",\"subscribe\":\"0\"}]}]}";

    /**
     * The view of the first meal tab (早餐).
     */
    private static View breakfast(MenuListActivity activity) {
        // Fragments are attached after launch, so indexing before all four exist could pick the
        // wrong tab or fail. The wait assumes exactly four tabs.
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        return fragment.getView();
    }

    @Test
    public void bookedDishesFillTheCartAndBookingSendsIt() {
        server.answer("getMenuList", String.format(MENU, "0"));
        // The earlier booking holds one S2, so the cart only reaches count 1 and ¥ 8.5 once this
        // reply is applied; that is why the first price check polls.
        server.answer("getFoodData", "{\"result\":\"success\",\"rows\":[{\"number\":\"1\",\"type\":\"1\",\"pkvalue\":\"S2\"}]}");
        server.answer("saveFoodData", "{\"result\":\"success\"}");
        MenuListActivity activity = launch(MenuListActivity.class);
        View tab = breakfast(activity);
        assertTrue(TestServer.waitUntil(() -> "¥ 8.5".equals(text(tab, R.id.text_sum_price))));
        assertEquals("1", text(tab, R.id.text_sum_count));

        ListView dishes = (ListView) tab.findViewById(R.id.rightList);
        // Row 0 of the dish list is S1 in set-meal group M1. Adding it takes the totals to 12 +
        // 8.5 = 20.5 and 1 + 1 = 2.
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.tc_image_add).performClick();
        assertEquals("¥ 20.5", text(tab, R.id.text_sum_price));
        assertEquals("2", text(tab, R.id.text_sum_count));

        tab.findViewById(R.id.button_book).performClick();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("saveFoodData") != null));
        JSONObject form = server.lastRequest("saveFoodData").getJSONObject("form");
        assertEquals("2", form.getString("mealtype"));
        // The set meal is booked under its group key M1 with type "0", not under S1, while the
        // ordinary dish keeps its own key S2 and type "1". Parsing and re-serializing the json
        // field makes the comparison go through fastjson's output rather than the app's raw
        // string.
        assertEquals("{\"data\":[{\"number\":\"1\",\"pkvalue\":\"M1\",\"type\":\"0\"},{\"number\":\"1\",\"pkvalue\":\"S2\",\"type\":\"1\"}]}",
                JSONObject.parseObject(form.getString("json")).toJSONString());
    }

    @Test
    public void cartButtonsChangeTheBooking() {
        // S2's price becomes 1.1 because 3 × 1.1 in double arithmetic is 3.3000000000000003. The
        // "¥ 3.3" checks therefore confirm the totals are not shown as the raw double.
        server.answer("getMenuList", String.format(MENU, "0").replace("\"8.5\"", "\"1.1\""));
        server.answer("getFoodData", "{\"result\":\"success\",\"rows\":[{\"number\":\"1\",\"type\":\"0\",\"pkvalue\":\"M1\"},"
                + "{\"number\":\"1\",\"type\":\"1\",\"pkvalue\":\"S2\"}]}");
        server.answer("saveFoodData", "{\"result\":\"success\"}");
        View tab = breakfast(launch(MenuListActivity.class));
        // Both M1 and S2 start booked once, so the cart holds two rows and the count reaches 2
        // after loading.
        assertTrue(TestServer.waitUntil(() -> "2".equals(text(tab, R.id.text_sum_count))));

        ListView cart = (ListView) tab.findViewById(R.id.carListView);
        // Cart row 1 is S2 and row 0 is M1. Two adds raise S2 to 3 and one remove drops M1 to
        // zero, giving count 3 and 3 × 1.1 = ¥ 3.3.
        cart.getAdapter().getView(1, null, cart).findViewById(R.id.image_add).performClick();
        cart.getAdapter().getView(1, null, cart).findViewById(R.id.image_add).performClick();
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.image_remove).performClick();
        assertEquals("3", text(tab, R.id.text_sum_count));
        assertEquals("¥ 3.3", text(tab, R.id.text_sum_price));
        // Once M1 reaches zero it leaves the cart, so row 0 is now S2, and its line price is
        // quantity times unit price.
        assertEquals("¥ 3.3", text(cart.getAdapter().getView(0, null, cart), R.id.text_price));

        tab.findViewById(R.id.button_book).performClick();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("saveFoodData") != null));
        // Only S2 remains in the saved booking; the emptied set meal is not sent with number "0".
        assertEquals("{\"data\":[{\"number\":\"3\",\"pkvalue\":\"S2\",\"type\":\"1\"}]}",
                JSONObject.parseObject(server.lastRequest("saveFoodData").getJSONObject("form").getString("json")).toJSONString());
    }

    @Test
    public void aLikeIsSentAndCountedOnce() {
        // isover "1" puts the menu in its finished state, where the like counter on each dish can
        // be tapped.
        server.answer("getMenuList", String.format(MENU, "1"));
        server.answer("updateFoodLikeStatus", "{\"result\":\"success\"}");
        MenuListActivity activity = launch(MenuListActivity.class);
        View tab = breakfast(activity);
        ListView dishes = (ListView) tab.findViewById(R.id.rightList);
        assertTrue(TestServer.waitUntil(() -> dishes.getAdapter().getCount() == 2));
        // Row 1 is S2, whose like count starts at 2, so one accepted like must show 3.
        dishes.getAdapter().getView(1, null, dishes).findViewById(R.id.text_like).performClick();
        assertTrue(TestServer.waitUntil(() -> "3".equals(text(dishes.getAdapter().getView(1, null, dishes), R.id.text_like))));
        assertEquals("S2", server.lastRequest("updateFoodLikeStatus").getJSONObject("form").getString("pkvalue"));
        assertEquals("1", server.lastRequest("updateFoodLikeStatus").getJSONObject("form").getString("status"));
    }

    @Test
    public void finishedMealShowsScoresAndSendsTheRating() {
        server.answer("getMenuList", String.format(MENU, "1"));
        // Overall scores and the user's own earlier scores arrive together. text_taste shows the
        // overall 4.5, while the rating panel is preloaded with user_taste 4, user_hygiene 3 and
        // the comment.
        server.answer("getFoodScore", "{\"result\":\"success\",\"number\":\"3\",\"taste\":\"4.5\",\"hygiene\":\"4\",\"service\":\"5\","
                + "\"user_taste\":\"4\",\"user_hygiene\":\"3\",\"user_service\":\"5\",\"comment\":\"好\"}");
        server.answer("updateFoodScore", "{\"result\":\"success\"}");
        MenuListActivity activity = launch(MenuListActivity.class);
        assertTrue(TestServer.waitUntil(() -> "4.5".equals(text(activity, R.id.text_taste))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_score).getVisibility());

        activity.findViewById(R.id.button_comment).performClick();
        View panel = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The obtained event has action 0, which is MotionEvent.ACTION_DOWN. The test expects this
        // touch on image11 to set the taste score to 2, while the untouched hygiene score and
        // comment keep their preloaded values.
        panel.findViewById(R.id.image11).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        panel.findViewById(R.id.button_save).performClick();
        assertTrue(TestServer.waitUntil(() -> server.lastRequest("updateFoodScore") != null));
        JSONObject form = server.lastRequest("updateFoodScore").getJSONObject("form");
        assertEquals("2", form.getString("user_taste"));
        assertEquals("3", form.getString("user_hygiene"));
        assertEquals("好", form.getString("comment"));
    }

    @Test
    public void chefViewListsOnlyBookedDishes() {
        server.answer("getMenuList", String.format(MENU, "0"));
        MenuListActivity menu = launch(MenuListActivity.class);
        View chefEntry = menu.findViewById(R.id.header_right_container);
        // The chef entry is taken as the last child of the header's right container.
        chefEntry = ((android.view.ViewGroup) chefEntry).getChildAt(((android.view.ViewGroup) chefEntry).getChildCount() - 1);
        chefEntry.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isChefMenu", false));

        // Relaunching with the captured intent carries isChefMenu into a fresh activity.
        MenuListActivity chef = launch(MenuListActivity.class, intent);
        ListView booked = (ListView) breakfast(chef).findViewById(R.id.rightList);
        // Only S1 has a nonzero subscribe count, so the chef list holds one row, labelled with the
        // dish name followed by its group title in full-width brackets.
        assertTrue(TestServer.waitUntil(() -> booked.getAdapter().getCount() == 1));
        assertEquals("A餐（套餐）", text(booked.getAdapter().getView(0, null, booked), android.R.id.text1));
    }

    @Test
    public void orderHistoryListsEachMealWithItsDishes() {
        server.answer("searchFoodData", "{\"result\":\"success\",\"total\":\"20.5\",\"rows\":[{\"date\":\"2026-01-01\",\"mealtype\":\"午餐\","
                + "\"total\":\"20.5\",\"detail\":[{\"name\":\"A餐\",\"number\":\"1\",\"price\":\"12\"},{\"name\":\"宫保鸡丁\",\"number\":\"1\",\"price\":\"8.5\"}]}]}");
        SearchFoodDataActivity activity = launch(SearchFoodDataActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.searchfooddata_list);
        // One meal with two dishes yields three list rows, 1 + 2.
        assertEquals(3, rows(list, 3).getCount());
        assertEquals("¥ 20.5", text(activity, R.id.searchfooddata_price));
        assertEquals(DateUtil.getDay(0), server.lastRequest("searchFoodData").getJSONObject("form").getString("startdate"));
    }
}
