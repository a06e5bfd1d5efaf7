/*
 * Provides a one-wheel scroll picker of whole numbers from 100 down to 15, with 29 selected by
 * default. The constructor calls init, which builds the labels, adds them as row 0 and registers a
 * callback. That callback parses the label at the chosen index into mPointOver and hands it to the
 * OnCicleChangedListener if one is set. setPointOver turns a value into its descending index, and
 * onMeasure fixes the height to a scaled 150.
 */
package com.picker.lib;

import android.content.Context;
import android.util.AttributeSet;

public class CiclePicker extends Picker{
	
	private static final String TAG = CiclePicker.class.getSimpleName();
	private static String[] PointOver;
	OnCicleChangedListener mListener = null;
	
	private int mPointOver  = 0; //整数部分

	
	public CiclePicker(Context context) {
		this(context, null);
	}
	
	public CiclePicker(Context context, AttributeSet attr) {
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
		if(entry >= 0 && entry < 101) {
			// The index is 100 minus the value, so 40 maps to index 60, whose label is 40.
			setPosition(0, 100 - entry);
		}
	}

	/**
	 * 初始化各滚轮的值。
	 */
	public void init() {
		int count;
		// 86 entries give labels from 100 at index 0 down to 15 at index 85.
		PointOver = new String[86];
		for (count = 0; count < 86; ++count) {
			PointOver[count] = String.valueOf(100 - count);
		}

		addRow(PointOver, 130); //每个滚轮中的数字保持同样大小。

		setPosition(0, 71); //整数部分默认是29

		/**
		 * 位置发生滚动时，会触发。
		 */
		setOnPostionChangedListener(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position, int current) {
				switch (position) {
				case 0:
					// Only row 0 exists, so other positions leave the value as it is but still
					// notify the listener.
					mPointOver = Integer.parseInt(PointOver[current]);
					break;
				default:
					break;
				}
				
				if(mListener != null) {
					mListener.onCicleChanged(mPointOver);	
				}
			}
		});
	}

	/**
	 * 滚轮滚动时，触发。
	 */
	public void setOnCicleChangedListener(OnCicleChangedListener l) {
		mListener = l;
	}
	
	/**
	 * 滚动事件。
	 */
	public interface OnCicleChangedListener {
		public void onCicleChanged(int point);
	}
	
	/**
	 * 根据设备像素，调整控件大小。
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A display scale of 1.5 gives a height of 225 px; the width spec is unchanged.
		int height = (int) (150 * Util.getDisplayScale(getContext()));
		int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
				height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, mHeightMeasureSpec);
	}
}
