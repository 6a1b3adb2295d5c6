/*
 * Closes the country list screen when its back control is clicked, stopping its connectivity
 * listening and playing the reverse slide animation.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

import melvevo.com.guiadeskate.R;

class BackClickListener implements View.OnClickListener {

    final countryListActivity activity;

    BackClickListener(countryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.unregisterConnectivityReceiver();
        this.activity.overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
    }
}
