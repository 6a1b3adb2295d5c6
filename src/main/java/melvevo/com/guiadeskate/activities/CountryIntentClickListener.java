/*
 * Click handler that leaves the country list for a prepared intent and plays the reverse slide
 * animation.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

import melvevo.com.guiadeskate.R;

    class CountryIntentClickListener implements View.OnClickListener {

        final countryListActivity activity;
        final Intent intent;

        CountryIntentClickListener(countryListActivity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onClick(View view) {
            // The receiver is unregistered first so this screen stops triggering downloads.
            // setFlags replaces any flags already on the stored intent.
            this.activity.unregisterConnectivityReceiver();
            this.activity.startActivity(this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
        }
    }
