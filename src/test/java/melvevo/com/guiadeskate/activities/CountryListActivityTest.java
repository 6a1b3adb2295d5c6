/*
 * Checks the country browser reached from the main screen's second section. After a connectivity
 * change it lists countries, each with its provinces. Tapping a province opens the spot list for
 * that province, and every way of leaving unregisters the connectivity receiver. The @Before
 * method open() is also called inside a test to rebuild the screen after it has finished.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.model.Place;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryListActivityTest {
    /**
     * Set by open(), and replaced each time open() runs again during a test.
     */
    private countryListActivity countries;

    @Before
    public void open() throws Exception {
        Host.start();
        MainActivity main = ListActivityTest.home();
        main.findViewById(R.id.section2_id).performClick();
        countries = Host.follow(main, countryListActivity.class).get();
    }

    @Test
    public void countriesLoadOnConnectivityChangeAndProvinceListsItsSpotsMostLikedFirst() throws Exception {
        // The country groups are read only after this connectivity change; open() does not send
        // one.
        Host.connectivityChange();
        ExpandableListView list = (ExpandableListView) countries.findViewById(R.id.countries_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Spain", ListActivityTest.text(adapter.getGroupView(0, false, null, list), R.id.country_id));
        assertEquals(3, adapter.getChildrenCount(0));
        assertEquals("Málaga", adapter.getChild(0, 2));

        list.expandGroup(0);
        // Child 1 of Spain is tapped at flat position 2. With group 0 expanded, position 0 is the
        // group header and position 1 is child 0.
        list.performItemClick(adapter.getChildView(0, 1, false, null, list), 2, 1);
        // Peeking rather than getting leaves the started intent queued for the following
        // Host.follow call.
        Intent region = shadowOf(countries).peekNextStartedActivity();
        assertEquals("viewRegion", region.getStringExtra("messageViewTypeKey"));
        assertEquals("Barcelona", region.getStringExtra("provinceName"));
        // By the time the province list has been started, the connectivity receiver is already
        // unregistered.
        assertFalse(Host.registered(ConnectivityReceiver.class));

        listActivity spots = Host.follow(countries, listActivity.class).get();
        // The province list is expected to hold its two spots in a fixed order that ignores
        // distance. Museum Square comes first even though this fix sits on Sea Front Park's
        // coordinates.
        Host.fix(41.3980, 2.2080);
        ListView rows = (ListView) spots.findViewById(R.id.custom_list);
        assertEquals(2, rows.getCount());
        assertEquals("Museum Square", ((Place) rows.getItemAtPosition(0)).getName());
        assertEquals("Sea Front Park", ((Place) rows.getItemAtPosition(1)).getName());
    }

    @Test
    public void backHomeAndBackKeyReleaseReceiver() throws Exception {
        countries.findViewById(R.id.iconhome_id).performClick();
        Intent home = shadowOf(countries).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(Host.registered(ConnectivityReceiver.class));

        // The screen is rebuilt from the main screen because the previous instance has already
        // left.
        open();
        countries.findViewById(R.id.btnback_id).performClick();
        assertTrue(countries.isFinishing());
        assertFalse(Host.registered(ConnectivityReceiver.class));

        open();
        countries.onBackPressed();
        assertTrue(countries.isFinishing());
        assertFalse(Host.registered(ConnectivityReceiver.class));
    }
}
