/*
 * Shared base for fragments that let the user pick one photo, crop it to a fixed aspect ratio,
 * compress it and report the outcome through resultListener. The flow starts with openPhotoPicker
 * under request 101. onActivityResult then starts the crop with cropAspectX:cropAspectY and passes
 * the crop result to compressImage, whose Luban listener calls onImageSaved with a code and the
 * file. Storage permission answers arrive in onRequestPermissionsResult, where a grant for request
 * 102 opens the picker and a grant for 103 runs actionCallback. WidgetSettingActivity.finishOnStop
 * is cleared before leaving for another activity and set again when a pick, crop or compression
 * outcome is reported.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.callback.DoneCallback;
import com.gardavex.gooddays.callback.ImageSaveCallback;
import com.gardavex.gooddays.callback.LoadCallback;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.dialog.MessageDialog;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.ui.activity.PhotoPickerActivity;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class PhotoCropFragment extends ActivityBoundFragment {
    static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One worker thread with an unbounded queue, so submitted tasks run one at a time in the order
     * they were submitted.
     */
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    TargetDayBean currentItem;
    DoneCallback actionCallback;

    /**
     * The aspect ratio passed to startCrop; 1 and 1 give a square crop.
     */
    int cropAspectX = 1;
    int cropAspectY = 1;

    String targetDayText;
    String titleText;
    String dayCountText;
    int datePosition;
    ImageSaveCallback resultListener;
    WidgetBean settings;

    Bitmap previewBitmap;
    Bitmap croppedBitmap;
    File outputFile;

    // Result codes passed to resultListener: 0 saved, 1 permission denied, 2 pick or crop failed, 3 compression failed
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: photo picker
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // The picker runs in single-select mode, so only the first path is used.
            List<String> select = PhotoPickerActivity.getSelectedPaths(data);
            String fileName = select.get(0);
            File imageFile = new File(fileName);
            // A path whose file no longer exists is reported as code 2 without cropping.
            if (!imageFile.exists()) {
                WidgetSettingActivity.finishOnStop = true;
                resultListener.onImageSaved(2, null);
                return;
            }
            startCrop(Uri.fromFile(imageFile), cropAspectX, cropAspectY);
        }

        // The crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // A null result returns without reporting anything.
            if (result == null) return;
            Uri resultUri = result.getUri();
            File croppedFile = null;
            // The cropper's Uri is turned into a File through java.net.URI. A malformed URI is
            // logged and leaves croppedFile null.
            try {
                if (resultUri != null) croppedFile = new File(new URI(resultUri.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (resultCode == Activity.RESULT_OK) {
                compressImage(croppedFile);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                try {
                    throw error;
                } catch (Exception e) {
                    e.printStackTrace();
                    WidgetSettingActivity.finishOnStop = true;
                    resultListener.onImageSaved(2, null);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request cancelled before the user answered gives no results.
        if (grantResults.length == 0) {
            return;
        }

        // Only the first grant result is checked. If the request is denied and some storage
        // permission is permanently denied, a dialog offers to open this app's system settings;
        // any other denial reports code 1. Denials are handled the same way for every request
        // code.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(STORAGE_PERMISSIONS))) {
                MessageDialog messageDialog = new MessageDialog(activity, new LoadCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        Intent i = new Intent();
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(i);
                    }
                });
                messageDialog.markCancelAsError();
                messageDialog.setTitleText(getString(R.string.permission_dialog_title));
                messageDialog.setMessageText(getString(R.string.permission_dialog_manual_open));
                messageDialog.show();
            } else {
                resultListener.onImageSaved(1, null);

            }
        } else if (requestCode == 102) {
            // A grant for request 102 continues to the photo picker.
            openPhotoPicker();
        } else if (requestCode == 103) {
            // A grant for request 103 runs the pending action, if a callback is set.
            if (actionCallback != null) {
                actionCallback.onDone();
            }
        }

    }

    /**
     * Writes the bitmap as PNG, a lossless format that ignores the quality argument of 100. An
     * IOException is only logged, and the caller is not told of it.
     */
    public void saveBitmap(Bitmap bitmap, String filePath) {
        File imageFile = new File(filePath);
        // The stream is closed whether or not compress and flush succeed.
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a fixed x:y aspect ratio with a rectangular frame. Starting the crop with this fragment
     * sends the result to this fragment's onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    void startCrop(Uri outputUri, int x, int y) {
        CropImage.ActivityBuilder builder = CropImage.activity(outputUri);
        builder.setAspectRatio(x, y);
        builder.setOutputCompressQuality(100);
        builder.setCropShape(CropImageView.CropShape.RECTANGLE);
        builder.setFixAspectRatio(true);
        builder.start(activity, this);
    }

    void compressImage(File croppedFile) {
        // The compressed output goes to the app's internal files directory. Images at or under
        // Luban's 300 KB ignoreBy threshold are not compressed.
        Luban.Builder builder = Luban.with(activity);
        builder.load(croppedFile);
        builder.ignoreBy(300);
        builder.setTargetDir(activity.getFilesDir().getPath());
        // Skip GIF files
        builder.filter(s -> !TextUtils.isEmpty(s) && !s.toLowerCase().endsWith(".gif"));

        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                WidgetSettingActivity.finishOnStop = true;
                // A missing output file counts as a compression failure, code 3, the same as
                // onError.
                if (file == null || !file.exists()) {
                    resultListener.onImageSaved(3, null);
                    return;
                }
                resultListener.onImageSaved(0, file);
            }

            @Override
            public void onError(Throwable e) {
                WidgetSettingActivity.finishOnStop = true;
                resultListener.onImageSaved(3, null);

            }
        });

        builder.launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates has none of the fields newInstance set, so the host's
        // widget row and its day are read again.
        if (settings == null) {
            BeanDao dao = WidgetDatabaseProvider.getDatabase(requireContext()).beanDao();
            // The widget id comes from the host activity's widgetID intent extra, or -1 when that
            // extra is absent. The day is then looked up through the widget's item id.
            settings = dao.getWidget(requireActivity().getIntent().getIntExtra("widgetID", -1));
            currentItem = dao.getDay(settings.getItemBeanId());
        }

        // Subscribe to message
        EventBus.getDefault().register(this);
    }

    /**
     * Passes the current day's id as itemId, clearing finishOnStop first as openPhotoPicker does.
     */
    public void openItemSettings() {
        Intent intent = new Intent(activity, ItemSettingActivity.class);
        intent.putExtra("itemId", currentItem.getId());

        WidgetSettingActivity.finishOnStop = false;
        startActivity(intent);
    }

    /**
     * Opens the picker in single-select mode with nothing preselected; its answer comes back to
     * onActivityResult under request 101.
     */
    public void openPhotoPicker() {
        PhotoPickerActivity.Builder builder = new PhotoPickerActivity.Builder(activity);
        builder.setSelectedPaths(null);
        builder.setMultiSelect(false);
        Intent intent = builder.build();
        WidgetSettingActivity.finishOnStop = false;
        startActivityForResult(intent, 101);
    }
}
