/*
 * Data holder for one shop's details: name, image, postcode, address, map coordinates, business
 * hours, regular holiday, access method, seat count, parking, phone, responsible person and a free
 * title and content pair. Every field is set and read through its own accessor with no checks or
 * conversion. Accessor names keep the spellings used here, such as getLongtitude,
 * getBussiness_hour and getReponsiblePerson, so callers must match them exactly. It declares
 * Parcelable with describeContents returning 0.
 */
package vn.renritia.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 店舗情報
 * */
public class Shop implements Parcelable {

	/**
	 * Stays 0 until setId is called.
	 */
	private int id;
	private String name;
	/**
	 * Held as a String, not a loaded image, so callers resolve it themselves.
	 */
	private String image;
	private String postcode;
	private String address;
	/**
	 * Both coordinates default to 0.0, so a shop whose position was never set reads as latitude 0,
	 * longitude 0 rather than as missing.
	 */
	private double latitude;
	private double longtitude;
	private String bussiness_hour;
	private String regular_holiday;
	private String access_method;
	/**
	 * Held as a String, so the seat count is kept as given rather than as a number.
	 */
	private String seat_number;
	private String parking;
	/**
	 * Kept as a String, so leading zeros and separators in the number survive.
	 */
	private String phone;
	private String responsible_person;
	private String other_title;
	private String other_content;

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public String getName() {
		return this.name;
	}

	public void setImage(String _image) {
		this.image = _image;
	}

	public String getImage() {
		return this.image;
	}

	public void setPostCode(String _post) {
		this.postcode = _post;
	}

	public String getPostCode() {
		return this.postcode;
	}

	public void setAddress(String _address) {
		this.address = _address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setLatitude(double _la) {
		this.latitude = _la;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setLongtitude(double _long) {
		this.longtitude = _long;
	}

	public double getLongtitude() {
		return this.longtitude;
	}

	public void setBussiness_hour(String _bussiness_hour) {
		this.bussiness_hour = _bussiness_hour;
	}

	public String getBussiness_hour() {
		return this.bussiness_hour;
	}

	public void setRegularHoliday(String _regular_holiday) {
		this.regular_holiday = _regular_holiday;
	}

	public String getRegularHoliday() {
		return this.regular_holiday;
	}

	public void setAccessMethod(String _access_method) {
		this.access_method = _access_method;
	}

	public String getAccessMethod() {
		return this.access_method;
	}

	public void setSeatNumber(String _seat_number) {
		this.seat_number = _seat_number;
	}

	public String getSeatNumber() {
		return this.seat_number;
	}

	public void setParking(String _parking) {
		this.parking = _parking;
	}

	public String getParking() {
		return this.parking;
	}

	public void setPhone(String _phone) {
		this.phone = _phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setReponsiblePerson(String _reponsible_person) {
		this.responsible_person = _reponsible_person;
	}

	public String getReponsiblePerson() {
		return this.responsible_person;
	}

	public void setOtherTitle(String _other_title) {
		this.other_title = _other_title;
	}

	public String getOtherTitle() {
		return this.other_title;
	}

	public void setOtherContent(String _other_content) {
		this.other_content = _other_content;
	}

	public String getOtherContent() {
		return this.other_content;
	}

	@Override
	public int describeContents() {
		// 0 tells Android the flattened contents contain no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
