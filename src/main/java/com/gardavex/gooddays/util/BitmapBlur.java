/*
 * Makes a blurred, smaller copy of a bitmap with RenderScript's built-in blur. The source is first
 * scaled to 40% on each side, and the blur runs from an allocation over that copy into a second
 * bitmap. Every RenderScript object is destroyed before the bitmap returns.
 */
package com.gardavex.gooddays.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {

        // Rounded 40% of each side, e.g. 1000×501 gives 400×200, so the returned bitmap is smaller
        // than the input.
        int width = Math.round(bitmap.getWidth() * 0.4f);
        int height = Math.round(bitmap.getHeight() * 0.4f);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts a radius above 0 up to 25 and throws for other values.
        blurScript.setRadius(radius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }

}
