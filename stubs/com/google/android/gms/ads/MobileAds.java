// Stand-in for Google Mobile Ads, a service not rebuilt here: initialising loads nothing and reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs before initialize returns, unlike the SDK, which reports later.
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
