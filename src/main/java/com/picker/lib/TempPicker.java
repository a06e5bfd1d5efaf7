/*
 * Shows a whole-number column, 349 down to 0, and a tenths column, .9 down to .0, and reports both
 * selections. init fills and adds the rows, starts both at zero and installs a callback. That
 * callback parses the selected text into mPointOver as an int or mPointUnder as a double, then
 * passes both to the listener. The setters map values to indices, and onMeasure fixes the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class TempPicker extends Picker{
	private static final String TAG = TempPicker.class.getSimpleName();

	OnTempChangedListener 	mListener = null;
	private static String[] PointOver;
	private static String[] PointUnder;
	private int mPointOver = 0;
	private double mPointUnder = 0;

	public TempPicker(Context context) {
		this(context, null);
	}

	public TempPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public int getPointOver() {
		return mPointOver;
	}

	public void setPointOver(int value) {
		if (value < 0 || value >= 350) return;
		this.setPosition(0, 349 - value);
	}

	public double getPointUnder() {
		return mPointUnder;
	}

	public void setPointUnder(float value) {
		// Only 0 to 0.9 inclusive is accepted; for 0.5 the scaling gives 5, so the index is 9 - 5
		// = 4, the entry ".5". Negative values and NaN fail the check.
		if (!(value >= 0 && value <= 0.9f)) return;
		this.setPosition(1, 9 - (int)(value * 100.0f / 10.0f));
	}
	
	public void init() {
		// rows list the values in descending order: 349..0 and .9...0
		PointOver = new String[350];
		PointUnder = new String[10];
		for(int i = 0 ; i < 350 ; i++) PointOver[i] = String.valueOf(349 - i);
		// "%1d" formats one digit, so the entries read ".9" through ".0".
		for(int i = 0 ; i < 10 ; i++) PointUnder[i] = String.format(".%1d", 9 - i);

		addRow(PointOver, 130);
		addRow(PointUnder, 130);

		// Index 349 holds "0" and index 9 holds ".0", so both columns start at zero.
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
	    			// The tenths text has no leading digit; for example ".5" parses to 0.5.
	    			mPointUnder = Double.parseDouble(PointUnder[pos]);
	            	break;
	            }
				if(mListener != null)
					mListener.onTempChanged(mPointOver, mPointUnder);
	        }
	    });
	}
	
	public static interface OnTempChangedListener {
		public void onTempChanged(int pointOver, double pointUnder);
	}
	
	public void setOnTempChangedListener(OnTempChangedListener listener) {
		mListener = listener;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 150 dp times the display scale, for example 300 px at scale 2, and the
        // parent's height mode is kept.
        int height_dp_ = 150;
        float disp = Util.getDisplayScale(getContext());
        int height = (int) (height_dp_ * disp);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.makeMeasureSpec(height, heightMode);
        super.onMeasure(widthMeasureSpec, heightSize);
	}
}
