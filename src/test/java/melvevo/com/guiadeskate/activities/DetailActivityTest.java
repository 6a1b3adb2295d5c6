/*
 * Exercises the spot detail screen reached by searching and tapping the first result. It covers
 * the text fields, the photo pager with its dot indicator, the comment rows, the like button, and
 * the release of the network receiver on every exit. The static helper detail is shared with the
 * comment and route tests, which start from this screen. The helper text reads a TextView anywhere
 * in the window.
 */
package melvevo.com.guiadeskate.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import melvevo.com.guiadeskate.Host;
import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.components.PageIndicator;
import melvevo.com.guiadeskate.components.Pager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Before
    public void start() throws Exception {
        Host.start();
    }

    /** Searches for the name and taps the first row, as a user does. */
    static ActivityController<detailActivity> detail(String name) throws Exception {
        listActivity list = ListActivityTest.search(name);
        ListView rows = (ListView) list.findViewById(R.id.custom_list);
        // The row view comes straight from the adapter and is passed with position 0 and id 0,
        // because no layout pass has created real list children.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The controller is returned rather than the activity, so callers can drive the lifecycle,
        // as the comment test does with pause and restart.
        return Host.follow(list, detailActivity.class);
    }

    static String text(detailActivity detail, int id) {
        // Searching from the decor view also reaches views that sit outside the content layout.
        return ListActivityTest.text(detail.getWindow().getDecorView(), id);
    }

    @Test
    public void rowOpensSpotWithPhotosInPagerThenComments() throws Exception {
        detailActivity detail = detail("riverside").get();
        assertEquals("Riverside Bowl", text(detail, R.id.title_id));
        assertEquals("Paseo de la Chopera 1, 28045, Madrid, Spain", text(detail, R.id.address_id));
        assertTrue(text(detail, R.id.likes_id).endsWith(" likes"));
        assertEquals("Concrete bowl and street section by the river, lit until midnight.", text(detail, R.id.description_id));

        Pager pager = (Pager) detail.findViewById(R.id.scrollView);
        // The spot has three photos. All three ImageViews sit in the pager's first child, a
        // LinearLayout, and each must already hold a decoded bitmap.
        assertEquals(3, pager.getPageCount());
        for (int page = 0; page < 3; page++) {
            assertTrue(((ImageView) ((LinearLayout) pager.getChildAt(0)).getChildAt(page)).getDrawable() instanceof BitmapDrawable);
        }
        // The second photo is expected on disk under its full url. List thumbnails, by contrast,
        // are stored only under their thumbnail url.
        assertNotNull(new BitmapCache(detail).loadBitmap("http://spots.example/admin/image/db/spot_phots/riverside-2.png"));
        // Scrolling by two page widths must land on page index 2, the third photo.
        pager.scrollTo(2 * pager.getWidth(), 0);
        assertEquals(2, pager.getCurrentPage());
        PageIndicator dots = (PageIndicator) detail.findViewById(R.id.indicator);
        // Measured without bounds, the indicator takes 40 pixels per page, so three pages give a
        // width of 120.
        dots.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(3 * 40, dots.getMeasuredWidth());

        LinearLayout comments = (LinearLayout) detail.findViewById(R.id.comments_list_id);
        // Only a lower bound is set on the row count, while the first row's name, text and date
        // are checked exactly.
        assertTrue(comments.getChildCount() >= 2);
        assertEquals("Ana", ListActivityTest.text(comments.getChildAt(0), R.id.comment_name_id));
        assertEquals("Best bowl in town, come early on weekends.", ListActivityTest.text(comments.getChildAt(0), R.id.comment_descripton_id));
        assertEquals("2026-10-02", ListActivityTest.text(comments.getChildAt(0), R.id.comment_date_id));
    }

    @Test
    public void spotWithoutCommentsShowsNotFoundRow() throws Exception {
        detailActivity detail = detail("east park").get();
        LinearLayout comments = (LinearLayout) detail.findViewById(R.id.comments_list_id);
        // A spot without comments still shows one row, the not-found row. Its text is read through
        // comment_id rather than the comment row's ids.
        assertEquals(1, comments.getChildCount());
        assertEquals("No comments yet", ListActivityTest.text(comments.getChildAt(0), R.id.comment_id));
    }

    @Test
    public void likeShowsTheServersNewCount() throws Exception {
        detailActivity detail = detail("plaza ledges").get();
        // The count is the number before the first space, so "23 likes" gives 23. After the tap
        // the text must then read "24 likes".
        int before = Integer.parseInt(text(detail, R.id.likes_id).split(" ")[0]);
        detail.findViewById(R.id.post_like_btn_id).performClick();
        Host.settle();
        assertEquals((before + 1) + " likes", text(detail, R.id.likes_id));
    }

    @Test
    public void backHomeAndBackKeyReleaseReceiver() throws Exception {
        detailActivity detail = detail("tagus").get();
        detail.findViewById(R.id.iconhome_id).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(Host.registered(DetailNetworkReceiver.class));

        detail = detail("tagus").get();
        detail.findViewById(R.id.btnback_id).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(Host.registered(DetailNetworkReceiver.class));

        detail = detail("tagus").get();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertFalse(Host.registered(DetailNetworkReceiver.class));

        // Destroying through the controller with no tap checks that the lifecycle alone also
        // releases the receiver.
        detail("tagus").pause().stop().destroy();
        assertFalse(Host.registered(DetailNetworkReceiver.class));
    }
}
