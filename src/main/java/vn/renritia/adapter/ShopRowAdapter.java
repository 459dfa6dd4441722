/*
 * Binds each Shop to a shop_row row showing only its name. Rows are recycled with the name
 * TextView itself as the tag.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.model.Shop;

/**
 * Adapter that binds shops to shop_row rows showing the shop name.
 */
public class ShopRowAdapter extends BaseAdapter {

	List<Shop> shops = new ArrayList<Shop>();

	private LayoutInflater mInflater;

	public ShopRowAdapter(Context context, List<Shop> shops) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TextView name;
		if (view == null) {
			view = mInflater.inflate(R.layout.shop_row, parent, false);
			name = (TextView) view.findViewById(R.id.shop_name);
			// With one view per row, the TextView serves directly as the tag instead of a holder
			// object.
			view.setTag(name);
		} else
			name = (TextView) view.getTag();

		String shop_name = shops.get(position).getName();
		// A null name shows as empty text, clearing what a recycled row showed.
		name.setText(shop_name != null ? shop_name : "");
		return view;
	}
}
