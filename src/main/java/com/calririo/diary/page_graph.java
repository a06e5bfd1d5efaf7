/*
 * Charts one of five body measures from the diary entries as a line graph with one point per
 * calendar day. The point for each day is placed at 01:01:01.001 local time. onCreate reads every
 * entry and works out the shared range fields FirstDayOfFirstManthLong, LastDayOfLastManthLong and
 * numDays, which each draw method then reads. DrawGraph picks a builder from tekGraph and plays a
 * flipper animation. Each builder walks backwards from the last day, fills the static data array
 * and puts a fresh LineGraphView into the graph layout. tekGraph is saved in onPause and read back
 * in onCreate, and the period dialog sets DaysNumber, the visible window.
 */
package com.calririo.diary;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.database.DatabaseDiary;
import com.database.ManController;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.melvevo.GraphView;
import com.melvevo.GraphViewSeries;
import com.melvevo.LineGraphView;
import com.calririo.diary.light.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class page_graph extends Activity {

	/**
	 * Every entry read in onCreate; the first element sets the first month of the range, the last
	 * element sets the last month, and every draw scans the whole list.
	 */
	ArrayList<DatabaseDiary.WoDiery> listALLWoDiery;
	SimpleDateFormat dateFormat;
	/**
	 * One calendar shared by all draw methods to step back day by day and to detect the first day
	 * of a month; each loop resets it with setTimeInMillis before use.
	 */
	Calendar CalNachManth;
	ViewFlipper viewFlipperGraph;
	/**
	 * Rebuilt by every draw call; index i holds the point whose x value is i.
	 */
	public static GraphView.GraphViewData[] data;
	int numDays = 0;
	AdView adView;
	/**
	 * Both bounds sit at 01:01:01.001 so that stepping by calendar days lands exactly on entry
	 * timestamps stored at that time.
	 */
	long FirstDayOfFirstManthLong = 0 , LastDayOfLastManthLong = 0;
	TextView  title;
	/**
	 * tekGraph: 1 waist, 2 temperature, 3 chest, 4 hip, 5 weight. leftRight 1 makes DrawGraph
	 * animate with showPrevious, and any other value makes it use showNext.
	 */
	int tekGraph = 5, leftRight = 1;
	private SharedPreferences mSettings;
	/**
	 * Number of days in the visible window, set by the period dialog; it is also the minimum
	 * length of data.
	 */
	int DaysNumber = 31;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_graph);

		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		// Reopens the graph that onPause last stored, or weight when none was saved.
		tekGraph = mSettings.getInt("tekGraphPref", 5);

		viewFlipperGraph = (ViewFlipper) findViewById(R.id.viewFlipperGraph);
		title = (TextView) findViewById(R.id.title);

		// Locale date format that turns each day's millis into its x-axis label.
		dateFormat = (SimpleDateFormat) DateFormat.getDateFormat(this);
		listALLWoDiery = ManController.readALLWoDiery(this);

		CalNachManth = Calendar.getInstance();
		Calendar calendarNOW = Calendar.getInstance();
		// Last day of the current month, with the same fixed time of day as the range bounds.
		calendarNOW.set(Calendar.DAY_OF_MONTH, calendarNOW.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendarNOW.set(Calendar.HOUR_OF_DAY, 1); // hour
		calendarNOW.set(Calendar.MINUTE, 1); // minute
		calendarNOW.set(Calendar.SECOND, 1); // second
		calendarNOW.set(Calendar.MILLISECOND, 1); // milliseconds
		long LastdateOfManthLongNOW = calendarNOW.getTimeInMillis();// дата последнего дня месяца (сегонадшнего)

		// With entries, the range runs from the first entry's month start to the last entry's
		// month end; without entries, FirstDayOfFirstManthLong is set and LastDayOfLastManthLong
		// stays 0 until the max below.
		if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(listALLWoDiery.get(0).getDate());
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 1); // hour
			calendar.set(Calendar.MINUTE, 1); // minute
			calendar.set(Calendar.SECOND, 1); // second
			calendar.set(Calendar.MILLISECOND, 1); // milliseconds
			FirstDayOfFirstManthLong = calendar.getTimeInMillis();

			Calendar calendar1 = Calendar.getInstance();
			calendar1.setTimeInMillis(listALLWoDiery.get(listALLWoDiery.size()-1).getDate());
			calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH));
			calendar1.set(Calendar.HOUR_OF_DAY, 1); // hour
			calendar1.set(Calendar.MINUTE, 1); // minute
			calendar1.set(Calendar.SECOND, 1); // second
			calendar1.set(Calendar.MILLISECOND, 1); // milliseconds
			LastDayOfLastManthLong = calendar1.getTimeInMillis();
		} else {
			// The long literal keeps the product in long: 30*24*60*60*1000 is 2,592,000,000, which
			// would overflow int. From Jan 31 01:01:01.001 this goes back to Jan 1 at the same
			// time.
			FirstDayOfFirstManthLong = LastdateOfManthLongNOW - (30 * 24 * 60 * 60  * 1000l);// поставить первый месяц - месяц назад
		}
		// Stretches the range so it always reaches the end of the current month, even when the
		// newest entry is older; in the empty case this sets the end to the current month's end.
		LastDayOfLastManthLong = Math.max(LastdateOfManthLongNOW, LastDayOfLastManthLong);
		// Days from the first month's first day to the last month's last day, both counted, with a
		// daylight-saving hour rounded away. With entries only in January this is Jan 1 to Jan 31,
		// which gives 31. It also sets the array length and x range for every graph.
		numDays = (int) Math.round((LastDayOfLastManthLong - FirstDayOfFirstManthLong) / (86400.0 * 1000)) + 1;// количество дней между первым и последним днем
		if (numDays == 0) {LastDayOfLastManthLong = LastdateOfManthLongNOW;}

		// Draws the restored graph at once so the screen is not empty before any button is
		// pressed.
		DrawGraph();// Draw Graph

		TextView previous = (TextView) findViewById(R.id.previous);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Previous cycles 1→2→3→4→5→1; a value outside 1..5 is left unchanged.
				if (tekGraph == 1) {tekGraph = 2;} 
				else if (tekGraph == 2) {tekGraph = 3;} 
				else if (tekGraph == 3) {tekGraph = 4;}
				else if (tekGraph == 4) {tekGraph = 5;} 
				else if (tekGraph == 5) {tekGraph = 1;}
				leftRight = 1;
				DrawGraph();
			}
		});

		TextView next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Next cycles the other way, 5→4→3→2→1→5.
				if (tekGraph == 1) {tekGraph = 5;} 
				else if (tekGraph == 2) {tekGraph = 1;} 
				else if (tekGraph == 3) {tekGraph = 2;} 
				else if (tekGraph == 4) {tekGraph = 3;} 
				else if (tekGraph == 5) {tekGraph = 4;}
				leftRight = 2;
				DrawGraph(); 
			}
		});
		
		Random r = new Random();
		int rand = r.nextInt(10);
			// Adds a banner ad view to ad_layout and requests its first ad; onDestroy releases it.
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_layout);
			adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			layout.addView(adView);
			adView.loadAd(new AdRequest());			
		// -- AD СЕТИ---
	}// onCreate

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is still null if onCreate stopped before the banner was created.
		if (adView != null) {
			adView.destroy();
		}
		if (listALLWoDiery != null) {
			listALLWoDiery.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// save preferences
		SharedPreferences.Editor ed = mSettings.edit();
		// commit writes synchronously, so the choice is stored before the activity can be killed
		// after pausing.
		ed.putInt("tekGraphPref", tekGraph);
		ed.commit();
	}// onPause

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Rotation switches the flipper to its other child: next in landscape and previous in
		// portrait, each with a matching slide animation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			viewFlipperGraph.setInAnimation(this, R.anim.push_left_in1);
			viewFlipperGraph.setOutAnimation(this, R.anim.push_left_out1);
			viewFlipperGraph.showNext();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			viewFlipperGraph.setInAnimation(this, R.anim.push_right_in1);
			viewFlipperGraph.setOutAnimation(this, R.anim.push_right_out1);
			viewFlipperGraph.showPrevious();
		}
	}// onConfigurationChanged

	/**
	 * Builds the graph first and then animates. The "swonoff" preference, which defaults to true,
	 * turns the animation off; leftRight picks its direction.
	 */
	public void DrawGraph() {
		if (tekGraph == 1) { DrawGraphWaist(); } 
		else if (tekGraph == 2) { DrawGraphTemp(); } 
		else if (tekGraph == 3) { DrawGraphChest();	} 
		else if (tekGraph == 4) { DrawGraphHip(); } 
		else if (tekGraph == 5) { DrawGraphWeight();	}

		boolean swonoff = mSettings.getBoolean("swonoff", true);
		if (swonoff == true) {
			if (leftRight == 1) {
				viewFlipperGraph.setInAnimation(this, R.anim.push_right_in1);
				viewFlipperGraph.setOutAnimation(this, R.anim.push_right_out1);
				viewFlipperGraph.showPrevious();
			} else {
				viewFlipperGraph.setInAnimation(this, R.anim.push_left_in1);
				viewFlipperGraph.setOutAnimation(this, R.anim.push_left_out1);
				viewFlipperGraph.showNext();
			}
		}
	}

	public void DrawGraphWeight() {
		title.setText(getString(R.string.weight));
		// Grows the series to at least DaysNumber points so the viewport start, data.length -
		// DaysNumber, is never negative. With 31 days of range and a 93-day window, points 0 to 61
		// come before the first month. The larger size stays in numDays when a smaller window is
		// chosen later.
		numDays = Math.max(numDays, DaysNumber);
		data = new GraphView.GraphViewData[numDays];
		// The walk starts at the newest day and fills the array from the end, so index numDays - 1
		// is the last day of the range.
		long DayMilis = LastDayOfLastManthLong;
		for (int i = numDays - 1; i >= 0; i--) {
			float Waightt = 0.0f;
			if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
				// Only an entry whose date equals this day's millis exactly counts; the first such
				// entry wins.
				for (int i1 = 0; i1 < (listALLWoDiery.size() + 0); i1++) {
					if (listALLWoDiery.get(i1).getDate() == DayMilis) {
						// Values are stored in tenths: a stored 725 plots as 72.5.
						Waightt = (float) listALLWoDiery.get(i1).getWeight() / 10.0f;
						break;
					}
				}// for1
			}// if1
			CalNachManth.setTimeInMillis(DayMilis);
			int NachManth;
			// Flag 1 marks the first day of a month and 0 any other day; it goes into each point
			// with the date label.
			if (CalNachManth.get(Calendar.DAY_OF_MONTH) == 1) {
				NachManth = 1;
			} else {
				NachManth = 0;
			}
			// A day with no matching entry, or with a value of 0 or below, still gets a point at y
			// 0, so every index from 0 to numDays - 1 is filled.
			if (Waightt > 0.0f) {
				data[i] = new GraphView.GraphViewData(i, Waightt, dateFormat.format(DayMilis), NachManth);
			} else {
				data[i] = new GraphView.GraphViewData(i, (double) 0.0f, dateFormat.format(DayMilis), NachManth);
			}
			// Steps back one calendar day, so the time stays 01:01:01.001 across a daylight-saving
			// change.
			CalNachManth.add(Calendar.DAY_OF_MONTH, -1); DayMilis = CalNachManth.getTimeInMillis();
		}// for end
		// A new graph is built on every draw; removeAllViews below keeps only the newest one in
		// the layout.
		GraphView graphView = new LineGraphView(this, "");
		graphView.addSeries(new GraphViewSeries(data));
		// Shows DaysNumber days at the end of the data. With 62 points and DaysNumber 31 the window
		// starts at 31 with size 30, so it ends at index 61, the last day.
		graphView.setViewPort(data.length - DaysNumber, DaysNumber - 1); // окно в конце данных
		graphView.setScalable(true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		layout.removeAllViews();
		layout.addView(graphView);
	}

	/**
	 * Same per-day series as the weight graph, but built from getWaist tenths under the waist
	 * title.
	 */
	public void DrawGraphWaist() {
		title.setText(getString(R.string.waist));
		numDays = Math.max(numDays, DaysNumber);
		data = new GraphView.GraphViewData[numDays];
		long DayMilis = LastDayOfLastManthLong;
		for (int i = numDays - 1; i >= 0; i--) {
			float Temptt = 0.0f;
			if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
				for (int i1 = 0; i1 < (listALLWoDiery.size() + 0); i1++) {
					if (listALLWoDiery.get(i1).getDate() == DayMilis) {
						Temptt = (float) listALLWoDiery.get(i1).getWaist() / 10.0f;
						break;
					}
				}// for1
			}// if1
			CalNachManth.setTimeInMillis(DayMilis);
			int NachManth;
			if (CalNachManth.get(Calendar.DAY_OF_MONTH) == 1) {
				NachManth = 1;
			} else {
				NachManth = 0;
			}
			if (Temptt > 0.0f) {
				data[i] = new GraphView.GraphViewData(i, Temptt, dateFormat.format(DayMilis), NachManth);
			} else {
				data[i] = new GraphView.GraphViewData(i, (double) 0.0f, dateFormat.format(DayMilis), NachManth);
			}
			CalNachManth.add(Calendar.DAY_OF_MONTH, -1); DayMilis = CalNachManth.getTimeInMillis();
		}// for end

		GraphView graphView = new LineGraphView(this, "");
		graphView.addSeries(new GraphViewSeries(data));
		graphView.setViewPort(data.length - DaysNumber, DaysNumber - 1); // окно в конце данных
		graphView.setScalable(true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		layout.removeAllViews();
		layout.addView(graphView);
	}

	/**
	 * Same per-day series built from getTemp tenths; a day whose value is not above 0 plots at 0
	 * here as well.
	 */
	public void DrawGraphTemp() {
		title.setText(getString(R.string.temp));
		numDays = Math.max(numDays, DaysNumber);
		data = new GraphView.GraphViewData[numDays];
		long DayMilis = LastDayOfLastManthLong;
		for (int i = numDays - 1; i >= 0; i--) {
			float Temptt = 0.0f;
			if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
				for (int i1 = 0; i1 < (listALLWoDiery.size() + 0); i1++) {
					if (listALLWoDiery.get(i1).getDate() == DayMilis) {
						Temptt = (float) listALLWoDiery.get(i1).getTemp() / 10.0f;
						break;
					}
				}// for1
			}// if1
			CalNachManth.setTimeInMillis(DayMilis);
			int NachManth;
			if (CalNachManth.get(Calendar.DAY_OF_MONTH) == 1) {// 1 число разделитель
				NachManth = 1;
			} else {
				NachManth = 0;
			}
			if (Temptt > 0.0f) {
				data[i] = new GraphView.GraphViewData(i, Temptt, dateFormat.format(DayMilis), NachManth);
			} else {
				data[i] = new GraphView.GraphViewData(i, (double) 0.0f, dateFormat.format(DayMilis), NachManth);
			}
			CalNachManth.add(Calendar.DAY_OF_MONTH, -1); DayMilis = CalNachManth.getTimeInMillis();
		}// for end
		GraphView graphView = new LineGraphView(this, "");
		graphView.addSeries(new GraphViewSeries(data));
		graphView.setViewPort(data.length - DaysNumber, DaysNumber - 1); // окно в конце данных
		graphView.setScalable(true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		layout.removeAllViews();
		layout.addView(graphView);

	}// drawtemp

	/**
	 * Same per-day series built from getChest tenths under the chest title.
	 */
	public void DrawGraphChest() {
		title.setText(getString(R.string.chest));
		numDays = Math.max(numDays, DaysNumber);
		data = new GraphView.GraphViewData[numDays];
		long DayMilis = LastDayOfLastManthLong;
		for (int i = numDays - 1; i >= 0; i--) {
			float Temptt = 0.0f;
			if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
				for (int i1 = 0; i1 < (listALLWoDiery.size() + 0); i1++) {
					if (listALLWoDiery.get(i1).getDate() == DayMilis) {
						Temptt = (float) listALLWoDiery.get(i1).getChest() / 10.0f;
						break;
					}
				}// for1
			}// if1
			CalNachManth.setTimeInMillis(DayMilis);
			int NachManth;
			if (CalNachManth.get(Calendar.DAY_OF_MONTH) == 1) {
				NachManth = 1;
			} else {
				NachManth = 0;
			}
			if (Temptt > 0.0f) {
				data[i] = new GraphView.GraphViewData(i, Temptt, dateFormat.format(DayMilis), NachManth);
			} else {
				data[i] = new GraphView.GraphViewData(i, (double) 0.0f, dateFormat.format(DayMilis), NachManth);
			}
			CalNachManth.add(Calendar.DAY_OF_MONTH, -1); DayMilis = CalNachManth.getTimeInMillis();
		}// for end

		GraphView graphView = new LineGraphView(this, "");
		graphView.addSeries(new GraphViewSeries(data));
		graphView.setViewPort(data.length - DaysNumber, DaysNumber - 1); // окно в конце данных
		graphView.setScalable(true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		layout.removeAllViews();
		layout.addView(graphView);

	}

	/**
	 * Same per-day series built from getHip tenths under the hip title.
	 */
	public void DrawGraphHip() {
		title.setText(getString(R.string.hip));
		numDays = Math.max(numDays, DaysNumber);
		data = new GraphView.GraphViewData[numDays];
		long DayMilis = LastDayOfLastManthLong;
		for (int i = numDays - 1; i >= 0; i--) {
			float Temptt = 0.0f;
			if (listALLWoDiery != null && listALLWoDiery.size() > 0) {
				for (int i1 = 0; i1 < (listALLWoDiery.size() + 0); i1++) {
					if (listALLWoDiery.get(i1).getDate() == DayMilis) {
						Temptt = (float) listALLWoDiery.get(i1).getHip() / 10.0f;
						break;
					}
				}// for1
			}// if1
			CalNachManth.setTimeInMillis(DayMilis);
			int NachManth;
			if (CalNachManth.get(Calendar.DAY_OF_MONTH) == 1) {
				NachManth = 1;
			} else {
				NachManth = 0;
			}
			if (Temptt > 0.0f) {
				data[i] = new GraphView.GraphViewData(i, Temptt, dateFormat.format(DayMilis), NachManth);
			} else {
				data[i] = new GraphView.GraphViewData(i, (double) 0.0f, dateFormat.format(DayMilis), NachManth);
			}
			CalNachManth.add(Calendar.DAY_OF_MONTH, -1); DayMilis = CalNachManth.getTimeInMillis();
		}// for end
		GraphView graphView = new LineGraphView(this, "");
		graphView.addSeries(new GraphViewSeries(data));
		graphView.setViewPort(data.length - DaysNumber, DaysNumber - 1); // окно в конце данных
		graphView.setScalable(true);
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph);
		layout.removeAllViews();
		layout.addView(graphView);
	}

	// -- МЕНЮ options ---
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opening the options menu shows the period dialog instead; returning false means no menu
		// of its own is displayed.
		try {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.graph_dialog_period);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			Button dialogButton = (Button) dialog.findViewById(R.id.button1);
			final RadioGroup radioButtonGroup = (RadioGroup) dialog.findViewById(R.id.radioButtonGroup);
			// Each time the dialog opens it starts with radio2 checked, whatever window is in use.
			radioButtonGroup.check(R.id.radio2);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// get selected radio button from radioGroup
					int radioButtonID = radioButtonGroup.getCheckedRadioButtonId();
					View radioButton = radioButtonGroup.findViewById(radioButtonID);
					// Radio position picks the window: 0→7, 1→31, 2→93, 3→183, 4→365 days. Any
					// other index, such as -1 when nothing is checked, leaves DaysNumber
					// unchanged.
					int idx = radioButtonGroup.indexOfChild(radioButton);
					if (idx == 0) {
						DaysNumber = 7;
					} else if (idx == 1) {
						DaysNumber = 31;
					} else if (idx == 2) {
						DaysNumber = 93;
					} else if (idx == 3) {
						DaysNumber = 183;
					} else if (idx == 4) {
						DaysNumber = 365;
					}

					// Redraws the current measure with the new window, which may enlarge numDays,
					// then closes the dialog.
					DrawGraph();
					dialog.dismiss();
				}
			});

			Button dialogButton2 = (Button) dialog.findViewById(R.id.button2);
			dialogButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog is logged, and the method still
			// returns false.
			Log.e("Error", "Cannot launch", e);
		}
		return false;
	}// onCreateOptionsMenu
	
}// END ACTIVITY
