/*
 * Binds each CalendarHopital in the given list to one calendar row showing its date and time, and
 * recycles rows through a ViewHolder tag. The list is kept by reference, so the owner must call
 * notifyDataSetChanged after changing it.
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
import vn.renritia.model.CalendarHopital;

/**
 * Adapter that binds saved hospital visits to calendar rows: date and time.
 */
public class CalendarHopitalAdapter extends BaseAdapter {

	List<CalendarHopital> calendars = new ArrayList<CalendarHopital>();

	private LayoutInflater mInflater;

	public CalendarHopitalAdapter(Context context, List<CalendarHopital> calendars) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.calendars = calendars;
	}

	@Override
	public int getCount() {
		return calendars.size();
	}

	@Override
	public Object getItem(int position) {
		return calendars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the saved visit's own id instead of the position, so item click listeners
		// receive that visit's id as their id argument.
		return calendars.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		CalendarHopital calendar = calendars.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.calendar, parent, false);
			holder = new ViewHolder();
			holder.date = (TextView) view.findViewById(R.id.calendar_date);
			holder.time = (TextView) view.findViewById(R.id.calendar_time);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// A missing date or time shows as empty text, which also clears what a recycled row showed
		// before.
		holder.date.setText(calendar.getDate() != null ? calendar.getDate() : "");
		holder.time.setText(calendar.getTime() != null ? calendar.getTime() : "");
		return view;
	}

	private class ViewHolder {
		TextView date, time;
	}
}
