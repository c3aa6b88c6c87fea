/*
 * Shows one of three web pages chosen by the "agreement_type" extra: the privacy policy, the
 * service agreement or the about-us page. onCreate sets the toolbar title for that type, and
 * initViews loads the matching URL in the WebView. The page language comes from the
 * current_language_flag string resource: "ZH" picks the -zh pages and any other value picks the
 * -en pages. A non-cancellable loading dialog covers the screen until the page finishes loading,
 * unless the "is_first" extra is true.
 */
package com.gardavex.gooddays.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDialog;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.AgreementBinding;
import com.gardavex.gooddays.util.WindowUtil;

import java.util.Objects;

public class AgreementActivity extends BaseActivity {

    private AgreementBinding binding;

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        binding = AgreementBinding.inflate(inflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.applyWindowFlags(getWindow());

        // Switching on a String throws NullPointerException if the extra is missing, so callers
        // must always supply "agreement_type"; an unknown value leaves the toolbar title
        // unchanged.
        switch (getIntent().getStringExtra("agreement_type")) {
            case "privacy_policy":
                binding.toolbar.setTitle(getString(R.string.menu_privacy_policy));
                break;
            case "service_agreement":
                binding.toolbar.setTitle(getString(R.string.menu_service_agreement));
                break;
            case "about_us":
                binding.toolbar.setTitle(getString(R.string.menu_about_us_title));
                break;
        }

        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void initViews() {
        // Cancelable false keeps the dialog up until onPageFinished dismisses it, so a back press
        // cannot remove it early.
        AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);

        // Show and dismiss test the same "is_first" flag, so the dialog is dismissed only in the
        // case where it was shown.
        if (!getIntent().getBooleanExtra("is_first", false)) dialog.show();

        binding.webView.setWebViewClient(
                new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (!getIntent().getBooleanExtra("is_first", false)) dialog.dismiss();
                    }
                }
        );

        // The flag comes from a localized string resource, so the device locale picks the page
        // language; unknown types in either branch load nothing.
        if (getString(R.string.current_language_flag).equals("ZH")) {
            switch (getIntent().getStringExtra("agreement_type")) {
                case "privacy_policy":
                    binding.webView.loadUrl("http://www.vendor.example/pt/privacypolicy-zh.html");
                    break;
                case "service_agreement":
                    binding.webView.loadUrl("http://www.vendor.example/pt/termsconditions-zh.html");
                    break;
                case "about_us":
                    binding.webView.loadUrl("http://www.vendor.example/pt/aboutus-zh.html");
                    break;
            }

        } else {
            switch (getIntent().getStringExtra("agreement_type")) {
                case "privacy_policy":
                    binding.webView.loadUrl("http://www.vendor.example/pt/privacypolicy-en.html");
                    break;
                case "service_agreement":
                    binding.webView.loadUrl("http://www.vendor.example/pt/termsconditions-en.html");
                    break;
                case "about_us":
                    binding.webView.loadUrl("http://www.vendor.example/pt/aboutus-en.html");
                    break;
            }

        }
    }
}
