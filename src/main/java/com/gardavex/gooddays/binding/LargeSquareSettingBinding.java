/*
 * Connects the views of the fragment_setting_large_square layout to typed public fields, so
 * callers can reach them without doing their own lookups. The inflate methods build the view tree
 * from that layout and pass its root to bind. bind resolves each required id beneath that root in
 * a fixed order, and builds the binding only when every lookup succeeds. The root must be a
 * RelativeLayout because bind casts it to one, and getRoot returns that same view. An instance
 * holds no state beyond the final view references it receives at construction.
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
 * Immutable holder of view references. The constructor is private, so instances come only from
 * bind, either directly or through an inflate overload.
 */
public final class LargeSquareSettingBinding {

  /**
   * Top of the bound tree, the same view passed to bind. It is kept private and exposed only
   * through getRoot.
   */
  private final RelativeLayout rootView;

  /**
   * Toggle group for text color, looked up by its own id. The black, hidden and white buttons are
   * resolved separately, so the layout needs all four ids.
   */
  public final MaterialButtonToggleGroup textColorToggle;

  public final MaterialButton blackButton;

  public final MaterialButton hiddenButton;

  public final Button saveButton;

  public final MaterialButton whiteButton;

  /**
   * Both image fields use the custom SoftwareShapeableImageView type, so the layout must declare
   * these ids with that class or a subclass. Otherwise the typed assignment in bind throws
   * ClassCastException.
   */
  public final SoftwareShapeableImageView largeSquareBackground;

  public final SoftwareShapeableImageView uploadImage;

  public final LinearLayout bgItems;

  public final LinearLayout setTargetDayLayout;

  public final LinearLayout shareLayout;

  public final RelativeLayout bgPanel;

  public final RelativeLayout backgroundLayout;

  public final RelativeLayout widgetRoot;

  /**
   * Seek bars from the BubbleSeekBar library, bound by the sb_large_square ids for alpha, black
   * shader and blur.
   */
  public final BubbleSeekBar alphaSeekBar;

  public final BubbleSeekBar blackShaderSeekBar;

  public final BubbleSeekBar blurSeekBar;

  public final Toolbar toolbar;

  public final TextView largeSquareDay;

  public final TextView largeSquareTargetDay;

  public final TextView largeSquareTitle;

  /**
   * Typed as plain View, so any view class declared with the v_cover id satisfies its lookup.
   */
  public final View cover;

  /**
   * Receives every view that bind resolves, in bind's lookup order, and assigns them without
   * checks; bind has already confirmed that none is null. Adding a binding means changing this
   * parameter list and the argument list at the end of bind together, because the two orders must
   * match.
   */
  private LargeSquareSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonToggleGroup textColorToggle, @NonNull MaterialButton blackButton,
      @NonNull MaterialButton hiddenButton, @NonNull Button saveButton,
      @NonNull MaterialButton whiteButton, @NonNull CardView aboutUsIcon,
      @NonNull CardView settingPanel, @NonNull SoftwareShapeableImageView largeSquareBackground,
      @NonNull ImageView shareIcon, @NonNull ImageView targetDayIcon,
      @NonNull SoftwareShapeableImageView uploadImage, @NonNull ImageView uploadArrow,
      @NonNull LinearLayout bgItems, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout setTargetDayLayout, @NonNull LinearLayout shareLayout,
      @NonNull RelativeLayout bgPanel, @NonNull RelativeLayout blurPanel,
      @NonNull RelativeLayout brightnessPanel, @NonNull RelativeLayout largeSquareAlpha,
      @NonNull RelativeLayout backgroundLayout, @NonNull RelativeLayout widgetRoot,
      @NonNull RelativeLayout largeSquareSettingRoot, @NonNull RelativeLayout largeSquareWidget,
      @NonNull LinearLayout textColorPanel, @NonNull RelativeLayout toolbarPanel,
      @NonNull BubbleSeekBar alphaSeekBar, @NonNull BubbleSeekBar blackShaderSeekBar,
      @NonNull BubbleSeekBar blurSeekBar, @NonNull Toolbar toolbar, @NonNull TextView bgHint,
      @NonNull TextView largeSquareBlurHint, @NonNull TextView largeSquareDay,
      @NonNull TextView largeSquareTargetDay, @NonNull TextView largeSquareTitle,
      @NonNull TextView shareText, @NonNull TextView blurHint, @NonNull TextView brightnessHint,
      @NonNull TextView targetDayText, @NonNull TextView textColorHint, @NonNull View cover) {
    this.rootView = rootView;
    this.textColorToggle = textColorToggle;
    this.blackButton = blackButton;
    this.hiddenButton = hiddenButton;
    this.saveButton = saveButton;
    this.whiteButton = whiteButton;
    this.largeSquareBackground = largeSquareBackground;
    this.uploadImage = uploadImage;
    this.bgItems = bgItems;
    this.setTargetDayLayout = setTargetDayLayout;
    this.shareLayout = shareLayout;
    this.bgPanel = bgPanel;
    this.backgroundLayout = backgroundLayout;
    this.widgetRoot = widgetRoot;
    this.alphaSeekBar = alphaSeekBar;
    this.blackShaderSeekBar = blackShaderSeekBar;
    this.blurSeekBar = blurSeekBar;
    this.toolbar = toolbar;
    this.largeSquareDay = largeSquareDay;
    this.largeSquareTargetDay = largeSquareTargetDay;
    this.largeSquareTitle = largeSquareTitle;
    this.cover = cover;
  }

  /**
   * Returns the same view given to bind, typed as RelativeLayout. For inflated bindings this is
   * the layout's top view, whether or not it was attached to a parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeSquareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeSquareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater uses parent, when one is given, only to build matching
    // layout params. Had it attached, inflate would return the parent rather than the layout root,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_setting_large_square, parent, false);
    // Attaching after inflation adds the root as the parent's last child. When this flag is true
    // the caller must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id in the freshly inflated tree surfaces from here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required ids, including one inflated elsewhere. The
   * top view itself must be a RelativeLayout for the cast at the end.
   */
  @NonNull
  public static LargeSquareSettingBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its binding name.
    int id;
    // Set just before each lookup, so after a break it names the view that was not found.
    String missingView;
    // A break out of this labeled block jumps straight to the throw below and skips construction.
    // Control never falls off the end of the block, because the block ends in a return.
    missingId: {
      id = R.id.btg_text_color_toggle;
      missingView = "btgTextColorToggle";
      // findViewById searches rootView and its descendants and returns null when the id is absent.
      // The typed local performs the cast, so a view of the wrong class throws ClassCastException
      // here instead of being reported as missing.
      MaterialButtonToggleGroup textColorToggle = rootView.findViewById(id);
      if (textColorToggle == null) {
        break missingId;
      }

      id = R.id.btn_black;
      missingView = "btnBlack";
      MaterialButton blackButton = rootView.findViewById(id);
      if (blackButton == null) {
        break missingId;
      }

      id = R.id.btn_hidden;
      missingView = "btnHidden";
      MaterialButton hiddenButton = rootView.findViewById(id);
      if (hiddenButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      missingView = "btnSave";
      // Declared as plain Button, so any Button subclass, a MaterialButton included, satisfies
      // this id.
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.btn_white;
      missingView = "btnWhite";
      MaterialButton whiteButton = rootView.findViewById(id);
      if (whiteButton == null) {
        break missingId;
      }

      id = R.id.cv_about_us_icon;
      missingView = "cvAboutUsIcon";
      CardView aboutUsIcon = rootView.findViewById(id);
      if (aboutUsIcon == null) {
        break missingId;
      }

      id = R.id.cv_setting_panel;
      missingView = "cvSettingPanel";
      CardView settingPanel = rootView.findViewById(id);
      if (settingPanel == null) {
        break missingId;
      }

      id = R.id.iv_large_square_background;
      missingView = "ivLargeSquareBackground";
      // Like the upload image lookup further down, this assignment requires the custom image view
      // class at this id.
      SoftwareShapeableImageView largeSquareBackground = rootView.findViewById(id);
      if (largeSquareBackground == null) {
        break missingId;
      }

      id = R.id.iv_share_icon;
      missingView = "ivShareIcon";
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.iv_target_day_icon;
      missingView = "ivTargetDayIcon";
      ImageView targetDayIcon = rootView.findViewById(id);
      if (targetDayIcon == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      missingView = "ivUpload";
      SoftwareShapeableImageView uploadImage = rootView.findViewById(id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.iv_upload_arrow;
      missingView = "ivUploadArrow";
      ImageView uploadArrow = rootView.findViewById(id);
      if (uploadArrow == null) {
        break missingId;
      }

      id = R.id.ll_bg_items;
      missingView = "llBgItems";
      LinearLayout bgItems = rootView.findViewById(id);
      if (bgItems == null) {
        break missingId;
      }

      id = R.id.ll_root;
      missingView = "llRoot";
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.ll_set_target_day;
      missingView = "llSetTargetDay";
      LinearLayout setTargetDayLayout = rootView.findViewById(id);
      if (setTargetDayLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      missingView = "llShare";
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.rl_bg_panel;
      missingView = "rlBgPanel";
      RelativeLayout bgPanel = rootView.findViewById(id);
      if (bgPanel == null) {
        break missingId;
      }

      id = R.id.rl_blur_panel;
      missingView = "rlBlurPanel";
      RelativeLayout blurPanel = rootView.findViewById(id);
      if (blurPanel == null) {
        break missingId;
      }

      id = R.id.rl_brightness_panel;
      missingView = "rlBrightnessPanel";
      RelativeLayout brightnessPanel = rootView.findViewById(id);
      if (brightnessPanel == null) {
        break missingId;
      }

      id = R.id.rl_large_square_alpha;
      missingView = "rlLargeSquareAlpha";
      RelativeLayout largeSquareAlpha = rootView.findViewById(id);
      if (largeSquareAlpha == null) {
        break missingId;
      }

      id = R.id.rl_large_square_background;
      missingView = "rlLargeSquareBackground";
      RelativeLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.rl_large_square_root;
      missingView = "rlLargeSquareRoot";
      // The id rl_large_square_root fills the widgetRoot field. The two lookups after it use
      // different ids and are also required.
      RelativeLayout widgetRoot = rootView.findViewById(id);
      if (widgetRoot == null) {
        break missingId;
      }

      id = R.id.rl_large_square_setting_root;
      missingView = "rlLargeSquareSettingRoot";
      RelativeLayout largeSquareSettingRoot = rootView.findViewById(id);
      if (largeSquareSettingRoot == null) {
        break missingId;
      }

      id = R.id.rl_large_square_widget;
      missingView = "rlLargeSquareWidget";
      RelativeLayout largeSquareWidget = rootView.findViewById(id);
      if (largeSquareWidget == null) {
        break missingId;
      }

      id = R.id.rl_text_color_panel;
      missingView = "rlTextColorPanel";
      // This id starts with rl_ but is read as a LinearLayout, so the layout must declare it as a
      // LinearLayout or a subclass.
      LinearLayout textColorPanel = rootView.findViewById(id);
      if (textColorPanel == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      missingView = "rlToolbar";
      RelativeLayout toolbarPanel = rootView.findViewById(id);
      if (toolbarPanel == null) {
        break missingId;
      }

      id = R.id.sb_large_square_alpha;
      missingView = "sbLargeSquareAlpha";
      // The three seek bar lookups run back to back. If more than one is absent, only the first,
      // alpha, is named in the exception.
      BubbleSeekBar alphaSeekBar = rootView.findViewById(id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_large_square_black_shader;
      missingView = "sbLargeSquareBlackShader";
      BubbleSeekBar blackShaderSeekBar = rootView.findViewById(id);
      if (blackShaderSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_large_square_blur;
      missingView = "sbLargeSquareBlur";
      BubbleSeekBar blurSeekBar = rootView.findViewById(id);
      if (blurSeekBar == null) {
        break missingId;
      }

      id = R.id.tl_toolbar;
      missingView = "tlToolbar";
      // Uses the AndroidX Toolbar type, so a platform Toolbar declared under this id would fail
      // the cast rather than the null check.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bg_hint;
      missingView = "tvBgHint";
      TextView bgHint = rootView.findViewById(id);
      if (bgHint == null) {
        break missingId;
      }

      id = R.id.tv_large_square_blur_hint;
      missingView = "tvLargeSquareBlurHint";
      TextView largeSquareBlurHint = rootView.findViewById(id);
      if (largeSquareBlurHint == null) {
        break missingId;
      }

      id = R.id.tv_large_square_day;
      missingView = "tvLargeSquareDay";
      TextView largeSquareDay = rootView.findViewById(id);
      if (largeSquareDay == null) {
        break missingId;
      }

      id = R.id.tv_large_square_target_day;
      missingView = "tvLargeSquareTargetDay";
      TextView largeSquareTargetDay = rootView.findViewById(id);
      if (largeSquareTargetDay == null) {
        break missingId;
      }

      id = R.id.tv_large_square_title;
      missingView = "tvLargeSquareTitle";
      TextView largeSquareTitle = rootView.findViewById(id);
      if (largeSquareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      missingView = "tvShare";
      TextView shareText = rootView.findViewById(id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_square_blur_hint;
      missingView = "tvSquareBlurHint";
      TextView blurHint = rootView.findViewById(id);
      if (blurHint == null) {
        break missingId;
      }

      id = R.id.tv_square_brightness_hint;
      missingView = "tvSquareBrightnessHint";
      TextView brightnessHint = rootView.findViewById(id);
      if (brightnessHint == null) {
        break missingId;
      }

      id = R.id.tv_target_day;
      missingView = "tvTargetDay";
      TextView targetDayText = rootView.findViewById(id);
      if (targetDayText == null) {
        break missingId;
      }

      id = R.id.tv_text_color_hint;
      missingView = "tvTextColorHint";
      TextView textColorHint = rootView.findViewById(id);
      if (textColorHint == null) {
        break missingId;
      }

      // Last of the 41 lookups. Control reaches the constructor call only if every one of them
      // returned non-null.
      id = R.id.v_cover;
      missingView = "vCover";
      View cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child id was found. The arguments follow the constructor's parameter order, which matches
      // the lookup order above.
      return new LargeSquareSettingBinding((RelativeLayout) rootView, textColorToggle, blackButton,
          hiddenButton, saveButton, whiteButton, aboutUsIcon, settingPanel, largeSquareBackground,
          shareIcon, targetDayIcon, uploadImage, uploadArrow, bgItems, rootLayout, setTargetDayLayout,
          shareLayout, bgPanel, blurPanel, brightnessPanel, largeSquareAlpha, backgroundLayout,
          widgetRoot, largeSquareSettingRoot, largeSquareWidget, textColorPanel, toolbarPanel,
          alphaSeekBar, blackShaderSeekBar, blurSeekBar, toolbar, bgHint, largeSquareBlurHint,
          largeSquareDay, largeSquareTargetDay, largeSquareTitle, shareText, blurHint,
          brightnessHint, targetDayText, textColorHint, cover);
    }
    // Reached only through a break, with missingView holding the name recorded for the failed id.
    // For example, if tl_toolbar is absent but every earlier id exists, the message reads Missing
    // required view with ID: tlToolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
