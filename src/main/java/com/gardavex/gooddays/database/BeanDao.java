/*
 * Storage contract for day entries and widget settings: insert, lookup by id, full listing, batch
 * update returning a row count, and delete for days only.
 */
package com.gardavex.gooddays.database;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;

import java.util.List;

public interface BeanDao {

    void insertWidget(WidgetBean bean);

    WidgetBean getWidget(int id);

    List<WidgetBean> getAllWidgets();

    int updateWidgets(WidgetBean... widget);

    void insertDay(TargetDayBean bean);

    TargetDayBean getDay(int id);

    List<TargetDayBean> getAllDays();

    int updateDays(TargetDayBean... target);

    void deleteDay(TargetDayBean targetDayBean);
}
