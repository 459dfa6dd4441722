/*
 * Builds a two-button question dialog from the dialog layout. The constructor looks up the title,
 * content and button views once, and the setters later change their text or replace each button's
 * click handler. Because every click dismisses before the listener runs, listener code sees the
 * dialog already closed and may open another dialog.
 */
package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.renritia.A1500093.R;

/**
 * Question dialog with a title, a content text and two labelled buttons; each button closes the
 * dialog before calling its listener.
 */
public class MDialog extends Dialog {

	private TextView tvTitle;
	private TextView tvContent;
	private Button btnLeft;
	private Button btnRight;

	public interface BtnClickListener {
		public void performClick();
	}

	public MDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.dialog);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnLeft = (Button) findViewById(R.id.btnPositive);
		btnRight = (Button) findViewById(R.id.btnNegative);
		// Until a listener is set a button only closes the dialog.
		setBtnLeftClickListener(null);
		setBtnRightClickListener(null);
	}

	public void setTitle(String title) {
		// A null, empty or whitespace-only title leaves the title view as the layout set it, and a
		// later blank title does not hide a title shown earlier.
		if (title != null && title.trim().length() > 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
	}

	public void setContent(String content) {
		tvContent.setText(content);
	}

	public void setBtnLeftLabel(String label) {
		btnLeft.setText(label);
	}

	/**
	 * Sets the right button's label; it pairs with setBtnLeftLabel.
	 */
	public void setBtnRight(String label) {
		btnRight.setText(label);
	}

	/**
	 * Each call replaces the button's previous click handler, so only the latest listener fires;
	 * null gives a button that only dismisses.
	 */
	public void setBtnLeftClickListener(final BtnClickListener listener) {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.performClick();
			}
		});
	}

	public void setBtnRightClickListener(final BtnClickListener listener) {
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.performClick();
			}
		});
	}
}
