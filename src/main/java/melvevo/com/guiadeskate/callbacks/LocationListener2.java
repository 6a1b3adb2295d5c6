/*
 * Receives notice that location tracking starts, each new Location, and that it stops.
 */
package melvevo.com.guiadeskate.callbacks;

import android.location.Location;

public interface LocationListener2 {
    public void onLocationStart();
    public void onLocationChanged(Location loc);
    public void onLocationStop();
}
