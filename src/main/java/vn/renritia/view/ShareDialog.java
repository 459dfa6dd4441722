/*
 * Shows a full-window translucent dialog built from the dialog_share layout, with a title, a body
 * text, an editable text field and two image buttons. The constructor inflates the layout and
 * caches the views, so every setter must run after construction. Each text setter reveals and
 * fills its view only for non-blank text. Each button handler dismisses the dialog and then calls
 * the caller's listener.
 */
package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.renritia.A1500093.R;

public class ShareDialog extends Dialog {

	private EditText editText;
	private TextView tvTitle;
	private TextView tvContent;
	private ImageView btnLeft;
	private ImageView btnRight;

	public interface BtnClickListener {
		public void performClick();
	}

	public ShareDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setBackgroundResource(R.drawable.dark_bg);
		setContentView(R.layout.dialog_share);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		// Every setter uses these cached views. If an id is missing from the layout, the field
		// stays null and the setter throws a NullPointerException.
		editText = (EditText) findViewById(R.id.tvEditText);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnLeft = (ImageView) findViewById(R.id.btnPositive);
		btnRight = (ImageView) findViewById(R.id.btnNegative);
	}

	public ShareDialog(Context context, String content) {
		this(context);
		setContent(content);
	}

	public ShareDialog(Context context, String title, String content) {
		// The content is applied before the title. The order has no effect, since each goes to its
		// own view.
		this(context, content);
		setTitle(title);
	}

	/**
	 * Null or whitespace-only input, such as "  ", changes nothing: the field keeps its earlier
	 * visibility and text.
	 */
	public void setEditText(String text) {
		if (text != null && text.trim().length() > 0) {
			editText.setVisibility(View.VISIBLE);
			editText.setText(text);
		}
	}

	/**
	 * Returns whatever is in the field now, including the user's edits, or "" if it is empty.
	 */
	public String getContentEditText() {
		String text = editText.getText().toString();
		return text;
	}

	public void setTitle(String title) {
		if (title != null && title.trim().length() > 0) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
	}

	public void setContent(String content) {
		if (content != null && content.trim().length() > 0) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}
	}

	public void setContent(String title, String content) {
		setTitle(title);
		setContent(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Replaces any listener set before on this button. Unlike setLeftButton, it leaves the
	 * button's visibility as it was.
	 */
	public void setBtnLeftClickListener(final BtnClickListener listener) {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, so it closes even when the listener is null or
				// throws.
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

	/**
	 * Uses the same dismiss-then-notify handler as setBtnLeftClickListener, and also makes the
	 * button visible.
	 */
	public void setLeftButton(String button, final BtnClickListener clickListener) {
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				
				if (clickListener != null)
					clickListener.performClick();
			}
		});
	}

	public void setRightButton(String button, final BtnClickListener clickListener) {

		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				
				if (clickListener != null)
					clickListener.performClick();
			}
		});
	}

}
