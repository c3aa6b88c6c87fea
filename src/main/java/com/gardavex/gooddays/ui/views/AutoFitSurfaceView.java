/*
 * SurfaceView that, once an aspect ratio is set, enlarges one measured side so the view keeps that
 * ratio and covers the space it is offered. Without a ratio it takes the spec sizes unchanged.
 */
package com.gardavex.gooddays.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

public final class AutoFitSurfaceView extends SurfaceView {
	private static final String TAG = AutoFitSurfaceView.class.getSimpleName();
	private float aspectRatio;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (this.aspectRatio != 0.0F) {
			float ratio;
			if (width > height) {
				ratio = this.aspectRatio;
			} else {
				// The ratio is inverted for portrait. With 4:3 and a 1080x1920 spec, ratio is 0.75
				// and 1080 < 1440, so width becomes 1440 and height stays 1920.
				ratio = 1.0F / this.aspectRatio;
			}

			if (width < height * ratio) {
				width = Math.round(height * ratio);
			} else {
				height = Math.round(width / ratio);
			}

			Log.d(TAG, "Measured dimensions set: " + width + " x " + height);
		}

		this.setMeasuredDimension(width, height);
	}

	public AutoFitSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setAspectRatio(int width, int height) {
		// Zero is rejected as well as negative sizes. A valid call also fixes the surface buffer
		// size and requests a new measure.
		if (width > 0 && height > 0) {
			this.aspectRatio = (float) width / (float) height;
			this.getHolder().setFixedSize(width, height);
			this.requestLayout();
		} else {
			throw new IllegalArgumentException("Size cannot be negative");
		}
	}
}
