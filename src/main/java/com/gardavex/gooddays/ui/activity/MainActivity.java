/*
 * Entry screen that shows a loading animation, places HomeFragment in its container and, after a
 * fixed delay, reveals the content and runs first-launch handling. It sends an explicit broadcast
 * to BootReceiver on every creation. The shared preference is_first_boot, which defaults to true,
 * gates a one-time step: when current_language_flag is EN it is recorded at once; otherwise
 * TermsDialog must be accepted first, and declining leaves it unrecorded. markFirstBootDone writes
 * false and reports event 0, and later launches report event 1 instead.
 */
package com.gardavex.gooddays.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.gardavex.gooddays.R;
import com.gardavex.gooddays.background.BootReceiver;
import com.gardavex.gooddays.binding.ActivityMainBinding;
import com.gardavex.gooddays.callback.LoadCallback;
import com.gardavex.gooddays.dialog.TermsDialog;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.WindowUtil;
import com.gardavex.gooddays.widget.rectangle.HomeFragment;

public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ActivityMainBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.initWindow(getWindow());


        // Puts HomeFragment into the container through the fragment manager's transaction methods.
        // A recreated screen gets back the one the fragment manager restores.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(binding.fragmentContainer.getId(), new HomeFragment());
            ft.commit();
        }

        // An explicit intent, so only BootReceiver receives it, on every onCreate including
        // recreations.
        Intent intent = new Intent(this, BootReceiver.class);
        sendBroadcast(intent);

        // The loading view stays up for 1400 ms. Everything below then runs on the main thread,
        // because Handler() is bound to the main looper here, unless the screen was closed meanwhile.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            hideView(binding.llLoading);
            WindowUtil.setStatusBarColor(this, getColor(R.color.colorAccent));
            binding.fragmentContainer.setVisibility(View.VISIBLE);
            LottieAnimationView view = findViewById(R.id.lav_logo);
            view.cancelAnimation();
            SharedPreferences sharedPreferences =
                    getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
            boolean isFirst = sharedPreferences.getBoolean("is_first_boot", true);
            // A stored id reading as the literal string "null" is treated as missing, so an id is
            // saved before any event is reported below.
            if (EventReporter.getUuid(this).equals("null")) {
                EventReporter.saveUuid(this);
            }
            if (isFirst) {
                // The flag is a string resource, so which branch runs depends on the resources of
                // the active locale.
                if (getString(R.string.current_language_flag).equals("EN")) {
                    markFirstBootDone(sharedPreferences);
                } else {
                    showAgreementDialog();
                }
            } else {
                EventReporter.reportEvent(this, 1, null);
            }
        }), 1400);
        initViews();
    }

    /**
     * apply writes the flag in the background. The event 0 report happens only here, when first
     * boot is marked done.
     */
    private void markFirstBootDone(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("is_first_boot", false);
        editor.apply();
        EventReporter.reportEvent(this, 0, null);

    }

    /**
     * Returns early for views that are not visible, so repeated calls do nothing. Otherwise it
     * disables input, starts a 500 ms fade from full to zero alpha and marks the view GONE in the
     * same call.
     */
    private static void hideView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.setEnabled(false);
        AlphaAnimation ani = new AlphaAnimation(1, 0);
        ani.setDuration(500);
        v.startAnimation(ani);
        v.setVisibility(View.GONE);
    }

    /**
     * The dialog's LoadCallback decides the first-boot state, while TermsListener only opens the
     * two documents.
     */
    private void showAgreementDialog() {

        TermsDialog dialog = new TermsDialog(this, new LoadCallback() {
            @Override
            public void onCancel() {
                // Declining closes the app's entry screen without recording first boot, so the
                // dialog shows again next launch.
                finish();
            }

            @Override
            public void onConfirm() {
                SharedPreferences sharedPreferences =
                        getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                markFirstBootDone(sharedPreferences);
            }
        }, new TermsDialog.TermsListener() {
            @Override
            public void onPrivacyPolicyClick() {
                // Both document links here pass is_first as true; the menu's links to the same
                // documents leave it out.
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_type", "privacy_policy");
                intent.putExtra("is_first", true);
                startActivity(intent);
            }

            @Override
            public void onServiceAgreementClick() {
                Intent intent = new Intent(MainActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_type", "service_agreement");
                intent.putExtra("is_first", true);
                startActivity(intent);
            }
        });
        dialog.show();
    }


    @Override
    public void initViews() {

    }

}
