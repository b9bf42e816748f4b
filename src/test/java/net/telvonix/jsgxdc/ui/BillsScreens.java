/*
 * Test helpers that read a screen as text. texts walks the decor view depth first, skips subtrees
 * that are not VISIBLE and collects every TextView text, empty ones included. For an AdapterView,
 * each row is built from the adapter instead of reading the view's children. shows matches a
 * substring against those texts, and choose clicks an entry of the newest pop-up list by its exact
 * label.
 */
package net.telvonix.jsgxdc.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * What a screen of the bills area shows: every text of its views, list rows included.
 */
public class BillsScreens {

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        for (String shown : texts(activity)) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    /** Picks the item with this text in the latest pop-up list. */
    public static void choose(String label) {
        // The pop-up's content view must be a ListView. Its items are compared with equals, so the
        // adapter must hold the label strings themselves; if nothing matches, an AssertionError
        // naming the label is thrown.
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // getView with a null convertView builds a fresh row for every position, so rows
                // that are off screen are read too. In this branch the list's own child views are
                // not visited.
                collect(list.getAdapter().getView(i, null, (ViewGroup) list), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
