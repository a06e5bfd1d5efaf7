/*
 * Tests of the line graph. Each case builds a LineGraphView from a series with x equal to the
 * index and lays it out at a fixed 600 by 400 pixels without a window. Drawing cases render into a
 * bitmap and check single pixel colours, so they depend on that exact size and need native
 * graphics mode. Gesture cases send events through Pinch and read viewportStart and viewportSize
 * directly, which the shared package allows.
 */
package com.melvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GraphViewTest {

	private GraphView graph(int points) {
		double[] ys = new double[points];
		// Values cycle 60, 61, 62, 63, 64, 60 and so on, giving every point a non-zero value.
		for (int i = 0; i < points; i++) ys[i] = 60 + i % 5;
		return graph(ys);
	}

	private GraphView graph(double[] ys) {
		return graph(ys, -1);
	}

	private GraphView graph(double[] ys, int firstOfMonth) {
		GraphView.GraphViewData[] data = new GraphView.GraphViewData[ys.length];
		// Only the index equal to firstOfMonth gets 1 in the last field; the default of -1 matches
		// no index.
		for (int i = 0; i < ys.length; i++) data[i] = new GraphView.GraphViewData(i, ys[i], "d" + i, i == firstOfMonth ? 1 : 0);
		GraphView g = new LineGraphView(RuntimeEnvironment.getApplication(), "");
		g.addSeries(new GraphViewSeries(data));
		g.setScalable(true);
		// measure and layout stand in for a window, so width and height are known before drawing.
		g.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		g.layout(0, 0, 600, 400);
		return g;
	}

	private static int pixel(GraphView g, int x, int y) {
		// Each call draws into a new bitmap, so a viewport change is seen by the next pixel read.
		Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		g.draw(new Canvas(b));
		return b.getPixel(x, y);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theWindowsFirstDayShowsAndAValueBeforeItLeadsTheLineIn() {
		double[] ys = new double[20];
		ys[5] = 61;
		ys[7] = 61;
		GraphView g = graph(ys);
		int blue = Color.rgb(0, 119, 204);
		// 54 px a day from x 41; 61 lies halfway up the range 60 to 62, at y 200.
		g.setViewPort(5, 10);
		assertEquals(blue, pixel(g, 41, 203));
		g.setViewPort(6, 10);
		assertEquals(blue, pixel(g, 60, 200));
		// Above the window's range of 60 to 70 too: 75 on day 5 leads in towards 61 on day 7.
		ys[5] = 75;
		ys[8] = 69;
		g = graph(ys);
		g.setViewPort(6, 10);
		assertEquals(blue, pixel(g, 60, 181));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aMonthsFirstDayIsMarkedAtItsOwnDay() {
		GraphView g = graph(new double[20], 7);
		g.setViewPort(5, 10);
		// The white line lightens day 7 at x 149 and leaves day 6 at x 95 grey.
		assertNotEquals(Color.DKGRAY, pixel(g, 149, 100));
		assertEquals(Color.DKGRAY, pixel(g, 95, 100));
	}

	@Test
	public void pinchZoomsAboutTheMiddleAndStaysInsideTheData() {
		GraphView g = graph(100);
		g.setViewPort(40, 40);
		Pinch.pinch(g, 200, 400);
		// Pinching the span from 200 to 400 doubles it, and the 40-day window shrinks below 30.
		// Its centre stays at 40 + 40 / 2 = 60, within one day.
		assertTrue("zoomed in: " + g.viewportSize, g.viewportSize < 30);
		assertEquals(60, g.viewportStart + g.viewportSize / 2, 1);
		// Six pinches inward widen the window until it is clamped to the whole data, 0 to 99.
		for (int i = 0; i < 6; i++) Pinch.pinch(g, 500, 200);
		assertEquals(0, g.viewportStart, 0);
		assertEquals(99, g.viewportSize, 0);
		for (int i = 0; i < 12; i++) Pinch.pinch(g, 200, 500);
		// Twelve zoom-ins stop at a window 2 wide.
		assertEquals(2, g.viewportSize, 0);
	}

	@Test
	public void dragMovesTheWindowUpToTheDataEnds() {
		GraphView g = graph(100);
		g.setViewPort(40, 30);
		Pinch.drag(g, 300);
		assertEquals(25, g.viewportStart, 0.5);
		Pinch.drag(g, 3000);
		assertEquals(0, g.viewportStart, 0);
		// A long leftward drag stops where the window ends at the last point: 99 - 30 = 69. The
		// size stays 30.
		Pinch.drag(g, -6000);
		assertEquals(69, g.viewportStart, 0);
		assertEquals(30, g.viewportSize, 0);
	}
}
