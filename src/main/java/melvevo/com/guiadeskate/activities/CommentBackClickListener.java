/*
 * Back-button handler for the comment screen: it finishes the activity, then replaces the default
 * exit animation with open_anim_2 and close_anim.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class CommentBackClickListener implements View.OnClickListener {
	final commentActivity	activity;

	CommentBackClickListener(commentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
	}
}
