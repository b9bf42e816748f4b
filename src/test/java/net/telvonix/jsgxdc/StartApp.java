/*
 * Robolectric test that launches the app against a local StubServer and records what the first
 * screen shows. It starts TestServer and registers every .json file in stubs/server/data as the
 * answer for the request named after that file. It then sets up and shows MainActivity, runs the
 * main looper, prints the visible texts and draws the decor view into target/start.png. The server
 * is stopped in the finally block, even when a step throws.
 */
package net.telvonix.jsgxdc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.telvonix.jsgxdc.ui.MainActivity;

/**
 * The host's part of the start (README): starts the server stand-in on 127.0.0.1 serving the
 * files of stubs/server/data, writes the settings a sign-in would leave, launches MainActivity, prints the
 * texts on screen and saves target/start.png. Run by `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer server = TestServer.start();
        try {
            // The request name is the file name without ".json": getMobileMenu.json answers
            // getMobileMenu, and files of other types are ignored.
            for (File file : new File("stubs/server/data").listFiles()) {
                if (file.getName().endsWith(".json")) {
                    server.answer(file.getName().replace(".json", ""),
                            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            }
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
            Activity activity = controller.get();
            // The condition never holds, so this always runs the main looper for the full 5
            // seconds, which gives server replies time to arrive and be shown.
            TestServer.waitUntil(() -> false);
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the size of the decor view as laid out by visible(); PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE together with its
     * whole subtree. It prints each non-empty TextView text, and buttons and edit fields count
     * because they subclass TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
