package vn.renritia.widget;

import android.view.View;

/**
 * The flow a FlowIndicator follows; only its switch listener is used in this app.
 */
public class ViewFlow {

	/**
	 * Implementers receive the view switched to and its position.
	 */
	public interface ViewSwitchListener {
		/**
		 * Called when the flow switches to the view at the given position.
		 */
		void onSwitched(View view, int position);
	}
}
