/*
 * Drives the day editor from the home screen end to end. A click on the add card or on a list row
 * yields an intent, which is replayed into a real editor activity. The helpers then press its date
 * picker dialog, repeat drop-down and save or delete buttons. After each save the tests read the
 * database through dao() and wait for the home list, which refreshes off the main thread, before
 * checking its rows. row() reads view holders by adapter position, so it relies on launch() or
 * idleUntil having laid out the stored rows first.
 */
package com.gardavex.gooddays.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.dialog.MessageDialog;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.ui.activity.MainActivity;
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView;
import com.gardavex.gooddays.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Adding, editing and deleting a day from the home list, through the day editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeDayEditTest extends HomeTestBase {

    /** Opens the editor the way the home screen does: the add card, or a tap on a row. */
    private ItemSettingActivity open(MainActivity main, View clicked) {
        // The click's listener only asks to start the editor; Robolectric records that intent
        // instead of launching it, so it is taken here and replayed.
        clicked.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Building from that intent gives the editor the same extras the home screen sent; track()
        // lets the shared teardown destroy it.
        ItemSettingActivity editor = track(Robolectric.buildActivity(ItemSettingActivity.class, intent).setup());
        // Runs the editor's queued main-thread work so its fields are filled before a test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static View row(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_items);
        // findViewHolderForAdapterPosition gives null for a position not yet laid out, so callers
        // wait for the list's children before asking for a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a day in the editor's date picker, in Gregorian or lunar mode, and confirms. */
    private static void pickDate(ItemSettingActivity editor, LocalDate date, boolean lunar) {
        editor.findViewById(R.id.edt_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        if (lunar) {
            // The lunar button is pressed before init so the picker is already in lunar mode when
            // the date is set.
            picker.findViewById(R.id.btn_lunar).performClick();
        }
        ((GregorianLunarCalendarView) picker.findViewById(R.id.glv_picker)).init(date, !lunar);
        // Confirming writes the chosen date into the editor's date field and updates its day
        // count.
        picker.findViewById(R.id.btn_confirm).performClick();
    }

    private static void save(ItemSettingActivity editor) {
        editor.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(ItemSettingActivity editor, int id) {
        // The decor view is the window's root, so the lookup covers the whole editor screen.
        return text(editor.getWindow().getDecorView(), id);
    }

    @Test
    public void addDayWithEachRepeatChoiceShowsInHomeList() {
        MainActivity main = launch();
        LocalDate date = LocalDate.now().plusDays(40);
        // Expected stored repeat type for each drop-down position in turn: position 1 stores 3,
        // position 2 stores 1 and position 3 stores 2.
        int[] codes = {0, 3, 1, 2};
        for (int choice = 0; choice < 4; choice++) {
            ItemSettingActivity editor = open(main, main.findViewById(R.id.cv_add));
            ((EditText) editor.findViewById(R.id.edt_title)).setText("Day " + choice);
            pickDate(editor, date, false);
            assertEquals(DateUtils.formatDate(date), text(editor, R.id.edt_time));
            AutoCompleteTextView repeat = editor.findViewById(R.id.acv_repeat_drop_down);
            // The listener is called directly with no parent view, so a choice is made without
            // opening the drop-down; position and id are both the choice.
            repeat.getOnItemClickListener().onItemClick(null, null, choice, choice);
            save(editor);
            assertTrue(editor.isFinishing());
        }
        // The checks below take stored days and list rows in the order they were added, so entry i
        // holds title "Day " + i.
        List<TargetDayBean> days = dao().getAllDays();
        assertEquals(4, days.size());
        RecyclerView list = main.findViewById(R.id.rv_items);
        // The home list refreshes after the database changes, off the main thread, so its four
        // rows are awaited before being read.
        idleUntil(() -> list.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(codes[i], days.get(i).getRepeatType());
            assertEquals(date, days.get(i).toLocalDate());
            assertTrue(text(row(main, i), R.id.item_title).startsWith("Day " + i));
            // Each row's count must match DateUtils for that row's repeat type, for a date 40 days
            // ahead.
            assertEquals(String.valueOf(DateUtils.daysUntilByMode(codes[i], date)), text(row(main, i), R.id.item_day_count));
        }
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_item).getVisibility());
    }

    @Test
    public void editTitleAndDate() {
        store("Exam", LocalDate.now().plusDays(3), 0, 0);
        MainActivity main = launch();
        ItemSettingActivity editor = open(main, row(main, 0));
        assertEquals("Exam", text(editor, R.id.edt_title));
        EditText title = editor.findViewById(R.id.edt_title);
        title.setText("Final exam");
        pickDate(editor, LocalDate.now().plusDays(20), false);
        // The editor updates its count as soon as a date is picked, before saving: 20 days ahead
        // shows "20".
        assertEquals("20", text(editor, R.id.tv_numbers_of_day));
        save(editor);

        TargetDayBean day = dao().getAllDays().get(0);
        assertEquals("Final exam", day.getTitle());
        assertEquals(LocalDate.now().plusDays(20), day.toLocalDate());
        assertTrue(text(row(main, 0), R.id.item_title).startsWith("Final exam"));
        assertEquals("20", text(row(main, 0), R.id.item_day_count));
    }

    @Test
    public void deleteThroughConfirmDialog() {
        store("Exam", LocalDate.now().plusDays(3), 0, 0);
        MainActivity main = launch();
        // The row view is kept so its old position can still be tapped after the day is gone.
        View row = row(main, 0);
        ItemSettingActivity editor = open(main, row);
        editor.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof MessageDialog);
        confirm.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertTrue(dao().getAllDays().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_item).getVisibility());
        // The empty view covers the list: a tap where the row was opens nothing.
        tap(row);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lunarDateIsStoredWithItsLunarTextAndNoRepeat() {
        MainActivity main = launch();
        ItemSettingActivity editor = open(main, main.findViewById(R.id.cv_add));
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Spring festival");
        // 10 February 2024 is the first day of the first lunar month of 2024.
        pickDate(editor, LocalDate.of(2024, 2, 10), true);
        String lunarText = editor.getString(R.string.item_setting_lunar_date_format, 2024, 1, 1);
        assertEquals(lunarText, text(editor, R.id.edt_time));
        // A lunar date turns off the repeat choice and shows the not-supported mark, so the stored
        // repeat type stays 0.
        assertFalse(editor.findViewById(R.id.til_repeat_drop_down).isEnabled());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.v_not_support).getVisibility());
        save(editor);

        TargetDayBean day = dao().getAllDays().get(0);
        assertFalse(day.isGregorian());
        assertEquals(lunarText, day.getLunarDateString());
        assertEquals(LocalDate.of(2024, 2, 10), day.toLocalDate());
        assertEquals(0, day.getRepeatType());
        idleUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_items)).getChildCount() == 1);
        // The home row shows the stored lunar text rather than a Gregorian date.
        assertEquals(lunarText, text(row(main, 0), R.id.item_time));
    }

    @Test
    public void emptyTitleOrDateIsMarkedAndNothingSaved() {
        MainActivity main = launch();
        ItemSettingActivity editor = open(main, main.findViewById(R.id.cv_add));
        EditText title = editor.findViewById(R.id.edt_title);
        EditText time = editor.findViewById(R.id.edt_time);
        int error = editor.getColor(R.color.error);

        // The first save, with the title left empty, colours the title's hint with the error
        // colour and keeps the editor open.
        save(editor);
        assertEquals(error, title.getCurrentHintTextColor());
        assertFalse(editor.isFinishing());

        title.setText("Exam");
        // With a title given, clearing the date field makes the date the field marked on the next
        // save.
        time.setText("");
        save(editor);
        assertEquals(error, time.getCurrentHintTextColor());
        assertFalse(editor.isFinishing());
        assertTrue(dao().getAllDays().isEmpty());
    }
}
