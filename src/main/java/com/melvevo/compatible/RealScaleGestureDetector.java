/*
 * Adapts the platform ScaleGestureDetector to this package's own ScaleGestureDetector: each
 * platform onScale call is forwarded to fakeListener, which receives fakeScaleGestureDetector
 * instead of the platform detector.
 */
package com.melvevo.compatible;

import android.content.Context;

public class RealScaleGestureDetector extends android.view.ScaleGestureDetector {

    public RealScaleGestureDetector(Context c, final ScaleGestureDetector fakeScaleGestureDetector, final ScaleGestureDetector.SimpleOnScaleGestureListener fakeListener) {
        super(c, new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {

            @Override
            public boolean onScale(android.view.ScaleGestureDetector detector) {
                return fakeListener.onScale(fakeScaleGestureDetector);
            }

        });
    }

}
