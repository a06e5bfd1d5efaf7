package com.picker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

/**
 * A drum picker: rows of labels side by side, each turned up or down by a drag or a fling and
 * settling on a whole position on the middle line, which the listener then hears.
 */
public class Picker extends View {

	/**
	 * Heard when a row settles on a position, after a drag, a fling or setPosition, and for each
	 * row when the listener is set.
	 */
	public interface OnPositionChangedListener {
		public void onPositionChanged(int row, int position);
	}

	private static class Row {
		String[] labels;
		int width;
		int position;
		int scrollY;
		PickerScroller scroller;
	}

	private final ArrayList<Row> mRows = new ArrayList<Row>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mItemHeight;
	private OnPositionChangedListener mPositionListener = null;
	private VelocityTracker mVelocityTracker;
	private Row mTouchedRow;
	private float mLastY;

	public Picker(Context context) {
		this(context, null);
	}

	public Picker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float scale = Util.getDisplayScale(context);
		mItemHeight = (int) (40 * scale);
		mPaint.setTextSize(24 * scale);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Adds a row of labels, the first at the top; width is its share of the drum's width.
	 */
	public void addRow(String[] labels, int width) {
		Row row = new Row();
		row.labels = labels;
		row.width = width;
		row.scroller = new PickerScroller(getContext());
		mRows.add(row);
		invalidate();
	}

	/**
	 * Turns a row to a position; a row or position that does not exist is ignored.
	 */
	public void setPosition(final int row, int position) {
		if (row < 0 || row >= mRows.size() || position < 0 || position >= mRows.get(row).labels.length)
			return;
		Row r = mRows.get(row);
		r.scroller.forceFinished(true);
		r.scrollY = position * mItemHeight;
		settle(r);
	}

	/**
	 * The listener hears each row's position at once, so a drum that sets its starting positions
	 * first reads them before any later report.
	 */
	public void setOnPostionChangedListener(OnPositionChangedListener listener) {
		mPositionListener = listener;
		for (int i = 0; i < mRows.size(); i++)
			listener.onPositionChanged(i, mRows.get(i).position);
	}

	/**
	 * Fixes the row on the position its offset shows and reports it once the caller returns.
	 */
	private void settle(final Row r) {
		r.position = Math.round(r.scrollY / (float) mItemHeight);
		r.scrollY = r.position * mItemHeight;
		invalidate();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mPositionListener != null)
					mPositionListener.onPositionChanged(mRows.indexOf(r), r.position);
			}
		});
	}

	/**
	 * As wide as its rows' widths in dp, unless the parent sets the width; as high as asked.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (Row r : mRows) width += r.width;
		setMeasuredDimension(resolveSizeAndState((int) (width * Util.getDisplayScale(getContext())), widthMeasureSpec, 0),
				MeasureSpec.getSize(heightMeasureSpec));
	}

	private int maxScroll(Row r) {
		return (r.labels.length - 1) * mItemHeight;
	}

	private Row rowAt(float x) {
		int total = 0;
		for (Row r : mRows) total += r.width;
		float left = 0;
		for (Row r : mRows) {
			left += getWidth() * r.width / (float) total;
			if (x < left) return r;
		}
		return mRows.isEmpty() ? null : mRows.get(mRows.size() - 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchedRow = rowAt(event.getX());
			if (mTouchedRow == null) return false;
			mTouchedRow.scroller.forceFinished(true);
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(event);
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mTouchedRow == null) return false;
			mVelocityTracker.addMovement(event);
			mTouchedRow.scrollY = Math.max(0, Math.min(maxScroll(mTouchedRow),
					mTouchedRow.scrollY - (int) (event.getY() - mLastY)));
			mLastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mTouchedRow == null) return false;
			mVelocityTracker.addMovement(event);
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			fling(mTouchedRow, -velocity);
			mTouchedRow = null;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Runs the row's scroller from its offset with the given speed, ending on a whole position.
	 */
	private void fling(final Row r, int velocity) {
		PickerScroller s = r.scroller;
		s.fling(0, r.scrollY, 0, velocity, 0, 0, 0, maxScroll(r));
		int end = Math.round(s.getFinalY() / (float) mItemHeight) * mItemHeight;
		s.setFinalY(Math.max(0, Math.min(maxScroll(r), end)));
		if (s.getFinalY() == r.scrollY) {
			s.forceFinished(true);
			settle(r);
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (r.scroller.computeScrollOffset()) {
					r.scrollY = r.scroller.getCurrY();
					invalidate();
					mHandler.postDelayed(this, 16);
				} else {
					r.scrollY = r.scroller.getFinalY();
					settle(r);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		canvas.drawColor(Color.WHITE);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawRect(0, middle - mItemHeight / 2f, getWidth(), middle + mItemHeight / 2f, mPaint);
		mPaint.setColor(Color.BLACK);
		int total = 0;
		for (Row r : mRows) total += r.width;
		float left = 0;
		for (Row r : mRows) {
			float w = getWidth() * r.width / (float) total;
			for (int i = 0; i < r.labels.length; i++) {
				float y = middle + i * mItemHeight - r.scrollY;
				if (y < -mItemHeight || y > getHeight() + mItemHeight) continue;
				canvas.drawText(r.labels[i], left + w / 2, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
			}
			left += w;
		}
	}
}
