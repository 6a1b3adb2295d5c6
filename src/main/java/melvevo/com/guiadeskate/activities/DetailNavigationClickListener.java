/*
 * Passes each tap to detailActivity.openNavigation. The clicked view is not used, and the activity
 * is fixed at construction.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

/**
 * A click starts navigation through the detail activity.
 */
class DetailNavigationClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailNavigationClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openNavigation();
    }
}
