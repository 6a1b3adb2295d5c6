/*
 * Closes the detail screen on click: it releases the connectivity receiver, finishes, and plays
 * the reverse animation pair.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

class DetailCloseClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailCloseClickListener(detailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterConnectivityReceiver();
        activity.finish();

        // This must follow finish() to apply. The pair mirrors the open_anim/close_anim_2 pair
        // used when screens open.
        activity.overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim_2, melvevo.com.guiadeskate.R.anim.close_anim);
    }
}
