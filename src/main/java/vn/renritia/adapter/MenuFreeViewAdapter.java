/*
 * Uses the category list, inflater and owner held by MenuGridViewAdapter, but builds each
 * category's menus as plain views instead of a grid. Taps go to the inherited openDetail, so a
 * menu's detail opens the same way as in the grid format.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

/**
 * Menu list in free format: one row per category, under it one free_menu text block per menu
 * (name and free content, no image); a block opens the menu's detail in the owner's activity.
 */
public class MenuFreeViewAdapter extends MenuGridViewAdapter {

	public MenuFreeViewAdapter(Context context, List<Menus> menus, MFragment owner) {
		super(context, menus, owner);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Menus category = menus.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.menu_freeview, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.menu_gridview_title);
			holder.list = (LinearLayout) view.findViewById(R.id.menu_freeview_list);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.title.setText(category.getCategory() != null ? category.getCategory() : "");
		// Clears the blocks of whatever category a recycled row showed before; without this,
		// blocks would pile up on each bind.
		holder.list.removeAllViews();
		// getMenu must not return null, because the for-each would throw; an empty list leaves
		// only the title.
		for (final Menu menu : category.getMenu()) {
			// Inflated against the list without attaching, so the row gets the LinearLayout's
			// layout params; it is added below once filled.
			View row = mInflater.inflate(R.layout.free_menu, holder.list, false);
			((TextView) row.findViewById(R.id.cell_name))
					.setText(menu.getTitle() != null ? menu.getTitle() : "");
			String content = menu.getContent();
			if (content != null && !content.trim().equals("null"))
				((TextView) row.findViewById(R.id.menu_free)).setText(content);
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
