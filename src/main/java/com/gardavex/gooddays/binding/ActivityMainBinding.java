/*
 * Turns the activity_main layout into a typed holder for its views. Both inflate overloads build
 * the view tree and hand it to bind, which looks up five IDs in a fixed order and throws on the
 * first one that is absent. The private constructor runs only after every lookup succeeds, so no
 * field is ever null. bind casts the root it receives to CoordinatorLayout, and getRoot returns
 * that same object.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.gooddays.R;

public final class ActivityMainBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout llLoading;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull LottieAnimationView lavLogo, @NonNull RelativeLayout llLoading,
      @NonNull ImageView tvAppName) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llLoading = llLoading;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only supplies layout params; adding the view by hand
    // below keeps the returned root the inflated view instead of parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    missingId: {
      missingId = "coordinatorLayout";
      CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
      if (coordinatorLayout == null) {
        break missingId;
      }

      missingId = "fragmentContainer";
      FrameLayout fragmentContainer = rootView.findViewById(R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      missingId = "lavLogo";
      LottieAnimationView lavLogo = rootView.findViewById(R.id.lav_logo);
      if (lavLogo == null) {
        break missingId;
      }

      missingId = "llLoading";
      RelativeLayout llLoading = rootView.findViewById(R.id.ll_loading);
      if (llLoading == null) {
        break missingId;
      }

      missingId = "tvAppName";
      ImageView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fragmentContainer, lavLogo, llLoading, tvAppName);
    }
    // Only a break reaches this line; a missing fragment_container, for example, gives "Missing
    // required view with ID: fragmentContainer", which names the camel-case name rather than the
    // resource ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
