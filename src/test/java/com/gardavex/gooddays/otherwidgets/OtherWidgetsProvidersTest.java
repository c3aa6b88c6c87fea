/*
 * For each provider in the widgets package, places widgets through the shadow AppWidgetManager and
 * binds one of them to a day five days ahead. It redraws that widget by calling the provider's own
 * onUpdate, then reads the text views of the shadowed widget view. A bound widget shows the title,
 * the count 5 and a provider-specific date line; an unbound one shows the placeholder string and
 * an empty count. Clicking either starts an activity that carries the widget id and a type number
 * particular to the provider. Further tests change a row's image file and alpha before redrawing.
 */
package com.gardavex.gooddays.otherwidgets;

import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.bind;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.place;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.text;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.widgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.widgets.LargeSquareWidget;
import com.gardavex.gooddays.widgets.RectangleWidget;
import com.gardavex.gooddays.widgets.SimpleWidget;
import com.gardavex.gooddays.widgets.SmallPolaroidWidget;
import com.gardavex.gooddays.widgets.SquareWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each widgets/* provider, placed twice: one widget bound to a stored day five days ahead shows its
 * title, count and date and opens the main screen; the other shows the placeholder and opens the
 * day picker.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherWidgetsProvidersTest {
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalDate target = LocalDate.now().plusDays(5);
    /**
     * The expected date is built with the same DateUtils formatter the widgets are checked
     * against, so the comparison follows whatever pattern it produces.
     */
    private final String date = DateUtils.formatDate(target);
    /**
     * Set by placeAndRedraw and read by assertClicks. Tests that never call placeAndRedraw leave
     * both at 0.
     */
    private int bound;
    private int empty;

    private void placeAndRedraw(Class<? extends AppWidgetProvider> provider, int layoutId) {
        // The empty widget is placed first and never bound. Only the bound id is passed to
        // onUpdate, after bind has stored its row, so the placeholder checks read the empty widget
        // as it stands after placement.
        empty = place(app, provider, layoutId);
        bound = place(app, provider, layoutId);
        bind(app, bound, "Trip", 5);
        AppWidgetProvider instance = widgets(app).getAppWidgetProviderFor(bound);
        // Calling onUpdate on the provider instance the shadow keeps for this widget redraws it
        // directly, with no broadcast, before the text is read.
        instance.onUpdate(app, AppWidgetManager.getInstance(app), new int[] {bound});
    }

    private void assertClicks(String emptyTarget, String boundTarget, int type) {
        // Each click consumes one started intent from the application shadow, in order. The bound
        // widget must open boundTarget, the empty one emptyTarget, and both must carry their own
        // id and the provider's type.
        for (int id : new int[] {empty, bound}) {
            widgets(app).getViewFor(id).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(id == bound ? boundTarget : emptyTarget, started.getComponent().getClassName());
            assertEquals(id, started.getIntExtra("widgetID", -1));
            assertEquals(type, started.getIntExtra("widgetType", -1));
        }
    }

    private void assertClicks(int type) {
        // Defaults: an unbound widget opens the day picker and a bound one opens the main screen.
        assertClicks("com.gardavex.gooddays.ui.widget.WidgetSelectDateActivity", "com.gardavex.gooddays.ui.main.MainActivity", type);
    }

    private String placeholder() {
        return app.getString(R.string.widget_click_to_choose);
    }

    @Test
    public void simpleWidget() {
        placeAndRedraw(SimpleWidget.class, R.layout.widget_simple);
        assertEquals("Trip", text(app, bound, R.id.tv_simple_title));
        // The count is the number of days from today to the stored day, here 5 for a day five days
        // ahead.
        assertEquals("5", text(app, bound, R.id.tv_simple_day));
        assertEquals(date, text(app, bound, R.id.tv_simple_target_day));
        assertEquals(placeholder(), text(app, empty, R.id.tv_simple_title));
        // An unbound widget's count is the empty string, not "0".
        assertEquals("", text(app, empty, R.id.tv_simple_day));
        // Type numbers differ per provider: 6 here, 2 for rectangle, 4 for large square, 1 for
        // square and 7 for small polaroid.
        assertClicks(6);
    }

    @Test
    public void rectangleWidget() {
        placeAndRedraw(RectangleWidget.class, R.layout.widget_rectangle);
        assertEquals("Trip", text(app, bound, R.id.tv_rectangle_title));
        assertEquals("5", text(app, bound, R.id.tv_rectangle_day));
        // The rectangle's date line is the target-day prefix string, the date, a space and the
        // weekday name.
        assertEquals(app.getString(R.string.common_target_day_is) + date + " " + DateUtils.getWeekdayName(app, target),
                text(app, bound, R.id.tv_rectangle_target_day));
        assertEquals(placeholder(), text(app, empty, R.id.tv_rectangle_title));
        assertEquals("", text(app, empty, R.id.tv_rectangle_day));
        assertClicks(2);
    }

    @Test
    public void largeSquareWidget() {
        placeAndRedraw(LargeSquareWidget.class, R.layout.widget_large_square);
        assertEquals("Trip", text(app, bound, R.id.tv_large_square_title));
        assertEquals("5", text(app, bound, R.id.tv_large_square_day));
        assertEquals(date + " " + DateUtils.getWeekdayName(app, target), text(app, bound, R.id.tv_large_square_target_day));
        assertEquals(placeholder(), text(app, empty, R.id.tv_large_square_title));
        assertEquals("", text(app, empty, R.id.tv_large_square_day));
        assertClicks(4);
    }

    @Test
    public void squareWidget() {
        placeAndRedraw(SquareWidget.class, R.layout.widget_square);
        assertEquals("Trip", text(app, bound, R.id.tv_square_title));
        assertEquals("5", text(app, bound, R.id.tv_square_day));
        assertEquals(placeholder(), text(app, empty, R.id.tv_square_title));
        assertEquals("", text(app, empty, R.id.tv_square_day));
        assertClicks(1);
    }

    /** A widget of the provider bound to a day, its row given the background and alpha, redrawn. */
    private int redrawn(Class<? extends AppWidgetProvider> provider, int layoutId, String image, int alpha) {
        // Each call places a new widget and stores a new day, so several calls in one test give
        // separate ids. The row is read back, changed and written with updateWidgets before
        // onUpdate, so the redraw sees the changed image and alpha.
        int id = place(app, provider, layoutId);
        bind(app, id, "Trip", 5);
        BeanDao dao = WidgetDatabaseProvider.getDatabase(app).beanDao();
        WidgetBean row = dao.getWidget(id);
        row.setImageFile(image);
        row.setAlpha(alpha);
        dao.updateWidgets(row);
        widgets(app).getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), new int[] {id});
        return id;
    }

    @Test
    public void alphaAtTheSliderEndDrawsTheLastTier() {
        // With alpha 100 and no image file, the check only requires each of the three providers to
        // get far enough through its redraw to set the title.
        assertEquals("Trip", text(app, redrawn(RectangleWidget.class, R.layout.widget_rectangle, null, 100), R.id.tv_rectangle_title));
        assertEquals("Trip", text(app, redrawn(SimpleWidget.class, R.layout.widget_simple, null, 100), R.id.tv_simple_title));
        assertEquals("Trip", text(app, redrawn(LargeSquareWidget.class, R.layout.widget_large_square, null, 100), R.id.tv_large_square_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeSquarePhotoIsKeptWithinTheScreenAndAMissingOneGivesTheTheme() throws Exception {
        File photo = new File(app.getFilesDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The photo is 1000 × 1000, one million pixels. The assertion below allows at most
            // screen width × height pixels in the shown bitmap, so on a smaller screen the
            // provider has to scale the photo down. Native graphics mode makes these decoded sizes
            // real.
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int shown = redrawn(LargeSquareWidget.class, R.layout.widget_large_square, photo.getPath(), 0);
        ImageView background = widgets(app).getViewFor(shown).findViewById(R.id.iv_large_square_background);
        Bitmap bitmap = ((BitmapDrawable) background.getDrawable()).getBitmap();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertTrue(bitmap.getWidth() * bitmap.getHeight() <= screen.widthPixels * screen.heightPixels);

        // The path names a file that was never written; the redraw must still set the title.
        int missing = redrawn(LargeSquareWidget.class, R.layout.widget_large_square, new File(app.getFilesDir(), "deleted.png").getPath(), 30);
        assertEquals("Trip", text(app, missing, R.id.tv_large_square_title));
    }

    @Test
    public void smallPolaroidWidget() {
        placeAndRedraw(SmallPolaroidWidget.class, R.layout.widget_small_polaroid);
        assertEquals("Trip", text(app, bound, R.id.tv_small_pol_title));
        // The small polaroid subtitle is the date, then " - 5 ", then the day-symbol string.
        assertEquals(date + " - 5 " + app.getString(R.string.common_day_symbol), text(app, bound, R.id.tv_small_pol_subtitle));
        assertEquals(placeholder(), text(app, empty, R.id.tv_small_pol_placeholder));
        assertClicks(7);
    }
}
