package com.gardavex.gooddays.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * A ShapeableImageView drawn on a software layer, so that a capture of the view into a Bitmap
 * (ViewCapture) draws it with its shape.
 */
public class SoftwareShapeableImageView extends ShapeableImageView {

    public SoftwareShapeableImageView(Context context) {
        this(context, null);
    }

    public SoftwareShapeableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftwareShapeableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so every instance draws on a software layer, whichever
        // constructor inflation uses.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
