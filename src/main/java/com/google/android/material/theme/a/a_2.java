package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.a.n.d_2;

import d.a.a.a.b_2;

public class a_2 {

  /**
   * Index 0 reads android:theme and index 1 the app theme attribute; the one-argument lookup below
   * depends on this order.
   */
  private static final int[] a = new int[] {android.R.attr.theme, b_2.theme};
  private static final int[] b =
      new int[] {b_2.materialThemeOverlay};

  // Methods for obtaining the theme and overlay resource IDs.

  // If there was an android:theme resource id, return it. Otherwise return the app theme attribute.
  private static int a(Context context, AttributeSet attrs) {
    int themeResId;
    TypedArray themeAttrs = context.obtainStyledAttributes(attrs, a);
    int themeAttr = themeAttrs.getResourceId(0, 0);
    int materialOverlayAttr = themeAttrs.getResourceId(1, 0);
    // android:theme wins whenever it is set; the app theme is used only when it is absent, and 0
    // means neither is set.
    if (themeAttr != 0) {
      themeResId = themeAttr;
    } else {
      themeResId = materialOverlayAttr;
    }
    themeAttrs.recycle();
    return themeResId;
  }

  private static int a(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int themeResId;

    // Unlike the base theme lookup, this one honours the default style attribute and resource, so
    // a style can supply the overlay.
    TypedArray materialOverlayAttrs =
        context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
    themeResId = materialOverlayAttrs.getResourceId(0, 0);
    materialOverlayAttrs.recycle();
    return themeResId;
  }

  // Methods for wrapping and theming contexts.

  public static Context b(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // Obtain the overlay resource.
    int materialOverlayThemeResId =
        a(context, attrs, defStyleAttr, defStyleRes);
    // Check whether the context is already wrapped with the overlay and avoid wrapping it.
    boolean shouldWrap =
        (materialOverlayThemeResId != 0)
            && !(context instanceof d_2
                && ((d_2) context).a() == materialOverlayThemeResId);
    // If there is no overlay to apply, or the context is already wrapped then return early.
    if (!shouldWrap) {
      // Returning the same context avoids stacking one overlay wrapper inside another.
      return context;
    }
    // Otherwise, return a wrapped context with a theme overlay and the base theme.
    d_2 wrappedContext = new d_2(context, materialOverlayThemeResId);
    // The base theme is forced on top of the overlay, so its values override the overlay wherever
    // both define an attribute.
    int baseThemeResId = a(context, attrs);
    if (baseThemeResId != 0) {
      wrappedContext.getTheme().applyStyle(baseThemeResId, /* force= */ true);
    }
    return wrappedContext;
  }
}
