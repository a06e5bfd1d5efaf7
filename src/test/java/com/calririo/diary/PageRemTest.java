/*
 * Robolectric test of the reminder page. It picks a lead in days on one drum dialog and a time on
 * another, then flips each page switch on and off. After each step it checks the button label, the
 * stored preferences, the switch drawable, and the alarms recorded by the shadow alarm manager.
 * Both dialogs are confirmed through their button1. Each alarm is told apart by the "midnight"
 * extra in its saved intent.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.calririo.diary.light.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PageRemTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of the app's AlarmManager records every alarm set or cancelled, so the test can
	 * read trigger times, intervals and pending intents without real scheduling.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private String text(page_rem page, int id) {
		return ((Button) page.findViewById(id)).getText().toString();
	}

	private int background(page_rem page, int id) {
		// getCreatedFromResId returns the resource the background drawable was loaded from, so
		// switch states are compared as R.drawable ids rather than as Drawable objects.
		return shadowOf(page.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchesSetAndCancelTheirAlarmsWithTheChosenLeadAndTime() {
		page_rem page = Robolectric.buildActivity(page_rem.class).setup().get();
		assertEquals(R.drawable.swoff, background(page, R.id.buttonswonoffcicle));

		page.findViewById(R.id.buttoncicle).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		PageAddTest.drag(d.findViewById(R.id.dayspicker), 0, 1, 1);
		d.findViewById(R.id.button1).performClick();
		// The label is the lead wrapped in two string resources. The same lead, 3, is stored under
		// "daiscicle".
		assertEquals(app.getString(R.string.before) + " 3 " + app.getString(R.string.dayss1), text(page, R.id.buttoncicle));
		assertEquals(3, Days.prefs(app).getInt("daiscicle", 0));
		// Reopened and confirmed untouched, the drum keeps the lead it shows.
		page.findViewById(R.id.buttoncicle).performClick();
		// Runs the work posted on the main looper by the reopened dialog before its button is
		// clicked.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals(3, Days.prefs(app).getInt("daiscicle", 0));

		page.findViewById(R.id.buttonswonoffcicle).performClick();
		assertEquals(R.drawable.swon, background(page, R.id.buttonswonoffcicle));
		assertTrue(Days.prefs(app).getBoolean("swonoffcicle", false));
		// getNextScheduledAlarm takes the alarm off the shadow's list, while
		// peekNextScheduledAlarm below only reads it.
		ShadowAlarmManager.ScheduledAlarm midnight = alarms.getNextScheduledAlarm();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(midnight.getTriggerAtMs());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
		// The daily alarm fires at hour 0 of today and repeats every INTERVAL_DAY. Extra
		// "midnight" is 1 here and 2 for the time reminder.
		assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(AlarmManager.INTERVAL_DAY, midnight.getIntervalMs());
		assertEquals(1, shadowOf(midnight.operation).getSavedIntent().getIntExtra("midnight", 0));
		page.findViewById(R.id.buttonswonoffcicle).performClick();
		assertEquals(R.drawable.swoff, background(page, R.id.buttonswonoffcicle));
		// A null peek means switching off left no alarm scheduled.
		assertNull(alarms.peekNextScheduledAlarm());

		// The time drum: an hour before now, so the first reminder comes tomorrow.
		int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
		page.findViewById(R.id.buttonreminder).performClick();
		ShadowLooper.idleMainLooper();
		d = ShadowDialog.getLatestDialog();
		PageAddTest.drag(d.findViewById(R.id.mytimepicker), 0, 2, hour - 10);
		PageAddTest.drag(d.findViewById(R.id.mytimepicker), 1, 2, 30);
		d.findViewById(R.id.button1).performClick();
		// Single-digit hours are zero-padded, e.g. 9 shows as "09:30".
		String hh = (hour < 10 ? "0" : "") + hour;
		assertEquals(hh + ":30", text(page, R.id.buttonreminder));
		page.findViewById(R.id.buttonswonoffreminder).performClick();
		ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
		c.setTimeInMillis(reminder.getTriggerAtMs());
		assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		assertTrue(reminder.getTriggerAtMs() > System.currentTimeMillis());
		// The chosen hour is the one before now, so hour:30 is 30 to 90 minutes in the past and
		// the next one is tomorrow. For example, at 14:10 the reminder is 13:30 tomorrow, 23 h 20
		// min ahead, so it is always more than 20 hours away.
		assertTrue(reminder.getTriggerAtMs() - System.currentTimeMillis() > 20 * 3600000L);
		assertEquals(2, shadowOf(reminder.operation).getSavedIntent().getIntExtra("midnight", 0));
		page.findViewById(R.id.buttonswonoffreminder).performClick();
		assertNull(alarms.peekNextScheduledAlarm());
		// Switching the reminder off also stores false under "swonoffreminder".
		assertFalse(Days.prefs(app).getBoolean("swonoffreminder", true));
		ShadowLooper.idleMainLooper();
	}
}
