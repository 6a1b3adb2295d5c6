/*
 * Reacts to broadcasts for the navigation screen while routeLoaded is false: it logs the intent,
 * then calls requestLocation when a network is available, or shows the no-internet dialog when
 * none is. Once the route is loaded, broadcasts are only logged.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

class NavConnectivityReceiver extends BroadcastReceiver {
	final navigationActivity	activity;

	NavConnectivityReceiver(navigationActivity activity) {
		this.activity = activity;
	}

	public void onReceive(final Context context, Intent intent) {
		NetworkUtils.logIntent(intent);
		if (!activity.routeLoaded) { 
			if (NetworkUtils.isNetworkAvailable(context)) {
				activity.requestLocation();
				AppLog.info("GDSkate", "Got internet, let's download draw the route!!!");
			}
			else {
				NetworkUtils.showNoInternetDialog(context);
			}
		}	
	}
}
