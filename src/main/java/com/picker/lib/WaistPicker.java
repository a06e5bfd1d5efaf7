/*
 * Shows a whole-number column, 349 down to 0, beside a tenths column, .9 down to .0, and reports
 * both selections together. init builds and adds both rows, positions them at zero and installs a
 * callback. That callback parses the selected text into mPointOver or mPointUnder before notifying
 * the listener. setPointOver and setPointUnder convert values into row indices, and onMeasure pins
 * the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class WaistPicker extends Picker{
	private static final String TAG = WaistPicker.class.getSimpleName();

	OnWaistChangedListener 	mListener = null;
	private static String[] PointOver;
	private static String[] PointUnder;
	private int mPointOver = 0;
	private double mPointUnder = 0;

	public WaistPicker(Context context) {
		this(context, null);
	}

	public WaistPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public int getPointOver() {
		return mPointOver;
	}

	public void setPointOver(int value) {
		// Values outside 0..349 are ignored; for example 75 maps to index 349 - 75 = 274.
		if (value < 0 || value >= 350) return;
		this.setPosition(0, 349 - value);
	}

	public double getPointUnder() {
		return mPointUnder;
	}

	public void setPointUnder(float value) {
		// Only 0 to 0.9 inclusive is accepted; 0.3 gives (int)(0.3 * 100 / 10) = 3, so the index
		// is 9 - 3 = 6, the entry ".3".
		if (!(value >= 0 && value <= 0.9f)) return;
		this.setPosition(1, 9 - (int)(value * 100.0f / 10.0f));
	}

	public void init() {
		// rows list the values in descending order: 349..0 and .9...0
		PointOver = new String[350];
		PointUnder = new String[10];
		for(int i = 0 ; i < 350 ; i++) PointOver[i] = String.valueOf(349 - i);
		for(int i = 0 ; i < 10 ; i++) PointUnder[i] = String.format(".%1d", 9 - i);

		addRow(PointOver, 130);
		addRow(PointUnder, 130);

		// Indices 349 and 9 are the final entries, "0" and ".0".
		this.setPosition(0, 349);
		this.setPosition(1, 9);

	    this.setOnPostionChangedListener(new Picker.OnPositionChangedListener() {

			@Override
			public void onPositionChanged(int itemPos, int pos) {
	            switch(itemPos) {
	            case 0:
	    			mPointOver = Integer.parseInt(PointOver[pos]);
	            	break;
	            case 1:
	    			// Parsing ".3" yields 0.3, so mPointUnder always holds a fraction below 1.
	    			mPointUnder = Double.parseDouble(PointUnder[pos]);
	            	break;
	            }
				if(mListener != null)
					mListener.onWaistChanged(mPointOver, mPointUnder);
	        }
	    });
	}
	
	public static interface OnWaistChangedListener {
		public void onWaistChanged(int pointOver, double pointUnder);
	}
	
	public void setOnWaistChangedListener(OnWaistChangedListener listener) {
		mListener = listener;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp is scaled by the display factor, and only the size changes; the parent's mode is
        // reused.
        int height_dp_ = 150;
        float disp = Util.getDisplayScale(getContext());
        int height = (int) (height_dp_ * disp);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightSize);
	}
}
