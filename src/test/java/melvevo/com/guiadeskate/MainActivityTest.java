/*
 * Robolectric tests of MainActivity's launch screen. They cover the banner button and the two
 * sections, and a connectivity receiver that is registered only while the activity is in front.
 * They also cover the banner download on a connectivity change, its reuse from BitmapCache, and
 * the dialogs shown when offline. Each test starts Host first and settles after any step that runs
 * background work.
 */
package melvevo.com.guiadeskate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.components.URLImageButton;
import melvevo.com.guiadeskate.utils.net.AsyncDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The key under which the tests expect BitmapCache to hold the banner.
     */
    private static final String BANNER = "http://www.bannerhost.example/admin/portada/HomeBannerRetina.png";

    @Before
    public void start() throws Exception {
        Host.start();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Captures the newest dialog's message, presses the given button and settles. The message is
     * returned so the caller can assert on it after the click.
     */
    private static String clickAndRead(int button) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        Host.settle();
        return message;
    }

    /**
     * Counts only ConnectivityReceiver registrations, so a second registration after resume would
     * show as 2.
     */
    private static long receivers() {
        return shadowOf(Host.app()).getRegisteredReceivers().stream().filter(w -> w.getBroadcastReceiver() instanceof ConnectivityReceiver).count();
    }

    @Test
    public void launchShowsBannerAndBothSectionsAndListensOnceWhileInFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.homeBtn) instanceof URLImageButton);
        assertTrue(activity.findViewById(R.id.section1_id) instanceof LinearLayout);
        assertTrue(activity.findViewById(R.id.section2_id) instanceof LinearLayout);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(1, receivers());
        // Stopping must unregister the receiver, and resuming must register it again exactly once.
        controller.pause().stop();
        assertEquals(0, receivers());
        controller.restart().resume();
        assertEquals(1, receivers());
    }

    @Test
    public void bannerDownloadsOnConnectivityChangeAndNextStartTakesItFromCache() throws Exception {
        MainActivity main = launch();
        // The broadcast triggers the download, and settle waits until the image has finished and
        // reached the button.
        Host.connectivityChange();
        assertTrue(main.downloaded);
        ImageButton banner = (ImageButton) main.findViewById(R.id.homeBtn);
        assertEquals(640, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        // The same width read from BitmapCache shows the download was written under the banner's
        // key.
        assertEquals(640, new BitmapCache(main).loadBitmap(BANNER).getWidth());

        MainActivity next = launch();
        next.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Only the looper is idled here, with no background wait. A cached banner must therefore
        // be set without an AsyncTask, leaving no AsyncDrawable placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton cached = (ImageButton) next.findViewById(R.id.homeBtn);
        assertFalse(cached.getDrawable() instanceof AsyncDrawable);
        assertEquals(640, ((BitmapDrawable) cached.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void offlineShowsNoInternetDialogAndBannerAlertOffersSettings() throws Exception {
        // The network is set offline before launch, so the first connectivity change already sees
        // no connection.
        Host.online(false);
        MainActivity main = launch();
        Host.connectivityChange();
        AlertDialog backed = ShadowAlertDialog.getLatestAlertDialog();
        // Once back dismisses the first dialog, the next connectivity change must show a new one.
        backed.onBackPressed();
        Host.connectivityChange();
        assertNotSame(backed, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("There is no Internet connection. Turn on Wi-Fi or mobile data.", clickAndRead(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.downloaded);

        ((URLImageButton) main.findViewById(R.id.homeBtn)).loadIfConnected(BANNER, main, main);
        // Loading while offline shows an alert whose negative button, labelled Settings, opens the
        // Wi-Fi settings.
        Host.settle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ok", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Settings", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        clickAndRead(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerTapOpensBannerPageOnlineAndNoInternetDialogOffline() throws Exception {
        MainActivity main = launch();
        // While online, a tap opens the banner's page as an ACTION_VIEW intent.
        main.findViewById(R.id.homeBtn).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.bannerhost.example/admin/portada/index.html", page.getDataString());

        // While offline, the same tap shows the no-Internet dialog, whose positive button leads to
        // the Wi-Fi settings.
        Host.online(false);
        main.findViewById(R.id.homeBtn).performClick();
        assertEquals("There is no Internet connection. Turn on Wi-Fi or mobile data.", clickAndRead(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
