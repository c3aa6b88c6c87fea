package com.gardavex.gooddays;

import android.content.Context;

/**
 * First start-up step of the application: keeps the application context for the process.
 */
public final class Bootstrap {
    public static final Bootstrap INSTANCE = new Bootstrap();

    public Context context;

    private Bootstrap() {
    }

    public final void init(Context context) {
        // The application context is stored, not the one passed in, so a passed activity is not
        // held for the life of the process. The field stays null until init runs.
        this.context = context.getApplicationContext();
    }
}
