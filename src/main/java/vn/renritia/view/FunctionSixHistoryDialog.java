package vn.renritia.view;

import android.content.Context;

import vn.renritia.A1500093.R;

/**
 * The date and time dialog for a new visit.
 */
public class FunctionSixHistoryDialog extends HistoryDialog {

	public FunctionSixHistoryDialog(Context context) {
		// This has the same pickers and left/right buttons as HistoryDialog, in another layout.
		super(context, R.layout.set_history_dialog);
	}
}
