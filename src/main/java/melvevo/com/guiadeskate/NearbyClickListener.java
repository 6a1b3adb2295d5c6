/*
 * Click listener that sends every click to the activity's openNearbyList.
 */
package melvevo.com.guiadeskate;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {

    final MainActivity activity;

    NearbyClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.openNearbyList();
    }
}
