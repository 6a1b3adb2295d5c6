/*
 * On every broadcast it receives while routeLoaded is false, it calls requestLocation on the
 * navigation screen without first checking connectivity; after the route loads, it only logs the
 * intent.
 */
package melvevo.com.guiadeskate.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

class NavLocationReceiver extends BroadcastReceiver {
	final navigationActivity	activity;

	NavLocationReceiver(navigationActivity activity) {
		this.activity = activity;
	}

	public void onReceive(final Context context, Intent intent) {
		NetworkUtils.logIntent(intent);
		if (!activity.routeLoaded) { 
			activity.requestLocation();
			AppLog.info("GDSkate", "Got location provider!!!");
		}	
	}
}
