package com.gardavex.gooddays.ui.activity;

import android.view.LayoutInflater;

/**
 * Hosts the settings fragment of one home-screen widget.
 */
public class WidgetSettingActivity extends BaseActivity {
    /**
     * Set by the screens opened from here (share, day editor, crop) whose return should close this
     * screen; it finishes on its next stop while set.
     */
    public static boolean finishOnStop;

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (finishOnStop) {
            finish();
        }
    }
}
