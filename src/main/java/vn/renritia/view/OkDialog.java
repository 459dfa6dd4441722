package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.renritia.A1500093.R;

/**
 * Message dialog with an optional title, a content text and one OK button that closes the dialog
 * before calling its listener.
 */
public class OkDialog extends Dialog {

	private TextView tvTitle;
	private TextView tvContent;
	private Button btnOk;

	public interface OkClickListener {
		public void performOkClick();
	}

	public OkDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.dialog_ok);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnOk = (Button) findViewById(R.id.btnOk);
		// Without a listener OK only closes the dialog.
		setOkClickListener(null);
	}

	public OkDialog(Context context, String title, String content) {
		this(context);
		// A null or blank title leaves the title view's visibility as the layout sets it.
		if (title != null && title.trim().length() > 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
		// The content is set even when it is null.
		setContent(content);
	}

	public void setContent(String content) {
		tvContent.setText(content);
	}

	/**
	 * Replaces any earlier handler. A null listener leaves OK only closing the dialog.
	 */
	public void setOkClickListener(final OkClickListener listener) {
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK always closes the dialog first, then calls the listener.
				dismiss();
				if (listener != null)
					listener.performOkClick();
			}
		});
	}
}
