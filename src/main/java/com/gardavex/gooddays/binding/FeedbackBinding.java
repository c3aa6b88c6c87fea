/*
 * Binds the activity_feedback layout, giving typed access to the back, send and jump controls, the
 * content and email inputs, the Lottie send animation, the thank-you panel, the scroll container
 * and the toolbar. inflate produces the views and passes the root to bind. bind verifies seventeen
 * child IDs in a fixed order before constructing the binding, so every public field is non-null
 * afterward. Labels and panels that are only checked are not kept, so callers cannot reach them
 * through this object.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.gooddays.R;

public final class FeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * Comes from btn_jump but is typed LinearLayout. The generic findViewById casts at the call
   * site, so the layout must declare that ID on a LinearLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout jumpLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final EditText emailEditText;

  /**
   * Lottie animation view found under lav_send; playing or hiding it is up to the caller.
   */
  @NonNull
  public final LottieAnimationView sendAnimation;

  /**
   * Container found under ll_feedback_thank, kept separately so callers can toggle it apart from
   * the form.
   */
  @NonNull
  public final LinearLayout thankLayout;

  /**
   * Found under sv_main; kept so callers can scroll the form, for example to bring a field into
   * view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes all seventeen located child views but stores only nine. llMain, the content and email
   * panels, rlPinkSettingRoot and the four hint TextViews are validated but discarded.
   */
  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull LinearLayout btnJump, @NonNull Button btnSend, @NonNull EditText edtContent,
      @NonNull EditText edtEmail, @NonNull LottieAnimationView lavSend,
      @NonNull LinearLayout llFeedbackThank, @NonNull LinearLayout llMain,
      @NonNull LinearLayout rlContentPanel, @NonNull LinearLayout rlEmailPanel,
      @NonNull LinearLayout rlPinkSettingRoot, @NonNull ScrollView svMain,
      @NonNull Toolbar tlToolbar, @NonNull TextView tvContentHint, @NonNull TextView tvEmailHint,
      @NonNull TextView tvEmailOptional, @NonNull TextView tvNoticeHint) {
    this.rootView = rootView;
    this.backButton = btnBack;
    this.jumpLayout = btnJump;
    this.sendButton = btnSend;
    this.contentEditText = edtContent;
    this.emailEditText = edtEmail;
    this.sendAnimation = lavSend;
    this.thankLayout = llFeedbackThank;
    this.scrollView = svMain;
    this.toolbar = tlToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach; attaching, if requested, is done by addView below,
    // after the view tree is complete.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // Lookups stop at the first absent ID. For example, if btn_back and tv_notice_hint are both
    // absent, the exception names btnBack only, and fixing it reveals the next.
    missingId: {
      Button btnBack = rootView.findViewById(R.id.btn_back);
      if (btnBack == null) {
        missingId = "btnBack";
        break missingId;
      }

      LinearLayout btnJump = rootView.findViewById(R.id.btn_jump);
      if (btnJump == null) {
        missingId = "btnJump";
        break missingId;
      }

      Button btnSend = rootView.findViewById(R.id.btn_send);
      if (btnSend == null) {
        missingId = "btnSend";
        break missingId;
      }

      EditText edtContent = rootView.findViewById(R.id.edt_content);
      if (edtContent == null) {
        missingId = "edtContent";
        break missingId;
      }

      EditText edtEmail = rootView.findViewById(R.id.edt_email);
      if (edtEmail == null) {
        missingId = "edtEmail";
        break missingId;
      }

      LottieAnimationView lavSend = rootView.findViewById(R.id.lav_send);
      if (lavSend == null) {
        missingId = "lavSend";
        break missingId;
      }

      LinearLayout llFeedbackThank = rootView.findViewById(R.id.ll_feedback_thank);
      if (llFeedbackThank == null) {
        missingId = "llFeedbackThank";
        break missingId;
      }

      LinearLayout llMain = rootView.findViewById(R.id.ll_main);
      if (llMain == null) {
        missingId = "llMain";
        break missingId;
      }

      LinearLayout rlContentPanel = rootView.findViewById(R.id.rl_content_panel);
      if (rlContentPanel == null) {
        missingId = "rlContentPanel";
        break missingId;
      }

      LinearLayout rlEmailPanel = rootView.findViewById(R.id.rl_email_panel);
      if (rlEmailPanel == null) {
        missingId = "rlEmailPanel";
        break missingId;
      }

      // Several of this layout's views share ID names with other layouts, such as
      // rl_pink_setting_root and tl_toolbar. Each lookup searches only this root's subtree.
      LinearLayout rlPinkSettingRoot = rootView.findViewById(R.id.rl_pink_setting_root);
      if (rlPinkSettingRoot == null) {
        missingId = "rlPinkSettingRoot";
        break missingId;
      }

      ScrollView svMain = rootView.findViewById(R.id.sv_main);
      if (svMain == null) {
        missingId = "svMain";
        break missingId;
      }

      Toolbar tlToolbar = rootView.findViewById(R.id.tl_toolbar);
      if (tlToolbar == null) {
        missingId = "tlToolbar";
        break missingId;
      }

      TextView tvContentHint = rootView.findViewById(R.id.tv_content_hint);
      if (tvContentHint == null) {
        missingId = "tvContentHint";
        break missingId;
      }

      TextView tvEmailHint = rootView.findViewById(R.id.tv_email_hint);
      if (tvEmailHint == null) {
        missingId = "tvEmailHint";
        break missingId;
      }

      TextView tvEmailOptional = rootView.findViewById(R.id.tv_email_optional);
      if (tvEmailOptional == null) {
        missingId = "tvEmailOptional";
        break missingId;
      }

      TextView tvNoticeHint = rootView.findViewById(R.id.tv_notice_hint);
      if (tvNoticeHint == null) {
        missingId = "tvNoticeHint";
        break missingId;
      }

      // Arguments are positional, and many share a type: swapping btnBack and btnSend, or the two
      // EditTexts, would still compile but bind the wrong views.
      return new FeedbackBinding((LinearLayout) rootView, btnBack, btnJump, btnSend, edtContent,
          edtEmail, lavSend, llFeedbackThank, llMain, rlContentPanel, rlEmailPanel,
          rlPinkSettingRoot, svMain, tlToolbar, tvContentHint, tvEmailHint, tvEmailOptional,
          tvNoticeHint);
    }
    // The message carries the camel-case view name, for example "Missing required view with ID:
    // svMain".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
