package com.gardavex.gooddays;

import android.app.Application;
import android.content.Context;

import c8.g_2;
import c8.k_2;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import d3.b_2;

import w6.Store;

import z6.Bootstrap;

/**
 * Application entry point; onCreate runs before any activity, so later screens may read the
 * analytics handle from the companion.
 */
public final class DateCountdownApp extends Application {
    public static FirebaseAnalytics firebaseAnalytics;
    public static final DateCountdownApp.Companion companion = new DateCountdownApp.Companion((g_2) null);

    private static final void onAdsInitialized(b_2 it) {
        k_2.e(it, "it");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Bootstrap and the store are initialised before analytics and ads, so those come up
        // against an already initialised store.
        Bootstrap.INSTANCE.init(this);

        Store store = Store.INSTANCE;
        Context appContext = this.getApplicationContext();
        k_2.d(appContext, "applicationContext");
        // The application context is passed rather than this, so the store holds nothing tied to a
        // shorter lifecycle.
        store.init(appContext);
        DateCountdownApp.Companion companionInstance = companion;

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance((Context)this);
        k_2.d(analytics, "getInstance(this@DateCountdownApp)");
        companionInstance.setFirebaseAnalytics(analytics);
        // The completion callback does nothing beyond its argument check; startup never waits for
        // ads to finish initialising.
        MobileAds.a(this.getApplicationContext(), DateCountdownApp::onAdsInitialized);
    }

    public static final class Companion {

        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Reading before onCreate has set the field reaches k_2.o instead of returning the
         * instance.
         */
        public final FirebaseAnalytics getFirebaseAnalytics() {
            FirebaseAnalytics analytics = DateCountdownApp.firebaseAnalytics;
            if (analytics != null) {
                return analytics;
            }
            k_2.o("firebaseAnalytics");
            return null;
        }

        public final void setFirebaseAnalytics(FirebaseAnalytics analytics) {
            k_2.e(analytics, "<set-?>");
            DateCountdownApp.firebaseAnalytics = analytics;
        }
    }
}
