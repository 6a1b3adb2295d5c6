/*
 * Unit checks of the pieces the screens build on. They cover the comparator that orders spot JSON
 * by distance, Place and Review parsing, and what JsonFetcher returns after a failed request. They
 * also cover BitmapCache, ImageUtils scaling to the longer side, and thumbnail urls. SPOT is
 * reused by appending either a distance field and the brace or just the brace.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.imaging.ImageUtils;
import melvevo.com.guiadeskate.model.PhotoData;
import melvevo.com.guiadeskate.model.Place;
import melvevo.com.guiadeskate.model.Review;
import melvevo.com.guiadeskate.utils.async.JsonFetcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on: distance order, parsing, fetching, the image cache and scaling. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** A spot as the server sends it, without its distance and the closing brace. */
    public static final String SPOT = "{\"id\":\"4\",\"name\":\"Sea Front Park\",\"country\":\"Spain\",\"province\":\"Barcelona\","
            + "\"city\":\"Barcelona\",\"street\":\"Passeig 30\",\"address\":\"Passeig 30, 08005\",\"latitude\":\"41.398\","
            + "\"longitude\":\"2.208\",\"photo\":\"seafront-1.png\",\"likes\":\"23\",\"description\":\"Mini ramps\"";

    @Test
    public void distanceOrderIsNumericAndMissingDistanceCountsAsEqual() throws Exception {
        // The comparator is built with a null argument, and compare still works.
        DistanceComparator order = new DistanceComparator(null);
        JSONObject near = new JSONObject("{\"distance\":\"2.5\"}"), far = new JSONObject("{\"distance\":\"10\"}");
        // Distances compare as numbers. As strings, "10" would sort before "2.5" because '1'
        // precedes '2', so -1 for near against far shows numeric order. An object without a
        // distance key compares equal to anything.
        assertEquals(-1, order.compare(near, far));
        assertEquals(1, order.compare(far, near));
        assertEquals(0, order.compare(near, new JSONObject("{\"distance\":\"2.5\"}")));
        assertEquals(0, order.compare(near, new JSONObject("{}")));
    }

    @Test
    public void placeReadsEveryKeyAndAReplyWithoutDistanceKeepsTheRest() throws Exception {
        // Closing SPOT with a distance yields that value, while closing it without one gives an
        // empty distance rather than null.
        Place nearby = new Place(new JSONObject(SPOT + ",\"distance\":\"0.4\"}"));
        assertEquals("0.4", nearby.getDistance());
        assertEquals("4", nearby.getId());
        assertEquals("seafront-1.png", nearby.getPhoto());
        Place found = new Place(new JSONObject(SPOT + "}"));
        assertEquals("", found.getDistance());
        assertEquals("Mini ramps", found.getDescription());
        assertEquals("41.398", found.getLatitude());
        // A reply lacking country and most other keys still parses without throwing, and its name
        // is read. The test expects getProvince to return null for it.
        Place broken = new Place(new JSONObject("{\"id\":\"4\",\"name\":\"Sea Front Park\",\"province\":\"Barcelona\"}"));
        assertEquals("Sea Front Park", broken.getName());
        assertNull(broken.getProvince());
    }

    @Test
    public void reviewReadsCommentAsDescriptionAndAMissingNameAsEmpty() throws Exception {
        // The comment key is what getDescription returns, and a missing name comes back as an
        // empty string rather than null.
        Review review = new Review(new JSONObject("{\"spot_id\":\"1\",\"name\":\"Ana\",\"comment\":\"Great\",\"date\":\"2026-10-02\"}"));
        assertEquals("Great", review.getDescription());
        assertEquals("2026-10-02", review.getDate());
        Review partial = new Review(new JSONObject("{\"spot_id\":\"1\",\"comment\":\"Great\",\"date\":\"2026-10-02\"}"));
        assertEquals("", partial.getName());
        assertEquals("Great", partial.getDescription());
    }

    @Test
    public void failedFetchAfterAGoodOneGivesNoStaleReply() throws Exception {
        Host.start();
        JsonFetcher fetcher = new JsonFetcher();
        // One fetcher instance is used for both calls. The good reply carries country, and the
        // failed url must give an object without it rather than the previous reply.
        assertTrue(fetcher.fetch("http://spots.example/admin/api/country-province.php").has("country"));
        assertFalse(fetcher.fetch("http://spots.example/admin/api/missing.php").has("country"));
    }

    @Test
    public void cacheKeepsImagesPerUrlAndThumbnailsScaleToTheLongerSide() {
        String url = "http://spots.example/admin/image/db/spot_phots/tagus-1.png";
        BitmapCache cache = new BitmapCache(Host.app());
        assertNull(cache.loadBitmap(url));
        Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        // Scaling fits the longer side to 256. A 400x100 bitmap becomes 256x64, since 100 × 256 /
        // 400 = 64, and a 100x400 bitmap becomes 64 wide.
        Bitmap thumbnail = ImageUtils.scaleBitmap(wide, 256);
        assertEquals(256, thumbnail.getWidth());
        assertEquals(64, thumbnail.getHeight());
        assertEquals(64, ImageUtils.scaleBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 256).getWidth());

        String thumbnailUrl = ImageUtils.toThumbnailUrl(url);
        assertNotEquals(url, thumbnailUrl);
        // Stored under the thumbnail url, the image is found only under that key, and the full url
        // still misses.
        cache.storeImage(new PhotoData(thumbnailUrl, 0, thumbnail));
        assertNull(cache.loadBitmap(url));
        Bitmap loaded = cache.loadBitmap(thumbnailUrl);
        assertEquals(256, loaded.getWidth());
        assertEquals(64, loaded.getHeight());
    }
}
