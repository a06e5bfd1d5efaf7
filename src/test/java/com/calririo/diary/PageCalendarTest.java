/*
 * Robolectric tests for the month calendar page_calendar, run with native graphics so that cell
 * bitmaps hold real pixels. The tests move between months with previous, next and the month-year
 * slider dialog, and compare the title with a "MMMM yyyy" format of the expected month. Grid cells
 * are built through the CalendarAdapter the same way the grid builds them, and the drawable
 * resource behind each background shows the colour a day was given. Rows and the last-start
 * preference are written before the page is opened.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.DateSlider.MonthYearDateSlider;
import com.calririo.diary.light.R;
import com.database.ManController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageCalendarTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private page_calendar open() {
		return Robolectric.buildActivity(page_calendar.class).setup().get();
	}

	private String title(page_calendar page) {
		return ((TextView) page.findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Formats the month monthsFromNow away from the current one in the default locale; -12 gives
	 * the current month name a year earlier.
	 */
	private static String monthTitle(int monthsFromNow) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, monthsFromNow);
		return new SimpleDateFormat("MMMM yyyy").format(c.getTime());
	}

	/** The cell of a day of the shown month, built as the grid builds it. */
	private View cell(page_calendar page, int day) {
		GridView grid = page.findViewById(R.id.gridview);
		CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
		// The cell is found by the day's text label in adapter.days, and getView gets no recycled
		// view, so every call builds a fresh cell.
		return adapter.getView(Arrays.asList(adapter.days).indexOf("" + day), null, grid);
	}

	private int colour(View cell) {
		// Reads the resource id that the shadow recorded when the background was created, so it
		// can be compared with R.drawable ids.
		return shadowOf(cell.findViewById(R.id.linear_layout_bg).getBackground()).getCreatedFromResId();
	}

	/** Drags a picker row sideways by whole labels (right is positive). */
	private void drag(View row, float labels, float labelWidthDp) {
		// dx is labels × label width in dp × density: -2 labels of 120 dp at density 1 is a drag
		// of 240 px to the left, starting at x = 100.
		float dx = labels * labelWidthDp * row.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
	}

	@Test
	public void monthGridPickerAndDayEntry() {
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		page_calendar page = open();
		assertEquals(monthTitle(0), title(page));
		// One step forward, then thirteen steps back, leaves the page twelve months before the
		// current one.
		page.findViewById(R.id.next).performClick();
		assertEquals(monthTitle(1), title(page));
		for (int i = 0; i < 13; i++) page.findViewById(R.id.previous).performClick();
		assertEquals(monthTitle(-12), title(page));

		page.findViewById(R.id.title).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof MonthYearDateSlider);
		ViewGroup rows = picker.findViewById(R.id.dateSliderContainer);
		// The month row is dragged two labels left and the year row one label right; after OK the
		// title is ten months before the current one.
		drag(rows.getChildAt(0), -2, 120);
		drag(rows.getChildAt(1), 1, 80);
		picker.findViewById(R.id.dateSliderOkButton).performClick();
		assertFalse(picker.isShowing());
		assertEquals(monthTitle(2 - 12), title(page));
		page.findViewById(R.id.title).performClick();
		picker = ShadowDialog.getLatestDialog();
		// A drag followed by Cancel leaves the title as it was.
		drag(((ViewGroup) picker.findViewById(R.id.dateSliderContainer)).getChildAt(1), -1, 80);
		picker.findViewById(R.id.dateSliderCancelButton).performClick();
		assertFalse(picker.isShowing());
		assertEquals(monthTitle(2 - 12), title(page));

		GridView grid = page.findViewById(R.id.gridview);
		CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
		// Blank labels fill the columns before the 1st; clicking one starts nothing. A month that
		// begins in column 0 has no blank, so that check is skipped.
		int blank = Arrays.asList(adapter.days).indexOf("");
		if (blank >= 0) {
			grid.performItemClick(adapter.getView(blank, null, grid), blank, 0);
			assertNull(shadowOf(page).getNextStartedActivity());
		}
		int ten = Arrays.asList(adapter.days).indexOf("10");
		grid.performItemClick(adapter.getView(ten, null, grid), ten, 0);
		Intent entry = shadowOf(page).getNextStartedActivity();
		assertEquals(page_add.class.getName(), entry.getComponent().getClassName());
		// The started page_add gets the 10th at 01:01:01.001, the same time of day that Days.day
		// uses for row keys.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(entry.getLongExtra("dateLong", 0));
		assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
		assertEquals("1:1:1.1", c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "." + c.get(Calendar.MILLISECOND));

		shadowOf(page).clickMenuItem(R.id.help);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		// Running the looper lays out the help dialog, so line counts and the button height have
		// real values.
		ShadowLooper.idleMainLooper();
		// Each colour's word stands on one line, above an OK button that can be tapped.
		ViewGroup column = (ViewGroup) help.findViewById(R.id.button1).getParent();
		for (int i = 1; i <= 4; i++)
			assertEquals(1, ((TextView) ((ViewGroup) column.getChildAt(i)).getChildAt(1)).getLineCount());
		assertTrue(help.findViewById(R.id.button1).getHeight() > 0);
		help.findViewById(R.id.button1).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void cellsAreColouredByTheRowsAndThePredictedCycle() {
		// Shown month: a start on the 1st of last month, so with cycle 28 the fertile window,
		// ovulation and next period fall in it.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.DAY_OF_MONTH, 1);
		start.add(Calendar.MONTH, -1);
		start.set(Calendar.HOUR_OF_DAY, 1);
		start.set(Calendar.MINUTE, 1);
		start.set(Calendar.SECOND, 1);
		start.set(Calendar.MILLISECOND, 1);
		long s = start.getTimeInMillis();
		long day = 86400000L;
		Days.prefs(app).edit().putLong("Last_Start_Of_Per", s + 20 * day).commit();
		ManController.addItemNachKonper(app, s + 20 * day, 1);
		ManController.addItem(app, s + 21 * day, "", 3, "0", "0", "0", 0, 0, 655, 0, 0, 0, "0", 0, false);
		page_calendar page = open();
		page.findViewById(R.id.previous).performClick();
		// The 21st (start) and the 22nd (run day with a weight) are coloured as period days; the
		// 23rd has no mark and gets the plain item colour.
		assertEquals(R.drawable.bg_cicle, colour(cell(page, 21)));
		assertEquals(R.drawable.bg_cicle, colour(cell(page, 22)));
		assertEquals(R.drawable.bg_item, colour(cell(page, 23)));
		page.findViewById(R.id.next).performClick();
		Calendar ovul = Calendar.getInstance();
		// Ovulation is the start plus 14 days; the fertile colour covers o-3 through o+2, and o+3
		// is plain.
		ovul.setTimeInMillis(s + 20 * day + 14 * day);
		int o = ovul.get(Calendar.DAY_OF_MONTH);
		assertEquals(R.drawable.bg_ovul, colour(cell(page, o)));
		assertEquals(R.drawable.bg_fertil, colour(cell(page, o - 3)));
		assertEquals(R.drawable.bg_fertil, colour(cell(page, o + 2)));
		assertEquals(R.drawable.bg_item, colour(cell(page, o + 3)));
		// s + 48 days is the start plus 28 days, the predicted next period, checked only when it
		// falls in the current month.
		ovul.setTimeInMillis(s + 48 * day);
		int next = ovul.get(Calendar.DAY_OF_MONTH);
		if (ovul.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
			assertEquals(R.drawable.bg_cicle_next, colour(cell(page, next)));
		}

		// The day with a weight draws it in its cell; a day without a row draws nothing.
		page.findViewById(R.id.previous).performClick();
		assertTrue(drawn(cell(page, 22)));
		assertFalse(drawn(cell(page, 25)));
	}

	@Test
	public void predictedDaysKeepTheirColoursAcrossAClockChange() {
		// A start on the 1st of this month; the clocks go back on the 8th, before ovulation on the 15th.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		// The clocks go back on the 8th of this month, and summer time runs from about 150 days
		// before, so the 8th is 25 hours long and lies between the start and ovulation.
		Days.clocksWentBack(today - 8, () -> {
			Days.prefs(app).edit().putLong("Last_Start_Of_Per", Days.day(1 - today)).commit();
			page_calendar page = open();
			assertEquals(R.drawable.bg_ovul, colour(cell(page, 15)));
			assertEquals(R.drawable.bg_fertil, colour(cell(page, 12)));
		});
	}

	private boolean drawn(View cell) {
		// Scans every pixel of the cell's bitmap and stops at the first one whose ARGB value is
		// not 0.
		Bitmap b = ((BitmapDrawable) cell.findViewById(R.id.linear_layout1).getBackground()).getBitmap();
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) != 0) return true;
		return false;
	}

	@Test
	public void daysStandInTheirWeekdayColumnsForEitherFirstDay() {
		// Both first-day settings are tried, and twelve months are walked with next on each page.
		for (int firstDay = 0; firstDay <= 1; firstDay++) {
			Days.prefs(app).edit().putInt("first_day_week", firstDay).commit();
			page_calendar page = open();
			for (int m = 0; m < 12; m++) {
				String[] days = ((CalendarAdapter) ((GridView) page.findViewById(R.id.gridview)).getAdapter()).days;
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, m);
				// Sunday is 1 in Calendar: its column is 0 when weeks start on Sunday, 6 on Monday.
				int column = (c.get(Calendar.DAY_OF_WEEK) - 1 - firstDay + 7) % 7;
				assertEquals(c.getTime() + " first day " + firstDay, column, Arrays.asList(days).indexOf("1"));
				// The last label is the month's length, so no blanks follow the last day.
				assertEquals("" + c.getActualMaximum(Calendar.DAY_OF_MONTH), days[days.length - 1]);
				page.findViewById(R.id.next).performClick();
			}
		}
	}
}
