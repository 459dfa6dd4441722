/*
 * Keeps calendar entries for CalendarHopital in the calendar_hopital table of the SQLite database
 * calendar, each row holding an id, a date text in m_date and a time text in the column named
 * height. It offers add, read-one, read-all, update and delete by id, plus getHistoryDate, which
 * lets SQLite count the days from the latest stored date to today. Reads rebuild CalendarHopital
 * objects by column index in the order id, date, time.
 */
package vn.renritia.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.model.CalendarHopital;

public class DatabaseHandlerFunctionSix extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "calendar";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_CALENDAR = "calendar_hopital";
	private static final String KEY_ID = "id";
	private static final String KEY_DATE = "m_date";
	/**
	 * The time value is stored in a column whose name is height.
	 */
	private static final String KEY_TIME = "height";

	public DatabaseHandlerFunctionSix(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CALENDAR_TABLE = "CREATE TABLE " + TABLE_CALENDAR + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATE + " TEXT,"
				+ KEY_TIME + ")";
		db.execSQL(CREATE_CALENDAR_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALENDAR);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	public void addContact(CalendarHopital calendarHopital) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATE, calendarHopital.getDate());
		values.put(KEY_TIME, calendarHopital.getTime());

		// No id is put, so SQLite assigns the next rowid through INTEGER PRIMARY KEY.
		db.insert(TABLE_CALENDAR, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact
	public CalendarHopital getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_CALENDAR, new String[] { KEY_ID,
				KEY_DATE, KEY_TIME }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// If no row matches the id, there is no entry: null.
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		// Indexes follow the projection: id parsed from text, then date, then time.
		CalendarHopital calendarHopital = new CalendarHopital(
				Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(2));
		cursor.close();
		// return contact
		return calendarHopital;
	}

	// Getting All Contacts
	public List<CalendarHopital> getAllContacts() {
		List<CalendarHopital> calendar = new ArrayList<CalendarHopital>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CALENDAR
				+ " ORDER BY " + KEY_DATE + " DESC ";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				CalendarHopital calendarHopital = new CalendarHopital();
				calendarHopital.setId(Integer.parseInt(cursor.getString(0)));
				calendarHopital.setDate(cursor.getString(1));
				calendarHopital.setTime(cursor.getString(2));
				// Adding contact to list
				calendar.add(calendarHopital);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return calendar;
	}
	
	// Days since the latest date, "0" when there is none
	public String getHistoryDate() {
		// MAX picks the greatest m_date by text order, and the difference is in days: if that date
		// is three days before today's UTC date, the result is 3.0. The literal m_date here must
		// stay equal to KEY_DATE.
		String selectQuery = "SELECT (julianday(Date('now')) - julianday(MAX(m_date) )) as m_date FROM " + TABLE_CALENDAR;
		
		SQLiteDatabase db = this.getReadableDatabase();
		String days="Error";
		Cursor cursor = db.rawQuery(selectQuery, null);
		// An aggregate query with no GROUP BY returns one row, so days stays "Error" only if that
		// is not the case.
		if (cursor.getCount()==1) {
			cursor.moveToFirst();
			days = cursor.getString(0);
		}
		cursor.close();
		// On an empty table MAX is NULL, so the whole result is NULL and becomes "0"; a date text
		// that julianday cannot parse gives NULL, and so "0", as well.
		if(days==null) days="0";

		return days;
	}

	// Updating single contact
	public int updateContact(CalendarHopital calendarHopital) {
		// The CalendarHopital must carry an existing row's id; returns the count of rows changed,
		// 0 when none matches.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATE, calendarHopital.getDate());
		values.put(KEY_TIME, calendarHopital.getTime());

		// updating row
		return db.update(TABLE_CALENDAR, values, KEY_ID + " = ?",
				new String[] { String.valueOf(calendarHopital.getId()) });
	}

	// Deleting single contact
	public void deleteContact(CalendarHopital calendarHopital) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on the id only; an unknown id deletes nothing.
		db.delete(TABLE_CALENDAR, KEY_ID + " = ?",
				new String[] { String.valueOf(calendarHopital.getId()) });
		db.close();
	}

}
