/*
 * Reacts to connectivity broadcasts for the country list screen by retrying the country download
 * once a network is present.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver {
    final countryListActivity activity;

    ConnectivityReceiver(countryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.logIntent(intent);
        // After the list has loaded, later connectivity changes are ignored. Until then, each
        // broadcast either fetches the countries or warns that there is no internet.
        if (!this.activity.loaded) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                this.activity.fetchCountries();
                AppLog.debug("GDSkate", "Got internet, let's download the spots!!!");
            } else {
                NetworkUtils.showNoInternetDialog(context);
            }
        }
    }
}
