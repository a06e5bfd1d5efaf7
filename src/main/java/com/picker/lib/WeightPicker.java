/*
 * Shows the waist drum's rows under a weight listener: both constructors let WaistPicker build the
 * rows, and setOnWeightChangedListener passes each waist report on unchanged.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight drum: the waist drum's rows (349..0 and .9 to .0) under the weight listener.
 */
public class WeightPicker extends WaistPicker{

	public WeightPicker(Context context) {
		this(context, null);
	}

	public WeightPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static interface OnWeightChangedListener {
		public void onWeigthChanged(int pointOver, double pointUnder);
	}

	public void setOnWeightChangedListener(final OnWeightChangedListener listener) {
		// The wrapper takes the drum's single waist listener slot, so calling either setter
		// replaces the other's listener.
		setOnWaistChangedListener(new OnWaistChangedListener() {
			@Override
			public void onWaistChanged(int pointOver, double pointUnder) {
				listener.onWeigthChanged(pointOver, pointUnder);
			}
		});
	}
}
