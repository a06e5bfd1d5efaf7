/*
 * Shows two scrolling columns of whole numbers, 349 down to 0, and reports the pair of selected
 * values. init builds the text rows, adds them to the underlying Picker, sets the starting
 * positions and installs a position callback. That callback parses the chosen text back into
 * mPointOver or mPointUnder and then notifies the registered listener. The setters turn a value
 * into a row index, and onMeasure fixes the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class PressurePicker extends Picker{
	private static final String TAG = PressurePicker.class.getSimpleName();

	OnPressureChangedListener 	mListener = null;
	/**
	 * These arrays are static, so every instance shares them and each init replaces them; index i
	 * holds the text of 349 - i.
	 */
	private static String[] PointOver;
	private static String[] PointUnder;
	private int mPointOver = 0;
	private int mPointUnder = 0;

	public PressurePicker(Context context) {
		this(context, null);
	}

	public PressurePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public int getPointOver() {
		return mPointOver;
	}

	public void setPointOver(int value) {
		// Values outside 0..349 are ignored; otherwise 120 maps to index 349 - 120 = 229, the
		// entry "120".
		if (value < 0 || value >= 350) return;
		this.setPosition(0, 349 - value);
	}
	
	public int getPointUnder() {
		return mPointUnder;
	}

	public void setPointUnder(int value) {
		if (value < 0 || value >= 350) return;
		this.setPosition(1, 349 - value);
	}
	
	public void init() {
		// rows list the values in descending order, from 349 down to 0
		PointOver = new String[350];
		PointUnder = new String[350];
		for(int i = 0 ; i < 350 ; i++) PointOver[i] = String.valueOf(349 - i);
		for(int i = 0 ; i < 350 ; i++) PointUnder[i] = String.valueOf(349 - i);

		addRow(PointOver, 130);
		addRow(PointUnder, 130);

		// Indices 229 and 269 show 120 and 80.
		this.setPosition(0, 229);
		this.setPosition(1, 269);

	    this.setOnPostionChangedListener(new Picker.OnPositionChangedListener() {

			@Override
			public void onPositionChanged(int itemPos, int pos) {
	            // itemPos follows the order in which the rows were added: 0 is the first row, 1
	            // the second.
	            switch(itemPos) {
	            case 0:
	    			mPointOver = Integer.parseInt(PointOver[pos]);
	            	break;
	            case 1:
	    			mPointUnder = Integer.parseInt(PointUnder[pos]);
	            	break;
	            }
				if(mListener != null)
					mListener.onPressureChanged(mPointOver, mPointUnder);
	        }
	    });
	}
	
	public static interface OnPressureChangedListener {
		public void onPressureChanged(int pointOver, int pointUnder);
	}
	
	public void setOnPressureChangedListener(OnPressureChangedListener listener) {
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
