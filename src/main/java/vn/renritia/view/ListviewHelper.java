package vn.renritia.view;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView to the sum of its rows, so a list inside a ScrollView shows every row.
 */
public class ListviewHelper {

	/**
	 * The list must have an adapter, or getCount throws.
	 */
	public static void getListViewSize(ListView listView, Context context) {
		ListAdapter adapter = listView.getAdapter();
		// Before the first layout the list has no width yet; the screen width stands in for it.
		int width = listView.getWidth();
		if (width <= 0) {
			width = context.getResources().getDisplayMetrics().widthPixels;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(width - listView.getPaddingLeft() - listView.getPaddingRight(), MeasureSpec.EXACTLY);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every row is built fresh without recycling, so the cost grows with the row count.
			View row = adapter.getView(i, null, listView);
			row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			totalHeight += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three 50 px rows with 2 px dividers and no padding give 150 + 2*2 = 154 px.
		// An empty adapter gives just the padding.
		params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom()
				+ listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
