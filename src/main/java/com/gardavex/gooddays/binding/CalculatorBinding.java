/*
 * Binds the activity_calculator layout and exposes its tab strip, toolbar and ViewPager2 page
 * container as fields. inflate creates the views and hands the root to bind. bind checks that four
 * IDs resolve before building the object, so callers can use every field without null checks.
 * Linking the tabs to the pager is left to the caller; nothing here connects them.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.gardavex.gooddays.R;

public final class CalculatorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rlPinkSettingRoot is checked for presence in bind but is dropped here, so the object holds
   * three child views plus the root.
   */
  private CalculatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlPinkSettingRoot, @NonNull TabLayout tlNavigation,
      @NonNull Toolbar tlToolbar, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.tabLayout = tlNavigation;
    this.toolbar = tlToolbar;
    this.viewPager = vpContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout parameters and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching manually afterwards keeps one
    // code path for both cases.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // The checks run in declaration order, so when several IDs are absent only the first is named.
    // For example, if both tl_navigation and vp_container are absent, the message names
    // tlNavigation.
    missingId: {
      LinearLayout rlPinkSettingRoot = rootView.findViewById(R.id.rl_pink_setting_root);
      if (rlPinkSettingRoot == null) {
        missingId = "rlPinkSettingRoot";
        break missingId;
      }

      TabLayout tlNavigation = rootView.findViewById(R.id.tl_navigation);
      if (tlNavigation == null) {
        missingId = "tlNavigation";
        break missingId;
      }

      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        missingId = "tlToolbar";
        break missingId;
      }

      ViewPager2 vpContainer = rootView.findViewById(R.id.vp_container);
      if (vpContainer == null) {
        missingId = "vpContainer";
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The root is cast to LinearLayout,
      // so the layout's top element must be one.
      return new CalculatorBinding((LinearLayout) rootView, rlPinkSettingRoot, tlNavigation,
          tlToolbar, vpContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
