/*
 * Tests of the drum pickers. drum() builds a CiclePicker laid out at 300 by 150 and records every
 * value its listener reports in heard. drag() sends a vertical swipe whose distance and duration
 * decide between a slow drag and a fast fling, then idles the looper long enough for any settling
 * to end. The assertions check the value each drum reports and whether listener calls run after a
 * call.
 */
package com.picker.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	/**
	 * Listener results in call order. The last entry is the most recent value reported.
	 */
	private final List<Integer> heard = new ArrayList<Integer>();

	private CiclePicker drum() {
		CiclePicker drum = new CiclePicker(RuntimeEnvironment.getApplication());
		drum.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
		drum.layout(0, 0, 300, 150);
		// Idling after layout lets the drum finish work posted during setup before the listener is
		// attached.
		ShadowLooper.idleMainLooper();
		drum.setOnCicleChangedListener(new CiclePicker.OnCicleChangedListener() {
			@Override
			public void onCicleChanged(int point) {
				heard.add(point);
			}
		});
		return drum;
	}

	/** A drag of dy pixels taking the given time, then the finger lifts where it stopped. */
	private void drag(View drum, float dy, long millis) {
		long t = SystemClock.uptimeMillis();
		drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 10, 0));
		for (int i = 1; i <= 4; i++)
			drum.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 4, MotionEvent.ACTION_MOVE, 150, 10 + dy * i / 4, 0));
		drum.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 150, 10 + dy, 0));
		// Five seconds of looper time lets a fling and the snap to a label finish.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}

	@Test
	public void setPositionIsHeardAfterTheCallAndOutsideTheRowIsIgnored() {
		CiclePicker drum = drum();
		drum.setPointOver(30);
		// setPointOver does not call the listener during the call; it fires only after the looper
		// runs.
		assertTrue(heard.isEmpty());
		ShadowLooper.idleMainLooper();
		assertEquals(30, drum.getPointOver());
		drum.setPointOver(10);
		ShadowLooper.idleMainLooper();
		// 10 is outside the row, so the value stays 30 and the listener is not called a second
		// time.
		assertEquals(30, drum.getPointOver());
		assertEquals(1, heard.size());
	}

	@Test
	public void aNewDrumReadsTheValuesItShows() {
		PressurePicker drum = new PressurePicker(RuntimeEnvironment.getApplication());
		// The reported 120 and 80 hold straight after construction, with no layout or idling.
		assertEquals(120, drum.getPointOver());
		assertEquals(80, drum.getPointUnder());
	}

	@Test
	public void aDragSettlesOnTheNearestLabelAndAFlingGoesFurther() {
		CiclePicker drum = drum();
		drum.setPointOver(30);
		// One item is 40 dp, converted to pixels through the display density.
		float item = 40 * drum.getResources().getDisplayMetrics().density;
		// Down shows smaller positions, so larger values: 2.4 items settle on 2.
		drag(drum, 2.4f * item, 2000);
		assertEquals(32, drum.getPointOver());
		assertEquals(Integer.valueOf(32), heard.get(heard.size() - 1));
		drag(drum, -0.6f * item, 2000);
		// From 32, a drag up by 0.6 of an item lands at 31.4 positions, and the nearest label is
		// 31.
		assertEquals(31, drum.getPointOver());
		drag(drum, -3 * item, 40);
		assertTrue("a fling runs on past the finger: " + drum.getPointOver(), drum.getPointOver() < 28);
		// It stops at the row's end, the last label.
		drag(drum, -90 * item, 40);
		// A 90-item fling stops at 15 and goes no further.
		assertEquals(15, drum.getPointOver());
	}
}
