package melvevo.com.guiadeskate.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.ListView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.activities.RulesTest;
import melvevo.com.guiadeskate.activities.listActivity;
import melvevo.com.guiadeskate.activities.navigationActivity;
import melvevo.com.guiadeskate.model.Place;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Before
    public void start() throws Exception {
        Host.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before a
     * test reads them; the extra asks for the nearby view.
     */
    private static listActivity nearby() {
        return Robolectric.buildActivity(listActivity.class,
                new Intent(Host.app(), listActivity.class).putExtra("messageViewTypeKey", "viewNearby")).setup().get();
    }

    @Test
    public void polylineDecodesToDegrees() {
        // The 1e-9 tolerance is far below the format's step of 1e-5 degree, so each point must
        // decode to exactly its five-decimal value.
        List<LatLng> path = DirectionsTask.decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        assertEquals(3, path.size());
        assertEquals(38.5, path.get(0).latitude, 1e-9);
        assertEquals(-120.2, path.get(0).longitude, 1e-9);
        assertEquals(40.7, path.get(1).latitude, 1e-9);
        assertEquals(-120.95, path.get(1).longitude, 1e-9);
        assertEquals(43.252, path.get(2).latitude, 1e-9);
        assertEquals(-126.453, path.get(2).longitude, 1e-9);
    }

    @Test
    public void noRouteReplyDrawsAnEmptyPath() throws Exception {
        // A closing brace completes RulesTest.SPOT into one JSON object for Place to read.
        Place spot = new Place(new JSONObject(RulesTest.SPOT + "}"));
        navigationActivity route = Robolectric.buildActivity(navigationActivity.class,
                new Intent(Host.app(), navigationActivity.class).putExtra("PlaceObj", spot)).setup().get();
        // Even with an empty parameter map, the task is expected to draw exactly one polyline,
        // with no points.
        new DirectionsTask(route).execute(new HashMap<String, String>());
        Host.settle();
        SupportMapFragment map = (SupportMapFragment) route.getSupportFragmentManager().findFragmentById(R.id.map);
        assertEquals(1, map.K().polylines.size());
        assertTrue(map.K().polylines.get(0).points.isEmpty());
    }

    @Test
    public void providerTurnedOffAsksForLocationAndBackOnFetchesAgain() throws Exception {
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        listActivity list = nearby();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Turn on location to find spots and routes near you.", shadowOf(dialog).getMessage().toString());
        // Declining the dialog must not stop later loading: once the provider is back on and a fix
        // arrives, the list is still expected to fill.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Host.settle();
        Host.fix(48.8675, 2.3636);
        assertEquals("Republic Square", ((Place) ((ListView) list.findViewById(R.id.custom_list)).getItemAtPosition(0)).getName());
    }

    @Test
    public void withoutAFixOrWithAZeroReadingNothingLoads() throws Exception {
        listActivity list = nearby();
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        assertNull(rows.getAdapter());
        // A latitude of 0 counts as no reading: the adapter stays null although the longitude is
        // set.
        Host.fix(0, 2.3636);
        assertNull(rows.getAdapter());
        Host.fix(48.8675, 2.3636);
        assertEquals("Republic Square", ((Place) rows.getItemAtPosition(0)).getName());
    }
}
