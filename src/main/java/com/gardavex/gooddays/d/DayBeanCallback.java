package com.gardavex.gooddays.d;

import com.gardavex.gooddays.c.TargetDayBean;

/**
 * Receives the day entry a user picked.
 */
public interface DayBeanCallback {

    void onDayChosen(TargetDayBean targetDayBean);

}
