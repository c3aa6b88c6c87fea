/*
 * Shows GuideStepFragment pages in a ViewPager2 with one button whose label and action both depend
 * on whether index 5, the last page, is showing. The page callback swaps the label as pages are
 * selected. The click handler reads the current item itself, so its action never depends on the
 * label.
 */
package com.gardavex.gooddays.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.GuideBinding;
import com.gardavex.gooddays.widget.rectangle.GuideStepFragment;

/**
 * The six guide pages as a fragment. With need_finish_activity, done on
 * the last page closes the host screen.
 */
public class GuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GuideBinding binding = GuideBinding.inflate(inflater, container, false);
        binding.toolbar.setTitle(getString(R.string.guide_toolbar_title));
        // The adapter is bound to this fragment, so page fragments live in its child fragment
        // manager and follow its lifecycle.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The count of 6 and the last index 5 used below must change together.
                return 6;
            }

            @Override
            public Fragment createFragment(int position) {
                return new GuideStepFragment(position);
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.nextButton.setText(position == 5 ? R.string.guide_done : R.string.guide_next);
            }
        });
        binding.nextButton.setOnClickListener(v -> {
            // A click before the last page steps forward one, so page 2 goes to 3. On the last
            // page, with no arguments or the flag false, nothing happens.
            if (binding.viewPager.getCurrentItem() != 5) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            } else if (getArguments() != null && getArguments().getBoolean("need_finish_activity")) {
                requireActivity().finish();
            }
        });
        return binding.getRoot();
    }
}
