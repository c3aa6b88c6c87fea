/*
 * Checks the launcher as a user first sees it. Stored days appear as home-list rows with their
 * counts and state colours, and the empty view shows when nothing is stored. The screen keeps a
 * single home fragment after it is recreated. On first start under the default English resources,
 * events go to the test event server without any terms dialog.
 */
package com.gardavex.gooddays.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.activity.MainActivity;
import com.gardavex.gooddays.widget.rectangle.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The launcher: splash, first-start events (English build) and the home list. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends HomeTestBase {

    @Test
    public void homeListShowsStoredDaysWithCountAndStateColour() {
        LocalDate today = LocalDate.now();
        store("Exam", today.minusDays(5), 0, 0);
        store("Trip", today.plusDays(10), 0, 1);
        store("Party", today, 0, 2);
        MainActivity main = launch();

        assertEquals(View.GONE, main.findViewById(R.id.ll_loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_item).getVisibility());
        RecyclerView list = main.findViewById(R.id.rv_items);
        // Counts carry no sign: five days ago shows 5, just as ten days ahead shows 10, and today
        // shows 0.
        int[] counts = {5, 10, 0};
        // The count's background tells the cases apart, with one colour each for past, future and
        // today.
        int[] colours = {R.color.beforeColor, R.color.afterColor, R.color.todayColor};
        String[] titles = {"Exam", "Trip", "Party"};
        for (int i = 0; i < 3; i++) {
            // Rows follow the stored sequence 0, 1, 2, which is also the order the days were
            // stored in here.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(((TextView) row.findViewById(R.id.item_title)).getText().toString().startsWith(titles[i]));
            TextView count = row.findViewById(R.id.item_day_count);
            assertEquals(String.valueOf(counts[i]), count.getText().toString());
            assertEquals(main.getColor(colours[i]), ((ColorDrawable) count.getBackground()).getColor());
        }
    }

    @Test
    public void recreatedScreenKeepsOneHomeList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        track(controller);
        // Recreating restores the activity's fragments; the count below fails if a second
        // HomeFragment is added beside the restored one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void emptyStoreShowsTheEmptyView() {
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_item).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void englishFirstStartSkipsTermsAndSendsEvent0ThenEvent1() throws Exception {
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // The default true would show if the flag had never been written, so false proves first
        // start was recorded.
        assertFalse(context.getSharedPreferences("sharedPreferences", 0).getBoolean("is_first_boot", true));
        // The event is sent off the main thread, so the test waits for the server to receive it.
        idleUntil(() -> server.events.size() == 1);
        assertEquals(0, new JSONObject(server.events.get(0)).getInt("eventType"));

        // A second launch, now past first start, is expected to send event type 1.
        launch();
        idleUntil(() -> server.events.size() == 2);
        assertEquals(1, new JSONObject(server.events.get(1)).getInt("eventType"));
    }
}
