/*
 * Hosts the two date calculators as tabs over a horizontal ViewPager2. DateRangeFragment sits at
 * position 0 and DayCountFragment at position 1. TabLayoutMediator names the tabs from the same
 * positions, so the list order and the titles must stay in step.
 */
package com.gardavex.gooddays.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.CalculatorBinding;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.WindowUtil;
import com.gardavex.gooddays.widget.rectangle.DayCountFragment;
import com.gardavex.gooddays.widget.rectangle.DateRangeFragment;

import java.util.ArrayList;
import java.util.Objects;

public class CalculatorActivity extends BaseActivity {

    private CalculatorBinding binding;

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        binding = CalculatorBinding.inflate(inflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.reportEvent(this, 4, null);

        WindowUtil.applyWindowFlags(getWindow());

        binding.toolbar.setTitle(getString(R.string.cal_toolbar_title));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void initViews() {
        // The order of this list fixes the tab order: index 0 gets the cal_date_between_date title
        // and index 1 gets the cal_date_between_day_num title at the end of initViews.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DateRangeFragment());
        fragments.add(new DayCountFragment());

        // A limit of 2 covers both pages, so neither calculator page is dropped when the user
        // switches tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built above for that index instead of creating a new
                // fragment.
                return fragments.get(position);
            }
        });

        // attach reads the adapter from the pager, so it has to run after setAdapter above.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(getString((position == 0) ? R.string.cal_date_between_date : R.string.cal_date_between_day_num))).attach();
    }
}
