/*
 * Reacts to each broadcast while the list data is not loaded yet. It reloads the spots when a
 * network is available and otherwise shows the no-internet dialog.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.net.NetworkUtils;
import melvevo.com.guiadeskate.utils.logging.AppLog;

class ListNetworkReceiver extends BroadcastReceiver {
    final listActivity activity;

    ListNetworkReceiver(listActivity listActivity) {
        super();
        this.activity = listActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.logIntent(intent);

        // Still not loaded but got Internet: Let's retry fetching data
        if (!activity.dataLoaded) {
            // No in-progress flag is checked, so a broadcast during a running load calls loadSpots
            // again.
            if (NetworkUtils.isNetworkAvailable(context)) {
                activity.loadSpots();
                AppLog.info("GDSkate", "Got internet, let's download the spots!!!");
            }
            else {
                // The dialog appears again on every offline broadcast until the data loads.
                NetworkUtils.showNoInternetDialog(context);
            }
        }
    }
}
