/*
 * Tests the standard-operation screens. One is a list that pages through tickets and opens one;
 * the other is a detail screen whose steps take photos that are uploaded on submit. Requests are
 * matched by name on the scripted server, and the asked helper scans every recorded request for a
 * given page number. Photo picking is faked by answering the started picker with a result carrying
 * a PhotoModel for a small temporary file.
 */
package net.telvonix.jsgxdc.ui.mobilework;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static net.telvonix.jsgxdc.ui.BillsScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MobileWorkJobsTest extends ScreenTestBase {

    @Test
    public void listShowsTheTicketsAndOpensOne() {
        server.answer("getStandardOperList", "{\"result\":\"success\",\"total\":1,\"rows\":[{\"name\":\"1号机启动\",\"limits\":\"全厂\",\"pkvalue\":\"M1\"}]}");
        MobileWorkListActivity activity = Robolectric.buildActivity(MobileWorkListActivity.class).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "1号机启动")));
        ((ListView) activity.findViewById(R.id.run_mode_listview)).performItemClick(null, 1, 0);
        // Item position 1 maps to the first ticket, M1, passed on as pkvalue.
        assertEquals("M1", shadowOf(activity).getNextStartedActivity().getStringExtra("pkvalue"));
    }

    @Test
    public void detailShowsTheStepsAndUploadsEachPickedPhotoOnce() throws Exception {
        server.answer("getStandardOperInfo", "{\"result\":\"success\",\"identity\":\"LP-01\",\"name\":\"电气\",\"ticketname\":\"1号机启动\","
                + "\"rows\":[{\"explain\":\"核对设备名称\",\"mxno\":\"MX1\"}]}");
        server.answer("mobileUploadFileServlet", "{\"result\":\"success\"}");
        MobileWorkDetailActivity activity = Robolectric.buildActivity(MobileWorkDetailActivity.class,
                new Intent().putExtra("pkvalue", "M1")).setup().get();
        assertTrue(TestServer.waitUntil(() -> shows(activity, "核对设备名称")));
        assertTrue(shows(activity, "LP-01"));

        ListView list = (ListView) activity.findViewById(R.id.home_list);
        // Row 1 holds step MX1; its take_photo button sits inside the row's attach view.
        list.getAdapter().getView(1, null, list).findViewById(R.id.attach).findViewById(R.id.take_photo).performClick();
        File photo = File.createTempFile("step", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(photo.getPath(), true));
        // The started picker intent is answered with RESULT_OK and a list of one PhotoModel, as
        // the picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", photos));

        activity.findViewById(R.id.right_sure_text).performClick();
        assertTrue(TestServer.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject upload = server.lastRequest("mobileUploadFileServlet").getJSONObject("form");
        // The upload is keyed by the step's mxno MX1 under table name SFBZZYPJLIN.
        assertEquals("MX1", upload.getString("keyNo"));
        assertEquals("SFBZZYPJLIN", upload.getString("tabNam"));

        // Clearing toasts makes the next wait see a fresh "提交成功" instead of the one from the first
        // submit.
        ShadowToast.reset();
        activity.findViewById(R.id.right_sure_text).performClick();
        assertTrue(TestServer.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        long uploads = server.requests().stream().filter(r -> "mobileUploadFileServlet".equals(r.getString("name"))).count();
        // A second submit still succeeds but sends no new upload, so a photo already uploaded is
        // not sent again.
        assertEquals(1, uploads);
    }

    @Test
    public void loadMoreWorksMoreThanOnce() {
        // A total of 45 with one row per answer leaves later pages to fetch, so the footer keeps
        // requesting more.
        server.answer("getStandardOperList", "{\"result\":\"success\",\"total\":45,\"rows\":[{\"name\":\"1号机启动\",\"limits\":\"全厂\",\"pkvalue\":\"M1\"}]}");
        MobileWorkListActivity activity = Robolectric.buildActivity(MobileWorkListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.run_mode_listview);
        rows(list, 1);
        activity.findViewById(R.id.xlistview_footer_text).performClick();
        assertTrue(TestServer.waitUntil(() -> asked("2")));
        // After page 2 the list holds two rows, and the footer must still request page 3.
        rows(list, 2);
        activity.findViewById(R.id.xlistview_footer_text).performClick();
        assertTrue(TestServer.waitUntil(() -> asked("3")));
    }

    /**
     * Checks all recorded requests, not only the last, so a page request is found even if another
     * request followed it.
     */
    private boolean asked(String page) {
        return server.requests().stream().anyMatch(r -> "getStandardOperList".equals(r.getString("name"))
                && page.equals(r.getJSONObject("form").getString("page")));
    }
}
