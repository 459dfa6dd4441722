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
import vn.renritia.common.ScrollableGridView;
import vn.renritia.fragment.MFragment;
import vn.renritia.fragment.SchoolDetailFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

/**
 * Schools by category: one row per category, its schools in a grid of cells; a cell opens the
 * school's detail in the owner's activity.
 */
public class SchoolAdapter extends BaseAdapter {

	List<Menus> menus = new ArrayList<Menus>();

	private LayoutInflater mInflater;

	private Context context;

	private MFragment owner;

	public SchoolAdapter(Context context, List<Menus> menus, MFragment owner) {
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
			view = mInflater.inflate(R.layout.school_view, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.menu_gridview_title);
			holder.grid = (ScrollableGridView) view.findViewById(R.id.menu_gridview);
			holder.grid.setExpanded(true);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.title.setText(category.getCategory() != null ? category.getCategory() : "");
		final List<Menu> list = category.getMenu();
		holder.grid.setAdapter(new MenuCell(context, list));
		holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Menu school = list.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("image", school.getImage());
				bundle.putString("title", school.getTitle());
				bundle.putString("content", school.getContent());
				SchoolDetailFragment fragment = new SchoolDetailFragment();
				fragment.setArguments(bundle);
				owner.navigateTo(fragment);
			}
		});
		return view;
	}

	private class ViewHolder {
		TextView title;
		ScrollableGridView grid;
	}
}
