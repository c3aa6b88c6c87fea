/*
 * Room database base whose only table access goes through beanDao.
 */
package com.gardavex.gooddays.database;

import androidx.room.RoomDatabase;

public abstract class WidgetDataBase extends RoomDatabase {

    public abstract BeanDao beanDao();
}
