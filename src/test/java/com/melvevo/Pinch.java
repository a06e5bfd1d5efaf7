/*
 * Builds synthetic finger MotionEvents and dispatches them straight to a view. All pointers lie on
 * the horizontal line y = 100 and are placed by a centre x and a span. pinch puts one finger down,
 * adds a second, moves both in ten even steps and lifts them in reverse order. drag moves one
 * finger by dx in a single move. windowSize reads a graph's viewportSize.
 */
package com.melvevo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Test gestures on a view: a two-finger pinch from one span to another, and a one-finger drag.
 */
public class Pinch {
	private static MotionEvent event(long down, long t, int action, float cx, float span, int pointers) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits half the span left of the centre and pointer 1 half the span right.
			// With one pointer and span 0, the finger is exactly at cx.
			coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = 100;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Every event of a gesture shares the down time. Only the event time and action vary.
		return MotionEvent.obtain(down, t, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	public static void pinch(View v, float fromSpan, float toSpan) {
		float cx = v.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// The first finger goes down where the left pointer of the pinch will be, so it does not
		// jump when the second finger joins.
		v.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, cx - fromSpan / 2, 0, 1));
		// The pointer index 1 is packed into the action bits with ACTION_POINTER_INDEX_SHIFT,
		// marking the second finger as the one going down.
		v.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, fromSpan, 2));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(event(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, cx, fromSpan + (toSpan - fromSpan) * i / 10, 2));
		v.dispatchTouchEvent(event(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, toSpan, 2));
		// The last finger lifts at the left pointer's final place, matching where pointer 0 was.
		v.dispatchTouchEvent(event(t, t + 310, MotionEvent.ACTION_UP, cx - toSpan / 2, 0, 1));
	}

	/** The width of the window of x a graph shows. */
	public static double windowSize(GraphView g) {
		return g.viewportSize;
	}

	public static void drag(View v, float dx) {
		long t = SystemClock.uptimeMillis();
		// The finger starts at x 100 and moves by dx in one step. At 50 ms per step the gesture
		// reads as a drag rather than a fling.
		v.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 100, 0, 1));
		v.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 0, 1));
		v.dispatchTouchEvent(event(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 0, 1));
	}
}
