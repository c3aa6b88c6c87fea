/*
 * Runs the launcher under zh resources, where the language flag is not EN, so first start shows a
 * terms dialog. Declining, by button or by back, finishes the screen and leaves the first-boot
 * flag unset. Accepting stores the flag as false and sends event type 0. A screen closed before
 * the splash ends shows no dialog.
 */
package com.gardavex.gooddays.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.dialog.TermsDialog;
import com.gardavex.gooddays.ui.activity.MainActivity;

import org.json.JSONObject;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A build whose language flag is not EN asks for the terms on first start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class HomeTermsTest extends HomeTestBase {

    @Test
    public void declineClosesTheAppAcceptRecordsFirstBoot() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("sharedPreferences", 0);
        MainActivity first = launch();
        // Confirms the qualifier reached the resources, since the terms appear only for a non-EN
        // flag.
        assertEquals("ZH", first.getString(R.string.current_language_flag));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsDialog && terms.isShowing());
        terms.findViewById(R.id.btn_cancel).performClick();
        assertTrue(first.isFinishing());
        assertTrue(prefs.getBoolean("is_first_boot", true));

        // A declined start leaves first start pending, so the next launch shows a new terms
        // dialog.
        MainActivity second = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != terms && again.isShowing());
        again.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isFinishing());
        assertFalse(prefs.getBoolean("is_first_boot", true));
        // Nothing is sent while the terms are declined; the first event arrives only after
        // accepting.
        idleUntil(() -> server.events.size() == 1);
        assertEquals(0, new JSONObject(server.events.get(0)).getInt("eventType"));
    }

    @Test
    public void backOnTheTermsDeclinesThem() {
        MainActivity main = launch();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(context.getSharedPreferences("sharedPreferences", 0).getBoolean("is_first_boot", true));
    }

    @Test
    public void screenClosedDuringTheSplashAsksNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        track(controller);
        controller.get().finish();
        controller.pause().stop().destroy();
        // 1500 ms is past the splash that launch() waits through, so any dialog the splash would
        // show is due by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
