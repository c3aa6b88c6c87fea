/*
 * Turns the dialog_date_picker layout into a typed holder for its toggle group, confirm button,
 * two MaterialButtons, GregorianLunarCalendarView picker and two title views. inflate builds the
 * tree, and bind looks up eight IDs in a fixed order, throwing on the first absent one. The
 * private constructor therefore only ever sees non-null views. bind casts the root to
 * LinearLayout, and getRoot returns it.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView;

public final class DialogDatePickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup modeToggleGroup;

  /**
   * Declared as a plain Button, so the btn_confirm view may be any Button subclass.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * gregorianButton and lunarButton come from btn_gregorian and btn_lunar; both are typed
   * MaterialButton.
   */
  @NonNull
  public final MaterialButton gregorianButton;

  @NonNull
  public final MaterialButton lunarButton;

  @NonNull
  public final GregorianLunarCalendarView picker;

  /**
   * Set from ll_cn_title, and enTitleText below from tv_en_title.
   */
  @NonNull
  public final LinearLayout cnTitleLayout;

  @NonNull
  public final TextView enTitleText;

  /**
   * Parameters follow bind's lookup order, which sorts by name; the two MaterialButton parameters
   * sit next to each other, so swapping them would compile.
   */
  private DialogDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButtonToggleGroup btgModeToggle, @NonNull Button btnConfirm,
      @NonNull MaterialButton btnGregorian, @NonNull MaterialButton btnLunar,
      @NonNull CardView cvAboutUsIcon, @NonNull GregorianLunarCalendarView glvPicker,
      @NonNull LinearLayout llCnTitle, @NonNull TextView tvEnTitle) {
    this.rootView = rootView;
    this.modeToggleGroup = btgModeToggle;
    this.confirmButton = btnConfirm;
    this.gregorianButton = btnGregorian;
    this.lunarButton = btnLunar;
    this.picker = glvPicker;
    this.cnTitleLayout = llCnTitle;
    this.enTitleText = tvEnTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout params; the root handed to bind is the
    // inflated LinearLayout, not parent.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // The lookup for cv_about_us_icon runs fifth, so if it and glv_picker are both absent,
    // cvAboutUsIcon is the name reported.
    missingId: {
      missingId = "btgModeToggle";
      MaterialButtonToggleGroup btgModeToggle = rootView.findViewById(R.id.btg_mode_toggle);
      if (btgModeToggle == null) {
        break missingId;
      }

      missingId = "btnConfirm";
      Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      missingId = "btnGregorian";
      MaterialButton btnGregorian = rootView.findViewById(R.id.btn_gregorian);
      if (btnGregorian == null) {
        break missingId;
      }

      missingId = "btnLunar";
      MaterialButton btnLunar = rootView.findViewById(R.id.btn_lunar);
      if (btnLunar == null) {
        break missingId;
      }

      missingId = "cvAboutUsIcon";
      CardView cvAboutUsIcon = rootView.findViewById(R.id.cv_about_us_icon);
      if (cvAboutUsIcon == null) {
        break missingId;
      }

      missingId = "glvPicker";
      GregorianLunarCalendarView glvPicker = rootView.findViewById(R.id.glv_picker);
      if (glvPicker == null) {
        break missingId;
      }

      missingId = "llCnTitle";
      LinearLayout llCnTitle = rootView.findViewById(R.id.ll_cn_title);
      if (llCnTitle == null) {
        break missingId;
      }

      missingId = "tvEnTitle";
      TextView tvEnTitle = rootView.findViewById(R.id.tv_en_title);
      if (tvEnTitle == null) {
        break missingId;
      }

      return new DialogDatePickerBinding((LinearLayout) rootView, btgModeToggle, btnConfirm,
          btnGregorian, btnLunar, cvAboutUsIcon, glvPicker, llCnTitle, tvEnTitle);
    }
    // Reached only by a break, e.g. "Missing required view with ID: glvPicker" when glv_picker is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
