/*
 * Binds the views of the fragment_setting_polaroids layout to typed fields for direct access. The
 * inflate overloads inflate that layout and pass its root to bind. bind looks up every required ID
 * in a fixed order and throws on the first missing one; otherwise it hands all the found views to
 * the private constructor. The constructor keeps some of them, plus the root exposed by getRoot,
 * and drops the ones that only had to be present. Every call creates a new binding with no shared
 * state.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.custom.SoftwareShapeableImageView;
import com.xw.repo.BubbleSeekBar;

/**
 * Each instance is tied to the views found in one bind call; all fields are final, so a
 * re-inflated layout needs a new binding.
 */
public final class SettingPolaroidsBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup btgFontColorToggle;

  @NonNull
  public final MaterialButton btnBlack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialButton btnWhite;

  @NonNull
  public final SoftwareShapeableImageView ivPolBackground;

  @NonNull
  public final SoftwareShapeableImageView ivUpload;

  /**
   * llRoot is both required by bind and kept as a public field here.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSetTargetDay;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlBgPanel;

  /**
   * sbPolBlur and sbPolShader are stored, while rlBlurPanel and rlBrightnessPanel are required by
   * bind but not kept.
   */
  @NonNull
  public final BubbleSeekBar sbPolBlur;

  @NonNull
  public final BubbleSeekBar sbPolShader;

  @NonNull
  public final Toolbar tlToolbar;

  @NonNull
  public final TextView tvPolDay;

  @NonNull
  public final TextView tvPolTargetDay;

  @NonNull
  public final TextView tvPolTitle;

  @NonNull
  public final TextView tvPolToday;

  /**
   * vCover is declared as plain View, so any view class with the v_cover ID is accepted.
   */
  @NonNull
  public final View vCover;

  /**
   * Only bind calls this constructor, once all lookups have succeeded. Parameter order must match
   * the argument order in bind's final call. Many parameters share a type, so a swap would compile
   * and store the wrong view without any error.
   */
  private SettingPolaroidsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonToggleGroup btgFontColorToggle, @NonNull MaterialButton btnBlack,
      @NonNull Button btnSave, @NonNull MaterialButton btnWhite, @NonNull CardView cvAboutUsIcon,
      @NonNull CardView cvSettingPanel, @NonNull SoftwareShapeableImageView ivPolBackground,
      @NonNull ImageView ivShareIcon, @NonNull ImageView ivTargetDayIcon,
      @NonNull SoftwareShapeableImageView ivUpload, @NonNull ImageView ivUploadArrow,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llSetTargetDay,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlBgPanel,
      @NonNull RelativeLayout rlBlurPanel, @NonNull RelativeLayout rlBrightnessPanel,
      @NonNull RelativeLayout rlPolSettingRoot, @NonNull RelativeLayout rlPolaroidsWidget,
      @NonNull RelativeLayout rlTextColorPanel, @NonNull RelativeLayout rlToolbar,
      @NonNull BubbleSeekBar sbPolBlur, @NonNull BubbleSeekBar sbPolShader,
      @NonNull Toolbar tlToolbar, @NonNull TextView tvBgHint, @NonNull TextView tvPolBlurHint,
      @NonNull TextView tvPolBrightnessHint, @NonNull TextView tvPolDay,
      @NonNull TextView tvPolTargetDay, @NonNull TextView tvPolTitle,
      @NonNull TextView tvPolToday, @NonNull TextView tvShare, @NonNull TextView tvTargetDay,
      @NonNull TextView tvTextColorHint, @NonNull View vCover) {
    // Views that are only required to exist are not kept.
    this.rootView = rootView;
    // From here on, only the views assigned below are stored. Cards, icons, hint texts and the
    // other panels are checked for presence and then dropped.
    this.btgFontColorToggle = btgFontColorToggle;
    this.btnBlack = btnBlack;
    this.btnSave = btnSave;
    this.btnWhite = btnWhite;
    this.ivPolBackground = ivPolBackground;
    this.ivUpload = ivUpload;
    this.llRoot = llRoot;
    this.llSetTargetDay = llSetTargetDay;
    this.llShare = llShare;
    this.rlBgPanel = rlBgPanel;
    this.sbPolBlur = sbPolBlur;
    this.sbPolShader = sbPolShader;
    this.tlToolbar = tlToolbar;
    this.tvPolDay = tvPolDay;
    this.tvPolTargetDay = tvPolTargetDay;
    this.tvPolTitle = tvPolTitle;
    this.tvPolToday = tvPolToday;
    this.vCover = vCover;
  }

  /**
   * Returns exactly the view given to bind, or the root created by inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root's layout_ attributes get no parent to
   * produce LayoutParams.
   */
  @NonNull
  public static SettingPolaroidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static SettingPolaroidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so that inflate returns the layout root rather than
    // parent. Passing parent still lets LayoutParams be generated for the root.
    View root = inflater.inflate(R.layout.fragment_setting_polaroids, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, keeping those LayoutParams.
      parent.addView(root);
    }
    // bind runs on the layout root in both cases, so attaching does not change the lookups.
    return bind(root);
  }

  /**
   * Checks the IDs in order and reports only the first missing one. For example, with both ll_root
   * and tv_share absent, the exception names llRoot. rootView must itself be a RelativeLayout for
   * the final cast to succeed.
   */
  @NonNull
  public static SettingPolaroidsBinding bind(@NonNull View rootView) {
    // Holds the resource ID of the current lookup; it is reassigned before each findViewById and
    // not used after the block.
    int id;
    // Assigned only on break paths. That is all the throw needs, because the success path returns
    // inside the block.
    String missingId;
    // The labeled block lets any failed lookup skip the rest and reach the single throw through
    // break.
    missingId: {
      id = R.id.btg_font_color_toggle;
      // findViewById searches rootView and its subtree and returns null if the ID is absent. The
      // assignment casts the result to the declared type, so a wrong view class with this ID
      // throws ClassCastException instead of the missing-view exception.
      MaterialButtonToggleGroup btgFontColorToggle = rootView.findViewById(id);
      if (btgFontColorToggle == null) {
        missingId = "btgFontColorToggle";
        break missingId;
      }

      id = R.id.btn_black;
      MaterialButton btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        missingId = "btnBlack";
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        missingId = "btnSave";
        break missingId;
      }

      id = R.id.btn_white;
      MaterialButton btnWhite = rootView.findViewById(id);
      if (btnWhite == null) {
        missingId = "btnWhite";
        break missingId;
      }

      // cvAboutUsIcon and cvSettingPanel are required to exist but are not stored by the
      // constructor.
      id = R.id.cv_about_us_icon;
      CardView cvAboutUsIcon = rootView.findViewById(id);
      if (cvAboutUsIcon == null) {
        missingId = "cvAboutUsIcon";
        break missingId;
      }

      id = R.id.cv_setting_panel;
      CardView cvSettingPanel = rootView.findViewById(id);
      if (cvSettingPanel == null) {
        missingId = "cvSettingPanel";
        break missingId;
      }

      id = R.id.iv_pol_background;
      SoftwareShapeableImageView ivPolBackground = rootView.findViewById(id);
      if (ivPolBackground == null) {
        missingId = "ivPolBackground";
        break missingId;
      }

      id = R.id.iv_share_icon;
      ImageView ivShareIcon = rootView.findViewById(id);
      if (ivShareIcon == null) {
        missingId = "ivShareIcon";
        break missingId;
      }

      id = R.id.iv_target_day_icon;
      ImageView ivTargetDayIcon = rootView.findViewById(id);
      if (ivTargetDayIcon == null) {
        missingId = "ivTargetDayIcon";
        break missingId;
      }

      id = R.id.iv_upload;
      SoftwareShapeableImageView ivUpload = rootView.findViewById(id);
      if (ivUpload == null) {
        missingId = "ivUpload";
        break missingId;
      }

      id = R.id.iv_upload_arrow;
      ImageView ivUploadArrow = rootView.findViewById(id);
      if (ivUploadArrow == null) {
        missingId = "ivUploadArrow";
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        missingId = "llRoot";
        break missingId;
      }

      id = R.id.ll_set_target_day;
      LinearLayout llSetTargetDay = rootView.findViewById(id);
      if (llSetTargetDay == null) {
        missingId = "llSetTargetDay";
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        missingId = "llShare";
        break missingId;
      }

      id = R.id.rl_bg_panel;
      RelativeLayout rlBgPanel = rootView.findViewById(id);
      if (rlBgPanel == null) {
        missingId = "rlBgPanel";
        break missingId;
      }

      id = R.id.rl_blur_panel;
      RelativeLayout rlBlurPanel = rootView.findViewById(id);
      if (rlBlurPanel == null) {
        missingId = "rlBlurPanel";
        break missingId;
      }

      id = R.id.rl_brightness_panel;
      RelativeLayout rlBrightnessPanel = rootView.findViewById(id);
      if (rlBrightnessPanel == null) {
        missingId = "rlBrightnessPanel";
        break missingId;
      }

      id = R.id.rl_pol_setting_root;
      RelativeLayout rlPolSettingRoot = rootView.findViewById(id);
      if (rlPolSettingRoot == null) {
        missingId = "rlPolSettingRoot";
        break missingId;
      }

      id = R.id.rl_polaroids_widget;
      RelativeLayout rlPolaroidsWidget = rootView.findViewById(id);
      if (rlPolaroidsWidget == null) {
        missingId = "rlPolaroidsWidget";
        break missingId;
      }

      id = R.id.rl_text_color_panel;
      // rlTextColorPanel is declared as RelativeLayout, so the view with this ID must be a
      // RelativeLayout or a subclass.
      RelativeLayout rlTextColorPanel = rootView.findViewById(id);
      if (rlTextColorPanel == null) {
        missingId = "rlTextColorPanel";
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = rootView.findViewById(id);
      if (rlToolbar == null) {
        missingId = "rlToolbar";
        break missingId;
      }

      id = R.id.sb_pol_blur;
      BubbleSeekBar sbPolBlur = rootView.findViewById(id);
      if (sbPolBlur == null) {
        missingId = "sbPolBlur";
        break missingId;
      }

      id = R.id.sb_pol_shader;
      BubbleSeekBar sbPolShader = rootView.findViewById(id);
      if (sbPolShader == null) {
        missingId = "sbPolShader";
        break missingId;
      }

      id = R.id.tl_toolbar;
      Toolbar tlToolbar = rootView.findViewById(id);
      if (tlToolbar == null) {
        missingId = "tlToolbar";
        break missingId;
      }

      id = R.id.tv_bg_hint;
      TextView tvBgHint = rootView.findViewById(id);
      if (tvBgHint == null) {
        missingId = "tvBgHint";
        break missingId;
      }

      id = R.id.tv_pol_blur_hint;
      TextView tvPolBlurHint = rootView.findViewById(id);
      if (tvPolBlurHint == null) {
        missingId = "tvPolBlurHint";
        break missingId;
      }

      id = R.id.tv_pol_brightness_hint;
      TextView tvPolBrightnessHint = rootView.findViewById(id);
      if (tvPolBrightnessHint == null) {
        missingId = "tvPolBrightnessHint";
        break missingId;
      }

      id = R.id.tv_pol_day;
      TextView tvPolDay = rootView.findViewById(id);
      if (tvPolDay == null) {
        missingId = "tvPolDay";
        break missingId;
      }

      id = R.id.tv_pol_target_day;
      TextView tvPolTargetDay = rootView.findViewById(id);
      if (tvPolTargetDay == null) {
        missingId = "tvPolTargetDay";
        break missingId;
      }

      id = R.id.tv_pol_title;
      TextView tvPolTitle = rootView.findViewById(id);
      if (tvPolTitle == null) {
        missingId = "tvPolTitle";
        break missingId;
      }

      // tvPolToday is the one text view checked after tvPolTitle in the pol_ series, and it is
      // kept as a field.
      id = R.id.tv_pol_today;
      TextView tvPolToday = rootView.findViewById(id);
      if (tvPolToday == null) {
        missingId = "tvPolToday";
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        missingId = "tvShare";
        break missingId;
      }

      id = R.id.tv_target_day;
      TextView tvTargetDay = rootView.findViewById(id);
      if (tvTargetDay == null) {
        missingId = "tvTargetDay";
        break missingId;
      }

      id = R.id.tv_text_color_hint;
      TextView tvTextColorHint = rootView.findViewById(id);
      if (tvTextColorHint == null) {
        missingId = "tvTextColorHint";
        break missingId;
      }

      id = R.id.v_cover;
      // Because it is declared as View, any view class with the v_cover ID satisfies this check.
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        missingId = "vCover";
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, and the argument order must follow the constructor's parameters.
      return new SettingPolaroidsBinding((RelativeLayout) rootView, btgFontColorToggle, btnBlack,
          btnSave, btnWhite, cvAboutUsIcon, cvSettingPanel, ivPolBackground, ivShareIcon,
          ivTargetDayIcon, ivUpload, ivUploadArrow, llRoot, llSetTargetDay, llShare, rlBgPanel,
          rlBlurPanel, rlBrightnessPanel, rlPolSettingRoot, rlPolaroidsWidget, rlTextColorPanel,
          rlToolbar, sbPolBlur, sbPolShader, tlToolbar, tvBgHint, tvPolBlurHint, tvPolBrightnessHint,
          tvPolDay, tvPolTargetDay, tvPolTitle, tvPolToday, tvShare, tvTargetDay, tvTextColorHint,
          vCover);
    }
    // Reached only through a break. The message names the field, not the numeric ID, for example
    // "Missing required view with ID: tvPolToday" when tv_pol_today is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
