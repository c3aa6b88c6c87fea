package com.gardavex.gooddays.database;

import androidx.room.RoomDatabase;

/**
 * Room database holding the day_data and widget tables.
 */
public abstract class WidgetDataBase extends RoomDatabase {

    public abstract BeanDao beanDao();

    public BeanDao dao() { return beanDao(); }

    public BeanDao widgetDao() { return beanDao(); }

    public BeanDao targetDayDao() { return beanDao(); }

    public BeanDao getDao() { return beanDao(); }
}
