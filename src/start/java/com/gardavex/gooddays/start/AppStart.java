/*
 * Runs one Robolectric test, either under JUnit or from main. Before the activity is built, the
 * test points the app at a local event server by writing its address into shared preferences. It
 * then idles the main looper, waits a bounded real time for an event, walks the visible view tree
 * for text and draws the decor view into a bitmap.
 */
package com.gardavex.gooddays.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavex.gooddays.stub.EventServer;
import com.gardavex.gooddays.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start on this machine (not a test): boots the real app in Robolectric — the
 * Application named in the manifest, then the launcher activity — with the event server
 * replacement on loopback, lets the splash pass, prints the texts on the screen and writes a PNG
 * of it to target/start.png. Run by `mvn -B -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Runs the test class without a build tool. Each failure's stack trace goes to stderr.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        try (EventServer server = EventServer.start()) {
            // commit() writes synchronously, so the address is stored before MainActivity is built
            // below.
            RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                    .edit().putString("event_server", server.url()).commit();
            MainActivity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Advances the main looper's clock by two seconds, running each task posted to fall
            // due within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            // Waits in real time for up to 50 rounds of 100 ms (5 s), stopping at the first event
            // received. If none arrives, the run still goes on and prints an empty list.
            for (int i = 0; i < 50 && server.events.isEmpty(); i++) {
                Thread.sleep(100);
            }
            View root = shown.getWindow().getDecorView();
            System.out.println("== screen texts");
            printTexts(root);
            System.out.println("== events received: " + server.events);
            // Math.max keeps each side at least 1, because a bitmap with width or height 0 cannot
            // be created. A 0×0 decor view gives a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create the target directory, so it must already exist or
            // this throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen written to target/start.png");
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone ends the walk for its whole subtree, so no text inside
        // it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, so texts print in layout order.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
