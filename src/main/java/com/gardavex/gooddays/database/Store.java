package com.gardavex.gooddays.database;

import android.content.Context;

/**
 * The app's one data store: opens the widget_data database through WidgetDatabaseProvider, so the
 * migrations run at start-up.
 */
public final class Store {
    public static final Store INSTANCE = new Store();

    private Store() {
    }

    public final void init(Context context) {
        // Asking for the writable database opens it now, on the calling thread. Creation and
        // migrations run here instead of at the first query.
        WidgetDatabaseProvider.getDatabase(context).getOpenHelper().getWritableDatabase();
    }
}
