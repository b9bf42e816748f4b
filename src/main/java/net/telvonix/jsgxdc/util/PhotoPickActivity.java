/*
 * Acts as a go-between with no view. It starts the selector once, then turns the returned
 * PhotoModel list into plain paths and finishes, whatever the result.
 */
package net.telvonix.jsgxdc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;

/**
 * Picks up to "CANCHOOSE" photos through the photo selector and returns their paths as
 * "PHOTOES", with the caller's "POSITION" handed back.
 */
public class PhotoPickActivity extends Activity {

    private static final int REQUEST_SELECT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the selector only on first creation, so a recreated activity waits for the
        // pending result instead of starting a second selector.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            // Defaults to one photo when the caller gives no limit.
            intent.putExtra("limit", getIntent().getIntExtra("CANCHOOSE", 1));
            startActivityForResult(intent, REQUEST_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = new ArrayList<String>();
            for (PhotoModel model : (ArrayList<PhotoModel>) data.getSerializableExtra("photos")) {
                paths.add(model.getOriginalPath());
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("PHOTOES", paths);
            // POSITION is echoed from the starting intent, 0 when absent.
            result.putExtra("POSITION", getIntent().getIntExtra("POSITION", 0));
            setResult(RESULT_OK, result);
        }
        // On cancel no result is set, so the caller receives RESULT_CANCELED.
        finish();
    }
}
