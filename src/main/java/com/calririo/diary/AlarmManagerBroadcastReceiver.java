/*
 * Receives the app's two daily alarms and also schedules and cancels them. SetAlarmMidNight and
 * SetAlarmRem each register a repeating RTC_WAKEUP broadcast back to this receiver, tagged by the
 * "midnight" extra as 1 or 2, and onReceive branches on that value. Value 1 uses the cycle
 * preferences to decide whether today is a notice day, then posts or clears notification 555.
 * Value 2 vibrates, opens page_add for today and plays a sound. Each Cancel method rebuilds a
 * PendingIntent with the same request code as its Set method, which is how AlarmManager finds the
 * alarm to drop.
 */
package com.calririo.diary;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.calririo.diary.light.R;

import java.util.Calendar;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    public final static String MidNight = "midnight";

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running during the work below; it is released at the
        // end of onReceive, including for an intent with no extras.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wl.acquire();
        Bundle extras = intent.getExtras();

        if (extras != null) {

            // Midnight check of upcoming cycle events
            if (extras.getInt("midnight", 0) == 1) {
                // If this stays empty to the end, today is not a notice day and any earlier
                // notification is cancelled.
                String Notificationtext = "";

                SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(context);

                // Option:
                boolean swonoffcicle = mSettings.getBoolean("swonoffcicle", false);
                boolean swonoffpregnant = mSettings.getBoolean("swonoffpregnant", false);
                boolean swonoffovulation = mSettings.getBoolean("swonoffovulation", false);
                // When unset, the lead days default to 2, the cycle length to 28 and the period
                // length to 4.
                int daiscicle = mSettings.getInt("daiscicle", 2);
                int daispregnant = mSettings.getInt("daispregnant", 2);
                int daisovulation = mSettings.getInt("daisovulation", 2);
                int Cicle = mSettings.getInt("cicle", 28);
                int Period = mSettings.getInt("period", 4);

                // Start of the last period in epoch millis; when it was never stored it is 0, so
                // every target is counted from the epoch.
                long Last_Start_Of_Per = mSettings.getLong("Last_Start_Of_Per", 0);

                Calendar calendar = Calendar.getInstance();
                // Today is pinned to 01:01:01.001 local time, the same normalized time of day that
                // CalendarAdapter uses for cell dates.
                calendar.set(Calendar.HOUR_OF_DAY, 1);
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 1);
                calendar.set(Calendar.MILLISECOND, 1);
                long dateLong = calendar.getTimeInMillis();

                // Only the first enabled option is checked: cycle wins over pregnancy, and
                // pregnancy over ovulation. With cycle 28 and daiscicle 2, the notice comes 26
                // days after the last start. The day matches when it lies within half a day of
                // ttt, so a daylight-saving hour between the start and today doesn't hide it.
                if (swonoffcicle) {
                    long ttt = Last_Start_Of_Per + (Cicle * 86400000L) - daiscicle * 86400000L;
                    // Math.round of the day difference: 11 hours past ttt gives 0.46, which rounds
                    // to 0 and matches; 23 hours past gives 0.96, which rounds to 1 and does not.
                    if (Math.round((dateLong - ttt) / 86400000.0) == 0) {
                        Notificationtext = daiscicle + " " + context.getString(R.string.days1) + " " + context.getString(R.string.nach_cicle1);
                    }
                } else if (swonoffpregnant) {
                    // Same cycle-end date as above, moved earlier by a fixed 1468800000 ms and
                    // then by the pregnancy lead days.
                    long ttt = Last_Start_Of_Per + (Cicle * 86400000L) - 1468800000L - daispregnant * 86400000L;
                    if (Math.round((dateLong - ttt) / 86400000.0) == 0) {
                        Notificationtext = daispregnant + " " + context.getString(R.string.days1) + " " + context.getString(R.string.nach_ovul2);
                    }
                } else if (swonoffovulation) {
                    // Same cycle-end date, moved earlier by a fixed 1209600000 ms and then by the
                    // ovulation lead days.
                    long ttt = Last_Start_Of_Per + (Cicle * 86400000L) - 1209600000L - daisovulation * 86400000L;
                    if (Math.round((dateLong - ttt) / 86400000.0) == 0) {
                        Notificationtext = daisovulation + " " + context.getString(R.string.days1) + " " + context.getString(R.string.nach_ovul1);
                    }
                }

                if (!Notificationtext.equals("")) {
                    // Notification
                    // This is the notification builder
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(Notificationtext + "")
                            .setContentText(context.getString(R.string.app_name) + "");

                    // This is what should happen when user opens notification
                    Intent resultIntent = new Intent(context, page_calendar.class);

                    // This makes sure you go back to your app when you open the notification
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(page_calendar.class);
                    stackBuilder.addNextIntent(resultIntent);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes it on each notice.
                    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // id allows you to update the notification later on.
                    mNotificationManager.notify(555, mBuilder.build());
                } else {
                    // Cancelling 555 on a day with no notice removes the previous day's notice, so
                    // it does not linger.
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(555);
                }
            } else if (extras.getInt("midnight", 0) == 2) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 4000 ms.
                vibrator.vibrate(4000);

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 1);
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 1);
                calendar.set(Calendar.MILLISECOND, 1);
                long dateLong = calendar.getTimeInMillis();

                // Create the intent and pass the parameters
                Intent i = new Intent(context, page_add.class);
                // A receiver's context has no activity task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // page_add gets today's normalized 01:01:01.001 time, so the entry opens on the
                // current day.
                i.putExtra("dateLong", dateLong);

                // Start the activity
                context.startActivity(i);

                // MediaPlayer.create returns an already prepared player, so start can follow
                // directly.
                MediaPlayer player = MediaPlayer.create(context, R.raw.reminder_sound);
                // The player is released once the sound has played.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.start();
            }
        }
        wl.release();
    }

    public void SetAlarmMidNight(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra("midnight", 1);
        // Request code 1111222222 is what CancelAlarmMidNight matches on.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1111222222, intent, 0);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 1);
        // The first trigger is today at 00:00:00.001, which has already passed, and AlarmManager
        // delivers a past trigger promptly; later broadcasts follow every INTERVAL_DAY.
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    public void CancelAlarmMidNight(Context context) {

        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // This intent has no extra, but PendingIntent matching ignores extras, so request code
        // 1111222222 still finds the alarm set above.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1111222222, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

        NotificationManager mn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes a notice already on screen, since no later midnight check will clear it.
        mn.cancel(555);
    }

    public void SetAlarmRem(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        intent.putExtra("midnight", 2);
        PendingIntent pi = PendingIntent.getBroadcast(context, 888899999, intent, 0);

        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(context);
        // Reminder time of day, 10:00 by default.
        int timeHour = mSettings.getInt("timeHour", 10);
        int timeMinute = mSettings.getInt("timeMinute", 0);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(System.currentTimeMillis());
        tempCalendar.set(Calendar.HOUR_OF_DAY, timeHour);
        tempCalendar.set(Calendar.MINUTE, timeMinute);

        // If the current time is past today's chosen hour and minute, the first alarm moves to
        // tomorrow. With a 10:00 setting, calling at 11:30 fires tomorrow at 10:00, and calling at
        // 09:00 fires today at 10:00.
        if (c.compareTo(tempCalendar) > 0) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }

        c.set(Calendar.HOUR_OF_DAY, timeHour);
        c.set(Calendar.MINUTE, timeMinute);
        c.set(Calendar.SECOND, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

    }

    public void CancelAlarmRem(Context context) {

        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        // Same request code 888899999 as SetAlarmRem; the missing extra does not stop the match.
        PendingIntent sender = PendingIntent.getBroadcast(context, 888899999, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
