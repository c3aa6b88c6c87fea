/*
 * Gives typed references to the three views of the fragment_guide layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind checks iv_step, tv_help and tv_step_2_tip in
 * that order and throws, naming the first one missing, if any lookup fails.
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

public final class FragmentGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView stepImage;

  @NonNull
  public final TextView step2Tip;

  private FragmentGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStep,
      @NonNull TextView tvHelp, @NonNull TextView tvStep2Tip) {
    // The constructor parameter order (image first) differs from the field order, so the values
    // are matched by name, not by position.
    this.rootView = rootView;
    this.helpText = tvHelp;
    this.stepImage = ivStep;
    this.step2Tip = tvStep2Tip;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that bind receives the inflated root itself; attachment
    // happens separately just below.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a failed lookup breaks out with it set.
    String missingId;
    missingId: {
      missingId = "ivStep";
      ImageView ivStep = rootView.findViewById(R.id.iv_step);
      if (ivStep == null) {
        break missingId;
      }

      missingId = "tvHelp";
      TextView tvHelp = rootView.findViewById(R.id.tv_help);
      if (tvHelp == null) {
        break missingId;
      }

      missingId = "tvStep2Tip";
      TextView tvStep2Tip = rootView.findViewById(R.id.tv_step_2_tip);
      if (tvStep2Tip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentGuideBinding((LinearLayout) rootView, ivStep, tvHelp, tvStep2Tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
