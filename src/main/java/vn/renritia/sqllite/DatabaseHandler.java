/*
 * Stores Body records in the bodies table of the SQLite database bodiesRecord, one row per record,
 * with add, read-one, read-all, update and delete calls. Writes copy every Body field except the
 * Bitmap into a column; reads rebuild a Body by column index, so the read code depends on the
 * column order set in onCreate. SQLite assigns each id on insert, and update and delete then find
 * rows by that id.
 */
package vn.renritia.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.model.Body;

public class DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bodiesRecord";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_BODIES = "bodies";
	private static final String KEY_ID = "id";
	private static final String KEY_HEIGHT = "height";
	/**
	 * Holds the Body's file name (getnamFile), not a full URL.
	 */
	private static final String KEY_URL = "url_image";
	private static final String KEY_V1 = "V1";
	private static final String KEY_V2 = "V2";
	private static final String KEY_V3 = "V3";
	private static final String KEY_DATE = "date";
	private static final String KEY_ROTATE = "rotate";
	private static final String KEY_DEGREE = "degree";

	public DatabaseHandler(Context context) {
		// Raising DATABASE_VERSION makes onUpgrade run on existing installs, which drops the table
		// and every stored row.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here (id, date, height, V1, V2, V3, url_image, rotate, degree) is the index
		// order getAllContacts relies on with SELECT *. INTEGER PRIMARY KEY makes id the rowid, so
		// inserts without an id get the next free one.
		String CREATE_BODIES_TABLE = "CREATE TABLE " + TABLE_BODIES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATE + " TEXT,"
				+ KEY_HEIGHT + " TEXT," + KEY_V1 + " TEXT," + KEY_V2 + " TEXT,"
				+ KEY_V3 + " TEXT," + KEY_URL + " TEXT," + KEY_ROTATE
				+ " TEXT," + KEY_DEGREE + " TEXT" + ")";
		db.execSQL(CREATE_BODIES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BODIES);

		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new contact
	public void addContact(Body body) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATE, body.getDate());
		values.put(KEY_HEIGHT, body.getHeight());
		values.put(KEY_V1, body.getV1());
		values.put(KEY_V2, body.getV2());
		values.put(KEY_V3, body.getV3());
		// No id is put, so SQLite picks it; the new id is not copied back into the Body.
		values.put(KEY_URL, body.getnamFile());
		// Rotate and degree are ints going into TEXT columns, so SQLite stores them as text and
		// getInt converts them back when reading.
		values.put(KEY_ROTATE, body.getRotate());
		values.put(KEY_DEGREE, body.getDegree_rotate());

		db.insert(TABLE_BODIES, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact
	public Body getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_BODIES, new String[] { KEY_ID, KEY_DATE,
				KEY_HEIGHT, KEY_V1, KEY_V2, KEY_V3, KEY_URL, KEY_ROTATE,
				KEY_DEGREE }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		// If no row matches the id, there is no record: null.
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		// Indexes follow the projection above; id comes back as text and is parsed, and rotate and
		// degree are read as ints.
		Body body = new Body(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6),
				cursor.getInt(7), cursor.getInt(8));
		cursor.close();
		// return contact
		return body;
	}

	// Getting All Contacts
	public List<Body> getAllContacts() {
		List<Body> bodies = new ArrayList<Body>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_BODIES;

		// SELECT * with no ORDER BY, so rows come back in whatever order SQLite returns them.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Body body = new Body();
				body.setID(Integer.parseInt(cursor.getString(0)));
				body.setDate(cursor.getString(1));
				body.setHeight(cursor.getString(2));
				body.setV1(cursor.getString(3));
				body.setV2(cursor.getString(4));
				body.setV3(cursor.getString(5));
				body.setnameFile(cursor.getString(6));
				body.setRotate(cursor.getInt(7));
				body.setDegree_rotate(cursor.getInt(8));
				// Adding contact to list
				bodies.add(body);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return bodies;
	}

	// Updating single contact
	public int updateContact(Body body) {
		// The Body must carry the id of an existing row, as one read back from this class does; a
		// Body built without an id has id 0, matching no row.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_DATE, body.getDate());
		values.put(KEY_HEIGHT, body.getHeight());
		values.put(KEY_V1, body.getV1());
		values.put(KEY_V2, body.getV2());
		values.put(KEY_V3, body.getV3());
		values.put(KEY_URL, body.getnamFile());
		values.put(KEY_ROTATE, body.getRotate());
		values.put(KEY_DEGREE, body.getDegree_rotate());

		// updating row
		return db.update(TABLE_BODIES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(body.getID()) });
	}

	// Deleting single contact
	public void deleteContact(Body body) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on the id only; the other Body fields are ignored, and an unknown id deletes
		// nothing.
		db.delete(TABLE_BODIES, KEY_ID + " = ?",
				new String[] { String.valueOf(body.getID()) });
		db.close();
	}

}
