/*
 * Holds a list of Menus categories and builds one row per category from a layout that must contain
 * menu_gridview_title and the menu_gridview ScrollableGridView. Each bind gives the grid a fresh
 * MenuCell over that category's menus. Taps on a cell go through openDetail, which SchoolAdapter
 * overrides and which the free and thumbnail formats reuse after replacing getView. Detail screens
 * are handed to owner.navigateTo.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.common.Constant;
import vn.renritia.common.ScrollableGridView;
import vn.renritia.fragment.MFragment;
import vn.renritia.fragment.MenuDetailFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

/**
 * Menu list in grid format: one row per category, its menus in a grid of cells; a cell opens
 * the menu's detail in the owner's activity. The other menu formats and the schools are lists of
 * categories too, and build on this one.
 */
public class MenuGridViewAdapter extends BaseAdapter {

	List<Menus> menus = new ArrayList<Menus>();

	protected LayoutInflater mInflater;

	protected Context context;

	protected MFragment owner;

	/**
	 * The row layout: the public constructor uses menu_gridview, and SchoolAdapter passes
	 * school_view, which needs the same two view ids.
	 */
	private final int layout;

	public MenuGridViewAdapter(Context context, List<Menus> menus, MFragment owner) {
		this(context, menus, owner, R.layout.menu_gridview);
	}

	protected MenuGridViewAdapter(Context context, List<Menus> menus, MFragment owner, int layout) {
		this.layout = layout;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.menus = menus;
		this.owner = owner;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Menus category = menus.get(position);
		if (view == null) {
			view = mInflater.inflate(layout, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.menu_gridview_title);
			holder.grid = (ScrollableGridView) view.findViewById(R.id.menu_gridview);
			// setExpanded is called once, when the row is created; recycled rows keep that
			// setting.
			holder.grid.setExpanded(true);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.title.setText(category.getCategory() != null ? category.getCategory() : "");
		final List<Menu> list = category.getMenu();
		// A new MenuCell is made on each bind because a recycled row's grid may still show another
		// category.
		holder.grid.setAdapter(new MenuCell(context, list));
		holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes the same list the MenuCell shows, so the tapped cell maps
				// straight to its menu.
				openDetail(list.get(position));
			}
		});
		return view;
	}

	/** Opens the menu's detail in the owner's activity. */
	protected void openDetail(Menu menu) {
		Bundle bundle = new Bundle();
		// Only the menu id is passed, under Constant.MENU_ID; the detail fragment gets nothing
		// else from here.
		bundle.putInt(Constant.MENU_ID, menu.getId());
		MenuDetailFragment fragment = new MenuDetailFragment();
		fragment.setArguments(bundle);
		owner.navigateTo(fragment);
	}

	private class ViewHolder {
		TextView title;
		ScrollableGridView grid;
	}
}
