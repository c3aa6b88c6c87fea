/*
 * Opened with a widget's id and type. initViews loads the widget row and its day from the
 * database, builds the matching settings fragment with both, and places it in the container. The
 * static finishOnStop flag, set by other screens, makes onStop close this screen.
 */
package com.gardavex.gooddays.ui.activity;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.gardavex.gooddays.binding.ActivityWidgetSettingBinding;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.widget.rectangle.LargeSquareWidgetFragment;
import com.gardavex.gooddays.widget.rectangle.PolaroidEditFragment;
import com.gardavex.gooddays.widget.rectangle.RectangleSettingFragment;
import com.gardavex.gooddays.widget.rectangle.SeasonConfigFragment;
import com.gardavex.gooddays.widget.rectangle.SimpleConfigFragment;
import com.gardavex.gooddays.widget.rectangle.SquareSettingFragment;

/**
 * Hosts the settings fragment of one home-screen widget, chosen by the widget's type (extras
 * widgetID and widgetType).
 */
public class WidgetSettingActivity extends BaseActivity {
    /**
     * Set by the screens opened from here (share, day editor, crop) whose return should close this
     * screen; it finishes on its next stop while set.
     */
    public static boolean finishOnStop;
    private ActivityWidgetSettingBinding binding;

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ActivityWidgetSettingBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        BeanDao dao = WidgetDatabaseProvider.getDatabase(this).beanDao();
        // The day is looked up by the item id stored on the widget row.
        WidgetBean settings = dao.getWidget(getIntent().getIntExtra("widgetID", -1));
        TargetDayBean item = dao.getDay(settings.getItemBeanId());
        Fragment fragment;
        // Widget types: 1 square, 2 rectangle, 3 polaroid, 4 large square, 5 season, 6 simple.
        switch (getIntent().getIntExtra("widgetType", -1)) {
            case 1:
                fragment = SquareSettingFragment.newInstance(settings, item);
                break;
            case 2:
                fragment = RectangleSettingFragment.newInstance(settings, item);
                break;
            case 3:
                fragment = PolaroidEditFragment.newInstance(settings, item);
                break;
            case 4:
                fragment = LargeSquareWidgetFragment.newInstance(settings, item);
                break;
            case 5:
                fragment = SeasonConfigFragment.newInstance(settings, item);
                break;
            case 6:
                fragment = SimpleConfigFragment.newInstance(settings, item);
                break;
            // An unknown or missing type (-1) closes the screen before any fragment is added.
            default:
                finish();
                return;
        }
        // replace swaps out any fragment already in the container; commit runs the transaction
        // asynchronously, after initViews returns.
        getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.getId(), fragment).commit();
    }

    @Override
    protected void onStop() {
        // Stopping happens when another screen covers this one or the app leaves the front. With
        // the flag set, that stop also ends this screen, so returning skips it.
        super.onStop();
        if (finishOnStop) {
            finish();
        }
    }
}
