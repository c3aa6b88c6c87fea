/*
 * Both methods toast a string resource id against the given context and differ only in
 * LENGTH_SHORT versus LENGTH_LONG.
 */
package com.gardavex.gooddays.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of a string resource.
 */
public class ToastUtils {

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
