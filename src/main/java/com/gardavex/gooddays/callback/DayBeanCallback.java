/*
 * Single-method listener that receives a chosen TargetDayBean.
 */
package com.gardavex.gooddays.callback;

import com.gardavex.gooddays.bean.TargetDayBean;

public interface DayBeanCallback {

    void onDayChosen(TargetDayBean targetDayBean);

}
