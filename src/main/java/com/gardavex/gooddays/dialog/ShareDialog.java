/*
 * Shows a share sheet for a widget image, with rows to save it or send it to WeChat, QQ or
 * WhatsApp. The first action that needs a file captures the on-screen image container and writes
 * it as a JPEG. On Android 10 and later it goes into MediaStore, otherwise to a file under
 * external storage. The resulting Uri is cached in savedUri so later actions reuse it. Each share
 * row checks that the target package is installed, then sends an ACTION_SEND intent with that Uri
 * to a fixed activity of the target app.
 */
package com.gardavex.gooddays.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.DialogShareBinding;
import com.gardavex.gooddays.util.ViewCapture;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.ui.activity.WidgetSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ShareDialog extends Dialog {
    private final Context context;
    private final Bitmap bitmap;
    /**
     * Null until a save succeeds; every action checks it, so one successful save serves all later
     * actions in this dialog.
     */
    private Uri savedUri;
    private DialogShareBinding binding;

    /**
     * @param context 必需
     */
    public ShareDialog(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.bitmap = bitmap;
    }

    private void ensureImageSaved() {
        // API 29 (Q) and later store through MediaStore with a relative path; older versions write
        // a plain file that is handed out through FileProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToMediaStore(ViewCapture.captureView(binding.shareImageContainer));
        } else {
            saveToExternalFile(ViewCapture.captureView(binding.shareImageContainer));
        }
    }

    /**
     * Scans every installed package; on Android 11 and later it sees the share targets because the
     * manifest names them under queries.
     */
    private boolean isAppInstalled(String packageName) {
        List<PackageInfo> installedPackages;
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for basic package info only; a null result is treated as not installed.
        installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String sName = installedPackages.get(i).packageName;
                // Exact, case-sensitive match on the package name; the first hit ends the scan.
                if (sName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveToMediaStore(Bitmap bitmap) {
        OutputStream fos = null;
        ContentValues contentValues = new ContentValues();
        // DISPLAY_NAME is fixed, while TITLE carries the current time in milliseconds;
        // RELATIVE_PATH places the image in the shared Pictures directory.
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "DateCountdownApp");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "DateCountdownApp.jpeg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.TITLE, "DateCountdownApp" + System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // If insert() returns null, savedUri stays null and nothing is written, which the callers
        // report as a missing image.
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // savedUri is set as soon as the row is inserted, and cleared again if writing the JPEG
        // fails.
        savedUri = imageUri;
        if (imageUri != null) {
            try {
                fos = context.getContentResolver().openOutputStream(imageUri);
                // 根据图片uri将图片写入手机存储空间
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                savedUri = null;
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveToExternalFile(Bitmap bitmap) {
        // The folder is the external storage root plus the app_name string. mkdir() creates only
        // that last level, and if it fails a toast is shown and savedUri stays null.
        File pictureDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + context.getString(R.string.app_name));
        if (!pictureDir.exists()) {
            if (!pictureDir.mkdir()) {
                ToastUtils.show(context, R.string.share_dialog_dir_not_exist);
                return;
            }
        }
        // Files are named by the current milliseconds, and an existing file with the same name is
        // deleted first so the new JPEG replaces it.
        String filePath = pictureDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        File f = new File(filePath);
        if (f.exists()) {
            f.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // The stream is closed whether compress succeeds or not, and savedUri stays null on
            // failure. Other apps are handed the file through the app's FileProvider.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                savedUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the new file so it shows in the gallery. This broadcast
        // also runs when saving failed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
    }

    @Override
    public void dismiss() {
        // onCreate() clears this flag, and dismissing sets it back to true.
        WidgetSettingActivity.finishOnStop = true;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetSettingActivity.finishOnStop = false;
        binding = DialogShareBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // 设置 Window背景为透明色， 则对话框自己的背景会显示出来
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back only dismisses, which also sets finishOnStop back to true through dismiss().
        binding.backButton.setOnClickListener(view -> dismiss());

        // The passed bitmap is only the preview; the saved image comes from capturing
        // shareImageContainer instead.
        binding.shareWidgetButton.setImageBitmap(bitmap);
        binding.widgetRow.setVisibility(View.VISIBLE);

        binding.saveRow.setOnClickListener(view -> {
            // A failed save leaves savedUri null, so the next tap tries again, and no success
            // toast or event is shown.
            if (savedUri == null) {
                ensureImageSaved();
            }
            if (savedUri != null) {
                EventReporter.reportEvent(context, 10, "Save");
                ToastUtils.show(context, R.string.share_dialog_save_success);
            }
        });

        binding.wechatRow.setOnClickListener(view -> {
            // The explicit component targets that app's share screen directly. If the component is
            // missing or not exported, the app counts as not installed.
            if (isAppInstalled("com.tencent.mm")) {
                // Saving happens on the first save or share tap, not when the dialog opens, so
                // nothing is written unless the user acts.
                if (savedUri == null) {
                    ensureImageSaved();
                }
                Intent shareIntent = new Intent();
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.setComponent(componentName);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // If saving failed, no intent is sent and a missing-image toast is shown instead.
                if (savedUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    // Each target reports event 10 with its own label, only after an image Uri is
                    // attached and just before launching.
                    EventReporter.reportEvent(context, 10, "Wechat");
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException | SecurityException e) {
                        Toast.makeText(context, R.string.share_dialog_wechat_not_install, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.share_dialog_img_not_exist, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, R.string.share_dialog_wechat_not_install, Toast.LENGTH_SHORT).show();
            }
        });

        binding.qqButtonRow.setOnClickListener(view -> {
            // Same flow as the WeChat row, with QQ's package, activity, event label and toasts.
            if (isAppInstalled("com.tencent.mobileqq")) {
                if (savedUri == null) {
                    ensureImageSaved();
                }
                Intent shareIntent = new Intent();
                ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                shareIntent.setComponent(componentName);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if (savedUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    EventReporter.reportEvent(context, 10, "QQ");
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException | SecurityException e) {
                        Toast.makeText(context, R.string.share_dialog_qq_not_install, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.share_dialog_img_not_exist, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, R.string.share_dialog_qq_not_install, Toast.LENGTH_SHORT).show();
            }
        });

        binding.whatsappRow.setOnClickListener(view -> {
            // Same flow again for WhatsApp, aimed at its ContactPicker activity.
            if (isAppInstalled("com.whatsapp")) {
                if (savedUri == null) {
                    ensureImageSaved();
                }
                Intent shareIntent = new Intent();
                ComponentName componentName = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
                shareIntent.setComponent(componentName);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                if (savedUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
                    EventReporter.reportEvent(context, 10, "WhatsApp");
                    try {
                        context.startActivity(shareIntent);
                    } catch (ActivityNotFoundException | SecurityException e) {
                        Toast.makeText(context, R.string.share_dialog_whatsapp_not_install, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.share_dialog_img_not_exist, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(context, R.string.share_dialog_whatsapp_not_install, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
