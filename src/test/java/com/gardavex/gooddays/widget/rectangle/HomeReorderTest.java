/*
 * Stores days A, B and C, launches MainActivity, and calls the home fragment's drag callback
 * directly to move row 0 onto row 1. It then polls the database until the titles, read in stored
 * order, are B, A, C.
 */
package com.gardavex.gooddays.widget.rectangle;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Dragging a row of the home list writes the new order back as each day's sequence. */
@RunWith(RobolectricTestRunner.class)
public class HomeReorderTest extends HomeTestBase {

    /**
     * Returns every stored title in TargetDayBean's natural order, which is its compareTo. After
     * the drag, this order must read B, A, C.
     */
    private List<String> storedOrder() {
        List<TargetDayBean> days = dao().getAllDays();
        Collections.sort(days);
        List<String> order = new ArrayList<>();
        days.forEach(day -> order.add(day.getTitle()));
        return order;
    }

    @Test
    public void dragPersistsSequence() {
        store("A", LocalDate.now().plusDays(1), 0, 0);
        store("B", LocalDate.now().plusDays(2), 0, 1);
        store("C", LocalDate.now().plusDays(3), 0, 2);
        MainActivity main = launch();
        RecyclerView list = main.findViewById(R.id.rv_items);
        // The home fragment is taken to be the first fragment of the activity.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);

        // Drags the first row onto the second.
        home.dragCallback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // Polling, rather than one assert, lets a database write that lands after onMove returns
        // still count.
        idleUntil(() -> storedOrder().equals(List.of("B", "A", "C")));
    }
}
