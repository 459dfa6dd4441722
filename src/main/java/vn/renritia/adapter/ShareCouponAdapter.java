/*
 * Binds each share Coupon to a share_coupon row, with no click handling. Its due-date text comes
 * from CouponAdapter.getTimeUsable, so share coupons and the coupon list word a due date, or its
 * absence, the same way.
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
import vn.renritia.model.Coupon;

/**
 * Adapter that binds share coupons to share_coupon rows: name, due date and condition.
 */
public class ShareCouponAdapter extends BaseAdapter {

	List<Coupon> coupons = new ArrayList<Coupon>();

	private LayoutInflater mInflater;

	private Context context;

	public ShareCouponAdapter(Context context, List<Coupon> coupons) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Coupon coupon = coupons.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.share_coupon, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.name_coupon_share);
			holder.due_date = (TextView) view.findViewById(R.id.due_date);
			holder.condition = (TextView) view.findViewById(R.id.conditon);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.name.setText(coupon.getName() != null ? coupon.getName() : "");
		// Gives the due_date when is_due_date is "1" and a due date other than null or "null" is
		// set, and the coupon_unlimited string otherwise. The result is placed into the
		// function_4_due_date format.
		holder.due_date.setText(context.getString(R.string.function_4_due_date,
				CouponAdapter.getTimeUsable(context, coupon)));
		String condition = coupon.getCondition();
		// A condition that is null or "null" (spaces ignored) clears the line. Any other text is
		// formatted with function_4_conditon.
		if (condition != null && !condition.trim().equals("null"))
			holder.condition.setText(context.getString(R.string.function_4_conditon, condition));
		else
			holder.condition.setText("");
		return view;
	}

	private class ViewHolder {
		TextView name, due_date, condition;
	}
}
