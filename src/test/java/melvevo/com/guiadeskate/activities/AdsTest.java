/*
 * Checks that the list, detail, country list and navigation screens each show a loaded banner ad
 * and hide addLogo_id. It also checks that each screen pauses, resumes and destroys its AdView
 * along with the activity.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.model.Place;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannerAdLoadsOnListDetailCountryAndRouteScreensAndFollowsTheirLifecycle() throws Exception {
        Host.start();
        // Adding a closing brace to RulesTest.SPOT completes it into the JSON for one spot.
        Place spot = new Place(new JSONObject(RulesTest.SPOT + "}"));
        Intent[] screens = {
                new Intent(Host.app(), listActivity.class).putExtra("messageViewTypeKey", "viewNearby"),
                new Intent(Host.app(), detailActivity.class).putExtra("PlaceObj", spot),
                new Intent(Host.app(), countryListActivity.class),
                new Intent(Host.app(), navigationActivity.class).putExtra("PlaceObj", spot)};
        for (Intent open : screens) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(open.getComponent().getClassName());
            ActivityController<Activity> screen = Robolectric.buildActivity(type, open).setup();
            // Settling lets the ad load finish before its text is read.
            Host.settle();
            Activity activity = screen.get();
            AdView ad = (AdView) activity.findViewById(R.id.adView);
            assertEquals("Ad", ad.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.addLogo_id).getVisibility());
            screen.pause();
            assertTrue(ad.paused);
            screen.resume();
            assertFalse(ad.paused);
            // Destroy is checked last, after a full pause and stop, in the order the platform
            // would end the activity.
            screen.pause().stop().destroy();
            assertTrue(ad.destroyed);
        }
    }
}
