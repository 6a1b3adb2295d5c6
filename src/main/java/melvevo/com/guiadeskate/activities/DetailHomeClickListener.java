/*
 * Handles the home tap on the detail screen in three steps: it unregisters the activity's
 * connectivity receiver, starts the given intent with FLAG_ACTIVITY_CLEAR_TOP, and then plays the
 * open_anim_2 and close_anim transition.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

class DetailHomeClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;
    final Intent intent;

    DetailHomeClickListener(detailActivity detailActivity, Intent intent) {
        activity = detailActivity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterConnectivityReceiver();
        // setFlags replaces any flags already on the intent. The same intent instance is reused on
        // every click.
        activity.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // This must follow startActivity, because the transition applies to the activity change
        // just started.
        this.activity.overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim_2, melvevo.com.guiadeskate.R.anim.close_anim);
    }
}
