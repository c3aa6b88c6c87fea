/*
 * Exercises WidgetEditActivity on widget id 42, whose stored row points to a day titled Trip five
 * days ahead. Each test stores the widget row it needs and opens the editor with a widget type. It
 * then works the controls and checks the preview, the stored row, the broadcasts and whether the
 * activity finishes. Setup installs a WorkManager that runs work on the calling thread, and
 * teardown closes its database and removes it. Asynchronous steps are awaited by idling the main
 * looper until a condition holds.
 */
package com.gardavex.gooddays.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.dialog.ShareDialog;
import com.gardavex.gooddays.ui.activity.PhotoPickerActivity;
import com.gardavex.gooddays.ui.edit.DateEditActivity;
import com.gardavex.gooddays.ui.widget.WidgetEditActivity;
import com.gardavex.gooddays.widgets.LargeSquareWidget;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import preview.WidgetPreview;

/**
 * The other version's widget editor, opened on a stored widget row the way the main screen's
 * forward opens it (widgetID and widgetType extras).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetEditorTest {
    /**
     * The id used for every stored row and for the widgetID extra.
     */
    private static final int WIDGET_ID = 42;
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the shared database in setup; FreshDatabaseRule closes that database after each
     * test.
     */
    private BeanDao dao;
    private TargetDayBean day;
    /**
     * Kept so a test can drive the lifecycle later, as the last two tests do with pause and stop.
     */
    private ActivityController<WidgetEditActivity> controller;

    @Before
    public void storeDayAndStartWorkManager() {
        // The widget refresh reaches NotifyReceiver, which enqueues its worker.
        Configuration config = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor()).build();
        // Synchronous executors make enqueued work run inline, and setDelegate makes this instance
        // the one WorkManager hands out.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        dao = WidgetDatabaseProvider.getDatabase(app).beanDao();
        day = new TargetDayBean();
        day.setTitle("Trip");
        // The date is five days ahead, so the simple preview's count reads 5.
        day.setDate(LocalDate.now().plusDays(5));
        dao.insertDay(day);
        // Read back so that day carries the id the database assigned, which storeWidget links to.
        day = dao.getAllDays().get(0);
    }

    @After
    public void dropWorkManager() {
        // Closing its database and clearing the delegate keeps the next test from reusing this
        // test's WorkManager.
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * All other widget settings keep their defaults; only alpha and the text colour value vary.
     */
    private WidgetBean storeWidget(int alpha, int textColor) {
        WidgetBean widget = new WidgetBean();
        widget.setWidgetId(WIDGET_ID);
        widget.setItemBeanId(day.getId());
        widget.setAlpha(alpha);
        widget.setTextColor(textColor);
        dao.insertWidget(widget);
        return widget;
    }

    private WidgetEditActivity open(int type) {
        // The same two extras the main screen passes; the type picks which preview and which
        // controls are shown.
        Intent intent = new Intent(app, WidgetEditActivity.class).putExtra("widgetID", WIDGET_ID).putExtra("widgetType", type);
        controller = Robolectric.buildActivity(WidgetEditActivity.class, intent).setup();
        // Idling the main looper runs the work that start posted to the main thread, so the
        // preview is filled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View preview(Activity activity) {
        // The preview is the first child of its container.
        return ((ViewGroup) activity.findViewById(R.id.preview_container)).getChildAt(0);
    }

    private static int textColor(Activity activity, int id) {
        return ((TextView) preview(activity).findViewById(id)).getCurrentTextColor();
    }

    /**
     * Polls for up to 10 seconds and idles the main looper each round so that results posted from
     * background work get delivered; fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not done in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private boolean updateBroadcastSent() {
        // Looks for the widget refresh action among all the broadcasts the application has sent so
        // far.
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.gardavex.daytime.action.UPDATE_WIDGETS".equals(i.getAction()));
    }

    @Test
    public void opensWithTheWidgetsPreview() {
        storeWidget(0, 0);
        // Type 6 is the simple widget, whose preview is a Type6PreviewView.
        WidgetEditActivity activity = open(6);
        assertTrue(preview(activity) instanceof preview.Type6PreviewView);
        assertEquals("Trip", ((TextView) preview(activity).findViewById(R.id.tv_simple_title)).getText().toString());
        // The count is the five days between today and the stored date.
        assertEquals("5", ((TextView) preview(activity).findViewById(R.id.tv_simple_day)).getText().toString());
        // The simple widget edits its colour tier and text style, not a photo.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alpha_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_style_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.background_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blur_layout).getVisibility());
    }

    @Test
    public void unknownWidgetRefreshesWidgetsAndCloses() {
        // No row is stored for id 42 in this test.
        WidgetEditActivity activity = open(6);
        assertTrue(updateBroadcastSent());
        assertEquals(app.getString(R.string.editor_widget_not_found), ShadowToast.getTextOfLatestToast());
        // The editor gives up on an id it cannot find: it refreshes the widgets, shows the
        // not-found toast and finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetWhoseDayWasDeletedClosesWithoutACrash() {
        storeWidget(0, 0);
        // The widget row stays in place, but the day it points to is gone.
        dao.deleteDay(day);
        // The coroutine's crash reaches the main thread's handler, not the test.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Crashes are collected instead, so the test can assert there were none; the old handler
        // comes back in finally even if the open fails.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            assertTrue(open(6).isFinishing());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // The editor still finishes, and no exception escaped to the main thread.
        assertTrue(crashes.isEmpty());
    }

    @Test
    public void slidersAndTextStyleChangeThePreview() {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(6);
        int before = textColor(activity, R.id.tv_simple_title);
        ((BubbleSeekBar) activity.findViewById(R.id.alpha_seek_bar)).setProgress(55);
        // Setting alpha to 55 changes the title's text colour in the preview.
        int faded = textColor(activity, R.id.tv_simple_title);
        assertNotEquals(before, faded);
        activity.findViewById(R.id.text_style_one_button).performClick();
        // Text style one changes the title colour again.
        assertNotEquals(faded, textColor(activity, R.id.tv_simple_title));
    }

    @Test
    public void brightnessShadesThePolaroidFrame() {
        storeWidget(0, 0);
        // Type 3 has the brightness slider and a cover view whose colour the slider shades.
        WidgetEditActivity activity = open(3);
        View frame = preview(activity).findViewById(R.id.v_cover);
        int before = ((ColorDrawable) frame.getBackground()).getColor();
        ((BubbleSeekBar) activity.findViewById(R.id.brightness_seek_bar)).setProgress(60);
        // Found again so that the check reads the cover the preview holds after the change.
        frame = preview(activity).findViewById(R.id.v_cover);
        assertNotEquals(before, ((ColorDrawable) frame.getBackground()).getColor());
    }

    @Test
    public void saveStoresTheSettingsRedrawsAndCloses() throws Exception {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(1);
        ((BubbleSeekBar) activity.findViewById(R.id.alpha_seek_bar)).setProgress(30);
        activity.findViewById(R.id.save_button).performClick();
        // Saving finishes asynchronously, so the test waits for the activity to finish before it
        // reads the row.
        await(activity::isFinishing);
        assertEquals(30, dao.getWidget(WIDGET_ID).getAlpha());
        // After the save, the stored alpha is 30 and a widget refresh has been broadcast.
        assertTrue(updateBroadcastSent());
    }

    @Test
    public void shareOpensTheShareDialogWithThePreviewImage() throws Exception {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(6);
        activity.findViewById(R.id.share_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // ShareDialog's bitmap field is private, so it is read through reflection.
        Field bitmap = ShareDialog.class.getDeclaredField("bitmap");
        bitmap.setAccessible(true);
        Bitmap shared = (Bitmap) bitmap.get(dialog);
        // The shared image has exactly the preview view's size.
        assertEquals(preview(activity).getWidth(), shared.getWidth());
        assertEquals(preview(activity).getHeight(), shared.getHeight());
    }

    @Test
    public void editDateOpensTheEditorAndReloadsOnReturn() throws Exception {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(6);
        activity.findViewById(R.id.edit_date_button).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(DateEditActivity.class.getName(), edit.getComponent().getClassName());
        // The day's id is passed under key_date_item_id.
        assertEquals(day.getId(), edit.getIntExtra("key_date_item_id", -1));
        day.setTitle("Holiday");
        // The row changes before the result arrives, as if the date editor had saved it.
        dao.updateDays(day);
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        // RESULT_OK makes the editor reload the day, so the preview title turns to Holiday.
        await(() -> "Holiday".equals(((TextView) preview(activity).findViewById(R.id.tv_simple_title)).getText().toString()));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.edit_date_button).performClick();
        // Result code 100 instead closes the widget editor.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 100, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedCroppedCompressedPhotoBecomesTheBackground() throws Exception {
        // Alpha 40 and text colour 1 are stored first so the test can show that choosing a photo
        // resets them.
        storeWidget(40, 1);
        // With the permission granted, the background click opens the picker at once; the denial
        // test below covers the dialog path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Type 2 is the rectangle widget, whose photo is cropped and rounded.
        WidgetEditActivity activity = open(2);
        BubbleSeekBar alpha = activity.findViewById(R.id.alpha_seek_bar);
        assertEquals(40, alpha.getProgress());
        // The photo controls show only once a photo is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.blur_layout).getVisibility());
        WidgetPreview widgetPreview = (WidgetPreview) preview(activity);
        assertEquals(null, widgetPreview.getRoundedBackground());
        assertEquals(null, ((ImageView) preview(activity).findViewById(R.id.iv_rectangle_background)).getDrawable());

        // A 600 by 300 PNG in the cache is the photo that the picker returns.
        Bitmap photo = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.background_layout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The picker answers with the picked path under the key its builder also uses.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new PhotoPickerActivity.Builder(app).setSelectedPaths(paths).build());

        // The crop keeps the rectangle's 3:2 ratio.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // Creating CropImageActivity from the editor's crop intent gives a result code and intent,
        // which are handed back as if the cropper had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await(() -> widgetPreview.getRoundedBackground() != null);
        Bitmap background = widgetPreview.getRoundedBackground();
        // Cropping 600 by 300 to 3:2 keeps the full height of 300 and cuts the width to 450.
        assertEquals(450, background.getWidth());
        assertEquals(300, background.getHeight());
        assertNotNull(((ImageView) preview(activity).findViewById(R.id.iv_rectangle_background)).getDrawable());
        // Choosing a photo resets alpha from 40 to 0, switches to text style two and reveals the
        // blur controls.
        assertEquals(0, alpha.getProgress());
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.text_style_two_button)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blur_layout).getVisibility());

        ((BubbleSeekBar) activity.findViewById(R.id.blur_seek_bar)).setProgress(40);
        // Blur 40 replaces the preview image with a smaller one, 180 pixels wide instead of 450.
        assertEquals(180, widgetPreview.getRoundedBackground().getWidth());

        // Saved, the rectangle keeps the rounded image in the files directory.
        activity.findViewById(R.id.save_button).performClick();
        await(activity::isFinishing);
        WidgetBean saved = dao.getWidget(WIDGET_ID);
        // The saved path is a rounded_ file in the files directory, not the cache photo.
        assertEquals(app.getFilesDir().getPath(), new File(saved.getImageFile()).getParent());
        assertTrue(new File(saved.getImageFile()).getName().startsWith("rounded_"));
        // The stored text colour follows text style two, and the blur of 40 is kept.
        assertEquals(2, saved.getTextColor());
        assertEquals(40, saved.getBlur());
    }

    @Test
    public void savedLargeSquareShowsItsPhotoThroughTheCount() throws Exception {
        // The large square provider is registered and id 42 is bound to it, so the manager can
        // hold the views the save pushes.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, LargeSquareWidget.class);
        widgets.addInstalledProvidersForProfile(null, info);
        widgets.bindAppWidgetId(WIDGET_ID, info.provider);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Text colour 1 and a 400 by 400 photo are stored before opening, so the editor starts
        // with the photo already set.
        WidgetBean widget = storeWidget(0, 1);
        widget.setImageFile(file.getPath());
        dao.updateWidgets(widget);
        // Type 4 is the large square widget.
        WidgetEditActivity activity = open(4);
        activity.findViewById(R.id.save_button).performClick();
        await(activity::isFinishing);
        // The widget views appear only after the refresh triggered by the save has run.
        await(() -> widgets.getViewFor(WIDGET_ID) != null);
        View count = widgets.getViewFor(WIDGET_ID).findViewById(R.id.tv_large_square_day);
        // With a photo set, the count's background has alpha 0 and is fully transparent.
        assertEquals(0, Color.alpha(((ColorDrawable) count.getBackground()).getColor()));
    }

    @Test
    public void photoAccessDeniedForGoodLeadsToTheAppSettings() {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(2);
        // No permission is granted, so the click first shows a dialog, and its confirm button asks
        // for READ_MEDIA_IMAGES.
        activity.findViewById(R.id.background_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The system no longer asks: the answer is a denial at once.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_DENIED});
        // After the denial a second dialog appears, and its confirm button opens the app's details
        // screen in the system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Away in the settings, the editor stays open; otherwise leaving it closes it.
        controller.pause().stop();
        // Leaving for the settings does not finish the editor.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheEditorClosesIt() {
        storeWidget(0, 0);
        WidgetEditActivity activity = open(6);
        controller.pause().stop();
        // Without the settings detour, stopping the editor finishes it.
        assertTrue(activity.isFinishing());
    }
}
