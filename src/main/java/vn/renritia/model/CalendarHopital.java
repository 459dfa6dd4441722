/*
 * Holds one record: an id with a date and a time, both kept as strings exactly as given, with no
 * parsing or checks. The no-arg constructor leaves 0 and nulls for the setters to fill.
 */
package vn.renritia.model;

/*
 * 通院日時
 * */
public class CalendarHopital {
	private int id;
	private String date;
	private String time;

	public CalendarHopital() {

	}

	public CalendarHopital(int id, String date, String time) {
		this.id = id;
		this.date = date;
		this.time = time;
	}

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setDate(String _date) {
		this.date = _date;
	}

	public String getDate() {
		return this.date;
	}

	public void setTime(String _time) {
		this.time = _time;
	}

	public String getTime() {
		return this.time;
	}
}
