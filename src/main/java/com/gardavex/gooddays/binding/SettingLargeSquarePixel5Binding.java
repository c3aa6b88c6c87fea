/*
 * Binds the views of the fragment_setting_large_square_pixel5 layout to typed fields, so callers
 * can reach them without doing their own lookups. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up every required ID under the root and stops at the first one
 * that is absent; otherwise it passes all the views it found to the private constructor. The
 * constructor keeps some of them as public final fields, plus the root, which getRoot returns; the
 * others are only checked for presence. Each inflate or bind call makes a new, independent
 * binding, and no state is shared between instances.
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
 * Holds the views of one inflated layout. All fields are final, so a binding keeps pointing at the
 * views found when bind ran; re-inflating the layout needs a new binding.
 */
public final class SettingLargeSquarePixel5Binding {
  /**
   * This is the view passed to bind, narrowed to RelativeLayout; it is reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup btgTextColorToggle;

  @NonNull
  public final MaterialButton btnBlack;

  /**
   * btnHidden is looked up and stored like btnBlack and btnWhite; bind requires all three.
   */
  @NonNull
  public final MaterialButton btnHidden;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialButton btnWhite;

  @NonNull
  public final SoftwareShapeableImageView ivLargeSquareBackground;

  @NonNull
  public final SoftwareShapeableImageView ivUpload;

  @NonNull
  public final LinearLayout llBgItems;

  @NonNull
  public final LinearLayout llSetTargetDay;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlBgPanel;

  @NonNull
  public final RelativeLayout rlLargeSquareBackground;

  @NonNull
  public final RelativeLayout rlLargeSquareRoot;

  /**
   * The three seek bars are kept as fields, while rlLargeSquareAlpha, rlBlurPanel and
   * rlBrightnessPanel are required by bind but dropped by the constructor.
   */
  @NonNull
  public final BubbleSeekBar sbLargeSquareAlpha;

  @NonNull
  public final BubbleSeekBar sbLargeSquareBlackShader;

  @NonNull
  public final BubbleSeekBar sbLargeSquareBlur;

  @NonNull
  public final Toolbar tlToolbar;

  @NonNull
  public final TextView tvLargeSquareDay;

  @NonNull
  public final TextView tvLargeSquareTargetDay;

  @NonNull
  public final TextView tvLargeSquareTitle;

  /**
   * vCover is typed as plain View, so any view class carrying the v_cover ID satisfies bind.
   */
  @NonNull
  public final View vCover;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * null. The parameters follow bind's lookup order, and bind's argument list must match them
   * position by position. Many parameters share a type, such as the TextViews and RelativeLayouts,
   * so two swapped arguments would still compile and silently store the wrong views.
   */
  private SettingLargeSquarePixel5Binding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonToggleGroup btgTextColorToggle, @NonNull MaterialButton btnBlack,
      @NonNull MaterialButton btnHidden, @NonNull Button btnSave, @NonNull MaterialButton btnWhite,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvSettingPanel,
      @NonNull SoftwareShapeableImageView ivLargeSquareBackground, @NonNull ImageView ivShareIcon,
      @NonNull ImageView ivTargetDayIcon, @NonNull SoftwareShapeableImageView ivUpload,
      @NonNull ImageView ivUploadArrow, @NonNull LinearLayout llBgItems,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llSetTargetDay,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlBgPanel,
      @NonNull RelativeLayout rlBlurPanel, @NonNull RelativeLayout rlBrightnessPanel,
      @NonNull RelativeLayout rlLargeSquareAlpha,
      @NonNull RelativeLayout rlLargeSquareBackground, @NonNull RelativeLayout rlLargeSquareRoot,
      @NonNull RelativeLayout rlLargeSquareSettingRoot,
      @NonNull RelativeLayout rlLargeSquareWidget, @NonNull LinearLayout rlTextColorPanel,
      @NonNull RelativeLayout rlToolbar, @NonNull BubbleSeekBar sbLargeSquareAlpha,
      @NonNull BubbleSeekBar sbLargeSquareBlackShader,
      @NonNull BubbleSeekBar sbLargeSquareBlur, @NonNull Toolbar tlToolbar,
      @NonNull TextView tvBgHint, @NonNull TextView tvLargeSquareBlurHint,
      @NonNull TextView tvLargeSquareDay, @NonNull TextView tvLargeSquareTargetDay,
      @NonNull TextView tvLargeSquareTitle, @NonNull TextView tvShare,
      @NonNull TextView tvSquareBlurHint, @NonNull TextView tvSquareBrightnessHint,
      @NonNull TextView tvTargetDay, @NonNull TextView tvTextColorHint, @NonNull View vCover) {
    // Views that are only required to exist are not kept.
    this.rootView = rootView;
    // Only the 21 views assigned from here down are stored. Cards, icons, hints and the extra
    // panels from the parameter list are dropped once bind has confirmed they exist.
    this.btgTextColorToggle = btgTextColorToggle;
    this.btnBlack = btnBlack;
    this.btnHidden = btnHidden;
    this.btnSave = btnSave;
    this.btnWhite = btnWhite;
    this.ivLargeSquareBackground = ivLargeSquareBackground;
    this.ivUpload = ivUpload;
    this.llBgItems = llBgItems;
    this.llSetTargetDay = llSetTargetDay;
    this.llShare = llShare;
    this.rlBgPanel = rlBgPanel;
    this.rlLargeSquareBackground = rlLargeSquareBackground;
    this.rlLargeSquareRoot = rlLargeSquareRoot;
    this.sbLargeSquareAlpha = sbLargeSquareAlpha;
    this.sbLargeSquareBlackShader = sbLargeSquareBlackShader;
    this.sbLargeSquareBlur = sbLargeSquareBlur;
    this.tlToolbar = tlToolbar;
    this.tvLargeSquareDay = tvLargeSquareDay;
    this.tvLargeSquareTargetDay = tvLargeSquareTargetDay;
    this.tvLargeSquareTitle = tvLargeSquareTitle;
    this.vCover = vCover;
  }

  /**
   * Returns the same object that was given to bind, or the layout root created by inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root gets no LayoutParams derived from a parent
   * during inflation.
   */
  @NonNull
  public static SettingLargeSquarePixel5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView directly.
   */
  @NonNull
  public static SettingLargeSquarePixel5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false here so that inflate returns the layout's own root rather
    // than parent. Passing parent still lets LayoutInflater build LayoutParams for the root from
    // the layout's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_setting_large_square_pixel5, parent, false);
    if (attachToParent) {
      // Attaches the root after inflation, keeping the LayoutParams generated above.
      parent.addView(root);
    }
    // bind runs on the layout root whether or not it was attached, so attaching never changes
    // which views are found.
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order and reports only the first one missing. For example, if the
   * layout lacked both btn_black and tv_share, the exception would name btnBlack and tv_share
   * would never be looked up. rootView must be the layout root itself, since the final cast
   * requires a RelativeLayout.
   */
  @NonNull
  public static SettingLargeSquarePixel5Binding bind(@NonNull View rootView) {
    // Holds the resource ID of the current lookup; it is reassigned before each findViewById and
    // not read after the block.
    int id;
    // Assigned only on the break paths. That is enough for the throw below, because the normal
    // path returns inside the block.
    String missingId;
    // The labeled block lets the first failed lookup jump straight to the single throw, skipping
    // the remaining lookups without nested ifs.
    missingId: {
      id = R.id.btg_text_color_toggle;
      // findViewById searches rootView and its descendants and returns null when the ID is absent.
      // The generic result is cast to the declared type on assignment, so a view of the wrong
      // class with this ID throws ClassCastException here instead of the missing-view exception.
      MaterialButtonToggleGroup btgTextColorToggle = rootView.findViewById(id);
      if (btgTextColorToggle == null) {
        missingId = "btgTextColorToggle";
        break missingId;
      }

      id = R.id.btn_black;
      MaterialButton btnBlack = rootView.findViewById(id);
      if (btnBlack == null) {
        missingId = "btnBlack";
        break missingId;
      }

      id = R.id.btn_hidden;
      MaterialButton btnHidden = rootView.findViewById(id);
      if (btnHidden == null) {
        missingId = "btnHidden";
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

      // cvAboutUsIcon and cvSettingPanel are looked up only to require that they exist; the
      // constructor does not store them.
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

      id = R.id.iv_large_square_background;
      SoftwareShapeableImageView ivLargeSquareBackground = rootView.findViewById(id);
      if (ivLargeSquareBackground == null) {
        missingId = "ivLargeSquareBackground";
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

      id = R.id.ll_bg_items;
      LinearLayout llBgItems = rootView.findViewById(id);
      if (llBgItems == null) {
        missingId = "llBgItems";
        break missingId;
      }

      // llRoot is required here but not kept as a field of this binding.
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

      id = R.id.rl_large_square_alpha;
      RelativeLayout rlLargeSquareAlpha = rootView.findViewById(id);
      if (rlLargeSquareAlpha == null) {
        missingId = "rlLargeSquareAlpha";
        break missingId;
      }

      id = R.id.rl_large_square_background;
      RelativeLayout rlLargeSquareBackground = rootView.findViewById(id);
      if (rlLargeSquareBackground == null) {
        missingId = "rlLargeSquareBackground";
        break missingId;
      }

      id = R.id.rl_large_square_root;
      RelativeLayout rlLargeSquareRoot = rootView.findViewById(id);
      if (rlLargeSquareRoot == null) {
        missingId = "rlLargeSquareRoot";
        break missingId;
      }

      id = R.id.rl_large_square_setting_root;
      RelativeLayout rlLargeSquareSettingRoot = rootView.findViewById(id);
      if (rlLargeSquareSettingRoot == null) {
        missingId = "rlLargeSquareSettingRoot";
        break missingId;
      }

      id = R.id.rl_large_square_widget;
      RelativeLayout rlLargeSquareWidget = rootView.findViewById(id);
      if (rlLargeSquareWidget == null) {
        missingId = "rlLargeSquareWidget";
        break missingId;
      }

      id = R.id.rl_text_color_panel;
      // rlTextColorPanel is declared as LinearLayout, so the view with this ID must be a
      // LinearLayout or a subclass despite the rl prefix.
      LinearLayout rlTextColorPanel = rootView.findViewById(id);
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

      // The three BubbleSeekBar lookups come after all layout panels in the check order, so a
      // missing panel is reported before any missing seek bar.
      id = R.id.sb_large_square_alpha;
      BubbleSeekBar sbLargeSquareAlpha = rootView.findViewById(id);
      if (sbLargeSquareAlpha == null) {
        missingId = "sbLargeSquareAlpha";
        break missingId;
      }

      id = R.id.sb_large_square_black_shader;
      BubbleSeekBar sbLargeSquareBlackShader = rootView.findViewById(id);
      if (sbLargeSquareBlackShader == null) {
        missingId = "sbLargeSquareBlackShader";
        break missingId;
      }

      id = R.id.sb_large_square_blur;
      BubbleSeekBar sbLargeSquareBlur = rootView.findViewById(id);
      if (sbLargeSquareBlur == null) {
        missingId = "sbLargeSquareBlur";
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

      id = R.id.tv_large_square_blur_hint;
      TextView tvLargeSquareBlurHint = rootView.findViewById(id);
      if (tvLargeSquareBlurHint == null) {
        missingId = "tvLargeSquareBlurHint";
        break missingId;
      }

      id = R.id.tv_large_square_day;
      TextView tvLargeSquareDay = rootView.findViewById(id);
      if (tvLargeSquareDay == null) {
        missingId = "tvLargeSquareDay";
        break missingId;
      }

      id = R.id.tv_large_square_target_day;
      TextView tvLargeSquareTargetDay = rootView.findViewById(id);
      if (tvLargeSquareTargetDay == null) {
        missingId = "tvLargeSquareTargetDay";
        break missingId;
      }

      id = R.id.tv_large_square_title;
      TextView tvLargeSquareTitle = rootView.findViewById(id);
      if (tvLargeSquareTitle == null) {
        missingId = "tvLargeSquareTitle";
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        missingId = "tvShare";
        break missingId;
      }

      id = R.id.tv_square_blur_hint;
      TextView tvSquareBlurHint = rootView.findViewById(id);
      if (tvSquareBlurHint == null) {
        missingId = "tvSquareBlurHint";
        break missingId;
      }

      id = R.id.tv_square_brightness_hint;
      TextView tvSquareBrightnessHint = rootView.findViewById(id);
      if (tvSquareBrightnessHint == null) {
        missingId = "tvSquareBrightnessHint";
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
      // Any View subclass passes this lookup, because vCover is not narrowed further.
      View vCover = rootView.findViewById(id);
      if (vCover == null) {
        missingId = "vCover";
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, even though all lookups passed. The argument order must
      // mirror the constructor's parameter list exactly.
      return new SettingLargeSquarePixel5Binding((RelativeLayout) rootView,
          btgTextColorToggle, btnBlack, btnHidden, btnSave, btnWhite, cvAboutUsIcon, cvSettingPanel,
          ivLargeSquareBackground, ivShareIcon, ivTargetDayIcon, ivUpload, ivUploadArrow,
          llBgItems, llRoot, llSetTargetDay, llShare, rlBgPanel, rlBlurPanel, rlBrightnessPanel,
          rlLargeSquareAlpha, rlLargeSquareBackground, rlLargeSquareRoot, rlLargeSquareSettingRoot,
          rlLargeSquareWidget, rlTextColorPanel, rlToolbar, sbLargeSquareAlpha,
          sbLargeSquareBlackShader, sbLargeSquareBlur, tlToolbar, tvBgHint, tvLargeSquareBlurHint,
          tvLargeSquareDay, tvLargeSquareTargetDay, tvLargeSquareTitle, tvShare, tvSquareBlurHint,
          tvSquareBrightnessHint, tvTargetDay, tvTextColorHint, vCover);
    }
    // Reached only through a break. The message carries the field name rather than the numeric ID,
    // for example "Missing required view with ID: btnBlack" when btn_black is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
