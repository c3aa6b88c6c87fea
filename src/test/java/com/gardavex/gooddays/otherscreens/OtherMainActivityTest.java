/*
 * Covers MainActivity's start-up branches. With exact alarms disallowed, a dialog appears whose
 * confirm button starts the exact-alarm settings action. With them allowed, no dialog appears and
 * an alarm is scheduled. Widget extras make the activity forward them to WidgetEditActivity and
 * finish. With a stored day, the home list fills once the loading cover has faded. start builds
 * the activity through setup and idles the main looper, so each test sees the state after all
 * immediately posted work.
 */
package com.gardavex.gooddays.otherscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** The other version's entry screen: exact-alarm prompt, widget deep link, home list. */
@RunWith(RobolectricTestRunner.class)
public class OtherMainActivityTest extends HomeTestBase {

    private MainActivity start(Intent intent) {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void alarmsNotAllowedPromptsAndConfirmOpensSettings() {
        // The shadow's permission flag is static and is set before start, so the check made while
        // the activity is created already sees it.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity main = start(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void alarmsAllowedArmsTheAlarmWithoutPrompt() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity main = start(null);
        // Null from getLatestDialog means no dialog was shown at all during this start.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(main.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void widgetExtrasForwardToEditorAndClose() {
        Intent intent = new Intent(context, MainActivity.class).putExtra("widgetID", 7).putExtra("widgetType", 3);
        MainActivity main = start(intent);
        Intent forwarded = shadowOf(main).getNextStartedActivity();
        assertEquals("com.gardavex.gooddays.ui.widget.WidgetEditActivity", forwarded.getComponent().getClassName());
        assertEquals(7, forwarded.getIntExtra("widgetID", -1));
        assertEquals(3, forwarded.getIntExtra("widgetType", -1));
        // The activity is expected to finish after forwarding instead of going on to show the home
        // screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListShowsAfterCoverFades() {
        store("Trip", LocalDate.now().plusDays(2), 0, 0);
        MainActivity main = start(null);
        View cover = main.findViewById(R.id.ll_loading);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // idleFor advances the looper's clock by 1600 ms. The cover is visible straight after
        // setup, and after this it must be gone with the container at full alpha (zero tolerance),
        // so the whole fade has to complete within 1.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(1f, main.findViewById(R.id.fragment_container).getAlpha(), 0f);
        RecyclerView list = main.findViewById(R.id.rv_items);
        // The list fills after the fade. idleUntil keeps idling until exactly one row, the stored
        // "Trip" day, is bound.
        idleUntil(() -> list.getChildCount() == 1);
    }
}
