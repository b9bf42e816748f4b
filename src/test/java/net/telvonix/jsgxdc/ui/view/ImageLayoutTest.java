/*
 * Drives ImageLayout, the grid of picked photos and files, through its life in a Robolectric
 * activity: opening the photo selector with a limit, taking its result, previewing an item and
 * uploading every entry to the upload action of the server field inherited from ScreenTestBase.
 * The second test feeds a server attachment through setDocs and follows a tap into FileCheck,
 * which downloads the file into its cache and opens it with a view intent. Both tests register
 * canned answers before a request and read the last recorded request afterwards.
 */
package net.telvonix.jsgxdc.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.TestServer;
import net.telvonix.jsgxdc.ui.ScreenTestBase;
import net.telvonix.jsgxdc.entity.AttachEntity;
import net.telvonix.jsgxdc.util.FileCheck;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImageLayoutTest extends ScreenTestBase {

    /**
     * TemporaryFolder gives each test fresh files on disk that are deleted afterwards, so the
     * layout reads and measures real files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picksPreviewsAndUploadsPhotosAndOtherFiles() throws Exception {
        File photo = folder.newFile("p.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes a genuine 40 by 30 JPEG so the photo entry points at decodable image data, unlike
        // the text file below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        File doc = folder.newFile("n.txt");
        out = new FileOutputStream(doc);
        out.write("abc".getBytes());
        out.close();

        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageLayout layout = new ImageLayout(activity);
        activity.setContentView(layout);
        // init receives the activity, and the take_photo click below starts the selector from it,
        // which is why the intent is read from the activity's shadow.
        layout.init(activity);
        layout.setImageLimit(3);
        layout.findViewById(R.id.take_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The limit set on the layout travels to the selector as the limit extra; 0 is only the
        // fallback when the extra is missing.
        assertEquals(3, pick.getIntExtra("limit", 0));
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        photos.add(new PhotoModel(photo.getPath(), true));
        // Feeds the selector's answer back by hand with REQUEST_IMAGE, RESULT_OK and a one-entry
        // photos list; addPicturePath then appends the text file, so the grid holds the photo at
        // position 0 and the file at position 1.
        layout.onActivityResult(ImageLayout.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        layout.addPicturePath(doc.getPath());

        GridView grid = (GridView) layout.findViewById(R.id.grid_photo);
        // Builds the row for position 1 straight from the adapter; clicking its image is expected
        // to start the preview at that same position.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));

        // The canned success body is what the listener must receive unchanged.
        server.answer("mobileUploadFileServlet", "{\"result\":\"success\"}");
        // A one-element array lets the anonymous listener store its result, since a lambda or
        // inner class can only capture effectively final locals.
        final String[] reply = new String[1];
        layout.upLoadImage("u1", "K9", "RMLIMMST", new ImageLayout.UploadResultListener() {
            @Override
            public void onResult(String result) {
                reply[0] = result;
            }
        });
        // The upload finishes asynchronously, so the test polls until the listener has fired.
        assertTrue(TestServer.waitUntil(() -> reply[0] != null));
        assertEquals("{\"result\":\"success\"}", reply[0]);
        JSONObject form = server.lastRequest("mobileUploadFileServlet").getJSONObject("form");
        JSONArray files = form.getJSONArray("upfile");
        // Two upfile entries, photo then text file in grid order; the file entry carries its bare
        // name and its size in bytes, 3 for abc.
        assertEquals(2, files.size());
        assertEquals("n.txt", files.getJSONObject(1).getString("file"));
        assertEquals(3, files.getJSONObject(1).getIntValue("size"));
        // keyNo and tabNam come from the upLoadImage arguments, while orgno is not an argument, so
        // the layout must add it on its own.
        assertEquals("K9", form.getString("keyNo"));
        assertEquals("RMLIMMST", form.getString("tabNam"));
        assertEquals("12", form.getString("orgno"));
    }

    @Test
    public void aServerAttachmentOpensThroughFileCheck() throws Exception {
        // The download answers with a short PDF header so the cached file can be compared with the
        // served bytes.
        server.answer("mobileDownloadFileServlet", "%PDF-1.4");
        Activity activity = Robolectric.setupActivity(Activity.class);
        ImageLayout layout = new ImageLayout(activity);
        AttachEntity doc = new AttachEntity();
        doc.fileno = "F1";
        doc.filename = "规程.pdf";
        doc.fileext = "pdf";
        ArrayList<AttachEntity> docs = new ArrayList<AttachEntity>();
        docs.add(doc);
        // setDocs puts the single attachment at grid position 0, whose icon click is expected to
        // start FileCheck with the file number in docStr.
        layout.setDocs(docs);
        GridView grid = (GridView) layout.findViewById(R.id.grid_photo);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.doc_item_icon).performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals("F1", check.getStringExtra("docStr"));

        // FileCheck is built from the captured intent, since Robolectric records started
        // activities instead of launching them.
        final FileCheck fileCheck = Robolectric.buildActivity(FileCheck.class, check).setup().get();
        assertTrue(TestServer.waitUntil(() -> shadowOf(fileCheck).peekNextStartedActivity() != null));
        Intent view = shadowOf(fileCheck).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A content scheme shows the file is handed to the viewer through a content URI, not a
        // file path.
        assertEquals("content", view.getData().getScheme());
        assertEquals("F1", server.lastRequest("mobileDownloadFileServlet").getJSONObject("query").getString("fileno"));
        // The download lands in FileCheck's cache directory under the attachment's filename and
        // holds exactly the served body.
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(new File(fileCheck.getCacheDir(), "规程.pdf").toPath()), "UTF-8"));
    }
}
