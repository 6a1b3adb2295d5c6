/*
 * Shows a map route from the user's position to a Place passed as "PlaceObj". onCreate sets up the
 * map, the loading dialog, the buttons and two broadcast receivers. A position arrives either
 * through requestLocation polling LocationService or through onLocationChanged. The first nonzero
 * fix runs drawRoute, which dismisses the dialog, adds two markers and sends the coordinates out
 * through requestRoute. drawPolyline draws a given path, frames both ends and sets routeLoaded,
 * after which location callbacks stop acting. Receivers and location updates are released in
 * onBackPressed and onDestroy.
 */
package melvevo.com.guiadeskate.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import melvevo.com.guiadeskate.callbacks.LocationListener2;
import melvevo.com.guiadeskate.components.AdBannerFragment;
import melvevo.com.guiadeskate.location.DirectionsTask;
import melvevo.com.guiadeskate.location.LocationService;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.model.Place;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class navigationActivity extends FragmentActivity implements LocationListener2 {

    /**
     * Read from the intent in onCreate; its latitude and longitude strings are parsed as doubles
     * in drawRoute and drawPolyline.
     */
    Place place;
    /**
     * True from requestRoute until drawPolyline runs. It blocks both duplicate directions requests
     * and duplicate markers in the meantime.
     */
    private boolean routeRequested = false;
    /**
     * Set by drawPolyline. Once it is true, requestLocation, onLocationStart and onLocationStop
     * return early, and onLocationChanged no longer draws.
     */
    boolean routeLoaded = false;
    private ProgressDialog loadingDialog;
    private GoogleMap map;
    /**
     * Full display size in pixels, used as the viewport when the camera frames the route.
     */
    private int screenWidth, screenHeight;
    private LocationService locationHelper;
    /**
     * These start at 0, and a value of exactly 0 is taken as "no fix yet". A position on the
     * equator or the prime meridian therefore never triggers drawRoute.
     */
    private double currentLat;
    private double currentLng;
    private BroadcastReceiver connectivityReceiver = new NavConnectivityReceiver(this);
    private BroadcastReceiver providerReceiver = new NavLocationReceiver(this);
    private SupportMapFragment mapFragment;
    private LatLngBounds routeBounds;
    private AdView adView;
    /**
     * Kept so a newer path replaces the drawn line instead of stacking on top of it.
     */
    private Polyline routePolyline;

    /**
     * Returns null if either end is null. For (10,20) and (5,30), the bounds span latitudes 5 to
     * 10 and longitudes 20 to 30.
     */
    private LatLngBounds buildBounds(LatLng routeStartLatLng, LatLng routeEndLatLng) {
        LatLngBounds bounds = null;
        if (routeStartLatLng != null && routeEndLatLng != null)
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(routeStartLatLng).include(routeEndLatLng);
            bounds = builder.build();
        }
        return bounds;
    }

    private void registerReceivers() {
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(providerReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    /**
     * Both onBackPressed and onDestroy call this. Android throws IllegalArgumentException for a
     * receiver that is not registered, so the second call is logged instead of crashing. When the
     * first unregister throws, the second line does not run on that call.
     */
    final void unregisterReceivers() {
        try {
            this.unregisterReceiver(connectivityReceiver);
            this.unregisterReceiver(providerReceiver);
        }
        catch (IllegalArgumentException e) {
            AppLog.error("GDSkate", e.getMessage());
        }
    }

    /**
     * Creates LocationService lazily on first use and starts updates before reading the last known
     * position.
     */
    final void requestLocation() {
        if (routeLoaded)
            return;

        if(locationHelper == null) {
            locationHelper = new LocationService(this);
        }

        locationHelper.startLocationUpdates();

        if (locationHelper.canGetLocation()) {
            currentLat = locationHelper.getLatitude();
            currentLng = locationHelper.getLongitude();

            // Once a usable fix is in hand, updates stop, because the route only needs its
            // starting point.
            if (currentLat != 0 && currentLng != 0)
            {
                drawRoute();
                locationHelper.stopLocationUpdates();
            }
        }
        else {
            // Request to turn on the Location Service
            LocationService.showSettingsAlert(this);
        }
    }

    /**
     * Dismisses the loading dialog, so showLoading must have run first. Place coordinates must
     * parse as doubles, or parseDouble throws NumberFormatException. Calls made while a route
     * request is pending do nothing, so the two markers are added once per request.
     */
    private void drawRoute() {
        if (routeRequested)
            return;
        hideLoading();

        // Get destination point
        double destinationLatitude = Double.parseDouble(place.getLatitude());
        double destinationLongitude = Double.parseDouble(place.getLongitude());

        // The request goes out before the markers are added, so routeRequested is already set and
        // any re-entry returns at the guard above.
        requestRoute(currentLat, currentLng, destinationLatitude, destinationLongitude, "driving");
        // Add current location marker
        map.addMarker(new MarkerOptions()
                .position(new LatLng(currentLat, currentLng))
                .title(getString(melvevo.com.guiadeskate.R.string.current_loc))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                .snippet(""));

        // Add destination marker
        map.addMarker(new MarkerOptions()
                .position(new LatLng(destinationLatitude, destinationLongitude))
                .title(place.getName())
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .snippet(""));
    }

    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }


    private void setupButtons() {
        // One intent for MainActivity is built here and handed to the home button's listener.
        final Intent intent = new Intent(this, melvevo.com.guiadeskate.MainActivity.class);
        ImageButton btnMyIcon = (ImageButton)findViewById(melvevo.com.guiadeskate.R.id.btnback_id);
        ImageButton btnHome = (ImageButton)findViewById(melvevo.com.guiadeskate.R.id.iconhome_id);
        Button btnNavigation = (Button)findViewById(melvevo.com.guiadeskate.R.id.googleNavigatorBtnId);

        btnMyIcon.setOnClickListener(new NavBackClickListener(this));
        btnHome.setOnClickListener(new NavHomeClickListener(this, intent));
        btnNavigation.setOnClickListener(new NavDirectionsClickListener(this));
    }

    /**
     * Builds a fresh dialog on each call. It can be cancelled, and cancelling runs
     * NavCancelListener.
     */
    private void showLoading() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(melvevo.com.guiadeskate.R.string.loading));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new NavCancelListener(this));
        loadingDialog.show();

        AppLog.info("GDSkate", "*** ADD LOADING ***");
    }

    /**
     * loadingDialog is null until showLoading has run, which onCreate does before any location
     * work starts.
     */
    private void hideLoading() {
        loadingDialog.dismiss();
        AppLog.info("GDSkate", "*** REMOVE LOADING ***");
    }

    /**
     * Asks the user to turn on the location service while the route is not loaded yet
     */
    @Override
    public void onLocationStart() {
        if (routeLoaded)
            return;
        LocationService.showSettingsAlert(this);
    }

    /**
     * Returns at once while a request is pending; otherwise it marks one pending. It sends five
     * string parameters to DirectionsTask, each coordinate formatted by String.valueOf, e.g.
     * 40.4168 becomes "40.4168".
     */
    public void requestRoute(double userCurrentLatitude, double userCurrentLongitude, double destinationLatitude, double destinationLongitude, String directionsMode) {
        if (this.routeRequested)
            return;

        this.routeRequested = true;
        Map<String, String> params = new HashMap();

        //    userCurrentLat	Latitud actual del cliente
        params.put("user_current_lat", String.valueOf(userCurrentLatitude));

        //    userCurrentLong	Longitude actual del cliente
        params.put("user_current_long", String.valueOf(userCurrentLongitude));

        //    destinationLat	Latitud de destino
        params.put("destination_lat", String.valueOf(destinationLatitude));

        //    destinationLong	Longitud de destino
        params.put("destination_long", String.valueOf(destinationLongitude));

        params.put("directions_mode", directionsMode);

        DirectionsTask operation = new DirectionsTask(this);
        operation.execute(params);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update refreshes the stored position, even after the route is loaded. Only a
        // nonzero fix before loading leads to drawRoute.
        currentLat = location.getLatitude();
        currentLng = location.getLongitude();

        if (!routeLoaded && currentLat != 0 && currentLng != 0) {
            drawRoute();
        }
    }

    /**
     * Each item in path must be a LatLng, or the cast throws ClassCastException. The path is drawn
     * as a 5 px blue line.
     */
    public void drawPolyline(ArrayList path) {
        PolylineOptions route = new PolylineOptions().width(5.0F).color(Color.BLUE);
        LatLng point;

        for (int i = 0; i < path.size(); i++) {
            point = (LatLng) path.get(i);
            route.add(point);
        }

        // If exists old route, remove it from map
        if (routePolyline != null)
            routePolyline.remove();

        routePolyline = map.addPolyline(route);
        // The start point is the position held now, which can differ from the one sent with the
        // request if onLocationChanged ran in between.
        routeBounds = buildBounds(
            new LatLng(currentLat, currentLng),
            new LatLng(Double.parseDouble(place.getLatitude()), Double.parseDouble(place.getLongitude()))
        );
        // The overload with explicit width and height works before the map has been laid out; 200
        // px of padding keeps both markers inside the view.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, screenWidth, screenHeight, 200));

        // Clearing routeRequested lets a later requestRoute call go through, while routeLoaded
        // stops the location callbacks from drawing again.
        routeRequested = false;
        routeLoaded = true;
    }

    @Override
    public void onLocationStop() {
        if (routeLoaded)
            return;
        // While no route exists, a stopped location session is restarted through requestLocation.
        requestLocation();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the cleanup and the transition follow, and
        // the transition must come after finish to apply.
        super.onBackPressed();
        unregisterReceivers();
        // Null while no location has been asked for yet, e.g. when opened offline.
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }

        overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim_2, melvevo.com.guiadeskate.R.anim.close_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or Android throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(melvevo.com.guiadeskate.R.layout.activity_navigation);

        place = (Place) getIntent().getSerializableExtra("PlaceObj");
        setupButtons();
        readScreenSize();

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(melvevo.com.guiadeskate.R.id.map);
        map = mapFragment.K();
        map.setMyLocationEnabled(false);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The dialog is shown before the receivers are registered, so it exists whenever drawRoute
        // dismisses it.
        showLoading();
        registerReceivers();

        // Banner ad
        adView = AdBannerFragment.loadAdView(this);
    }

    @Override
    public void onDestroy() {
        // Receivers, location updates and the ad are released before super.onDestroy.
        unregisterReceivers();
        if (locationHelper != null) {
            locationHelper.stopLocationUpdates();
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused while the activity is not in front and resumed once it returns.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
