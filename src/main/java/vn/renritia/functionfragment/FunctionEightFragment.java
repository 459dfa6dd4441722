/*
 * Reads every body record from the local database on each resume and binds that one list to two
 * views, a photo grid and a text list, through a single adapter class set up by layout. A tap in
 * either view opens the edit screen with each field of that record passed as an intent extra. The
 * add button opens the screen that creates a record. Photos load from file paths through the
 * shared image loader, and a record that asks for it is turned by its stored angle after loading.
 * mActivity, set in onAttach, is the context for the database, intents and adapters.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Body;
import vn.renritia.sqllite.DatabaseHandler;

/**
 * Function 8: the body records kept on the device, as photos and as rows; the record screens are
 * activities that return no result, so the records are read again on every resume.
 */
public class FunctionEightFragment extends MFragment {

	private Activity mActivity;
	private GridView gridView;
	private ListView listView;
	private DatabaseHandler db;
	/**
	 * Starts empty and is replaced, not updated, in onResume. The click listener reads this field,
	 * so a position always indexes the list that was last bound to both adapters.
	 */
	private List<Body> bodies = new ArrayList<Body>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * A missing or failing image shows no_photo. Images are downsampled by powers of two and
	 * decoded as RGB_565, and they are not kept in the memory cache.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.no_photo)
			.showImageOnFail(R.drawable.no_photo)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler needs a context, so it is built here, after onAttach has stored the
		// activity.
		db = new DatabaseHandler(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_eight, container, false);
		gridView = (GridView) view.findViewById(R.id.function_8_gridview);
		listView = (ListView) view.findViewById(R.id.function_8_listview);
		// One listener serves both views because they show the same bodies list in the same order.
		AdapterView.OnItemClickListener openRecord = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Body body = bodies.get(position);
				// Started as an activity. Each extra is a field of the record: url carries the
				// photo file path, and rotate and degree carry the stored rotation.
				Intent intent = new Intent(mActivity, UpdateBodyRecordFragment.class);
				intent.putExtra("id", body.getID());
				intent.putExtra("updated_at", body.getDate());
				intent.putExtra("height", body.getHeight());
				intent.putExtra("v1", body.getV1());
				intent.putExtra("v2", body.getV2());
				intent.putExtra("v3", body.getV3());
				intent.putExtra("url", body.getnamFile());
				intent.putExtra("rotate", body.getRotate());
				intent.putExtra("degree", body.getDegree_rotate());
				mActivity.startActivity(intent);
			}
		};
		gridView.setOnItemClickListener(openRecord);
		listView.setOnItemClickListener(openRecord);

		ImageView add = (ImageView) view.findViewById(R.id.function_8_update);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen returns no result; onResume reloads the list when this fragment
				// resumes after it.
				mActivity.startActivity(new Intent(mActivity, AddBodyRecordFragment.class));
			}
		});
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here picks up records added or changed by the record screens. Both adapters
		// are rebuilt because the list object is new.
		bodies = db.getAllContacts();
		gridView.setAdapter(new BodyAdapter(mActivity, bodies, R.layout.body_item));
		listView.setAdapter(new BodyAdapter(mActivity, bodies, R.layout.body_row));
	}

	private void loadImage(String path, final ImageView imageView, final Body body) {
		String url = TextUtils.isEmpty(path) ? null : "file://" + path;
		imageLoader.displayImage(url, imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Same turn as the record screen gives a photo whose rotation was stored.
				if (body.getRotate() == 1 && loadedImage != null) {
					// postRotate takes degrees. createBitmap with this matrix sizes the result to
					// the turned bounds, so a 90-degree turn of a 400x300 photo gives a 300x400
					// bitmap, which then replaces the one the loader set.
					Matrix matrix = new Matrix();
					matrix.postRotate(body.getDegree_rotate());
					imageView.setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0,
							loadedImage.getWidth(), loadedImage.getHeight(), matrix, true));
				}
			}
		});
	}

	/**
	 * The records: photos with their dates (layout body_item), or date, height and the three
	 * values (layout body_row).
	 */
	private class BodyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Body> items;
		/**
		 * Either body_item or body_row. getView branches on it, and any other layout takes the row
		 * branch.
		 */
		private int layout;

		public BodyAdapter(Context context, List<Body> items, int layout) {
			this.mInflater = LayoutInflater.from(context);
			this.items = items;
			this.layout = layout;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id. The click listener ignores the id and indexes bodies
			// directly.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled view comes from this same adapter, so it already has this layout and
			// matches the branch below.
			if (view == null) {
				view = mInflater.inflate(layout, parent, false);
			}
			Body body = items.get(position);
			// Grid cells show only the date and the photo.
			if (layout == R.layout.body_item) {
				((TextView) view.findViewById(R.id.textView)).setText(body.getDate());
				loadImage(body.getnamFile(), (ImageView) view.findViewById(R.id.image_body), body);
				return view;
			}
			TextView date = (TextView) view.findViewById(R.id.body_row_date);
			TextView height = (TextView) view.findViewById(R.id.body_height);
			TextView info = (TextView) view.findViewById(R.id.body_row_info);
			// Unit strings come from resources and follow each number. For example, v1 of 80 gives
			// the v1 label, a space, 80, the cm string, then two spaces before v2. Height is
			// followed by the function_8_kg string.
			String cm = getString(R.string.function_8_cm);
			date.setText(body.getDate());
			height.setText(body.getHeight() + getString(R.string.function_8_kg));
			info.setText(getString(R.string.function_8_v1) + " " + body.getV1() + cm + "  "
					+ getString(R.string.function_8_v2) + " " + body.getV2() + cm + "  "
					+ getString(R.string.function_8_v3) + " " + body.getV3() + cm);
			return view;
		}
	}
}
