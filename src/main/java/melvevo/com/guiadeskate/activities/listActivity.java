/*
 * Lists skate spots in one of three modes read from the launching intent: nearby, by region, or by
 * name search. onCreate shows a progress dialog, registers connectivity and location-provider
 * receivers and starts a location fetch. A usable fix, from the helper or from onLocationChanged,
 * leads to loadSpots, which hides the dialog and issues the mode's request. onJsonResult parses
 * the reply into Place objects, stops location updates and fills the list; from then on dataLoaded
 * stops location-driven reloads. The loading flag keeps one request in flight at a time and is
 * cleared in the reply handler.
 */
package melvevo.com.guiadeskate.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.adapters.SpotListAdapter;
import melvevo.com.guiadeskate.callbacks.JsonCallback;
import melvevo.com.guiadeskate.callbacks.LocationListener2;
import melvevo.com.guiadeskate.components.AdBannerFragment;
import melvevo.com.guiadeskate.model.Place;
import melvevo.com.guiadeskate.utils.async.JsonLoadTask;
import melvevo.com.guiadeskate.location.LocationService;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

import com.google.android.gms.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listActivity extends Activity implements JsonCallback, LocationListener2 {
    // Encapsulate spot information into a Place Object
    private ArrayList spots;
    // Broadcast Receivers for LocationManager and ConnectivityManager
    private BroadcastReceiver connectivityReceiver = new ListNetworkReceiver(this);
    private BroadcastReceiver locationReceiver = new ListLocationReceiver(this);
    // Filters to display the spot list, based on user selection, passed to this activity in Intent Extras
    private String viewType, countryName, provinceName, searchString;
    // Helper object to obtain user location
    private LocationService locationHelper;
    /**
     * 0.0 means no fix yet. Each location path checks both coordinates against it, so a position
     * exactly on the equator or the prime meridian counts as missing.
     */
    private double latitude = .0, longitude = .0;
    /**
     * Set once a reply has been shown. From then on, location callbacks no longer reload.
     */
    boolean dataLoaded = false;
    /**
     * Created in showLoading during onCreate. hideLoading assumes it exists.
     */
    private ProgressDialog progressDialog;
    private boolean loading = false;
    // Ads
    private AdView adView;

    private void registerReceivers() {
        // Connectivity and location-provider broadcasts go to separate receiver classes that hold
        // this activity.
        registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(locationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    final void unregisterReceivers() {
        // Both calls share one try. If the connectivity receiver is already unregistered, the
        // exception also skips the location receiver.
        try {
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(locationReceiver);
        } catch (IllegalArgumentException e) {
            AppLog.error("GDSkate", e.getMessage());
        }
    }

    /**
     * Click and scroll listeners are attached only for real results. With none, a placeholder
     * Place carrying just the no-results name is added, so the adapter shows one row.
     */
    private void showSpotList() {
        ListView listView = (ListView) findViewById(R.id.custom_list);
        if (spots.size() > 0) {
            listView.setAdapter(new SpotListAdapter(this, spots));
            listView.setOnItemClickListener(new ListItemClickListener(this, listView));
            listView.setOnScrollListener(new ListScrollListener(this, listView));
        } else {
            Place place = new Place();
            place.setName(getString(R.string.no_results));
            spots.add(place);
            listView.setAdapter(new SpotListAdapter(this, spots));
        }
    }

    private void setupNavigation() {
        final Intent intent = new Intent(this, MainActivity.class);
        ImageButton closeButton = (ImageButton) findViewById(R.id.btnback_id);
        ImageButton homeButton = (ImageButton) findViewById(R.id.iconhome_id);

        closeButton.setOnClickListener(new ListBackClickListener(this));

        homeButton.setOnClickListener(new ListHomeClickListener(this, intent));
    }

    /**
     * Creates the location helper once and starts updates. A fix that is already available is used
     * immediately; otherwise later fixes arrive through onLocationChanged. If location cannot be
     * obtained, the settings prompt is shown.
     */
    final void startLocationFetch() {
        if (locationHelper == null) {
            locationHelper = new LocationService(this);
        }
        locationHelper.startLocationUpdates();
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            // Every mode, region and search included, reaches loadSpots from here only with a
            // non-zero fix.
            if ((latitude != 0.0) && (longitude != 0.0)) {
                AppLog.debug("GDSkate", "Your Location is - \nLat: " + latitude + "\nLong: " + longitude);
                loadSpots();
            }
        } else {
            LocationService.showSettingsAlert(this);
        }
    }

    // start a request for stored spots
    final void loadSpots() {
        //ONLY CALL FETCH FUNCTIONS WHEN LAT/LONG != 0.0
        if ((viewType.equals("viewNearby") && ((latitude != 0.0) && (longitude != 0.0))) || (!viewType.equals("viewNearby"))) {
            // The guard above admits viewNearby only with both coordinates non-zero and any other
            // mode unconditionally. The dialog is dismissed before the request is issued.
            hideLoading();
            if (viewType.equals("viewRegion")) {
                fetchSpotsByRegion();
            } else if (viewType.equals("viewSearch")) {
                fetchSpotsByName();
            } else {
                fetchNearbySpots();
            }
        }
    }

    private void fetchNearbySpots() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The coordinate check is repeated because the nearby query needs a real position. The
            // radius and the country and province filters are fixed in the query.
            if (!this.loading && ((latitude != 0.0) && (longitude != 0.0))) {
                this.loading = true;

                String url = "http://spots.example/admin/api/skateparkbyRadius.php?cur_lat=" +
                        latitude + "&cur_long=" + longitude + "&radius=3000&country_name=all&province_name=all";

                new JsonLoadTask(this, this, "action_get_nearby_spots", getString(R.string.getting_data)).execute(new String[]{url});
            }
        } else {
            NetworkUtils.showNoInternetDialog(this);
        }
    }

    /**
     * String.valueOf turns a null search string into the text "null", so a request is still sent.
     * It reuses the nearby tag, so its results are sorted the same way in onJsonResult.
     */
    private void fetchSpotsByName() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!this.loading) {
                this.loading = true;

                try {
                    String url = "http://spots.example/admin/api/skateparkbyname.php?name=" +
                            URLEncoder.encode(String.valueOf(searchString), "utf-8");

                    new JsonLoadTask(this, this, "action_get_nearby_spots", getString(R.string.getting_data)).execute(new String[]{url});
                } catch (UnsupportedEncodingException e) {
                    AppLog.error("GDSkate", e.getMessage());
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(this);
        }
    }

    /**
     * Uses the region tag, so results keep server order. The current coordinates are sent, 0.0
     * before any fix.
     */
    private void fetchSpotsByRegion() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!this.loading) {
                try {
                    this.loading = true;

                    String url = "http://spots.example/admin/api/SkapteparkByLikes.php?country_name=" +
                            URLEncoder.encode(countryName, "utf-8") + "&province_name=" +
                            URLEncoder.encode(provinceName, "utf-8") + "&cur_lat=" + this.latitude +
                            "&cur_long=" + this.longitude;

                    new JsonLoadTask(this, this, "action_get_countries", getString(R.string.getting_data)).execute(new String[]{url});
                } catch (UnsupportedEncodingException e) {
                    AppLog.error("GDSkate", e.getMessage());
                }
            }
        } else {
            NetworkUtils.showNoInternetDialog(this);
        }
    }

    private void showLoading() {
        // Cancelable; cancel handling is delegated to ListCancelListener.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        progressDialog.setOnCancelListener(new ListCancelListener(this));
        progressDialog.show();
        AppLog.debug("GDSkate", "*** ADD LOADING ***");
    }

    private void hideLoading() {
        progressDialog.dismiss();
        AppLog.debug("GDSkate", "*** REMOVE LOADING ***");
    }

    @Override
    public void onLocationStart() {
        // Shows the location settings prompt only while nothing has loaded.
        if (!dataLoaded) {
            LocationService.showSettingsAlert(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored even after loading, so later requests use the newest fix. A
        // reload happens only before the first reply has been shown.
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        if (!dataLoaded && (latitude != 0.0) && (longitude != 0.0)) {
            AppLog.debug("GDSkate", "Your Location is - \nLat: " + latitude + "\nLong: " + longitude);
            loadSpots();
        }
    }

    /**
     * Array entries that are not objects are skipped one by one, while a missing "skatepark" array
     * abandons the whole reply and leaves the data unloaded, so the next fix or connectivity change
     * asks again.
     */
    @Override
    public void onJsonResult(JSONObject jsonObject, String actionTag) {
        // The nearby/search tag and the region tag share this parser.
        if (actionTag.equals("action_get_nearby_spots") || actionTag.equals("action_get_countries")) {
            if (spots != null) {
                // Old results are cleared first, so each reply replaces the list.
                spots.clear();
            } else {
                spots = new ArrayList();
            }

            try {
                JSONArray skateListArray = jsonObject.getJSONArray("skatepark");
                List<JSONObject> entry;
                entry = new ArrayList<JSONObject>();
                for (int i = 0; i < skateListArray.length(); i++) {
                    try {
                        JSONObject jsonobj = skateListArray.getJSONObject(i);
                        entry.add(jsonobj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (actionTag.equals("action_get_nearby_spots")) {
                    // Only the nearby/search tag is reordered with DistanceComparator; region
                    // results keep the server's order.
                    Collections.sort(entry, new DistanceComparator(this));
                }

                for (JSONObject jsonobj : entry) {
                    Place place = new Place(jsonobj);
                    spots.add(place);
                }

                for (Place place : (ArrayList<Place>) spots) {
                    AppLog.debug("GDSkate",
                            place.getName() + "\n" + place.getDistance() + "\n" + place.getCountry() + "," + place.getProvince()
                                    + "," + place.getAddress() + "," + place.getLatitude() + "," + place.getLongitude());
                }

                // Location updates stop once a reply parses, and dataLoaded is set after the list
                // is shown, so onLocationChanged and onLocationStop no longer restart loading.
                locationHelper.stopLocationUpdates();
                showSpotList();
                dataLoaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Cleared even on parse failure, so the next fix or connectivity change can
                // request again.
                loading = false;
            }
        }
    }

    @Override
    public void onLocationStop() {
        if (!dataLoaded) {
            startLocationFetch();
        }
    }

    @Override
    public void onBackPressed() {
        // onDestroy repeats the stop and the unregistration; the catch in unregisterReceivers
        // absorbs the repeated call.
        super.onBackPressed();
        locationHelper.stopLocationUpdates();
        unregisterReceivers();
        overridePendingTransition(R.anim.open_anim_2, R.anim.close_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list);

        setupNavigation();

        Intent intent = getIntent();
        // A missing view type extra leaves viewType null, and the equals call below throws.
        viewType = intent.getStringExtra("messageViewTypeKey");
        AppLog.debug("GDSkate", "View Type: " + this.viewType);

        if (viewType.equals("viewRegion")) {
            countryName = intent.getStringExtra("countryName");
            provinceName = intent.getStringExtra("provinceName");
        } else if (viewType.equals("viewSearch")) {
            searchString = intent.getStringExtra("searchString");
        }

        // The dialog must exist before startLocationFetch, which may reach loadSpots and dismiss
        // it at once.
        showLoading();
        registerReceivers();

        startLocationFetch();
        adView = AdBannerFragment.loadAdView(this);
    }

    @Override
    public void onDestroy() {
        // locationHelper exists here because onCreate always calls startLocationFetch.
        locationHelper.stopLocationUpdates();
        unregisterReceivers();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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
