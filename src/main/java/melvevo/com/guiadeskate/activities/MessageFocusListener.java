/*
 * Makes the message field's prompt text act as a hint: gaining focus clears the prompt, and losing
 * focus puts the prompt back into an empty field.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class MessageFocusListener implements View.OnFocusChangeListener {
	final commentActivity	activity;

	MessageFocusListener(commentActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Only the exact prompt text is cleared, so anything the user typed stays; a message
			// identical to the prompt is cleared as well.
			if (activity.messageInput.getText().toString().equals(activity.getString(R.string.enter_message))) activity.messageInput.setText("");
		}
		else {
			if (activity.messageInput.getText().toString().equals("")) activity.messageInput.setText(activity.getString(R.string.enter_message));
		}
	}
}
