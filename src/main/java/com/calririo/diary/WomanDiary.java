/*
 * The main screen of the diary. It shows six menu tiles that animate in and out, and a pet button
 * that blinks on timers and shows a message chosen from settings and diary rows. Below the pet are
 * day counts worked out from the last recorded start. onCreate counts launches, seeds unit
 * preferences on the first launch, may cover the screen with a password dialog, wires the pet
 * button and loads a banner. Each onResume rescans all diary rows into Last_Start_Of_Per and
 * Last_End_Of_Per, which AnimalText and ShowTextBelow read. Leaving actions set mode to 1 so the
 * shared onAnimationEnd hides the tiles only on the way out.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseDiary;
import com.database.DatabaseOpenHelper;
import com.database.ManController;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calririo.diary.light.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Implements AnimationListener only so onAnimationEnd can hide the tiles; the listener is attached
 * to anim1 alone.
 */
public class WomanDiary extends Activity implements Animation.AnimationListener {
	TextView animalTextView;
	LinearLayout Button1;
	LinearLayout Button2;
	LinearLayout Button3;
	LinearLayout Button4;
	LinearLayout Button5;
	LinearLayout Button6;
	Button ButtonAnimal;
	/**
	 * Read in onResume with default 1; in AnimalText, 1 picks the kilogram_short label and any
	 * other value picks pound_short.
	 */
	int weight_unit;
	/**
	 * 0 while the screen is shown and 1 once a leaving action has begun; onAnimationEnd hides the
	 * tiles only at 1.
	 */
	int mode;
	/**
	 * In ShowAnimal, 1, 2 and 3 select the hare, puppy and kot drawables; any other value clears
	 * the button background.
	 */
	int Pet;
	TextView textViewCicle, textViewCicle1, textViewOvul, textViewOvul1;
	Animation anim1, anim2, anim3, anim4, anim5, anim6;
	/**
	 * Toggle flipped by every ShowAnimal call, picking which of the pet's two drawables is shown
	 * next.
	 */
	int animalMode = 1;
	/**
	 * Set by AnimalText. On a click, 1 or 2 opens page_add with that NachKonPerFromAnimal value,
	 * and 0 plays a short blink.
	 */
	int animalClickMode = 0;

	private SharedPreferences mSettings;
	ArrayList<DatabaseDiary.WoDiery> listALLWoDiery;

	/**
	 * Drives the idle blink loop that onResume starts and onPause removes.
	 */
	private final Handler mHandler1 = new Handler();
	private Runnable mTimer1;
	/**
	 * Drives the blink played by a pet click; counttt counts its steps.
	 */
	private final Handler mHandler2 = new Handler();
	private Runnable mTimer2;
	int counttt = 0;
	/**
	 * Newest dates in ms found by the scan in onResume; 0 means none was found, and ShowTextBelow
	 * then writes nothing.
	 */
	long Last_Start_Of_Per = 0;
	long Last_End_Of_Per = 0;
	AdView adView;
	/**
	 * Launch count kept in preferences; AnimalText checks it for the first and second launch.
	 */
	int CountsOfStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Button1 = (LinearLayout) findViewById(R.id.button1);
		Button2 = (LinearLayout) findViewById(R.id.button2);
		Button3 = (LinearLayout) findViewById(R.id.button3);
		Button4 = (LinearLayout) findViewById(R.id.button4);
		Button5 = (LinearLayout) findViewById(R.id.button5);
		Button6 = (LinearLayout) findViewById(R.id.button6);
		animalTextView = (TextView) findViewById(R.id.animalTextView);
		textViewCicle = (TextView) findViewById(R.id.textViewCicle);
		textViewOvul = (TextView) findViewById(R.id.textViewOvul);
		textViewCicle1 = (TextView) findViewById(R.id.textViewCicle1);
		textViewOvul1 = (TextView) findViewById(R.id.textViewOvul1);

		ButtonAnimal = (Button) findViewById(R.id.ButtonAnimal);

		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		// The count is raised and committed before anything else, so the first launch reads 1 and
		// the second reads 2 when AnimalText runs.
		CountsOfStart = mSettings.getInt("CountsOfStart", 0);
		CountsOfStart += 1;
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("CountsOfStart", CountsOfStart);
		editor.commit();
		// Only the first launch seeds the unit settings. A "ru" language gets first_day_week 1,
		// weight_unit 1, length_unit 0 and degrees_unit 0; any other language gets the opposite
		// values.
		if (CountsOfStart == 1) {
			String language = Locale.getDefault().getLanguage();
			if (language.equals("ru")) {
				editor.putInt("first_day_week", 1);
				editor.putInt("weight_unit", 1);
				editor.putInt("length_unit", 0);
				editor.putInt("degrees_unit", 0);
				editor.commit();
			} else {
				editor.putInt("first_day_week", 0);
				editor.putInt("weight_unit", 0);
				editor.putInt("length_unit", 1);
				editor.putInt("degrees_unit", 1);
				editor.commit();
			}
		}

		// PassCheck only shows a dialog and returns, so the rest of onCreate still runs behind it.
		PassCheck();

		ButtonAnimal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both dated branches set today's time to 01:01:01.001 local time, the same stamp
				// that AnimalText and page1 build. page_add therefore receives the day in the
				// exact form the date-equality queries compare against.
				if (animalClickMode == 1) {
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 1);
					c.set(Calendar.MINUTE, 1);
					c.set(Calendar.SECOND, 1);
					c.set(Calendar.MILLISECOND, 1);
					long dateLong = c.getTimeInMillis();
					Intent myIntent = new Intent(WomanDiary.this, page_add.class);
					myIntent.putExtra("NachKonPerFromAnimal", 1);
					myIntent.putExtra("dateLong", dateLong);
					startActivity(myIntent);
				} else if (animalClickMode == 2) {
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 1);
					c.set(Calendar.MINUTE, 1);
					c.set(Calendar.SECOND, 1);
					c.set(Calendar.MILLISECOND, 1);
					long dateLong = c.getTimeInMillis();
					Intent myIntent = new Intent(WomanDiary.this, page_add.class);
					myIntent.putExtra("NachKonPerFromAnimal", 2);
					myIntent.putExtra("dateLong", dateLong);
					startActivity(myIntent);
				} else if (animalClickMode == 0) {
					// Plays 15 ShowAnimal steps 50 ms apart, about 0.75 s in all. counttt goes
					// back to 0 at 15 so the next click starts a fresh run. Fifteen is odd, so the
					// pet ends on the other drawable.
					mTimer2 = new Runnable() {
						@Override
						public void run() {
							ShowAnimal();
							counttt += 1;
							if (counttt == 15) {
								counttt = 0;
							} else {
								mHandler2.postDelayed(mTimer2, 50);
							}
						}
					};
					mHandler2.postDelayed(mTimer2, 50);
				}
			}
		});
		Random r = new Random();
		int Random_Mig = r.nextInt(10);

		// The banner is created, added to ad_layout and loaded once per activity instance;
		// onDestroy releases it.
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		layout.addView(adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mode goes back to 0 so that the end of the entry animation does not hide the tiles it
		// has just shown.
		mode = 0;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		// swonoff defaults to true. When it is on, the tiles are hidden and animOnStart shows and
		// animates them 500 ms later; when it is off, they simply appear.
		if (swonoff == true) {
			Button1.setVisibility(View.INVISIBLE);
			Button2.setVisibility(View.INVISIBLE);
			Button3.setVisibility(View.INVISIBLE);
			Button4.setVisibility(View.INVISIBLE);
			Button5.setVisibility(View.INVISIBLE);
			Button6.setVisibility(View.INVISIBLE);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					animOnStart();
				}
			}, 500);
		} else {
			Button1.setVisibility(View.VISIBLE);
			Button2.setVisibility(View.VISIBLE);
			Button3.setVisibility(View.VISIBLE);
			Button4.setVisibility(View.VISIBLE);
			Button5.setVisibility(View.VISIBLE);
			Button6.setVisibility(View.VISIBLE);
		}
		// A new mTimer1 is built on each resume, and onPause removes the current one, so only one
		// idle loop runs. Each step toggles the pet and reschedules itself 1000 + 1000 ×
		// nextInt(10) ms later, which is between 1 and 10 s. The first step comes 2 s after
		// resume.
		mTimer1 = new Runnable() {
			@Override
			public void run() {
				ShowAnimal();
				Random r = new Random();
				int Random_Mig = r.nextInt(10);
				mHandler1.postDelayed(mTimer1, Random_Mig * 1000 + 1000);
			}
		};
		mHandler1.postDelayed(mTimer1, 2000);

		// These settings are reread on every resume, so values changed while another screen was
		// open take effect here.
		weight_unit = mSettings.getInt("weight_unit", 1);
		Pet = mSettings.getInt("pet", 1);
		// Reads every diary row; the scan below keeps only the newest start and end dates.
		listALLWoDiery = ManController.readALLWoDiery(this);
		// This keeps the newest date for each marker value, 1 for a start and 2 for an end. The
		// fields start again from 0 on each resume, so a start or end removed meanwhile no longer
		// counts. With no entries, both stay 0.
		Last_Start_Of_Per = 0;
		Last_End_Of_Per = 0;
		if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
			for (int i = 0; i < listALLWoDiery.size(); i++) {
				if (listALLWoDiery.get(i).getNachKonPer() == 1) {
					if (listALLWoDiery.get(i).getDate() > Last_Start_Of_Per) {
						Last_Start_Of_Per = listALLWoDiery.get(i).getDate();
					}
				}
				if (listALLWoDiery.get(i).getNachKonPer() == 2) {
					if (listALLWoDiery.get(i).getDate() > Last_End_Of_Per) {
						Last_End_Of_Per = listALLWoDiery.get(i).getDate();
					}
				}
			}
		}
		// AnimalText and ShowTextBelow both read the two dates set by the scan above, so they must
		// stay after it.
		ShowAnimal();
		AnimalText();
		ShowTextBelow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner created in onCreate and empties the row list read in onResume.
		if (adView != null)
			adView.destroy();
		if (listALLWoDiery != null) {
			listALLWoDiery.clear();
		}
	}

	/**
	 * Picks the pet's speech text from the stored settings and diary rows. It sets
	 * animalClickMode to 1 with the period-due text and to 0 otherwise, and it may save the daily
	 * greeting stamp.
	 */
	public void AnimalText() {
		String AnimalText = "";
		animalClickMode = 0;
		// With assistantOnOff off, only the white app name is shown and animalClickMode stays 0.
		boolean assistantOnOff = mSettings.getBoolean("assistantOnOff", true);
		if (assistantOnOff == true) {
			int weight_torday = 0;
			int weight_yestorday = 0;
			int weight_week_ego = 0;
			// Cicle defaults to 28 days when it has never been saved.
			int Cicle = mSettings.getInt("cicle", 28);
			mSettings.getInt("period", 4);
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 1);
			c.set(Calendar.MINUTE, 1);
			c.set(Calendar.SECOND, 1);
			c.set(Calendar.MILLISECOND, 1);
			// The queries below match a row only when its date equals this exact stamp, so rows
			// must be stored with the same 01:01:01.001 time of day.
			long dateLong = c.getTimeInMillis();
			// This is whole days since the last start, at 86,400,000 ms per day and rounded, so a
			// daylight-saving hour between the two dates doesn't change the count; the day counts
			// below are rounded alike. With no start recorded, Last_Start_Of_Per is 0 and the count
			// runs from the epoch.
			int DAYS_Last_Start_Of_Per = (int) Math.round((dateLong - Last_Start_Of_Per) / (24 * 60 * 60 * 1000.0));
			float weight_differens = 0;
			float weight_differens1 = 0;
			// Three single-row lookups by exact date: today, one day earlier and seven days
			// earlier. A missing row leaves that weight at 0.
			DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(this);
			SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase();
			Cursor cur = sqliteDB.query("WoDiery", null, "date" + " = " + dateLong, null, null, null, "date");
			if (cur.moveToFirst()) {
				weight_torday = cur.getInt(cur.getColumnIndexOrThrow("weight"));
			}
			cur.close();
			cur = sqliteDB.query("WoDiery", null, "date" + " = " + (dateLong - 24 * 60 * 60 * 1000), null, null, null, "date");
			if (cur.moveToFirst()) {
				weight_yestorday = cur.getInt(cur.getColumnIndexOrThrow("weight"));
			}
			cur.close();
			cur = sqliteDB.query("WoDiery", null, "date" + " = " + (dateLong - 24 * 60 * 60 * 1000 * 7), null, null, null, "date");
			if (cur.moveToFirst()) {
				weight_week_ego = cur.getInt(cur.getColumnIndexOrThrow("weight"));
			}
			// A difference is taken only when the later weight exists, and a positive result means
			// the week-old weight was larger. For example, 650 a week ago and 640 today give (650
			// − 640) / 10 = 1.0. With no week-old row the result is negative and no weight message
			// follows.
			if (weight_torday > 0) {
				weight_differens = weight_week_ego - weight_torday;
			}
			if (weight_yestorday > 0) {
				weight_differens1 = weight_week_ego - weight_yestorday;
			}
			weight_differens = weight_differens / 10;
			weight_differens1 = weight_differens1 / 10;
			cur.close();
			dbhelper.close();
			sqliteDB.close();
			// The white used below is paired with removing the background.
			animalTextView.setTextColor(Color.BLACK);
			// The branches are tried in order and only the first match sets the text: launch
			// count, due window, late window, weight drop, daily greeting, then the plain name.
			if (CountsOfStart == 1) {
				AnimalText = getString(R.string.first_text);
			} else if (CountsOfStart == 2) {
				AnimalText = getString(R.string.assistant_text);
			} else if (Last_Start_Of_Per < Last_End_Of_Per && DAYS_Last_Start_Of_Per >= Cicle && DAYS_Last_Start_Of_Per <= Cicle + 3) {
				AnimalText = getString(R.string.cicle_start_today);
				animalClickMode = 1;
			} else if (Last_Start_Of_Per < Last_End_Of_Per && DAYS_Last_Start_Of_Per >= Cicle + 10 && DAYS_Last_Start_Of_Per <= Cicle + 11) {
				int DoNachCIcle = (int) Math.round((Last_Start_Of_Per + (((long) Cicle) * 24 * 60 * 60 * 1000) - dateLong) / (24 * 60 * 60 * 1000.0));
				if (DoNachCIcle < 0) {
					AnimalText = getString(R.string.delay) + " " + (DoNachCIcle * (-1)) + " " + getString(R.string.delay1);
				}
			} else if (weight_differens > 0.3F || weight_differens1 > 0.3F) {
				AnimalText = getString(R.string.lost_weight_week) + " " + Math.max(weight_differens, weight_differens1) + " "
						+ (weight_unit == 1 ? getString(R.string.kilogram_short) : getString(R.string.pound_short));
			} else if (dateLong != mSettings.getLong("start_torday", 0)) {
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putLong("start_torday", dateLong);
				editor.commit();
				AnimalText = getString(R.string.hi) + "\n" + mSettings.getString("name", "");
			} else {
				animalTextView.setBackgroundResource(0);
				AnimalText = getString(R.string.app_name);
				animalTextView.setTextColor(Color.WHITE);
			}
		} else {
			animalTextView.setBackgroundResource(0);
			AnimalText = getString(R.string.app_name);
			animalTextView.setTextColor(Color.WHITE);
		}
		animalTextView.setText(AnimalText);
	}

	/**
	 * Fills the two lines under the pet from Last_Start_Of_Per and Cicle. Nach_Cicle is the start
	 * plus Cicle days, and Nach_Ovul is 17 days before that. For example, a start on 1 March with
	 * Cicle 28 gives 29 March and 12 March. With no start recorded nothing is written, so the
	 * views keep their earlier text.
	 */
	public void ShowTextBelow() {
		long Nach_Ovul = 0;
		long Nach_Cicle = 0;
		String sNach_Cicle = "";
		String sNach_Ovul = "";
		long milisNOW;
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 1);
		c.set(Calendar.MINUTE, 1);
		c.set(Calendar.SECOND, 1);
		c.set(Calendar.MILLISECOND, 1);
		milisNOW = c.getTimeInMillis();
		Date date;
		int Cicle = mSettings.getInt("cicle", 28);
		mSettings.getInt("period", 4);
		// Nach_Ovul stays 0, and its line is skipped, unless Cicle exceeds 17 and a start exists.
		// The long cast is needed because 25 or more days in ms exceed int; 17 days (1,468,800,000
		// ms) still fits.
		if (Cicle > 17) {
			if (Last_Start_Of_Per > 0) {
				Nach_Ovul = Last_Start_Of_Per + (((long) Cicle) * 24 * 60 * 60 * 1000) - (17 * 24 * 60 * 60 * 1000);
			}
		}
		if (Last_Start_Of_Per > 0) {
			Nach_Cicle = Last_Start_Of_Per + (((long) Cicle) * 24 * 60 * 60 * 1000);
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(Nach_Cicle);
			date = c1.getTime();
			// dd.MM uses the default locale and time zone, giving text such as 29.03.
			SimpleDateFormat df = new SimpleDateFormat("dd.MM");
			sNach_Cicle = df.format(date);
			int DoNachCIcle = (int) Math.round((Nach_Cicle - milisNOW) / (24 * 60 * 60 * 1000.0));
			// The suffix depends on the count: 1 uses dayss, 2 to 4 use dayss1, and anything else
			// uses days1, so 21 also gets days1. A count of 0 matches neither outer branch and
			// leaves both views unchanged.
			if (DoNachCIcle > 0) {
				textViewCicle.setText(getString(R.string.nach_cicle));
				if (DoNachCIcle == 1) {
					textViewCicle1.setText(" " + DoNachCIcle + getString(R.string.dayss) + " (" + sNach_Cicle + ")");
				} else if (DoNachCIcle == 2 || DoNachCIcle == 3 || DoNachCIcle == 4) {
					textViewCicle1.setText(" " + DoNachCIcle + getString(R.string.dayss1) + " (" + sNach_Cicle + ")");
				} else {
					textViewCicle1.setText(" " + DoNachCIcle + getString(R.string.days1) + " (" + sNach_Cicle + ")");
				}
			} else if (DoNachCIcle < 0) {
				textViewCicle.setText(getString(R.string.zaderjka_cicle));
				if ((DoNachCIcle * (-1)) == 1) {
					textViewCicle1.setText(" " + (DoNachCIcle * (-1)) + getString(R.string.dayss));
				} else if ((DoNachCIcle * (-1)) == 2 || (DoNachCIcle * (-1)) == 3 || (DoNachCIcle * (-1)) == 4) {
					textViewCicle1.setText(" " + (DoNachCIcle * (-1)) + getString(R.string.dayss1));
				} else {
					textViewCicle1.setText(" " + (DoNachCIcle * (-1)) + getString(R.string.days1));
				}
			}
		}
		if (Nach_Ovul > 0) {
			Calendar c1 = Calendar.getInstance();
			c1.setTimeInMillis(Nach_Ovul);
			date = c1.getTime();
			SimpleDateFormat df = new SimpleDateFormat("dd.MM");
			sNach_Ovul = df.format(date);
			// Only a future Nach_Ovul is shown; on the day itself or later, the views keep
			// whatever they held.
			int DoNachOvul = (int) Math.round((Nach_Ovul - milisNOW) / (24 * 60 * 60 * 1000.0));
			if (DoNachOvul > 0) {
				textViewOvul.setText(getString(R.string.nach_ovul) + " ");
				if (DoNachOvul == 1) {
					textViewOvul1.setText(" " + DoNachOvul + getString(R.string.dayss) + " (" + sNach_Ovul + ")");
				} else if (DoNachOvul == 2 || DoNachOvul == 3 || DoNachOvul == 4) {
					textViewOvul1.setText(" " + DoNachOvul + getString(R.string.dayss1) + " (" + sNach_Ovul + ")");
				} else {
					textViewOvul1.setText(" " + DoNachOvul + getString(R.string.days1) + " (" + sNach_Ovul + ")");
				}
			}
		}
	}

	/**
	 * When passOnOff is set, shows a dialog that cannot be cancelled. It closes only when the
	 * typed text equals the stored PasswordText; otherwise a toast shows incorrect_password and
	 * the dialog stays open. Any exception while building it is logged and startup continues.
	 */
	public void PassCheck() {
		boolean passOnOff = mSettings.getBoolean("passOnOff", false);
		if (passOnOff == true) {
			try {
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.check_password_on_start);
				dialog.setCancelable(false);
				// ColorDrawable(0) is fully transparent, so only the layout's own background shows
				// around the content.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				Button dialogButton = (Button) dialog.findViewById(R.id.button1);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The stored password is read at click time, so the value current at that
						// moment is the one compared.
						String password1 = mSettings.getString("PasswordText", "");
						EditText Password1 = (EditText) dialog.findViewById(R.id.Password1);
						String pass = Password1.getText().toString();
						if (pass.equals(password1)) {
							dialog.dismiss();
						} else {
							Toast toast = Toast.makeText(WomanDiary.this, getString(R.string.incorrect_password), Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});
				dialog.show();
			} catch (Exception e) {
				Log.e("Error", "Cannot launch", e);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both blink loops are removed so that no ShowAnimal step runs while the screen is not in
		// front; onResume starts a new idle loop.
		mHandler1.removeCallbacks(mTimer1);
		mHandler2.removeCallbacks(mTimer2);
	}

	/**
	 * Makes the tiles visible, then gives each one an entry animation chosen on its own by
	 * nextInt(4), and each value from 0 to 3 maps to one of the four from_ animations. Only anim1
	 * gets the listener, so onAnimationEnd runs once per call. At that point mode is 0, so the
	 * tiles stay visible.
	 */
	public void animOnStart() {
		Button1.setVisibility(View.VISIBLE);
		Button2.setVisibility(View.VISIBLE);
		Button3.setVisibility(View.VISIBLE);
		Button4.setVisibility(View.VISIBLE);
		Button5.setVisibility(View.VISIBLE);
		Button6.setVisibility(View.VISIBLE);
		Random r = new Random();
		int num1 = r.nextInt(4);
		int num2 = r.nextInt(4);
		int num3 = r.nextInt(4);
		int num4 = r.nextInt(4);
		int num5 = r.nextInt(4);
		int num6 = r.nextInt(4);
		if (num1 == 0) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num1 == 1) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num1 == 2) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num1 == 3) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		if (num2 == 0) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num2 == 1) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num2 == 2) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num2 == 3) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		if (num3 == 0) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num3 == 1) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num3 == 2) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num3 == 3) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		if (num4 == 0) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num4 == 1) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num4 == 2) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num4 == 3) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		if (num5 == 0) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num5 == 1) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num5 == 2) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num5 == 3) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		if (num6 == 0) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
		}
		if (num6 == 1) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_right);
		}
		if (num6 == 2) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_top);
		}
		if (num6 == 3) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_bottom);
		}
		anim1.setAnimationListener(this);
		Button1.startAnimation(anim1);
		Button2.startAnimation(anim2);
		Button3.startAnimation(anim3);
		Button4.startAnimation(anim4);
		Button5.startAnimation(anim5);
		Button6.startAnimation(anim6);
	}

	/**
	 * Picks the exit animations the same way, using the to_ set, and leaves visibility as it is.
	 * Callers set mode to 1 first, so when anim1 ends all six tiles are hidden.
	 */
	public void animOnEnd() {
		Random r = new Random();
		int num1 = r.nextInt(4);
		int num2 = r.nextInt(4);
		int num3 = r.nextInt(4);
		int num4 = r.nextInt(4);
		int num5 = r.nextInt(4);
		int num6 = r.nextInt(4);
		if (num1 == 0) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num1 == 1) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num1 == 2) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num1 == 3) {
			anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		if (num2 == 0) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num2 == 1) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num2 == 2) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num2 == 3) {
			anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		if (num3 == 0) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num3 == 1) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num3 == 2) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num3 == 3) {
			anim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		if (num4 == 0) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num4 == 1) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num4 == 2) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num4 == 3) {
			anim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		if (num5 == 0) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num5 == 1) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num5 == 2) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num5 == 3) {
			anim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		if (num6 == 0) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_left);
		}
		if (num6 == 1) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_right);
		}
		if (num6 == 2) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_top);
		}
		if (num6 == 3) {
			anim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_bottom);
		}
		anim1.setAnimationListener(this);
		Button1.startAnimation(anim1);
		Button2.startAnimation(anim2);
		Button3.startAnimation(anim3);
		Button4.startAnimation(anim4);
		Button5.startAnimation(anim5);
		Button6.startAnimation(anim6);
	}

	/**
	 * Switches the pet button between the plain drawable and the 1-suffixed drawable for the Pet
	 * choice, using animalMode as the toggle. onResume, the idle loop and the click blink all call
	 * it.
	 */
	public void ShowAnimal() {
		if (animalMode == 1) {
			animalMode = 0;
			if (Pet == 1) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.hare));

			} else if (Pet == 2) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.puppy));
			} else if (Pet == 3) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.kot));
			} else {
				ButtonAnimal.setBackgroundDrawable(null);
			}
		} else {
			animalMode = 1;
			if (Pet == 1) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.hare1));
			} else if (Pet == 2) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.puppy1));
			} else if (Pet == 3) {
				ButtonAnimal.setBackgroundDrawable(getResources().getDrawable(R.drawable.kot1));
			} else {
				ButtonAnimal.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Opens page_add for today's 01:01:01.001 stamp without NachKonPerFromAnimal. With swonoff on,
	 * the exit animation starts first and page_add opens 500 ms later, with the stamp taken when
	 * the Runnable runs.
	 */
	public void page1(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					Calendar c = Calendar.getInstance();
					c.set(Calendar.HOUR_OF_DAY, 1);
					c.set(Calendar.MINUTE, 1);
					c.set(Calendar.SECOND, 1);
					c.set(Calendar.MILLISECOND, 1);
					long dateLong = c.getTimeInMillis();
					Intent myIntent = new Intent(WomanDiary.this, page_add.class);
					myIntent.putExtra("dateLong", dateLong);
					startActivity(myIntent);
				}
			}, 500);

		} else {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 1);
			c.set(Calendar.MINUTE, 1);
			c.set(Calendar.SECOND, 1);
			c.set(Calendar.MILLISECOND, 1);
			long dateLong = c.getTimeInMillis();
			Intent myIntent = new Intent(WomanDiary.this, page_add.class);
			myIntent.putExtra("dateLong", dateLong);
			startActivity(myIntent);
		}
	}

	/**
	 * Same pattern as page1, opening page_calendar without extras.
	 */
	public void page2(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WomanDiary.this, page_calendar.class));
				}
			}, 500);
		} else {
			startActivity(new Intent(this, page_calendar.class));
		}
	}

	/**
	 * Same pattern, opening page_graph.
	 */
	public void page3(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WomanDiary.this, page_graph.class));
				}
			}, 500);
		} else {
			startActivity(new Intent(this, page_graph.class));
		}
	}

	/**
	 * Same pattern, opening page_pref.
	 */
	public void page4(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WomanDiary.this, page_pref.class));
				}
			}, 500);
		} else {
			startActivity(new Intent(this, page_pref.class));
		}
	}

	/**
	 * Same pattern, opening page_rem.
	 */
	public void page5(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WomanDiary.this, page_rem.class));
				}
			}, 500);
		} else {
			startActivity(new Intent(this, page_rem.class));
		}
	}

	/**
	 * Closes this activity, after the 500 ms exit animation when swonoff is on.
	 */
	public void page6(View view) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 500);
		} else {
			finish();
		}
	}

	/**
	 * Back is consumed by returning true and plays the same exit as page6; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mode = 1;
			boolean swonoff = mSettings.getBoolean("swonoff", true);
			if (swonoff == true) {
				animOnEnd();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 500);
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Attached only to anim1, so this runs after Button1's animation ends; at mode 1 it hides all
	 * six tiles.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (mode == 1) {
			Button1.setVisibility(View.INVISIBLE);
			Button2.setVisibility(View.INVISIBLE);
			Button3.setVisibility(View.INVISIBLE);
			Button4.setVisibility(View.INVISIBLE);
			Button5.setVisibility(View.INVISIBLE);
			Button6.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Used as a shortcut: whenever the framework asks for the options menu, page_pref opens with
	 * the same exit handling. Returning false means no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mode = 1;
		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			animOnEnd();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					startActivity(new Intent(WomanDiary.this, page_pref.class));
				}
			}, 500);
		} else {
			startActivity(new Intent(this, page_pref.class));
		}
		return false;
	}
}
