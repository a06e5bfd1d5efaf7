/*
 * Renders the overlay bitmap for one calendar cell. It rebuilds the day's timestamp at
 * 01:01:01.001, reads the matching row from the WoDiery table, and paints icons and measurement
 * text for whatever that row holds. Cell width comes from the static screen width that
 * page_calendar sets in its onCreate, so that must run before this is called. Icons come from
 * static bitmaps held by CalendarAdapter, and unit suffixes come from its static strings.
 */
package com.calririo.diary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.database.DatabaseOpenHelper;

import java.util.Calendar;

public class DrawCalendarItem {
	
	public static Bitmap getBitmap(Context c,int YEAR, int MONTH, int DAY){
		
		// All sizes derive from a seventh of the screen width minus 10. For example, a width of
		// 1440 gives a 195 px cell, a third of 65, a row step of 66.3 and a left inset of 32.
		int WidthPix = (int) (page_calendar.ScreenSizeWidthFloat / 7) - 10;		
		int WidthPixThed = (WidthPix / 3);		
		float WidthPixThedPlus = WidthPixThed + (float)1.3;
		int PixFromLeft = WidthPix / 6;
    	
		/* Проверка записи в БД */
		String note = "";
		// These defaults stay in place when no row matches, so a day without a record draws
		// nothing: the "0" strings are too short or are not "1", and the zeros fail every > 0
		// test.
		int nachkonper = 0;
		String symptoms = "0";
		String mood =  "0";
		String tablet =  "0";
		int sex = 0;
		int temp = 0;
		int weight = 0;
		int waist = 0;
		int chest = 0;
		int hip = 0;
		String pressure =  "0";
		int heartrate = 0;
		
		/* Конвертируем текущую дату */							
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, YEAR);
		calendar.set(Calendar.MONTH, MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, DAY);
		// Фиксируем время 01:01:01.001, как и при сохранении записи
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 1);
		calendar.set(Calendar.SECOND, 1);
		calendar.set(Calendar.MILLISECOND, 1);		
		// Records are keyed by exact millisecond, so the lookup only finds rows stored with this
		// same 01:01:01.001 time of day, like the timestamp page_calendar hands to page_add.
		long dateLong = calendar.getTimeInMillis();
				
	    /* Подключаемся к БД DB */
	    DatabaseOpenHelper dbhelper = new DatabaseOpenHelper(c);
	    SQLiteDatabase sqliteDB = dbhelper.getReadableDatabase();
    	    
	    /* Извлекаем запись */
		Cursor cur = sqliteDB.query("WoDiery", null, "date = " + dateLong, null, null, null, "date");
		// Only the first matching row is read; getColumnIndexOrThrow throws
		// IllegalArgumentException if any named column is absent from the result.
		if (cur.moveToFirst()) 
		{
	       	note = cur.getString(cur.getColumnIndexOrThrow("note"));
	       	nachkonper = cur.getInt(cur.getColumnIndexOrThrow("nachkonper"));
	       	symptoms = cur.getString(cur.getColumnIndexOrThrow("symptoms"));
	       	mood = cur.getString(cur.getColumnIndexOrThrow("mood"));
	       	tablet = cur.getString(cur.getColumnIndexOrThrow("tablet"));
	       	sex =  cur.getInt(cur.getColumnIndexOrThrow("sex"));
	       	temp =  cur.getInt(cur.getColumnIndexOrThrow("temp"));
	       	weight =  cur.getInt(cur.getColumnIndexOrThrow("weight"));
	       	waist =  cur.getInt(cur.getColumnIndexOrThrow("waist"));
	       	chest =  cur.getInt(cur.getColumnIndexOrThrow("chest"));
	       	hip =  cur.getInt(cur.getColumnIndexOrThrow("hip"));
	       	pressure =  cur.getString(cur.getColumnIndexOrThrow("pressure"));
	       	heartrate =  cur.getInt(cur.getColumnIndexOrThrow("heartrate"));
		}		
	    cur.close();
	    dbhelper.close();
	    sqliteDB.close();
		
		/* Избражение */
		Bitmap bitmap = Bitmap.createBitmap(WidthPix, (int)((WidthPixThed*1.5F)+5*(WidthPixThedPlus)), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
	    // Text size is the integer fifth of the width (39 px in the example), which is also the
	    // spacing between the text lines drawn below.
	    paint.setTextSize(WidthPix/5);
	    paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	    
		/* Отображение данных */			
		if(symptoms != null){
			// Symptoms and mood are flag strings: an icon appears only when the string is longer
			// than 9 characters and holds at least one "1". Every drawing step also requires DAY
			// != 0, so day 0 yields a blank bitmap.
			if(symptoms.length() > 9){
				if(symptoms.contains("1") && DAY != 0){
		    		canvas.drawBitmap(CalendarAdapter.BGsymptoms, PixFromLeft, 5, paint);
		    	}
			}
		}
		
		if(mood != null){
			if(mood.length() > 9){
				if(mood.contains("1") && DAY != 0){
	    			canvas.drawBitmap(CalendarAdapter.BGmood, WidthPix/2, 5, paint);
	    		}
			}
		}
    	
		// Second icon row: the tablet icon goes on the left when the value is exactly "1", and the
		// heart icon goes on the right when sex is 1.
		if(tablet != null){
			if(tablet.equals("1") && DAY != 0){
    			canvas.drawBitmap(CalendarAdapter.BGtablet, PixFromLeft, 1*WidthPixThedPlus, paint);
    		}	
		}    	

		if(sex == 1 && DAY != 0){
			canvas.drawBitmap(CalendarAdapter.BGheart, WidthPix/2, 1*WidthPixThedPlus, paint);
		}
    	    	
    	if(temp > 0 && DAY != 0){
    		// Measurements are stored as tenths, so a stored 365 is drawn as 36.5 followed by its
    		// unit.
    		float temp1 = ((float)temp) / 10;
    		// Text lines start below the two icon rows at two row steps, and each line sits one
    		// text size lower. The seventh line (heart rate) lands at 132.6 + 273 = 405.6 px,
    		// inside the 429 px height.
    		canvas.drawText(String.valueOf(temp1) + " " + CalendarAdapter.TempShort, PixFromLeft, 2*WidthPixThedPlus + WidthPix/5, paint);			
		}
    	
	    if(weight > 0 && DAY != 0){
    		float weight1 = ((float)weight) / 10;
    		canvas.drawText(String.valueOf(weight1) + " " + CalendarAdapter.WeightShot, PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*2), paint);		
		}
	    
    	if(waist > 0 && DAY != 0){
    		float waist1 = ((float)waist) / 10;
    		canvas.drawText(String.valueOf(waist1) + " " + CalendarAdapter.LengthShort, PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*3), paint);				
		}
    	
    	if(chest > 0 && DAY != 0){
    		float chest1 = ((float)chest) / 10;
    		canvas.drawText(String.valueOf(chest1) + " " + CalendarAdapter.LengthShort, PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*4), paint);		
		}
    	
    	if(hip > 0 && DAY != 0){
    		float hip1 = ((float)hip) / 10;
    		canvas.drawText(String.valueOf(hip1) + " " + CalendarAdapter.LengthShort, PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*5), paint);				
		}
    	
		if(pressure != null){
			// Pressure is drawn as its stored text, but only when it has at least 7 characters.
			if(pressure.length() >= 7 && DAY != 0){
		    	canvas.drawText(String.valueOf(pressure) + " ", PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*6), paint);	
	    	}
		}	 	
		
    	// Heart rate is a plain integer, drawn without scaling or a unit.
    	if(heartrate > 0 && DAY != 0){
    		canvas.drawText(String.valueOf(heartrate) + " ", PixFromLeft, 2*WidthPixThedPlus + (WidthPix/5*7), paint);		
		}
		
		return bitmap;
	}	
	
}
