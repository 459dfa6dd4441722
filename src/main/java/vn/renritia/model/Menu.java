/*
 * Holds one menu item: an id, title, content, image and a price. The price is kept as a string, so
 * it keeps whatever formatting the source gave it; nothing is validated.
 */
package vn.renritia.model;

/*
 * メニュー
 * */
public class Menu {
	private int id;
	private String title;
	private String content;
	private String price;
	private String image;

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

	public void setPrice(String _price) {
		this.price = _price;
	}

	public String getPrice() {
		return this.price;
	}

	public void setImage(String _image) {
		this.image = _image;
	}

	public String getImage() {
		return this.image;
	}
}
