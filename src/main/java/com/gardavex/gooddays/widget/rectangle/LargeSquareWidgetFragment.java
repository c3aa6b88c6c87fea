/*
 * Runs the settings screen for a large square countdown widget. It shows a preview built from the
 * widget's title, day count and target-date label, and lets the user pick a picture and set blur,
 * transparency, dark shading and text colour. Each control writes its value into the shared
 * settings object and then repaints the preview from that object. The save button writes the
 * settings to the database and updates the widgets. createContentView must run before the other
 * methods because they all draw through binding, and datePosition must be computed before
 * applyTextBackground reads it.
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
import com.gardavex.gooddays.binding.LargeSquareSettingBinding;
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
 * Uses fields that it does not declare: settings, currentItem, activity, outputFile,
 * croppedBitmap, previewBitmap, executor and others are inherited from PhotoCropFragment.
 * previewBitmap keeps the decoded picture without blur, and croppedBitmap holds what the preview
 * currently shows.
 */
public class LargeSquareWidgetFragment extends PhotoCropFragment {
  /**
   * Assigned in createContentView and null before that call, so every other method depends on the
   * view having been created first.
   */
  private LargeSquareSettingBinding binding;

  /**
   * Sets the inherited settings and currentItem fields directly on the new instance. initData
   * dereferences currentItem without a null check, so a fragment built another way would fail
   * there.
   */
  public static LargeSquareWidgetFragment newInstance(
      WidgetBean settings, TargetDayBean currentItem) {
    LargeSquareWidgetFragment fragment = new LargeSquareWidgetFragment();
    fragment.settings = settings;
    fragment.currentItem = currentItem;
    return fragment;
  }

  /**
   * Runs from onMessageEvent for event values 1 and 2. It rebuilds all three texts and
   * datePosition from the item as stored now, pushes the texts to the views, and then repaints the
   * background.
   */
  private void refreshDisplay() {
    // Replaces the object given to newInstance with a fresh copy loaded by the same id, so every
    // later read in this method sees the stored values.
    currentItem =
        WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());

    // The day-count text is shown in the middle strip.
    dayCountText =
        String.valueOf(
            DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));

    switch (currentItem.getRepeatType()) {
      case 1:
        // For a monthly item whose date is not after today, the label shows its next occurrence.
        // A later date is shown as stored.
        if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
          targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, DateUtils.nextOccurrence(currentItem.toLocalDate()));
        } else {
          targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
        }
        break;
      case 2:
        // Yearly items follow the same rule with the next anniversary.
        if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
          targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, DateUtils.nextAnniversary(currentItem.toLocalDate()));
        } else {
          targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
        }
        break;
      // This case has no comparison with today, so the label always shows nextSameWeekday of the
      // stored date, even when that date is still in the future.
      case 3:
        targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, DateUtils.nextSameWeekday(currentItem.toLocalDate()));
        break;
      // Covers repeat type 0 and any other value. The stored date is shown as text in Gregorian or
      // lunar form, with no next-date calculation.
      default:
        if (currentItem.isGregorian()) {
          targetDayText = getString(R.string.common_target_day_is) + currentItem.toDateString();
        } else {
          targetDayText = getString(R.string.common_target_day_is) + currentItem.getLunarDateString();
        }
        break;
    }

    // Unlike initData, which uses getTitle, this path sets the title from describeCountdown, so
    // the title text changes once an event triggers a refresh.
    titleText = currentItem.describeCountdown(activity);
    // Must be recomputed before applyTextBackground runs a few lines below, because that method
    // picks the title strip from this value.
    datePosition = DateUtils.compareToToday(currentItem.toLocalDate());

    binding.largeSquareTitle.setText(titleText);
    binding.largeSquareDay.setText(dayCountText);
    binding.largeSquareTargetDay.setText(targetDayText);

    // Picture precedence: a newly picked file that is not yet saved (outputFile) comes first, then
    // the saved image path, and with neither the text strips get their own backgrounds.
    if (outputFile != null) {
      showImage(outputFile.getPath());
    } else {
      if (settings.getImageFile() != null) {
        showImage(settings.getImageFile());
      } else {
        applyTextBackground();
      }
    }
    // The picture is decoded again, so the blur set on the slider is applied to it again.
    if (settings.getBlur() != 0 && previewBitmap != null) {
      // Blur starts again from previewBitmap, the unblurred decode, so blurs never stack. For
      // example, blur 40 gives a radius of 40 / 4F = 10F.
      croppedBitmap = BitmapBlur.blur(activity, previewBitmap, settings.getBlur() / 4F);
      binding.largeSquareBackground.setImageBitmap(croppedBitmap);
    }
  }

  /**
   * Maps the shader value to one of eleven cover drawables by integer division. Values 0 to 9 give
   * quotient 0 and reach default (cover_0), 47 gives 4 (cover_40), and 100 to 109 give cover_100.
   * A negative value or one of 110 or more also falls to default.
   */
  private void updateCoverBackground() {
    switch (settings.getBlackShader() / 10) {
      case 1:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_10);
        break;
      case 2:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_20);
        break;
      case 3:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_30);
        break;
      case 4:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_40);
        break;
      case 5:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_50);
        break;
      case 6:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_60);
        break;
      case 7:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_70);
        break;
      case 8:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_80);
        break;
      case 9:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_90);
        break;
      case 10:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_100);
        break;
      default:
        binding.cover.setBackgroundResource(R.drawable.background_large_square_cover_0);
        break;
    }
  }

  /**
   * Styles the three text strips when no picture is shown. The transparency bucket runs opposite
   * to the suffix: alpha 10–19 picks _90 and 90–99 picks _10. Alpha 0–9, or a quotient of 10 or
   * more, reaches default and picks _100.
   */
  private void applyTextBackground() {
    switch (settings.getAlpha() / 10) {
      case 1:
        if (currentItem.getRepeatType() == 0) {
          // datePosition holds compareToToday's result. The -1, 0 and 1 cases cover every value it
          // can give here, so the empty default leaves the previous background in place.
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_90);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_90);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_90);
              break;
            default:
              break;
          }
        } else {
          // For any repeat type other than 0 the title strip uses the "after" variant whatever
          // datePosition holds. Only one-off items vary the title background by their position
          // relative to today.
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_90);
        }
        // The middle strip gets a plain colour, while the title and target strips get drawables.
        // Each case sets all three, so no strip keeps a style from an earlier bucket.
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_90));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_90);
        break;
      case 2:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_80);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_80);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_80);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_80);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_80));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_80);
        break;
      case 3:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_70);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_70);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_70);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_70);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_70));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_70);
        break;
      case 4:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_60);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_60);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_60);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_60);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_60));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_60);
        break;
      case 5:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_50);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_50);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_50);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_50);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_50));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_50);
        break;
      case 6:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_40);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_40);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_40);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_40);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_40));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_40);
        break;
      case 7:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_30);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_30);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_30);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_30);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_30));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_30);
        break;
      case 8:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_20);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_20);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_20);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_20);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_20));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_20);
        break;
      case 9:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_10);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_10);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_10);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_10);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_10));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_10);
        break;
      // Reached for alpha below 10 as well as for quotients of 10 or more, so the untouched slider
      // and the top of the range both give the _100 resources.
      default:
        if (currentItem.getRepeatType() == 0) {
          switch (datePosition) {
            case -1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_before_100);
              break;
            case 0:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_today_100);
              break;
            case 1:
              binding.largeSquareTitle.setBackgroundResource(
                  R.drawable.background_large_square_top_after_100);
              break;
            default:
              break;
          }
        } else {
          binding.largeSquareTitle.setBackgroundResource(
              R.drawable.background_large_square_top_after_100);
        }
        binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_100));
        binding.largeSquareTargetDay.setBackgroundResource(
            R.drawable.background_large_square_bottom_100);
        break;
    }
  }

  /**
   * Inflates without a parent and keeps the binding for every later method, which is why this call
   * must precede initData and initListeners.
   */
  @Override
  public View createContentView(LayoutInflater inflater) {
    binding = LargeSquareSettingBinding.inflate(inflater);
    return binding.getRoot();
  }

  /**
   * Sets up the toolbar and back handling, builds the three texts and datePosition, installs the
   * picture-result and done callbacks, and finally paints the preview and restores the controls
   * from the stored settings.
   */
  @Override
  public void initData() {
    activity.setSupportActionBar(binding.toolbar);
    Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    Objects.requireNonNull(activity.getSupportActionBar()).setHomeButtonEnabled(true);
    // The up arrow and the system back callback both finish the activity without writing anything.
    // Changes made to settings in memory reach the database only through the save button.
    binding.toolbar.setNavigationOnClickListener(v -> activity.finish());
    activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        activity.finish();
      }
    });

    // Inherited fields set to a 16 by 14 ratio; nothing in this class reads them afterwards.
    cropAspectX = 16;
    cropAspectY = 14;
    // Same calculation refreshDisplay uses, so the middle strip shows the same number on both
    // paths.
    dayCountText =
        String.valueOf(
            DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));

    // Builds the label as the date text, a space, then the weekday name. Unlike refreshDisplay,
    // there is no leading target-day string.
    StringBuilder sbLabel = new StringBuilder();

    switch (currentItem.getRepeatType()) {
      case 1:
        if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
          // Same next occurrence as in refreshDisplay, but the label is date plus weekday name with
          // no prefix string.
          sbLabel.append(DateUtils.formatDate(DateUtils.nextOccurrence(currentItem.toLocalDate()))).append(" ");
          sbLabel.append(
              DateUtils.getWeekdayName(activity, DateUtils.nextOccurrence(currentItem.toLocalDate())));
        } else {
          sbLabel.append(DateUtils.formatDate(currentItem.toLocalDate())).append(" ");
          sbLabel.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
        }
        break;
      case 2:
        if (DateUtils.compareToToday(currentItem.toLocalDate()) != 1) {
          sbLabel.append(DateUtils.formatDate(DateUtils.nextAnniversary(currentItem.toLocalDate()))).append(" ");
          sbLabel.append(
              DateUtils.getWeekdayName(activity, DateUtils.nextAnniversary(currentItem.toLocalDate())));
        } else {
          sbLabel.append(DateUtils.formatDate(currentItem.toLocalDate())).append(" ");
          sbLabel.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
        }
        break;
      // As in refreshDisplay, the weekly case skips the today comparison and always uses
      // nextSameWeekday, for both the date and the weekday name.
      case 3:
        sbLabel.append(DateUtils.formatDate(DateUtils.nextSameWeekday(currentItem.toLocalDate()))).append(" ");
        sbLabel.append(DateUtils.getWeekdayName(activity, DateUtils.nextSameWeekday(currentItem.toLocalDate())));
        break;
      // The date text may be lunar, but the weekday name always comes from toLocalDate, so both
      // parts describe the same day.
      default:
        if (currentItem.isGregorian()) {
          sbLabel.append(currentItem.toDateString()).append(" ");
        } else {
          sbLabel.append(currentItem.getLunarDateString()).append(" ");
        }
        sbLabel.append(DateUtils.getWeekdayName(activity, currentItem.toLocalDate()));
        break;
    }
    // The target-date label goes in the bottom strip.
    targetDayText = sbLabel.toString();
    // Starts from the plain title; refreshDisplay later replaces it with describeCountdown when an
    // event arrives.
    titleText = currentItem.getTitle();
    // Set here, before refreshBackground at the end of this method, because applyTextBackground
    // reads it to choose the title strip.
    datePosition = DateUtils.compareToToday(currentItem.toLocalDate());

    // A new picture resets the blur, transparency, shader and text colour controls.
    resultListener =
        (code, file) -> {
          if (file == null) {
            ToastUtils.show(
                activity,
                code == 3
                    ? R.string.widget_setting_image_save_compress_error
                    : code == 1
                        ? R.string.widget_setting_image_save_permission_denied_error
                        : R.string.widget_setting_image_save_select_error);
            return;
          }
          // Kept until save: the save button copies this file's picture into app storage, and
          // refreshDisplay prefers it over the stored image path.
          outputFile = file;
          showImage(file.getPath());

          // Each reset sets both the stored value and its slider, so the settings that get saved
          // and the visible controls agree at zero.
          settings.setBlur(0);
          binding.blurSeekBar.setProgress(0F);

          settings.setAlpha(0);
          binding.alphaSeekBar.setProgress(0F);

          settings.setBlackShader(0);
          binding.blackShaderSeekBar.setProgress(0F);
          // The shader went to 0, so the cover must be redrawn; otherwise the earlier shade would
          // stay on screen.
          updateCoverBackground();

          // Text colour 2 is paired with the white button, and updateTextColors then repaints the
          // three strips for colour 2 at alpha 0.
          settings.setTextColor(2);
          binding.textColorToggle.check(R.id.btn_white);
          updateTextColors();
          binding.bgItems.setVisibility(View.VISIBLE);
        };
    // When invoked, replays a click on the share row, so the permission check and capture in its
    // listener run again.
    actionCallback =
        new DoneCallback() {
          @Override
          public void onDone() {
            binding.shareLayout.callOnClick();
          }
        };

    // Background first, then text colours, then slider and button positions, all read from the
    // stored settings.
    refreshBackground();
    updateTextColors();
    restoreControls();
  }

  /**
   * Moves the three sliders to the stored values and checks the button matching text colour 1, 2
   * or 3. Colour 0 has no button, so with that value none is checked.
   */
  public void restoreControls() {
    binding.blurSeekBar.setProgress(settings.getBlur());
    binding.alphaSeekBar.setProgress(settings.getAlpha());
    binding.blackShaderSeekBar.setProgress(settings.getBlackShader());
    updateCoverBackground();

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
   * Reads only the stored image path and never outputFile, so a newly picked picture that is not
   * yet saved is not drawn here.
   */
  public void refreshBackground() {
    if (settings.getImageFile() != null) {
      showImage(settings.getImageFile());
    } else {
      applyTextBackground();
    }
  }

  /**
   * Decodes the file once and stores the same bitmap in both fields, keeping previewBitmap as the
   * unblurred source for later blurs. BitmapFactory.decodeFile gives null for a file it cannot
   * decode, which leaves both fields null and the image views empty.
   */
  private void showImage(String imageFile) {
    croppedBitmap = BitmapFactory.decodeFile(imageFile);
    previewBitmap = croppedBitmap;
    // Opacity is (90 − alpha) / 100. For example, alpha 30 gives 60 × 0.01 = 0.6. At alpha 0 the
    // view's alpha is left as it was.
    if (settings.getAlpha() != 0) {
      float alpha = -settings.getAlpha() + 90;
      binding.largeSquareBackground.setAlpha(alpha * 0.01F);
    }
    binding.largeSquareBackground.setImageBitmap(croppedBitmap);
    binding.uploadImage.setImageBitmap(previewBitmap);
    // Replaces the strip backgrounds that applyTextBackground may have set with the _0 variants
    // while a picture is shown.
    binding.largeSquareTitle.setBackgroundResource(R.drawable.background_large_square_top_today_0);
    binding.largeSquareDay.setBackgroundColor(activity.getColor(R.color.white_0));
    binding.largeSquareTargetDay.setBackgroundResource(R.drawable.background_rectangle_target_0);
  }

  /**
   * Writes the three stored texts, then colours them by text-colour code and transparency bucket.
   * Code 1 gives black shades, 2 white shades, 0 a white title with main and secondary colours,
   * and 3 the _0 colours whatever the alpha. Any other code leaves the colours as they were.
   */
  public void updateTextColors() {
    binding.largeSquareTitle.setText(titleText);
    binding.largeSquareDay.setText(dayCountText);
    binding.largeSquareTargetDay.setText(targetDayText);

    if (settings.getTextColor() == 1) {
      // Same inverted bucket as the backgrounds. For example, alpha 35 gives quotient 3 and
      // black_70, and alpha 0–9 reaches default and black_100.
      switch (settings.getAlpha() / 10) {
        case 1:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_90));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_90));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_90));
          break;
        case 2:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_80));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_80));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_80));
          break;
        case 3:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_70));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_70));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_70));
          break;
        case 4:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_60));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_60));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_60));
          break;
        case 5:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_50));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_50));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_50));
          break;
        case 6:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_40));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_40));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_40));
          break;
        case 7:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_30));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_30));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_30));
          break;
        case 8:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_20));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_20));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_20));
          break;
        case 9:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_10));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_10));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_10));
          break;
        default:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.black_100));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.black_100));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.black_100));
          break;
      }
    }

    if (settings.getTextColor() == 2) {
      switch (settings.getAlpha() / 10) {
        case 1:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_90));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_90));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_90));
          break;
        case 2:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_80));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_80));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_80));
          break;
        case 3:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_70));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_70));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_70));
          break;
        case 4:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_60));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_60));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_60));
          break;
        case 5:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_50));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_50));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_50));
          break;
        case 6:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_40));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_40));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_40));
          break;
        case 7:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_30));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_30));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_30));
          break;
        case 8:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_20));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_20));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_20));
          break;
        case 9:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_10));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_10));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_10));
          break;
        default:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_100));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.white_100));
          binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.white_100));
          break;
      }
    }

    // Code 0 mixes palettes: the title stays white while the day count and target date use the
    // main and secondary text colours at the same level.
    if (settings.getTextColor() == 0) {
      switch (settings.getAlpha() / 10) {
        case 1:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_90));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_90));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_90));
          break;
        case 2:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_80));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_80));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_80));
          break;
        case 3:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_70));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_70));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_70));
          break;
        case 4:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_60));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_60));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_60));
          break;
        case 5:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_50));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_50));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_50));
          break;
        case 6:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_40));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_40));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_40));
          break;
        case 7:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_30));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_30));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_30));
          break;
        case 8:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_20));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_20));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_20));
          break;
        case 9:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_10));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_10));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_10));
          break;
        default:
          binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_100));
          binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_100));
          binding.largeSquareTargetDay.setTextColor(
              activity.getColor(R.color.secondaryTextColor_100));
          break;
      }
    }

    // No switch on alpha here: code 3 always uses the _0 colours for all three strips.
    if (settings.getTextColor() == 3) {
      binding.largeSquareTitle.setTextColor(activity.getColor(R.color.white_0));
      binding.largeSquareDay.setTextColor(activity.getColor(R.color.mainTextColor_0));
      binding.largeSquareTargetDay.setTextColor(activity.getColor(R.color.secondaryTextColor_0));
    }
  }

  /**
   * Wires every control. Each handler updates settings before redrawing, so the preview always
   * reflects the object that save will write.
   */
  @Override
  public void initListeners() {
    binding.setTargetDayLayout.setOnClickListener(v -> openItemSettings());

    // With storage permission, captures the whole widget preview as a bitmap and opens the share
    // dialog on it. Without permission, a PermissionDialog is shown and nothing is captured.
    binding.shareLayout.setOnClickListener(
        v -> {
          if (EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
            Bitmap bitmap = ViewCapture.captureView(binding.widgetRoot);
            new ShareDialog(activity, bitmap).show();
          } else {
            new PermissionDialog(activity, new StorageGrantRefresh(this)).show();
          }
        });

    // Maps the three buttons to codes 3, 1 and 2. An unknown id leaves the code unchanged, though
    // updateTextColors still repaints.
    binding.textColorToggle.addOnButtonCheckedListener(
        (group, checkedId, isChecked) -> {
          // The button the user leaves reports its uncheck too, which changes nothing.
          if (!isChecked) {
            return;
          }
          if (checkedId == R.id.btn_hidden) {
            settings.setTextColor(3);
          } else if (checkedId == R.id.btn_black) {
            settings.setTextColor(1);
          } else if (checkedId == R.id.btn_white) {
            settings.setTextColor(2);
          }
          updateTextColors();
        });

    // Opens the photo picker only when storage permission is held; otherwise a PermissionDialog is
    // shown, which receives a PhotoPickerGrant for this fragment.
    binding.uploadImage.setOnClickListener(
        v -> {
          if (EasyPermissions.hasPermissions(activity, STORAGE_PERMISSIONS)) {
            openPhotoPicker();
          } else {
            new PermissionDialog(activity, new PhotoPickerGrant(this)).show();
          }
        });

    // Copies the picture into app storage only when a new one was picked in this session. The
    // database update runs either way, so slider and colour changes are saved even without a new
    // picture.
    binding.saveButton.setOnClickListener(
        v -> {
          if (outputFile != null) {
            // Capture the background at full opacity, then restore the chosen transparency.
            binding.largeSquareBackground.setAlpha(1F);
            Bitmap bitmap = ViewCapture.captureView(binding.backgroundLayout);

            // Same formula as showImage. For example, alpha 30 sets the preview back to 0.6 after
            // the capture that was taken at 1F.
            float alpha = (-settings.getAlpha() + 90) * 0.01F;
            activity.runOnUiThread(() -> binding.largeSquareBackground.setAlpha(alpha));
            // Saves into the app's files directory under outputFile's name. The stored path
            // changes only if the file exists afterwards, so a failed write keeps the previous
            // image path.
            File savedFile = new File(activity.getFilesDir(), outputFile.getName());
            saveBitmap(bitmap, savedFile.getPath());
            if (savedFile.exists()) {
              settings.setImageFile(savedFile.getPath());
            }
          }
          // Treats the save as successful only when the DAO call returns 1. In that case it
          // updates all widgets, reports event 8 and closes; any other result shows the failure
          // message and keeps the screen open.
          if (WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings) == 1) {
            WidgetUpdater.updateAllWidgets(activity);
            ToastUtils.show(activity, R.string.widget_setting_save_success);
            EventReporter.reportEvent(activity, 8, "LargeSquare");
            activity.finish();
          } else {
            ToastUtils.show(activity, R.string.widget_setting_save_failed);
          }
        });

    // Only onProgressChanged does work; the other two callbacks are empty, so every intermediate
    // slider value is applied immediately.
    binding.alphaSeekBar.setOnProgressChangedListener(
        new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            settings.setAlpha(progress);
            if (croppedBitmap != null) {
              // For example, progress 20 sets opacity (90 − 20) × 0.01 = 0.7, while progress 0
              // goes back to full opacity 1F.
              if (settings.getAlpha() != 0) {
                float alpha = -settings.getAlpha() + 90;
                activity.runOnUiThread(
                    () -> binding.largeSquareBackground.setAlpha(alpha * 0.01F));
              } else {
                binding.largeSquareBackground.setAlpha(1F);
              }
            } else {
              // With no picture in the preview, the strip backgrounds are redrawn for the new
              // transparency bucket instead.
              refreshBackground();
            }
            // Text colours depend on the same bucket, so they are refreshed on every change, with
            // or without a picture.
            updateTextColors();
          }

          @Override
          public void getProgressOnFinally(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {}
        });

    // Blurs on the inherited executor rather than in the callback and posts the result to the UI
    // thread. For example, progress 20 gives radius 5F.
    binding.blurSeekBar.setOnProgressChangedListener(
        new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            settings.setBlur(progress);
            executor.execute(
                () -> {
                  if (settings.getBlur() != 0) {
                    croppedBitmap = BitmapBlur.blur(activity, previewBitmap, progress / 4F);
                  } else {
                    // Progress 0 goes back to the unblurred previewBitmap without calling the blur
                    // routine.
                    croppedBitmap = previewBitmap;
                  }
                  activity.runOnUiThread(
                      () -> binding.largeSquareBackground.setImageBitmap(croppedBitmap));
                });
          }

          @Override
          public void getProgressOnFinally(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {}
        });

    // Stores the value and redraws the cover; it needs no background work because it only swaps a
    // drawable.
    binding.blackShaderSeekBar.setOnProgressChangedListener(
        new BubbleSeekBar.OnProgressChangedListener() {
          @Override
          public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {}

          @Override
          public void onProgressChanged(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            settings.setBlackShader(progress);
            updateCoverBackground();
          }

          @Override
          public void getProgressOnFinally(
              BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {}
        });
  }

  /**
   * Handles events on the main thread: value 3 closes the screen, values 1 and 2 reload the item
   * and repaint, and any other value is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(IntBox event) {
    if (event.value == 3) {
      activity.finish();
    } else if (event.value == 1 || event.value == 2) {
      Log.d("on event receive", String.valueOf(event.value));
      refreshDisplay();
    }
  }
}
