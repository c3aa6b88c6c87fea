/*
 * Gives typed references to the views of the fragment_main layout, whose root is a
 * CoordinatorLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up fifteen IDs in a fixed order and constructs the object only if none is missing;
 * otherwise it throws a NullPointerException naming the first absent ID. The constructor receives
 * every found view and stores eleven of them as public final fields, and getRoot returns the bound
 * root.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardavex.gooddays.R;

public final class FragmentMainBinding {
  /**
   * This is the view passed to bind, cast to CoordinatorLayout. Unlike the root in the sibling
   * bindings, it is not a LinearLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView addCard;

  /**
   * This field holds the RelativeLayout found under rl_calculator_button, not the ImageView under
   * iv_calculator; both are required by bind.
   */
  @NonNull
  public final RelativeLayout calculatorButton;

  @NonNull
  public final RelativeLayout collapsedPanel;

  @NonNull
  public final TextView dayOfWeekText;

  @NonNull
  public final RelativeLayout expandedPanel;

  @NonNull
  public final TextView howToUseText;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final LinearLayout noItemLayout;

  /**
   * As with calculatorButton, this is the RelativeLayout container under rl_setting_button, not
   * the iv_setting image.
   */
  @NonNull
  public final RelativeLayout settingButton;

  @NonNull
  public final TextView todayText;

  /**
   * The constructor is private, so all sixteen arguments are non-null: bind reaches this call only
   * after every lookup has succeeded.
   */
  private FragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CardView cvAdd,
      @NonNull ImageView ivCalculator, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llNoItem, @NonNull RelativeLayout rlCalculatorButton,
      @NonNull RelativeLayout rlCollapsed, @NonNull RelativeLayout rlExpanded,
      @NonNull RelativeLayout rlSettingButton, @NonNull RecyclerView rvItems,
      @NonNull Toolbar toolbar, @NonNull TextView tvDayOfWeek, @NonNull TextView tvHowToUse,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.appBarLayout = appbarLayout;
    this.addCard = cvAdd;
    this.calculatorButton = rlCalculatorButton;
    this.collapsedPanel = rlCollapsed;
    this.dayOfWeekText = tvDayOfWeek;
    this.expandedPanel = rlExpanded;
    this.howToUseText = tvHowToUse;
    this.itemsList = rvItems;
    this.noItemLayout = llNoItem;
    this.settingButton = rlSettingButton;
    this.todayText = tvToday;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created unattached, without layout params resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here even when attachment is requested, because inflate
    // with true would return the parent and bind would then look up and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // missingId names the view being looked up; a failed lookup breaks out with it set.
    String missingId;
    // Each check sets missingId before its lookup and breaks out of this block on null, so the
    // throw below always reports the view that failed.
    missingId: {
      missingId = "appbarLayout";
      AppBarLayout appbarLayout = rootView.findViewById(R.id.appbar_layout);
      if (appbarLayout == null) {
        break missingId;
      }

      missingId = "collapsingToolbarLayout";
      // This lookup must succeed even though the resulting view is passed to the constructor
      // rather than stored in a public field; a layout without collapsing_toolbar_layout cannot be
      // bound.
      CollapsingToolbarLayout collapsingToolbarLayout =
          rootView.findViewById(R.id.collapsing_toolbar_layout);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      missingId = "cvAdd";
      CardView cvAdd = rootView.findViewById(R.id.cv_add);
      if (cvAdd == null) {
        break missingId;
      }

      missingId = "ivCalculator";
      ImageView ivCalculator = rootView.findViewById(R.id.iv_calculator);
      if (ivCalculator == null) {
        break missingId;
      }

      missingId = "ivSetting";
      ImageView ivSetting = rootView.findViewById(R.id.iv_setting);
      if (ivSetting == null) {
        break missingId;
      }

      missingId = "llNoItem";
      LinearLayout llNoItem = rootView.findViewById(R.id.ll_no_item);
      if (llNoItem == null) {
        break missingId;
      }

      missingId = "rlCalculatorButton";
      RelativeLayout rlCalculatorButton = rootView.findViewById(R.id.rl_calculator_button);
      if (rlCalculatorButton == null) {
        break missingId;
      }

      missingId = "rlCollapsed";
      RelativeLayout rlCollapsed = rootView.findViewById(R.id.rl_collapsed);
      if (rlCollapsed == null) {
        break missingId;
      }

      missingId = "rlExpanded";
      RelativeLayout rlExpanded = rootView.findViewById(R.id.rl_expanded);
      if (rlExpanded == null) {
        break missingId;
      }

      missingId = "rlSettingButton";
      RelativeLayout rlSettingButton = rootView.findViewById(R.id.rl_setting_button);
      if (rlSettingButton == null) {
        break missingId;
      }

      missingId = "rvItems";
      RecyclerView rvItems = rootView.findViewById(R.id.rv_items);
      if (rvItems == null) {
        break missingId;
      }

      missingId = "toolbar";
      // The expected type is the androidx appcompat Toolbar, so a platform android.widget.Toolbar
      // under this ID would fail with a ClassCastException.
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      missingId = "tvDayOfWeek";
      TextView tvDayOfWeek = rootView.findViewById(R.id.tv_day_of_week);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      missingId = "tvHowToUse";
      TextView tvHowToUse = rootView.findViewById(R.id.tv_how_to_use);
      if (tvHowToUse == null) {
        break missingId;
      }

      missingId = "tvToday";
      TextView tvToday = rootView.findViewById(R.id.tv_today);
      if (tvToday == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException rather than
      // the missing-view exception.
      return new FragmentMainBinding((CoordinatorLayout) rootView, appbarLayout,
          collapsingToolbarLayout, cvAdd, ivCalculator, ivSetting, llNoItem, rlCalculatorButton,
          rlCollapsed, rlExpanded, rlSettingButton, rvItems, toolbar, tvDayOfWeek, tvHowToUse,
          tvToday);
    }
    // Only the first absent ID in lookup order is named. For example, if both tv_day_of_week and
    // tv_today are missing, the message ends with "tvDayOfWeek".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
