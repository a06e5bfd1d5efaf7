package com.melvevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melvevo.compatible.ScaleGestureDetector;

import java.util.ArrayList;

/**
 * A graph of series inside a border, with value labels on the side and the points' labels along
 * the bottom; a subclass draws the series. It shows the window of x set by setViewPort, which a
 * pinch zooms and a drag moves when it is scalable.
 */
public abstract class GraphView extends View {

	/**
	 * One point: x, y, the label shown under it, and NachManth 1 on the first day of a month.
	 */
	public static class GraphViewData {
		public final double valueX;
		public final double valueY;
		public final String label;
		public final int NachManth;

		public GraphViewData(double valueX, double valueY, String label, int NachManth) {
			this.valueX = valueX;
			this.valueY = valueY;
			this.label = label;
			this.NachManth = NachManth;
		}
	}

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String title;
	private final ArrayList<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	double viewportStart;
	double viewportSize;
	private ScaleGestureDetector scaleDetector;
	private float lastTouchX;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
		paint.setColor(Color.rgb(0, 119, 204));
		paint.setStrokeWidth(3);
	}

	public abstract void drawSeries(Canvas canvas, GraphViewData[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart);

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	/**
	 * Shows x from start to start + size.
	 */
	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = size;
		invalidate();
	}

	public void setScalable(boolean scalable) {
		if (!scalable) {
			scaleDetector = null;
			return;
		}
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				double center = viewportStart + viewportSize / 2;
				viewportSize = viewportSize / detector.getScaleFactor();
				viewportStart = center - viewportSize / 2;
				keepInData();
				invalidate();
				return true;
			}
		});
	}

	/**
	 * Keeps the window inside the points' x range, at least two days wide.
	 */
	private void keepInData() {
		double minX = minX(), range = maxX() - minX;
		viewportSize = Math.max(Math.min(viewportSize, range), Math.min(2, range));
		viewportStart = Math.max(minX, Math.min(viewportStart, minX + range - viewportSize));
	}

	private double minX() {
		double min = Double.MAX_VALUE;
		for (GraphViewSeries s : series)
			for (GraphViewData d : s.values) min = Math.min(min, d.valueX);
		return min == Double.MAX_VALUE ? 0 : min;
	}

	private double maxX() {
		double max = -Double.MAX_VALUE;
		for (GraphViewSeries s : series)
			for (GraphViewData d : s.values) max = Math.max(max, d.valueX);
		return max == -Double.MAX_VALUE ? 0 : max;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector == null) return super.onTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getWidth() > 0) {
				viewportStart -= (event.getX() - lastTouchX) / getWidth() * viewportSize;
				keepInData();
				invalidate();
			}
			lastTouchX = event.getX();
		}
		return true;
	}

	/**
	 * The points of a series that lie in the window.
	 */
	private GraphViewData[] visible(GraphViewSeries s) {
		ArrayList<GraphViewData> list = new ArrayList<GraphViewData>();
		for (GraphViewData d : s.values)
			if (d.valueX >= viewportStart && d.valueX <= viewportStart + viewportSize) list.add(d);
		return list.toArray(new GraphViewData[0]);
	}

	/**
	 * The points of a series up to the window's end, after a blank one a day before the first:
	 * drawSeries takes its first point only as the previous one, and the points left of the
	 * window lead the line into it.
	 */
	private GraphViewData[] toWindowEnd(GraphViewSeries s) {
		ArrayList<GraphViewData> list = new ArrayList<GraphViewData>();
		for (GraphViewData d : s.values)
			if (d.valueX <= viewportStart + viewportSize) list.add(d);
		if (!list.isEmpty()) list.add(0, new GraphViewData(list.get(0).valueX - 1, 0, "", 0));
		return list.toArray(new GraphViewData[0]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float border = 20 * density;
		float horstart = 40 * density;
		float graphheight = getHeight() - 2 * border;
		float graphwidth = getWidth() - horstart - border;
		// Days without a value hold 0; the range is that of the values above 0, with a margin.
		double minY = Double.MAX_VALUE, maxY = 0;
		for (GraphViewSeries s : series)
			for (GraphViewData d : visible(s))
				if (d.valueY > 0) {
					minY = Math.min(minY, d.valueY);
					maxY = Math.max(maxY, d.valueY);
				}
		if (maxY == 0) minY = 0;
		double margin = Math.max(1, (maxY - minY) / 10);
		minY = Math.max(0, minY - margin);
		maxY += margin;
		double diffY = maxY - minY;
		double diffX = viewportSize > 0 ? viewportSize : 1;

		Paint labels = new Paint(Paint.ANTI_ALIAS_FLAG);
		labels.setColor(Color.WHITE);
		labels.setTextSize(11 * density);
		canvas.drawText(title, horstart, border * 0.7f, labels);
		labels.setColor(Color.DKGRAY);
		canvas.drawRect(horstart, border, horstart + graphwidth, border + graphheight, labels);
		labels.setColor(Color.WHITE);
		labels.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= 4; i++) {
			float y = border + graphheight - graphheight * i / 4f;
			canvas.drawText(String.format("%.1f", minY + diffY * i / 4), horstart - 4, y, labels);
		}
		labels.setTextAlign(Paint.Align.CENTER);
		for (GraphViewSeries s : series) {
			GraphViewData[] values = visible(s);
			int step = Math.max(1, values.length / 4);
			for (int i = 0; i < values.length; i += step) {
				float x = (float) (horstart + graphwidth * (values[i].valueX - viewportStart) / diffX);
				canvas.drawText(values[i].label, x, getHeight() - border / 4, labels);
			}
			// drawSeries takes an x or y of 0 or less for "nothing drawn yet", so the canvas moves
			// by as much as the points lie left of the window and above its range, clipped to the
			// graph.
			values = toWindowEnd(s);
			double top = maxY;
			for (GraphViewData d : values) top = Math.max(top, d.valueY);
			float shiftX = values.length == 0 ? 0 : (float) (graphwidth * (viewportStart - values[0].valueX) / diffX);
			float shiftY = (float) (graphheight * (top - maxY) / diffY);
			canvas.save();
			canvas.clipRect(horstart, border, horstart + graphwidth, border + graphheight);
			canvas.translate(-shiftX, -shiftY);
			drawSeries(canvas, values, graphwidth, graphheight, border + shiftY, viewportStart, minY, diffX, diffY, horstart + shiftX);
			canvas.restore();
		}
	}
}
