/*
 * Dialog button handler that launches the system location settings screen through the context it
 * was given. The dialog and which arguments are not used.
 */
package melvevo.com.guiadeskate.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the location settings from LocationService's dialog; the dialog closes itself.
 */
final class LocationSettingsListener implements DialogInterface.OnClickListener {
    final Context ctx;

    LocationSettingsListener(Context ctx) {
        this.ctx = ctx;
    }

    public void onClick(DialogInterface dialog, int which) {
        ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
