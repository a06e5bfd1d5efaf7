/*
 * Provides a two-wheel picker for hours 00–23 and minutes 00–59, each listed from high to low,
 * starting at 09:00. The constructor calls init, which builds zero-padded labels, adds them as
 * rows 0 and 1, sets the defaults and registers a callback. That callback parses the label at the
 * chosen index into mPointOver or mPointUnder and passes both ints to the OnMyTimeChangedListener
 * if one is set. The setters map values to descending indexes, and onMeasure fixes the height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class MyTimePicker extends Picker{

	
	private static final String TAG = MyTimePicker.class.getSimpleName();
	private static String[] PointOver;
	private static String[] PointUnder;
	OnMyTimeChangedListener mListener = null;
	
	private int mPointOver  = 0; //整数部分
	private int mPointUnder = 0; //小数部分
	
	public MyTimePicker(Context context) {
		this(context, null);
	}
	
	public MyTimePicker(Context context, AttributeSet attr) {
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
		if(entry >= 0 && entry < 24) {
			// The hour 9 maps to index 23 - 9 = 14, which is the default set in init.
			setPosition(0, 23 - entry);
		}
	}
	
	public int getPointUnder() {
		return mPointUnder;
	}
	
	public void setPointUnder(int entry) {
		if(entry >= 0 && entry < 60) {
			// The minute 15 maps to index 44; values outside 0–59 are ignored.
			setPosition(1, 59 - entry);
		}
	}

	public void init() {
		int count;
		PointOver = new String[24];
		PointUnder = new String[60];
		
		for (count = 0; count < 24; ++count) {
			// The ternary yields either a padded String or an int, and + "" turns both into a
			// String, so the labels run 23 … 10, 09 … 00.
			PointOver[count] = (23 - count < 10 ? "0" + (23 - count) : (23 - count)) + "";
		}
		for (count = 0; count < 60; ++count) {
			PointUnder[count] = (59 - count < 10 ? "0" + (59 - count) : (59 - count)) + "";
		}

		// Both rows pass 80 here, not the 130 used by the other pickers in this package.
		addRow(PointOver, 80); //每个滚轮中的数字保持同样大小。
		addRow(PointUnder, 80); //每个滚轮中的数字保持同样大小。

		setPosition(0, 14); //整数部分默认是09
		setPosition(1, 59); //小数部分默认是0
		

		/**
		 * 位置发生滚动时，会触发。
		 */
		setOnPostionChangedListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position, int current) {
				switch (position) {
				case 0:
					mPointOver = Integer.parseInt(PointOver[current]);
					break;
				case 1:
					// parseInt drops the leading zero, so the label 05 becomes 5.
					mPointUnder = Integer.parseInt(PointUnder[current]);
					break;
				default:
					break;
				}
				
				if(mListener != null) {
					mListener.onMyTimeChanged(mPointOver, mPointUnder);	
				}
			}
		});
	}

	/**
	 * 滚轮滚动时，触发。
	 */
	public void setOnMyTimeChangedListener(OnMyTimeChangedListener l) {
		mListener = l;
	}
	
	/**
	 * 滚动事件。
	 */
	public interface OnMyTimeChangedListener {
		public void onMyTimeChanged(int PointOver, int PointUnder);
	}
	
	/**
	 * 根据设备像素，调整控件大小。
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
	
}
