/*
 * Keeps one instance bound to the application context. On API 25 and later, updateShortcut
 * replaces the app's dynamic shortcuts with a single one that opens the launcher activity.
 * getInstance must run before updateShortcut, which does nothing on older systems or when the
 * package has no launch intent.
 */
package net.telvonix.jsgxdc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.Collections;

/**
 * Shows a count on the launcher: the app's shortcut with the given id is labelled 消息(n).
 */
public class AppShortCutCount {

    private static AppShortCutCount instance;
    private Context context;

    private AppShortCutCount(Context context) {
        // Holding the application context rather than the caller's keeps the singleton from
        // retaining an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppShortCutCount getInstance(Context context) {
        if (instance == null) {
            instance = new AppShortCutCount(context);
        }
        return instance;
    }

    public void updateShortcut(String id, int count) {
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, id)
                .setShortLabel(count > 0 ? "消息(" + count + ")" : "消息")
                .setIntent(intent.setAction(Intent.ACTION_MAIN))
                .build();
        // setDynamicShortcuts replaces all dynamic shortcuts, so any shortcut with another id that
        // was set earlier is removed.
        context.getSystemService(ShortcutManager.class).setDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
