/*
 * Defines the diary table's name, column names and default sort order, plus a plain row object
 * with one field per column. The query code fills these objects through the setters, and callers
 * read them back through the getters. The same constants build the CREATE TABLE statement, the
 * query projections, the ContentValues keys and the WHERE clauses. Renaming a constant therefore
 * changes the schema and every read and write together, and existing databases keep the old column
 * name.
 */
package com.database;

import android.provider.BaseColumns;

public class DatabaseDiary {

	public static class WoDiery {
		/**
		 * Inheriting BaseColumns supplies the _ID constant ("_id"). That is the name of the
		 * schema's autoincrement key, and the delete and read queries use it.
		 */
		public class NamesColumns implements BaseColumns {
			public static final String DATE = "date";
			public static final String NOTE = "note";
			public static final String NACHKONPER = "nachkonper";
			public static final String SYMPTOMS = "symptoms";
			public static final String MOOD = "mood";
			public static final String TABLET = "tablet";
			public static final String SEX = "sex";
			public static final String TEMP = "temp";
			public static final String WEIGHT = "weight";
			public static final String WAIST = "waist";
			public static final String CHEST = "chest";
			public static final String HIP = "hip";
			public static final String PRESSURE = "pressure";
			public static final String HEARTRATE = "heartrate";
		}

		/**
		 * One name is shared by CREATE, DROP, query, insert, update and delete, so all of them act
		 * on the same single table.
		 */
		public static final String TABLE_NAME = "WoDiery";
		/**
		 * Used as the ORDER BY clause with no direction, so reads return rows in ascending order
		 * of the stored date value.
		 */
		public static final String DEFAULT_SORT = NamesColumns.DATE;
		/**
		 * Copied from the _id column by the read methods only. Inserts never set it and leave the
		 * value to SQLite's autoincrement.
		 */
		private long id;
		/**
		 * Stored as a long. The update methods match this value exactly in their WHERE clause, so
		 * for updates it acts as the row key.
		 */
		private long date;
		private String note;
		/**
		 * Int columns come back as 0 when the value is absent from the query or the row. String
		 * columns stay null.
		 */
		private int nachkonper;
		private String symptoms;
		private String mood;
		private String tablet;
		private int sex;
		private int temp;
		private int weight;
		private int waist;
		private int chest;
		private int hip;
		private String pressure;
		private int heartrate;

		public long getId() {
			return id;
		}

		public long getDate() {
			return date;
		}

		public String getNote() {
			return note;
		}

		public int getNachKonPer() {
			return nachkonper;
		}

		public String getSymptoms() {
			return symptoms;
		}

		public String getMood() {
			return mood;
		}

		public String getTablet() {
			return tablet;
		}

		public int getSex() {
			return sex;
		}

		public int getTemp() {
			return temp;
		}

		public int getWeight() {
			return weight;
		}

		public int getWaist() {
			return waist;
		}

		public int getChest() {
			return chest;
		}

		public int getHip() {
			return hip;
		}

		public String getPressure() {
			return pressure;
		}

		public int getHeartrate() {
			return heartrate;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setNachKonper(int nachkonper) {
			this.nachkonper = nachkonper;
		}

		public void setSymptoms(String symptoms) {
			this.symptoms = symptoms;
		}

		public void setMood(String mood) {
			this.mood = mood;
		}

		public void setTablet(String tablet) {
			this.tablet = tablet;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setTemp(int temp) {
			this.temp = temp;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public void setWaist(int waist) {
			this.waist = waist;
		}

		public void setChest(int chest) {
			this.chest = chest;
		}

		public void setHip(int hip) {
			this.hip = hip;
		}

		public void setPressure(String pressure) {
			this.pressure = pressure;
		}

		public void setHeartrate(int heartrate) {
			this.heartrate = heartrate;
		}
	}

}
