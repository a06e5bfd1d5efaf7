/*
 * Shows and edits reminder settings: three day-offset reminders, each with an on/off switch, plus
 * a reminder time with its own switch. onCreate loads every value from the default
 * SharedPreferences into fields and binds the buttons. ShowUI paints the switches and button
 * labels from those fields on every resume and after each change. Toggle handlers flip a flag,
 * commit it, schedule or cancel an alarm through AlarmManagerBroadcastReceiver, and repaint. Click
 * handlers open a dialog whose picker writes into a TEMP field, and only the dialog's confirm
 * button copies that into the real field and saves it.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.picker.lib.DaysPicker;
import com.picker.lib.MyTimePicker;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calririo.diary.light.R;

import java.util.Random;

public class page_rem extends Activity {
	AdView					adView;
	/**
	 * Default shared preferences; each setting is stored under a key spelled exactly like its
	 * field.
	 */
	private SharedPreferences	mSettings;
	/**
	 * Switch states; true paints the swon drawable and locks the matching setting button.
	 */
	boolean						swonoffcicle;
	boolean						swonoffpregnant;
	boolean						swonoffovulation;
	boolean						swonoffreminder;

	/**
	 * Day offsets: 0 is labelled as the same day, any other value as that many days before.
	 */
	int							daiscicle;
	int							daispregnant;
	int							daisovulation;

	/**
	 * Last value reported by the open dialog's picker, copied to the real field only on confirm.
	 */
	int							daiscicleTEMP;
	int							daispregnantTEMP;
	int							daisovulationTEMP;

	Button						buttoncicle;
	Button						buttonpregnant;
	Button						buttonovulation;

	Button						buttonswonoffcicle;
	Button						buttonswonoffpregnant;
	Button						buttonswonoffovulation;
	Button						buttonswonoffreminder;

	Button						buttonreminder;

	/**
	 * Schedules and cancels both the shared midnight alarm and the separate reminder alarm.
	 */
	private AlarmManagerBroadcastReceiver	alarm;
	int								timeHour;
	int								timeMinute;
	/**
	 * Pending hour and minute from the time dialog, applied only on confirm.
	 */
	int								timeHourTEMP;
	int								timeMinuteTEMP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_rem);
		alarm = new AlarmManagerBroadcastReceiver();
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);

		// Fields are read once here; later changes update the field and its preference together,
		// so the two stay in step.
		swonoffcicle = mSettings.getBoolean("swonoffcicle", false);
		swonoffpregnant = mSettings.getBoolean("swonoffpregnant", false);
		swonoffovulation = mSettings.getBoolean("swonoffovulation", false);
		swonoffreminder = mSettings.getBoolean("swonoffreminder", false);

		// Until the user saves one, each offset defaults to 2 days before and the time to 10:00.
		daiscicle = mSettings.getInt("daiscicle", 2);
		daispregnant = mSettings.getInt("daispregnant", 2);
		daisovulation = mSettings.getInt("daisovulation", 2);

		timeHour = mSettings.getInt("timeHour", 10);
		timeMinute = mSettings.getInt("timeMinute", 0);

		buttonswonoffcicle = (Button) findViewById(R.id.buttonswonoffcicle);
		buttonswonoffpregnant = (Button) findViewById(R.id.buttonswonoffpregnant);
		buttonswonoffovulation = (Button) findViewById(R.id.buttonswonoffovulation);
		buttonswonoffreminder = (Button) findViewById(R.id.buttonswonoffreminder);

		buttoncicle = (Button) findViewById(R.id.buttoncicle);
		buttonpregnant = (Button) findViewById(R.id.buttonpregnant);
		buttonovulation = (Button) findViewById(R.id.buttonovulation);

		buttonreminder = (Button) findViewById(R.id.buttonreminder);

		Random r = new Random();
		r.nextInt(10);

		// The banner is placed in ad_layout and released in onDestroy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repaints on each return to the screen, after the activity is first created.
		ShowUI();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Derives every switch image, clickable state and label purely from the fields, so it is
	 * called after every change.
	 */
	public void ShowUI() {

		if (swonoffcicle) {
			buttonswonoffcicle.setBackgroundResource(R.drawable.swon);
			// An enabled reminder locks its offset button, so the offset can be edited only while
			// the reminder is off.
			buttoncicle.setClickable(false);
		} else {
			buttonswonoffcicle.setBackgroundResource(R.drawable.swoff);
			buttoncicle.setClickable(true);
		}
		if (swonoffpregnant) {
			buttonswonoffpregnant.setBackgroundResource(R.drawable.swon);
			buttonpregnant.setClickable(false);
		} else {
			buttonswonoffpregnant.setBackgroundResource(R.drawable.swoff);
			buttonpregnant.setClickable(true);
		}
		if (swonoffovulation) {
			buttonswonoffovulation.setBackgroundResource(R.drawable.swon);
			buttonovulation.setClickable(false);
		} else {
			buttonswonoffovulation.setBackgroundResource(R.drawable.swoff);
			buttonovulation.setClickable(true);
		}

		if (swonoffreminder) {
			buttonswonoffreminder.setBackgroundResource(R.drawable.swon);
			buttonreminder.setClickable(false);
		} else {
			buttonswonoffreminder.setBackgroundResource(R.drawable.swoff);
			buttonreminder.setClickable(true);
		}

		// Example: 0 gives the in_that_day text, 1 gives before + " 1 " + dayss, and 3 gives
		// before + " 3 " + dayss1, picking the plural string.
		if (daiscicle == 0) {
			buttoncicle.setText(getString(R.string.in_that_day));
		} else if (daiscicle == 1) {
			buttoncicle.setText(getString(R.string.before) + " 1 " + getString(R.string.dayss));
		} else {
			buttoncicle.setText(getString(R.string.before) + " " + daiscicle + " " + getString(R.string.dayss1));
		}

		if (daispregnant == 0) {
			buttonpregnant.setText(getString(R.string.in_that_day));
		} else if (daispregnant == 1) {
			buttonpregnant.setText(getString(R.string.before) + " 1 " + getString(R.string.dayss));
		} else {
			buttonpregnant.setText(getString(R.string.before) + " " + daispregnant + " "
					+ getString(R.string.dayss1));
		}

		if (daisovulation == 0) {
			buttonovulation.setText(getString(R.string.in_that_day));
		} else if (daisovulation == 1) {
			buttonovulation.setText(getString(R.string.before) + " 1 " + getString(R.string.dayss));
		} else {
			buttonovulation.setText(getString(R.string.before) + " " + daisovulation
					+ " " + getString(R.string.dayss1));
		}

		// Pads single digits, so hour 9 and minute 5 show as "09:05" while 14 and 30 show as
		// "14:30".
		buttonreminder.setText((timeHour < 10 ? "0" + timeHour : timeHour) + ":"
				+ (timeMinute < 10 ? "0" + timeMinute : timeMinute));

	}

	/**
	 * Toggles the cycle reminder, saving the new state with a synchronous commit before touching
	 * the alarm.
	 */
	public void swonoffcicle(View v) {
		if (swonoffcicle) {
			swonoffcicle = false;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffcicle", false);
			editor.commit();
			// The three day reminders share one midnight alarm, so it is cancelled only when the
			// other two are also off.
			if ((!swonoffpregnant) && (!swonoffovulation) && (alarm != null)) {
				alarm.CancelAlarmMidNight(page_rem.this);
			}
		} else {
			swonoffcicle = true;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffcicle", true);
			editor.commit();
			// On enabling, the midnight alarm is set unless both other day reminders are already
			// on.
			if (((!swonoffpregnant) || (!swonoffovulation)) && (alarm != null)) {
				alarm.SetAlarmMidNight(page_rem.this);
			}
			Toast.makeText(page_rem.this, "" + getString(R.string.rem_on), Toast.LENGTH_LONG)
					.show();
		}
		// Repaint so the switch image and the lock on the offset button follow the new state.
		ShowUI();
	}

	/**
	 * Same pattern as the cycle toggle, checking the cycle and ovulation flags for the shared
	 * midnight alarm.
	 */
	public void swonoffpregnant(View v) {

		if (swonoffpregnant) {
			swonoffpregnant = false;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffpregnant", false);
			editor.commit();
			if ((!swonoffcicle) && (!swonoffovulation) && (alarm != null)) {
				alarm.CancelAlarmMidNight(page_rem.this);
			}
		} else {
			swonoffpregnant = true;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffpregnant", true);
			editor.commit();
			if (((!swonoffcicle) || (!swonoffovulation)) && (alarm != null)) {
				alarm.SetAlarmMidNight(page_rem.this);
			}
			Toast.makeText(page_rem.this, "" + getString(R.string.rem_on), Toast.LENGTH_LONG)
					.show();
		}
		ShowUI();
	}

	/**
	 * Same pattern, checking the cycle and pregnancy flags for the shared midnight alarm.
	 */
	public void swonoffovulation(View v) {
		if (swonoffovulation) {
			swonoffovulation = false;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffovulation", false);
			editor.commit();
			if ((!swonoffcicle) && (!swonoffpregnant) && (alarm != null)) {
				alarm.CancelAlarmMidNight(page_rem.this);
			}
		} else {
			swonoffovulation = true;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffovulation", true);
			editor.commit();
			if (((!swonoffcicle) || (!swonoffpregnant)) && (alarm != null)) {
				alarm.SetAlarmMidNight(page_rem.this);
			}
			Toast.makeText(page_rem.this, "" + getString(R.string.rem_on), Toast.LENGTH_LONG)
					.show();
		}
		ShowUI();
	}

	/**
	 * The time reminder has its own alarm, so it is set or cancelled regardless of the day
	 * switches.
	 */
	public void swonoffreminder(View v) {
		if (swonoffreminder) {
			swonoffreminder = false;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffreminder", false);
			editor.commit();
			if (alarm != null) {
				alarm.CancelAlarmRem(page_rem.this);
			}
		} else {
			swonoffreminder = true;
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putBoolean("swonoffreminder", true);
			editor.commit();
			if (alarm != null) {
				alarm.SetAlarmRem(page_rem.this);
			}
			Toast.makeText(page_rem.this, "" + getString(R.string.rem_on), Toast.LENGTH_LONG)
					.show();
		}
		ShowUI();
	}

	/**
	 * Opens the day picker for the cycle offset; the button is unclickable while its switch is on,
	 * so this runs only when it is off.
	 */
	public void cicleclick(View v) {

		try {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.rem_dialog_days);

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button dialogButton = (Button) dialog.findViewById(R.id.button1);

			DaysPicker picker = (DaysPicker) dialog.findViewById(R.id.dayspicker);

			// An offset of 0 is not passed, leaving the picker at its own starting point.
			if (daiscicle > 0) {
				picker.setPointOver(daiscicle);
			}

			picker.setOnDaysChangedListener(new DaysPicker.OnDaysChangedListener() {

				@Override
				public void onDaysChanged(int PointOver) {
					// Picker changes only touch the TEMP field, so cancelling leaves the saved
					// offset untouched.
					daiscicleTEMP = PointOver;
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Confirming stores whatever value the listener last reported, then commits
					// and repaints.
					daiscicle = daiscicleTEMP;
					SharedPreferences.Editor editor = mSettings.edit();
					editor.putInt("daiscicle", daiscicle);
					editor.commit();

					ShowUI();

				}
			});
			// The second button only dismisses; nothing is saved.
			Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {
			// Any failure while building the dialog is logged and the settings stay as they were.
			Log.e("Error", "Cannot launch", e);
		}

	}

	/**
	 * Same dialog flow as cicleclick, bound to the pregnancy offset and its TEMP field.
	 */
	public void pregnantclick(View v) {

		try {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.rem_dialog_days);

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button dialogButton = (Button) dialog.findViewById(R.id.button1);
			DaysPicker picker = (DaysPicker) dialog.findViewById(R.id.dayspicker);
			if (daispregnant > 0) {
				picker.setPointOver(daispregnant);
			}

			picker.setOnDaysChangedListener(new DaysPicker.OnDaysChangedListener() {

				@Override
				public void onDaysChanged(int PointOver) {
					daispregnantTEMP = PointOver;
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					daispregnant = daispregnantTEMP;
					SharedPreferences.Editor editor = mSettings.edit();
					editor.putInt("daispregnant", daispregnant);
					editor.commit();
					ShowUI();
				}

			});
			Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {
			Log.e("Error", "Cannot launch", e);
		}

	}

	/**
	 * Same dialog flow as cicleclick, bound to the ovulation offset and its TEMP field.
	 */
	public void ovulationclick(View v) {

		try {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.rem_dialog_days);

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button dialogButton = (Button) dialog.findViewById(R.id.button1);
			DaysPicker picker = (DaysPicker) dialog.findViewById(R.id.dayspicker);

			if (daisovulation > 0) {
				picker.setPointOver(daisovulation);
			}

			picker.setOnDaysChangedListener(new DaysPicker.OnDaysChangedListener() {

				@Override
				public void onDaysChanged(int PointOver) {
					daisovulationTEMP = PointOver;
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					daisovulation = daisovulationTEMP;
					SharedPreferences.Editor editor = mSettings.edit();
					editor.putInt("daisovulation", daisovulation);
					editor.commit();
					ShowUI();
				}
			});
			Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {
			Log.e("Error", "Cannot launch", e);
		}

	}

	/**
	 * Opens the time picker, seeding hour and minute unconditionally, including 0.
	 */
	public void reminderclick(View v) {

		try {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.rem_dialog_time);

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button dialogButton = (Button) dialog.findViewById(R.id.button1);

			MyTimePicker picker = (MyTimePicker) dialog.findViewById(R.id.mytimepicker);

			picker.setPointOver(timeHour);
			picker.setPointUnder(timeMinute);

			picker.setOnMyTimeChangedListener(new MyTimePicker.OnMyTimeChangedListener() {

				@Override
				public void onMyTimeChanged(int PointOver, int PointUnder) {
					// Hour and minute always arrive together, so both TEMP fields are replaced on
					// every change.
					timeHourTEMP = PointOver;
					timeMinuteTEMP = PointUnder;
				}
			});

			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Confirming copies both pending values, then saves hour and minute in one
					// commit.
					timeHour = timeHourTEMP;
					timeMinute = timeMinuteTEMP;

					SharedPreferences.Editor editor = mSettings.edit();
					editor.putInt("timeHour", timeHour);
					editor.putInt("timeMinute", timeMinute);
					editor.commit();

					ShowUI();

				}
			});
			// Dismisses without copying the pending time, so the displayed and saved time stay as
			// before.
			Button dialogButton1 = (Button) dialog.findViewById(R.id.button2);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		} catch (Exception e) {
			Log.e("Error", "Cannot launch", e);
		}

	}
}
