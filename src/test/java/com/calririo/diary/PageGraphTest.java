/*
 * Robolectric tests for page_graph, which shows one measurement at a time as a GraphView placed in
 * the graph container. Weights are stored through ManController.addItem before the activity is
 * built, and the static page_graph.data array is then read as the plotted points. next and
 * previous move through the measurements by title, and the options-menu dialog picks the visible
 * span, which the Pinch helper measures. One test rebuilds the activity to show that the chosen
 * measurement outlasts the instance.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calririo.diary.light.R;
import com.database.ManController;
import com.melvevo.GraphView;
import com.melvevo.LineGraphView;
import com.melvevo.Pinch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PageGraphTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String title(page_graph page) {
		return ((TextView) page.findViewById(R.id.title)).getText().toString();
	}

	private GraphView graph(page_graph page) {
		return (GraphView) ((ViewGroup) page.findViewById(R.id.graph)).getChildAt(0);
	}

	@Test
	public void weightGraphSwitchesSpansZoomsAndIsRemembered() {
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		int[] weights = {655, 650, 648};
		for (int i = 0; i < 3; i++)
			ManController.addItem(app, Days.day(-2 * i), "", 0, "0", "0", "0", 0, 0, weights[i], 0, 0, 0, "0", 0, false);
		ActivityController<page_graph> c = Robolectric.buildActivity(page_graph.class).setup();
		page_graph page = c.get();
		assertEquals(app.getString(R.string.weight), title(page));
		assertTrue(graph(page) instanceof LineGraphView);
		// The points run to the month's last day; today's weight stands before it.
		GraphView.GraphViewData[] data = page_graph.data;
		// The points end at LastDayOfLastManthLong, one per day, so today's index is the last
		// index minus the whole days between; if that day is 10 days after today, today is length
		// - 11.
		int today = data.length - 1 - (int) ((page.LastDayOfLastManthLong - Days.day(0)) / 86400000L);
		assertEquals(65.5, data[today].valueY, 0.01);
		assertEquals(65.0, data[today - 2].valueY, 0.01);
		// Yesterday has no row, so its point is 0.
		assertEquals(0, data[today - 1].valueY, 0);

		// From weight, next moves through hip, chest, temp and waist and wraps back to weight;
		// previous from weight gives waist.
		String[] order = {"hip", "chest", "temp", "waist", "weight"};
		for (String name : order) {
			page.findViewById(R.id.next).performClick();
			assertEquals(app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName())), title(page));
		}
		page.findViewById(R.id.previous).performClick();
		assertEquals(app.getString(R.string.waist), title(page));

		page.openOptionsMenu();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioGroup) d.findViewById(R.id.radioButtonGroup)).check(R.id.radio3);
		d.findViewById(R.id.button1).performClick();
		assertFalse(d.isShowing());
		assertEquals(92, Pinch.windowSize(graph(page)), 0);
		ShadowLooper.idleMainLooper();
		Pinch.pinch(graph(page), 200, 400);
		assertTrue(Pinch.windowSize(graph(page)) < 60);

		// The old activity is fully destroyed and a new one is built without saved state, yet it
		// still shows waist.
		c.pause().stop().destroy();
		page = Robolectric.buildActivity(page_graph.class).setup().get();
		assertEquals(app.getString(R.string.waist), title(page));
	}

	@Test
	public void everyWeightLandsOnItsDayFromTheFirstOfTheMonthAndAcrossClockChanges() {
		// The first weight on the 1st of its month, then one every 20 days over 400 days.
		Days.clocksWentBack(100, () -> {
			Calendar first = Calendar.getInstance();
			first.setTimeInMillis(Days.day(-400));
			first.set(Calendar.DAY_OF_MONTH, 1);
			ManController.addItem(app, first.getTimeInMillis(), "", 0, "0", "0", "0", 0, 0, 600, 0, 0, 0, "0", 0, false);
			int n = 1;
			// From -380 to 0 in steps of 20 makes 20 more rows, so n ends at 21, which is one more
			// than the rows added in the loop plus the row on the 1st. Summer time ended 100 days
			// ago, in the middle of the series.
			for (int d = -380; d <= 0; d += 20, n++)
				ManController.addItem(app, Days.day(d), "", 0, "0", "0", "0", 0, 0, 600 + n, 0, 0, 0, "0", 0, false);
			Robolectric.buildActivity(page_graph.class).setup();
			int shown = 0;
			for (GraphView.GraphViewData p : page_graph.data)
				if (p.valueY > 0) shown++;
			// Every weight must get its own positive point: none dropped, none merged with
			// another.
			assertEquals(n, shown);
		});
	}
}
