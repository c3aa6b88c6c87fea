/*
 * Gives typed references to the views of the fragment_cal_start_to_day_num layout, so callers
 * avoid repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by ID in a fixed order and constructs the object only when
 * every lookup succeeds; otherwise it throws, naming the first view it could not find. The
 * references are final and do not change after construction, and getRoot returns the LinearLayout
 * that was inflated or bound.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gardavex.gooddays.R;

public final class FragmentCalStartToDayNumBinding {
  /**
   * This is the same view object that was passed to bind, cast to LinearLayout. Callers can only
   * read it, through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton afterButton;

  @NonNull
  public final MaterialButton beforeButton;

  @NonNull
  public final EditText dayBetweenInput;

  @NonNull
  public final TextView dayBetweenLabel;

  @NonNull
  public final TextView resultHint;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final EditText startTimeInput;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null before calling it.
   */
  private FragmentCalStartToDayNumBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull MaterialButton afterButton,
      @NonNull MaterialButton beforeButton, @NonNull EditText dayBetweenInput,
      @NonNull LinearLayout llResult2, @NonNull LinearLayout rlEnd2TimePanel,
      @NonNull LinearLayout rlStart2TimePanel, @NonNull TextView dayBetweenLabel,
      @NonNull TextView tvEnd2TimeHint, @NonNull TextView resultText,
      @NonNull TextView resultHint, @NonNull TextView tvStart2TimeHint,
      @NonNull EditText startTimeInput) {
    this.rootView = rootView;
    this.toggleGroup = toggleGroup;
    this.afterButton = afterButton;
    this.beforeButton = beforeButton;
    this.dayBetweenInput = dayBetweenInput;
    this.dayBetweenLabel = dayBetweenLabel;
    this.resultHint = resultHint;
    this.resultText = resultText;
    this.startTimeInput = startTimeInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalStartToDayNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the XML layout params of the root are not resolved against any
    // container, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalStartToDayNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when the caller wants attachment. With true,
    // inflate would return the parent instead of the inflated root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_cal_start_to_day_num, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalStartToDayNumBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a failed lookup breaks out with it set.
    String missingId;
    // Each failed check breaks out of this labeled block straight to the throw below. Reaching the
    // return means all thirteen lookups succeeded.
    missingId: {
      // The name is assigned before each lookup so the exception message is correct. For example,
      // if btn_after is absent, missingId still holds "btnAfter" when the break happens.
      missingId = "btgToggle";
      MaterialButtonToggleGroup toggleGroup = rootView.findViewById(R.id.btg_toggle);
      if (toggleGroup == null) {
        break missingId;
      }

      missingId = "btnAfter";
      MaterialButton afterButton = rootView.findViewById(R.id.btn_after);
      if (afterButton == null) {
        break missingId;
      }

      missingId = "btnBefore";
      MaterialButton beforeButton = rootView.findViewById(R.id.btn_before);
      if (beforeButton == null) {
        break missingId;
      }

      missingId = "edtDayBetween";
      EditText dayBetweenInput = rootView.findViewById(R.id.edt_day_between);
      if (dayBetweenInput == null) {
        break missingId;
      }

      missingId = "llResult2";
      LinearLayout llResult2 = rootView.findViewById(R.id.ll_result_2);
      if (llResult2 == null) {
        break missingId;
      }

      missingId = "rlEnd2TimePanel";
      LinearLayout rlEnd2TimePanel = rootView.findViewById(R.id.rl_end2_time_panel);
      if (rlEnd2TimePanel == null) {
        break missingId;
      }

      missingId = "rlStart2TimePanel";
      LinearLayout rlStart2TimePanel = rootView.findViewById(R.id.rl_start2_time_panel);
      if (rlStart2TimePanel == null) {
        break missingId;
      }

      missingId = "tvDayBetween";
      TextView dayBetweenLabel = rootView.findViewById(R.id.tv_day_between);
      if (dayBetweenLabel == null) {
        break missingId;
      }

      missingId = "tvEnd2TimeHint";
      TextView tvEnd2TimeHint = rootView.findViewById(R.id.tv_end2_time_hint);
      if (tvEnd2TimeHint == null) {
        break missingId;
      }

      missingId = "tvResult";
      TextView resultText = rootView.findViewById(R.id.tv_result);
      if (resultText == null) {
        break missingId;
      }

      missingId = "tvResultHint";
      TextView resultHint = rootView.findViewById(R.id.tv_result_hint);
      if (resultHint == null) {
        break missingId;
      }

      missingId = "tvStart2TimeHint";
      TextView tvStart2TimeHint = rootView.findViewById(R.id.tv_start2_time_hint);
      if (tvStart2TimeHint == null) {
        break missingId;
      }

      missingId = "tvStartTime";
      // The view with ID tv_start_time is assigned to an EditText, so the layout must declare an
      // EditText or a subclass under that ID. Any other widget fails here with a
      // ClassCastException, not with the missing-view exception.
      EditText startTimeInput = rootView.findViewById(R.id.tv_start_time);
      if (startTimeInput == null) {
        break missingId;
      }

      // This cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentCalStartToDayNumBinding((LinearLayout) rootView, toggleGroup,
          afterButton, beforeButton, dayBetweenInput, llResult2, rlEnd2TimePanel,
          rlStart2TimePanel, dayBetweenLabel, tvEnd2TimeHint, resultText, resultHint,
          tvStart2TimeHint, startTimeInput);
    }
    // This line is reached only through a break. Only the first absent view in lookup order is
    // reported, so a layout missing several IDs produces a message naming just one of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
