/*
 * Runs the settings screen for a rectangle countdown widget. It shows a live preview of one target
 * day (title, day count and target date) over either a picked photo or tinted tile backgrounds.
 * The user can tune blur, transparency, a dark cover overlay and text colour before saving.
 * newInstance hands it a WidgetBean and a TargetDayBean; initData builds the three texts, installs
 * the crop result handler and paints the preview; initListeners connects the seek bars, colour
 * toggle, share, upload and save controls. The settings object is the shared state: each control
 * writes into it first, then an apply method reads it back to restyle the preview. Saving may
 * write a captured image file, then updates the settings row and refreshes all widgets, while
 * EventBus messages can reload the day or close the screen.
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
import com.gardavex.gooddays.binding.SettingRectangleBinding;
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
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends PhotoCropFragment, whose inherited fields hold the state the methods below share:
 * settings, currentItem, the two bitmaps, outputFile, the three preview texts and datePosition.
 */
public class RectangleSettingFragment2 extends PhotoCropFragment {
    /**
     * View binding for the preview layout. It is assigned only in createContentView, so every
     * method here that touches a view depends on that having run first.
     */
    private SettingRectangleBinding binding;

    /**
     * Reloads the day from the database by id and rebuilds the three preview texts. onMessageEvent
     * calls it when an event reports a change. Unlike initData, it takes the title from
     * describeCountdown and formats dates with formatDateLocalized, with no weekday suffix, so the
     * texts can differ after a refresh. It sets the texts but not their colours, which stay as
     * last applied.
     */
    private void refreshContent() {
        // The fresh row replaces currentItem, so later texts and saves see the edited date and
        // repeat type. The id is read from the old object before it is replaced.
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(),currentItem.toLocalDate()));
        switch (currentItem.getRepeatType()) {
            case 1:
                // For repeat type 1, when compareToToday does not return 1, the shown target is
                // one month after the stored date. For example, a stored date for which it returns
                // 0 or -1 is shown as that day plus one month.
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = a(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1));
                } else {
                    targetDayText = a(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                }
                break;
            case 2:
                // Repeat type 2 follows the same rule but adds one year instead of one month.
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    targetDayText = a(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1));
                    break;
                } else {
                    targetDayText = a(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
                    break;
                }
            // Any other repeat type shows the stored date itself, as the Gregorian string or, when
            // isGregorian is false, as the lunar string.
            default:
                if (currentItem.isGregorian()) {
                    targetDayText = a(R.string.common_target_day_is) + currentItem.toDateString();
                    break;
                } else {
                    targetDayText = a(R.string.common_target_day_is) + currentItem.getLunarDateString();
                    break;
                }
        }
        titleText = currentItem.describeCountdown(activity);
        // datePosition feeds the top-background choice in applyTopAndTargetBackgrounds, where only
        // -1, 0 and 1 select a drawable.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // brightnessHint holds the title, bgHint the day count and blurHint the target date text,
        // the same mapping applyTextColors uses.
        binding.brightnessHint.setText(titleText);
        binding.bgHint.setText(dayCountText);
        binding.blurHint.setText(targetDayText);
        // A photo picked in this session (outputFile) wins over the saved image path, and the
        // tinted tile look is used only when neither exists.
        if (outputFile != null) {
            showImage(outputFile.getPath());
        } else if (settings.getImageFile() == null) {
            applyTopAndTargetBackgrounds();
        } else {
            showImage(settings.getImageFile());
        }
    }

    /**
     * Picks the dark cover overlay from the black shader value in steps of ten. The value is
     * divided by ten and truncated: 47 gives 4 and cover_40, and 100 gives cover_100. Values below
     * 10, or 110 and above, fall to the default cover_0.
     */
    private void applyFrameBackground(){
        switch (settings.getBlackShader() / 10){
            case 1:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_10);
                break;
            case 2:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_20);
                break;
            case 3:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_30);
                break;
            case 4:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_40);
                break;
            case 5:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_50);
                break;
            case 6:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_60);
                break;
            case 7:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_70);
                break;
            case 8:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_80);
                break;
            case 9:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_90);
                break;
            case 10:
                binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_100);
                break;
            default:binding.coverView.setBackgroundResource(R.drawable.background_rectangle_cover_0);
        }

    }

    /**
     * Paints the tinted tile backgrounds used when no photo is shown. The alpha setting is
     * bucketed by integer division by ten, and bucket n from 1 to 9 picks the resources ending in
     * 100 minus 10n. For example, alpha 35 gives bucket 3 and the _70 resources, so a higher
     * setting gives a lower suffix. Only repeat type 0 chooses the top background by datePosition;
     * every other type always uses the after variant.
     */
    private void applyTopAndTargetBackgrounds(){
        switch (settings.getAlpha() / 10){
            case 1:
                if (currentItem.getRepeatType() == 0) {
                    // If datePosition is outside -1..1, no case matches and the top background is
                    // left unchanged.
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_90);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_90);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_90);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_90);
                }
                // bgHint takes a plain colour while the other three views take drawables, all from
                // the same bucket.
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_90));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_90);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_90);
                break;
            case 2:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_80);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_80);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_80);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_80);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_80));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_80);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_80);
                break;
            case 3:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_70);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_70);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_70);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_70);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_70));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_70);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_70);
                break;
            case 4:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_60);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_60);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_60);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_60);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_60));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_60);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_60);
                break;
            case 5:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_50);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_50);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_50);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_50);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_50));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_50);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_50);
                break;
            case 6:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_40);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_40);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_40);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_40);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_40));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_40);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_40);
                break;
            case 7:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_30);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_30);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_30);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_30);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_30));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_30);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_30);
                break;
            case 8:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_20);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_20);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_20);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_20);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_20));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_20);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_20);
                break;
            case 9:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_10);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_10);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_10);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_10);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_10));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_10);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_10);
                break;
            // Covers alpha 0 to 9, as well as any value outside 10 to 99, with the _100 set.
            default:
                if (currentItem.getRepeatType() == 0) {
                    switch (datePosition) {
                        case -1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_before_100);
                            break;
                        case 0:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_100);
                            break;
                        case 1:
                            binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_100);
                            break;
                    }
                } else {
                    binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_after_100);
                }
                binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_100));
                binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_100);
                binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_100);
                break;

        }
    }
    /**
     * Stores both beans straight on the new instance's fields, which initData later reads. A null
     * currentItem would fail there on its first use.
     */
    public static RectangleSettingFragment2 newInstance(WidgetBean setting, final TargetDayBean currentItem) {
        RectangleSettingFragment2 fragment = new RectangleSettingFragment2();
        fragment.settings = setting;
        fragment.currentItem = currentItem;
        return fragment;
    }

    /**
     * Shows an image file as the preview background and as the upload thumbnail. previewBitmap
     * keeps the unblurred decode so the blur listener always starts from it; croppedBitmap starts
     * as the same object and is what the preview shows. BitmapFactory.decodeFile returns null for
     * a file it cannot decode, which leaves both views without an image.
     */
    private void showImage(String pathName) {
        previewBitmap = BitmapFactory.decodeFile(pathName);
        croppedBitmap = previewBitmap;
        int alpha;
        float flAlpha;
        // The view alpha is (90 - alpha) / 100, so alpha 30 gives 60 and 0.6f. Alpha 0 skips this
        // and keeps whatever alpha the view already has.
        if (settings.getAlpha() != 0) {
            alpha = -settings.getAlpha() + 90;
            flAlpha = (float) alpha * 0.01f;
            binding.rectangleBackground.setAlpha(flAlpha);
        }
        binding.rectangleBackground.setImageBitmap(croppedBitmap);
        binding.uploadImage.setImageBitmap(previewBitmap);
        // With a photo behind them, all four text areas switch to their _0 backgrounds so the
        // tinted tiles do not cover the image.
        binding.brightnessHint.setBackgroundResource(R.drawable.background_rectangle_top_today_0);
        binding.bgHint.setBackgroundColor(activity.getColor(R.color.white_0));
        binding.alphaHint.setBackgroundResource(R.drawable.background_rectangle_dot_line_0);
        binding.blurHint.setBackgroundResource(R.drawable.background_rectangle_target_0);
    }

    /**
     * Pushes the saved blur, alpha and black shader values into the seek bars and repaints the
     * cover overlay. Only text colour codes 1, 2 and 3 check a button; code 0 leaves the toggle as
     * it was.
     */
    public void syncControls() {
        binding.blurSeekBar.setProgress(settings.getBlur());
        binding.alphaSeekBar.setProgress(settings.getAlpha());
        binding.blackShaderSeekBar.setProgress(settings.getBlackShader());
        applyFrameBackground();
        if (settings.getTextColor() == 3) binding.hiddenButton.setChecked(true);
        if (settings.getTextColor() == 1) binding.blackButton.setChecked(true);
        if (settings.getTextColor() == 2) binding.whiteButton.setChecked(true);
    }

    /**
     * Unlike refreshContent, this ignores outputFile and looks only at the saved image path,
     * falling back to the tinted tiles when there is none.
     */
    public void refreshImage() {
        if(settings.getImageFile() != null) showImage(settings.getImageFile());
        else applyTopAndTargetBackgrounds();
    }

    /**
     * Re-sets the three texts and colours them from the text colour code and the same alpha bucket
     * the backgrounds use, so alpha 35 gives bucket 3 and the _70 colours. Code 1 makes all three
     * black, code 2 all white, and code 0 uses white for the title with the main and secondary
     * text colours for the others. Code 3 uses the _0 variants whatever the alpha, and any other
     * code leaves the colours unchanged.
     */
    public void applyTextColors() {
        binding.brightnessHint.setText(titleText);
        binding.bgHint.setText(dayCountText);
        binding.blurHint.setText(targetDayText);
        int alpha = settings.getAlpha()/10;
        int color;
        // In black mode one colour resource is chosen first and applied to all three views, since
        // each gets the same shade.
        if (settings.getTextColor() == 1) {
            switch (alpha){
                case 1:
                    color = R.color.black_90;
                    break;
                case 2:
                    color = R.color.black_80;
                    break;
                case 3:
                    color = R.color.black_70;
                    break;
                case 4:
                    color = R.color.black_60;
                    break;
                case 5:
                    color = R.color.black_50;
                    break;
                case 6:
                    color = R.color.black_40;
                    break;
                case 7:
                    color = R.color.black_30;
                    break;
                case 8:
                    color = R.color.black_20;
                    break;
                case 9:
                    color = R.color.black_10;
                    break;
                default: color = R.color.black_100;
            }
            binding.brightnessHint.setTextColor(activity.getColor(color));
            binding.bgHint.setTextColor(activity.getColor(color));
            binding.blurHint.setTextColor(activity.getColor(color));
        }
        if (settings.getTextColor() == 2) {
            switch (alpha){
                case 1:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_90));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_90));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_90));
                    break;
                case 2:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_80));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_80));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_80));
                    break;
                case 3:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_70));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_70));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_70));
                    break;
                case 4:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_60));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_60));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_60));
                    break;
                case 5:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_50));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_50));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_50));
                    break;
                case 6:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_40));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_40));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_40));
                    break;
                case 7:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_30));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_30));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_30));
                    break;
                case 8:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_20));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_20));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_20));
                    break;
                case 9:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_10));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_10));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_10));
                    break;
                default:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_100));
                    binding.bgHint.setTextColor(activity.getColor(R.color.white_100));
                    binding.blurHint.setTextColor(activity.getColor(R.color.white_100));
            }
        }
        // Code 0 gives each view its own colour family, but all three share the same bucket
        // suffix.
        if (settings.getTextColor() == 0) {
            switch (alpha){
                case 1:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_90));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_90));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_90));
                    break;
                case 2:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_80));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_80));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_80));
                    break;
                case 3:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_70));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_70));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_70));
                    break;
                case 4:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_60));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_60));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_60));
                    break;
                case 5:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_50));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_50));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_50));
                    break;
                case 6:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_40));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_40));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_40));
                    break;
                case 7:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_30));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_30));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_30));
                    break;
                case 8:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_20));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_20));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_20));
                    break;
                case 9:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_10));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_10));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_10));
                    break;
                default:
                    binding.brightnessHint.setTextColor(activity.getColor(R.color.white_100));
                    binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_100));
                    binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_100));
            }
        }
        // Code 3 is the value the hidden button sets; its colours do not depend on the alpha
        // bucket.
        if (settings.getTextColor() == 3) {
            binding.brightnessHint.setTextColor(activity.getColor(R.color.white_0));
            binding.bgHint.setTextColor(activity.getColor(R.color.mainTextColor_0));
            binding.blurHint.setTextColor(activity.getColor(R.color.secondaryTextColor_0));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = SettingRectangleBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox result) {
        if (result.value == 3) activity.finish();
        else if (result.value == 1 || result.value == 2) {
            Log.d("on event receive", String.valueOf(result.value));
            refreshContent();
        }
    }

    @Override
    public void initData() {
        activity.setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(activity.getSupportActionBar()).e(true);
        Objects.requireNonNull(activity.getSupportActionBar()).d(true);
        // The toolbar arrow and the system back press both close the whole activity.
        binding.toolbar.setNavigationOnClickListener(view -> activity.finish());
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        });
        // Sets the inherited crop aspect to 3 by 2 before any photo can be picked.
        cropAspectX = 3;
        cropAspectY = 2;
        // The target text built here ends with a space and the weekday name after the date, which
        // refreshContent's version lacks.
        StringBuilder builder = new StringBuilder();
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(),currentItem.toLocalDate()));

        switch (currentItem.getRepeatType()) {
            // Uses the same shifting rule as refreshContent: when compareToToday does not return
            // 1, repeat type 1 shows the date plus one month and type 2 the date plus one year.
            // The weekday is taken from that shifted date.
            case 1:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(DateUtils.formatDate(currentItem.toLocalDate().plusMonths(1)));
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate().plusMonths(1)));
                } else {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(DateUtils.formatDate(currentItem.toLocalDate()));
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
                }

                break;
            case 2:
                if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(DateUtils.formatDate(currentItem.toLocalDate().plusYears(1)));
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate().plusYears(1)));
                } else {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(DateUtils.formatDate(currentItem.toLocalDate()));
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
                }

                break;
            // For other repeat types the weekday always comes from the stored date via
            // toLocalDate, even when the date text is the lunar string.
            default:
                if (currentItem.isGregorian()) {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(currentItem.toDateString());
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
                } else {
                    builder.append(a(R.string.common_target_day_is));
                    builder.append(currentItem.getLunarDateString());
                    builder.append(" ");
                    builder.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
                }

        }
        targetDayText = builder.toString();
        // The title here is the plain item title, not the describeCountdown text used after a
        // refresh.
        titleText = currentItem.getTitle();
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Handles the result of picking and cropping an image. A null result shows an error chosen
        // by code: 1 for a denied save permission, 3 for a compress failure, and any other code
        // for a selection failure.
        resultListener = (code, result) -> {
            if (result == null) {
                switch (code) {
                    case 1:
                        ToastUtils.show(
                                activity, R.string.widget_setting_image_save_permission_denied_error);
                        break;
                    case 3:
                        ToastUtils.show(
                                activity, R.string.widget_setting_image_save_compress_error);
                        break;
                    default:
                        ToastUtils.show(
                                activity, R.string.widget_setting_image_save_select_error);
                        break;
                }
            } else {
                // On success the file becomes outputFile, which the save button and refreshContent
                // both check. The effects are then reset so the new photo starts unblurred, with
                // no alpha bucket and no overlay.
                outputFile = result;
                showImage(result.getPath());
                // Each value is cleared both in settings and in its seek bar, so the two stay in
                // step.
                settings.setBlur(0);
                binding.blurSeekBar.setProgress(0);
                settings.setAlpha(0);
                binding.alphaSeekBar.setProgress(0);
                settings.setBlackShader(0);
                binding.blackShaderSeekBar.setProgress(0);
                applyFrameBackground();
                // A new photo forces white text; the white button is checked and the texts are
                // recoloured.
                settings.setTextColor(2);
                binding.textColorToggle.a(R.id.btn_white);
                applyTextColors();
                // bgItems is made visible once a photo has been picked here.
                binding.bgItems.setVisibility(View.VISIBLE);
            }
        };
        // When this callback fires it replays a click on the share area, so sharing goes through
        // the same permission check as a tap.
        actionCallback = new DoneCallback() {
            @Override
            public void onDone() {
                binding.shareLayout.callOnClick();
            }
        };
        // The order matters: the background comes first, then the texts and their colours, then
        // the controls are synced to the saved values.
        refreshImage();
        applyTextColors();
        syncControls();
    }

    @Override
    public void initListeners() {
        binding.itemSettingsLayout.setOnClickListener(
                view -> openItemSettings()
        );
        binding.shareLayout.setOnClickListener(
                view -> {
                    // With storage permission, the whole root layout is captured to a bitmap and
                    // handed to the share dialog. Without it, a permission dialog is shown and no
                    // capture happens.
                    if (EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
                        Bitmap shareBitmap = ViewCapture.captureView(binding.rootLayout);
                        new ShareDialog(activity, shareBitmap).show();
                    } else {
                        new PermissionDialog(activity, new SharePermissionListener(this)).show();
                    }
                }
        );

        binding.textColorToggle.a(
                (group, checkedId, isChecked) -> {
                    // The button the user leaves reports its uncheck too, which changes nothing.
                    if (!isChecked) return;
                    // Button ids map to colour codes: hidden is 3, black is 1 and white is 2.
                    if (checkedId == R.id.btn_hidden) settings.setTextColor(3);
                    else if (checkedId == R.id.btn_black) settings.setTextColor(1);
                    else if (checkedId == R.id.btn_white) settings.setTextColor(2);
                    applyTextColors();
                });

        binding.saveButton.setOnClickListener(
                (view) -> {
                    int alpha = -settings.getAlpha() + 90;
                    float flAlpha;
                    if (outputFile != null) {
                        // Alpha is forced to 1 before the capture so the saved image is not faded
                        // by the preview's transparency.
                        binding.rectangleBackground.setAlpha(1.0F);
                        Bitmap saveBitmap = ViewCapture.captureView(binding.blurPanel);
                        flAlpha = (float) alpha * 0.01f;
                        // Restores the preview alpha to (90 - alpha) / 100, so alpha 20 gives
                        // 0.7f.
                        activity.runOnUiThread(() -> binding.rectangleBackground.setAlpha(flAlpha));
                        // The file keeps its name inside the files directory.
                        final File file = new File(activity.getFilesDir(), outputFile.getName());
                        String filepath = file.getPath();
                        saveBitmap(saveBitmap, filepath); //保存二进制数据到指定路径文件
                        // The path is stored only if the file now exists, so a failed write leaves
                        // the previous image path in settings.
                        if (file.exists()) settings.setImageFile(filepath);
                    }
                    // Success requires the update call to return exactly 1. Only then are all
                    // widgets refreshed, the event reported and the screen closed; any other
                    // return keeps the screen open with a failure toast.
                    if (WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings) == 1) {
                        WidgetUpdater.updateAllWidgets(activity);
                        ToastUtils.show(activity, R.string.widget_setting_save_success);
                        EventReporter.reportEvent(activity, 8, "Rectangle");
                        activity.finish();
                    } else {
                        ToastUtils.show(activity, R.string.widget_setting_save_failed);
                    }
                });

        // Only the second override of this listener does any work; the other two are empty, and
        // the same holds for the two listeners below.
        binding.alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Stores the new alpha. With a bitmap it fades the background image: progress 50
                // gives 40 and 0.4f, while 0 sets full opacity 1.0f. Without a bitmap it repaints
                // the tinted tiles through refreshImage, whose bucket follows the new value. Text
                // colours are reapplied either way, since their shades use the same bucket.
                settings.setAlpha(progress);
                float flAlpha;
                int alpha;
                if (croppedBitmap != null) {
                    if (settings.getAlpha() != 0) {
                        alpha = - settings.getAlpha() + 90;
                        flAlpha = (float) alpha * 0.01f;
                        activity.runOnUiThread(() -> binding.rectangleBackground.setAlpha(flAlpha));
                    } else {
                        binding.rectangleBackground.setAlpha(1.0f);
                    }
                } else {
                    refreshImage();
                }
                applyTextColors();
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
                // Stores the blur, then blurs on the inherited executor rather than on the main
                // thread. The radius is progress divided by 4, so 20 gives 5.0f, and it always
                // starts from previewBitmap so blur levels do not stack. A blur of 0 restores the
                // unblurred bitmap.
                settings.setBlur(progress);
                executor.execute(() -> {
                    if (settings.getBlur() != 0) {
                        croppedBitmap = BitmapBlur.blur(activity, previewBitmap, (float) progress / 4F);
                    } else croppedBitmap = previewBitmap;
                    // The result is posted back to the UI thread for the view call; croppedBitmap
                    // is also the field the alpha listener checks before fading.
                    activity.runOnUiThread(() -> binding.rectangleBackground.setImageBitmap(croppedBitmap));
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
                // Stores the value and repaints the cover overlay at once, in steps of ten; for
                // example, 35 gives cover_30.
                settings.setBlackShader(progress);
                applyFrameBackground();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        binding.uploadLayout.setOnClickListener((view) -> {
            // Opens the photo picker only with storage permission; otherwise a permission dialog
            // is shown with a listener for the picking path.
            if (EasyPermissions.hasPermissions(m(), STORAGE_PERMISSIONS)) {
                openPhotoPicker();
            } else {
                new PermissionDialog(activity, new PickImagePermissionListener(this)).show();
            }
        });
    }


}
