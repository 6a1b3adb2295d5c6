/*
 * Retries the location lookup on each broadcast while the list activity has not loaded its data.
 * It logs the intent and calls startLocationFetch.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.net.NetworkUtils;
import melvevo.com.guiadeskate.utils.logging.AppLog;

class ListLocationReceiver extends BroadcastReceiver {
    final listActivity activity;

    ListLocationReceiver(listActivity listActivity) {
        super();
        this.activity = listActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.logIntent(intent);

        // Still not loaded but location providers changed: Let's retry fetching the location
        if (!activity.dataLoaded) {
            // Only dataLoaded is checked, so every broadcast before loading finishes restarts the
            // fetch, even if one is already running.
            activity.startLocationFetch();
            AppLog.info("GDSkate", "Got location provider!!!");
        }
    }
}
