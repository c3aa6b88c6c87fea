/*
 * Binds the views of the fragment_simple_setting layout to typed fields, so callers can reach them
 * without doing their own lookups. inflate builds the tree from that layout, optionally adds it to
 * a parent, and passes the root to bind. bind checks twenty-two ids in a fixed order and throws
 * NullPointerException naming the first missing one. Only after all of them are found does bind
 * cast the root to RelativeLayout and build the binding. The fields are final and set once in the
 * private constructor.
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

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class SimpleSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup fontColorToggle;

  @NonNull
  public final MaterialButton btnBlack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MaterialButton btnWhite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSetTargetDay;

  @NonNull
  public final Toolbar tlToolbar;

  @NonNull
  public final TextView tvSimpleDay;

  @NonNull
  public final TextView tvSimpleDaySymbol;

  @NonNull
  public final TextView tvSimpleTargetDay;

  @NonNull
  public final TextView tvSimpleTitle;

  /**
   * Takes all twenty-two views that bind checks but stores only eleven of them plus the root. The
   * other eleven must exist for bind to succeed, yet no field exposes them.
   */
  private SimpleSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonToggleGroup fontColorToggle, @NonNull MaterialButton btnBlack,
      @NonNull Button btnSave, @NonNull MaterialButton btnWhite, @NonNull CardView cvAboutUsIcon,
      @NonNull CardView cvSettingPanel, @NonNull ImageView ivBack,
      @NonNull ImageView ivTargetDayIcon, @NonNull LinearLayout llBackground,
      @NonNull LinearLayout llSetTargetDay, @NonNull RelativeLayout rlPolSettingRoot,
      @NonNull RelativeLayout rlSimpleWidget, @NonNull RelativeLayout rlTextColorPanel,
      @NonNull RelativeLayout rlToolbar, @NonNull Toolbar tlToolbar,
      @NonNull TextView tvSimpleDay, @NonNull TextView tvSimpleDaySymbol,
      @NonNull TextView tvSimpleTargetDay, @NonNull TextView tvSimpleTitle,
      @NonNull TextView tvTargetDay, @NonNull TextView tvTextColorHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fontColorToggle = fontColorToggle;
    this.btnBlack = btnBlack;
    this.btnSave = btnSave;
    this.btnWhite = btnWhite;
    this.ivBack = ivBack;
    this.llSetTargetDay = llSetTargetDay;
    this.tlToolbar = tlToolbar;
    this.tvSimpleDay = tvSimpleDay;
    this.tvSimpleDaySymbol = tvSimpleDaySymbol;
    this.tvSimpleTargetDay = tvSimpleTargetDay;
    this.tvSimpleTitle = tvSimpleTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied and nothing is attached;
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's root, which bind needs. parent
    // is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.fragment_simple_setting, parent, false);
    if (attachToParent) {
      // The tree is attached only after inflation, so root stays the layout's view and not parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSettingBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view turns out to be missing.
    String missingId;
    // Every break exits this block and reaches the throw below. Only the return inside the block
    // avoids it.
    missingId: {
      // The order of these checks decides which name is reported. For example, if btn_white and
      // tv_title are both absent, the message names btnWhite.
      missingId = "btgFontColorToggle";
      // findViewById is generic, so a view of another class under this id fails with
      // ClassCastException here instead of returning null.
      MaterialButtonToggleGroup fontColorToggle = rootView.findViewById(R.id.btg_font_color_toggle);
      if (fontColorToggle == null) {
        break missingId;
      }

      missingId = "btnBlack";
      MaterialButton btnBlack = rootView.findViewById(R.id.btn_black);
      if (btnBlack == null) {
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

      missingId = "ivTargetDayIcon";
      ImageView ivTargetDayIcon = rootView.findViewById(R.id.iv_target_day_icon);
      if (ivTargetDayIcon == null) {
        break missingId;
      }

      missingId = "llBackground";
      LinearLayout llBackground = rootView.findViewById(R.id.ll_background);
      if (llBackground == null) {
        break missingId;
      }

      missingId = "llSetTargetDay";
      LinearLayout llSetTargetDay = rootView.findViewById(R.id.ll_set_target_day);
      if (llSetTargetDay == null) {
        break missingId;
      }

      missingId = "rlPolSettingRoot";
      RelativeLayout rlPolSettingRoot = rootView.findViewById(R.id.rl_pol_setting_root);
      if (rlPolSettingRoot == null) {
        break missingId;
      }

      missingId = "rlSimpleWidget";
      RelativeLayout rlSimpleWidget = rootView.findViewById(R.id.rl_simple_widget);
      if (rlSimpleWidget == null) {
        break missingId;
      }

      missingId = "rlTextColorPanel";
      RelativeLayout rlTextColorPanel = rootView.findViewById(R.id.rl_text_color_panel);
      if (rlTextColorPanel == null) {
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

      missingId = "tvSimpleDay";
      TextView tvSimpleDay = rootView.findViewById(R.id.tv_simple_day);
      if (tvSimpleDay == null) {
        break missingId;
      }

      missingId = "tvSimpleDaySymbol";
      TextView tvSimpleDaySymbol = rootView.findViewById(R.id.tv_simple_day_symbol);
      if (tvSimpleDaySymbol == null) {
        break missingId;
      }

      missingId = "tvSimpleTargetDay";
      TextView tvSimpleTargetDay = rootView.findViewById(R.id.tv_simple_target_day);
      if (tvSimpleTargetDay == null) {
        break missingId;
      }

      missingId = "tvSimpleTitle";
      TextView tvSimpleTitle = rootView.findViewById(R.id.tv_simple_title);
      if (tvSimpleTitle == null) {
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

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null, so the constructor's
      // non-null parameters all hold.
      return new SimpleSettingBinding((RelativeLayout) rootView, fontColorToggle, btnBlack, btnSave,
          btnWhite, cvAboutUsIcon, cvSettingPanel, ivBack, ivTargetDayIcon, llBackground,
          llSetTargetDay, rlPolSettingRoot, rlSimpleWidget, rlTextColorPanel, rlToolbar, tlToolbar,
          tvSimpleDay, tvSimpleDaySymbol, tvSimpleTargetDay, tvSimpleTitle, tvTargetDay,
          tvTextColorHint, tvTitle);
    }
    // missingId is the name assigned just before the failed lookup. For example, if only tv_title
    // is missing, the message is "Missing required view with ID: tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
