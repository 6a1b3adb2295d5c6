/*
 * Dialog cancel handler that finishes the navigation screen when the dialog it is attached to is
 * cancelled.
 */
package melvevo.com.guiadeskate.activities;

import android.content.DialogInterface;

class NavCancelListener implements DialogInterface.OnCancelListener {
	final navigationActivity	activity;

	NavCancelListener(navigationActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
