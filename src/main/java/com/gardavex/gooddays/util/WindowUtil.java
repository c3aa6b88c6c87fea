package com.gardavex.gooddays.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and system UI set-up shared by the screens.
 */
public class WindowUtil {

    /**
     * Lets the splash draw under a transparent status bar.
     */
    public static void initWindow(Window window) {
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        applyWindowFlags(window);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * The same flags the other screens set inline: content under a light status bar.
     */
    public static void applyWindowFlags(Window window) {
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LIGHT_STATUS_BAR
        // switches its icons to dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
