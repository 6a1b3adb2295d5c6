/*
 * Home-button handler for the navigation screen: it starts the given intent with
 * FLAG_ACTIVITY_CLEAR_TOP, unregisters the screen's receivers, and applies the
 * open_anim_2/close_anim transition.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

import melvevo.com.guiadeskate.R;

class NavHomeClickListener implements View.OnClickListener {
	final navigationActivity	activity;
	final Intent intent;

	NavHomeClickListener(navigationActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void onClick(View view) {
		activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.unregisterReceivers();
		activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
}
