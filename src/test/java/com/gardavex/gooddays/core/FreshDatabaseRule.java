package com.gardavex.gooddays.core;

import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * WidgetDatabaseProvider keeps one database for the process, but each Robolectric test gets a new
 * application and data folder: closing and forgetting it after each test keeps the next test's
 * app start from reusing the last test's database.
 */
public class FreshDatabaseRule extends ExternalResource {
    @Override
    public void after() {
        // Nothing to close if no test opened the database.
        if (WidgetDatabaseProvider.instance != null) {
            WidgetDatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).close();
            // Cleared after closing so the next getDatabase builds a new instance.
            WidgetDatabaseProvider.instance = null;
        }
    }
}
