/*
 * Wraps LocationManager for one activity, which must implement LocationListener2.
 * startLocationUpdates registers this object with each enabled provider and seeds the stored
 * position from the last known fixes. Later fixes update the position and are passed on, until
 * stopLocationUpdates removes the registration. showSettingsAlert is a separate static helper that
 * asks the user to turn location on.
 */
package melvevo.com.guiadeskate.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.callbacks.LocationListener2;

/**
 * Follows the enabled GPS and network providers for an activity that is a LocationListener2: each
 * fix goes to onLocationChanged, a provider turned off to onLocationStart and one turned on again
 * to onLocationStop.
 */
public class LocationService implements LocationListener {
    /**
     * The field is static, so the one-dialog check holds across all instances and activities.
     */
    private static AlertDialog settingsAlert;

    private final LocationListener2 listener;
    private final LocationManager locationManager;
    private boolean canGetLocation = false;
    // 0.0 until a fix is known
    private double latitude = .0, longitude = .0;

    public LocationService(Activity activity) {
        // The cast throws ClassCastException at construction if the activity does not implement
        // LocationListener2.
        this.listener = (LocationListener2) activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Requests updates from every enabled provider and takes its last known fix, GPS over network.
     */
    public void startLocationUpdates() {
        // The flag is reset first, so a start with every provider off reports false even after an
        // earlier successful start.
        canGetLocation = false;
        // Network is visited before GPS, so when both have a last fix the GPS one overwrites it.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                canGetLocation = true;
                // Asks for updates with a 10000 ms minimum interval and a 10 m minimum distance.
                locationManager.requestLocationUpdates(provider, 10000, 10, this);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    latitude = last.getLatitude();
                    longitude = last.getLongitude();
                }
            }
        }
    }

    public void stopLocationUpdates() {
        // Removes this listener from every provider at once, whichever ones were registered.
        locationManager.removeUpdates(this);
    }

    /**
     * True when the last start found a provider enabled.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks to turn location on: Settings opens the location settings, Cancel closes. Only one such
     * dialog shows at a time.
     */
    public static void showSettingsAlert(Context context) {
        // A new dialog is built only when none is showing, so a dismissed dialog is replaced.
        if (settingsAlert != null && settingsAlert.isShowing()) {
            return;
        }
        settingsAlert = new AlertDialog.Builder(context)
                .setTitle(R.string.location_off_t)
                .setMessage(R.string.location_off)
                .setPositiveButton(R.string.settings, new LocationSettingsListener(context))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        listener.onLocationChanged(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
        listener.onLocationStart();
    }

    @Override
    public void onProviderEnabled(String provider) {
        listener.onLocationStop();
    }
}
