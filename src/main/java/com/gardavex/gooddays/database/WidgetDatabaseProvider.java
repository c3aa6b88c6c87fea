/*
 * Hands out one shared Room database named "widget_data", built on first request and reused
 * afterward. Building registers two schema migrations, so an older on-device database is upgraded
 * step by step to the current schema instead of being rejected. Queries are also allowed on the
 * main thread.
 */
package com.gardavex.gooddays.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class WidgetDatabaseProvider {

    /**
     * Lazily filled cache of the built database; getDatabase assigns it once and returns it on
     * every later call.
     */
    public static WidgetDataBase instance;

    /**
     * Upgrades version 1 to 2 by adding two columns to day_data. Existing rows get isGregorian = 1
     * from the default and a null lunarDateString, because that column has no NOT NULL constraint.
     */
    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Room requires a default on a NOT NULL column added to a table with rows; without it
            // the ALTER fails on any non-empty day_data.
            database.execSQL("ALTER TABLE day_data ADD COLUMN isGregorian INTEGER  NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE day_data ADD COLUMN lunarDateString TEXT");
        }
    };

    /**
     * Upgrades version 2 to 3 by adding sequence; rows present before the upgrade all read 0 until
     * the app writes new values.
     */
    private static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE day_data ADD COLUMN sequence INTEGER  NOT NULL DEFAULT 0");
        }
    };

    public static WidgetDataBase getDatabase(Context context) {
        // The builder runs only while no instance exists; later calls ignore the context argument
        // and return the cached database.
        if (instance == null) {
            final RoomDatabase.Builder<WidgetDataBase> builder = Room.databaseBuilder(context,
                    WidgetDataBase.class, "widget_data");
            // Registering both steps lets Room chain them, so a version 1 database runs 1→2 then
            // 2→3. An upgrade path without a registered step throws when the database is opened.
            builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
            // Without this call Room throws when a query runs on the main thread; with it,
            // database calls from UI code are permitted.
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }
}
