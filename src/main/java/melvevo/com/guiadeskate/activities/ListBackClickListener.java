/*
 * Back-button handler for the list screen: it finishes the activity, unregisters its broadcast
 * receivers through unregisterReceivers, and plays the open_anim_2/close_anim transition.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class ListBackClickListener implements View.OnClickListener {
	final listActivity	activity;

	ListBackClickListener(listActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
		activity.unregisterReceivers();
		activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
}
