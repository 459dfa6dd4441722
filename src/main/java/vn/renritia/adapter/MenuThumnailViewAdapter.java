/*
 * For each category row, inflates one row_menu line per menu into a LinearLayout, filling its
 * title, price, content and thumbnail. Taps go to the inherited openDetail. This class keeps its
 * own image options and loader because MenuGridViewAdapter leaves image loading to MenuCell, which
 * this format does not use.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

/**
 * Menu list in thumbnail format: one row per category, under it one row_menu line per menu
 * (thumbnail, name, price, content); a line opens the menu's detail in the owner's activity.
 */
public class MenuThumnailViewAdapter extends MenuGridViewAdapter {

	/**
	 * These are the same options as MenuCell's: no_photo for an empty URL or a failed load, with
	 * images cached in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.no_photo)
			.showImageOnFail(R.drawable.no_photo).cacheInMemory()
			.cacheOnDisc().build();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public MenuThumnailViewAdapter(Context context, List<Menus> menus, MFragment owner) {
		super(context, menus, owner);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Menus category = menus.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.menu_thumnailview, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.menu_gridview_title);
			holder.list = (LinearLayout) view.findViewById(R.id.menu_thumnailview);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.title.setText(category.getCategory() != null ? category.getCategory() : "");
		// Removes the lines of whatever category a recycled row showed before, so lines do not
		// pile up across binds.
		holder.list.removeAllViews();
		for (final Menu menu : category.getMenu()) {
			View row = mInflater.inflate(R.layout.row_menu, holder.list, false);
			((TextView) row.findViewById(R.id.cell_name))
					.setText(menu.getTitle() != null ? menu.getTitle() : "");
			TextView tv_price = (TextView) row.findViewById(R.id.cell_price);
			String price = menu.getPrice();
			// The price needs text other than blank or "null"; for example, "1200" shows as
			// "1200", a space and the yen_japan string. Hiding the view without re-showing it is
			// enough, because each line is freshly inflated.
			if (price != null && !price.trim().equals("") && !price.trim().equals("null"))
				tv_price.setText(price + " " + context.getString(R.string.yen_japan));
			else
				tv_price.setVisibility(View.GONE);
			String content = menu.getContent();
			// Null or "null" content leaves the field as the freshly inflated layout has it.
			if (content != null && !content.trim().equals("null"))
				((TextView) row.findViewById(R.id.cell_content)).setText(content);
			imageLoader.displayImage(menu.getImage(), (ImageView) row.findViewById(R.id.cell_image),
					options);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openDetail(menu);
				}
			});
			holder.list.addView(row);
		}
		return view;
	}

	private class ViewHolder {
		TextView title;
		LinearLayout list;
	}
}
