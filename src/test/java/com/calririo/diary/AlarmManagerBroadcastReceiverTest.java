/*
 * Calls AlarmManagerBroadcastReceiver.onReceive directly under Robolectric and checks what it does
 * through shadows: the notification posted under id 555, the media player, the vibrator and the
 * next started activity. Extra "midnight" 1 runs the reminder checks against preferences that each
 * test writes first. Extra 2 runs the daily reminder.
 */
package com.calririo.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.calririo.diary.light.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerBroadcastReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the system notification manager, used to read back what the receiver posted.
	 */
	private final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private void fire(int midnight) {
		new AlarmManagerBroadcastReceiver().onReceive(app, new Intent(app, AlarmManagerBroadcastReceiver.class).putExtra("midnight", midnight));
	}

	/** A reminder switched on with lead 2 and a start that many days ago, then midnight 1. */
	private Notification midnight(String reminder, int startDaysAgo) {
		// Clearing first keeps one call's reminder switch and start day from carrying into the
		// next, and commit writes them before the receiver reads.
		Days.prefs(app).edit().clear().putBoolean(reminder, true).putLong("Last_Start_Of_Per", Days.day(-startDaysAgo)).commit();
		fire(1);
		// Null here means nothing is posted under that id.
		return notes.getNotification(555);
	}

	@Test
	public void midnightPostsTheDueReminderThatOpensTheCalendar() {
		Notification n = midnight("swonoffcicle", 26);
		assertEquals("2 " + app.getString(R.string.days1) + " " + app.getString(R.string.nach_cicle1), shadowOf(n).getContentTitle().toString());
		// A PendingIntent may hold several intents, and the last one is checked for the calendar
		// page.
		Intent tap = shadowOf(n.contentIntent).getSavedIntents()[shadowOf(n.contentIntent).getSavedIntents().length - 1];
		assertEquals(page_calendar.class.getName(), tap.getComponent().getClassName());
		// With a start one day later the reminder is not due, so no notification is found.
		assertNull(midnight("swonoffcicle", 25));
		// The clocks went back between the start and today: the reminder is still due today.
		Days.clocksWentBack(10, () -> assertEquals("2 " + app.getString(R.string.days1) + " " + app.getString(R.string.nach_cicle1),
				shadowOf(midnight("swonoffcicle", 26)).getContentTitle().toString()));
	}

	@Test
	public void eachReminderIsDueOnItsOwnDay() {
		// Pregnancy: 17 days before the next start, less the lead; ovulation: 14 days before.
		assertEquals("2 " + app.getString(R.string.days1) + " " + app.getString(R.string.nach_ovul2),
				shadowOf(midnight("swonoffpregnant", 9)).getContentTitle().toString());
		// Each reminder is due only on its own day. 9 + 17 + 2 and 12 + 14 + 2 both reach 28, as
		// 26 + 2 does for the cycle reminder, so the swapped start days give no notification.
		assertNull(midnight("swonoffpregnant", 12));
		assertEquals("2 " + app.getString(R.string.days1) + " " + app.getString(R.string.nach_ovul1),
				shadowOf(midnight("swonoffovulation", 12)).getContentTitle().toString());
		assertNull(midnight("swonoffovulation", 9));
	}

	@Test
	public void dailyReminderVibratesOpensTodayAndPlaysTheSound() {
		// The device's player: every sound lasts a second here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects each player the receiver creates, so index 0 is the first one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		fire(2);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(4000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Intent entry = shadowOf(app).getNextStartedActivity();
		// The daily reminder opens the add page for today.
		assertEquals(page_add.class.getName(), entry.getComponent().getClassName());
		assertEquals(Days.day(0), entry.getLongExtra("dateLong", 0));
	}
}
