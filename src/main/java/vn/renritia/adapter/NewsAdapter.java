/*
 * Binds each News item of the given list to a news_row row and recycles rows through a ViewHolder.
 * The list is kept by reference, so the owner must call notifyDataSetChanged after changing it.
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
import vn.renritia.model.News;

/**
 * Adapter that binds a list of News items to news_row rows: date, title and the new mark.
 */
public class NewsAdapter extends BaseAdapter {

	List<News> news = new ArrayList<News>();

	private LayoutInflater mInflater;

	public NewsAdapter(Context context, List<News> news) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.news = news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so click handlers find the News item by position in the same list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		News item = news.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.news_row, parent, false);
			holder = new ViewHolder();
			holder.date = (TextView) view.findViewById(R.id.news_date);
			holder.title = (TextView) view.findViewById(R.id.news_title);
			// The icon is hidden with INVISIBLE rather than GONE, so it keeps its space and the
			// row's layout stays the same whether or not the mark shows.
			holder.icon = (ImageView) view.findViewById(R.id.news_icon);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// A null date or title becomes empty text, which also clears text a recycled row had.
		holder.date.setText(item.getDate() != null ? item.getDate() : "");
		holder.title.setText(item.getTitle() != null ? item.getTitle() : "");
		// The new mark shows only for news not yet read; JSONParser clears "new" on read news.
		holder.icon.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	private class ViewHolder {
		TextView date, title;
		ImageView icon;
	}
}
