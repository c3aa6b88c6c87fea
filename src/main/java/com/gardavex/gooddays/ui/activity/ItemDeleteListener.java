package com.gardavex.gooddays.ui.activity;

import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.callback.LoadCallback;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;

/**
 * Delete confirmation callback: confirm deletes the day, redraws the widgets, tells the lists to
 * reload with IntBox 3 and closes the screen; cancel does nothing.
 */
class ItemDeleteListener implements LoadCallback {
    final ItemSettingActivity host;

    ItemDeleteListener(ItemSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The delete comes first, so the widgets redrawn next no longer find the day and show
        // their placeholder.
        WidgetDatabaseProvider.getDatabase(host).beanDao().deleteDay(host.item);
        WidgetUpdater.updateAllWidgets(host);
        // Posted after the delete, so a list that reloads on this event no longer holds the day.
        EventBus.getDefault().post(IntBox.of(3));
        host.finish();
    }
}
