/*
 * Turns the activity_widget_splash layout into a typed holder that exposes the lav_logo
 * LottieAnimationView as logoAnimation. inflate builds the tree, and bind must find
 * coordinator_layout, lav_logo, ll_loading and tv_app_name, in that order, before the private
 * constructor runs; any absent ID throws. bind casts its root to CoordinatorLayout, and getRoot
 * returns it.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.gooddays.R;

public final class ActivityWidgetSplashBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView logoAnimation;

  private ActivityWidgetSplashBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LottieAnimationView lavLogo,
      @NonNull RelativeLayout llLoading, @NonNull ImageView tvAppName) {
    this.rootView = rootView;
    this.logoAnimation = lavLogo;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params, and bind gets the inflated view
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_widget_splash, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSplashBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    missingId: {
      missingId = "coordinatorLayout";
      CoordinatorLayout coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
      if (coordinatorLayout == null) {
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
      // tv_app_name must resolve to an ImageView; findViewById's generic result is cast to the
      // declared type, so a different view type at that ID throws ClassCastException.
      ImageView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      return new ActivityWidgetSplashBinding((CoordinatorLayout) rootView, coordinatorLayout,
          lavLogo, llLoading, tvAppName);
    }
    // Reached only by a break, e.g. "Missing required view with ID: lavLogo" when lav_logo is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
