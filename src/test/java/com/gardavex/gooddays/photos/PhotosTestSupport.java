/*
 * Shared fixtures for the photo tests. They provide a fake media provider and a writer that puts
 * real PNG files into it, and helpers that store a day with a bound widget row in the app's
 * database. Other helpers start the widget settings screen and play the picker and crop screens it
 * launches. setUpGallery must run before galleryImage, and widgetRow before host, which reads the
 * stored row by its widget id. pickInPicker and crop each take the next activity the host started
 * for a result, run it and feed its result code and intent back, so they must be called in the
 * order the host launches those screens.
 */
package com.gardavex.gooddays.photos;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;
import com.gardavex.gooddays.ui.activity.PhotoPickerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Gallery, widget rows and a host screen for the photo-background settings tests. */
final class PhotosTestSupport {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static BeanDao dao() {
        return WidgetDatabaseProvider.getDatabase(app()).beanDao();
    }

    /** Stands in for the system's MediaStore: rows the test inserts, newest first. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Inserted rows in insertion order; each query walks them in reverse, so the last insert
         * comes first.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection, and a column a row lacks gives null;
            // selection, args and sortOrder are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = rows.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends with the new row count, so the first insert yields the content
            // URI plus "/1".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a noisy PNG (so it stays large) and lists it in the gallery under the bucket. */
    static File galleryImage(String bucket, String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        // Seeding from the name's hash means the same name always yields the same pixels.
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            // The OR sets the alpha byte, so every pixel is fully opaque, while nextInt supplies
            // the colour bits.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        // Files go under the app's cache dir in DCIM/<bucket>; mkdirs simply returns false when
        // the folder already exists.
        File dir = new File(app().getCacheDir(), "DCIM/" + bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        // Only the file path and bucket name are stored, so queries for any other column get null
        // from FakeMediaStore.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    static void setUpGallery() {
        // Registers FakeMediaStore under MediaStore's authority, so the app's content resolver
        // queries and inserts reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** A day and the widget row of the given type bound to it, as the day picker stores them. */
    static WidgetBean widgetRow(int widgetId, String image) {
        TargetDayBean day = new TargetDayBean();
        day.setTitle("Trip");
        day.setDate(LocalDate.now().plusDays(3));
        dao().insertDay(day);
        WidgetBean bean = new WidgetBean();
        bean.setWidgetId(widgetId);
        // Binds to the first day getAllDays returns; this is the day just inserted only when the
        // table started empty.
        bean.setItemBeanId(dao().getAllDays().get(0).getId());
        bean.setImageFile(image);
        dao().insertWidget(bean);
        // Read back from the database, so the caller holds the stored row rather than the bean
        // built here.
        return dao().getWidget(widgetId);
    }

    static TargetDayBean dayOf(WidgetBean bean) {
        return dao().getDay(bean.getItemBeanId());
    }

    /** The app's settings screen for the stored widget row, as the widget's tap opens it. */
    static WidgetSettingActivity host(WidgetBean row, int type) {
        // These are the same two extras the settings screen reads: the widget id and the caller's
        // type number.
        Intent intent = new Intent(app(), WidgetSettingActivity.class).putExtra("widgetID", row.getWidgetId()).putExtra("widgetType", type);
        WidgetSettingActivity host = Robolectric.buildActivity(WidgetSettingActivity.class, intent).setup().get();
        // Runs work the screen posted during setup, so its fragment and preview are ready when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, and idles the main looper
        // each round so posted callbacks run. It returns without failing if the condition never
        // holds, so callers still assert it.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void layOut(View view) {
        // Exact 1080 by 1920 specs give the view a fixed size, so a RecyclerView binds and
        // attaches its visible children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps the photo at the position in the picker the host started and returns its result. */
    static Intent pickInPicker(WidgetSettingActivity host, int position) {
        // Consumes the host's next start-for-result record, so a second call sees the screen the
        // host launched after it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The picker is built from the host's own intent, so it receives the options the host set.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photo_picker_content);
        layOut(grid);
        grid.getChildAt(position).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's result to the host the way a return would, matched by the original
        // intent.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        return result;
    }

    /** Runs the crop screen the host started and hands its result back. */
    static void crop(WidgetSettingActivity host) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Only create runs, so the result handed back is whatever the crop screen set during
        // onCreate.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).create().get();
        shadowOf(host).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
