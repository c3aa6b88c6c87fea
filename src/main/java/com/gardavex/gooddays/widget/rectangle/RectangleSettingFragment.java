/*
 * Drives the settings screen for a rectangle countdown widget, with a live preview of the widget,
 * controls to style it, and actions to share or save it. newInstance hands in the widget settings
 * and the target day. initData builds the title, day count and target-day text and installs the
 * photo-result and action callbacks. initListeners wires the toolbar, share, save, text-colour
 * toggle, three seek bars and background picker. Every control writes into the shared settings
 * bean first and then redraws from it. The view, blur and colour helpers therefore always read the
 * latest values, and save persists that same bean.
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
import com.gardavex.gooddays.binding.RectangleSettingBinding;
import com.gardavex.gooddays.callback.DoneCallback;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.BitmapBlur;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.ViewCapture;
import com.gardavex.gooddays.util.WidgetUpdater;
import com.gardavex.gooddays.dialog.PermissionDialog;
import com.gardavex.gooddays.dialog.ShareDialog;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.time.LocalDate;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class RectangleSettingFragment extends PhotoCropFragment {

    /**
     * View binding for the rectangle settings layout. It is null until createContentView runs, so
     * every method that touches a view depends on that call happening first.
     */
    private RectangleSettingBinding binding;

    /**
     * Fills the inherited settings and currentItem fields directly rather than through arguments.
     * Both must be non-null before initData runs, because it reads currentItem's date and repeat
     * type and settings' stored values straight away.
     */
    public static RectangleSettingFragment newInstance(WidgetBean widgetInfo, TargetDayBean targetDay) {
        RectangleSettingFragment fragment = new RectangleSettingFragment();
        fragment.settings = widgetInfo;
        fragment.currentItem = targetDay;
        return fragment;
    }

    /**
     * Inflates the layout and keeps the binding so that initData, initListeners and the render
     * helpers can reach the preview and control views.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = RectangleSettingBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Handles IntBox messages on the main thread, so view updates are allowed here. Values 1 and 2
     * reload the day from the database and redraw the preview text. Value 3 closes the screen, and
     * any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox intBox) {
        if (intBox.value == 1 || intBox.value == 2) {
            Log.d("on event receive", String.valueOf(intBox.value));
            refreshCountdownText();
        } else if (intBox.value == 3) {
            activity.finish();
        }
    }

    /**
     * 绑定数据
     */
    @Override
    public void initData() {
        // Makes the layout's toolbar the action bar and shows its up arrow. The up arrow and the
        // system back callback both just finish the activity, so leaving by either route discards
        // unsaved changes.
        activity.setSupportActionBar(binding.tlToolbar);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(activity.getSupportActionBar()).setHomeButtonEnabled(true);
        binding.tlToolbar.setNavigationOnClickListener(v -> activity.finish());
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        });
        // A 3:2 aspect ratio, handed to the inherited photo crop step so that a picked background
        // fits the rectangle preview.
        cropAspectX = 3;
        cropAspectY = 2;
        // The day count shown in tvRectangleDay, computed for the item's repeat mode.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        // Collects the "target day is" label plus a date. Each branch ends the date with a space
        // so that the weekday name appended below is kept apart from it.
        StringBuilder targetDay = new StringBuilder();
        // the weekday follows the next occurrence for repeating days that are already past
        LocalDate weekdayDate = currentItem.toLocalDate();
        switch (currentItem.getRepeatType()) {
            case 1:
                // For monthly repeats (type 1), a date not after today is shown as its next
                // occurrence in a later month.
                if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDate(currentItem.toLocalDate())).append(" ");
                } else {
                    weekdayDate = DateUtils.nextOccurrence(currentItem.toLocalDate());
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDate(weekdayDate)).append(" ");
                }
                break;
            case 2:
                // For yearly repeats (type 2), a date not after today is shown as its next anniversary.
                if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDate(currentItem.toLocalDate())).append(" ");
                } else {
                    weekdayDate = DateUtils.nextAnniversary(currentItem.toLocalDate());
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDate(weekdayDate)).append(" ");
                }
                break;
            case 3:
                weekdayDate = DateUtils.nextSameWeekday(currentItem.toLocalDate());
                targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDate(weekdayDate)).append(" ");
                break;
            // Repeat type 0, and any other value, shows the stored date as it is, in Gregorian or
            // lunar form depending on the item. The weekday is then the one of the stored date
            // itself.
            default:
                if (currentItem.isGregorian()) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(currentItem.toDateString()).append(" ");
                } else {
                    targetDay.append(getString(R.string.common_target_day_is)).append(currentItem.getLunarDateString()).append(" ");
                }
                break;
        }
        // The full target-day line, with the weekday name appended after the date text.
        targetDayText = targetDay.append(DateUtils.getWeekdayName(activity, weekdayDate)).toString();
        // initData uses the item's plain title, whereas refreshCountdownText later replaces it
        // with describeCountdown, so the title text can change after an update event.
        titleText = currentItem.getTitle();
        // The compareToToday result (-1, 0 or 1). updateTopBackground uses it to
        // choose the before, today or after title drawable.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Receives the outcome of the photo pick and crop. A non-null file means success. The new
        // image then starts with blur, alpha and dark cover all at 0 and white text, and the
        // previously hidden background controls become visible. A null file shows an error chosen
        // by code.
        resultListener = (code, file) -> {
            if (file != null) {
                outputFile = file;
                loadBackgroundImage(file.getPath());
                // Each setting is reset both in the bean and on its seek bar, so the stored values
                // and the controls cannot disagree for the new image.
                settings.setBlur(0);
                binding.sbRectangleBlur.setProgress(0);
                settings.setAlpha(0);
                binding.sbRectangleAlpha.setProgress(0);
                settings.setBlackShader(0);
                binding.sbRectangleBlackShader.setProgress(0);
                updateCoverBackground();
                // Text colour 2 is white. Checking btn_white fires the toggle listener, which
                // stores 2 again and redraws, and updateTextColors is also called directly
                // afterwards.
                settings.setTextColor(2);
                binding.btgTextColorToggle.check(R.id.btn_white);
                updateTextColors();
                binding.llBgItems.setVisibility(View.VISIBLE);
            } else {
                // Code 1 means storage permission was refused and code 3 means compressing the
                // image failed. Any other code, including 0 or 2, falls back to the general
                // selection error.
                switch (code) {
                    case 1:
                        ToastUtils.show(activity, R.string.widget_setting_image_save_permission_denied_error);
                        break;
                    case 3:
                        ToastUtils.show(activity, R.string.widget_setting_image_save_compress_error);
                        break;
                    default:
                        ToastUtils.show(activity, R.string.widget_setting_image_save_select_error);
                        break;
                }
            }
        };
        // Runs when the inherited permission flow reports success, and repeats the share action by
        // simulating a click on the share row.
        actionCallback = new DoneCallback() {
            @Override
            public void onDone() {
                binding.llShare.callOnClick();
            }
        };
        // Draws the preview from the settings that were passed in. The background goes first, then
        // the text and its colours, then the seek bars and toggle are set to the stored values.
        refreshBackground();
        updateTextColors();
        restoreSeekBars();
    }

    /**
     * 初始化点击事件
     */
    @Override
    public void initListeners() {
        // Opens the inherited editor for the target day. Changes made there come back as IntBox
        // events handled by onMessageEvent.
        binding.llSetTargetDay.setOnClickListener(v -> openItemSettings());
        // Sharing needs storage permission. With it, the whole preview root is captured as a
        // bitmap and offered in a share dialog. Without it, a permission dialog is shown, and its
        // callback can lead back to actionCallback, which clicks this row again.
        binding.llShare.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(activity, PhotoCropFragment.STORAGE_PERMISSIONS)) {
                Bitmap bitmap = ViewCapture.captureView(binding.llRoot);
                ShareDialog dialog = new ShareDialog(activity, bitmap);
                dialog.show();
            } else {
                PermissionDialog dialog = new PermissionDialog(activity, new FrameCameraPermissionCallback(this));
                dialog.show();
            }
        });
        binding.btgTextColorToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The button the user leaves reports its uncheck too, which changes nothing.
            if (!isChecked) {
                return;
            }
            // Maps toggle buttons to stored codes: hidden is 3, black is 1 and white is 2. Code 0
            // is never set here; it only arrives in stored settings and selects the default text
            // colours in updateTextColors.
            if (checkedId == R.id.btn_hidden) {
                settings.setTextColor(3);
            } else if (checkedId == R.id.btn_black) {
                settings.setTextColor(1);
            } else if (checkedId == R.id.btn_white) {
                settings.setTextColor(2);
            }
            updateTextColors();
        });
        // Saves the widget. When a new image was picked in this session, a rendered copy is
        // written to app storage first; the settings are then written to the database whether or
        // not an image was picked.
        binding.btnSave.setOnClickListener(v -> {
            if (outputFile != null) {
                // The preview image is made fully opaque before capture, so the saved bitmap holds
                // the blurred image at full strength. The user's alpha is restored right after the
                // capture.
                binding.ivRectangleBackground.setAlpha(1F);
                Bitmap b = ViewCapture.captureView(binding.rlRectangleBackground);
                // Maps the alpha setting to view alpha as (90 - alpha) / 100; for example, alpha
                // 30 gives 0.6 and alpha 90 gives 0.0.
                float alpha = (-settings.getAlpha() + 90) * 0.01F;
                activity.runOnUiThread(() -> binding.ivRectangleBackground.setAlpha(alpha));
                // The rendered background keeps the picked file's name but is placed in the app's
                // files directory. The settings point at it only if saveBitmap actually produced
                // the file.
                File file = new File(activity.getFilesDir(), outputFile.getName());
                saveBitmap(b, file.getPath());
                if (file.exists()) {
                    settings.setImageFile(file.getPath());
                }
            }
            // updateWidgets returns a count of rows. Only a count of exactly 1 counts as success;
            // that path refreshes every placed widget, shows a success message, reports the event
            // and closes the screen.
            int result = WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings);
            if (result == 1) {
                WidgetUpdater.updateAllWidgets(activity);
                ToastUtils.show(activity, R.string.widget_setting_save_success);
                EventReporter.reportEvent(activity, 8, "Rectangle");
                activity.finish();
            } else {
                ToastUtils.show(activity, R.string.widget_setting_save_failed);
            }
        });
        // Of the three seek bar callbacks, only onProgressChanged does anything; it runs each time
        // the value changes while the bar is dragged.
        binding.sbRectangleAlpha.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The value is stored first because the redraw helpers below read alpha back from
                // settings rather than from the bar.
                settings.setAlpha(i);
                // With an image loaded, alpha only changes the image view's opacity. Alpha 0 means
                // fully opaque, and any other value uses (90 - alpha) / 100, so alpha 10 gives
                // 0.8.
                if (croppedBitmap != null) {
                    if (settings.getAlpha() != 0) {
                        float alpha = (-settings.getAlpha() + 90) * 0.01F;
                        activity.runOnUiThread(() -> binding.ivRectangleBackground.setAlpha(alpha));
                    } else {
                        binding.ivRectangleBackground.setAlpha(1F);
                    }
                } else {
                    // With no image, alpha instead picks which tinted drawables to use for the
                    // title, day, dot line and target-day views. refreshBackground does this via
                    // updateTopBackground when no image file is saved.
                    refreshBackground();
                }
                // Text colours also come from the alpha bucket, so they are refreshed on every
                // alpha change, with or without an image.
                updateTextColors();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });
        // Blur always works from previewBitmap, the unblurred decoded image, so moving the bar
        // back down never stacks one blur on top of another.
        binding.sbRectangleBlur.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                settings.setBlur(i);
                // The blur runs on the inherited executor so the UI thread is not blocked. Only
                // the finished bitmap is handed back to the UI thread. Every change queues its own
                // task, so fast dragging queues several blurs.
                executor.execute(() -> {
                    // This reads the blur value in effect when the task runs, but the radius uses
                    // this change's progress i. A value of 0 restores the unblurred image.
                    if (settings.getBlur() != 0) {
                        // The radius is progress divided by 4; for example, progress 20 gives a
                        // radius of 5.0.
                        croppedBitmap = BitmapBlur.blur(activity, previewBitmap, i / 4f);
                    } else {
                        croppedBitmap = previewBitmap;
                    }
                    activity.runOnUiThread(() -> binding.ivRectangleBackground.setImageBitmap(croppedBitmap));
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        // The dark cover overlay follows this bar in steps of ten; updateCoverBackground picks the
        // drawable from the stored value.
        binding.sbRectangleBlackShader.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                settings.setBlackShader(i);
                updateCoverBackground();
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });
        // Picking a background image needs storage permission. Without it, a permission dialog is
        // shown, and its callback decides what happens if access is granted.
        binding.rlBgPanel.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(requireContext(), PhotoCropFragment.STORAGE_PERMISSIONS)) {
                openPhotoPicker();
            } else {
                PermissionDialog dialog = new PermissionDialog(activity, new FrameStoragePermissionCallback(this));
                dialog.show();
            }
        });
    }

    /**
     * Rebuilds the preview text after the target day is edited elsewhere. It matches initData's
     * branch logic by repeat type, but formats dates with the localized formatter and adds no
     * weekday name.
     */
    private void refreshCountdownText() {
        // Reloads the day by id, because the copy held here is out of date once the edit has been
        // saved.
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        // The day count is worked out for the repeat mode, like in initData, so a repeating day
        // past its date counts toward its next occurrence.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        StringBuilder targetDay = new StringBuilder();
        switch (currentItem.getRepeatType()) {
            case 1:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                } else {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDateLocalized(activity, DateUtils.nextOccurrence(currentItem.toLocalDate())));
                }
                break;
            case 2:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                } else {
                    targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDateLocalized(activity, DateUtils.nextAnniversary(currentItem.toLocalDate())));
                }
                break;
            case 3:
                targetDay.append(getString(R.string.common_target_day_is)).append(DateUtils.formatDateLocalized(activity, DateUtils.nextSameWeekday(currentItem.toLocalDate())));
                break;
            default:
                if (currentItem.isGregorian()) {
                    targetDay.append(getString(R.string.common_target_day_is)).append(currentItem.toDateString());
                } else {
                    targetDay.append(getString(R.string.common_target_day_is)).append(currentItem.getLunarDateString());
                }
                break;
        }
        // Texts are written directly to the views here. Text colours are not recomputed, because
        // neither alpha nor the text colour setting has changed.
        targetDayText = targetDay.toString();
        // The title now comes from describeCountdown instead of the plain title used at startup.
        titleText = currentItem.describeCountdown(activity);
        // datePosition must be refreshed before the background is redrawn below. Without an image,
        // updateTopBackground reads it to choose the before, today or after title drawable.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        binding.tvRectangleTitle.setText(titleText);
        binding.tvRectangleDay.setText(dayCountText);
        binding.tvRectangleTargetDay.setText(targetDayText);
        // A photo picked in this session takes priority over the saved image, which takes priority
        // over the drawables. Repeating the image load keeps its transparent text backgrounds in
        // place.
        if (outputFile != null) {
            loadBackgroundImage(outputFile.getPath());
        } else {
            if (settings.getImageFile() != null) {
                loadBackgroundImage(settings.getImageFile());
            } else {
                updateTopBackground();
            }
        }
    }

    /**
     * This restores blur, alpha, the dark cover and the text colour toggle from settings. A text
     * colour of 0 checks no toggle button.
     */
    public void restoreSeekBars() {
        binding.sbRectangleBlur.setProgress(settings.getBlur());
        binding.sbRectangleAlpha.setProgress(settings.getAlpha());
        binding.sbRectangleBlackShader.setProgress(settings.getBlackShader());
        // Applies the cover drawable for the restored dark cover value straight away.
        updateCoverBackground();
        if (settings.getTextColor() == 3) {
            binding.btnHidden.setChecked(true);
        }
        if (settings.getTextColor() == 1) {
            binding.btnBlack.setChecked(true);
        }
        if (settings.getTextColor() == 2) {
            binding.btnWhite.setChecked(true);
        }
    }

    /**
     * Shows the saved background image if the settings have one. Otherwise it falls back to the
     * drawables that updateTopBackground picks from alpha and the date position.
     */
    public void refreshBackground() {
        if (settings.getImageFile() != null) {
            loadBackgroundImage(settings.getImageFile());
        } else {
            updateTopBackground();
        }
    }

    /**
     * Picks the dark cover drawable from the tens digit of the value; for example, 37 gives 3 and
     * so cover_30. Values 0 to 9, negative values down to -9, and anything of 110 or more all land
     * on the default, cover_0.
     */
    private void updateCoverBackground() {
        switch (settings.getBlackShader() / 10) {
            default:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_0);
                break;
            case 1:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_10);
                break;
            case 2:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_20);
                break;
            case 3:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_30);
                break;
            case 4:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_40);
                break;
            case 5:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_50);
                break;
            case 6:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_60);
                break;
            case 7:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_70);
                break;
            case 8:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_80);
                break;
            case 9:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_90);
                break;
            case 10:
                binding.vCover.setBackgroundResource(R.drawable.background_rectangle_cover_100);
                break;
        }
    }

    /**
     * Used only when there is no background image. The tens digit of alpha selects a tint level
     * that falls by 10 per step; for example, alpha 35 gives case 3, so all four views use their
     * 70 variants.
     */
    private void updateTopBackground() {
        // The default case covers alpha 0 to 9, and also any value whose tens digit is outside 1
        // to 9. It uses the fully opaque 100 variants.
        switch (settings.getAlpha() / 10) {
            default:
                // Only non-repeating days (repeat type 0) vary the title by datePosition: -1 uses
                // "before", 0 "today" and 1 "after". Repeating days always use "after", because
                // their next occurrence is in the future. A datePosition outside -1 to 1 leaves the
                // title background unchanged.
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_100);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_100);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_100);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_100);
                }
                // The day count uses a plain colour rather than a drawable. Its white level always
                // matches the tint level of the other three views in the same case.
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_100));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_100);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_100);
                break;
            // From here on each case follows the same pattern as the default, one level lighter:
            // case k uses the variant numbered 100 minus 10 times k.
            case 1:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_90);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_90);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_90);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_90);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_90));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_90);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_90);
                break;
            case 2:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_80);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_80);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_80);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_80);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_80));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_80);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_80);
                break;
            case 3:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_70);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_70);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_70);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_70);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_70));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_70);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_70);
                break;
            case 4:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_60);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_60);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_60);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_60);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_60));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_60);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_60);
                break;
            case 5:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_50);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_50);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_50);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_50);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_50));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_50);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_50);
                break;
            case 6:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_40);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_40);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_40);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_40);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_40));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_40);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_40);
                break;
            case 7:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_30);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_30);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_30);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_30);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_30));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_30);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_30);
                break;
            case 8:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_20);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_20);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_20);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_20);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_20));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_20);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_20);
                break;
            case 9:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_before_10);
                            break;
                        case 0:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_10);
                            break;
                        case 1:
                            binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_10);
                            break;
                    }
                } else {
                    binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_after_10);
                }
                binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_10));
                binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_10);
                binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_10);
                break;
        }
    }

    /**
     * Decodes the image and shows it, keeping one bitmap as the blur source and another as the
     * currently shown version. It also clears the tinted backgrounds of the text views so the
     * photo shows through behind them.
     */
    private void loadBackgroundImage(String file) {
        // Both fields start as the same decoded bitmap. The blur listener later replaces only
        // croppedBitmap. If the file cannot be decoded, BitmapFactory returns null for both, and
        // the alpha listener then treats the screen as having no image.
        previewBitmap = croppedBitmap = BitmapFactory.decodeFile(file);
        // Alpha 0 leaves the view's current opacity as it is. Any other value uses (90 - alpha) /
        // 100; for example, alpha 50 gives 0.4.
        if (settings.getAlpha() != 0) {
            float alpha = (-settings.getAlpha() + 90) * 0.01F;
            binding.ivRectangleBackground.setAlpha(alpha);
        }
        binding.ivRectangleBackground.setImageBitmap(croppedBitmap);
        // The same unblurred image also fills the picker thumbnail, so the panel shows what was
        // chosen.
        binding.ivUpload.setImageBitmap(previewBitmap);
        // The 0 variants of the title, dot line and target drawables, and white_0 for the day,
        // replace any tint that updateTopBackground set earlier.
        binding.tvRectangleTitle.setBackgroundResource(R.drawable.background_rectangle_top_today_0);
        binding.tvRectangleDay.setBackgroundColor(activity.getColor(R.color.white_0));
        binding.tvRectangleDotLine.setBackgroundResource(R.drawable.background_rectangle_dot_line_0);
        binding.tvRectangleTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_0);
    }

    /**
     * Writes the three preview texts and colours them for the current alpha bucket and text colour
     * code. It is called after any change to alpha, text colour or a newly picked image.
     */
    public void updateTextColors() {
        // The texts are written here too, so one call after initData fills in the labels as well
        // as their colours.
        binding.tvRectangleTitle.setText(titleText);
        binding.tvRectangleDay.setText(dayCountText);
        binding.tvRectangleTargetDay.setText(targetDayText);
        // Uses the same tens-digit buckets as updateTopBackground, so text fades in step with the
        // backgrounds. For example, alpha 47 with black text (code 1) gives case 4, and all three
        // texts use black_60.
        switch (settings.getAlpha() / 10) {
            default:
                // Code 1 is black and code 2 is white for all three texts. Code 0 uses white for
                // the title with the main and secondary text colours for the others. Code 3
                // matches no branch inside the switch.
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_100));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_100));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_100));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_100));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_100));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_100));
                }
                // Code 0 never comes from the toggle listener; it can only be a value stored
                // before, and it gives the default mixed scheme.
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_100));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_100));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_100));
                }
                break;
            case 1:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_90));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_90));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_90));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_90));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_90));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_90));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_90));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_90));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_90));
                }
                break;
            case 2:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_80));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_80));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_80));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_80));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_80));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_80));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_80));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_80));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_80));
                }
                break;
            case 3:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_70));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_70));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_70));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_70));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_70));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_70));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_70));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_70));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_70));
                }
                break;
            case 4:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_60));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_60));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_60));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_60));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_60));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_60));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_60));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_60));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_60));
                }
                break;
            case 5:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_50));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_50));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_50));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_50));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_50));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_50));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_50));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_50));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_50));
                }
                break;
            case 6:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_40));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_40));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_40));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_40));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_40));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_40));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_40));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_40));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_40));
                }
                break;
            case 7:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_30));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_30));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_30));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_30));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_30));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_30));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_30));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_30));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_30));
                }
                break;
            case 8:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_20));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_20));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_20));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_20));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_20));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_20));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_20));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_20));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_20));
                }
                break;
            case 9:
                if (settings.getTextColor() == 1) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.black_10));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.black_10));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.black_10));
                }
                if (settings.getTextColor() == 2) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_10));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.white_10));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.white_10));
                }
                if (settings.getTextColor() == 0) {
                    binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_10));
                    binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_10));
                    binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_10));
                }
                break;
        }
        // Hidden text (code 3) is applied after the switch and ignores alpha, always using the 0
        // variants. It sets only colours, so the text stays in the views.
        if (settings.getTextColor() == 3) {
            binding.tvRectangleTitle.setTextColor(activity.getColor(R.color.white_0));
            binding.tvRectangleDay.setTextColor(activity.getColor(R.color.mainTextColor_0));
            binding.tvRectangleTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_0));
        }
    }
}
