/*
 * Holds an image URL, its description and a new flag. Values are stored as given, and the flag
 * stays false until setNew is called.
 */
package vn.renritia.model;

/*
 * トップ画像
 * */
public class Image_Top {
	private String url;
	private String description;
	private boolean is_new;

	public void setUrl(String _url) {
		this.url = _url;
	}

	public String getUrl() {
		return this.url;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setNew(boolean _is_new) {
		this.is_new = _is_new;
	}

	public boolean isNew() {
		return this.is_new;
	}
}
