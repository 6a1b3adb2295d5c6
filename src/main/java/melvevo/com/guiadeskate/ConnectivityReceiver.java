/*
 * Receives connectivity broadcasts for the main activity. While the home banner has not loaded,
 * each broadcast retries the load when a network is available, or shows a no-internet dialog when
 * none is.
 */
package melvevo.com.guiadeskate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.net.NetworkUtils;

class ConnectivityReceiver extends BroadcastReceiver
{

    /**
     * Held so that onReceive can read downloaded and call loadHomeBanner.
     */
    final MainActivity activity;

    ConnectivityReceiver(MainActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        NetworkUtils.logIntent(intent);

        // Retry the banner download on connectivity changes until it succeeds
        if(!activity.downloaded) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                activity.loadHomeBanner();
            } else {
                NetworkUtils.showNoInternetDialog(context);
            }
        }
    }
}
