package vn.renritia.adapter;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.fragment.MFragment;
import vn.renritia.fragment.SchoolDetailFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

/**
 * Schools by category: one row per category, its schools in a grid of cells; a cell opens the
 * school's detail in the owner's activity.
 */
public class SchoolAdapter extends MenuGridViewAdapter {

	public SchoolAdapter(Context context, List<Menus> menus, MFragment owner) {
		// school_view must contain menu_gridview_title and menu_gridview, because grid binding is
		// inherited.
		super(context, menus, owner, R.layout.school_view);
	}

	@Override
	protected void openDetail(Menu school) {
		Bundle bundle = new Bundle();
		// The detail gets image, title and content in its arguments rather than an id.
		bundle.putString("image", school.getImage());
		bundle.putString("title", school.getTitle());
		bundle.putString("content", school.getContent());
		SchoolDetailFragment fragment = new SchoolDetailFragment();
		fragment.setArguments(bundle);
		owner.navigateTo(fragment);
	}
}
