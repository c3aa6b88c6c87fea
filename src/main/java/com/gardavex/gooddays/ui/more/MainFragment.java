/*
 * Inflates the menu layout, writes the version line and the guide text, then binds click listeners
 * that each start an activity. Guide and feedback open their own activities. About us and both
 * agreement texts all open AgreementActivity through openAgreement, told apart only by the
 * agreement_type extra.
 */
package com.gardavex.gooddays.ui.more;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.ActivityMenuBinding;
import com.gardavex.gooddays.ui.activity.AgreementActivity;
import com.gardavex.gooddays.ui.activity.FeedbackActivity;
import com.gardavex.gooddays.ui.activity.GuideActivity;

/**
 * The menu page (activity_menu) as a fragment: version, guide, feedback, about
 * us and the two agreements.
 */
public class MainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityMenuBinding binding = ActivityMenuBinding.inflate(inflater, container, false);
        binding.toolbar.setTitle("");
        try {
            // The version is the menu_app_version text with versionName appended directly, with no
            // separator added. If the lookup throws, the trace is printed and the text keeps its
            // layout value.
            binding.appVersionText.setText(getString(R.string.menu_app_version) + requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // menu_guide_content is a format string filled with app_name.
        binding.guideContentText.setText(getString(R.string.menu_guide_content, getString(R.string.app_name)));
        binding.guideRow.setOnClickListener(v -> startActivity(new Intent(requireContext(), GuideActivity.class)));
        binding.feedbackRow.setOnClickListener(v -> startActivity(new Intent(requireContext(), FeedbackActivity.class)));
        binding.aboutUsRow.setOnClickListener(v -> openAgreement("about_us"));
        binding.privacyPolicyText.setOnClickListener(v -> openAgreement("privacy_policy"));
        binding.serviceAgreementText.setOnClickListener(v -> openAgreement("service_agreement"));
        return binding.getRoot();
    }

    /**
     * The type string becomes the agreement_type extra of the started intent.
     */
    private void openAgreement(String type) {
        startActivity(new Intent(requireContext(), AgreementActivity.class).putExtra("agreement_type", type));
    }
}
