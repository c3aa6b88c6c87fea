/*
 * Drives the calculator screen's two pager pages through its real date-picker dialog and input
 * fields under Robolectric. Page 0 counts the days between two picked dates. Page 1 moves a picked
 * date forward or back by a typed number of days. Each test starts a fresh event server and stores
 * its address before the activity is built. It closes the server afterwards.
 */
package com.gardavex.gooddays.calcmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.stub.EventServer;
import com.gardavex.gooddays.ui.activity.CalculatorActivity;
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private EventServer server;
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is started and its address committed before the activity is built, so the
        // activity is created with the address already stored.
        server = EventServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("sharedPreferences", 0).edit().putString("event_server", server.url()).commit();
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Runs after every test, so each server is closed even when an assertion fails.
        server.close();
    }

    private Fragment page(int position) {
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id. The result
        // is null if that page has not been created yet.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private <T extends android.view.View> T view(int position, int id) {
        // requireView throws if the page fragment has no view yet.
        return page(position).requireView().findViewById(id);
    }

    /** Opens the date picker from the given field, sets the day and confirms. */
    private void pick(TextView field, LocalDate date) {
        field.performClick();
        // Takes the most recently shown dialog, which is the one the click just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((GregorianLunarCalendarView) dialog.findViewById(R.id.glv_picker)).init(date, true);
        // Confirming copies the picker's date back to the field and recomputes the result.
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void daysBetweenTwoPickedDatesEitherOrder() {
        // 28 Feb to 1 Mar 2024 crosses 29 Feb of a leap year, so the count is 2.
        pick(view(0, R.id.tv_start1_time), LocalDate.of(2024, 2, 28));
        pick(view(0, R.id.tv_end_time), LocalDate.of(2024, 3, 1));
        TextView result = view(0, R.id.tv_result_1);
        assertEquals("2", result.getText().toString());
        assertEquals(activity.getColor(R.color.afterColor), result.getCurrentTextColor());

        // An end before the start counts the same days, shown in the "before" colour.
        pick(view(0, R.id.tv_end_time), LocalDate.of(2023, 12, 31));
        // With the start at 28 Feb 2024 and the end at 31 Dec 2023, the gap is 31 days of January
        // plus 28 = 59. That is the same size as with the dates swapped.
        assertEquals("59", result.getText().toString());
        assertEquals(activity.getColor(R.color.beforeColor), result.getCurrentTextColor());
        assertEquals(activity.getString(R.string.cal_between_end_en), ((TextView) view(0, R.id.tv_result1_symbol)).getText().toString());
    }

    @Test
    public void dateAfterAndBeforeTypedDays() {
        pick(view(1, R.id.tv_start_time), LocalDate.of(2024, 2, 20));
        ((EditText) view(1, R.id.edt_day_between)).setText("10");
        TextView result = view(1, R.id.tv_result);
        // 20 Feb 2024 plus 10 days runs past the 29 days of that February: 20 + 10 = 30, which is
        // 1 March. Dates print without zero padding.
        assertEquals("2024/3/1", result.getText().toString());

        ((TextView) view(1, R.id.btn_before)).performClick();
        // Before applies the same count backwards: 20 Feb − 10 days = 10 Feb.
        assertEquals("2024/2/10", result.getText().toString());
        assertEquals("10 days before", ((TextView) view(1, R.id.tv_day_between)).getText().toString());

        ((TextView) view(1, R.id.btn_after)).performClick();
        // Switching back to after restores the forward result without retyping the count.
        assertEquals("2024/3/1", result.getText().toString());
    }

    @Test
    public void emptiedCountClearsResultAndShowsPrompt() {
        EditText count = view(1, R.id.edt_day_between);
        // Only the class bits are compared, masking out variation flags, so number input with any
        // flags passes.
        assertEquals(InputType.TYPE_CLASS_NUMBER, count.getInputType() & InputType.TYPE_MASK_CLASS);
        count.setText("5");
        // A value of 5 is set first, so the clearing goes from a computed result to empty rather
        // than from empty to empty.
        count.setText("");
        assertEquals("", ((TextView) view(1, R.id.tv_result)).getText().toString());
        assertEquals("", ((TextView) view(1, R.id.tv_day_between)).getText().toString());
        assertEquals(activity.getString(R.string.cal_input_day_between), ((TextView) view(1, R.id.tv_result_hint)).getText().toString());
    }
}
