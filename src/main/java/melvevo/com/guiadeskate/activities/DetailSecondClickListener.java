package melvevo.com.guiadeskate.activities;

import android.view.View;

/**
 * A click opens the comment screen through the detail activity.
 */
class DetailSecondClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailSecondClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openCommentActivity();
    }
}
