/*
 * Turns the dialog_share layout into a typed holder for its back and share-widget buttons, five
 * LinearLayout rows and a SquareRelativeLayout image container. inflate builds the tree, and bind
 * then looks up fourteen IDs in a fixed order and throws on the first one absent. The private
 * constructor only receives non-null views and keeps eight of them in public fields. bind casts
 * its root to LinearLayout, and getRoot returns it.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.custom.SquareRelativeLayout;

public final class DialogShareBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from iv_back, and shareWidgetButton below from iv_share_widget.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareWidgetButton;

  /**
   * Each row field is set from the ll_ ID matching its name, e.g. saveRow from ll_save and
   * widgetRow from ll_widget.
   */
  @NonNull
  public final LinearLayout qqButtonRow;

  @NonNull
  public final LinearLayout saveRow;

  @NonNull
  public final LinearLayout wechatRow;

  @NonNull
  public final LinearLayout whatsappRow;

  @NonNull
  public final LinearLayout widgetRow;

  /**
   * Set from rl_share_img, which bind requires to be a SquareRelativeLayout; a different view type
   * at that ID throws ClassCastException at lookup.
   */
  @NonNull
  public final SquareRelativeLayout shareImageContainer;

  /**
   * Parameters follow bind's lookup order, sorted by name; six ImageView and six LinearLayout
   * parameters sit side by side, so a swap among them compiles without complaint.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivQq, @NonNull ImageView ivSave, @NonNull ImageView ivShareLogo,
      @NonNull ImageView ivShareWidget, @NonNull ImageView ivWechat, @NonNull LinearLayout llQq,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llWechat,
      @NonNull LinearLayout llWhatsapp, @NonNull LinearLayout llWidget,
      @NonNull LinearLayout rlShare, @NonNull SquareRelativeLayout rlShareImg,
      @NonNull TextView tvShareAppName) {
    this.rootView = rootView;
    this.backButton = ivBack;
    this.shareWidgetButton = ivShareWidget;
    this.qqButtonRow = llQq;
    this.saveRow = llSave;
    this.wechatRow = llWechat;
    this.whatsappRow = llWhatsapp;
    this.widgetRow = llWidget;
    this.shareImageContainer = rlShareImg;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout params, and bind receives the inflated
    // LinearLayout itself.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // Lookups run in this order; if both iv_save and ll_save are absent, only ivSave is reported,
    // since it comes first.
    missingId: {
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "ivQq";
      ImageView ivQq = rootView.findViewById(R.id.iv_qq);
      if (ivQq == null) {
        break missingId;
      }

      missingId = "ivSave";
      ImageView ivSave = rootView.findViewById(R.id.iv_save);
      if (ivSave == null) {
        break missingId;
      }

      missingId = "ivShareLogo";
      ImageView ivShareLogo = rootView.findViewById(R.id.iv_share_logo);
      if (ivShareLogo == null) {
        break missingId;
      }

      missingId = "ivShareWidget";
      ImageView ivShareWidget = rootView.findViewById(R.id.iv_share_widget);
      if (ivShareWidget == null) {
        break missingId;
      }

      missingId = "ivWechat";
      ImageView ivWechat = rootView.findViewById(R.id.iv_wechat);
      if (ivWechat == null) {
        break missingId;
      }

      missingId = "llQq";
      LinearLayout llQq = rootView.findViewById(R.id.ll_qq);
      if (llQq == null) {
        break missingId;
      }

      missingId = "llSave";
      LinearLayout llSave = rootView.findViewById(R.id.ll_save);
      if (llSave == null) {
        break missingId;
      }

      missingId = "llWechat";
      LinearLayout llWechat = rootView.findViewById(R.id.ll_wechat);
      if (llWechat == null) {
        break missingId;
      }

      missingId = "llWhatsapp";
      LinearLayout llWhatsapp = rootView.findViewById(R.id.ll_whatsapp);
      if (llWhatsapp == null) {
        break missingId;
      }

      missingId = "llWidget";
      LinearLayout llWidget = rootView.findViewById(R.id.ll_widget);
      if (llWidget == null) {
        break missingId;
      }

      missingId = "rlShare";
      // rl_share is read as a LinearLayout despite its rl_ prefix; the declared type, not the ID,
      // decides the cast.
      LinearLayout rlShare = rootView.findViewById(R.id.rl_share);
      if (rlShare == null) {
        break missingId;
      }

      missingId = "rlShareImg";
      SquareRelativeLayout rlShareImg = rootView.findViewById(R.id.rl_share_img);
      if (rlShareImg == null) {
        break missingId;
      }

      missingId = "tvShareAppName";
      TextView tvShareAppName = rootView.findViewById(R.id.tv_share_app_name);
      if (tvShareAppName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all
      // fourteen lookups succeed.
      return new DialogShareBinding((LinearLayout) rootView, ivBack, ivQq, ivSave, ivShareLogo,
          ivShareWidget, ivWechat, llQq, llSave, llWechat, llWhatsapp, llWidget, rlShare,
          rlShareImg, tvShareAppName);
    }
    // Reached only by a break, e.g. "Missing required view with ID: rlShareImg" when rl_share_img
    // is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
