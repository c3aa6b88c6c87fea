package com.gardavex.gooddays.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AutoFitSurfaceView extends SurfaceView {
	private static final String TAG;
	private float aspectRatio;
	public static final Companion companion = new Companion((DefaultConstructorMarker) null);

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// A ratio of 0 means setAspectRatio was never called; the view then takes the raw spec
		// sizes.
		if (this.aspectRatio != 0.0F) {
			float boundedRatio = this.aspectRatio;
			float ratio;
			// The ratio is flipped for portrait, so it always compares the longer side to the
			// shorter one.
			if (width > height) {
				ratio = boundedRatio;
			} else {
				ratio = 1.0F / boundedRatio;
			}

			// Grows whichever side is too small; with ratio 4/3 and 800x900 portrait, ratio
			// becomes 0.75, 800 < 675 is false, so height becomes round(800/0.75)=1067.
			if ((float) width < (float) height * ratio) {
				width = kotlin.math.MathKt.roundToInt((float) height * ratio);
			} else {
				height = kotlin.math.MathKt.roundToInt((float) width / ratio);
			}

			Log.d(TAG, "Measured dimensions set: " + width + " x " + height);
		}

		this.setMeasuredDimension(width, height);
	}

	static {
		TAG = AutoFitSurfaceView.class.getSimpleName();
	}

	public AutoFitSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public void setAspectRatio(int width, int height) {
		// Both sides must be positive; zero is rejected too, which also keeps the division and the
		// reciprocal above finite.
		if (width > 0 && height > 0) {
			this.aspectRatio = (float) width / (float) height;
			// Fixes the buffer size to the source size, independent of the laid-out view size.
			this.getHolder().setFixedSize(width, height);
			this.requestLayout();
		} else {
			throw new IllegalArgumentException((new StringBuilder()).append("Size cannot be negative").toString());
		}
	}


	public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
		// Bit 2 drops attrs and bit 4 drops defStyleAttr; the two-argument constructor passes 4,
		// so the style defaults to 0.
		this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}
	}
}
