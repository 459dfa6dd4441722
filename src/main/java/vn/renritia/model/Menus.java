/*
 * Holds a category name with its list of Menu items, plus item-like fields that have setters but
 * no getters. Only the category and the menu can be read back.
 */
package vn.renritia.model;

import java.util.ArrayList;
import java.util.List;

/*
 * メニューカテゴリ
 * */
public class Menus {
	private String category;
	/**
	 * Starts as an empty list, so getMenu is non-null until setMenu is given null. setMenu keeps
	 * the caller's own list, so later changes to that list show here.
	 */
	private List<Menu> menu = new ArrayList<Menu>();
	private int id;
	private String title;
	private String content;
	private String price;
	private String image;
	private boolean liked;

	public void setCategory(String _category) {
		this.category = _category;
	}

	public String getCategory() {
		return this.category;
	}

	public void setMenu(List<Menu> _menu) {
		this.menu = _menu;
	}

	public List<Menu> getMenu() {
		return this.menu;
	}

	public void setId(int _id) {
		this.id = _id;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public void setContent(String _content) {
		this.content = _content;
	}

	public void setPrice(String _price) {
		this.price = _price;
	}

	public void setImage(String _image) {
		this.image = _image;
	}

	public void setLiked(boolean _liked) {
		this.liked = _liked;
	}

}
