/*
 * Tests the local file picker screen on a temporary folder holding a.pdf, b.doc and a folder sub.
 * Tapping a folder starts a new picker on its path. Tapping a file ticks it, and OK returns the
 * ticked files as AttachEntity entries. Select-all returns every file of the folder, but not the
 * subfolder. Results are read from the activity's result code and intent.
 */
package net.telvonix.jsgxdc.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.entity.AttachEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFileChooseSurveyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fresh temporary folder per test gets two files and one subfolder, and the screen opens on
     * its root through the localfilepath extra.
     */
    private LocalFileChooseSurveyActivity open() throws Exception {
        folder.newFile("a.pdf");
        folder.newFile("b.doc");
        folder.newFolder("sub");
        Intent intent = new Intent().putExtra("localfilepath", folder.getRoot().getPath());
        return Robolectric.buildActivity(LocalFileChooseSurveyActivity.class, intent).setup().get();
    }

    /**
     * Fails unless the screen set RESULT_OK, then returns the list stored under the "AttachEntity"
     * extra.
     */
    private static ArrayList<AttachEntity> result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getExtras().getParcelableArrayList("AttachEntity");
    }

    @Test
    public void okReturnsTheTickedFileAndAFolderOpensItsOwnList() throws Exception {
        LocalFileChooseSurveyActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.localfilechoosesurvey_listview);
        int pdf = -1, sub = -1;
        // Positions are found by filename, since the test does not rely on the list's order.
        for (int i = 0; i < list.getCount(); i++) {
            Object name = ((net.telvonix.jsgxdc.entity.FileEntity) list.getItemAtPosition(i)).filename;
            if ("a.pdf".equals(name)) pdf = i;
            if ("sub".equals(name)) sub = i;
        }
        // A folder click starts another picker, passing the folder's full path as localfilepath.
        list.performItemClick(null, sub, sub);
        assertEquals(new File(folder.getRoot(), "sub").getPath(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("localfilepath"));

        list.performItemClick(null, pdf, pdf);
        activity.findViewById(R.id.localfilechoosesurvey_ok).performClick();
        ArrayList<AttachEntity> files = result(activity);
        assertEquals(1, files.size());
        // fileext is expected without the leading dot, and filepath is the file's full path.
        assertEquals("pdf", files.get(0).fileext);
        assertEquals(new File(folder.getRoot(), "a.pdf").getPath(), files.get(0).filepath);
    }

    @Test
    public void selectAllReturnsEveryFileOfTheFolder() throws Exception {
        LocalFileChooseSurveyActivity activity = open();
        activity.findViewById(R.id.localfilechoosesurvey_all).performClick();
        // 2 counts a.pdf and b.doc; the subfolder sub is not returned.
        assertEquals(2, result(activity).size());
    }
}
