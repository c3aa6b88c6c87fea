/*
 * Walks the user through a six-step guide in a ViewPager2. GuideFragmentAdapter serves six
 * GuideStepFragment instances built once in onCreate, for indices 0 to 5. The next button moves
 * forward one page and closes the screen on the last page. A page-scroll callback highlights the
 * matching one of six indicator cards and changes the button label on the last page. Tapping the
 * toolbar opens ScreenClockActivity, while its navigation icon closes the guide.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.GuideBinding;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.widget.rectangle.GuideStepFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GuideActivity extends BaseActivity {

    private GuideBinding binding;

    /**
     * Item count and positions come straight from the list it is given, and it keeps that list as
     * passed rather than copying it.
     */
    public static class GuideFragmentAdapter extends FragmentStateAdapter {

        private final List<Fragment> fragments;

        public GuideFragmentAdapter(FragmentActivity activity, List<Fragment> fragments) {
            super(activity);
            this.fragments = fragments;
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Hands back the same fragment instance each time a position is requested.
            return fragments.get(position);
        }
    }

    @Override
    public void initViews() {
        binding.nextButton.setOnClickListener((View view) -> {
            // Index 5 is the last of the six pages: a tap on page 3 moves to page 4, and a tap on
            // page 5 finishes. Changing the page count means updating this constant, the list
            // below and the switch in onPageScrolled.
            if (binding.viewPager.getCurrentItem() != 5) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            } else {
                finish();
            }
        });
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        binding = GuideBinding.inflate(inflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.reportEvent(this, 5, null);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding.toolbar.setTitle(getString(R.string.guide_toolbar_title));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        binding.toolbar.setNavigationOnClickListener(view -> finish());

        initViews();

        // A tap on the toolbar body, as opposed to its navigation icon, opens ScreenClockActivity
        // and leaves the guide in the back stack.
        binding.toolbar.setOnClickListener(view -> startActivity(new Intent(this, ScreenClockActivity.class)));

        List<Fragment> fragments = new ArrayList<>();

        // Each constructor argument equals the fragment's adapter position, so step N is shown at
        // index N.
        fragments.add(new GuideStepFragment(0));
        fragments.add(new GuideStepFragment(1));
        fragments.add(new GuideStepFragment(2));
        fragments.add(new GuideStepFragment(3));
        fragments.add(new GuideStepFragment(4));
        fragments.add(new GuideStepFragment(5));

        GuideFragmentAdapter adapter = new GuideFragmentAdapter(this, fragments);

        // Keeps one page on each side of the current page alive during swipes.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(adapter);
        // Of these callbacks, only onPageScrolled does any work; the other two only call super.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // The position reported here is the leftmost visible page. Dragging forward from
                // page 2 keeps page 2 highlighted until page 3 settles, but dragging back from
                // page 3 switches to page 2 as soon as the drag starts.
                switch (position) {
                    // Each case paints exactly one card with colorAccent and the other five gray;
                    // card N+1 stands for index N.
                    case 0:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));

                        binding.nextButton.setText(getString(R.string.guide_next));
                        break;

                    case 1:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));

                        binding.nextButton.setText(getString(R.string.guide_next));
                        break;

                    case 2:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));

                        binding.nextButton.setText(getString(R.string.guide_next));
                        break;

                    case 3:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));

                        binding.nextButton.setText(getString(R.string.guide_next));
                        break;

                    case 4:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.nextButton.setText(getString(R.string.guide_next));
                        break;

                    case 5:
                        binding.page1Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page2Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page3Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page4Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page5Card.setCardBackgroundColor(getColor(R.color.guide_circle_gray));
                        binding.page6Card.setCardBackgroundColor(getColor(R.color.colorAccent));
                        // Only the last page shows guide_done, which matches the finish branch in
                        // the next button's listener.
                        binding.nextButton.setText(getString(R.string.guide_done));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
            }
        });
    }
}
