/*
 * Home-button handler for the list screen: it unregisters the receivers, then starts the given
 * intent with FLAG_ACTIVITY_CLEAR_TOP, so an existing target on the back stack is reused and the
 * activities above it close.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

import melvevo.com.guiadeskate.R;

class ListHomeClickListener implements View.OnClickListener {
	final listActivity	activity;
	final Intent intent;

	ListHomeClickListener(listActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public void onClick(View view) {
		activity.unregisterReceivers();
		activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
}
