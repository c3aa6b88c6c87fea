/*
 * Starts MoreActivity with or without a "fragment" extra and checks what it hosts. With no extra
 * it shows a menu page whose guide row starts GuideActivity. The value "guide" hosts a guide that
 * finishes the activity on the sixth Next click. The value "other" leaves the fragment container
 * with no children. Each test goes through open, which builds the activity to its resumed state
 * and drains the main looper before any view is looked up.
 */
package com.gardavex.gooddays.otherscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.activity.GuideActivity;
import com.gardavex.gooddays.ui.more.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's more screen: the menu page, the guide, or nothing. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends HomeTestBase {

    private MoreActivity open(String fragment) {
        Intent intent = new Intent(context, MoreActivity.class);
        // A null argument leaves the key out of the intent altogether, so the first test sees an
        // intent with no extras rather than one holding a null value.
        if (fragment != null) {
            intent.putExtra("fragment", fragment);
        }
        MoreActivity more = track(Robolectric.buildActivity(MoreActivity.class, intent).setup());
        // Draining the main looper runs work posted during setup, such as a fragment commit, so
        // the views the tests look up are already attached.
        shadowOf(Looper.getMainLooper()).idle();
        return more;
    }

    @Test
    public void withoutExtrasShowsTheMenuPage() {
        MoreActivity more = open(null);
        more.findViewById(R.id.rl_guide).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideClosesTheScreenWhenDone() {
        MoreActivity more = open("guide");
        // The first five Next clicks must leave the activity open. The looper is idled after each
        // one so a page change finishes before the next click.
        for (int page = 0; page < 5; page++) {
            more.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(more.isFinishing());
        }
        // The sixth click is checked with no idle in between, so the guide must mark the activity
        // finishing within the click itself.
        more.findViewById(R.id.btn_next).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void otherValueLeavesItEmpty() {
        MoreActivity more = open("other");
        // A child count of zero means no fragment view was put into the container for this value.
        assertEquals(0, ((ViewGroup) more.findViewById(R.id.fragment_container)).getChildCount());
    }
}
