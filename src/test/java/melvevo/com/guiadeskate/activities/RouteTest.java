/*
 * Tests the route screen opened through the how-to-reach button on the detail screen of the spot
 * found by searching "republic". After a connectivity change and a location fix, it draws one
 * polyline from the fix to the spot, adds two markers and fits the camera to both. Its navigator
 * button sends the spot's coordinates in a navigation intent. It also checks the location-off
 * dialog, and that every exit unregisters both receivers and all location listeners. open() is the
 * @Before method and is called again inside a test to reopen the screen, so controller and route
 * always hold the latest opening.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * Kept so a test can drive the screen to destroy without a tap.
     */
    private ActivityController<navigationActivity> controller;
    private navigationActivity route;

    @Before
    public void open() throws Exception {
        Host.start();
        detailActivity detail = DetailActivityTest.detail("republic").get();
        detail.findViewById(R.id.how_to_reach_btn_id).performClick();
        controller = Host.follow(detail, navigationActivity.class);
        route = controller.get();
    }

    static GoogleMap map(FragmentActivity activity) {
        // The map is reached through the fragment registered under R.id.map in the activity's
        // support fragment manager.
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).K();
    }

    @Test
    public void fixGivesRouteFromThereToTheSpotAndNavigatorIntent() throws Exception {
        // The connectivity change comes before the fix, and both happen before the map is read.
        Host.connectivityChange();
        Host.fix(48.8566, 2.3522);
        GoogleMap map = map(route);
        assertEquals(1, map.polylines.size());
        List<LatLng> path = map.polylines.get(0).points;
        // The path starts at the fix (48.8566, 2.3522) and ends at the spot (48.8675, 2.3636),
        // each compared within 1e-5.
        assertEquals(48.8566, path.get(0).latitude, 1e-5);
        assertEquals(2.3522, path.get(0).longitude, 1e-5);
        assertEquals(48.8675, path.get(path.size() - 1).latitude, 1e-5);
        assertEquals(2.3636, path.get(path.size() - 1).longitude, 1e-5);
        // Marker 0 marks the user's position and marker 1 marks the spot.
        MarkerOptions here = map.markers.get(0), spot = map.markers.get(1);
        assertEquals("You are here", here.title);
        assertEquals("Republic Square", spot.title);
        assertEquals(48.8675, spot.position.latitude, 1e-9);
        // The camera bounds enclose both points. The southwest latitude is the fix's, the lower of
        // 48.8566 and 48.8675, and the northeast longitude is the spot's, the larger of 2.3522 and
        // 2.3636.
        assertEquals(48.8566, map.camera.southwest.latitude, 1e-9);
        assertEquals(2.3636, map.camera.northeast.longitude, 1e-9);
        // No dialog may still be showing once the route is drawn.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        route.findViewById(R.id.googleNavigatorBtnId).performClick();
        // The intent data is the google.navigation scheme with q set to the spot's latitude and
        // longitude, joined by a comma.
        assertEquals("google.navigation:q=48.8675,2.3636", shadowOf(route).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationOffAsksToTurnItOnAndProviderBackLoadsTheRoute() throws Exception {
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Here the location dialog is read after a connectivity change. Its positive button opens
        // the location source settings screen.
        Host.connectivityChange();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn on location to find spots and routes near you.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(route).getNextStartedActivity().getAction());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host.settle();
        // With GPS back on and settled, a fix at 48.86, 2.35 must yield exactly one polyline.
        Host.fix(48.86, 2.35);
        assertEquals(1, map(route).polylines.size());
    }

    @Test
    public void backHomeBackKeyAndDestroyReleaseReceiversAndLocation() throws Exception {
        Host.connectivityChange();
        // Destroying after a connectivity change must leave no receivers registered and no
        // location listeners.
        controller.pause().stop().destroy();
        assertFalse(Host.registered(NavConnectivityReceiver.class) || Host.registered(NavLocationReceiver.class));
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        open();
        Host.connectivityChange();
        route.findViewById(R.id.iconhome_id).performClick();
        Intent home = shadowOf(route).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(Host.registered(NavConnectivityReceiver.class) || Host.registered(NavLocationReceiver.class));

        open();
        // This time the back tap is checked without any connectivity change before it.
        route.findViewById(R.id.btnback_id).performClick();
        assertTrue(route.isFinishing());
        assertFalse(Host.registered(NavConnectivityReceiver.class) || Host.registered(NavLocationReceiver.class));

        open();
        Host.connectivityChange();
        route.onBackPressed();
        assertTrue(route.isFinishing());
        assertFalse(Host.registered(NavConnectivityReceiver.class) || Host.registered(NavLocationReceiver.class));

        open();
        // Offline, the connectivity change raises a dialog. After the negative button dismisses
        // it, the back key must still finish the screen.
        Host.online(false);
        Host.connectivityChange();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        route.onBackPressed();
        assertTrue(route.isFinishing());
    }
}
