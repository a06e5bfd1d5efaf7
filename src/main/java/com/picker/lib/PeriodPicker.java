/*
 * Provides a one-wheel scroll picker of whole numbers from 20 down to 2, with 4 selected by
 * default. The constructor calls init, which builds nineteen labels, adds them as row 0 and
 * registers a callback. That callback parses the label at the chosen index into mPointOver and
 * passes it to the OnPeriodChangedListener if one is set. setPointOver turns a value into its
 * descending index, and onMeasure gives the view a fixed height scaled for the display.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class PeriodPicker extends Picker{

	
	private static final String TAG = PeriodPicker.class.getSimpleName();
	private static String[] PointOver;
	OnPeriodChangedListener mListener = null;
	
	private int mPointOver  = 0; //整数部分
	
	public PeriodPicker(Context context) {
		this(context, null);
	}
	
	public PeriodPicker(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	
	/**
	 * @return the selected point.
	 */
	public int getPointOver() {
		return mPointOver;
	}
	
	public void setPointOver(int entry) {
		if(entry >= 0 && entry < 21) {
			// The value 4 maps to index 20 - 4 = 16, matching the default set in init.
			setPosition(0, 20 - entry);
		}
	}

	/**
	 * 初始化各滚轮的值。
	 */
	public void init() {
		int count;
		PointOver = new String[19]; //自2-20
		for (count = 0; count < 19; ++count) {
			// Index i holds 20 - i, so index 0 is 20 and index 18 is 2.
			PointOver[count] = String.valueOf(20 - count);
		}

		addRow(PointOver, 130); //每个滚轮中的数字保持同样大小。

		setPosition(0, 16); //整数部分默認是4(16)

		/**
		 * 位置发生滚动时，会触发。
		 */
		setOnPostionChangedListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position, int current) {
				switch (position) {
				case 0:
					// The only row is 0; the value is parsed from the label text, not from the
					// index.
					mPointOver = Integer.parseInt(PointOver[current]);
					break;
				default:
					break;
				}
				
				if(mListener != null) {
					mListener.onPeriodChanged(mPointOver);	
				}
			}
		});
	}

	/**
	 * 滚轮滚动时，触发。
	 */
	public void setOnPeriodChangedListener(OnPeriodChangedListener l) {
		mListener = l;
	}
	
	/**
	 * 滚动事件。
	 */
	public interface OnPeriodChangedListener {
		public void onPeriodChanged(int PointOver);
	}
	
	/**
	 * 根据设备像素，调整控件大小。
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is 150 times the display scale, e.g. 300 px at a scale of 2.0.
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}


}
