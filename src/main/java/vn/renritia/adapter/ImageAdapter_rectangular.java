package vn.renritia.adapter;

import android.content.Context;

import java.util.List;

import vn.renritia.A1500093.R;
import vn.renritia.model.Image_Top;

/**
 * Top gallery adapter for rectangular images, half as high as wide.
 */
public class ImageAdapter_rectangular extends ImageAdapter_square {

	public ImageAdapter_rectangular(Context context, List<Image_Top> images) {
		// heightDivisor 2: on a 720 px wide screen, items are at most 720 x 360.
		super(context, images, R.layout.image_item_rectangular, 2);
	}
}
