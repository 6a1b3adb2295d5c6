/*
 * Retries the spot image download on each broadcast when the detail screen has no images yet. It
 * logs the intent, then calls fetchSpotImages only if no fetch is running and a network is
 * available.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.net.NetworkUtils;
import melvevo.com.guiadeskate.utils.logging.AppLog;

class DetailNetworkReceiver extends BroadcastReceiver {
    final detailActivity activity;

    DetailNetworkReceiver(detailActivity detailActivity) {
        super();
        activity = detailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.logIntent(intent);

        // Still not loaded the images but got Internet: Let's retry fetching data
        if (!activity.imagesLoaded && !activity.imagesLoading && NetworkUtils.isNetworkAvailable(context)) {
            // Checking imagesLoading as well keeps repeated broadcasts from starting a second
            // fetch while one is running.
            activity.fetchSpotImages();
            AppLog.info("GDSkate", "Got internet, let's download the spot images!!!");
        }
    }
}
