/*
 * Holds one news item with id, title, content, date, image URL and flags. Position and
 * isOptionPlus are plain ints stored as given. The read flag has a setter but no getter, so it
 * cannot be read back through this class.
 */
package vn.renritia.model;

/*
 * お知らせ
 * */
public class News {
	private int id;
	private String title;
	private String content;
	private String date;
	/**
	 * Both booleans stay false until their setters are called.
	 */
	private boolean is_new;
	private boolean is_read;
	private int isOptionPlus;
	private int position;
	private String urlImage;

	public int getId() {
		return id;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setContent(String _content) {
		this.content = _content;
	}

	public String getContent() {
		return this.content;
	}

	public void setDate(String _date) {
		this.date = _date;
	}

	public String getDate() {
		return this.date;
	}

	public void setNew(boolean _is_new) {
		this.is_new = _is_new;
	}

	public boolean isNew() {
		return this.is_new;
	}

	public void setRead(boolean _is_read) {
		this.is_read = _is_read;
	}

	public void setIsOptionPlus(int _isOptionPlus) {
		this.isOptionPlus = _isOptionPlus;
	}

	public int getIsOptionPlus() {
		return this.isOptionPlus;
	}

	public void setPosition(int _position) {
		this.position = _position;
	}

	public int getPosition() {
		return this.position;
	}

	public void setUrlImage(String _urlImage) {
		this.urlImage = _urlImage;
	}

	public String getUrlImage() {
		return this.urlImage;
	}
}
