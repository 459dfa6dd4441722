/*
 * Binds each Coupon to a coupon row showing its name, usable-until text, allowed number of uses
 * and condition, and wires the row's use button. getTimeUsable turns a coupon's due-date fields
 * into display text and is shared with ShareCouponAdapter. confirmUse shows an MDialog and, on
 * yes, packs the coupon into a Bundle for CouponViewFragment and hands it to owner.navigateTo. The
 * owner fragment must be attached to an MFragmentActivity when the button is tapped.
 */
package vn.renritia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MFragmentActivity;
import vn.renritia.fragment.MFragment;
import vn.renritia.functionfragment.CouponViewFragment;
import vn.renritia.model.Coupon;
import vn.renritia.view.MDialog;

/**
 * Adapter that binds coupons to coupon rows. The use button asks for confirmation, then opens
 * CouponViewFragment in the owner's activity; opening it marks the coupon used.
 */
public class CouponAdapter extends BaseAdapter {

	List<Coupon> coupons = new ArrayList<Coupon>();

	private LayoutInflater mInflater;

	private Context context;

	private MFragment owner;

	public CouponAdapter(Context context, List<Coupon> coupons, MFragment owner) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.coupons = coupons;
		this.owner = owner;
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
		final Coupon coupon = coupons.get(position);
		if (view == null) {
			view = mInflater.inflate(R.layout.coupon, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.coupon_name);
			holder.time_usable = (TextView) view.findViewById(R.id.coupon_time_usable);
			holder.time_use = (TextView) view.findViewById(R.id.coupon_time_use);
			holder.condition = (TextView) view.findViewById(R.id.coupon_condition);
			holder.btn_use = view.findViewById(R.id.coupon_btn_use);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		holder.name.setText(coupon.getName() != null ? coupon.getName() : "");
		// The usable-until text comes from getTimeUsable: a coupon with is_due_date "1" and a due
		// date shows that date, and any other coupon shows the coupon_unlimited string. Below, a
		// use limit above zero is shown as a count, and zero or a negative value as unlimited use.
		holder.time_usable.setText(context.getString(R.string.coupon_time_usable2,
				getTimeUsable(context, coupon)));
		// limit_num 0: any number of uses
		if (coupon.getLimitNum() > 0)
			holder.time_use.setText(context.getString(R.string.tab_coupon_times,
					coupon.getLimitNum()));
		else
			holder.time_use.setText(context.getString(R.string.coupon_unlimited_time_use));
		String condition = coupon.getCondition();
		// A condition that is null or the literal text "null" (surrounding spaces ignored) clears
		// the field. Any other text, even empty, is shown through the coupon_condition2 format.
		if (condition != null && !condition.trim().equals("null"))
			holder.condition.setText(context.getString(R.string.coupon_condition2, condition));
		else
			holder.condition.setText("");

		// The listener is set again on every bind because rows are recycled. Without this, a
		// reused row would still confirm the coupon it was first bound to; the final coupon
		// captured here is the one for this position.
		holder.btn_use.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmUse(coupon);
			}
		});
		return view;
	}

	/**
	 * is_due_date "1": the coupon is usable until due_date, otherwise without limit.
	 */
	static String getTimeUsable(Context context, Coupon coupon) {
		// Only the exact string "1" enables the due date. A due date that is null or the text
		// "null" falls back to the unlimited label.
		if ("1".equals(coupon.getIsDueDate()) && coupon.getDueDate() != null
				&& !coupon.getDueDate().equals("null"))
			return coupon.getDueDate();
		return context.getString(R.string.coupon_unlimited);
	}

	private void confirmUse(final Coupon coupon) {
		// The dialog is built on getDialogContext, which is the TabActivity parent when the
		// activity is embedded and the activity itself otherwise. The cast needs the owner to be
		// attached to an MFragmentActivity.
		MDialog dialog = new MDialog(((MFragmentActivity) owner.getActivity()).getDialogContext());
		dialog.setTitle(context.getString(R.string.coupon_title_dialog_use));
		dialog.setContent(context.getString(R.string.coupon_confirm_using));
		dialog.setBtnLeftLabel(context.getString(R.string.yes));
		dialog.setBtnLeftClickListener(new MDialog.BtnClickListener() {

			@Override
			public void performClick() {
				Bundle bundle = new Bundle();
				bundle.putInt("id", coupon.getId());
				bundle.putString("name", coupon.getName());
				// due_date carries the display text from getTimeUsable, so the fragment receives
				// the unlimited label rather than a date when the coupon has no due date.
				bundle.putString("due_date", getTimeUsable(context, coupon));
				bundle.putString("condition", coupon.getCondition());
				bundle.putString("coupon_type", coupon.getCouponType());
				CouponViewFragment fragment = new CouponViewFragment();
				fragment.setArguments(bundle);
				owner.navigateTo(fragment);
			}
		});
		dialog.setBtnRight(context.getString(R.string.no));
		dialog.show();
	}

	private class ViewHolder {
		TextView name, time_usable, time_use, condition;
		View btn_use;
	}
}
