/*
 * Binds each Menu of one category to a cell_menu grid cell, loading its image through the shared
 * ImageLoader and showing its name, price and content. MenuGridViewAdapter creates one of these
 * for each category grid.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.model.Menu;

/**
 * Grid cells of menus (cell_menu): image, name, price and content.
 */
public class MenuCell extends BaseAdapter {

	List<Menu> menus = new ArrayList<Menu>();

	/**
	 * Cells with an empty image URL or a failed load show no_photo. Loaded images are cached in
	 * memory and on disc, so scrolling back does not fetch them again.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.no_photo)
			.showImageOnFail(R.drawable.no_photo).cacheInMemory()
			.cacheOnDisc().build();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater mInflater;

	private Context context;

	public MenuCell(Context context, List<Menu> menus) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions; MenuGridViewAdapter's click listener looks the menu up by position in
		// the same list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Menu menu = menus.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.cell_menu, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.cell_image);
			holder.name = (TextView) view.findViewById(R.id.cell_name);
			holder.price = (TextView) view.findViewById(R.id.cell_price);
			holder.content = (TextView) view.findViewById(R.id.cell_content);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.name.setText(menu.getTitle() != null ? menu.getTitle() : "");
		String price = menu.getPrice();
		// The price shows only when it has text other than blank or "null"; for example, "500"
		// becomes "500", a space and the yen_japan string. Otherwise the view is hidden, and
		// setting VISIBLE in this branch undoes that hiding on a recycled cell.
		if (price != null && !price.trim().equals("") && !price.trim().equals("null")) {
			holder.price.setText(price + " " + context.getString(R.string.yen_japan));
			holder.price.setVisibility(View.VISIBLE);
		} else
			holder.price.setVisibility(View.GONE);
		String content = menu.getContent();
		// Unlike the price, empty content that is not "null" is shown as is. Null or "null" clears
		// the text left by a recycled cell.
		if (content != null && !content.trim().equals("null"))
			holder.content.setText(content);
		else
			holder.content.setText("");
		// The image for this cell's URL is loaded into the recycled ImageView; an empty URL gets
		// the empty-URI image from the options.
		imageLoader.displayImage(menu.getImage(), holder.image, options);
		return view;
	}

	private class ViewHolder {
		TextView name, price, content;
		ImageView image;
	}
}
