package vn.renritia.view;

import android.content.Context;

import vn.renritia.A1500093.R;

/**
 * Date and time picker dialog (24-hour) for an existing entry. Edit and delete close the dialog
 * before calling their listener; cancel only calls its listener, which closes the dialog itself.
 */
public class FunctionSixEditHistoryDialog extends HistoryDialog {

	public FunctionSixEditHistoryDialog(Context context) {
		// The edit layout must hold btnEdit, btnDelete and btnCancel as well as both pickers.
		super(context, R.layout.edit_history_dialog);
	}

	public void setBtnEditClickListener(BtnClickListener listener) {
		setButtonListener(R.id.btnEdit, true, listener);
	}

	public void setBtnDeleteClickListener(BtnClickListener listener) {
		setButtonListener(R.id.btnDelete, true, listener);
	}

	public void setBtnCancelClickListener(BtnClickListener listener) {
		// A cancel listener that does not dismiss leaves the dialog open.
		setButtonListener(R.id.btnCancel, false, listener);
	}
}
