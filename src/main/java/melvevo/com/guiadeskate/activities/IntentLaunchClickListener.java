/*
 * Click handler on the comment screen that starts a prepared intent with CLEAR_TOP and the reverse
 * slide animation, without unregistering any receiver.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

import melvevo.com.guiadeskate.R;

class IntentLaunchClickListener implements View.OnClickListener {

    final commentActivity activity;
    final Intent intent;

    IntentLaunchClickListener(commentActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {

        // setFlags overwrites whatever flags the shared intent already carried.
        this.activity.startActivity(this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
    }
}
