package com.gardavex.gooddays.database;

import androidx.room.j;

/**
 * Room database holding the day_data and widget tables.
 */
public abstract class WidgetDataBase extends j {

    public abstract BeanDao beanDao();
}
