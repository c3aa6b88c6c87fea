/*
 * Binds the activity_item_setting layout, the editing screen for one entry. It exposes the title,
 * time and repeat inputs, a repeat dropdown with its TextInputLayout, confirm and delete controls,
 * a back icon, a toolbar, three target-day labels and a not-supported marker view. inflate creates
 * the views and bind resolves twenty-seven child IDs before building the object. Only thirteen of
 * them are stored; the rest are hint labels and panels that bind merely requires. Callers fill the
 * fields, wire listeners and read input through this object after getRoot() has been placed.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavex.gooddays.R;

public final class ItemSettingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under acv_repeat_drop_down. It sits beside repeatDropDownLayout, which is bound
   * separately, so callers can adjust either the text view or its TextInputLayout container.
   */
  @NonNull
  public final AutoCompleteTextView repeatDropDown;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed TextView rather than Button: any TextView subclass in the layout satisfies the lookup,
   * and callers get only TextView methods.
   */
  @NonNull
  public final TextView deleteButton;

  /**
   * The screen has two repeat controls, this EditText and the dropdown above; both must be present
   * for binding to succeed.
   */
  @NonNull
  public final EditText repeatEditText;

  @NonNull
  public final EditText timeEditText;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextInputLayout repeatDropDownLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The three target-day TextViews are filled by the caller; this class only locates them.
   */
  @NonNull
  public final TextView numbersOfDayText;

  @NonNull
  public final TextView targetDayTypeText;

  @NonNull
  public final TextView targetDayUnitText;

  /**
   * Held as a plain View, so the layout may place any widget type under v_not_support.
   */
  @NonNull
  public final View notSupportView;

  /**
   * Twenty-seven child views come in and thirteen are assigned. cvAboutUsIcon, the hint and panel
   * layouts, rlToolbar and the five hint TextViews are required to exist but unreachable
   * afterward.
   */
  private ItemSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView acvRepeatDropDown, @NonNull Button btnConfirm,
      @NonNull TextView btnDelete, @NonNull CardView cvAboutUsIcon, @NonNull EditText edtRepeat,
      @NonNull EditText edtTime, @NonNull EditText edtTitle, @NonNull ImageView ivBack,
      @NonNull LinearLayout llHint, @NonNull LinearLayout llPanel,
      @NonNull LinearLayout llTargetDayInfo, @NonNull RelativeLayout rlRepeatPanel,
      @NonNull RelativeLayout rlSettingPanel, @NonNull LinearLayout rlTimePanel,
      @NonNull RelativeLayout rlTitlePanel, @NonNull RelativeLayout rlToolbar,
      @NonNull TextInputLayout tilRepeatDropDown, @NonNull Toolbar tlToolbar,
      @NonNull TextView tvNoticeHint, @NonNull TextView tvNumbersOfDay,
      @NonNull TextView tvPeriodHint, @NonNull TextView tvRepeatHint,
      @NonNull TextView tvTargetDayType, @NonNull TextView tvTargetDayUnit,
      @NonNull TextView tvTimeHint, @NonNull TextView tvTitleHint, @NonNull View vNotSupport) {
    this.rootView = rootView;
    this.repeatDropDown = acvRepeatDropDown;
    this.confirmButton = btnConfirm;
    this.deleteButton = btnDelete;
    this.repeatEditText = edtRepeat;
    this.timeEditText = edtTime;
    this.titleEditText = edtTitle;
    this.backImage = ivBack;
    this.repeatDropDownLayout = tilRepeatDropDown;
    this.toolbar = tlToolbar;
    this.numbersOfDayText = tvNumbersOfDay;
    this.targetDayTypeText = tvTargetDayType;
    this.targetDayUnitText = tvTargetDayUnit;
    this.notSupportView = vNotSupport;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a RelativeLayout, matching the cast at the end of bind.
    View root = inflater.inflate(R.layout.activity_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // Lookups run in alphabetical order of generated name and stop at the first absent ID. For
    // example, if both edt_time and tv_title_hint are gone, only edtTime is reported.
    missingId: {
      AutoCompleteTextView acvRepeatDropDown = rootView.findViewById(R.id.acv_repeat_drop_down);
      if (acvRepeatDropDown == null) {
        missingId = "acvRepeatDropDown";
        break missingId;
      }

      Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        missingId = "btnConfirm";
        break missingId;
      }

      // findViewById infers TextView from the variable, so a Button declared under btn_delete
      // passes, but an ImageView would throw ClassCastException.
      TextView btnDelete = rootView.findViewById(R.id.btn_delete);
      if (btnDelete == null) {
        missingId = "btnDelete";
        break missingId;
      }

      CardView cvAboutUsIcon = rootView.findViewById(R.id.cv_about_us_icon);
      if (cvAboutUsIcon == null) {
        missingId = "cvAboutUsIcon";
        break missingId;
      }

      EditText edtRepeat = rootView.findViewById(R.id.edt_repeat);
      if (edtRepeat == null) {
        missingId = "edtRepeat";
        break missingId;
      }

      EditText edtTime = rootView.findViewById(R.id.edt_time);
      if (edtTime == null) {
        missingId = "edtTime";
        break missingId;
      }

      EditText edtTitle = rootView.findViewById(R.id.edt_title);
      if (edtTitle == null) {
        missingId = "edtTitle";
        break missingId;
      }

      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        missingId = "ivBack";
        break missingId;
      }

      LinearLayout llHint = rootView.findViewById(R.id.ll_hint);
      if (llHint == null) {
        missingId = "llHint";
        break missingId;
      }

      LinearLayout llPanel = rootView.findViewById(R.id.ll_panel);
      if (llPanel == null) {
        missingId = "llPanel";
        break missingId;
      }

      LinearLayout llTargetDayInfo = rootView.findViewById(R.id.ll_target_day_info);
      if (llTargetDayInfo == null) {
        missingId = "llTargetDayInfo";
        break missingId;
      }

      RelativeLayout rlRepeatPanel = rootView.findViewById(R.id.rl_repeat_panel);
      if (rlRepeatPanel == null) {
        missingId = "rlRepeatPanel";
        break missingId;
      }

      RelativeLayout rlSettingPanel = rootView.findViewById(R.id.rl_setting_panel);
      if (rlSettingPanel == null) {
        missingId = "rlSettingPanel";
        break missingId;
      }

      // Looked up as LinearLayout despite the rl prefix. The layout must declare rl_time_panel on
      // a LinearLayout or a subclass of it.
      LinearLayout rlTimePanel = rootView.findViewById(R.id.rl_time_panel);
      if (rlTimePanel == null) {
        missingId = "rlTimePanel";
        break missingId;
      }

      RelativeLayout rlTitlePanel = rootView.findViewById(R.id.rl_title_panel);
      if (rlTitlePanel == null) {
        missingId = "rlTitlePanel";
        break missingId;
      }

      // rl_toolbar and tl_toolbar are distinct IDs, and both must exist. Only the Toolbar found
      // under tl_toolbar is exposed.
      RelativeLayout rlToolbar = rootView.findViewById(R.id.rl_toolbar);
      if (rlToolbar == null) {
        missingId = "rlToolbar";
        break missingId;
      }

      TextInputLayout tilRepeatDropDown = rootView.findViewById(R.id.til_repeat_drop_down);
      if (tilRepeatDropDown == null) {
        missingId = "tilRepeatDropDown";
        break missingId;
      }

      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        missingId = "tlToolbar";
        break missingId;
      }

      TextView tvNoticeHint = rootView.findViewById(R.id.tv_notice_hint);
      if (tvNoticeHint == null) {
        missingId = "tvNoticeHint";
        break missingId;
      }

      TextView tvNumbersOfDay = rootView.findViewById(R.id.tv_numbers_of_day);
      if (tvNumbersOfDay == null) {
        missingId = "tvNumbersOfDay";
        break missingId;
      }

      TextView tvPeriodHint = rootView.findViewById(R.id.tv_period_hint);
      if (tvPeriodHint == null) {
        missingId = "tvPeriodHint";
        break missingId;
      }

      TextView tvRepeatHint = rootView.findViewById(R.id.tv_repeat_hint);
      if (tvRepeatHint == null) {
        missingId = "tvRepeatHint";
        break missingId;
      }

      TextView tvTargetDayType = rootView.findViewById(R.id.tv_target_day_type);
      if (tvTargetDayType == null) {
        missingId = "tvTargetDayType";
        break missingId;
      }

      TextView tvTargetDayUnit = rootView.findViewById(R.id.tv_target_day_unit);
      if (tvTargetDayUnit == null) {
        missingId = "tvTargetDayUnit";
        break missingId;
      }

      TextView tvTimeHint = rootView.findViewById(R.id.tv_time_hint);
      if (tvTimeHint == null) {
        missingId = "tvTimeHint";
        break missingId;
      }

      TextView tvTitleHint = rootView.findViewById(R.id.tv_title_hint);
      if (tvTitleHint == null) {
        missingId = "tvTitleHint";
        break missingId;
      }

      // The View type accepts any widget, so this check tests only that the ID is present.
      View vNotSupport = rootView.findViewById(R.id.v_not_support);
      if (vNotSupport == null) {
        missingId = "vNotSupport";
        break missingId;
      }

      // The long positional list holds many arguments of the same type; swapping edtTime and
      // edtTitle, or two TextViews, would compile silently and bind the wrong views.
      return new ItemSettingBinding((RelativeLayout) rootView, acvRepeatDropDown, btnConfirm,
          btnDelete, cvAboutUsIcon, edtRepeat, edtTime, edtTitle, ivBack, llHint, llPanel,
          llTargetDayInfo, rlRepeatPanel, rlSettingPanel, rlTimePanel, rlTitlePanel, rlToolbar,
          tilRepeatDropDown, tlToolbar, tvNoticeHint, tvNumbersOfDay, tvPeriodHint, tvRepeatHint,
          tvTargetDayType, tvTargetDayUnit, tvTimeHint, tvTitleHint, vNotSupport);
    }
    // Reached only through a break above; the message names the first absent view, for example
    // "Missing required view with ID: tilRepeatDropDown".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
