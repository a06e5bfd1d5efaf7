/*
 * Draws one line-graph series onto a canvas, inside the area given by the graph width, height,
 * border and horstart passed in from GraphView. Each value is scaled by its offset from minX and
 * minY divided by diffX and diffY. An optional first pass fills the area under the line with dense
 * vertical strokes. A second pass draws the points, the lines joining them and white markers for
 * values whose NachManth is 1.
 */
package com.melvevo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LineGraphView extends GraphView {

	private final Paint paintBackground = new Paint();

	private boolean drawBackground;

	public LineGraphView(Context context, String title) {
		super(context, title);
		// Opaque dark fill, used only by the background pass.
		paintBackground.setARGB(255, 20, 40, 60);
		paintBackground.setStrokeWidth(4);
	}

	@Override
	public void drawSeries(Canvas canvas, GraphViewData[] values, float graphwidth, float graphheight, float border, double minX, double minY, double diffX, double diffY, float horstart) {
		float startY ;
		float startX ;
		// draw background
		double lastEndY = 0;
		double lastEndX = 0;

		if (drawBackground) {
            startY = graphheight + border;
			// Draws vertical strokes from the bottom edge (startY) up to points interpolated
			// between consecutive values, which fills the area under the curve.
			for (int i = 0; i < values.length; i++) {
				double valY = values[i].valueY - minY;
				double ratY = valY / diffY;
				double y = graphheight * ratY;

				double valX = values[i].valueX - minX;
				double ratX = valX / diffX;
				double x = graphwidth * ratX;

				float endX = (float) x + (1 + horstart);
				float endY = (float) (border - y) + graphheight+2;

				if (i > 0) {
					// Line to last point
					int numSpace = ((int) ((endX - lastEndX) / 3)) + 1;

					for (int xi = 0; xi < numSpace; xi++) {
						float spaceX = (float) ((((endX - lastEndX) * xi / (numSpace - 1)) + lastEndX));
						float spaceY = (float) ((((endY - lastEndY) * xi / (numSpace - 1)) + lastEndY));
						startX = spaceX;

						// Strokes within 1 px of the left edge are skipped.
						if (startX - horstart > 1) {
							canvas.drawLine(startX, startY, spaceX, spaceY, paintBackground);
						}

					}
				}
				lastEndY = endY;
				lastEndX = endX;
			}
		}

		double ratX ;
		double valX ;
		lastEndY = 0;
		lastEndX = 0;
		float lastX = 0;
		float lastY = 0;

		// draw data
		for (int i = 0; i < values.length; i++) {
			double valY = values[i].valueY - minY;
			double ratY = valY / diffY;
			double y = graphheight * ratY;

			valX  = values[i].valueX - minX;
			ratX = valX / diffX;
			double x = graphwidth * ratX;


			if (i > 0) {
				startX = (float) lastEndX + (1 + horstart);
				startY = (float) (border - lastEndY) + graphheight;
				float endX = (float) x + (1 + horstart);
				float endY = (float) (border - y) + graphheight;

				// Only points above the bottom edge, meaning values greater than minY, are drawn;
				// a value at minY is left out, and the line runs from the last drawn point to the
				// next one.
				if (endY < border + graphheight) {
					canvas.drawCircle(endX, endY, 5, paint);

					// lastX and lastY start at 0, so the first drawn point gets a circle but no
					// line.
					if(lastX > 0 && lastY > 0){
						canvas.drawLine(lastX, lastY, endX, endY, paint);
					}

					lastX = endX;
					lastY = endY;

				}

				// draw period of menstruation
				if (values[i].NachManth == 1) {
					// A local white Paint, which shadows the inherited paint, marks the full graph
					// height at this x.
					Paint paint = new Paint();
					paint.setColor(Color.WHITE);
					canvas.drawLine(endX, border - 0, endX, border + graphheight, paint);
				}



			}
			// The raw scaled offsets are kept, and the next value rebuilds the pixel position from
			// them.
			lastEndY = y;
			lastEndX = x;
		}





	}


    public boolean getDrawBackground() {
		return drawBackground;
	}

	/**
	 * @param drawBackground true to fill the area under the graph line
	 */
	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
	}
}
