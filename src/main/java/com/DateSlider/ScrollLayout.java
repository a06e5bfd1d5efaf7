/*
 * Each row keeps its own time and the pixels dragged. Every half cell crossed steps the time by
 * one labeler unit and reports it to the listener, which may set a clamped time back. onDraw
 * paints five labels around the time, shifted by the drag. The labeler class and its format come
 * from layout attributes, built by reflection.
 */
package com.DateSlider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calririo.diary.light.R;

/**
 * One row of a DateSlider: the chosen time's label in the middle with its neighbours beside it.
 * Dragging it sideways steps the time by its labeler's unit, a unit for each label passed.
 */
public class ScrollLayout extends View {

	public interface OnScrollListener {
		public void onScroll(long time);
	}

	/**
	 * Built from labelerClass, which must name a class with a public constructor taking the format
	 * String.
	 */
	private final Labeler labeler;
	private final int childWidth;
	private final int childHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnScrollListener listener;
	private long time;
	/**
	 * Pixels dragged but not yet turned into steps; after each move it lies within half a cell,
	 * and it returns to 0 on release.
	 */
	private float offset;
	private float lastX;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollLayout);
		String className = a.getString(R.styleable.ScrollLayout_labelerClass);
		String format = a.getString(R.styleable.ScrollLayout_labelerFormat);
		childWidth = a.getDimensionPixelSize(R.styleable.ScrollLayout_childWidth, 150);
		childHeight = a.getDimensionPixelSize(R.styleable.ScrollLayout_childHeight, 50);
		a.recycle();
		try {
			// A missing or unusable class name, including null, ends in IllegalArgumentException
			// instead of a half-built view.
			labeler = (Labeler) Class.forName(className).getConstructor(String.class).newInstance(format);
		} catch (Exception e) {
			throw new IllegalArgumentException("labelerClass " + className, e);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		// Default height 50 gives text of 20 px.
		paint.setTextSize(childHeight / 2.5f);
	}

	public void setOnScrollListener(OnScrollListener l) {
		listener = l;
	}

	public void setTime(long time) {
		this.time = time;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// By default the row is three cells wide, 450 px, and its height is always childHeight
		// whatever the spec asks.
		setMeasuredDimension(getDefaultSize(childWidth * 3, widthMeasureSpec), childHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			// Returning true on down is what brings the later move and up events to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// With childWidth 150, a 200 px drag right gives offset 200, so one step back leaves
			// 50, below the 75 threshold.
			offset += event.getX() - lastX;
			lastX = event.getX();
			// A label dragged past half a cell takes the middle: right goes back, left forward.
			while (offset >= childWidth / 2f) {
				step(-1);
				offset -= childWidth;
			}
			while (offset <= -childWidth / 2f) {
				step(1);
				offset += childWidth;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release drops the leftover drag, so the middle label snaps back to centre.
			offset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void step(int units) {
		time = labeler.add(time, units);
		// The listener may call setTime with a clamped value, replacing the time just set here.
		if (listener != null) listener.onScroll(time);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getWidth() / 2f + offset;
		// ascent is negative, so this puts the text's vertical middle at the row's middle.
		float baseline = childHeight / 2f - (paint.ascent() + paint.descent()) / 2;
		// Two labels on each side keep the three visible cells filled while the drag shifts them
		// by up to half a cell.
		for (int i = -2; i <= 2; i++) {
			paint.setColor(i == 0 ? Color.WHITE : Color.LTGRAY);
			canvas.drawText(labeler.getLabel(labeler.add(time, i)), middle + i * childWidth, baseline, paint);
		}
	}
}
