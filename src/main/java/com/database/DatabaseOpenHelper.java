/*
 * Opens the diary's SQLite database file and creates its single table on first use.
 * SQLiteOpenHelper calls onCreate when the file has no schema yet, and calls onUpgrade when the
 * stored version is lower than DATABASE_VERSION. ManController builds a new instance of this
 * helper for every read and write.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String DEBUG_TAG = DatabaseOpenHelper.class
	    .getSimpleName();
    private static final String DATABASE_NAME = "db.woman.diary";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases. onUpgrade
     * only logs, so the table keeps its old columns.
     */
    private static final int DATABASE_VERSION = 1;
    private static final boolean LOGV = false;

    public DatabaseOpenHelper(Context ctx) {
	super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Drops the diary table if it exists. The helper does not recreate it afterwards, and onCreate
     * runs again only for a database with no stored version.
     */
    public void dropTables(SQLiteDatabase db) {
	db.execSQL("DROP TABLE IF EXISTS " + DatabaseDiary.WoDiery.TABLE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
	// _id is the autoincrement key and date is the only NOT NULL data column. SQLite accepts LONG
	// as a type name and gives it numeric affinity, which keeps whole numbers as integers.
	db.execSQL("CREATE TABLE " + DatabaseDiary.WoDiery.TABLE_NAME
		+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "
		+ DatabaseDiary.WoDiery.NamesColumns.DATE + " LONG NOT NULL"
		+ ", " + DatabaseDiary.WoDiery.NamesColumns.NOTE + " TEXT"
		+ ", " + DatabaseDiary.WoDiery.NamesColumns.NACHKONPER
		+ " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.SYMPTOMS + " TEXT" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.MOOD + " TEXT" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.TABLET + " TEXT" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.SEX + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.TEMP + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.WEIGHT + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.WAIST + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.CHEST + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.HIP + " INTEGER" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.PRESSURE + " TEXT" + ", "
		+ DatabaseDiary.WoDiery.NamesColumns.HEARTRATE + " INTEGER "
		+ ");");

    }

    /**
     * Runs inside the helper's open call when the version rises. Because nothing is altered, new
     * columns added to onCreate would not appear in upgraded databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	Log.d(DEBUG_TAG, "onUpgrade called");
    }

}
