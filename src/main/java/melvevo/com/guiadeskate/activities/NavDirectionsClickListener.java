/*
 * Hands the current place to an external navigation app by firing an ACTION_VIEW intent with a
 * google.navigation: URI built from the place's coordinates.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NavDirectionsClickListener implements View.OnClickListener {
	final navigationActivity	activity;

	NavDirectionsClickListener(navigationActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Coordinates are stored as strings, and parseDouble throws NumberFormatException on
		// non-numeric text. Passing them through double turns "-34.6" and "-58" into
		// "q=-34.6,-58.0".
		double destLatitude = Double.parseDouble(activity.place.getLatitude());
		double destLongitude = Double.parseDouble(activity.place.getLongitude());
		
	    Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + destLatitude + "," + destLongitude));
	    navigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    activity.startActivity(navigation);
	}
}
