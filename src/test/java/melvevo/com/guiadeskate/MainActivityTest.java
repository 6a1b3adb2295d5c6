package melvevo.com.guiadeskate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import melvevo.com.guiadeskate.components.URLImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsBannerAndBothSections() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.homeBtn) instanceof URLImageButton);
        assertTrue(activity.findViewById(R.id.section1_id) instanceof LinearLayout);
        assertTrue(activity.findViewById(R.id.section2_id) instanceof LinearLayout);
        assertNotNull(activity.getSupportActionBar());
    }
}
