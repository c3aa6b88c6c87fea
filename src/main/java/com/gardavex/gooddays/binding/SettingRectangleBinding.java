/*
 * Holds typed references to the views of the rectangle settings layout so a screen can use them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or call bind directly on a view tree they already have. bind
 * finds every required id under the given root and stops at the first absent one with a
 * NullPointerException that names it. Otherwise it passes all the lookups to the private
 * constructor, which keeps a subset as public final fields. Because the fields are final, each
 * binding stays tied to the one view tree it was built from.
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
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance exists.
 */
public final class SettingRectangleBinding {
  /**
   * The exact view bind was called with, returned by getRoot; it is typed RelativeLayout because
   * bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup btgTextColorToggle;

  @NonNull
  public final MaterialButton btnBlack;

  @NonNull
  public final MaterialButton btnHidden;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialButton btnWhite;

  /**
   * Both image fields use the app's own SoftwareShapeableImageView type, so these ids must resolve
   * to that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SoftwareShapeableImageView ivRectangleBackground;

  @NonNull
  public final SoftwareShapeableImageView ivUpload;

  @NonNull
  public final LinearLayout llBgItems;

  /**
   * Despite the ll prefix this is typed RelativeLayout and filled from R.id.ll_root; casting it to
   * LinearLayout would fail at runtime.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llSetTargetDay;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlBgPanel;

  @NonNull
  public final RelativeLayout rlRectangleBackground;

  @NonNull
  public final BubbleSeekBar sbRectangleAlpha;

  @NonNull
  public final BubbleSeekBar sbRectangleBlackShader;

  @NonNull
  public final BubbleSeekBar sbRectangleBlur;

  @NonNull
  public final Toolbar tlToolbar;

  @NonNull
  public final TextView tvRectangleDay;

  @NonNull
  public final TextView tvRectangleDotLine;

  @NonNull
  public final TextView tvRectangleTargetDay;

  @NonNull
  public final TextView tvRectangleTitle;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View vCover;

  /**
   * Parameters arrive in bind's lookup order and many share a type, so a swapped pair would still
   * compile and bind the wrong view; the argument list in bind must match this order exactly.
   * Views without a matching field must still exist for bind to succeed, but they are not kept
   * here.
   */
  private SettingRectangleBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonToggleGroup btgTextColorToggle, @NonNull MaterialButton btnBlack,
      @NonNull MaterialButton btnHidden, @NonNull Button btnSave, @NonNull MaterialButton btnWhite,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvSettingPanel,
      @NonNull SoftwareShapeableImageView ivRectangleBackground, @NonNull ImageView ivShareIcon,
      @NonNull ImageView ivTargetDayIcon, @NonNull SoftwareShapeableImageView ivUpload,
      @NonNull ImageView ivUploadArrow, @NonNull LinearLayout llBgItems,
      @NonNull RelativeLayout llRoot, @NonNull LinearLayout llSetTargetDay,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlBgPanel,
      @NonNull RelativeLayout rlBlurPanel, @NonNull RelativeLayout rlBrightnessPanel,
      @NonNull RelativeLayout rlRectangleAlpha, @NonNull RelativeLayout rlRectangleBackground,
      @NonNull RelativeLayout rlRectangleSettingRoot, @NonNull RelativeLayout rlRectangleTarget,
      @NonNull RelativeLayout rlRectangleWidget, @NonNull RelativeLayout rlRectangleWidgetRoot,
      @NonNull LinearLayout rlTextColorPanel, @NonNull RelativeLayout rlToolbar,
      @NonNull BubbleSeekBar sbRectangleAlpha, @NonNull BubbleSeekBar sbRectangleBlackShader,
      @NonNull BubbleSeekBar sbRectangleBlur, @NonNull Toolbar tlToolbar,
      @NonNull TextView tvBgHint, @NonNull TextView tvRectangleAlphaHint,
      @NonNull TextView tvRectangleBlurHint, @NonNull TextView tvRectangleBrightnessHint,
      @NonNull TextView tvRectangleDay, @NonNull TextView tvRectangleDotLine,
      @NonNull TextView tvRectangleTargetDay, @NonNull TextView tvRectangleTitle,
      @NonNull TextView tvShare, @NonNull TextView tvTargetDay, @NonNull TextView tvTextColorHint,
      @NonNull View vCover) {
    // rootView is the view handed to bind, not the result of a lookup by id.
    this.rootView = rootView;
    this.btgTextColorToggle = btgTextColorToggle;
    this.btnBlack = btnBlack;
    this.btnHidden = btnHidden;
    this.btnSave = btnSave;
    this.btnWhite = btnWhite;
    this.ivRectangleBackground = ivRectangleBackground;
    this.ivUpload = ivUpload;
    this.llBgItems = llBgItems;
    this.llRoot = llRoot;
    this.llSetTargetDay = llSetTargetDay;
    this.llShare = llShare;
    this.rlBgPanel = rlBgPanel;
    this.rlRectangleBackground = rlRectangleBackground;
    this.sbRectangleAlpha = sbRectangleAlpha;
    this.sbRectangleBlackShader = sbRectangleBlackShader;
    this.sbRectangleBlur = sbRectangleBlur;
    this.tlToolbar = tlToolbar;
    this.tvRectangleDay = tvRectangleDay;
    this.tvRectangleDotLine = tvRectangleDotLine;
    this.tvRectangleTargetDay = tvRectangleTargetDay;
    this.tvRectangleTitle = tvRectangleTitle;
    this.vCover = vCover;
  }

  /**
   * Returns the view bind received, so the caller can place it in a hierarchy when inflate was not
   * asked to attach it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static SettingRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // suit the parent without adding the view yet; attaching happens below only on request, and
    // bind runs on the root either way.
    View root = inflater.inflate(R.layout.fragment_setting_rectangle_pixel5, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException; with a null parent only false is valid.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate, but the root must be a RelativeLayout and
   * must contain every id below with a view of the declared type.
   */
  @NonNull
  public static SettingRectangleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Labeled block: each failed check breaks out to the throw after the block, while success
    // reaches the return inside it, so control never gets to the throw when all views exist.
    missingId: {
      // missingId is set before each lookup so that at a break it already holds the name of the
      // view that failed; for example, if btn_black is absent the message ends in btnBlack.
      missingId = "btgTextColorToggle";
      MaterialButtonToggleGroup btgTextColorToggle = rootView.findViewById(R.id.btg_text_color_toggle);
      if (btgTextColorToggle == null) {
        break missingId;
      }

      missingId = "btnBlack";
      MaterialButton btnBlack = rootView.findViewById(R.id.btn_black);
      if (btnBlack == null) {
        break missingId;
      }

      missingId = "btnHidden";
      MaterialButton btnHidden = rootView.findViewById(R.id.btn_hidden);
      if (btnHidden == null) {
        break missingId;
      }

      missingId = "btnSave";
      Button btnSave = rootView.findViewById(R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

      missingId = "btnWhite";
      MaterialButton btnWhite = rootView.findViewById(R.id.btn_white);
      if (btnWhite == null) {
        break missingId;
      }

      // Lookups that have no field, such as this card view, still count in the check: a layout
      // without them makes bind throw even though nothing stores them.
      missingId = "cvAboutUsIcon";
      CardView cvAboutUsIcon = rootView.findViewById(R.id.cv_about_us_icon);
      if (cvAboutUsIcon == null) {
        break missingId;
      }

      missingId = "cvSettingPanel";
      CardView cvSettingPanel = rootView.findViewById(R.id.cv_setting_panel);
      if (cvSettingPanel == null) {
        break missingId;
      }

      missingId = "ivRectangleBackground";
      SoftwareShapeableImageView ivRectangleBackground = rootView.findViewById(R.id.iv_rectangle_background);
      if (ivRectangleBackground == null) {
        break missingId;
      }

      missingId = "ivShareIcon";
      ImageView ivShareIcon = rootView.findViewById(R.id.iv_share_icon);
      if (ivShareIcon == null) {
        break missingId;
      }

      missingId = "ivTargetDayIcon";
      ImageView ivTargetDayIcon = rootView.findViewById(R.id.iv_target_day_icon);
      if (ivTargetDayIcon == null) {
        break missingId;
      }

      missingId = "ivUpload";
      SoftwareShapeableImageView ivUpload = rootView.findViewById(R.id.iv_upload);
      if (ivUpload == null) {
        break missingId;
      }

      missingId = "ivUploadArrow";
      ImageView ivUploadArrow = rootView.findViewById(R.id.iv_upload_arrow);
      if (ivUploadArrow == null) {
        break missingId;
      }

      missingId = "llBgItems";
      LinearLayout llBgItems = rootView.findViewById(R.id.ll_bg_items);
      if (llBgItems == null) {
        break missingId;
      }

      missingId = "llRoot";
      RelativeLayout llRoot = rootView.findViewById(R.id.ll_root);
      if (llRoot == null) {
        break missingId;
      }

      missingId = "llSetTargetDay";
      LinearLayout llSetTargetDay = rootView.findViewById(R.id.ll_set_target_day);
      if (llSetTargetDay == null) {
        break missingId;
      }

      missingId = "llShare";
      LinearLayout llShare = rootView.findViewById(R.id.ll_share);
      if (llShare == null) {
        break missingId;
      }

      missingId = "rlBgPanel";
      RelativeLayout rlBgPanel = rootView.findViewById(R.id.rl_bg_panel);
      if (rlBgPanel == null) {
        break missingId;
      }

      missingId = "rlBlurPanel";
      RelativeLayout rlBlurPanel = rootView.findViewById(R.id.rl_blur_panel);
      if (rlBlurPanel == null) {
        break missingId;
      }

      missingId = "rlBrightnessPanel";
      RelativeLayout rlBrightnessPanel = rootView.findViewById(R.id.rl_brightness_panel);
      if (rlBrightnessPanel == null) {
        break missingId;
      }

      missingId = "rlRectangleAlpha";
      RelativeLayout rlRectangleAlpha = rootView.findViewById(R.id.rl_rectangle_alpha);
      if (rlRectangleAlpha == null) {
        break missingId;
      }

      missingId = "rlRectangleBackground";
      RelativeLayout rlRectangleBackground = rootView.findViewById(R.id.rl_rectangle_background);
      if (rlRectangleBackground == null) {
        break missingId;
      }

      missingId = "rlRectangleSettingRoot";
      RelativeLayout rlRectangleSettingRoot = rootView.findViewById(R.id.rl_rectangle_setting_root);
      if (rlRectangleSettingRoot == null) {
        break missingId;
      }

      missingId = "rlRectangleTarget";
      RelativeLayout rlRectangleTarget = rootView.findViewById(R.id.rl_rectangle_target);
      if (rlRectangleTarget == null) {
        break missingId;
      }

      missingId = "rlRectangleWidget";
      RelativeLayout rlRectangleWidget = rootView.findViewById(R.id.rl_rectangle_widget);
      if (rlRectangleWidget == null) {
        break missingId;
      }

      missingId = "rlRectangleWidgetRoot";
      RelativeLayout rlRectangleWidgetRoot = rootView.findViewById(R.id.rl_rectangle_widget_root);
      if (rlRectangleWidgetRoot == null) {
        break missingId;
      }

      missingId = "rlTextColorPanel";
      LinearLayout rlTextColorPanel = rootView.findViewById(R.id.rl_text_color_panel);
      if (rlTextColorPanel == null) {
        break missingId;
      }

      missingId = "rlToolbar";
      RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar);
      if (rlToolbar == null) {
        break missingId;
      }

      // The three sliders are the only BubbleSeekBar views; each must be that library class, or
      // the assignment fails with ClassCastException.
      missingId = "sbRectangleAlpha";
      BubbleSeekBar sbRectangleAlpha = rootView.findViewById(R.id.sb_rectangle_alpha);
      if (sbRectangleAlpha == null) {
        break missingId;
      }

      missingId = "sbRectangleBlackShader";
      BubbleSeekBar sbRectangleBlackShader = rootView.findViewById(R.id.sb_rectangle_black_shader);
      if (sbRectangleBlackShader == null) {
        break missingId;
      }

      missingId = "sbRectangleBlur";
      BubbleSeekBar sbRectangleBlur = rootView.findViewById(R.id.sb_rectangle_blur);
      if (sbRectangleBlur == null) {
        break missingId;
      }

      missingId = "tlToolbar";
      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        break missingId;
      }

      missingId = "tvBgHint";
      TextView tvBgHint = rootView.findViewById(R.id.tv_bg_hint);
      if (tvBgHint == null) {
        break missingId;
      }

      missingId = "tvRectangleAlphaHint";
      TextView tvRectangleAlphaHint = rootView.findViewById(R.id.tv_rectangle_alpha_hint);
      if (tvRectangleAlphaHint == null) {
        break missingId;
      }

      missingId = "tvRectangleBlurHint";
      TextView tvRectangleBlurHint = rootView.findViewById(R.id.tv_rectangle_blur_hint);
      if (tvRectangleBlurHint == null) {
        break missingId;
      }

      missingId = "tvRectangleBrightnessHint";
      TextView tvRectangleBrightnessHint = rootView.findViewById(R.id.tv_rectangle_brightness_hint);
      if (tvRectangleBrightnessHint == null) {
        break missingId;
      }

      missingId = "tvRectangleDay";
      TextView tvRectangleDay = rootView.findViewById(R.id.tv_rectangle_day);
      if (tvRectangleDay == null) {
        break missingId;
      }

      missingId = "tvRectangleDotLine";
      TextView tvRectangleDotLine = rootView.findViewById(R.id.tv_rectangle_dot_line);
      if (tvRectangleDotLine == null) {
        break missingId;
      }

      missingId = "tvRectangleTargetDay";
      TextView tvRectangleTargetDay = rootView.findViewById(R.id.tv_rectangle_target_day);
      if (tvRectangleTargetDay == null) {
        break missingId;
      }

      missingId = "tvRectangleTitle";
      TextView tvRectangleTitle = rootView.findViewById(R.id.tv_rectangle_title);
      if (tvRectangleTitle == null) {
        break missingId;
      }

      missingId = "tvShare";
      TextView tvShare = rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      missingId = "tvTargetDay";
      TextView tvTargetDay = rootView.findViewById(R.id.tv_target_day);
      if (tvTargetDay == null) {
        break missingId;
      }

      missingId = "tvTextColorHint";
      TextView tvTextColorHint = rootView.findViewById(R.id.tv_text_color_hint);
      if (tvTextColorHint == null) {
        break missingId;
      }

      // Last check in the chain; getting past it means every required view was found.
      missingId = "vCover";
      View vCover = rootView.findViewById(R.id.v_cover);
      if (vCover == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed and throws ClassCastException, not
      // NullPointerException, if the root passed to bind is not a RelativeLayout.
      return new SettingRectangleBinding((RelativeLayout) rootView, btgTextColorToggle, btnBlack,
          btnHidden, btnSave, btnWhite, cvAboutUsIcon, cvSettingPanel, ivRectangleBackground,
          ivShareIcon, ivTargetDayIcon, ivUpload, ivUploadArrow, llBgItems, llRoot, llSetTargetDay,
          llShare, rlBgPanel, rlBlurPanel, rlBrightnessPanel, rlRectangleAlpha,
          rlRectangleBackground, rlRectangleSettingRoot, rlRectangleTarget, rlRectangleWidget,
          rlRectangleWidgetRoot, rlTextColorPanel, rlToolbar, sbRectangleAlpha, sbRectangleBlackShader,
          sbRectangleBlur, tlToolbar, tvBgHint, tvRectangleAlphaHint, tvRectangleBlurHint,
          tvRectangleBrightnessHint, tvRectangleDay, tvRectangleDotLine, tvRectangleTargetDay,
          tvRectangleTitle, tvShare, tvTargetDay, tvTextColorHint, vCover);
    }
    // Reached only through a break; concat appends the name recorded before the failed lookup,
    // giving for example "Missing required view with ID: vCover".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
