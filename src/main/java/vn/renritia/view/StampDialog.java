/*
 * Shows a full-window translucent dialog built from the stamp_dialog layout, with a title, a body
 * text, one text field and two image buttons. The constructor caches the views. The setters fill
 * and reveal the text views only when given non-blank text. Button handlers dismiss the dialog
 * before notifying the caller, whose code can then read the field through getEditText.
 */
package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.renritia.A1500093.R;

public class StampDialog extends Dialog{

	private EditText editText;
	private TextView tvTitle;
	private TextView tvContent;
	private ImageView btnLeft;
	private ImageView btnRight;
	
	public interface BtnClickListener
	{
		public void performClick();
	}
	
	public StampDialog(Context context) {
		// This only uses the theme to suppress the title bar. It neither requests a window feature
		// nor sets a decor background.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	
		setContentView(R.layout.stamp_dialog);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		
		// The field read by getEditText is the view with id tv_password.
		editText = (EditText) findViewById(R.id.tv_password);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnLeft = (ImageView) findViewById(R.id.btnPositive);
		btnRight = (ImageView) findViewById(R.id.btnNegative);
	}
	
	public StampDialog(Context context, String content) {
		this(context);	
		setContent(content);
	}
	
	public StampDialog(Context context, String title, String content) {
		// The content is set first and the title afterwards. Blank values for either one leave
		// that view untouched.
		this(context, content);
		setTitle(title);
	}
	
	public void setTitle(String title)
	{
		// Whitespace-only titles count as empty, so "  " keeps the title view in its previous
		// state.
		if(title != null && title.trim().length() > 0 )
		{
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
	}
	
	public void setContent(String content)
	{
		if(content != null && content.trim().length() > 0)
		{
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(content);
		}
	}
	
	/**
	 * Reads the field's current text, so it returns "" when nothing was entered.
	 */
	public String getEditText() {
		String text = editText.getText().toString();
		return text;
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
	 * Each call replaces the button's previous listener. Visibility is not changed here.
	 */
	public void setBtnLeftClickListener(final BtnClickListener listener) {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing comes before the callback, so a null listener still closes the
				// dialog.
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
	 * Makes the button visible and installs the same dismiss-then-notify handler as
	 * setBtnLeftClickListener.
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
