/*
 * Exercises the DateEditActivity day editor, opened straight by intent rather than from the home
 * screen. The editor loads either a new day or, given an id, a stored one. It is edited through
 * the Gregorian picker dialog, then saved or deleted. Results are checked in the database, in the
 * result code the editor sets, and in its live day count and label. Field checks mark an empty
 * title or date with the error hint colour and store nothing.
 */
package com.gardavex.gooddays.otherscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView;
import com.gardavex.gooddays.ui.edit.DateEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The other version's day editor: new, edit, delete, field checks and the live count. */
@RunWith(RobolectricTestRunner.class)
public class DateEditTest extends HomeTestBase {

    /**
     * A null id opens the editor for a new day; otherwise the id goes in as the extra that makes
     * it load that stored day.
     */
    private DateEditActivity open(Integer id) {
        Intent intent = new Intent(context, DateEditActivity.class);
        if (id != null) {
            intent.putExtra("key_date_item_id", id);
        }
        DateEditActivity editor = track(Robolectric.buildActivity(DateEditActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(Activity editor, LocalDate date) {
        editor.findViewById(R.id.edt_time).performClick();
        ((GregorianLunarCalendarView) ShadowDialog.getLatestDialog().findViewById(R.id.glv_picker)).init(date, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    private static void save(Activity editor) {
        editor.findViewById(R.id.save_button).performClick();
        // Queued main-thread work from the save, such as setting the result and finishing, runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newDaySavedShowsInHomeList() {
        // The home screen is launched first so its list is showing when the new day is stored.
        RecyclerView list = launch().findViewById(R.id.rv_items);
        DateEditActivity editor = open(null);
        LocalDate today = LocalDate.now();
        // The delete button is hidden for a new day, which has nothing stored to delete.
        assertEquals(View.GONE, editor.findViewById(R.id.delete_button).getVisibility());
        // A new day starts on today, written year/month/day with no zero padding, as in 2030/5/17.
        assertEquals(today.getYear() + "/" + today.getMonthValue() + "/" + today.getDayOfMonth(), text(editor, R.id.edt_time));
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Trip");
        save(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        TargetDayBean day = dao().getAllDays().get(0);
        assertEquals(today, day.toLocalDate());
        idleUntil(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString().startsWith("Trip"));
    }

    @Test
    public void editLoadsChangesAndSaves() {
        store("Old", LocalDate.now().plusDays(3), 0, 0);
        TargetDayBean day = dao().getAllDays().get(0);
        DateEditActivity editor = open(day.getId());
        assertEquals("Old", text(editor, R.id.edt_title));
        // The count for a stored day three days ahead is filled in on load, before any change.
        assertEquals("3", text(editor, R.id.day_count_text));
        ((EditText) editor.findViewById(R.id.edt_title)).setText("New");
        LocalDate date = LocalDate.of(2030, 5, 17);
        pick(editor, date);
        assertEquals("2030/5/17", text(editor, R.id.edt_time));
        save(editor);
        TargetDayBean saved = dao().getDay(day.getId());
        assertEquals("New", saved.getTitle());
        assertEquals(date, saved.toLocalDate());
    }

    @Test
    public void deleteThroughConfirmReturns100() {
        store("Gone", LocalDate.now(), 0, 0);
        TargetDayBean day = dao().getAllDays().get(0);
        DateEditActivity editor = open(day.getId());
        editor.findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting is expected to set result code 100, not the RESULT_OK that a save sets.
        assertEquals(100, shadowOf(editor).getResultCode());
        assertTrue(dao().getAllDays().isEmpty());
    }

    @Test
    public void emptyTitleOrDateMarksTheField() {
        DateEditActivity editor = open(null);
        int error = editor.getColor(R.color.error);
        save(editor);
        assertEquals(error, ((TextView) editor.findViewById(R.id.edt_title)).getCurrentHintTextColor());
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Title");
        ((TextView) editor.findViewById(R.id.edt_time)).setText("");
        save(editor);
        assertEquals(error, ((TextView) editor.findViewById(R.id.edt_time)).getCurrentHintTextColor());
        assertTrue(dao().getAllDays().isEmpty());
    }

    @Test
    public void countFollowsDateAndRepeat() {
        DateEditActivity editor = open(null);
        pick(editor, LocalDate.now());
        // For today the label carries the count itself, and the separate count view is hidden.
        assertEquals("0" + editor.getString(R.string.common_day_symbol) + "  ,", text(editor, R.id.day_count_label));
        assertEquals(View.GONE, editor.findViewById(R.id.day_count_container).getVisibility());
        pick(editor, LocalDate.now().minusDays(5));
        // Five days back switches the label to the already string, with the count 5 in its own
        // view.
        assertEquals(editor.getString(R.string.common_already), text(editor, R.id.day_count_label));
        assertEquals("5", text(editor, R.id.day_count_text));
        AutoCompleteTextView repeat = editor.findViewById(R.id.repeat_picker);
        // Choosing drop-down position 1 changes the same past date's label to the arrives-in
        // string and its count to 2.
        repeat.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertEquals(editor.getString(R.string.common_arrives_in), text(editor, R.id.day_count_label));
        assertEquals("2", text(editor, R.id.day_count_text));
    }
}
