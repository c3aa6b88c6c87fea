/*
 * Lets the user pick which saved target day an app widget shows, then stores that choice and
 * redraws the widget. onCreate reads the widget id and type code from the launching intent, loads
 * every target day on a one-off background thread and hands the list to SelectDayAdapter on the
 * main thread. While the screen lives it is registered on the default EventBus, and each IntBox
 * event reloads the list. Picking an item inserts a WidgetBean linking the widget id to the item
 * id, calls updateWidget on the widget class matching the type code and closes the screen.
 */
package com.gardavex.gooddays.ui.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.adapter.SelectDayAdapter;
import com.gardavex.gooddays.binding.ItemSelectBinding;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.widget.LargeSquareWidget;
import com.gardavex.gooddays.widgets.PolaroidWidget;
import com.gardavex.gooddays.ui.widget.RectangleWidget;
import com.gardavex.gooddays.ui.widget.SeasonWidget;
import com.gardavex.gooddays.ui.widget.SimpleWidget;
import com.gardavex.gooddays.ui.widget.SquareWidget;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemSelectActivity extends BaseActivity {
    private ItemSelectBinding binding;

    private ArrayList<TargetDayBean> items;
    private SelectDayAdapter adapter;
    private int widgetId;
    private int widgetType;


    /**
     * Runs on the main thread because of ThreadMode.MAIN. The event's value is only logged, so any
     * IntBox posted, including the 1 and 2 that ItemSettingActivity posts after a save, triggers a
     * full synchronous reload of all days before the list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        Log.d("on event recevie", String.valueOf(event.value));
        items = (ArrayList<TargetDayBean>) WidgetDatabaseProvider.getDatabase(this).beanDao().getAllDays();
        showItems();
    }


    @Override
    public void initViews() {
        // backImage closes this screen, while addImage opens MainActivity on top of it without
        // finishing this one.
        binding.backImage.setOnClickListener(v -> finish());
        binding.addImage
                .setOnClickListener(view -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                });
    }

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ItemSelectBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering to this screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
        // Both extras fall back to -1 when absent. A type of -1 matches none of the six update
        // branches in showItems, so a pick would still be stored but no widget would be redrawn.
        widgetId = getIntent().getIntExtra("widgetID", -1);
        widgetType = getIntent().getIntExtra("widgetType", -1);
        items = new ArrayList<>();
        adapter = new SelectDayAdapter(this);
        binding.itemsRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.itemsRecycler.setAdapter(adapter);
        binding.itemsRecycler.setLayoutManager(new LinearLayoutManager(this));

        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };
        // Core threads match the CPU count, the queue holds nothing, and idle extra threads end
        // after 60 seconds. The pool is local to each onCreate and shut down once its one task is
        // handed over.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(),
                Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                threadFactory);
        // The query runs off the main thread, and only showItems is posted back with runOnUiThread
        // because it touches the adapter.
        threadPool.execute(() -> {
            items = (ArrayList<TargetDayBean>) WidgetDatabaseProvider.getDatabase(this).beanDao().getAllDays();
            runOnUiThread(this::showItems);
        });
        // shutdown stops new submissions but lets the accepted task run, so the load above still
        // completes.
        threadPool.shutdown();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showItems() {
        // Hands the adapter the current list plus the lambda it calls with the chosen
        // TargetDayBean. The lambda reads widgetId and widgetType at the moment of the pick.
        adapter.setItems(items, item -> {

            WidgetBean widgetBean = new WidgetBean();
            widgetBean.setWidgetId(widgetId);

            // Polaroid widgets (type 3) start with a random default background
            if (widgetType == 3) {
                // Math.random() lies in [0, 1), so this yields an int from 1 to 5. For example, a
                // draw of 0.63 gives 1 + 3.15 = 4.15, which is cast to 4 and picks the fourth
                // default background.
                int n = (int) (1 + Math.random() * (5 - 1 + 1));
                switch (n) {
                    case 1:
                        widgetBean.setImageFile(getString(R.string.default_background_1));
                        break;
                    case 2:
                        widgetBean.setImageFile(getString(R.string.default_background_2));

                        break;
                    case 3:
                        widgetBean.setImageFile(getString(R.string.default_background_3));
                        break;
                    case 4:
                        widgetBean.setImageFile(getString(R.string.default_background_4));
                        break;
                    case 5:
                        widgetBean.setImageFile(getString(R.string.default_background_5));
                        break;
                }
            }
            // Every new binding starts at style 0 and points at the chosen item's id.
            widgetBean.setStyle(0);
            widgetBean.setItemBeanId(item.getId());

            // The row is written before any redraw, and the same bean object is then passed to
            // updateWidget.
            WidgetDatabaseProvider.getDatabase(this).beanDao().insertWidget(widgetBean);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

            // Each type code from 1 to 6 selects one widget class. The checks are separate ifs,
            // but a value can match at most one of them.
            if (widgetType == 1) {
                SquareWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            if (widgetType == 2) {
                RectangleWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            if (widgetType == 3) {
                PolaroidWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            if (widgetType == 4) {
                LargeSquareWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            if (widgetType == 5) {
                SeasonWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            if (widgetType == 6) {
                SimpleWidget.updateWidget(this, appWidgetManager, item, widgetBean);
            }
            // The screen closes after the pick whatever the type code was.
            finish();
        });
    }

}
