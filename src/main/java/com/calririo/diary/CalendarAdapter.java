/*
 * Grid adapter that shows one month of the diary calendar. The constructor reads the cycle
 * preferences and derives the predicted ovulation, fertile and next-period dates. It also scales
 * the shared icon bitmaps and unit labels, which are kept in static fields, then calls refreshDays
 * to fill days with blank leading cells and day numbers. getView turns each cell's day into a
 * 01:01:01.001 timestamp, reads that date's nachkonper value from the WoDiery table, picks a
 * background by priority and overlays a bitmap from DrawCalendarItem. getCount and getView both
 * read days, so it must match the month being shown.
 */
package com.calririo.diary;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.DatabaseOpenHelper;
import com.calririo.diary.light.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
    private SharedPreferences mSettings;

    private Context mContext;
    /**
     * Icons in static fields are shared across the app and overwritten by each new adapter; only
     * four of them are set here.
     */
    public static Bitmap BGheart;
    public static Bitmap BGmood;
    public static Bitmap BGsymptoms;
    public static Bitmap BGnote;
    public static Bitmap BGtablet;
    public static Bitmap BGtemp;
    public static Bitmap BGpresure;
    public static Bitmap BGpuls;
    public static Bitmap BGweight;
    public static Bitmap BGwaist;
    public static Bitmap BGhips;
    public static Bitmap BGchest;
    /**
     * Unit labels chosen from preferences in the constructor; they stay empty until an adapter is
     * built.
     */
    public static String TempShort = "";
    public static String WeightShot = "";
    public static String LengthShort = "";

    private Calendar month;
    /**
     * One entry per grid cell: an empty string for a leading blank, otherwise the day number as
     * text.
     */
    public String[] days;
    private ArrayList<String> items;
    /**
     * Copy of the calendar passed at construction; its day marks the highlighted cell, while month
     * itself is moved to day 1.
     */
    private Calendar selectedDate;

    public CalendarAdapter(Context c, Calendar monthCalendar) {
        // Cell width is a seventh of the screen width minus 10, and each icon is a third of that:
        // for 1080 px, 154 - 10 = 144, giving 48 px square icons.
        int ScreenSizeWidth = (int) (page_calendar.ScreenSizeWidthFloat / 7F);
        ScreenSizeWidth = ScreenSizeWidth-10;
        int ScreenSizeWidthThed = ScreenSizeWidth/3;

        Bitmap bmp2 = BitmapFactory.decodeResource(c.getResources(), R.drawable.symptoms);
        BGsymptoms = Bitmap.createScaledBitmap(bmp2, ScreenSizeWidthThed, ScreenSizeWidthThed, false);
        bmp2 = BitmapFactory.decodeResource(c.getResources(), R.drawable.mood);
        BGmood = Bitmap.createScaledBitmap(bmp2, ScreenSizeWidthThed, ScreenSizeWidthThed, false);
        bmp2 = BitmapFactory.decodeResource(c.getResources(), R.drawable.tablet);
        BGtablet = Bitmap.createScaledBitmap(bmp2, ScreenSizeWidthThed, ScreenSizeWidthThed, false);
        bmp2 = BitmapFactory.decodeResource(c.getResources(), R.drawable.heart);
        BGheart = Bitmap.createScaledBitmap(bmp2, ScreenSizeWidth/3, ScreenSizeWidth/3, false);

        // SharedPreferences
        mSettings = PreferenceManager.getDefaultSharedPreferences(c);

        // This field is static, so the most recently built adapter decides the week start that
        // refreshDays uses.
        FIRST_DAY_OF_WEEK = mSettings.getInt("first_day_week", 1);

        // Temp
        int degreesUnit = mSettings.getInt("degrees_unit", 1);
        if (degreesUnit == 1)
            TempShort = "\u00B0" + "F";
        else
            TempShort = "\u00B0" + "C";

        // Weight
        int weightUnit = mSettings.getInt("weight_unit", 1);
        if (weightUnit == 1)
            WeightShot = c.getString(R.string.kilogram_short);
        else
            WeightShot = c.getString(R.string.pound_short);

        // Length
        int lengthUnit = mSettings.getInt("length_unit", 1);
        if (lengthUnit == 1)
            LengthShort = c.getString(R.string.inch_short);
        else
            LengthShort = c.getString(R.string.centimetre_short);

        // Settings
        Cicle = mSettings.getInt("cicle", 28);
        Period = mSettings.getInt("period", 4);
        Last_Start_Of_Per = mSettings.getLong("Last_Start_Of_Per", 0);

        if (Cicle > 17) {
            // Ovulation is placed Cicle - 14 days after the last start, so a 28-day cycle gives
            // day 14. Cycles of 17 days or less leave ovul at 0, the epoch.
            ovul = page_add.addDays(Last_Start_Of_Per, Cicle - 14); // - 2 weeks
        } else {
            ovul = 0;
        }
        // days, counted on the calendar so that a daylight-saving change keeps the 01:01:01.001
        // time the cells are matched on
        ovul1 = page_add.addDays(ovul, -3); // -3day
        ovul2 = page_add.addDays(ovul, -2); // -2day
        ovul3 = page_add.addDays(ovul, -1); // -1day
        // Together with the three lines above, these give five fertile days around ovul; ovul
        // itself is matched separately in getView.
        ovul4 = page_add.addDays(ovul, 1); // +1day
        ovul5 = page_add.addDays(ovul, 2); // +2day

        NextCicleStart = page_add.addDays(Last_Start_Of_Per, Cicle);
        // The predicted next period spans Period days inclusive: with cycle 28 and period 4, that
        // is start + 28 to start + 31 days.
        NextCicleEnd = page_add.addDays(NextCicleStart, Period - 1);

        month = monthCalendar;
        selectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        // Day 1 is the reference from which refreshDays reads the month's starting weekday.
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<String>();
        refreshDays();
    }

    public int getCount() {
        // One grid cell per entry in days, blanks included.
        return days.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Recycled views keep their old backgrounds, so every branch below resets both the cell
        // background and the ll2 background.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);
        }
        TextView dayView = (TextView) v.findViewById(R.id.date);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.linear_layout1);
        LinearLayout ll2 = (LinearLayout) v.findViewById(R.id.linear_layout_bg);
        // disable empty days from the beginning
        if (days[position].equals("")) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            v.setBackgroundResource(0);
            ll2.setBackgroundResource(R.drawable.bg_item);
        } else {
            // mark current day as focused
            if (month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR) && month.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) && days[position].equals("" + selectedDate.get(Calendar.DAY_OF_MONTH))) {
                v.setBackgroundResource(R.drawable.bg_today);
            } else {
                v.setBackgroundResource(0);
            }
            // days
            Calendar calendar = Calendar.getInstance();
            // The query below matches the date column exactly, so it finds only rows saved with
            // this same 01:01:01.001 time of day.
            calendar.set(Calendar.YEAR, month.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, month.get(Calendar.MONTH));

            int tempday = 0;
            if (days[position].length() > 0) {
                tempday = Integer.parseInt(days[position]);
            }
            calendar.set(Calendar.DAY_OF_MONTH, tempday);

            calendar.set(Calendar.HOUR_OF_DAY, 1);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 1);
            calendar.set(Calendar.MILLISECOND, 1);
            long dateLong = calendar.getTimeInMillis();

            // DataBase
            DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(mContext);
            SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase();
            // A new helper and query run for every cell drawn; the first row's nachkonper decides,
            // and a date with no row keeps 0.
            Cursor cur = sqliteDB.query("WoDiery", null, "date = " + dateLong, null, null, null, "date");
            // DataBase
            int nachkonper=0;
            if (cur.moveToFirst()) {
                nachkonper = cur.getInt(cur.getColumnIndexOrThrow("nachkonper"));
            }
            cur.close();
            dbhelper.close();
            sqliteDB.close();

            // Priority order: a recorded value of 1, 2 or 3, then the fertile days, then ovulation
            // day, then the predicted next period, else the plain background. The == tests need
            // the derived dates to carry the same normalized time of day.
            if(nachkonper ==1 || nachkonper ==2 || nachkonper==3){
                ll2.setBackgroundResource(R.drawable.bg_cicle);
                
            } else if(ovul1 == dateLong || ovul2 == dateLong || ovul3 == dateLong || ovul4 == dateLong  || ovul5 == dateLong){
              ll2.setBackgroundResource(R.drawable.bg_fertil);


            } else if(ovul == dateLong){
           ll2.setBackgroundResource(R.drawable.bg_ovul);

             } else if(( NextCicleStart <= dateLong) && ( NextCicleEnd >= dateLong)){
              ll2.setBackgroundResource(R.drawable.bg_cicle_next);

             
            } else {
                ll2.setBackgroundResource(R.drawable.bg_item);
            }
        }
        dayView.setText(days[position]);

        String date = days[position];
        if (date.length() == 1) {
            date = "0" + date;
        }
        String monthStr = "" + (month.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        // Blank cells pass day 0 to DrawCalendarItem.getBitmap; the returned bitmap becomes the
        // overlay background of ll.
        ll.setBackgroundDrawable(new BitmapDrawable(DrawCalendarItem.getBitmap(mContext, month.get(Calendar.YEAR), month.get(Calendar.MONTH), days[position].length() > 0 ? Integer.parseInt(days[position]) : 0)));
        return v;

    }

    static int FIRST_DAY_OF_WEEK = 1; // Sunday = 0, Monday = 1
    /**
     * Prediction dates in epoch millis, computed once in the constructor from the preference
     * values below.
     */
    long ovul;
    long ovul1;
    long ovul2;
    long ovul3;
    long ovul4;
    long ovul5;
    long NextCicleStart;
    long NextCicleEnd;
    int Cicle;
    int Period;
    long Last_Start_Of_Per;

    public void refreshDays() {
        items.clear();
        // clear items
        month.set(Calendar.DAY_OF_MONTH, 1);
        // lastDay is the month's length; firstDay uses Calendar numbering, from Sunday 1 to
        // Saturday 7.
        int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = month.get(Calendar.DAY_OF_WEEK);
        // figure size of the array
        if (firstDay == 1) {
            days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
        } else {
            days = new String[lastDay + firstDay - (FIRST_DAY_OF_WEEK + 1)]; // hard coded!
        }

        int j = FIRST_DAY_OF_WEEK;
        // populate empty days before first real day
        if (firstDay > 1) {
            for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
                days[j] = "";
            }
        } else {
            for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
                days[j] = "";
            }
            j = FIRST_DAY_OF_WEEK * 6 + 1; // sunday hard coded
        }
        // populate days
        int dayNumber = 1;
        // Numbering starts one index before where the blank loop stopped, which is why each blank
        // count above is one more than the blanks that remain.
        for (int i = j - 1; i < days.length; i++) {
            days[i] = "" + dayNumber;
            dayNumber++;
        }
    }
}
