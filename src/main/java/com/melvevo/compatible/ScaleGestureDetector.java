package com.melvevo.compatible;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The pinch detector that GraphView uses; the platform detector does the work through
 * RealScaleGestureDetector, which hands this object to the listener.
 */
public class ScaleGestureDetector {

	public static class SimpleOnScaleGestureListener {
		public boolean onScale(ScaleGestureDetector detector) {
			return false;
		}
	}

	private final RealScaleGestureDetector realScaleGestureDetector;

	public ScaleGestureDetector(Context context, SimpleOnScaleGestureListener listener) {
		realScaleGestureDetector = new RealScaleGestureDetector(context, this, listener);
	}

	public float getScaleFactor() {
		return realScaleGestureDetector.getScaleFactor();
	}

	public boolean isInProgress() {
		return realScaleGestureDetector.isInProgress();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return realScaleGestureDetector.onTouchEvent(event);
	}
}
