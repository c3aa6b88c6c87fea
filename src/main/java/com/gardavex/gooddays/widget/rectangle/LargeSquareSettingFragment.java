/*
 * Drives the settings screen for a square widget. It builds a title, a remaining-day count and a
 * target-date line from the current target day and previews them, optionally over a cropped
 * background photo. The user can tune blur, transparency, a dark cover and the text colour before
 * saving. initData fills the texts, installs the crop result listener and shows the stored
 * settings, and initListeners wires the seek bars, colour toggle, photo picker, share and save
 * actions. Every control writes its value into the inherited settings first and then re-renders
 * from it. Saving writes the background image into the files directory, updates the widget
 * database and refreshes all widgets, while an EventBus message can reload the target day or close
 * the screen.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.binding.SettingLargeSquarePixel5Binding;
import com.gardavex.gooddays.callback.DoneCallback;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.dialog.PermissionDialog;
import com.gardavex.gooddays.dialog.ShareDialog;
import com.gardavex.gooddays.util.BitmapBlur;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.ViewCapture;
import com.gardavex.gooddays.util.WidgetUpdater;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.time.LocalDate;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 矩形小组件设置 fragment.
 */
public class LargeSquareSettingFragment extends PhotoCropFragment {

    /**
     * Assigned in createContentView and read by every other method, so createContentView must run
     * before initData, initListeners or any event handler.
     */
    private SettingLargeSquarePixel5Binding binding;

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so the view updates made by
     * refreshDateText are allowed here. Value 3 closes the screen, 1 and 2 reload the target day
     * and redraw its texts, and any other value is ignored. For example, an IntBox with value 2
     * only logs the value and calls refreshDateText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        int value = event.value;
        if (value == 3) {
            // Finishing here, as with the toolbar and back handlers, writes nothing to the
            // database.
            activity.finish();
        } else if (value == 1 || value == 2) {
            Log.d("on event receive", String.valueOf(event.value));
            refreshDateText();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The binding is stored before its root is returned because every later method reaches the
        // views through this field.
        binding = SettingLargeSquarePixel5Binding.inflate(inflater);
        return binding.getRootView();
    }

    @Override
    public void initData() {

        activity.a(binding.toolbar);
        Objects.requireNonNull(activity.o()).e(true);
        Objects.requireNonNull(activity.o()).d(true);
        // Toolbar navigation and the back callback below both only finish the activity, so unsaved
        // changes are dropped; only the save button persists settings.
        binding.toolbar.setNavigationOnClickListener(v -> activity.finish());
        // Constructed enabled (argument true), so once registered it handles back presses by
        // finishing the activity instead of the default behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        };
        activity.b().a(activity, callback);

        // 初始化比例
        cropAspectX = 14;
        // Equal X and Y values keep the crop aspect ratio at 1:1.
        cropAspectY = 14;

        // 初始化天数文本
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        // The dayCountText above is the number DateUtils.daysUntilByMode returns for the repeat
        // type and stored date, as plain digits. This builder collects the date part of
        // targetDayText, and date keeps the day whose weekday is appended after it.
        StringBuilder tempText = new StringBuilder();
        LocalDate date;
        // Repeat type 2 moves the stored date one year forward and type 1 one month forward
        // whenever DateUtils.compareToToday returns anything but 1, the value that
        // applyTextBackground draws with the "after" backgrounds. When the result is 1, the stored
        // date is used as is. Any other type shows the stored date, in Gregorian form or as the
        // lunar string.
        switch (currentItem.getRepeatType()) {
            case 2: {
                // For example, a yearly day whose comparison gives 0 or -1 is shown, with its
                // weekday, one year later than the stored date.
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    date = currentItem.toLocalDate().plusYears(1);
                } else {
                    date = currentItem.toLocalDate();
                }
                tempText.append(DateUtils.formatDate(date));
                break;
            }
            case 1: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    date = currentItem.toLocalDate().plusMonths(1);
                } else {
                    date = currentItem.toLocalDate();
                }
                tempText.append(DateUtils.formatDate(date));
                break;
            }
            default: {
                // For non-repeating days the text comes from the item's own Gregorian or lunar
                // string, while the weekday appended below is still taken from toLocalDate.
                if (currentItem.isGregorian()) {
                    tempText.append(currentItem.toDateString());
                } else {
                    tempText.append(currentItem.getLunarDateString());
                }
                date = currentItem.toLocalDate();
            }
        }
        // Result is the date text, one space, then the weekday name DateUtils.getWeekdayName gives
        // for date; a repeating day therefore gets the weekday of the advanced date.
        tempText.append(" ");
        targetDayText = tempText.append(DateUtils.getWeekdayName(activity, date)).toString();
        // Here the title is the plain stored title. refreshDateText later replaces it with
        // describeCountdown and rebuilds targetDayText with a prefix and no weekday, so the texts
        // change form after the first refresh event.
        titleText = currentItem.getTitle();
        // datePosition holds the comparison of the stored date with today and picks the
        // before/today/after top backgrounds in applyTextBackground.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());

        //设置结果监听
        resultListener = (resultCode, outputFile) -> {
            // A null file means the pick or crop produced nothing, and the result code only
            // chooses the toast. Code 1 shows the permission error, 3 the compression error and
            // any other code the selection error. Settings and preview stay as they were.
            if (outputFile == null) {
                if (resultCode == 1) {
                    ToastUtils.show(activity, R.string.widget_setting_image_save_permission_denied_error);
                } else if (resultCode == 3) {
                    ToastUtils.show(activity, R.string.widget_setting_image_save_compress_error);
                } else {
                    ToastUtils.show(activity, R.string.widget_setting_image_save_select_error);
                }
                return;
            }
            // Kept in the field so the save button and refreshDateText can use this picture before
            // it is saved; settings.setImageFile is only called at save time.
            this.outputFile = outputFile;
            showImage(outputFile.getPath());
            // A new photo starts from a neutral look: blur, alpha and dark cover go back to 0 in
            // both settings and seek bars, and the text switches to white (code 2) with the white
            // toggle checked. Settings are written before refreshTextColors reads the alpha
            // bucket, so alpha 0 falls into the default branch and the colours come out at the
            // _100 strength.
            settings.setBlur(0);
            binding.blurSeekBar.setProgress(0);
            settings.setAlpha(0);
            binding.alphaSeekBar.setProgress(0);
            settings.setBlackShader(0);
            binding.blackShaderSeekBar.setProgress(0);
            applyCoverBackground();
            settings.setTextColor(2);
            binding.textColorToggle.a(R.id.btn_white);
            refreshTextColors();
            // The background option controls become visible once a photo has been applied.
            binding.bgItemsLayout.setVisibility(View.VISIBLE);
        };

        // onDone only performs a click on shareLayout, so invoking this callback goes through the
        // same permission check and capture as tapping share.
        actionCallback = new DoneCallback() {
            @Override
            public void onDone() {
                binding.shareLayout.callOnClick();
            }
        };

        //显示数据
        refreshPreview();
        // Texts are assigned and coloured from the stored alpha and text colour, then the seek
        // bars, cover and colour toggle are moved to the stored values.
        refreshTextColors();
        syncControls();
    }

    @Override
    public void initListeners() {
        binding.setTargetDayLayout.setOnClickListener(v -> {
            openItemSettings();
        });

        // Share captures largeSquareRootLayout, the whole preview with its texts, whereas save
        // captures only largeSquareBackgroundLayout.
        binding.shareLayout.setOnClickListener(v -> {
            // With storage permission the bitmap goes straight to ShareDialog; without it a
            // PermissionDialog is shown with a StorageGrantRefreshAlt bound to this fragment, and
            // nothing is captured on this tap.
            if (EasyPermissions.a(activity, STORAGE_PERMISSIONS)) {
                Bitmap bitmap = ViewCapture.captureView(binding.largeSquareRootLayout);
                ShareDialog shareDialog = new ShareDialog(activity, bitmap);
                shareDialog.show();
            } else {
                PermissionDialog permissionDialog = new PermissionDialog(activity, new StorageGrantRefreshAlt(this));
                permissionDialog.show();
            }
        });

        //字体颜色监听
        binding.textColorToggle.a((group, checkedId, isChecked) -> {
            // The button the user leaves reports its uncheck too, which changes nothing.
            if (!isChecked) {
                return;
            }
            // Toggle ids map to stored text colour codes: hidden to 3, black to 1, white to 2.
            // Code 0 has no button, so this listener never sets it, but refreshTextColors still
            // handles a stored 0.
            if (checkedId == R.id.btn_hidden) {
                settings.setTextColor(3);
            } else if (checkedId == R.id.btn_black) {
                settings.setTextColor(1);
            } else if (checkedId == R.id.btn_white) {
                settings.setTextColor(2);
            }
            // Colours are recomputed immediately because each code chooses a different colour
            // family for the same alpha bucket.
            refreshTextColors();
        });

        binding.bgPanel.setOnClickListener(v -> {
            // The photo picker opens directly when storage permission is held; otherwise the
            // PermissionDialog receives a PhotoPickerGrantAlt bound to this fragment and the
            // picker is not opened on this tap.
            if (EasyPermissions.a(activity, STORAGE_PERMISSIONS)) {
                openPhotoPicker();
            } else {
                PermissionDialog permissionDialog = new PermissionDialog(activity, new PhotoPickerGrantAlt(this));
                permissionDialog.show();
            }
        });

        binding.saveButton.setOnClickListener(v -> {
            // Only a photo picked in this session is re-rendered and written to disk; when
            // outputFile is null the stored imageFile path is saved unchanged together with the
            // other settings.
            if (outputFile != null) {
                // 保存图片前把背景图片设置为不透明
                binding.largeSquareBackgroundImage.setAlpha(1f);
                // The capture happens between the two alpha changes, so the saved bitmap has the
                // photo fully opaque while the on-screen preview regains its translucency
                // afterwards.
                Bitmap saveBitmap = ViewCapture.captureView(binding.largeSquareBackgroundLayout);
                // Same opacity rule as showImage: alpha 30 gives (90 - 30) * 0.01 = 0.6 for the
                // preview image.
                final float alpha = (-settings.getAlpha() + 90) * 0.01f;
                activity.runOnUiThread(() -> binding.largeSquareBackgroundImage.setAlpha(alpha));
                // The file keeps its name inside the files directory, and the same path is later
                // stored as the widget's image file.
                File file = new File(activity.getFilesDir(), outputFile.getName());
                // The path is stored only if the file exists afterwards, so a write that leaves no
                // file keeps the previous imageFile in settings.
                saveBitmap(saveBitmap, file.getPath());
                if (file.exists()) {
                    settings.setImageFile(file.getPath());
                }
            }
            // updateWidgets returns a count and exactly 1 counts as success. Success redraws all
            // widgets, shows a toast, calls EventReporter.reportEvent with 8 and "LargeSquare",
            // and closes the screen. A count of 0 or any other value shows the failure toast and
            // keeps the screen open, so the user can try again.
            int result = WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings);
            if (result == 1) {
                WidgetUpdater.updateAllWidgets(activity);
                ToastUtils.show(activity, R.string.widget_setting_save_success);
                EventReporter.reportEvent(activity, 8, "LargeSquare");
                activity.finish();
            } else {
                ToastUtils.show(activity, R.string.widget_setting_save_failed);
            }
        });

        binding.alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Each reported progress is stored as the alpha setting. With a photo loaded,
                // opacity follows (90 - alpha) * 0.01, so 50 gives 0.4, while 0 sets the image
                // fully opaque (1f). Without a cropped bitmap, refreshPreview re-picks the text
                // backgrounds for the new alpha bucket instead.
                settings.setAlpha(progress);
                if (croppedBitmap != null) {
                    if (settings.getAlpha() != 0) {
                        final float alpha = (-settings.getAlpha() + 90) * 0.01f;
                        activity.runOnUiThread(() -> binding.largeSquareBackgroundImage.setAlpha(alpha));
                    } else {
                        binding.largeSquareBackgroundImage.setAlpha(1f);
                    }
                } else {
                    refreshPreview();
                }
                // Text colours are re-chosen every time because their variant depends on alpha /
                // 10: alpha 47 gives bucket 4 and the _60 colours.
                refreshTextColors();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        binding.blurSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The raw progress is stored first, so a save made before the blur task finishes
                // still records the new value.
                settings.setBlur(progress);
                // Blurring runs as a task on actionExecutor, and the finished bitmap is posted
                // through runOnUiThread because Android views may only be changed on the UI
                // thread. Each blur starts from previewBitmap, so blurs never stack: moving from
                // 20 to 8 blurs the original with radius 8 / 4 = 2.0f.
                actionExecutor.execute(() -> {
                    if (settings.getBlur() != 0) {
                        // Radius is a quarter of the progress, so progress 40 gives 10.0f; a blur
                        // setting of 0 skips BitmapBlur and shows the unblurred preview.
                        croppedBitmap = BitmapBlur.blur(activity, previewBitmap, progress / 4.0f);
                    } else {
                        croppedBitmap = previewBitmap;
                    }
                    activity.runOnUiThread(() -> binding.largeSquareBackgroundImage.setImageBitmap(croppedBitmap));
                });
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        binding.blackShaderSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The raw progress is stored, and applyCoverBackground then maps it in steps of
                // ten, so 0 to 9 all show the same cover.
                settings.setBlackShader(progress);
                applyCoverBackground();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    /**
     * 设置背景阴影
     */
    private void applyCoverBackground() {
        // Integer division picks one of eleven cover drawables: 35 gives 3 and cover_30, and 100
        // gives 10 and cover_100. Values 0 to 9, and any value outside 10 to 109, fall into
        // default and cover_0.
        switch (settings.getBlackShader() / 10) {
            case 1:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_10);
                break;
            case 2:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_20);
                break;
            case 3:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_30);
                break;
            case 4:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_40);
                break;
            case 5:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_50);
                break;
            case 6:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_60);
                break;
            case 7:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_70);
                break;
            case 8:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_80);
                break;
            case 9:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_90);
                break;
            case 10:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_100);
                break;
            default:
                binding.coverView.setBackgroundResource(R.drawable.background_large_square_cover_0);
                break;
        }
    }

    /**
     * 设置文本背景
     */
    private void applyTextBackground() {
        // The drawable suffix runs opposite to alpha: bucket n = alpha / 10 selects the set ending
        // in 100 - 10n, so alpha 25 gives n = 2 and the _80 backgrounds. Alpha 0 to 9, or any
        // value outside 10 to 99, uses the _100 set in default. Every case styles the same three
        // views: the top background on targetDayText, a white colour on blurHintText and the
        // bottom background on dayText.
        switch (settings.getAlpha() / 10) {
            case 1: {
                // Only non-repeating days vary the top background by whether the date is before,
                // on or after today; repeating days always use the "after" style. A datePosition
                // outside -1..1 leaves the top background unchanged.
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_90);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_90);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_90);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_90);
                }
                // The middle view gets a plain colour rather than a drawable, at the same step as
                // the top and bottom pieces.
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_90));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_90);
                break;
            }
            case 2: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_80);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_80);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_80);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_80);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_80));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_80);
                break;
            }
            case 3: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_70);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_70);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_70);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_70);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_70));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_70);
                break;
            }
            case 4: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_60);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_60);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_60);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_60);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_60));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_60);
                break;
            }
            case 5: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_50);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_50);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_50);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_50);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_50));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_50);
                break;
            }
            case 6: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_40);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_40);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_40);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_40);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_40));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_40);
                break;
            }
            case 7: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_30);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_30);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_30);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_30);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_30));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_30);
                break;
            }
            case 8: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_20);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_20);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_20);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_20);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_20));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_20);
                break;
            }
            case 9: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_10);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_10);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_10);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_10);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_10));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_10);
                break;
            }
            // Bucket 0, and any bucket not listed above, lands here with the _100 variants.
            default: {
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_before_100);
                            break;
                        case 0:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_100);
                            break;
                        case 1:
                            binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_100);
                            break;
                    }
                } else {
                    binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_after_100);
                }
                binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_100));
                binding.dayText.setBackgroundResource(R.drawable.background_large_square_bottom_100);
            }
        }
    }

    /**
     * 刷新配置选项.
     */
    public void syncControls() {
        // Each seek bar receives its raw stored value and the cover drawable is picked again from
        // the dark cover setting.
        binding.blurSeekBar.setProgress(settings.getBlur());
        binding.alphaSeekBar.setProgress(settings.getAlpha());
        binding.blackShaderSeekBar.setProgress(settings.getBlackShader());
        applyCoverBackground();
        // The toggle button for code 3, 1 or 2 is checked. A stored 0 checks no button, and since
        // one value matches at most one of these ifs, at most one button is checked here.
        if (settings.getTextColor() == 3) {
            binding.hiddenButton.setChecked(true);
        }
        if (settings.getTextColor() == 1) {
            binding.blackButton.setChecked(true);
        }
        if (settings.getTextColor() == 2) {
            binding.whiteButton.setChecked(true);
        }
    }

    /**
     * 刷新图片预览.
     */
    public void refreshPreview() {
        // A stored image path takes precedence: showImage decodes it and switches the texts to the
        // _0 background variants. Without a path the texts get the alpha-based backgrounds from
        // applyTextBackground. Unlike refreshDateText, outputFile is not consulted here.
        if (settings.getImageFile() != null) {
            showImage(settings.getImageFile());
        } else {
            applyTextBackground();
        }
    }

    /**
     * 刷新字体颜色.
     */
    public void refreshTextColors() {
        //重置后刷新
        binding.targetDayText.setText(titleText);
        // View names do not match their contents: targetDayText shows the title, blurHintText the
        // day count and dayText the target date line. The strings are set again here, so every
        // colour refresh also shows the latest texts.
        binding.blurHintText.setText(dayCountText);
        binding.dayText.setText(targetDayText);

        // Codes 1 and 2 colour all three texts the same black or white. The suffix steps down as
        // alpha rises: 0 to 9 uses _100, 10 to 19 uses _90, and so on down to 90 to 99 with _10.
        // Each code is tested in its own if, so exactly one block runs for codes 0 to 3 and none
        // for any other code.
        if (settings.getTextColor() == 1) {
            switch (settings.getAlpha() / 10) {
                case 1:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_90));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_90));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_90));
                    break;
                case 2:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_80));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_80));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_80));
                    break;
                case 3:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_70));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_70));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_70));
                    break;
                case 4:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_60));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_60));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_60));
                    break;
                case 5:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_50));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_50));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_50));
                    break;
                case 6:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_40));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_40));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_40));
                    break;
                case 7:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_30));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_30));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_30));
                    break;
                case 8:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_20));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_20));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_20));
                    break;
                case 9:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_10));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_10));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_10));
                    break;
                default:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.black_100));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.black_100));
                    binding.dayText.setTextColor(activity.getColor(R.color.black_100));
            }
        }

        if (settings.getTextColor() == 2) {
            switch (settings.getAlpha() / 10) {
                case 1:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_90));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_90));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_90));
                    break;
                case 2:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_80));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_80));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_80));
                    break;
                case 3:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_70));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_70));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_70));
                    break;
                case 4:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_60));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_60));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_60));
                    break;
                case 5:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_50));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_50));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_50));
                    break;
                case 6:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_40));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_40));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_40));
                    break;
                case 7:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_30));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_30));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_30));
                    break;
                case 8:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_20));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_20));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_20));
                    break;
                case 9:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_10));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_10));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_10));
                    break;
                default:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_100));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.white_100));
                    binding.dayText.setTextColor(activity.getColor(R.color.white_100));
            }
        }

        // Code 0 keeps white for the title but uses the main and secondary text colours for the
        // count and the date line, with the same alpha steps as the black and white modes.
        if (settings.getTextColor() == 0) {
            switch (settings.getAlpha() / 10) {
                case 1:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_90));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_90));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_90));
                    break;
                case 2:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_80));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_80));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_80));
                    break;
                case 3:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_70));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_70));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_70));
                    break;
                case 4:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_60));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_60));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_60));
                    break;
                case 5:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_50));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_50));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_50));
                    break;
                case 6:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_40));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_40));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_40));
                    break;
                case 7:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_30));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_30));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_30));
                    break;
                case 8:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_20));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_20));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_20));
                    break;
                case 9:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_10));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_10));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_10));
                    break;
                default:
                    binding.targetDayText.setTextColor(activity.getColor(R.color.white_100));
                    binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_100));
                    binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_100));
            }
        }

        // Hidden mode ignores alpha and applies the _0 colour variants to all three texts.
        if (settings.getTextColor() == 3) {
            binding.targetDayText.setTextColor(activity.getColor(R.color.white_0));
            binding.blurHintText.setTextColor(activity.getColor(R.color.mainTextColor_0));
            binding.dayText.setTextColor(activity.getColor(R.color.secondaryTextColor_0));
        }
    }

    /**
     * 刷新剩余天数
     */
    private void refreshDateText() {
        // The item is reloaded by id so changes stored in the database reach this screen. The new
        // object replaces currentItem for every later refresh and for the background choice below.
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        StringBuilder tempText = new StringBuilder();
        // Same period rule as initData, but every line starts with the common_target_day_is
        // string, repeating days use DateUtils.formatDateLocalized, and no weekday is added. For
        // example, a monthly day whose comparison is not 1 shows the prefix followed by the stored
        // date plus one month.
        switch (currentItem.getRepeatType()) {
            case 2: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1)));
                } else {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                }
                break;
            }
            case 1: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1)));
                } else {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                }
                break;
            }
            default: {
                if (currentItem.isGregorian()) {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(currentItem.toDateString());
                } else {
                    tempText.append(a(R.string.common_target_day_is));
                    tempText.append(currentItem.getLunarDateString());
                }
            }
        }
        targetDayText = tempText.toString();
        titleText = currentItem.describeCountdown(activity);
        // datePosition is recomputed so applyTextBackground below draws the before, today or after
        // top for the reloaded date.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Only the strings change here; colours stay as refreshTextColors last set them, because
        // they depend on the text colour and alpha rather than on the texts.
        binding.targetDayText.setText(titleText);
        binding.blurHintText.setText(dayCountText);
        binding.dayText.setText(targetDayText);

        String showImageFile = null;
        // A photo picked in this session but not yet saved takes precedence over the stored path,
        // because settings.imageFile only changes when the save button runs.
        if (outputFile != null) {
            showImageFile = outputFile.getPath();
        } else if (settings.getImageFile() != null) {
            showImageFile = settings.getImageFile();
        }

        // With any photo the text backgrounds become the _0 variants via showImage; otherwise the
        // alpha-based set is drawn for the new datePosition.
        if (showImageFile != null) {
            showImage(showImageFile);
        } else {
            applyTextBackground();
        }
    }

    /**
     * 展示背景图片
     *
     * @param path 背景图片的path
     */
    private void showImage(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and both image
        // views then receive that null. croppedBitmap starts as the same object as previewBitmap,
        // so an earlier blur is not shown again until the blur seek bar changes.
        previewBitmap = BitmapFactory.decodeFile(path);
        croppedBitmap = previewBitmap;
        if (settings.getAlpha() != 0) {
            // Opacity is (90 - alpha) * 0.01, so alpha 40 gives 0.5. At alpha 0 nothing is set,
            // and the view keeps whatever opacity it already had.
            final int result = -settings.getAlpha();
            final float alpha = (result + 90) * 0.01f;
            binding.largeSquareBackgroundImage.setAlpha(alpha);
        }
        binding.largeSquareBackgroundImage.setImageBitmap(croppedBitmap);
        binding.uploadImage.setImageBitmap(previewBitmap);
        // Over a photo the three text views switch to the _0 background variants, replacing the
        // alpha-based sets drawn by applyTextBackground. dayText uses a rectangle drawable here
        // rather than a large-square one.
        binding.targetDayText.setBackgroundResource(R.drawable.background_large_square_top_today_0);
        binding.blurHintText.setBackgroundColor(activity.getColor(R.color.white_0));
        binding.dayText.setBackgroundResource(R.drawable.background_rectangle_target_0);
    }

    /**
     * 获取设置 fragment.
     *
     * @param setting    配置
     * @param targetDay  目标日
     * @return 设置 fragment
     */
    public static LargeSquareSettingFragment newInstance(
            WidgetBean setting, TargetDayBean targetDay) {
        // Settings and target day are set directly on the instance rather than through arguments;
        // a fragment recreated by the system reads them again in PhotoCropFragment.onCreate.
        LargeSquareSettingFragment fragment = new LargeSquareSettingFragment();
        // Neither value is checked. initData dereferences currentItem immediately and every
        // refresh reads settings, so both must be non-null before the fragment's views are built.
        fragment.settings = setting;
        fragment.currentItem = targetDay;
        return fragment;
    }
}
