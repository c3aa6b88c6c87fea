/*
 * Writes verbose-level log messages under one fixed app tag.
 */
package com.gardavex.gooddays.util;

import android.util.Log;

public class LogUtils {

    /**
     * 打印程序开发时打印的日志
     */
    public static void logVerbose(String msg) {
        Log.v("[Date Countdown App]:", msg);
    }
}
