/*
 * Opens the soft keyboard on the comment screen's name field; commentActivity posts it 500 ms
 * after binding, so nameInput is already assigned when it runs.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
	final commentActivity	activity;

	ShowKeyboardRunnable(commentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.nameInput, 0);
	}
}
