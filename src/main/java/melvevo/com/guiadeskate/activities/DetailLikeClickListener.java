/*
 * Sends every tap, whatever view it comes from, to detailActivity.likeSpot, and keeps no state
 * beyond the activity.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

/**
 * A click likes the spot through the detail activity.
 */
class DetailLikeClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailLikeClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.likeSpot();
    }
}
