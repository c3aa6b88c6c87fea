/*
 * Shows a splash for one second, then forwards the widgetID and widgetType extras unchanged to
 * WidgetSettingActivity and finishes, so going back from the settings skips the splash.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.gardavex.gooddays.binding.ActivityWidgetSplashBinding;
import com.gardavex.gooddays.util.WindowUtil;

/**
 * Opened by a tap on a bound widget (extras widgetID and widgetType): shows the logo, then opens
 * that widget's settings and closes.
 */
public class WidgetSplashActivity extends BaseActivity {
    private ActivityWidgetSplashBinding binding;

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ActivityWidgetSplashBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        WindowUtil.initWindow(getWindow());
        // The delayed task runs on the main thread one second after initViews; missing extras are
        // passed on as -1.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Stops the logo animation before the settings screen starts.
            binding.logoAnimation.cancelAnimation();
            Intent intent = new Intent(this, WidgetSettingActivity.class);
            intent.putExtra("widgetID", getIntent().getIntExtra("widgetID", -1));
            intent.putExtra("widgetType", getIntent().getIntExtra("widgetType", -1));
            startActivity(intent);
            finish();
        }, 1000);
    }
}
