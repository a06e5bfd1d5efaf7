package com.calririo.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Test data: a day as the app stores it (01:01:01.001 local time) and the app's settings.
 */
class Days {
	static long day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		c.set(Calendar.HOUR_OF_DAY, 1);
		c.set(Calendar.MINUTE, 1);
		c.set(Calendar.SECOND, 1);
		c.set(Calendar.MILLISECOND, 1);
		return c.getTimeInMillis();
	}

	/**
	 * Runs the code in a zone an hour ahead of UTC whose summer time, from 150 days before,
	 * ended the given number of days ago at 03:00 (or ends, when the number is negative).
	 */
	static void clocksWentBack(int daysAgo, Runnable code) {
		TimeZone zone = TimeZone.getDefault();
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, -daysAgo);
		Calendar start = (Calendar) end.clone();
		start.add(Calendar.DAY_OF_MONTH, -150);
		TimeZone.setDefault(new SimpleTimeZone(3600000, "ClocksBack", start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0,
				7200000, end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 0, 10800000));
		try {
			code.run();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
