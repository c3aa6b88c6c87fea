/*
 * Edits a square polaroid-style widget. newInstance sets the WidgetBean settings and the
 * TargetDayBean to show. initData builds the day-count and target-date labels and installs the
 * image-pick handler, then loads the saved background, draws the preview and copies settings into
 * the controls. In initListeners each control writes into settings and redraws part of the
 * preview, and blur is computed on the inherited executor. Save copies the unblurred photo into
 * the files dir, updates the database row and refreshes the widgets. IntBox events from EventBus
 * either close the screen or reload the target day.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.binding.SettingPolaroidsBinding;
import com.gardavex.gooddays.callback.DoneCallback;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.BitmapBlur;
import com.gardavex.gooddays.util.ColorUtils;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.ViewCapture;
import com.gardavex.gooddays.util.WidgetUpdater;
import com.gardavex.gooddays.dialog.PermissionDialog;
import com.gardavex.gooddays.dialog.ShareDialog;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * settings, currentItem, croppedBitmap, previewBitmap, outputFile, executor and activity are
 * inherited from PhotoCropFragment; settings is the WidgetBean that Save writes back.
 */
public class PolaroidEditFragment extends PhotoCropFragment {
    /**
     * Assigned in createContentView, and every other method here reads it, so that method must run
     * before initData or initListeners.
     */
    private SettingPolaroidsBinding binding;

    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = SettingPolaroidsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // getSupportActionBar only returns the toolbar after it has been installed here;
        // requireNonNull throws if it is still null.
        activity.setSupportActionBar(binding.tlToolbar);

        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(activity.getSupportActionBar()).setHomeButtonEnabled(true);

        // 返回按钮
        binding.tlToolbar.setNavigationOnClickListener(v -> activity.finish());

        // 返回键拦截
        activity.getOnBackPressedDispatcher().addCallback(activity, new androidx.activity.OnBackPressedCallback(true) {
            // 拦截返回键操作
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        });

        // Sets the 1:1 aspect ratio in the cropAspectX and cropAspectY fields inherited from
        // PhotoCropFragment.
        cropAspectX = 1;
        cropAspectY = 1;

        // refreshPreview shows the day count in dayText.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));

        StringBuilder stringBuilder = new StringBuilder();
        // For yearly (2) and monthly (1) repeats, a date that compareToToday does not report as 1
        // is shown as its next occurrence; weekly (3) days show the next same weekday.
        switch (currentItem.getRepeatType()) {
            case 2: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDate(DateUtils.nextAnniversary(currentItem.toLocalDate())));
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDate(currentItem.toLocalDate()));
                }
                break;
            }
            case 1: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDate(DateUtils.nextOccurrence(currentItem.toLocalDate())));
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDate(currentItem.toLocalDate()));
                }
                break;
            }
            case 3: {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(DateUtils.formatDate(DateUtils.nextSameWeekday(currentItem.toLocalDate())));
                break;
            }
            case 0:
            default: {
                // Non-repeating dates are shown as stored, with no roll-forward: as a Gregorian
                // date string or as the lunar date string.
                if (currentItem.isGregorian()) {
                    stringBuilder.append(getString(R.string.common_target_day_is)).append(
                            currentItem.toDateString()
                    );
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is)).append(
                            currentItem.getLunarDateString()
                    );
                }
                break;
            }
        }
        // The "target day is" label that refreshPreview shows in tvPolTargetDay.
        targetDayText = stringBuilder.toString();

        // titleText starts as the raw title; refreshDateText later sets it to describeCountdown
        // text, and refreshPreview writes describeCountdown to tvPolTitle without reading
        // titleText.
        titleText = currentItem.getTitle();

        // The raw compareToToday result for this date.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());

        // A null file means the pick failed; code picks the message: 1 for denied permission, 3 for
        // a compression failure, anything else for a selection error.
        resultListener = (code, file) -> {
            if (file == null) {
                switch (code) {
                    case 1: {
                        ToastUtils.show(activity, R.string.widget_setting_image_save_permission_denied_error);
                        break;
                    }
                    case 3: {
                        ToastUtils.show(activity, R.string.widget_setting_image_save_compress_error);
                        break;
                    }
                    default: {
                        ToastUtils.show(activity, R.string.widget_setting_image_save_select_error);
                        break;
                    }
                }
            } else {
                // outputFile is kept so that Save can copy the picked image.
                outputFile = file;
                loadBackground(file.getPath());
                // A newly picked photo starts neutral: blur, alpha and shader go back to 0 and the
                // text colour to 2 (white), and the sliders and toggle are moved to match.
                settings.setBlur(0);
                binding.sbPolBlur.setProgress(0);
                settings.setAlpha(0);
                settings.setBlackShader(0);
                binding.sbPolShader.setProgress(0);
                // Shader level 0 goes through the same ColorUtils mapping that the shader slider
                // uses, so the cover matches a slider set to 0.
                String color = ColorUtils.toColor(0);
                binding.vCover.setBackgroundColor(Color.parseColor(color));
                settings.setTextColor(2);
                binding.btgFontColorToggle.check(R.id.btn_white);
                refreshPreview();
            }
        };

        // onDone clicks llShare, so it goes through the same permission check as a tap on the
        // share button.
        actionCallback = new DoneCallback() {
            @Override
            public void onDone() {
                binding.llShare.callOnClick();
            }
        };

        // This order matters: loading needs settings, refreshPreview needs dayCountText and
        // targetDayText set above, and applySettings moves the controls last.
        loadSavedBackground();

        refreshPreview();

        applySettings();
    }

    @Override
    public void initListeners() {
        binding.llSetTargetDay.setOnClickListener(v -> openItemSettings());

        // With the permission granted, the whole llRoot view is captured as a bitmap for
        // ShareDialog; without it, the dialog's confirm requests the permission with code 103.
        binding.llShare.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
                Bitmap bitmap = ViewCapture.captureView(binding.llRoot);
                new ShareDialog(activity, bitmap).show();
                return;
            }
            new PermissionDialog(activity, new CameraPermissionCallback(this)).show();
        });

        binding.sbPolBlur.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {}

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The blur level is stored at once. The blur itself runs on the executor, and only
                // the finished bitmap is posted back to the main thread to update the view.
                settings.setBlur(progress);
                executor.execute(() -> {
                    // The task checks settings.getBlur() when it runs, not the progress it
                    // captured, so a later move to 0 shows the unblurred previewBitmap. The radius
                    // is progress / 4, so 20 gives 5.0f.
                    if (settings.getBlur() != 0) {
                        croppedBitmap = BitmapBlur.blur(activity, previewBitmap, progress / 4.0f);
                    } else {
                        croppedBitmap = previewBitmap;
                    }
                    activity.runOnUiThread(() -> binding.ivPolBackground.setImageBitmap(croppedBitmap));
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {}
        });

        binding.sbPolShader.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {}

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The shader level is turned into a colour string for the cover view;
                // Color.parseColor throws IllegalArgumentException if that string cannot be
                // parsed.
                settings.setBlackShader(progress);
                String color = ColorUtils.toColor(progress);
                binding.vCover.setBackgroundColor(Color.parseColor(color));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {}
        });

        binding.btnSave.setOnClickListener(v -> {
            // The image is copied only when a photo was decoded and a new file was picked;
            // otherwise the database update below keeps the current imageFile.
            if (previewBitmap != null && outputFile != null) {
                // Written into the files dir under the picked file's name; File(dir, name)
                // puts the separator between them.
                File toFile = new File(activity.getFilesDir(), outputFile.getName());
                // The unblurred previewBitmap is saved; the blur is applied again from
                // settings.getBlur() each time loadBackground decodes the image.
                saveBitmap(previewBitmap, toFile.getPath());
                // imageFile switches to the copy only if the file exists after the write, so a
                // failed write keeps the old path.
                if (toFile.exists()) {
                    settings.setImageFile(toFile.getPath());
                }
            }
            // updateWidgets returns the number of rows it changed. Only exactly 1 refreshes the
            // widgets and closes the screen; any other result leaves the screen open with no
            // message.
            int result = WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings); // 更新到数据库
            if (result == 1) {
                WidgetUpdater.updateAllWidgets(activity); // 更新小部件
                ToastUtils.show(activity, R.string.widget_setting_save_success); // 保存成功
                EventReporter.reportEvent(activity, 8, "Polaroid"); // 上报统计数据
                activity.finish(); // 关闭当前界面
            }
        });

        binding.btgFontColorToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // Unchecked events, and events for other buttons, return early so the preview is not
            // redrawn for no change.
            if (!isChecked) {
                return;
            }
            if (checkedId == R.id.btn_black) {
                // 1 is black and 2 is white, the same codes that applySettings and refreshPreview
                // read.
                settings.setTextColor(1);
            } else if (checkedId == R.id.btn_white) {
                settings.setTextColor(2);
            } else {
                return;
            }
            refreshPreview();
        });

        // With the permission granted, the picker opens at once; otherwise the dialog's confirm
        // requests it with code 102.
        binding.rlBgPanel.setOnClickListener(v -> {
            if (EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
                openPhotoPicker();
            } else {
                new PermissionDialog(activity, new StoragePermissionCallback(this)).show();
            }
        });
    }

    /**
     * Settings and target day are set on fields directly rather than put into arguments; a fragment
     * the system recreates reads them again in PhotoCropFragment.onCreate.
     */
    public static PolaroidEditFragment newInstance(WidgetBean bean, TargetDayBean time) {
        PolaroidEditFragment fragment = new PolaroidEditFragment();
        fragment.settings = bean;
        fragment.currentItem = time;
        return fragment;
    }

    /**
     * 按路径加载背景
     *
     * @param path 路径
     */
    private void loadBackground(String path) {
        // The five default background names are compared with string resources and mapped to
        // bundled mipmaps; any other path is decoded from the file system, and BitmapFactory
        // returns null if it cannot decode it.
        if (path.equals(getString(R.string.default_background_1))) {
            croppedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_1);
        } else if (path.equals(getString(R.string.default_background_2))) {
            croppedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_2);
        } else if (path.equals(getString(R.string.default_background_3))) {
            croppedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_3);
        } else if (path.equals(getString(R.string.default_background_4))) {
            croppedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_4);
        } else if (path.equals(getString(R.string.default_background_5))) {
            croppedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_5);
        } else {
            croppedBitmap = BitmapFactory.decodeFile(path);
        }

        // previewBitmap keeps the unblurred image, shown in ivUpload and saved on Save;
        // croppedBitmap becomes the blurred copy shown as the polaroid background.
        previewBitmap = croppedBitmap;

        // Uses the same radius as the blur slider, blur / 4, so a saved blur of 8 is redrawn with
        // radius 2.0f.
        if (settings.getBlur() != 0) {
            croppedBitmap = BitmapBlur.blur(activity, croppedBitmap, ((float) settings.getBlur()) / 4.0f);
        }

        binding.ivUpload.setImageBitmap(previewBitmap);
        binding.ivPolBackground.setImageBitmap(croppedBitmap);
    }

    /**
     * 设置小部件模糊效果
     */
    public void applySettings() {
        // 设置文字颜色
        if (settings.getTextColor() == 2 || settings.getTextColor() == 0) {
            binding.btnWhite.setChecked(true);
        }
        if (settings.getTextColor() == 1) {
            binding.btnBlack.setChecked(true);
        }

        // The sliders take their starting positions from the loaded settings, so they show the
        // saved shader and blur levels.
        binding.sbPolShader.setProgress(settings.getBlackShader()); // 设置着色模式
        binding.sbPolBlur.setProgress(settings.getBlur()); // 设置模糊程度
    }

    /**
     * 加载已保存的图片
     */
    public void loadSavedBackground() {
        loadBackground(settings.getImageFile());
    }

    /**
     * Takes the title from describeCountdown and formats today's date as yyyy/MM/dd in the default
     * locale on every call, so the date is current whenever it is redrawn.
     */
    public void refreshPreview() {
        binding.tvPolTitle.setText(currentItem.describeCountdown(activity)); // 设置标题
        binding.tvPolTargetDay.setText(targetDayText); // 设置日期
        binding.tvPolDay.setText(dayCountText); // 设置相差天数
        Date currentDatetime = new Date(); // 当前时间
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // 设置今天日期
        String currentTime = getString(R.string.common_today_is) + dateformat.format(currentDatetime);
        binding.tvPolToday.setText(currentTime);
        // 设置文字颜色
        if (settings.getTextColor() == 2 || settings.getTextColor() == 0) {
            settings.setTextColor(2);
            binding.tvPolDay.setTextColor(activity.getColor(R.color.white_100));
            binding.tvPolToday.setTextColor(activity.getColor(R.color.white_100));
        } else if (settings.getTextColor() == 1) {
            settings.setTextColor(1);
            binding.tvPolDay.setTextColor(activity.getColor(R.color.black_100));
            binding.tvPolToday.setTextColor(activity.getColor(R.color.black_100));
        }
    }

    /**
     * Delivered on the main thread, so it may touch views. A value of 3 closes the screen, 1 or 2
     * reloads the target day, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        if (event.value == 3) {
            activity.finish();
        } else if (event.value == 1 || event.value == 2) {
            Log.d("on event receive", String.valueOf(event.value));
            refreshDateText();
        }
    }

    /**
     * Reloads currentItem by id from the database and rebuilds the labels as initData does, but
     * formats dates with formatDateLocalized. Only the three text views are updated; text colours
     * are left as they are.
     */
    private void refreshDateText() {
        TargetDayBean targetTime = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        this.currentItem = targetTime;
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        StringBuilder stringBuilder = new StringBuilder();
        switch (currentItem.getRepeatType()) {
            case 2: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDateLocalized(activity, DateUtils.nextAnniversary(currentItem.toLocalDate())));
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                }
                break;
            }
            case 1: {
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDateLocalized(activity, DateUtils.nextOccurrence(currentItem.toLocalDate())));
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is));
                    stringBuilder.append(DateUtils.formatDateLocalized(activity, currentItem.toLocalDate()));
                }
                break;
            }
            case 3: {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(DateUtils.formatDateLocalized(activity, DateUtils.nextSameWeekday(currentItem.toLocalDate())));
                break;
            }
            case 0:
            default: {
                if (currentItem.isGregorian()) {
                    stringBuilder.append(getString(R.string.common_target_day_is)).append(
                            currentItem.toDateString()
                    );
                } else {
                    stringBuilder.append(getString(R.string.common_target_day_is)).append(
                            currentItem.getLunarDateString()
                    );
                }
                break;
            }
        }
        targetDayText = stringBuilder.toString();
        // Here titleText takes the describeCountdown text, unlike the raw title that initData
        // stores.
        titleText = currentItem.describeCountdown(activity);
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        binding.tvPolTargetDay.setText(targetDayText);
        binding.tvPolTitle.setText(titleText);
        binding.tvPolDay.setText(dayCountText);
    }
}
