/*
 * Menu screen that shows the app version and a guide text, with rows that open GuideActivity,
 * FeedbackActivity and three AgreementActivity documents. onCreate fills in the texts and sets up
 * the toolbar's back arrow, and initViews attaches the row click listeners.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.ActivityMenuBinding;

import java.util.Objects;

public class MenuActivity extends BaseActivity {
    private ActivityMenuBinding binding;

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ActivityMenuBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is drawn under the status bar with dark status icons, and the toolbar title is
        // emptied before the toolbar becomes the action bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        binding.toolbar.setTitle("");

        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // The label is the menu_app_version string directly followed by versionName. If the
        // package lookup fails, the stack trace is printed and the text keeps its layout value.
        try {
            String appVersion = getString(R.string.menu_app_version) + getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            binding.appVersionText.setText(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The guide text is a format string filled in with the app name.
        binding.guideContentText.setText(
                getString(R.string.menu_guide_content, getString(R.string.app_name))
        );
    }


    @Override
    public void initViews() {
        // Each row opens one screen. The three document links differ only in the agreement_type
        // extra they pass (about_us, privacy_policy or service_agreement), and none of them sets
        // is_first.
        binding.guideRow.setOnClickListener(v -> startActivity(new Intent(this, GuideActivity.class)));
        binding.feedbackRow.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        binding.aboutUsRow.setOnClickListener(v -> {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("agreement_type", "about_us");
            startActivity(intent);
        });
        binding.privacyPolicyText.setOnClickListener(v -> {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("agreement_type", "privacy_policy");
            startActivity(intent);
        });
        binding.serviceAgreementText.setOnClickListener(v -> {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("agreement_type", "service_agreement");
            startActivity(intent);
        });
    }
}
