/*
 * Shows one page of a step-by-step guide: an image and a help text chosen by the step number
 * stored in the fragment arguments, plus an extra tip on the second page.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.FragmentGuideBinding;

public class GuideStepFragment extends ActivityBoundFragment{
    private FragmentGuideBinding binding;

    /**
     * Values 1 to 5 show guide images step2 to step6; any other value, such as 0, shows step1.
     * The step is kept in the arguments, so a page the system re-creates shows the same step.
     */
    public GuideStepFragment(int step) {
        Bundle args = new Bundle();
        args.putInt("step", step);
        setArguments(args);
    }

    /**
     * The system re-creates fragments through this public no-argument constructor and then
     * restores the saved arguments, so initData still finds the step.
     */
    public GuideStepFragment() {
    }

    @Override
    View createContentView(LayoutInflater layoutInflater) {
        binding = FragmentGuideBinding.inflate(layoutInflater);
        return binding.getRoot();
    }

    @Override
    void initData() {
        // A bundle without the step key makes getInt return 0, which also leads to the first page.
        switch (requireArguments().getInt("step")) {
            case 1:
                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step2));
                binding.helpText.setText(getString(R.string.guide_step_2));
                // Only this step fills step2Tip; every other step leaves it as the layout sets it.
                binding.step2Tip.setText(R.string.guide_step_2_tips);
                break;
            case 2:
                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step3));
                binding.helpText.setText(getString(R.string.guide_step_3));
                break;
            case 3:
                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step4));
                binding.helpText.setText(getString(R.string.guide_step_4));
                break;
            case 4:
                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step5));
                binding.helpText.setText(getString(R.string.guide_step_5));
                break;
            case 5:

                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step6));
                binding.helpText.setText(getString(R.string.guide_step_6));

                break;
            default:
                binding.stepImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.step1));
                binding.helpText.setText(getString(R.string.guide_step_1));

                break;

        }
    }

    @Override
    public void initListeners() {

    }
}
