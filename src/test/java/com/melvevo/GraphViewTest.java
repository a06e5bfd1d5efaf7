package com.melvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphViewTest {

	private GraphView graph(int points) {
		GraphView.GraphViewData[] data = new GraphView.GraphViewData[points];
		for (int i = 0; i < points; i++) data[i] = new GraphView.GraphViewData(i, 60 + i % 5, "d" + i, 0);
		GraphView g = new LineGraphView(RuntimeEnvironment.getApplication(), "");
		g.addSeries(new GraphViewSeries(data));
		g.setScalable(true);
		g.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		g.layout(0, 0, 600, 400);
		return g;
	}

	@Test
	public void pinchZoomsAboutTheMiddleAndStaysInsideTheData() {
		GraphView g = graph(100);
		g.setViewPort(40, 40);
		Pinch.pinch(g, 200, 400);
		assertTrue("zoomed in: " + g.viewportSize, g.viewportSize < 30);
		assertEquals(60, g.viewportStart + g.viewportSize / 2, 1);
		for (int i = 0; i < 6; i++) Pinch.pinch(g, 500, 200);
		assertEquals(0, g.viewportStart, 0);
		assertEquals(99, g.viewportSize, 0);
		for (int i = 0; i < 12; i++) Pinch.pinch(g, 200, 500);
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
		Pinch.drag(g, -6000);
		assertEquals(69, g.viewportStart, 0);
		assertEquals(30, g.viewportSize, 0);
	}
}
