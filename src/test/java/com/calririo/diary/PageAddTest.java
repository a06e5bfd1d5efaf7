/*
 * Robolectric tests for the day-entry activity page_add, opened for one day through the "dateLong"
 * extra. Each test taps rows to open dialogs, drags picker drums, presses Save, then reads every
 * stored row back through ManController into a map keyed by date. The assertions show that 1 marks
 * a start, 3 a day inside a run and 2 an end in getNachKonPer, and they check how adding or
 * removing a mark rewrites neighbouring rows and the Last_Start_Of_Per and Last_End_Of_Per
 * preferences. Dialogs are reached as ShadowDialog's latest dialog, so each one must be used
 * before the next tap opens another.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calririo.diary.light.R;
import com.database.DatabaseDiary.WoDiery;
import com.database.ManController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PageAddTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private page_add open(Intent intent) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tests look them up.
		return Robolectric.buildActivity(page_add.class, intent).setup().get();
	}

	private page_add openDay(long day) {
		// Tests pass Days.day values, stamped at 01:01:01.001 local time, which is the same key
		// rows() later uses to find the stored row.
		return open(new Intent(app, page_add.class).putExtra("dateLong", day));
	}

	/** Drags one row of a drum by whole items (down is positive) slowly, and lets it settle. */
	static void drag(View drum, int row, int rows, float items) {
		// x is the centre of column row out of rows equal columns: row 1 of 2 on a 200 px drum
		// gives x = 150.
		float x = drum.getWidth() * (row + 0.5f) / rows;
		// Each item counts as 40 dp, so 65 items at density 1 is a 2600 px drag downward.
		float dy = items * 40 * drum.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		drum.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		// The events are a second apart, which keeps the drag speed low.
		drum.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 10 + dy, 0));
		drum.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 10 + dy, 0));
		// Runs the main-looper work the gesture posted, so the drum has settled before the next
		// drag or read.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Clicks the row and runs pending work, then returns the newest dialog; when the click opens
	 * none, the result is whatever dialog was shown last, so callers ignore it for rows that only
	 * toggle a mark.
	 */
	private Dialog tap(page_add page, int row) {
		page.findViewById(row).performClick();
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth-first search in child order for the first Button whose text matches exactly; returns
	 * null when there is none.
	 */
	static Button button(View root, String text) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(text)) return (Button) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = button(((ViewGroup) root).getChildAt(i), text);
				if (b != null) return b;
			}
		return null;
	}

	private void save(page_add page) {
		button(page.getWindow().getDecorView(), "Save").performClick();
		// Advances the main looper by 600 ms, so work that Save schedules within that time has run
		// before rows are read.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
	}

	private Map<Long, WoDiery> rows() {
		Map<Long, WoDiery> m = new HashMap<Long, WoDiery>();
		// A null result leaves the map empty; with two rows on the same date, the later one in the
		// list replaces the earlier one.
		if (ManController.readALLWoDiery(app) != null)
			for (WoDiery w : ManController.readALLWoDiery(app)) m.put(w.getDate(), w);
		return m;
	}

	private String text(page_add page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsTodayFromTheMainScreen() throws Exception {
		WomanDiary main = Robolectric.buildActivity(WomanDiary.class).setup().get();
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		// The main screen's button1 starts the entry page; its intent is replayed by open, so the
		// page gets exactly the extras the main screen set.
		main.findViewById(R.id.button1).performClick();
		page_add page = open(shadowOf(main).getNextStartedActivity());
		long today = Days.day(0);

		// Marks today as a start, which later shows up as 1 in the row and as Last_Start_Of_Per.
		tap(page, R.id.button1);
		Dialog d = tap(page, R.id.button8);
		View weight = d.findViewById(R.id.weightpicker);
		// Column 0 moved by 65 items and column 1 by 5 gives a stored weight of 655, read back as
		// 65.5.
		drag(weight, 0, 2, 65);
		drag(weight, 1, 2, 5);
		d.findViewById(R.id.button1).performClick();
		d = tap(page, R.id.button7);
		View temp = d.findViewById(R.id.temppicker);
		// In the same way, 36 and 6 become a stored temperature of 366.
		drag(temp, 0, 2, 36);
		drag(temp, 1, 2, 6);
		d.findViewById(R.id.button1).performClick();
		d = tap(page, R.id.button3);
		// Symptom buttons 1 and 3 set the first and third of the ten characters: "1010000000".
		d.findViewById(R.id.symptomButton1).performClick();
		d.findViewById(R.id.symptomButton3).performClick();
		d.findViewById(R.id.button1).performClick();
		d = tap(page, R.id.button4);
		d.findViewById(R.id.moodButton2).performClick();
		d.findViewById(R.id.button1).performClick();
		// This tap alone is what makes getTablet return "1".
		tap(page, R.id.button5);
		d = tap(page, R.id.button14);
		((EditText) d.findViewById(R.id.editText1)).setText("slept well");
		d.findViewById(R.id.button1).performClick();
		save(page);

		Map<Long, WoDiery> rows = rows();
		WoDiery day = rows.get(today);
		assertEquals(1, day.getNachKonPer());
		assertEquals(655, day.getWeight());
		assertEquals(366, day.getTemp());
		assertEquals("1010000000", day.getSymptoms());
		assertEquals("0100000000", day.getMood());
		assertEquals("1", day.getTablet());
		assertEquals("slept well", day.getNote());
		// The start spreads a run over the next days: days 1 and 2 get 3, day 3 gets the end 2,
		// and that end becomes Last_End_Of_Per.
		assertEquals(3, rows.get(Days.day(1)).getNachKonPer());
		assertEquals(3, rows.get(Days.day(2)).getNachKonPer());
		assertEquals(2, rows.get(Days.day(3)).getNachKonPer());
		assertEquals(today, Days.prefs(app).getLong("Last_Start_Of_Per", 0));
		assertEquals(Days.day(3), Days.prefs(app).getLong("Last_End_Of_Per", 0));
		// Save brings the running main screen back, with the pages above it cleared.
		Intent main2 = shadowOf(page).getNextStartedActivity();
		assertEquals(WomanDiary.class.getName(), main2.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(main2.getComponent(), 0).launchMode);

		page = openDay(today);
		// No unit preference is set in this test, so the page shows weight in pounds and
		// temperature in °F.
		assertEquals("65.5 " + app.getString(R.string.pound_short), text(page, R.id.twweight));
		assertEquals("36.6°F", text(page, R.id.twtemp));
		assertEquals("slept well", text(page, R.id.note));
		assertTrue(((android.widget.ImageView) page.findViewById(R.id.nachper)).getBackground() != null);
		// The clear button empties a drum's value; Back leaves without saving.
		tap(page, R.id.button8).findViewById(R.id.button3).performClick();
		assertEquals("", text(page, R.id.twweight));
		// Back finishes the page; the weight cleared just before stays 655 in storage, because
		// nothing was saved.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		assertEquals(655, rows().get(today).getWeight());
	}

	@Test
	public void anEndIsTakenOnlyAfterAStartInTheTwentyDaysBefore() {
		// Forty days back with no rows at all, an end is refused with the cicle_not_started
		// message and no konper mark.
		page_add page = openDay(Days.day(-40));
		Dialog d = tap(page, R.id.button2);
		assertEquals(app.getString(R.string.cicle_not_started), ((TextView) d.findViewById(R.id.info_text)).getText().toString());
		assertTrue(page.findViewById(R.id.konper).getBackground() == null);
		// With the start as the newest row, the end is taken.
		ManController.addItemNachKonper(app, Days.day(-42), 1);
		page = openDay(Days.day(-40));
		tap(page, R.id.button2);
		assertTrue(page.findViewById(R.id.konper).getBackground() != null);
	}

	@Test
	public void endFillsTheRunBackToTheStartAndClearsMarksAfterIt() {
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		ManController.addItemNachKonper(app, Days.day(-10), 1);
		ManController.addItemNachKonper(app, Days.day(-9), 2);
		ManController.addItemNachKonper(app, Days.day(-5), 3);
		ManController.addItemNachKonper(app, Days.day(-4), 2);
		page_add page = openDay(Days.day(-7));
		tap(page, R.id.button2);
		save(page);
		Map<Long, WoDiery> rows = rows();
		// The new end on -7 turns the old end on -9 and the gap day -8 into run days (3), keeps
		// the start, and clears the later marks on -5 and -4 to 0.
		assertEquals(2, rows.get(Days.day(-7)).getNachKonPer());
		assertEquals(3, rows.get(Days.day(-8)).getNachKonPer());
		assertEquals(3, rows.get(Days.day(-9)).getNachKonPer());
		assertEquals(1, rows.get(Days.day(-10)).getNachKonPer());
		assertEquals(0, rows.get(Days.day(-5)).getNachKonPer());
		assertEquals(0, rows.get(Days.day(-4)).getNachKonPer());
		assertEquals(Days.day(-7), Days.prefs(app).getLong("Last_End_Of_Per", 0));

		// Removing that end makes the day before the run's end.
		page = openDay(Days.day(-7));
		tap(page, R.id.button2);
		save(page);
		assertEquals(0, rows().get(Days.day(-7)).getNachKonPer());
		assertEquals(2, rows().get(Days.day(-8)).getNachKonPer());
	}

	@Test
	public void removingAStartClearsItsRunUpToTheNextMark() {
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		ManController.addItemNachKonper(app, Days.day(-10), 1);
		ManController.addItemNachKonper(app, Days.day(-9), 3);
		ManController.addItemNachKonper(app, Days.day(-8), 2);
		ManController.addItemNachKonper(app, Days.day(-6), 1);
		page_add page = openDay(Days.day(-10));
		tap(page, R.id.button1);
		save(page);
		Map<Long, WoDiery> rows = rows();
		// Every day from -10 up to the next mark is cleared, and Last_Start_Of_Per moves to the
		// remaining start on -6.
		assertEquals(0, rows.get(Days.day(-10)).getNachKonPer());
		assertEquals(0, rows.get(Days.day(-9)).getNachKonPer());
		assertEquals(0, rows.get(Days.day(-8)).getNachKonPer());
		assertEquals(1, rows.get(Days.day(-6)).getNachKonPer());
		assertEquals(Days.day(-6), Days.prefs(app).getLong("Last_Start_Of_Per", 0));
	}

	@Test
	public void aStartMarksItsRunOnCalendarDaysAcrossAClockChange() {
		Days.prefs(app).edit().putBoolean("swonoff", false).commit();
		Days.clocksWentBack(10, () -> {
			page_add page = openDay(Days.day(-11));
			tap(page, R.id.button1);
			save(page);
			Map<Long, WoDiery> rows = rows();
			assertEquals(3, rows.get(Days.day(-10)).getNachKonPer());
			assertEquals(3, rows.get(Days.day(-9)).getNachKonPer());
			assertEquals(2, rows.get(Days.day(-8)).getNachKonPer());
		});
	}
}
