/*
 * Shows a cached copy of a remote picture straight away, taken from a static memory cache or else
 * from the file named in the constructor inside the app's cache folder. It then downloads the
 * picture again on a background thread every time, stores it in both caches and posts it to the
 * ImageView. Each instance owns one file, so every URL loaded through the same instance overwrites
 * that file.
 */
package net.telvonix.jsgxdc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one remote picture into an ImageView, kept in memory and in the cache folder "name", so
 * that it shows at once next time, even offline.
 */
public class SinglePictureLru {

    /**
     * Shared by all instances and limited to 4 entries, because sizeOf is not overridden and so
     * each bitmap counts as one.
     */
    private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4);
    private final File file;

    public SinglePictureLru(Context context, String name) {
        file = new File(context.getCacheDir(), name);
    }

    public void loadBitmaps(final ImageView imageView, final String url) {
        Bitmap bitmap = memory.get(url);
        if (bitmap == null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    final Bitmap loaded = BitmapFactory.decodeStream(in);
                    in.close();
                    // A body that does not decode to a bitmap leaves both caches and the shown
                    // image as they were.
                    if (loaded == null) {
                        return;
                    }
                    memory.put(url, loaded);
                    FileOutputStream out = new FileOutputStream(file);
                    loaded.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // The view is updated through post because views may only be changed on the
                    // main thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(loaded);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
