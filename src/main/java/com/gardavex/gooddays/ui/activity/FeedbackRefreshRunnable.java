package com.gardavex.gooddays.ui.activity;

import android.view.View;

/**
 * Posted shortly after feedback is sent: hides the form and shows the thank-you panel with its
 * animation.
 */
public class FeedbackRefreshRunnable implements Runnable {

    private final FeedbackActivity activity;

    public FeedbackRefreshRunnable(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Changes views, so it has to be posted to the main thread. It holds the activity and acts
        // on its binding whenever it runs.
        activity.binding.scrollView.setVisibility(View.GONE);
        activity.binding.thankLayout.setVisibility(View.VISIBLE);
        activity.binding.sendAnimation.playAnimation();
    }
}
