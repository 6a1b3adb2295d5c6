/*
 * Makes the name field's prompt text act as a hint: it is cleared when the field gains focus and
 * restored when the field loses focus while empty.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class NameFocusListener implements View.OnFocusChangeListener {
	final commentActivity	activity;

	NameFocusListener(commentActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (activity.nameInput.getText().toString().equals(activity.getString(R.string.enter_name))) activity.nameInput.setText("");
		}
		else {
			// validateInput later treats this restored prompt the same as an empty name.
			if (activity.nameInput.getText().toString().equals("")) activity.nameInput.setText(activity.getString(R.string.enter_name));
		}
	}
}
