/*
 * A full-screen clock. initViews keeps the screen on and hides the system bars. onResume starts a
 * main-thread tick that redraws every field and reschedules itself, and onPause removes it, so no
 * tick runs while the screen is hidden.
 */
package com.gardavex.gooddays.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.gardavex.gooddays.binding.ActivityScreenClockBinding;
import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDateTime;
import java.util.Locale;

/**
 * A full-screen clock showing the date, hour, minutes, seconds and weekday, updated every second
 * while the screen is in front.
 */
public class ScreenClockActivity extends BaseActivity {

    private ActivityScreenClockBinding binding;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posting the same Runnable each time lets a single removeCallbacks in onPause stop the whole
     * chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTime();
            // Waits until the start of the next second, so the seconds text does not drift.
            handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        binding = ActivityScreenClockBinding.inflate(inflater);
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sticky immersive mode lets a swipe show the bars briefly, after which they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first draw happens at once; later draws land on second boundaries. For example, at
        // 12.300 s the delay is 1000 - 300 = 700 ms.
        handler.post(tick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        LocalDateTime now = LocalDateTime.now();
        // Each field is zero-padded to two digits, so 9:05:07 shows as 09, 05 and 07.
        binding.hourText.setText(String.format(Locale.getDefault(), "%02d", now.getHour()));
        binding.minutesText.setText(String.format(Locale.getDefault(), "%02d", now.getMinute()));
        binding.secondsText.setText(String.format(Locale.getDefault(), "%02d", now.getSecond()));
        binding.dateText.setText(DateUtils.formatDateLocalized(this, now.toLocalDate()));
        binding.weekText.setText(DateUtils.getWeekdayName(this, now.toLocalDate()));
    }
}
