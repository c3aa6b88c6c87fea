/*
 * Gives typed references to the views of the fragment_cal_start_to_end layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind checks ten IDs in order and builds
 * the object only if all are present; otherwise it throws, naming the first missing one. getRoot
 * returns the bound LinearLayout.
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

import com.gardavex.gooddays.R;

public final class FragmentCalStartToEndBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText endTimeInput;

  @NonNull
  public final TextView result1Hint;

  @NonNull
  public final TextView result1Symbol;

  @NonNull
  public final TextView result1Text;

  @NonNull
  public final EditText start1TimeInput;

  private FragmentCalStartToEndBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llResult1, @NonNull LinearLayout rlEndTimePanel,
      @NonNull LinearLayout rlStart1TimePanel, @NonNull EditText endTimeInput,
      @NonNull TextView tvEndTimeHint, @NonNull TextView result1Text,
      @NonNull TextView result1Hint, @NonNull TextView result1Symbol,
      @NonNull EditText start1TimeInput, @NonNull TextView tvStart1TimeHint) {
    // Every argument reaching the constructor is non-null, because bind is the only caller and it
    // stops at the first null lookup.
    this.rootView = rootView;
    this.endTimeInput = endTimeInput;
    this.result1Hint = result1Hint;
    this.result1Symbol = result1Symbol;
    this.result1Text = result1Text;
    this.start1TimeInput = start1TimeInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalStartToEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalStartToEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false even when attachment is requested. This way the inflated root,
    // not the parent, is what bind receives and casts.
    View root = inflater.inflate(R.layout.fragment_cal_start_to_end, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalStartToEndBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a failed lookup breaks out with it set.
    String missingId;
    // A failed lookup breaks out of this block with missingId still naming that view; the return
    // inside is reached only after all ten checks pass.
    missingId: {
      missingId = "llResult1";
      LinearLayout llResult1 = rootView.findViewById(R.id.ll_result_1);
      if (llResult1 == null) {
        break missingId;
      }

      missingId = "rlEndTimePanel";
      LinearLayout rlEndTimePanel = rootView.findViewById(R.id.rl_end_time_panel);
      if (rlEndTimePanel == null) {
        break missingId;
      }

      missingId = "rlStart1TimePanel";
      LinearLayout rlStart1TimePanel = rootView.findViewById(R.id.rl_start1_time_panel);
      if (rlStart1TimePanel == null) {
        break missingId;
      }

      missingId = "tvEndTime";
      // Despite its tv_ prefix, tv_end_time is assigned to an EditText, so the layout must use an
      // EditText or a subclass under that ID, or a ClassCastException is thrown here.
      EditText endTimeInput = rootView.findViewById(R.id.tv_end_time);
      if (endTimeInput == null) {
        break missingId;
      }

      missingId = "tvEndTimeHint";
      TextView tvEndTimeHint = rootView.findViewById(R.id.tv_end_time_hint);
      if (tvEndTimeHint == null) {
        break missingId;
      }

      missingId = "tvResult1";
      TextView result1Text = rootView.findViewById(R.id.tv_result_1);
      if (result1Text == null) {
        break missingId;
      }

      missingId = "tvResult1Hint";
      TextView result1Hint = rootView.findViewById(R.id.tv_result1_hint);
      if (result1Hint == null) {
        break missingId;
      }

      missingId = "tvResult1Symbol";
      TextView result1Symbol = rootView.findViewById(R.id.tv_result1_symbol);
      if (result1Symbol == null) {
        break missingId;
      }

      missingId = "tvStart1Time";
      // tv_start1_time is likewise assigned to an EditText and has the same requirement on the
      // layout.
      EditText start1TimeInput = rootView.findViewById(R.id.tv_start1_time);
      if (start1TimeInput == null) {
        break missingId;
      }

      missingId = "tvStart1TimeHint";
      TextView tvStart1TimeHint = rootView.findViewById(R.id.tv_start1_time_hint);
      if (tvStart1TimeHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCalStartToEndBinding((LinearLayout) rootView, llResult1, rlEndTimePanel,
          rlStart1TimePanel, endTimeInput, tvEndTimeHint, result1Text, result1Hint, result1Symbol,
          start1TimeInput, tvStart1TimeHint);
    }
    // For example, if tv_result_1 is absent, the message ends with "tvResult1", and the lookups
    // after it are not attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
