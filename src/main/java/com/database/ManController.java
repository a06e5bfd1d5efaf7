/*
 * Static data-access methods for the diary table. Each call builds its own DatabaseOpenHelper,
 * opens the database, runs one query, insert, update or delete, and closes it again, so calls
 * share no connection. Reads turn cursor rows into WoDiery objects in date order. Writes build
 * ContentValues keyed by the DatabaseDiary column constants. Updates find rows by their exact date
 * value, while delete uses _id. The read and write methods catch exceptions, except delete, which
 * lets them reach the caller.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.database.DatabaseDiary.WoDiery;
import com.calririo.diary.light.R;

import java.util.ArrayList;

public class ManController {
    private static final String TAG = ManController.class.getSimpleName();
    private static final boolean LOGV = false;
    /**
     * The class's only shared state, starting at -1. It is changed and read only through the two
     * static accessors.
     */
    private static int maxRowsInNames = -1;

    /**
     * The private constructor leaves the class with static methods only.
     */
    private ManController() {

    }

    public static int getMaxRowsInNames() {
	return ManController.maxRowsInNames;
    }

    /**
     * Reads just _id and date for every row, sorted by date, and leaves each object's other fields
     * at 0 or null. Returns null rather than an empty list when the table is empty or any step
     * throws, so callers must check for null.
     */
    public static ArrayList<WoDiery> readWoDiery(Context context) {
	DatabaseOpenHelper dbhelper;
	SQLiteDatabase sqliteDB;
	ArrayList<WoDiery> tableNames = null;

	try {
	    WoDiery oneRow;
	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getReadableDatabase();
	    final String[] columnsToTake = {
		    DatabaseDiary.WoDiery.NamesColumns._ID,
		    DatabaseDiary.WoDiery.NamesColumns.DATE };

	    Cursor cursor = sqliteDB.query(DatabaseDiary.WoDiery.TABLE_NAME,
		    columnsToTake, null, null, null, null,
		    DatabaseDiary.WoDiery.DEFAULT_SORT);

	    // moveToFirst returns false for an empty result, so the list is created only when at least
	    // one row exists.
	    if (cursor.moveToFirst()) {
		tableNames = new ArrayList<WoDiery>();
		do {
		    oneRow = new DatabaseDiary.WoDiery();

		    oneRow.setId(cursor.getLong(cursor
			    .getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns._ID)));
		    oneRow.setDate(cursor
			    .getLong(cursor
				    .getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.DATE)));

		    tableNames.add(oneRow);

		} while (cursor.moveToNext());
	    }
	    cursor.close();
	    dbhelper.close();

	} catch (Exception e) {
	    Log.e(TAG, "Failed to select Names.", e);
	}

	return tableNames;

    }

    /**
     * Like readWoDiery, but copies all fifteen columns into each WoDiery. It also returns null for
     * an empty table or on any exception.
     */
    public static ArrayList<WoDiery> readALLWoDiery(Context context) {
	DatabaseOpenHelper dbhelper;
	SQLiteDatabase sqliteDB;
	ArrayList<WoDiery> tableNames = null;

	try {
	    WoDiery oneRow;
	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getReadableDatabase();
	    final String[] columnsToTake = {
		    DatabaseDiary.WoDiery.NamesColumns._ID,
		    DatabaseDiary.WoDiery.NamesColumns.DATE,
		    DatabaseDiary.WoDiery.NamesColumns.NOTE,
		    DatabaseDiary.WoDiery.NamesColumns.NACHKONPER,
		    DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS,
		    DatabaseDiary.WoDiery.NamesColumns.MOOD,
		    DatabaseDiary.WoDiery.NamesColumns.TABLET,
		    DatabaseDiary.WoDiery.NamesColumns.SEX,
		    DatabaseDiary.WoDiery.NamesColumns.TEMP,
		    DatabaseDiary.WoDiery.NamesColumns.WEIGHT,
		    DatabaseDiary.WoDiery.NamesColumns.WAIST,
		    DatabaseDiary.WoDiery.NamesColumns.CHEST,
		    DatabaseDiary.WoDiery.NamesColumns.HIP,
		    DatabaseDiary.WoDiery.NamesColumns.PRESSURE,
		    DatabaseDiary.WoDiery.NamesColumns.HEARTRATE };
	    Cursor cursor = sqliteDB.query(DatabaseDiary.WoDiery.TABLE_NAME,
		    columnsToTake, null, null, null, null,
		    DatabaseDiary.WoDiery.DEFAULT_SORT);

	    // The first row is copied here, and the while loop below copies the rest. With three rows,
	    // this block reads row 0 and the loop reads rows 1 and 2; then moveToNext fails at 3, so
	    // each row is added once. On an empty result the cursor is already past the end, the
	    // loop's moveToNext is false, and add is never reached while the list is still null.
	    if (cursor.moveToFirst()) {
		tableNames = new ArrayList<WoDiery>();
		oneRow = new DatabaseDiary.WoDiery();
		oneRow.setId(cursor.getLong(cursor
			.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns._ID)));
		oneRow.setDate(cursor
			.getLong(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.DATE)));
		oneRow.setNote(cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.NOTE)));
		// Int columns with no value come back from getInt as whatever the cursor returns for NULL.
		// getString returns null for those columns.
		oneRow.setNachKonper(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER)));
		oneRow.setSymptoms(cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS)));
		oneRow.setMood((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.MOOD))));
		oneRow.setTablet((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.TABLET))));
		oneRow.setSex(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.SEX)));
		oneRow.setTemp(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.TEMP)));

		oneRow.setWeight(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.WEIGHT)));
		oneRow.setWaist(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.WAIST)));
		oneRow.setChest(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.CHEST)));
		oneRow.setHip(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.HIP)));
		oneRow.setPressure((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.PRESSURE))));
		oneRow.setHeartrate(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.HEARTRATE)));

		tableNames.add(oneRow);

	    }

	    // Continues from the position left by moveToFirst, so its first pass reads the second row.
	    while (cursor.moveToNext()) {
		oneRow = new DatabaseDiary.WoDiery();
		oneRow.setId(cursor.getLong(cursor
			.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns._ID)));
		oneRow.setDate(cursor
			.getLong(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.DATE)));
		oneRow.setNote(cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.NOTE)));
		oneRow.setNachKonper(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER)));
		oneRow.setSymptoms(cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS)));
		oneRow.setMood((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.MOOD))));

		oneRow.setTablet((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.TABLET))));
		oneRow.setSex(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.SEX)));
		oneRow.setTemp(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.TEMP)));
		oneRow.setWeight(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.WEIGHT)));
		oneRow.setWaist(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.WAIST)));
		oneRow.setChest(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.CHEST)));
		oneRow.setHip(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.HIP)));
		oneRow.setPressure((cursor
			.getString(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.PRESSURE))));
		oneRow.setHeartrate(cursor
			.getInt(cursor
				.getColumnIndexOrThrow(DatabaseDiary.WoDiery.NamesColumns.HEARTRATE)));

		tableNames.add(oneRow);

	    }
	    cursor.close();
	    dbhelper.close();
	    sqliteDB.close();

	} catch (Exception e) {
	    Log.e(TAG, "Failed to select Names.", e);
	}

	return tableNames;

    }

    public static void setMaxRowsInNames(int maxRow) {
	ManController.maxRowsInNames = maxRow;
    }

    /**
     * Deletes the row whose _id equals delYearID. The id is written straight into the WHERE
     * clause, and an id that matches no row deletes nothing. There is no try/catch, so a database
     * error propagates to the caller.
     */
    public static void delete(Context context, long delYearID) {
	DatabaseOpenHelper dbhelper;
	SQLiteDatabase sqliteDB;

	dbhelper = new DatabaseOpenHelper(context);
	sqliteDB = dbhelper.getWritableDatabase();
	sqliteDB.delete(DatabaseDiary.WoDiery.TABLE_NAME,
		DatabaseDiary.WoDiery.NamesColumns._ID + " = " + delYearID,
		null);

	sqliteDB.close();
	dbhelper.close();

    }

    /**
     * Inserts a new row with every field. There is no check for an existing row on the same date,
     * so two calls with one Date value leave two rows, and updateItem then rewrites both.
     */
    public static void addItem(Context context, long Date, String Note,
	    int NachKonPer, String Symptoms, String Mood, String Tablet,
	    int Sex, int Temp, int Weight, int Waist, int Chest, int Hip,
	    String Pressure, int Heartrate, boolean showToast) {
	try {

	    // A null String argument is stored as SQL NULL.
	    final ContentValues values = new ContentValues();
	    values.put(DatabaseDiary.WoDiery.NamesColumns.DATE, Date);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NOTE, Note);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER,
		    NachKonPer);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS, Symptoms);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.MOOD, Mood);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.TABLET, Tablet);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.SEX, Sex);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.TEMP, Temp);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.WEIGHT, Weight);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.WAIST, Waist);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.CHEST, Chest);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.HIP, Hip);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.PRESSURE, Pressure);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.HEARTRATE, Heartrate);

	    DatabaseOpenHelper dbhelper;
	    SQLiteDatabase sqliteDB;

	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getWritableDatabase();

	    // insert returns the new row id, or -1 when SQLite rejects the row.
	    long res = sqliteDB.insert(DatabaseDiary.WoDiery.TABLE_NAME, null,
		    values);

	    sqliteDB.close();
	    dbhelper.close();
	    // The confirmation toast appears only when the insert succeeded and the caller asked for
	    // it.
	    if ((res != -1) && (showToast)) {
		Toast.makeText(
			context,
			"" + context.getString(R.string.WriteToBD),
			Toast.LENGTH_LONG).show();
	    }

	} catch (Exception e) {
	    Log.e(TAG, "ERROR -" + e, e);
	    Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
	}
    }

    /**
     * Overwrites every column of all rows whose date equals Date, writing the same date back. If
     * no row matches, nothing is inserted: res is 0 and no toast appears. If two rows share the
     * date, both change, res is 2 and one toast is shown.
     */
    public static void updateItem(Context context, long Date, String Note,
	    int NachKonPer, String Symptoms, String Mood, String Tablet,
	    int Sex, int Temp, int Weight, int Waist, int Chest, int Hip,
	    String Pressure, int Heartrate, boolean showToast) {
	try {

	    final ContentValues values = new ContentValues();
	    values.put(DatabaseDiary.WoDiery.NamesColumns.DATE, Date);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NOTE, Note);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER,
		    NachKonPer);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS, Symptoms);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.MOOD, Mood);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.TABLET, Tablet);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.SEX, Sex);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.TEMP, Temp);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.WEIGHT, Weight);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.WAIST, Waist);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.CHEST, Chest);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.HIP, Hip);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.PRESSURE, Pressure);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.HEARTRATE, Heartrate);

	    DatabaseOpenHelper dbhelper;
	    SQLiteDatabase sqliteDB;

	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getWritableDatabase();

	    // Date is a long concatenated into the clause, so the match is exact. A value that differs
	    // by even one unit matches nothing.
	    long res = sqliteDB.update(DatabaseDiary.WoDiery.TABLE_NAME, values,
		    DatabaseDiary.WoDiery.NamesColumns.DATE + "=" + Date, null);

	    sqliteDB.close();
	    dbhelper.close();
	    // update returns the number of rows changed, so the toast fires for one or more.
	    if ((res != 0) && (showToast)) {
		Toast.makeText(
			context,
			"" + context.getString(R.string.WriteToBD),
			Toast.LENGTH_LONG).show();
	    }

	} catch (Exception e) {
	    Log.e(TAG, "ERROR -" + e, e);
	    Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
	}
    }

    /**
     * Changes only date and nachkonper on rows whose date matches, and leaves other columns as
     * they were. The affected-row count is ignored, so a missing row goes unreported.
     */
    public static void updateItemNachKonper(Context context, long Date,
	    int NachKonPer) {
	try {

	    final ContentValues values = new ContentValues();
	    values.put(DatabaseDiary.WoDiery.NamesColumns.DATE, Date);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER,
		    NachKonPer);

	    DatabaseOpenHelper dbhelper;
	    SQLiteDatabase sqliteDB;

	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getWritableDatabase();

	    long res = sqliteDB.update(DatabaseDiary.WoDiery.TABLE_NAME, values,
		    DatabaseDiary.WoDiery.NamesColumns.DATE + "=" + Date, null);

	    sqliteDB.close();
	    dbhelper.close();

	} catch (Exception e) {
	    Log.e(TAG, "ERROR -" + e, e);
	    Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
	}
    }

    /**
     * Inserts a row with only date and nachkonper set, leaving all other columns NULL. The insert
     * result is not checked, so the caller gets no sign of success or failure apart from the toast
     * on an exception.
     */
    public static void addItemNachKonper(Context context, long Date,
	    int NachKonPer) {
	try {

	    final ContentValues values = new ContentValues();
	    values.put(DatabaseDiary.WoDiery.NamesColumns.DATE, Date);
	    values.put(DatabaseDiary.WoDiery.NamesColumns.NACHKONPER,
		    NachKonPer);

	    DatabaseOpenHelper dbhelper;
	    SQLiteDatabase sqliteDB;

	    dbhelper = new DatabaseOpenHelper(context);
	    sqliteDB = dbhelper.getWritableDatabase();

	    sqliteDB.insert(DatabaseDiary.WoDiery.TABLE_NAME, null, values);

	    sqliteDB.close();
	    dbhelper.close();
	} catch (Exception e) {
	    Log.e(TAG, "ERROR -" + e, e);
	    Toast.makeText(context, "" + e, Toast.LENGTH_LONG).show();
	}
    }

}
