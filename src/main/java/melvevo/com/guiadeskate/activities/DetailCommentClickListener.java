/*
 * Routes a tap to detailActivity.openCommentActivity. The clicked view is ignored, so one instance
 * can serve any button.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

/**
 * A click opens the comment screen through the detail activity.
 */
class DetailCommentClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailCommentClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openCommentActivity();
    }
}
