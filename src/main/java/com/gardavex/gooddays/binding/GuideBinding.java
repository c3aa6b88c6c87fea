/*
 * Binds the activity_guide layout for a paged walkthrough: a ViewPager2 container, a next button,
 * a toolbar and six page cards. inflate creates the view tree and bind resolves twelve IDs,
 * throwing on the first that is absent. The six cards are exposed individually rather than as a
 * collection, so callers address them by number. The about-us icon card and the indicator row are
 * required to exist but are not exposed.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.gardavex.gooddays.R;

public final class GuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  /**
   * page1Card to page6Card map one-to-one onto cv_page_1 to cv_page_6. Adding a seventh page means
   * adding an ID check, a constructor parameter and a field.
   */
  @NonNull
  public final CardView page1Card;

  @NonNull
  public final CardView page2Card;

  @NonNull
  public final CardView page3Card;

  @NonNull
  public final CardView page4Card;

  @NonNull
  public final CardView page5Card;

  @NonNull
  public final CardView page6Card;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives twelve child views but keeps nine: cvAboutUsIcon, llIndicator and rlPinkSettingRoot
   * are accepted only so bind can insist they exist.
   */
  private GuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvPage1, @NonNull CardView cvPage2,
      @NonNull CardView cvPage3, @NonNull CardView cvPage4, @NonNull CardView cvPage5,
      @NonNull CardView cvPage6, @NonNull LinearLayout llIndicator,
      @NonNull LinearLayout rlPinkSettingRoot, @NonNull Toolbar tlToolbar,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.nextButton = btnNext;
    this.page1Card = cvPage1;
    this.page2Card = cvPage2;
    this.page3Card = cvPage3;
    this.page4Card = cvPage4;
    this.page5Card = cvPage5;
    this.page6Card = cvPage6;
    this.toolbar = tlToolbar;
    this.viewPager = vpContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout's top element must be a LinearLayout, because bind casts the root to that type.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // The order of these checks decides which name is reported. A layout lacking both btn_next and
    // vp_container reports btnNext.
    missingId: {
      Button btnNext = rootView.findViewById(R.id.btn_next);
      if (btnNext == null) {
        missingId = "btnNext";
        break missingId;
      }

      CardView cvAboutUsIcon = rootView.findViewById(R.id.cv_about_us_icon);
      if (cvAboutUsIcon == null) {
        missingId = "cvAboutUsIcon";
        break missingId;
      }

      // The page cards are looked up one by one; each must be present, and a layout with five
      // cards fails at cvPage6.
      CardView cvPage1 = rootView.findViewById(R.id.cv_page_1);
      if (cvPage1 == null) {
        missingId = "cvPage1";
        break missingId;
      }

      CardView cvPage2 = rootView.findViewById(R.id.cv_page_2);
      if (cvPage2 == null) {
        missingId = "cvPage2";
        break missingId;
      }

      CardView cvPage3 = rootView.findViewById(R.id.cv_page_3);
      if (cvPage3 == null) {
        missingId = "cvPage3";
        break missingId;
      }

      CardView cvPage4 = rootView.findViewById(R.id.cv_page_4);
      if (cvPage4 == null) {
        missingId = "cvPage4";
        break missingId;
      }

      CardView cvPage5 = rootView.findViewById(R.id.cv_page_5);
      if (cvPage5 == null) {
        missingId = "cvPage5";
        break missingId;
      }

      CardView cvPage6 = rootView.findViewById(R.id.cv_page_6);
      if (cvPage6 == null) {
        missingId = "cvPage6";
        break missingId;
      }

      LinearLayout llIndicator = rootView.findViewById(R.id.ll_indicator);
      if (llIndicator == null) {
        missingId = "llIndicator";
        break missingId;
      }

      LinearLayout rlPinkSettingRoot = rootView.findViewById(R.id.rl_pink_setting_root);
      if (rlPinkSettingRoot == null) {
        missingId = "rlPinkSettingRoot";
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

      // The CardView arguments share a type, so reordering cvPage1 to cvPage6 here would compile
      // but shift which card each field refers to.
      return new GuideBinding((LinearLayout) rootView, btnNext, cvAboutUsIcon, cvPage1, cvPage2,
          cvPage3, cvPage4, cvPage5, cvPage6, llIndicator, rlPinkSettingRoot, tlToolbar,
          vpContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
