/*
 * Keeps one chosen time in mTime, seeded from the selected date. When any row is dragged, it
 * reports its stepped time, and setTime clamps that time and writes it back to every row and the
 * title, so all rows stay in step. setTime reads mContainer, so it works only after onCreate has
 * found the views. getTime hands out copies, and subclasses change the title text by overriding
 * setTitle.
 */
package com.DateSlider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calririo.diary.light.R;

import java.util.Calendar;

/**
 * A dialog that picks a time by dragging rows of labels (ScrollLayouts in dateSliderContainer),
 * each stepping one field of it. OK hands the chosen time to the listener, Cancel just closes.
 */
public class DateSlider extends Dialog {

	public interface OnDateSetListener {
		public void onDateSet(DateSlider view, Calendar selectedDate);
	}

	private final int layoutId;
	private final OnDateSetListener onDateSetListener;
	/**
	 * Either bound may be null, which means no limit on that side; they are held by reference, so
	 * later changes by the caller move the bounds.
	 */
	private final Calendar minTime, maxTime;
	/**
	 * Only the millis of selectedDate are copied in, so the caller's Calendar is not changed by
	 * dragging.
	 */
	private final Calendar mTime = Calendar.getInstance();
	protected TextView mTitleText;
	private ViewGroup mContainer;

	public DateSlider(Context context, int layoutId, OnDateSetListener l, Calendar selectedDate, Calendar minDate, Calendar maxDate) {
		super(context);
		this.layoutId = layoutId;
		this.onDateSetListener = l;
		this.minTime = minDate;
		this.maxTime = maxDate;
		mTime.setTimeInMillis(selectedDate.getTimeInMillis());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		mTitleText = (TextView) findViewById(R.id.dateSliderTitleText);
		mContainer = (ViewGroup) findViewById(R.id.dateSliderContainer);
		// Every child of the container must be a ScrollLayout, or the cast throws.
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			((ScrollLayout) mContainer.getChildAt(i)).setOnScrollListener(new ScrollLayout.OnScrollListener() {
				@Override
				public void onScroll(long time) {
					// A row's step goes through setTime, so the value is clamped and every row,
					// including the dragged one, is reset to it.
					setTime(time);
				}
			});
		}
		findViewById(R.id.dateSliderOkButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getTime returns a fresh Calendar, so the listener may change it without touching
				// the dialog.
				if (onDateSetListener != null) onDateSetListener.onDateSet(DateSlider.this, getTime());
				dismiss();
			}
		});
		findViewById(R.id.dateSliderCancelButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Rows start with time 0 until this call, which also clamps the initial date: a selected
		// date before minDate shows as minDate.
		setTime(mTime.getTimeInMillis());
	}

	/**
	 * Sets the chosen time, kept between the minimum and maximum where they are given, on every
	 * row and in the title.
	 */
	private void setTime(long time) {
		// At minDate, a step back gives a smaller time, and the max pulls it back to minDate, so
		// the rows stop at the bound.
		if (minTime != null) time = Math.max(time, minTime.getTimeInMillis());
		if (maxTime != null) time = Math.min(time, maxTime.getTimeInMillis());
		mTime.setTimeInMillis(time);
		for (int i = 0; i < mContainer.getChildCount(); i++)
			((ScrollLayout) mContainer.getChildAt(i)).setTime(time);
		setTitle();
	}

	/**
	 * A copy, so callers cannot change mTime behind setTime's clamping.
	 */
	public Calendar getTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mTime.getTimeInMillis());
		return c;
	}

	protected void setTitle() {
		if (mTitleText != null) {
			final Calendar c = getTime();
			// %te is the day of month without a leading zero, %tB the full month name and %tY the
			// four-digit year, in the default locale.
			mTitleText.setText(getContext().getString(R.string.dateSliderTitle)
				+ String.format(": %te %tB %tY", c, c, c));
		}
	}
}
