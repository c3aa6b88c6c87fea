/*
 * Binds the views of the layout fragment_setting_rectangle to typed, non-null fields, so callers
 * can use them without looking each one up. inflate builds the view tree from that layout and
 * hands its root to bind. bind finds each required view by ID; it stops at the first absent one
 * and throws a NullPointerException naming it, and otherwise passes every view it found to the
 * private constructor. The constructor keeps the root and the public views in final fields, and
 * getRoot hands the root back. Callers either inflate a new tree or call bind on a tree that
 * already exists, and instances share no state.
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
 * Immutable holder whose fields are all final and set once in the private constructor, so one
 * binding describes exactly one inflated tree and must be created again whenever that tree is
 * replaced.
 */
public final class RectangleSettingBinding {
    /**
     * Outermost view of the tree; bind casts it to RelativeLayout, so the layout's root element
     * must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found at R.id.btg_text_color_toggle; like every public field here it is non-null once bind
     * returns, because bind throws rather than passing a null along.
     */
    @NonNull
    public final MaterialButtonToggleGroup btgTextColorToggle;

    @NonNull
    public final MaterialButton btnBlack;

    @NonNull
    public final MaterialButton btnHidden;

    /**
     * Typed as a plain Button, unlike the three MaterialButton fields, so any Button subclass at
     * R.id.btn_save satisfies the lookup in bind.
     */
    @NonNull
    public final Button btnSave;

    @NonNull
    public final MaterialButton btnWhite;

    /**
     * Custom image view type: the view at R.id.iv_rectangle_background must be this class or a
     * subclass, or the assignment in bind fails with ClassCastException instead of the
     * missing-view message.
     */
    @NonNull
    public final SoftwareShapeableImageView ivRectangleBackground;

    @NonNull
    public final SoftwareShapeableImageView ivUpload;

    @NonNull
    public final LinearLayout llBgItems;

    /**
     * Declared as RelativeLayout, so the view at R.id.ll_root must be a RelativeLayout for bind to
     * succeed.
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

    /**
     * The three seek bars come from the com.xw.repo library; the view at each of their IDs must be
     * a BubbleSeekBar.
     */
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
     * Typed as plain View, so any kind of view at R.id.v_cover satisfies the lookup.
     */
    @NonNull
    public final View vCover;

    /**
     * Parameter order must match the argument list at the end of bind exactly, because long runs
     * of neighbouring parameters share a type, such as the RelativeLayout and TextView ones, and a
     * swap would still compile while wiring the wrong view to a field.
     */
    private RectangleSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButtonToggleGroup btgTextColorToggle, @NonNull MaterialButton btnBlack,
            @NonNull MaterialButton btnHidden, @NonNull Button btnSave,
            @NonNull MaterialButton btnWhite, @NonNull CardView cvAboutUsIcon,
            @NonNull CardView cvSettingPanel,
            @NonNull SoftwareShapeableImageView ivRectangleBackground,
            @NonNull ImageView ivShareIcon, @NonNull ImageView ivTargetDayIcon,
            @NonNull SoftwareShapeableImageView ivUpload, @NonNull ImageView ivUploadArrow,
            @NonNull LinearLayout llBgItems, @NonNull RelativeLayout llRoot,
            @NonNull LinearLayout llSetTargetDay, @NonNull LinearLayout llShare,
            @NonNull RelativeLayout rlBgPanel, @NonNull RelativeLayout rlBlurPanel,
            @NonNull RelativeLayout rlBrightnessPanel, @NonNull RelativeLayout rlRectangleAlpha,
            @NonNull RelativeLayout rlRectangleBackground, @NonNull RelativeLayout rlRectangleSettingRoot,
            @NonNull RelativeLayout rlRectangleTarget, @NonNull RelativeLayout rlRectangleWidget,
            @NonNull RelativeLayout rlRectangleWidgetRoot,
            @NonNull LinearLayout rlTextColorPanel, @NonNull RelativeLayout rlToolbar,
            @NonNull BubbleSeekBar sbRectangleAlpha,
            @NonNull BubbleSeekBar sbRectangleBlackShader,
            @NonNull BubbleSeekBar sbRectangleBlur, @NonNull Toolbar tlToolbar,
            @NonNull TextView tvBgHint, @NonNull TextView tvRectangleAlphaHint,
            @NonNull TextView tvRectangleBlurHint, @NonNull TextView tvRectangleBrightnessHint,
            @NonNull TextView tvRectangleDay, @NonNull TextView tvRectangleDotLine,
            @NonNull TextView tvRectangleTargetDay, @NonNull TextView tvRectangleTitle,
            @NonNull TextView tvShare, @NonNull TextView tvTargetDay,
            @NonNull TextView tvTextColorHint, @NonNull View vCover) {
        // References are stored as given, so each field points at the live view in the tree and
        // changes made through it show on screen.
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

    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object that was passed to bind or created by inflate, cast to
        // RelativeLayout; callers attach it or use it as the content view.
        return rootView;
    }

    @NonNull
    public static RectangleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build the root's layout params from, and
        // the root is not attached anywhere, so the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RectangleSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, even when attaching is requested. With true,
        // LayoutInflater returns the parent rather than the inflated root, and bind would then
        // search and cast the wrong view. The parent is still passed so the root gets layout
        // params that suit that container.
        View root = inflater.inflate(R.layout.fragment_setting_rectangle, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RectangleSettingBinding bind(@NonNull View rootView) {
        // Resource ID of the lookup in progress, reassigned before each findViewById call.
        int id;
        // Name of the first required view that is absent, used in the exception message
        String missingId;
        // Labelled block: each failed check records a name and breaks out past the return to the
        // throw at the end, so the constructor runs only after every lookup has succeeded.
        missingId: {
            // The order of lookups decides which name is reported when several views are absent:
            // if R.id.btn_black and R.id.v_cover are both missing, the message names btnBlack,
            // because that check breaks first.
            id = R.id.btg_text_color_toggle;
            // findViewById searches rootView itself and all its descendants. Its generic return
            // type means a view of the wrong class at this ID throws ClassCastException here
            // rather than yielding null.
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

            // Required even though no public field exposes it: if R.id.cv_about_us_icon is absent,
            // bind throws exactly as it does for exposed views, so removing it from the layout
            // also requires removing this check.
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

            id = R.id.iv_rectangle_background;
            SoftwareShapeableImageView ivRectangleBackground = rootView.findViewById(id);
            if (ivRectangleBackground == null) {
                missingId = "ivRectangleBackground";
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

            // Same required-but-not-exposed rule as the card views: the whole bind fails without
            // R.id.iv_upload_arrow.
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

            id = R.id.ll_root;
            RelativeLayout llRoot = rootView.findViewById(id);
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

            // The panel, hint and layout lookups from here on follow the same pattern; each one
            // that has no public field still gates success.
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

            id = R.id.rl_rectangle_alpha;
            RelativeLayout rlRectangleAlpha = rootView.findViewById(id);
            if (rlRectangleAlpha == null) {
                missingId = "rlRectangleAlpha";
                break missingId;
            }

            id = R.id.rl_rectangle_background;
            RelativeLayout rlRectangleBackground = rootView.findViewById(id);
            if (rlRectangleBackground == null) {
                missingId = "rlRectangleBackground";
                break missingId;
            }

            id = R.id.rl_rectangle_setting_root;
            RelativeLayout rlRectangleSettingRoot = rootView.findViewById(id);
            if (rlRectangleSettingRoot == null) {
                missingId = "rlRectangleSettingRoot";
                break missingId;
            }

            id = R.id.rl_rectangle_target;
            RelativeLayout rlRectangleTarget = rootView.findViewById(id);
            if (rlRectangleTarget == null) {
                missingId = "rlRectangleTarget";
                break missingId;
            }

            id = R.id.rl_rectangle_widget;
            RelativeLayout rlRectangleWidget = rootView.findViewById(id);
            if (rlRectangleWidget == null) {
                missingId = "rlRectangleWidget";
                break missingId;
            }

            id = R.id.rl_rectangle_widget_root;
            RelativeLayout rlRectangleWidgetRoot = rootView.findViewById(id);
            if (rlRectangleWidgetRoot == null) {
                missingId = "rlRectangleWidgetRoot";
                break missingId;
            }

            id = R.id.rl_text_color_panel;
            // Typed as LinearLayout despite sitting among RelativeLayout lookups, so the view at
            // R.id.rl_text_color_panel must be a LinearLayout.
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

            id = R.id.sb_rectangle_alpha;
            BubbleSeekBar sbRectangleAlpha = rootView.findViewById(id);
            if (sbRectangleAlpha == null) {
                missingId = "sbRectangleAlpha";
                break missingId;
            }

            id = R.id.sb_rectangle_black_shader;
            BubbleSeekBar sbRectangleBlackShader = rootView.findViewById(id);
            if (sbRectangleBlackShader == null) {
                missingId = "sbRectangleBlackShader";
                break missingId;
            }

            id = R.id.sb_rectangle_blur;
            BubbleSeekBar sbRectangleBlur = rootView.findViewById(id);
            if (sbRectangleBlur == null) {
                missingId = "sbRectangleBlur";
                break missingId;
            }

            // This is the androidx Toolbar; a platform android.widget.Toolbar at R.id.tl_toolbar
            // is a different class and would fail the cast.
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

            id = R.id.tv_rectangle_alpha_hint;
            TextView tvRectangleAlphaHint = rootView.findViewById(id);
            if (tvRectangleAlphaHint == null) {
                missingId = "tvRectangleAlphaHint";
                break missingId;
            }

            id = R.id.tv_rectangle_blur_hint;
            TextView tvRectangleBlurHint = rootView.findViewById(id);
            if (tvRectangleBlurHint == null) {
                missingId = "tvRectangleBlurHint";
                break missingId;
            }

            id = R.id.tv_rectangle_brightness_hint;
            TextView tvRectangleBrightnessHint = rootView.findViewById(id);
            if (tvRectangleBrightnessHint == null) {
                missingId = "tvRectangleBrightnessHint";
                break missingId;
            }

            id = R.id.tv_rectangle_day;
            TextView tvRectangleDay = rootView.findViewById(id);
            if (tvRectangleDay == null) {
                missingId = "tvRectangleDay";
                break missingId;
            }

            id = R.id.tv_rectangle_dot_line;
            TextView tvRectangleDotLine = rootView.findViewById(id);
            if (tvRectangleDotLine == null) {
                missingId = "tvRectangleDotLine";
                break missingId;
            }

            id = R.id.tv_rectangle_target_day;
            TextView tvRectangleTargetDay = rootView.findViewById(id);
            if (tvRectangleTargetDay == null) {
                missingId = "tvRectangleTargetDay";
                break missingId;
            }

            id = R.id.tv_rectangle_title;
            TextView tvRectangleTitle = rootView.findViewById(id);
            if (tvRectangleTitle == null) {
                missingId = "tvRectangleTitle";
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

            // Last lookup, so a missing v_cover is reported only when every earlier view was
            // found.
            id = R.id.v_cover;
            View vCover = rootView.findViewById(id);
            if (vCover == null) {
                missingId = "vCover";
                break missingId;
            }

            // Reached only when all lookups returned non-null views. The cast requires the root
            // passed to bind to be a RelativeLayout, and a different root type throws
            // ClassCastException.
            return new RectangleSettingBinding((RelativeLayout) rootView, btgTextColorToggle,
                    btnBlack, btnHidden, btnSave, btnWhite, cvAboutUsIcon, cvSettingPanel,
                    ivRectangleBackground, ivShareIcon, ivTargetDayIcon, ivUpload, ivUploadArrow,
                    llBgItems, llRoot, llSetTargetDay, llShare, rlBgPanel, rlBlurPanel,
                    rlBrightnessPanel, rlRectangleAlpha, rlRectangleBackground, rlRectangleSettingRoot,
                    rlRectangleTarget, rlRectangleWidget, rlRectangleWidgetRoot, rlTextColorPanel,
                    rlToolbar, sbRectangleAlpha, sbRectangleBlackShader, sbRectangleBlur, tlToolbar,
                    tvBgHint, tvRectangleAlphaHint, tvRectangleBlurHint, tvRectangleBrightnessHint,
                    tvRectangleDay, tvRectangleDotLine, tvRectangleTargetDay, tvRectangleTitle,
                    tvShare, tvTargetDay, tvTextColorHint, vCover);
        }
        // Reached only through a break, and every break sets missingId first, so the name is
        // always assigned here; a missing tv_share, for example, gives "Missing required view with
        // ID: tvShare", which uses the field-style name rather than the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
