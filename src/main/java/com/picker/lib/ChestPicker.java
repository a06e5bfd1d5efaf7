/*
 * Provides a two-wheel scroll picker for a number with a whole part from 0 to 349 and one decimal
 * digit from .0 to .9, each wheel listing its values from high to low. The constructor calls init,
 * which builds the label arrays, adds them as rows 0 and 1, selects 0 and .0, and then registers a
 * position callback. That callback parses the label at the chosen index into mPointOver or
 * mPointUnder and passes both values to the OnChestChangedListener if one is set. The setters turn
 * a value into its descending index, and onMeasure fixes the view height.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 胸部尺寸易步拨子选择
 */
public class ChestPicker extends Picker{
	
	private static final String TAG = ChestPicker.class.getSimpleName();
	/**
	 * Static, so each construction rebuilds these shared label arrays; index i of the whole-part
	 * row holds the label 349 - i.
	 */
	private static String[] PointOver;
	private static String[] PointUnder;
	OnChestChangedListener mListener = null;
	
	/**
	 * Written only by the position callback in init, not by the setters.
	 */
	private int mPointOver  = 0; //整数部分
	private double mPointUnder = 0; //小数部分
	
	public ChestPicker(Context context) {
		this(context, null);
	}
	
	public ChestPicker(Context context, AttributeSet attr) {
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
		if(entry >= 0 && entry < 350) {
			// Labels run downward, so the value 120 maps to index 349 - 120 = 229; values outside
			// 0–349 are ignored.
			setPosition(0, 349 - entry);
		}
	}
	
	/**
	 * @return the selected point.
	 */
	public double getPointUnder() {
		return mPointUnder;
	}
	
	public void setPointUnder(float entry) {
		if(entry >= 0 && entry <= 0.9) {
			// Scales the fraction to one digit and flips it: 0.5 gives digit 5 and index 9 - 5 =
			// 4, whose label is .5.
			setPosition(1, 9 - (int)(entry * 100 / 10));
		}
	}

	/**
	 * 初始化各滚轮的值。
	 */
	public void init() {
		int count;
		PointOver = new String[350];
		PointUnder = new String[10];
		for (count = 0; count < 350; ++count) {
			PointOver[count] = String.valueOf(349 - count);
		}
		for (count = 0; count < 10; ++count) {
			// %1d prints one digit, so the labels read .9 down to .0, and Double.parseDouble later
			// reads .9 as 0.9.
			PointUnder[count] = String.format(".%1d", (9 - count));
		}

		addRow(PointOver, 130); //每个滚轮中的数字保持同样大小。
		addRow(PointUnder, 130); //每个滚轮中的数字保持同样大小。

		setPosition(0, 349); //整数部分默认是0
		setPosition(1, 9); //小数部分默认是0
		

		/**
		 * 位置发生滚动时，会触发。
		 */
		setOnPostionChangedListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position, int current) {
				// position is the row (0 for the whole part, 1 for the fraction) and current is
				// the index within it; each event updates one part and reports both.
				switch (position) {
				case 0:
					mPointOver = Integer.parseInt(PointOver[current]);
					break;
				case 1:
					mPointUnder = Double.parseDouble(PointUnder[current]);
					break;
				default:
					break;
				}
				
				if(mListener != null) {
					mListener.onChestChanged(mPointOver, mPointUnder);	
				}
			}
		});
	}

	/**
	 * 滚轮滚动时，触发。
	 */
	public void setOnChestChangedListener(OnChestChangedListener l) {
		mListener = l;
	}
	
	/**
	 * 滚动事件。
	 */
	public interface OnChestChangedListener {
		public void onChestChanged(int PointOver, double PointUnder);
	}
	
	/**
	 * 根据设备像素，调整控件大小。
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is 150 times the display scale, so a scale of 2.0 gives 300 px; the parent's mode
		// is kept and the width spec passes through unchanged.
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
