/*
 * Binds the season settings layout. inflate or bind finds each required view under a
 * RelativeLayout root and fails fast with a NullPointerException naming the first absent one.
 * Otherwise it builds an object whose final fields point at the found views. Unlike the lookup
 * names, the public fields have descriptive names: saveButton holds btn_save, styleGroup holds
 * rg_style and dayText holds tv_season_day. Only a subset of the looked-up views becomes fields,
 * but the rest must still exist for bind to succeed.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavex.gooddays.R;

/**
 * Built only by bind through the private constructor, so all fields are non-null in any instance.
 */
public final class SettingSeasonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView earLeftIcon;

  @NonNull
  public final ImageView earRightIcon;

  /**
   * Typed LinearLayout and filled from R.id.ll_root; rootView, not this field, is the view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout setTargetDay;

  @NonNull
  public final RadioGroup styleGroup;

  @NonNull
  public final RelativeLayout seasonBottom;

  /**
   * This is the androidx.appcompat Toolbar, so the view at tl_toolbar must be that class and not
   * the platform Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order and many share a type, so mismatched positions would
   * compile and bind the wrong view.
   */
  private SettingSeasonBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvSettingPanel, @NonNull ImageView ivBack,
      @NonNull ImageView ivEarLeft, @NonNull ImageView ivEarRight,
      @NonNull ImageView ivTargetDayIcon, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llSetTargetDay, @NonNull RadioButton rbStyleAutumn,
      @NonNull RadioButton rbStyleSpring, @NonNull RadioButton rbStyleSummer,
      @NonNull RadioButton rbStyleWinter, @NonNull RadioGroup rgStyle,
      @NonNull RelativeLayout rlSeasonBottom, @NonNull RelativeLayout rlSeasonSettingRoot,
      @NonNull RelativeLayout rlSeasonStyle, @NonNull RelativeLayout rlSeasonWidget,
      @NonNull RelativeLayout rlSquareRoot, @NonNull RelativeLayout rlToolbar,
      @NonNull Toolbar tlToolbar, @NonNull TextView tvSeasonDay,
      @NonNull TextView tvSeasonTargetDay, @NonNull TextView tvSeasonTitle,
      @NonNull TextView tvStyleHint, @NonNull TextView tvTargetDay, @NonNull TextView tvTitle) {
    // The radio buttons are not stored, so callers reach them only through styleGroup.
    this.rootView = rootView;
    // Each assignment maps a lookup name to a differently named field; when the layout changes,
    // follow the R.id in bind, not the field name.
    this.saveButton = btnSave;
    this.backIcon = ivBack;
    this.earLeftIcon = ivEarLeft;
    this.earRightIcon = ivEarRight;
    this.rootLayout = llRoot;
    this.setTargetDay = llSetTargetDay;
    this.styleGroup = rgStyle;
    this.seasonBottom = rlSeasonBottom;
    this.toolbar = tlToolbar;
    this.dayText = tvSeasonDay;
    this.titleText = tvSeasonTitle;
  }

  /**
   * Returns the root bind received, for the caller to place in a hierarchy when inflate did not
   * attach it.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only shapes layout params; adding to the parent
    // happens below and only on request.
    View root = inflater.inflate(R.layout.fragment_setting_season, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSeasonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    String missingId;
    // Labeled block: a failed check breaks to the throw after it, and success reaches the return
    // inside it.
    missingId: {
      // missingId is updated before each lookup, so at a break it names the view that failed, for
      // example btnSave if btn_save is absent.
      missingId = "btnSave";
      Button btnSave = rootView.findViewById(R.id.btn_save);
      if (btnSave == null) {
        break missingId;
      }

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

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivEarLeft";
      ImageView ivEarLeft = rootView.findViewById(R.id.iv_ear_left);
      if (ivEarLeft == null) {
        break missingId;
      }

      missingId = "ivEarRight";
      ImageView ivEarRight = rootView.findViewById(R.id.iv_ear_right);
      if (ivEarRight == null) {
        break missingId;
      }

      missingId = "ivTargetDayIcon";
      ImageView ivTargetDayIcon = rootView.findViewById(R.id.iv_target_day_icon);
      if (ivTargetDayIcon == null) {
        break missingId;
      }

      missingId = "llRoot";
      LinearLayout llRoot = rootView.findViewById(R.id.ll_root);
      if (llRoot == null) {
        break missingId;
      }

      missingId = "llSetTargetDay";
      LinearLayout llSetTargetDay = rootView.findViewById(R.id.ll_set_target_day);
      if (llSetTargetDay == null) {
        break missingId;
      }

      // Each of the four style radio buttons is checked on its own, so a layout missing any one of
      // them fails bind even when rg_style exists.
      missingId = "rbStyleAutumn";
      RadioButton rbStyleAutumn = rootView.findViewById(R.id.rb_style_autumn);
      if (rbStyleAutumn == null) {
        break missingId;
      }

      missingId = "rbStyleSpring";
      RadioButton rbStyleSpring = rootView.findViewById(R.id.rb_style_spring);
      if (rbStyleSpring == null) {
        break missingId;
      }

      missingId = "rbStyleSummer";
      RadioButton rbStyleSummer = rootView.findViewById(R.id.rb_style_summer);
      if (rbStyleSummer == null) {
        break missingId;
      }

      missingId = "rbStyleWinter";
      RadioButton rbStyleWinter = rootView.findViewById(R.id.rb_style_winter);
      if (rbStyleWinter == null) {
        break missingId;
      }

      missingId = "rgStyle";
      RadioGroup rgStyle = rootView.findViewById(R.id.rg_style);
      if (rgStyle == null) {
        break missingId;
      }

      missingId = "rlSeasonBottom";
      RelativeLayout rlSeasonBottom = rootView.findViewById(R.id.rl_season_bottom);
      if (rlSeasonBottom == null) {
        break missingId;
      }

      missingId = "rlSeasonSettingRoot";
      RelativeLayout rlSeasonSettingRoot = rootView.findViewById(R.id.rl_season_setting_root);
      if (rlSeasonSettingRoot == null) {
        break missingId;
      }

      missingId = "rlSeasonStyle";
      RelativeLayout rlSeasonStyle = rootView.findViewById(R.id.rl_season_style);
      if (rlSeasonStyle == null) {
        break missingId;
      }

      missingId = "rlSeasonWidget";
      RelativeLayout rlSeasonWidget = rootView.findViewById(R.id.rl_season_widget);
      if (rlSeasonWidget == null) {
        break missingId;
      }

      missingId = "rlSquareRoot";
      RelativeLayout rlSquareRoot = rootView.findViewById(R.id.rl_square_root);
      if (rlSquareRoot == null) {
        break missingId;
      }

      missingId = "rlToolbar";
      RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar);
      if (rlToolbar == null) {
        break missingId;
      }

      missingId = "tlToolbar";
      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        break missingId;
      }

      missingId = "tvSeasonDay";
      TextView tvSeasonDay = rootView.findViewById(R.id.tv_season_day);
      if (tvSeasonDay == null) {
        break missingId;
      }

      missingId = "tvSeasonTargetDay";
      TextView tvSeasonTargetDay = rootView.findViewById(R.id.tv_season_target_day);
      if (tvSeasonTargetDay == null) {
        break missingId;
      }

      missingId = "tvSeasonTitle";
      TextView tvSeasonTitle = rootView.findViewById(R.id.tv_season_title);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      missingId = "tvStyleHint";
      TextView tvStyleHint = rootView.findViewById(R.id.tv_style_hint);
      if (tvStyleHint == null) {
        break missingId;
      }

      missingId = "tvTargetDay";
      TextView tvTargetDay = rootView.findViewById(R.id.tv_target_day);
      if (tvTargetDay == null) {
        break missingId;
      }

      // Last check; getting past it means every required view was found.
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass and throws ClassCastException if the root given
      // to bind is not a RelativeLayout.
      return new SettingSeasonBinding((RelativeLayout) rootView, btnSave, cvAboutUsIcon,
          cvSettingPanel, ivBack, ivEarLeft, ivEarRight, ivTargetDayIcon, llRoot, llSetTargetDay,
          rbStyleAutumn, rbStyleSpring, rbStyleSummer, rbStyleWinter, rgStyle, rlSeasonBottom,
          rlSeasonSettingRoot, rlSeasonStyle, rlSeasonWidget, rlSquareRoot, rlToolbar, tlToolbar,
          tvSeasonDay, tvSeasonTargetDay, tvSeasonTitle, tvStyleHint, tvTargetDay, tvTitle);
    }
    // Reached only through a break, with the message ending in the name recorded before the failed
    // lookup, for example "Missing required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
