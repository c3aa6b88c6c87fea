/*
 * Turns the activity_menu layout into a typed holder for its views. inflate builds the tree from
 * the layout resource and passes it to bind, which must find all eighteen listed IDs before the
 * private constructor runs. The constructor then keeps the three RelativeLayout rows, the toolbar
 * and four text views as public fields, under names that differ from their IDs. The root given to
 * bind must be a LinearLayout, because bind casts it.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.gardavex.gooddays.R;

public final class ActivityMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from rl_about_us; the field name differs from the ID, so search by ID when tracing it in
   * the layout.
   */
  @NonNull
  public final RelativeLayout aboutUsRow;

  /**
   * Set from rl_feedback, and guideRow below from rl_guide.
   */
  @NonNull
  public final RelativeLayout feedbackRow;

  @NonNull
  public final RelativeLayout guideRow;

  /**
   * Set from tl_toolbar, and typed as the androidx appcompat Toolbar, not the platform one.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Set from tv_app_version; the other three text fields come from tv_guide_content,
   * tv_privacy_policy and tv_service_agreement, in that order.
   */
  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final TextView guideContentText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView serviceAgreementText;

  /**
   * Takes every view bind found, in bind's lookup order, which is alphabetical by name; many
   * parameters share the TextView type, so swapping two of them would still compile and put the
   * wrong view in a field.
   */
  private ActivityMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvAboutUsIcon, @NonNull CardView cvFeedbackIcon,
      @NonNull CardView cvGuideIcon, @NonNull LinearLayout llEmptyText,
      @NonNull RelativeLayout rlAboutUs, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlGuide, @NonNull LinearLayout rlPinkSettingRoot,
      @NonNull Toolbar tlToolbar, @NonNull TextView tvAgreementTitle, @NonNull TextView tvAppDesc,
      @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvEmptyTitle,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvGuideContent,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvServiceAgreement) {
    this.rootView = rootView;
    this.aboutUsRow = rlAboutUs;
    this.feedbackRow = rlFeedback;
    this.guideRow = rlGuide;
    this.toolbar = tlToolbar;
    this.appVersionText = tvAppVersion;
    this.guideContentText = tvGuideContent;
    this.privacyPolicyText = tvPrivacyPolicy;
    this.serviceAgreementText = tvServiceAgreement;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout params, and the root handed to bind is the
    // inflated LinearLayout itself rather than parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // missingId holds the name of the view being looked up when the block is left early.
    String missingId;
    // Eighteen lookups run in the order below and the first null ends the block, so a layout
    // lacking both rl_guide and tl_toolbar reports only rlGuide.
    missingId: {
      missingId = "cvAboutUsIcon";
      CardView cvAboutUsIcon = rootView.findViewById(R.id.cv_about_us_icon);
      if (cvAboutUsIcon == null) {
        break missingId;
      }

      missingId = "cvFeedbackIcon";
      CardView cvFeedbackIcon = rootView.findViewById(R.id.cv_feedback_icon);
      if (cvFeedbackIcon == null) {
        break missingId;
      }

      missingId = "cvGuideIcon";
      CardView cvGuideIcon = rootView.findViewById(R.id.cv_guide_icon);
      if (cvGuideIcon == null) {
        break missingId;
      }

      missingId = "llEmptyText";
      LinearLayout llEmptyText = rootView.findViewById(R.id.ll_empty_text);
      if (llEmptyText == null) {
        break missingId;
      }

      missingId = "rlAboutUs";
      RelativeLayout rlAboutUs = rootView.findViewById(R.id.rl_about_us);
      if (rlAboutUs == null) {
        break missingId;
      }

      missingId = "rlFeedback";
      RelativeLayout rlFeedback = rootView.findViewById(R.id.rl_feedback);
      if (rlFeedback == null) {
        break missingId;
      }

      missingId = "rlGuide";
      RelativeLayout rlGuide = rootView.findViewById(R.id.rl_guide);
      if (rlGuide == null) {
        break missingId;
      }

      missingId = "rlPinkSettingRoot";
      LinearLayout rlPinkSettingRoot = rootView.findViewById(R.id.rl_pink_setting_root);
      if (rlPinkSettingRoot == null) {
        break missingId;
      }

      missingId = "tlToolbar";
      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        break missingId;
      }

      missingId = "tvAgreementTitle";
      TextView tvAgreementTitle = rootView.findViewById(R.id.tv_agreement_title);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      missingId = "tvAppDesc";
      TextView tvAppDesc = rootView.findViewById(R.id.tv_app_desc);
      if (tvAppDesc == null) {
        break missingId;
      }

      missingId = "tvAppName";
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      missingId = "tvAppVersion";
      TextView tvAppVersion = rootView.findViewById(R.id.tv_app_version);
      if (tvAppVersion == null) {
        break missingId;
      }

      missingId = "tvEmptyTitle";
      TextView tvEmptyTitle = rootView.findViewById(R.id.tv_empty_title);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      missingId = "tvFeedbackTitle";
      TextView tvFeedbackTitle = rootView.findViewById(R.id.tv_feedback_title);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      missingId = "tvGuideContent";
      TextView tvGuideContent = rootView.findViewById(R.id.tv_guide_content);
      if (tvGuideContent == null) {
        break missingId;
      }

      missingId = "tvPrivacyPolicy";
      TextView tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      missingId = "tvServiceAgreement";
      TextView tvServiceAgreement = rootView.findViewById(R.id.tv_service_agreement);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another type,
      // even after all eighteen lookups succeed.
      return new ActivityMenuBinding((LinearLayout) rootView, cvAboutUsIcon, cvFeedbackIcon,
          cvGuideIcon, llEmptyText, rlAboutUs, rlFeedback, rlGuide, rlPinkSettingRoot, tlToolbar,
          tvAgreementTitle, tvAppDesc, tvAppName, tvAppVersion, tvEmptyTitle, tvFeedbackTitle,
          tvGuideContent, tvPrivacyPolicy, tvServiceAgreement);
    }
    // Reached only through a break, with missingId holding the camel-case name of the failed
    // lookup, e.g. "Missing required view with ID: tvAppVersion".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
