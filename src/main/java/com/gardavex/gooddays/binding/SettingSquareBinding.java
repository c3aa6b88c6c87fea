/*
 * Binds the views of the fragment_setting_square layout to typed fields, so callers can reach them
 * without doing their own lookups. inflate builds the view tree from that layout, optionally adds
 * it to a parent, and hands the root to bind. bind can also be called on a tree that was inflated
 * elsewhere. bind looks up twenty-eight ids in a fixed order and stops at the first one that is
 * missing, so a binding exists only when every id resolved. Its fields are final and set once in
 * the private constructor.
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

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.custom.SoftwareShapeableImageView;
import com.xw.repo.BubbleSeekBar;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class SettingSquareBinding {
  /**
   * This is the view handed to bind, cast rather than looked up by id, so it must itself be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSetTargetDay;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlBgPanel;

  @NonNull
  public final RelativeLayout rlSquareItem;

  @NonNull
  public final BubbleSeekBar sbSquareAlpha;

  @NonNull
  public final Toolbar tlToolbar;

  @NonNull
  public final TextView tvSquareDay;

  @NonNull
  public final TextView tvSquareTitle;

  /**
   * Receives every view that bind requires, but keeps only the eleven that callers use. The rest are
   * passed in so that a missing id still fails in bind, even though no field holds it.
   */
  private SettingSquareBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvSettingPanel,
      @NonNull ImageView ivEditItem, @NonNull ImageView ivShareIcon,
      @NonNull ImageView ivTargetDayIcon, @NonNull SoftwareShapeableImageView ivUpload,
      @NonNull ImageView ivUploadArrow, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llSetTargetDay, @NonNull LinearLayout llShare,
      @NonNull RelativeLayout rlBgPanel, @NonNull RelativeLayout rlSquareAlpha,
      @NonNull RelativeLayout rlSquareItem, @NonNull RelativeLayout rlSquareRoot,
      @NonNull RelativeLayout rlSquareSettingRoot, @NonNull RelativeLayout rlSquareWidget,
      @NonNull RelativeLayout rlToolbar, @NonNull BubbleSeekBar sbSquareAlpha,
      @NonNull Toolbar tlToolbar, @NonNull TextView tvBgHint, @NonNull TextView tvItemDay,
      @NonNull TextView tvItemHint, @NonNull TextView tvShare, @NonNull TextView tvSquareAlphaHint,
      @NonNull TextView tvSquareDay, @NonNull TextView tvSquareTitle,
      @NonNull TextView tvTargetDay) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llRoot = llRoot;
    this.llSetTargetDay = llSetTargetDay;
    this.llShare = llShare;
    this.rlBgPanel = rlBgPanel;
    this.rlSquareItem = rlSquareItem;
    this.sbSquareAlpha = sbSquareAlpha;
    this.tlToolbar = tlToolbar;
    this.tvSquareDay = tvSquareDay;
    this.tvSquareTitle = tvSquareTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout_ attributes, and the tree is
    // attached to nothing; the caller must add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, makes inflate return the layout's own root rather
    // than parent. parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_setting_square, parent, false);
    if (attachToParent) {
      // Attaching by hand instead of through inflate keeps root pointing at the layout's view,
      // which bind needs for its RelativeLayout cast.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSquareBinding bind(@NonNull View rootView) {
    // Each lookup records the name reported if that view turns out to be missing.
    String missingId;
    // Any break leaves this block and falls through to the throw after it. Only the return at its
    // end avoids that throw.
    missingId: {
      // Lookups run in this fixed order, so only the first missing id is reported. For example, if
      // both btn_save and tv_share are absent, the message names btnSave.
      missingId = "btnSave";
      // findViewById is generic, so a view of a different class under this id throws
      // ClassCastException at this assignment instead of yielding null.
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

      missingId = "ivEditItem";
      ImageView ivEditItem = rootView.findViewById(R.id.iv_edit_item);
      if (ivEditItem == null) {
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
      // The custom SoftwareShapeableImageView type is enforced here, so a plain ImageView under
      // iv_upload fails with ClassCastException.
      SoftwareShapeableImageView ivUpload = rootView.findViewById(R.id.iv_upload);
      if (ivUpload == null) {
        break missingId;
      }

      missingId = "ivUploadArrow";
      ImageView ivUploadArrow = rootView.findViewById(R.id.iv_upload_arrow);
      if (ivUploadArrow == null) {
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

      missingId = "rlSquareAlpha";
      RelativeLayout rlSquareAlpha = rootView.findViewById(R.id.rl_square_alpha);
      if (rlSquareAlpha == null) {
        break missingId;
      }

      missingId = "rlSquareItem";
      RelativeLayout rlSquareItem = rootView.findViewById(R.id.rl_square_item);
      if (rlSquareItem == null) {
        break missingId;
      }

      missingId = "rlSquareRoot";
      RelativeLayout rlSquareRoot = rootView.findViewById(R.id.rl_square_root);
      if (rlSquareRoot == null) {
        break missingId;
      }

      missingId = "rlSquareSettingRoot";
      RelativeLayout rlSquareSettingRoot = rootView.findViewById(R.id.rl_square_setting_root);
      if (rlSquareSettingRoot == null) {
        break missingId;
      }

      missingId = "rlSquareWidget";
      RelativeLayout rlSquareWidget = rootView.findViewById(R.id.rl_square_widget);
      if (rlSquareWidget == null) {
        break missingId;
      }

      missingId = "rlToolbar";
      RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar);
      if (rlToolbar == null) {
        break missingId;
      }

      missingId = "sbSquareAlpha";
      BubbleSeekBar sbSquareAlpha = rootView.findViewById(R.id.sb_square_alpha);
      if (sbSquareAlpha == null) {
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

      missingId = "tvItemDay";
      TextView tvItemDay = rootView.findViewById(R.id.tv_item_day);
      if (tvItemDay == null) {
        break missingId;
      }

      missingId = "tvItemHint";
      TextView tvItemHint = rootView.findViewById(R.id.tv_item_hint);
      if (tvItemHint == null) {
        break missingId;
      }

      missingId = "tvShare";
      TextView tvShare = rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      missingId = "tvSquareAlphaHint";
      TextView tvSquareAlphaHint = rootView.findViewById(R.id.tv_square_alpha_hint);
      if (tvSquareAlphaHint == null) {
        break missingId;
      }

      missingId = "tvSquareDay";
      TextView tvSquareDay = rootView.findViewById(R.id.tv_square_day);
      if (tvSquareDay == null) {
        break missingId;
      }

      missingId = "tvSquareTitle";
      TextView tvSquareTitle = rootView.findViewById(R.id.tv_square_title);
      if (tvSquareTitle == null) {
        break missingId;
      }

      missingId = "tvTargetDay";
      TextView tvTargetDay = rootView.findViewById(R.id.tv_target_day);
      if (tvTargetDay == null) {
        break missingId;
      }

      // This line is reached only when all twenty-eight lookups returned non-null. Every found
      // view is passed on, but the constructor keeps only ten of them plus the root.
      return new SettingSquareBinding((RelativeLayout) rootView, btnSave, cvAboutUsIcon,
          cvSettingPanel, ivEditItem, ivShareIcon, ivTargetDayIcon, ivUpload, ivUploadArrow, llRoot,
          llSetTargetDay, llShare, rlBgPanel, rlSquareAlpha, rlSquareItem, rlSquareRoot,
          rlSquareSettingRoot, rlSquareWidget, rlToolbar, sbSquareAlpha, tlToolbar, tvBgHint,
          tvItemDay, tvItemHint, tvShare, tvSquareAlphaHint, tvSquareDay, tvSquareTitle,
          tvTargetDay);
    }
    // missingId holds the name set just before the failed lookup. For example, "Missing required
    // view with ID: tvTargetDay" means tv_target_day is the only id that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
