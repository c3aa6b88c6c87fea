/*
 * Wraps the activity_agreement layout so callers get its toolbar and web view without looking them
 * up. inflate builds the view tree and passes it to bind. bind finds each view by ID and throws
 * with the name of the first one that is absent. The caller then attaches getRoot() to a window or
 * parent.
 */
package com.gardavex.gooddays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gardavex.gooddays.R;

public final class AgreementBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * rlPinkSettingRoot must exist for bind to succeed, but no field keeps it.
   */
  private AgreementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlPinkSettingRoot,
      @NonNull Toolbar tlToolbar, @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.toolbar = tlToolbar;
    this.webView = wvWeb;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout parameters from the
    // parent without adding the view. The add happens only on the next line, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementBinding bind(@NonNull View rootView) {
    // Reports the name of the first required view that is missing.
    String missingId;
    // Each failed lookup stores its view name and breaks straight to the throw. The return is
    // reached only when every lookup found its view.
    missingId: {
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

      WebView wvWeb = rootView.findViewById(R.id.wv_web);
      if (wvWeb == null) {
        missingId = "wvWeb";
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new AgreementBinding((LinearLayout) rootView, rlPinkSettingRoot, tlToolbar, wvWeb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
