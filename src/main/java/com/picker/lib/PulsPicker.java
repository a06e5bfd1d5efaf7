/*
 * Shows one scrolling column of whole numbers, 349 down to 0, which starts at 90. Each position
 * change parses the selected text into mPointOver and passes it to the listener. setPointOver
 * moves the row to a given value, and onMeasure fixes the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class PulsPicker extends Picker{
	private static final String TAG = PulsPicker.class.getSimpleName();

	OnPulsChangedListener 	mListener = null;
	/**
	 * This array is static, so every instance shares it and each init rebuilds it.
	 */
	private static String[] PointOver;
	private int mPointOver = 0;

	public PulsPicker(Context context) {
		this(context, null);
	}

	public PulsPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public int getPointOver() {
		return mPointOver;
	}

	public void setPointOver(int value) {
		// Only 0..349 is accepted; for example 90 maps to index 349 - 90 = 259.
		if (value < 0 || value >= 350) return;
		this.setPosition(0, 349 - value);
	}

	public void init() {
		// the row lists the values in descending order, from 349 down to 0
		PointOver = new String[350];
		for(int i = 0 ; i < 350 ; i++) PointOver[i] = String.valueOf(349 - i);

		addRow(PointOver, 130);

		this.setPosition(0, 259);

	    this.setOnPostionChangedListener(new Picker.OnPositionChangedListener() {

			@Override
			public void onPositionChanged(int itemPos, int pos) {
	            switch(itemPos) {
	            case 0:
	    			mPointOver = Integer.parseInt(PointOver[pos]);
	            	break;
	            }
				// Runs after each row change with the newly parsed value; nothing is reported
				// while no listener is set.
				if(mListener != null)
					mListener.onPulsChanged(mPointOver);
	        }
	    });
	}

	public static interface OnPulsChangedListener {
		public void onPulsChanged(int pointOver);
	}

	public void setOnPulsChangedListener(OnPulsChangedListener listener) {
		mListener = listener;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp is scaled by the display factor, for example 450 px at scale 3, and the parent's
        // height mode is kept.
        int height_dp_ = 150;
        float disp = Util.getDisplayScale(getContext());
        int height = (int) (height_dp_ * disp);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightSize);
	}
}
