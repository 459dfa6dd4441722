package vn.renritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.model.Video;

/**
 * Adapter that binds a list of Video items to row_video rows, reusing row views through a
 * ViewHolder.
 */
public class VideoRowAdapter extends BaseAdapter {

	/** List object use to show data in list. */
	List<Video> videos = new ArrayList<Video>();
	/**
	 * Rows with no thumbnail URL, or whose load fails, show image_top instead; loaded images are
	 * cached in memory and on disc.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_top)
			.showImageOnFail(R.drawable.image_top).cacheInMemory()
			.cacheOnDisc().build();

	/**
	 * Shared ImageLoader singleton; it must be initialised before getView runs.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/** Define LayoutInflater. */
	private LayoutInflater mInflater;

	/** Field context */
	private Context context;

	/**
	 * Constructor of VideoRowAdapter
	 * 
	 * @param context
	 *            context of Activity
	 * @param videos
	 *            list data to show on list
	 */
	public VideoRowAdapter(Context context, List<Video> videos) {
		// The inflater and context come from the given context, so a null context throws here.
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The given list is kept by reference, not copied; changes made to it show only after
		// notifyDataSetChanged.
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor makes this throw.
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh holder is built on each call but is used only when a new row is inflated; reused
		// rows take theirs from the tag.
		ViewHolder holder = new ViewHolder();
		Video video = videos.get(position);
		if (view == null) {
			// Inflating with a null parent means the row root's layout params are not applied.
			view = mInflater.inflate(R.layout.row_video, null);
			holder.title = (TextView) view.findViewById(R.id.video_title);
			holder.detail = (TextView) view.findViewById(R.id.video_detail);
			holder.published = (TextView) view.findViewById(R.id.video_published);
			holder.thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
			// The holder is stored in the tag so a recycled row skips findViewById.
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		String title = video.getTitle();
		String detail = video.getDetailVideo();
		String published = video.getPublished();
		String thumbnail_url = video.getThumbnail();
		// Null fields are set to an empty string so a recycled row never keeps the previous item's
		// text.
		if (title != null)
			holder.title.setText(title);
		else
			holder.title.setText("");
		if (detail != null)
			holder.detail.setText(detail);
		else
			holder.detail.setText("");
		// Only the first 10 characters are shown, e.g. "2015-03-21T10:00:00" shows as
		// "2015-03-21"; a video without a date ("" from JSONParser) shows an empty date.
		if (published != null && !published.equals(""))
			holder.published.setText(published.substring(0, 10));
		else
			holder.published.setText("");

		// Always called, even with a null URL, so the empty-URI image replaces any earlier
		// thumbnail on a recycled row.
		loadImage(thumbnail_url, holder.thumbnail, imageLoader);
		return view;
	}

	/**
	 * The class use to use widget in row
	 */
	private class ViewHolder {
		/**
		 * TextView
		 */
		TextView title, detail, published;

		/**
		 * ImageView
		 */
		ImageView thumbnail;
	}

	/**
	 * Method use to load image from url
	 * 
	 * @param url
	 *            : URL of image
	 * @param cell_image
	 *            : ImageView to show image
	 * @param loader
	 *            : loader to load image
	 */
	private void loadImage(String url, ImageView cell_image,
			ImageLoader loader) {
		loader.displayImage(url, cell_image, options);
	}
}
