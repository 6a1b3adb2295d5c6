/*
 * Covers the spot list reached from search or from the nearby section. It checks the matches and
 * their order, distances from a location fix, the no-results row, and thumbnail download, scaling
 * and caching. It also checks placeholders while flinging, the offline and location-off dialogs,
 * and that every exit releases receivers and location updates. The static helpers home, text,
 * nearby and search are the entry points reused by the other activity tests. Nearby tests call
 * Host.fix before reading rows, and search sends a connectivity change before returning, so rows
 * are read only after those steps.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.imaging.ImageUtils;
import melvevo.com.guiadeskate.model.Place;
import melvevo.com.guiadeskate.utils.net.AsyncDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Before
    public void launch() throws Exception {
        Host.start();
    }

    static MainActivity home() {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(View view, int id) {
        // The view under the id must be a TextView. An absent id fails with a NullPointerException
        // and a different view type with a ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static listActivity nearby() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.section1_id).performClick();
        return Host.follow(main, listActivity.class).get();
    }

    /** Taps the action bar's search item, types the text and presses the keyboard's search key. */
    static listActivity search(String text) throws Exception {
        MainActivity main = home();
        // The search item belongs to the action bar, so it is looked up through the decor view.
        // Host.settle() then runs before the search field is looked up.
        main.getWindow().getDecorView().findViewById(R.id.action_search).performClick();
        Host.settle();
        EditText query = (EditText) main.findViewById(R.id.search_src_text);
        query.setText(text);
        // Sending IME_ACTION_SEARCH submits the query, which is expected to start the list screen.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        listActivity list = Host.follow(main, listActivity.class).get();
        // Callers receive the list only after this connectivity change, so its rows can be read
        // right away.
        Host.connectivityChange();
        return list;
    }

    @Test
    public void searchFromActionBarListsMatches() throws Exception {
        // Matching ignores case: the upper-case query finds the three spots whose names contain
        // Park.
        ListView rows = (ListView) search("PARK").findViewById(R.id.custom_list);
        assertEquals(3, rows.getCount());
        assertEquals("Sea Front Park", ((Place) rows.getItemAtPosition(0)).getName());
        assertEquals("Tagus Park", ((Place) rows.getItemAtPosition(2)).getName());
    }

    @Test
    public void nearbyListsSpotsNearestFirstWithDistance() throws Exception {
        listActivity list = nearby();
        // The fix equals Sea Front Park's coordinates, so that spot comes first at 0.0 Km and
        // Museum Square follows at 3.8. All eight spots are listed, nearest first.
        Host.fix(41.3980, 2.2080);
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Sea Front Park", text(first, R.id.title_id));
        assertEquals("0.0 Km", text(first, R.id.distance_id));
        assertEquals("Passeig Marítim 30, Barcelona, Barcelona", text(first, R.id.address_id));
        assertEquals("Museum Square", ((Place) rows.getItemAtPosition(1)).getName());
        assertEquals("3.8", ((Place) rows.getItemAtPosition(1)).getDistance());
        assertEquals(8, rows.getCount());
    }

    @Test
    public void fixFarFromEverySpotShowsNoResultsRow() throws Exception {
        listActivity list = nearby();
        // With a fix far from every spot, the list holds a single row showing the not-found text
        // through comment_id.
        Host.fix(40.7128, -74.0060);
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        assertEquals(1, rows.getCount());
        assertEquals("No spots found", text(rows.getAdapter().getView(0, null, rows), R.id.comment_id));
    }

    @Test
    public void rowThumbnailIsDownloadedScaledCachedAndReused() throws Exception {
        listActivity list = nearby();
        // After this fix the first row's thumbnail is fetched. It is expected on disk only under
        // its thumbnail url, scaled to 256 by 160, and the full-size url has no entry.
        Host.fix(40.3967, -3.7005);
        String url = "http://spots.example/admin/image/db/spot_phots/riverside-1.png";
        Bitmap cached = new BitmapCache(list).loadBitmap(ImageUtils.toThumbnailUrl(url));
        assertEquals(256, cached.getWidth());
        assertEquals(160, cached.getHeight());
        assertNull(new BitmapCache(list).loadBitmap(url));

        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        // A second getView for the same row must give the ImageView the cached 256-wide bitmap
        // directly instead of an AsyncDrawable.
        ImageView again = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.thumbImage_id);
        assertFalse(again.getDrawable() instanceof AsyncDrawable);
        assertEquals(256, ((BitmapDrawable) again.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void scrollingShowsPlaceholderAndIdleLoadsThumbnails() throws Exception {
        listActivity list = nearby();
        Host.fix(40.3967, -3.7005);
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        // Emptying the cache directory means row 1 cannot be served from disk.
        for (File cached : list.getCacheDir().listFiles()) {
            cached.delete();
        }
        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
        // While the list is in the FLING state, the row shows a 32-pixel-wide placeholder bitmap.
        // After the IDLE state, the same row gets an AsyncDrawable instead.
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        ImageView thumbnail = (ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.thumbImage_id);
        assertEquals(32, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        thumbnail = (ImageView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.thumbImage_id);
        assertTrue(thumbnail.getDrawable() instanceof AsyncDrawable);
    }

    @Test
    public void backHomeBackKeyAndDestroyReleaseReceiversAndLocation() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.section1_id).performClick();
        // Host.follow returns a controller, so the screen is driven straight to destroy.
        // Afterwards neither receiver may be registered and the location manager may hold no
        // listeners.
        Host.follow(main, listActivity.class).pause().stop().destroy();
        assertFalse(Host.registered(ListNetworkReceiver.class) || Host.registered(ListLocationReceiver.class));
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        listActivity list = nearby();
        list.findViewById(R.id.iconhome_id).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(Host.registered(ListNetworkReceiver.class) || Host.registered(ListLocationReceiver.class));

        list = nearby();
        list.findViewById(R.id.btnback_id).performClick();
        assertTrue(list.isFinishing());
        assertFalse(Host.registered(ListNetworkReceiver.class) || Host.registered(ListLocationReceiver.class));

        list = nearby();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertFalse(Host.registered(ListNetworkReceiver.class) || Host.registered(ListLocationReceiver.class));
    }

    @Test
    public void offlineShowsDialogUntilNetworkComesBack() throws Exception {
        listActivity list = nearby();
        // Going offline before the fix makes the fix raise the no-connection dialog. Its positive
        // button opens the Wi-Fi settings screen.
        Host.online(false);
        Host.fix(41.3833, 2.1667);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is no Internet connection. Turn on Wi-Fi or mobile data.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());

        // A connectivity change while still offline leaves the dialog showing. Its negative button
        // then dismisses it.
        Host.connectivityChange();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());

        Host.online(true);
        // Back online, a connectivity change loads the list for the earlier fix at 41.3833,
        // 2.1667, which puts Museum Square first.
        Host.connectivityChange();
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        assertEquals("Museum Square", ((Place) rows.getItemAtPosition(0)).getName());
    }

    @Test
    public void locationOffAsksToTurnItOnAndProviderBackLoadsNearby() throws Exception {
        LocationManager locations = (LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are off before the screen opens, so the location dialog is already
        // showing when nearby() returns.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        listActivity list = nearby();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn on location to find spots and routes near you.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is enabled and settled before the fix, after which the list fills with Tagus Park
        // first.
        Host.settle();
        Host.fix(38.78, -9.09);
        assertEquals("Tagus Park", ((Place) ((ListView) list.findViewById(R.id.custom_list)).getItemAtPosition(0)).getName());
    }
}
