/*
 * Plain data holder for one body record: date, height, the V1, V2 and V3 values, an image file
 * name and two rotation ints, plus an optional Bitmap. DatabaseHandler maps every field except the
 * Bitmap to a column of its bodies table, so the Bitmap exists only in memory. Height and the V
 * values are kept as strings, exactly as stored in the table.
 */
package vn.renritia.model;

import android.graphics.Bitmap;

public class Body {

	private String date;
	private String height;
	private String V1;
	private String V2;
	private String V3;
	private String name_file;
	private int rotate;
	private int degree_rotate;
	/**
	 * Stays 0 until set; DatabaseHandler fills it from the row's primary key when reading, and its
	 * update and delete calls match rows on it.
	 */
	private int id;
	/**
	 * Never written to the database, so a Body read back from DatabaseHandler has a null bitmap
	 * until one is set.
	 */
	private Bitmap bitmap;

	public Body() {

	}

	/**
	 * Used for rows read back from the database, where the id is already known.
	 */
	public Body(int id, String date, String height, String V1, String V2,
			String V3, String name_file, int rotate, int degree) {
		this.id = id;
		this.date = date;
		this.height = height;
		this.V1 = V1;
		this.V2 = V2;
		this.V3 = V3;
		this.name_file = name_file;
		this.rotate = rotate;
		this.degree_rotate = degree;
	}

	/**
	 * Leaves id at 0, for a new record whose id SQLite assigns when DatabaseHandler.addContact
	 * inserts it.
	 */
	public Body(String date, String height, String V1, String V2, String V3,
			String name_file, int rotate, int degree) {
		this.date = date;
		this.height = height;
		this.V1 = V1;
		this.V2 = V2;
		this.V3 = V3;
		this.name_file = name_file;
		this.rotate = rotate;
		this.degree_rotate = degree;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return this.id;
	}

	public void setbitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getbitmap() {
		return this.bitmap;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setnameFile(String name_file) {
		this.name_file = name_file;
	}

	/**
	 * Pairs with setnameFile; DatabaseHandler stores this value in its url_image column.
	 */
	public String getnamFile() {
		return this.name_file;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHeight() {
		return this.height;
	}

	public void setV2(String v2) {
		this.V2 = v2;
	}

	public String getV2() {
		return this.V2;
	}

	public void setV3(String v3) {
		this.V3 = v3;
	}

	public String getV3() {
		return this.V3;
	}

	public void setV1(String V1) {
		this.V1 = V1;
	}

	public String getV1() {
		return this.V1;
	}

	public int getRotate() {
		return rotate;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	public int getDegree_rotate() {
		return degree_rotate;
	}

	public void setDegree_rotate(int degree_rotate) {
		this.degree_rotate = degree_rotate;
	}

}
