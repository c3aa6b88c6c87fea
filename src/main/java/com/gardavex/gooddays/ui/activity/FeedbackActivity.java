/*
 * Feedback screen with two actions. The send button checks that the content is not empty, then
 * disables itself, posts a FeedbackRefreshRunnable to the main thread after 300 ms and reports
 * event 6 with the content and email joined by "/". The jump layout opens this app's page in an
 * app market and shows a toast when no market app is installed. The toolbar, its navigation icon
 * and the back button all close the screen.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.FeedbackBinding;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;

import java.util.Objects;

public class FeedbackActivity extends BaseActivity {

    FeedbackBinding binding;

    /**
     * Views are wired directly in onCreate, which still calls this method, so it has nothing to
     * set up.
     */
    @Override
    protected void initViews() {

    }

    private void openMarket() {
        EventReporter.reportEvent(this, 9, null);
        try {
            // The market URI is built from the runtime package name, so it points at whichever
            // package is installed.
            Uri uri = Uri.parse("market://details?id=" + getPackageName() );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getApplicationContext(), R.string.menu_there_is_no_app_market_in_your_phone);
        }
    }

    @Override
    public void inflateLayout(LayoutInflater inflater) {
        binding = FeedbackBinding.inflate(inflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stable plus fullscreen layout lets content draw under the status bar, and the
        // light-status-bar flag switches its icons to dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding.toolbar.setTitle(getString(R.string.feedback_toolbar_title));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);

        binding.toolbar.setNavigationOnClickListener(view -> finish());

        initViews();

        binding.toolbar.setOnClickListener(view -> finish());

        binding.jumpLayout.setOnClickListener(view -> openMarket());

        binding.sendButton.setOnClickListener(view -> {
            // Only an empty field is rejected; whitespace-only text has a nonzero length and is
            // sent.
            if (binding.contentEditText.getText().length() == 0) {
                ToastUtils.show(FeedbackActivity.this, R.string.feedback_content_hint);
            } else {
                // Disabled before the delayed post and the report so that a second tap cannot send
                // the same feedback again.
                binding.sendButton.setEnabled(false);
                // 延迟发布一个可运行对象到主线程消息队列中
                new Handler(Looper.getMainLooper()).postDelayed(new FeedbackRefreshRunnable(FeedbackActivity.this), 300);
                // The payload is content + "/" + email; with content "Nice" and no email it is
                // "Nice/".
                EventReporter.reportEvent(
                        FeedbackActivity.this,
                        6,
                        binding.contentEditText.getText().toString() + "/" + binding.emailEditText.getText().toString(),
                        new FeedbackNoOpListener(FeedbackActivity.this)
                );
            }
        });

        binding.backButton.setOnClickListener(view -> finish());
    }
}
