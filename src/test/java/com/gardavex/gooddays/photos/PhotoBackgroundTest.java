/*
 * Drives WidgetSettingActivity's background settings in native graphics mode, so bitmaps decode,
 * crop and scale for real. Tests pick a gallery image through the picker and cropper helpers, then
 * check the preview size per widget type and the .jpg files written to the files directory. They
 * also cover the alpha, dark-cover and blur sliders, a dark cover restored from a saved row, and
 * the saved file with the redrawn PolaroidWidget. The remaining paths are denied storage
 * permission and an unreadable image. Widget types appear as numbers: 2 with the rectangle views,
 * 3 with the polaroid views and 4 with the large square views.
 */
package com.gardavex.gooddays.photos;

import static com.gardavex.gooddays.photos.PhotosTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;


import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;
import com.gardavex.gooddays.widgets.PolaroidWidget;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pick a gallery photo, crop, compress, preview, adjust and save, through the real settings fragments. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBackgroundTest {
    @Rule
    public final FreshDatabaseRule freshDatabase = new FreshDatabaseRule();

    @Before
    public void gallery() {
        setUpGallery();
    }

    private static Bitmap shown(WidgetSettingActivity host, int imageId) {
        // Returns null while the view has no drawable or one that is not a BitmapDrawable, so
        // waitFor conditions can poll safely before the picture arrives.
        ImageView image = host.findViewById(imageId);
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    @Test
    public void pickedPhotoIsCroppedToTheWidgetRatioCompressedIntoFilesAndPreviewed() throws Exception {
        galleryImage("Camera", "beach.png", 840, 840);
        // Both storage permissions are granted beforehand, so opening the picker does not go
        // through the permission dialog used in the denial test.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetBean rectangle = widgetRow(2, null);
        WidgetBean polaroid = widgetRow(3, app().getString(R.string.default_background_1));
        WidgetBean largeSquare = widgetRow(4, null);
        // Each case holds the row, the widget type, the view clicked to open the picker, the
        // preview image id and the expected height for an 840-wide crop: 840 × 2 / 3 = 560, 840
        // for a square, and 840 × 14 / 16 = 735.
        Object[][] cases = {
                {rectangle, 2, R.id.rl_bg_panel, R.id.iv_rectangle_background, 560},
                {polaroid, 3, R.id.rl_bg_panel, R.id.iv_pol_background, 840},
                {largeSquare, 4, R.id.iv_upload, R.id.iv_large_square_background, 735},
        };
        for (int i = 0; i < cases.length; i++) {
            WidgetSettingActivity host = host((WidgetBean) cases[i][0], (int) cases[i][1]);
            host.findViewById((int) cases[i][2]).performClick();
            pickInPicker(host, 0);
            crop(host);
            int imageId = (int) cases[i][3];
            // The condition waits for width 840 rather than for any bitmap, since the polaroid row
            // starts with a default background that may already be shown.
            waitFor(() -> shown(host, imageId) != null && shown(host, imageId).getWidth() == 840);

            // 840 x 840 cropped to 3:2, 1:1 and 16:14.
            assertEquals(840, shown(host, imageId).getWidth());
            assertEquals(cases[i][4], shown(host, imageId).getHeight());
            // The gallery source is a .png, so the .jpg files are the compressed picks. After case
            // i there must be i + 1 of them, so each pick adds one file and none is removed across
            // hosts.
            File[] compressed = app().getFilesDir().listFiles((dir, name) -> name.endsWith(".jpg"));
            assertEquals(i + 1, compressed.length);
        }
    }

    @Test
    public void slidersChangeThePreview() throws Exception {
        File photo = new File(app().getFilesDir(), "saved.png");
        // 160 × 140 already has the large square's 16:14 ratio, and the fixed fill colour gives
        // blur something to work on.
        Bitmap source = Bitmap.createBitmap(160, 140, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WidgetBean row = widgetRow(4, photo.getPath());
        WidgetSettingActivity host = host(row, 4);
        // The unblurred bitmap is kept so the blur check can compare object identity rather than
        // pixels.
        Bitmap unblurred = shown(host, R.id.iv_large_square_background);

        ((SeekBar) host.findViewById(R.id.sb_large_square_alpha)).setProgress(30);
        // The slider-to-alpha mapping is not progress / 100: progress 30 gives 0.6.
        assertEquals(0.6F, host.findViewById(R.id.iv_large_square_background).getAlpha(), 0.001F);

        ((SeekBar) host.findViewById(R.id.sb_large_square_black_shader)).setProgress(50);
        // Progress 50 gives black with alpha 0x80, which is 128, half of 255 rounded up.
        assertEquals(0x80000000, ((ColorDrawable) host.findViewById(R.id.v_cover).getBackground()).getColor());

        ((SeekBar) host.findViewById(R.id.sb_large_square_blur)).setProgress(40);
        // Blur arrives after a wait. Its result is a new bitmap object narrower than the 160-pixel
        // source, so both identity and width change.
        waitFor(() -> shown(host, R.id.iv_large_square_background) != unblurred);
        assertNotSame(unblurred, shown(host, R.id.iv_large_square_background));
        assertTrue(shown(host, R.id.iv_large_square_background).getWidth() < 160);

        // The day editor's return reloads the picture, and the blur stays on it.
        EventBus.getDefault().post(IntBox.of(1));
        assertTrue(shown(host, R.id.iv_large_square_background).getWidth() < 160);
    }

    @Test
    public void savedDarkCoverIsBackOnTheSliderAndPreview() {
        WidgetBean rectangle = widgetRow(2, null);
        WidgetBean largeSquare = widgetRow(4, null);
        for (WidgetBean row : new WidgetBean[]{rectangle, largeSquare}) {
            // Both rows are saved with shader 40 before either host is opened, so each settings
            // screen must read the value back from storage.
            row.setBlackShader(40);
            dao().updateWidgets(row);
        }
        assertEquals(40, ((SeekBar) host(rectangle, 2).findViewById(R.id.sb_rectangle_black_shader)).getProgress());
        WidgetSettingActivity host = host(largeSquare, 4);
        assertEquals(40, ((SeekBar) host.findViewById(R.id.sb_large_square_black_shader)).getProgress());
        // The restored cover colour must match the cover drawable resource for level 40.
        assertEquals(((ColorDrawable) app().getDrawable(R.drawable.background_large_square_cover_40)).getColor(),
                ((ColorDrawable) host.findViewById(R.id.v_cover).getBackground()).getColor());
    }

    @Test
    public void savedPhotoIsStoredInTheRowAndShownByTheRedrawnWidget() throws Exception {
        galleryImage("Camera", "cat.png", 400, 400);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), PolaroidWidget.class);
        widgets.addInstalledProvidersForProfile(null, info);
        // A real PolaroidWidget is placed and its id is used for the row, so the save's redraw has
        // a widget view to check.
        int widgetId = widgets.createWidget(PolaroidWidget.class, R.layout.widget_polaroid);
        WidgetBean row = widgetRow(widgetId, app().getString(R.string.default_background_1));
        WidgetSettingActivity host = host(row, 3);
        host.findViewById(R.id.rl_bg_panel).performClick();
        pickInPicker(host, 0);
        crop(host);
        // The 400 × 400 pick stays 400 wide after the polaroid's square crop.
        waitFor(() -> shown(host, R.id.iv_pol_background).getWidth() == 400);

        // The save is followed by a looper idle so the widget redraw has run before the widget
        // view is read.
        host.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saved beside the compressed pick, inside the files directory.
        File saved = new File(dao().getWidget(widgetId).getImageFile());
        assertEquals(app().getFilesDir(), saved.getParentFile());
        assertTrue(saved.exists());
        assertTrue(host.isFinishing());
        ImageView widgetImage = widgets.getViewFor(widgetId).findViewById(R.id.iv_pol_background);
        // The widget decodes the photo at half size.
        assertEquals(200, ((BitmapDrawable) widgetImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rectangleSavesItsPhotoOpaque() throws Exception {
        // A 300 × 200 source already has the rectangle's 3:2 ratio.
        galleryImage("Camera", "sky.png", 300, 200);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetSettingActivity host = host(widgetRow(2, null), 2);
        host.findViewById(R.id.rl_bg_panel).performClick();
        pickInPicker(host, 0);
        crop(host);
        waitFor(() -> shown(host, R.id.iv_rectangle_background) != null);

        host.findViewById(R.id.btn_save).performClick();
        // The file is read straight after the click with no idle, so the save must write it during
        // the click.
        Bitmap saved = BitmapFactory.decodeFile(dao().getWidget(2).getImageFile());
        // The centre pixel must have alpha 0xFF, fully opaque.
        assertEquals(0xFF, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
    }

    private static void denyStorage(WidgetSettingActivity host) {
        // No permission is granted here, so clicking the panel shows a dialog. Its confirm button
        // triggers the storage permission request.
        host.findViewById(R.id.rl_bg_panel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The recorded request code and permissions are replayed with two denials, one per storage
        // permission requested, and the looper is idled so any toast or dialog that follows is
        // shown.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedStorageReportsCode1_deniedForGoodOffersTheAppSettings() {
        WidgetBean row = widgetRow(2, null);
        WidgetSettingActivity host = host(row, 2);
        // With the rationale flag true for both permissions, the denial is an ordinary one and
        // only a toast is expected.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        denyStorage(host);
        assertEquals(app().getString(R.string.widget_setting_image_save_permission_denied_error), ShadowToast.getTextOfLatestToast());

        // "Don't ask again": the system will not ask, so the app settings are offered.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // A new host is opened for the second denial, so the first host's state does not carry
        // over.
        denyStorage(host(row, 2));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app through its data URI, "package:" followed by the
        // package name.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }

    @Test
    public void photoTheCropperCannotReadReportsASelectionError() throws Exception {
        File notAnImage = galleryImage("Camera", "notes.png", 10, 10);
        // Opening and closing a FileOutputStream truncates the gallery file to zero bytes, so the
        // entry is listed but holds no image data.
        new FileOutputStream(notAnImage).close();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WidgetBean row = widgetRow(2, null);
        WidgetSettingActivity host = host(row, 2);
        host.findViewById(R.id.rl_bg_panel).performClick();
        pickInPicker(host, 0);
        crop(host);
        // The cropper's failure must surface as the selection-error toast.
        assertEquals(app().getString(R.string.widget_setting_image_save_select_error), ShadowToast.getTextOfLatestToast());
    }
}
