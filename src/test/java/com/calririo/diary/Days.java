package com.calririo.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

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

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
