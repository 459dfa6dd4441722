/*
 * Data holder for a coupon: id, name, type, limit date and count, a due-date flag with its date, a
 * condition and share text, each set and read through its own accessor. It declares Parcelable
 * with describeContents returning 0.
 */
package vn.renritia.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * クーポン
 * */
public class Coupon implements Parcelable {
	private int id;
	private String name;
	/**
	 * These and the next fields have no access modifier, so code in vn.renritia.model can read and
	 * write them directly as well as through the accessors.
	 */
	String coupon_type, limit_date, is_due_date;
	String due_date, condition, share_content;
	/**
	 * Stays 0 until setLimitNum is called.
	 */
	int limit_num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCouponType(String _coupon_type) {
		this.coupon_type = _coupon_type;
	}

	public String getCouponType() {
		return this.coupon_type;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public String getName() {
		return this.name;
	}

	public void setLimitDate(String _limit_date) {
		this.limit_date = _limit_date;
	}

	public String getLimitDate() {
		return this.limit_date;
	}

	public void setLimitNum(int _limit_num) {
		this.limit_num = _limit_num;
	}

	public int getLimitNum() {
		return this.limit_num;
	}

	/**
	 * The due-date flag is held as a String, not a boolean, so callers compare its text.
	 */
	public void setIsDueDate(String _is_due_date) {
		this.is_due_date = _is_due_date;
	}

	public String getIsDueDate() {
		return this.is_due_date;
	}

	public void setDueDate(String _due_date) {
		this.due_date = _due_date;
	}

	public String getDueDate() {
		return this.due_date;
	}

	public void setCondition(String _condition) {
		this.condition = _condition;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setShareContent(String _share_content) {
		this.share_content = _share_content;
	}

	public String getShareContent() {
		return this.share_content;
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
