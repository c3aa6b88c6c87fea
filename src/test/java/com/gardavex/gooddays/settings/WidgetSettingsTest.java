/*
 * Drives the widget settings screens under Robolectric. Each test places a real app widget through
 * the shadow AppWidgetManager and stores its row, bound to the day created in setUp. The provider
 * then draws it, and WidgetSettingActivity opens with the widget id and a per-layout type number.
 * Tests cover the widget tap through the splash to the type's settings fragment, and preview
 * changes from colour, alpha, style and repeating dates. They also cover saving to the database
 * and the widget, the day editor round trip, and the share dialog's save and send paths.
 */
package com.gardavex.gooddays.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;
import com.gardavex.gooddays.ui.widget.LargeSquareWidget;
import com.gardavex.gooddays.ui.widget.RectangleWidget;
import com.gardavex.gooddays.ui.widget.SeasonWidget;
import com.gardavex.gooddays.ui.widget.SimpleWidget;
import com.gardavex.gooddays.ui.widget.SquareWidget;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.widgets.PolaroidWidget;
import com.gardavex.gooddays.widget.rectangle.PolaroidEditFragment;
import com.gardavex.gooddays.widget.rectangle.SeasonConfigFragment;
import com.gardavex.gooddays.widget.rectangle.SimpleConfigFragment;
import com.gardavex.gooddays.widget.rectangle.SquareSettingFragment;
import com.xw.repo.BubbleSeekBar;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The widget settings jobs: splash, host, square, polaroid, season and simple settings, share. Native
 * graphics: ViewCapture keeps one Canvas for the process, which the legacy graphics shadows
 * forget after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetSettingsTest extends HomeTestBase {
    /**
     * The day every placed widget is bound to, read back after store so it carries its database
     * id.
     */
    private TargetDayBean day;

    @Before
    public void setUp() {
        // A static flag, so it is set before the test builds any settings screen.
        WidgetSettingActivity.finishOnStop = false;
        store("Trip", LocalDate.now().plusDays(3), 0, 0);
        day = dao().getAllDays().get(0);
    }

    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** A placed widget bound to the day, drawn by its provider. */
    private int placeBound(Class<? extends AppWidgetProvider> provider, int layout) {
        // Creates a placed widget of the provider with the given layout and returns its new id.
        int id = widgets().createWidget(provider, layout);
        WidgetBean bean = new WidgetBean();
        bean.setWidgetId(id);
        bean.setItemBeanId(day.getId());
        if (provider == PolaroidWidget.class) {
            // The day picker gives a polaroid one of the preset photos.
            bean.setImageFile(context.getString(R.string.default_background_1));
        }
        dao().insertWidget(bean);
        // Calls the provider's onUpdate directly, so the widget view is drawn from the row just
        // inserted; getViewFor reads that drawn view.
        widgets().getAppWidgetProviderFor(id).onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        return id;
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs the create, start and resume steps; the idle then runs anything those steps
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        track(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ActivityController<WidgetSettingActivity> settings(Class<? extends AppWidgetProvider> provider, int layout, int type) {
        int id = placeBound(provider, layout);
        // Each call places a new widget, so one test can open several screens bound to the same
        // day.
        return start(WidgetSettingActivity.class, new Intent(context, WidgetSettingActivity.class).putExtra("widgetID", id).putExtra("widgetType", type));
    }

    private static int color(View view) {
        // Throws ClassCastException when the background is not a plain colour drawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int colorOf(int drawable) {
        return ((ColorDrawable) context.getDrawable(drawable)).getColor();
    }

    @Test
    public void boundWidgetTapOpensSplashThenTheSettingsOfItsType() {
        // Each row holds a provider, its layout and the settings fragment the screen should show
        // for it.
        Object[][] types = {
                {SquareWidget.class, R.layout.widget_square, SquareSettingFragment.class},
                {PolaroidWidget.class, R.layout.widget_polaroid, PolaroidEditFragment.class},
                {SeasonWidget.class, R.layout.widget_season, SeasonConfigFragment.class},
                {SimpleWidget.class, R.layout.widget_simple, SimpleConfigFragment.class},
        };
        for (Object[] type : types) {
            int id = placeBound((Class) type[0], (int) type[1]);
            // Clicking the drawn widget's root fires its pending intent, which Robolectric records
            // as the application's next started activity.
            widgets().getViewFor(id).findViewById(R.id.ll_root).performClick();
            Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WidgetSplashActivity.class.getName(), tap.getComponent().getClassName());

            WidgetSplashActivity splash = start(WidgetSplashActivity.class, tap).get();
            // Advances the clock by a second, so any splash step delayed up to that long has run
            // before finishing is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(splash.isFinishing());
            Intent next = shadowOf(splash).getNextStartedActivity();
            WidgetSettingActivity host = start(WidgetSettingActivity.class, next).get();
            // The splash passes the tapped widget's id on to the settings screen.
            assertEquals(id, next.getIntExtra("widgetID", -1));
            assertTrue(((Class) type[2]).isInstance(host.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        }
    }

    @Test
    public void recreatedSettingsScreenShowsItsWidgetAgain() {
        ActivityController<WidgetSettingActivity> square = settings(SquareWidget.class, R.layout.widget_square, 1);
        // recreate rebuilds the activity as a configuration change would; the idle lets the
        // rebuilt screen bind its preview again.
        square.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        String title = ((TextView) square.get().findViewById(R.id.tv_square_title)).getText().toString();
        assertTrue(title, title.contains("Trip"));
    }

    @Test
    public void textColourAlphaAndSeasonStyleChangeThePreview() {
        WidgetSettingActivity simple = settings(SimpleWidget.class, R.layout.widget_simple, 6).get();
        simple.findViewById(R.id.btn_black).performClick();
        assertEquals(context.getColor(R.color.black_100), ((TextView) simple.findViewById(R.id.tv_simple_title)).getCurrentTextColor());

        WidgetSettingActivity square = settings(SquareWidget.class, R.layout.widget_square, 1).get();
        ((BubbleSeekBar) square.findViewById(R.id.sb_square_alpha)).setProgress(35);
        // With progress 35, the test expects the day label to take the 70 bottom background and
        // the title white_70.
        assertEquals(colorOf(R.drawable.background_square_bottom_70), color(square.findViewById(R.id.tv_square_day)));
        assertEquals(context.getColor(R.color.white_70), ((TextView) square.findViewById(R.id.tv_square_title)).getCurrentTextColor());

        WidgetSettingActivity season = settings(SeasonWidget.class, R.layout.widget_season, 5).get();
        season.findViewById(R.id.rb_style_winter).performClick();
        // The root's colour is compared with the winter drawable's colour through colorOf, which
        // also requires a plain colour drawable.
        assertEquals(colorOf(R.drawable.background_season_winter_corner_border_top), color(season.findViewById(R.id.ll_root)));
        assertEquals(context.getColor(R.color.SeasonWinterText), ((TextView) season.findViewById(R.id.tv_season_day)).getCurrentTextColor());
    }

    @Test
    public void yearlyDayStoredLongAgoShowsItsNextDateInThePreview() {
        // Worked case: stored 30 years and 20 days back with repeat type 2. This year's date was
        // 20 days ago, so the preview must show that day one year on.
        day.setDate(LocalDate.now().minusYears(30).minusDays(20));
        day.setRepeatType(2);
        dao().updateDays(day);
        WidgetSettingActivity simple = settings(SimpleWidget.class, R.layout.widget_simple, 6).get();
        String next = DateUtils.formatDate(LocalDate.now().minusDays(20).plusYears(1));
        assertEquals(context.getString(R.string.common_target_day_is) + next, ((TextView) simple.findViewById(R.id.tv_simple_target_day)).getText().toString());
    }

    @Test
    public void rectanglePolaroidAndLargeSquarePreviewsShowTheNextYearlyAndWeeklyDate() {
        Object[][] types = {
                {RectangleWidget.class, R.layout.widget_rectangle, 2, R.id.tv_rectangle_target_day},
                {PolaroidWidget.class, R.layout.widget_polaroid, 3, R.id.tv_pol_target_day},
                {LargeSquareWidget.class, R.layout.widget_large_square, 4, R.id.tv_large_square_target_day},
        };
        LocalDate yearly = LocalDate.now().plusDays(20);
        LocalDate weekly = LocalDate.now().plusDays(2);
        for (Object[] type : types) {
            for (LocalDate next : new LocalDate[]{yearly, weekly}) {
                // Worked case: the yearly date 20 days ahead is stored three years earlier with
                // repeat type 2. The weekly date 2 days ahead is stored five weeks, 35 days,
                // earlier with type 3, so each repeats onto next.
                day.setDate(next == yearly ? next.minusYears(3) : next.minusWeeks(5));
                day.setRepeatType(next == yearly ? 2 : 3);
                // The shared day is updated before settings places the next widget, so the new
                // screen loads the changed date.
                dao().updateDays(day);
                WidgetSettingActivity screen = settings((Class<? extends AppWidgetProvider>) type[0], (int) type[1], (int) type[2]).get();
                TextView line = screen.findViewById((int) type[3]);
                // The first load is checked against DateUtils.formatDate, before the event
                // switches to the localized format.
                assertTrue(line.getText().toString(), line.getText().toString().contains(DateUtils.formatDate(next)));
                // The day editor's return reloads the line in the localized format.
                EventBus.getDefault().post(IntBox.of(2));
                assertTrue(line.getText().toString(), line.getText().toString().contains(DateUtils.formatDateLocalized(context, next)));
                // Each pass closes its screen before the next one opens on the same day.
                screen.finish();
            }
        }
    }

    @Test
    public void saveStoresTheRowAndRedrawsTheWidget() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, SquareWidget.class);
        // Lists the square provider as installed for the default profile in the shadow manager.
        widgets().addInstalledProvidersForProfile(null, info);
        ActivityController<WidgetSettingActivity> screen = settings(SquareWidget.class, R.layout.widget_square, 1);
        // The id comes from the screen's intent because settings places the widget internally.
        int id = screen.getIntent().getIntExtra("widgetID", -1);
        ((BubbleSeekBar) screen.get().findViewById(R.id.sb_square_alpha)).setProgress(35);
        screen.get().findViewById(R.id.btn_save).performClick();
        // Runs what the save click posted before the row, the widget and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(35, dao().getWidget(id).getAlpha());
        // Checks the placed widget itself, redrawn with the stored alpha, not the screen's
        // preview.
        assertEquals(colorOf(R.drawable.background_square_bottom_70), color(widgets().getViewFor(id).findViewById(R.id.tv_square_day)));
        assertEquals(context.getString(R.string.widget_setting_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void editTargetDayOpensTheDayEditorAndTheScreenClosesAfterItsReturn() {
        ActivityController<WidgetSettingActivity> screen = settings(SquareWidget.class, R.layout.widget_square, 1);
        screen.get().findViewById(R.id.ll_set_target_day).performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ItemSettingActivity.class.getName(), intent.getComponent().getClassName());
        // The editor learns which day to edit through the itemId extra, which must be the bound
        // day's id.
        assertEquals(day.getId(), intent.getIntExtra("itemId", -1));
        // The editor covers the settings screen, which stays while the day is edited.
        screen.pause().stop();
        assertFalse(screen.get().isFinishing());

        ItemSettingActivity editor = start(ItemSettingActivity.class, intent).get();
        ((EditText) editor.findViewById(R.id.edt_title)).setText("Holiday");
        editor.findViewById(R.id.btn_confirm).performClick();
        // Lets the editor's save and whatever it triggers reach the stopped settings screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // The covered settings screen shows the new title before it is ever resumed.
        assertTrue(((TextView) screen.get().findViewById(R.id.tv_square_title)).getText().toString().contains("Holiday"));

        // Returning from the editor and leaving again closes the screen: after this second stop it
        // is finishing.
        screen.restart().resume().pause().stop();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void editDayRowAfterTheShareDialogClosedKeepsTheScreenUnderTheEditor() {
        // Granted up front; this test only checks what follows after the share dialog is closed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<WidgetSettingActivity> screen = settings(SquareWidget.class, R.layout.widget_square, 1);
        screen.get().findViewById(R.id.ll_share).performClick();
        // Closes the share dialog with its back button before the background row is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_back).performClick();
        screen.get().findViewById(R.id.rl_bg_panel).performClick();
        // The background panel row opens the day editor, just as the set-target-day row does.
        assertEquals(ItemSettingActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop();
        // Even after the dialog was opened and closed, the first stop under the editor leaves the
        // screen alive.
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void shareWithThePermissionDeniedShowsTheDeniedMessage() {
        WidgetSettingActivity screen = settings(SquareWidget.class, R.layout.widget_square, 1).get();
        // Denied without "don't ask again": the system may ask again.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        screen.findViewById(R.id.ll_share).performClick();
        // Confirming in the share dialog issues the permission request that is read below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Answers both requested permissions with denied, in the order they were requested.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(context.getString(R.string.widget_setting_image_save_permission_denied_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesThePreviewToTheGalleryAndSharesToAnInstalledApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetSettingActivity screen = settings(SquareWidget.class, R.layout.widget_square, 1).get();
        screen.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so its preview has a width when the saved image is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isShowing());

        // Fixes the id the shadow resolver assigns to the next insert, so the saved image gets the
        // URI built below. The stream registered there captures the bytes the app writes.
        shadowOf(screen.getContentResolver()).setNextDatabaseIdForInserts(0);
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(screen.getContentResolver()).registerOutputStream(saved, image);
        share.findViewById(R.id.ll_save).performClick();
        // The first recorded insert is the gallery entry, and its MIME type must be JPEG.
        assertEquals("image/jpeg", shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The gallery gets a JPEG of the dialog's square preview.
        View preview = share.findViewById(R.id.rl_share_img);
        Bitmap jpeg = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
        assertTrue(preview.getWidth() > 0);
        // Width and height both equal the preview's width, so the saved image is square at the
        // preview's size.
        assertEquals(preview.getWidth(), jpeg.getWidth());
        assertEquals(preview.getWidth(), jpeg.getHeight());
        assertEquals(context.getString(R.string.share_dialog_save_success), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.ll_qq).performClick();
        // No package is installed yet, so this share button shows its not-installed message.
        assertEquals(context.getString(R.string.share_dialog_qq_not_install), ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing the package lets the next send button start an explicit ACTION_SEND aimed at
        // that package's share screen.
        shadowOf(context.getPackageManager()).installPackage(wechat);
        share.findViewById(R.id.ll_wechat).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared stream is the same URI the save step wrote the JPEG to.
        assertEquals(saved, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // An installed app whose share screen cannot be opened counts as not installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        // checkActivities makes starting an unresolvable activity throw. The package installed
        // here declares no activities, so the send cannot start and the screen shows its
        // not-installed message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ll_whatsapp).performClick();
        assertEquals(context.getString(R.string.share_dialog_whatsapp_not_install), ShadowToast.getTextOfLatestToast());
    }
}
