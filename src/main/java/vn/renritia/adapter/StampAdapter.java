/*
 * Draws a card of count cells from three inputs: how many stamps are collected, the dates they
 * were set, and whether the card is complete. getItem picks a cell's date and getView picks its
 * image. The last cell is the reward coupon, earlier cells below collected are stamped, and the
 * rest are empty.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;

/**
 * Stamp card: count cells, the first collected ones stamped with the date they were set, the last
 * one the reward coupon, available once the card is complete.
 */
public class StampAdapter extends BaseAdapter {

	private int count;
	private int collected;
	List<String> dates = new ArrayList<String>();
	private boolean complete;

	private LayoutInflater mInflater;

	public StampAdapter(Context context, int count, int collected, List<String> dates,
			boolean complete) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.count = count;
		this.collected = collected;
		this.dates = dates;
		this.complete = complete;
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * The date a collected stamp was set, null for the other cells.
	 */
	@Override
	public Object getItem(int position) {
		// A date is returned only for a collected cell that is not the last one and has a matching
		// entry in dates. For example, count 10, collected 4 and three dates give dates at
		// positions 0 to 2 and none at 3.
		if (position < collected && position < count - 1 && position < dates.size())
			return dates.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.stamp_item, parent, false);
			holder = new ViewHolder();
			holder.stamp = (ImageView) view.findViewById(R.id.image_stamp);
			holder.date = (TextView) view.findViewById(R.id.textView);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		String date = (String) getItem(position);
		// The last cell is tested first, so it always shows the coupon image, available only when
		// complete, even if collected reaches count.
		if (position == count - 1) {
			holder.stamp.setImageResource(complete ? R.drawable.coupon_available
					: R.drawable.coupon_unavailable);
		} else if (position < collected) {
			holder.stamp.setImageResource(R.drawable.stamp_colected);
		} else {
			holder.stamp.setImageResource(R.drawable.stamp);
		}
		holder.date.setText(date != null ? date : "");
		return view;
	}

	private class ViewHolder {
		ImageView stamp;
		TextView date;
	}
}
