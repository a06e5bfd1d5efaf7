/*
 * Provides a one-wheel scroll picker for the integers 4 down to 0, with 0 selected by default. The
 * constructor calls init, which builds the five labels, adds them as row 0 and registers a
 * callback. That callback parses the label at the chosen index into mPointOver and forwards it to
 * the OnDaysChangedListener when one is set. setPointOver maps a value to its descending index,
 * and onMeasure fixes the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class DaysPicker extends Picker{
	
	private static final String TAG = DaysPicker.class.getSimpleName();
	private static String[] PointOver;
	OnDaysChangedListener mListener = null;
	
	private int mPointOver  = 0; //整数部分

	
	public DaysPicker(Context context) {
		this(context, null);
	}
	
	public DaysPicker(Context context, AttributeSet attr) {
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
		if(entry >= 0 && entry < 5) {
			// Flips the value, so 1 maps to index 3, whose label is 1; values outside 0–4 are
			// ignored.
			setPosition(0, 4 - entry);
		}
	}

	/**
	 * 初始化各滚轮的值。
	 */
	public void init() {
		int count;
		PointOver = new String[5];
		for (count = 0; count < 5; ++count) {
			// Index i holds 4 - i, so index 4 holds the default label 0.
			PointOver[count] = String.valueOf(4 - count);
		}

		addRow(PointOver, 130); //每个滚轮中的数字保持同样大小。

		setPosition(0, 4); //整数部分默认是0

		/**
		 * 位置发生滚动时，会触发。
		 */
		setOnPostionChangedListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position, int current) {
				switch (position) {
				case 0:
					// The stored value changes only here, when the wheel reports a new index.
					mPointOver = Integer.parseInt(PointOver[current]);
					break;
				default:
					break;
				}
				
				if(mListener != null) {
					mListener.onDaysChanged(mPointOver);	
				}
			}
		});
	}

	/**
	 * 滚轮滚动时，触发。
	 */
	public void setOnDaysChangedListener(OnDaysChangedListener l) {
		mListener = l;
	}
	
	/**
	 * 滚动事件。
	 */
	public interface OnDaysChangedListener {
		public void onDaysChanged(int point);
	}
	
	/**
	 * 根据设备像素，调整控件大小。
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is 150 times the display scale, keeping the parent's measure mode.
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
