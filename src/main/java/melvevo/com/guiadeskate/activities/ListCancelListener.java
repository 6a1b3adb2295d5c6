/*
 * Dialog cancel handler that finishes the list screen, so cancelling the dialog it is attached to
 * also leaves that screen.
 */
package melvevo.com.guiadeskate.activities;

import android.content.DialogInterface;

class ListCancelListener implements DialogInterface.OnCancelListener {
	final listActivity	activity;

	ListCancelListener(listActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
