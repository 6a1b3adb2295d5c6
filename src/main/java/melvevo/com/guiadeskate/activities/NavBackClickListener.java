/*
 * Back-button handler for the navigation screen: it finishes the activity, unregisters its
 * receivers, and then applies the open_anim_2/close_anim transition.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class NavBackClickListener implements View.OnClickListener {
	final navigationActivity	activity;

	NavBackClickListener(navigationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
		activity.unregisterReceivers();
		activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
}
