/*
 * Application entry point that on process start sets up Bootstrap and Store, gets the
 * FirebaseAnalytics instance and publishes it through a static field, then starts MobileAds with a
 * callback that ignores its result. The static field is read through
 * Companion.getFirebaseAnalytics, so callers must run after onCreate has stored it. WorkManager
 * gets a default configuration on demand.
 */
package com.gardavex.gooddays;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.gardavex.gooddays.database.Store;

public final class DateCountdownApp extends Application implements Configuration.Provider {
    /**
     * Null until onCreate stores the instance through the companion setter. Read it through
     * getFirebaseAnalytics, so that an early read fails loudly instead of yielding null.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    public static final DateCountdownApp.Companion companion = new DateCountdownApp.Companion();

    /**
     * Ads initialization callback that only checks the status is non-null and otherwise does
     * nothing with it.
     */
    private static final void onAdsInitialized(InitializationStatus it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Bootstrap.INSTANCE.init(this);

        Context appContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
        Store.INSTANCE.init(appContext);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(this@DateCountdownApp)");
        companion.setFirebaseAnalytics(analytics);
        MobileAds.initialize(this.getApplicationContext(), DateCountdownApp::onAdsInitialized);
    }

    /**
     * WorkManager starts on first use with the default settings (NotifyReceiver enqueues the
     * widget refresh worker).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Reading before onCreate has set the field throws instead of returning the
         * instance.
         */
        public final FirebaseAnalytics getFirebaseAnalytics() {
            FirebaseAnalytics analytics = DateCountdownApp.firebaseAnalytics;
            if (analytics != null) {
                return analytics;
            }
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            // Never reached, because the call above always throws. It only satisfies the return
            // type.
            return null;
        }

        public final void setFirebaseAnalytics(FirebaseAnalytics analytics) {
            Intrinsics.checkNotNullParameter(analytics, "<set-?>");
            DateCountdownApp.firebaseAnalytics = analytics;
        }
    }
}
