/*
 * Runs as a bare Activity whose only view is a centred status line. onCreate picks the address and
 * downloads it into the cache directory on a background thread, then returns to the UI thread to
 * open the file or show a failure text. The file is handed to a viewer through a FileProvider
 * content Uri with a read grant, and the activity finishes once a viewer starts.
 */
package net.telvonix.jsgxdc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads a server document (extra "url", or the attachment "docStr") under "filename" and
 * opens it with an app that views its type.
 */
public class FileCheck extends Activity {

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusText = new TextView(this);
        statusText.setGravity(Gravity.CENTER);
        setContentView(statusText);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // With no direct address, the extra is taken as an attachment number for the resumable
            // download servlet.
            url = UploadDownloadUtil.getDownloadFileUrl_breakPoint(getIntent().getStringExtra("docStr"));
        }
        String filename = getIntent().getStringExtra("filename");
        final File file = new File(getCacheDir(), TextUtils.isEmpty(filename) ? "file" : filename);
        statusText.setText("正在下载 " + file.getName());
        // The anonymous thread can only capture an effectively final variable, and url is
        // reassigned above.
        final String fileUrl = url;
        new Thread() {
            @Override
            public void run() {
                final boolean ok = download(fileUrl, file);
                // Views may only be touched on the UI thread, so the result is posted back before
                // open or setText runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            open(file);
                        } else {
                            statusText.setText("文件下载失败");
                        }
                    }
                });
            }
        }.start();
    }

    private static boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 counts as a failure before anything is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void open(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileExtUtil.getExt(file.getName()).toLowerCase(Locale.ROOT));
        // The authority must match a FileProvider declared as <package>.fileprovider whose paths
        // include the cache directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
            // Finishes only after a viewer started; otherwise the activity stays to show the
            // message.
            finish();
        } catch (ActivityNotFoundException e) {
            statusText.setText("没有可打开 " + file.getName() + " 的应用");
        }
    }
}
