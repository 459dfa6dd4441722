package vn.renritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.model.Image_Top;

/**
 * Top gallery adapter for square images. The gallery starts far from position 0, so the adapter
 * counts without end and shows item position % size. ImageAdapter_rectangular shows lower ones.
 */
public class ImageAdapter_square extends BaseAdapter {

	List<Image_Top> images = new ArrayList<Image_Top>();

	/**
	 * Both an empty URL and a failed load show a placeholder instead of a blank image.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_top)
			.showImageOnFail(R.drawable.image_top_not_available).cacheInMemory()
			.cacheOnDisc().build();

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LayoutInflater mInflater;

	private Context context;

	private final int layout, heightDivisor;

	public ImageAdapter_square(Context context, List<Image_Top> images) {
		this(context, images, R.layout.image_item_square, 1);
	}

	/**
	 * Items of the layout, heightDivisor times as wide as high, as wide as the screen at most and
	 * as high as the gallery at most, so that the whole item with its new mark shows.
	 */
	protected ImageAdapter_square(Context context, List<Image_Top> images, int layout, int heightDivisor) {
		this.layout = layout;
		this.heightDivisor = heightDivisor;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		// The count is endless when there are images, and 0 when there are none. With 0, getItem's
		// modulo is never reached with a zero size.
		return images.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public Object getItem(int position) {
		// Wraps around the list: position 7 with 3 images shows image 1.
		return images.get(position % images.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		Image_Top image = images.get(position % images.size());
		if (view == null) {
			// The size is fixed only at inflation. Recycled items keep it.
			view = mInflater.inflate(layout, parent, false);
			int width = context.getResources().getDisplayMetrics().widthPixels;
			// The gallery's layout height is read as a pixel value. Example: width 720, divisor 2,
			// gallery 300 gives min(360, 300) = 300, so the item is 600 x 300.
			int height = Math.min(width / heightDivisor, parent.getLayoutParams().height);
			view.setLayoutParams(new Gallery.LayoutParams(height * heightDivisor, height));
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.imgView_top);
			holder.image_new = (ImageView) view.findViewById(R.id.top_image_new);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// GONE rather than INVISIBLE, so a recycled item never keeps the mark.
		holder.image_new.setVisibility(image.isNew() ? View.VISIBLE : View.GONE);
		imageLoader.displayImage(image.getUrl(), holder.image, options);
		return view;
	}

	private class ViewHolder {
		ImageView image, image_new;
	}
}
