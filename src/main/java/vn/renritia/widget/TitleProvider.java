package vn.renritia.widget;

/**
 * Provides titles for the child views of a flow.
 */
public interface TitleProvider {
	
	/**
	 * Returns the title for the item at the given position.
	 * @param position The position within the adapter's data set of the item whose title
     *        we want.
	 */
	public String getTitle(int position);
	
}
