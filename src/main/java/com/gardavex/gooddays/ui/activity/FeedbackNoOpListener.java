package com.gardavex.gooddays.ui.activity;

import com.gardavex.gooddays.callback.SaveCallback;

/**
 * Result callback for sending feedback; the screen turns to its thank-you state either way, so
 * both outcomes are ignored.
 */
public class FeedbackNoOpListener implements SaveCallback {

    /**
     * The thank-you panel comes from FeedbackRefreshRunnable, not from this result.
     */
    public FeedbackNoOpListener(FeedbackActivity activity) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
