package vn.renritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used by the layouts (image detail, shop buttons).
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		// Only the two-argument constructor, the one layout inflation calls, is declared.
		super(context, attrs);
	}
}
