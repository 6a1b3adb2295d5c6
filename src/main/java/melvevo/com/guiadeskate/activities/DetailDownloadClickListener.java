package melvevo.com.guiadeskate.activities;

import android.view.View;

/**
 * A click calls likeSpot on the detail activity, whatever the class name says.
 */
class DetailDownloadClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailDownloadClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.likeSpot();
    }
}
