/*
 * Test helper that acts as the platform for Robolectric tests. start makes paused AsyncTasks run
 * on a thread pool, with RUNNING counting those in flight. settle then idles the main looper until
 * that count is zero and the looper is empty, so onPostExecute callbacks have run. The other
 * helpers change connectivity, send location fixes and launch started activities, each settling
 * before it returns.
 */
package melvevo.com.guiadeskate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.SpotServer;

/**
 * What the tests do as the platform: the stand-in server, AsyncTasks on counted background threads,
 * idling the main looper until they are done, connectivity changes and location fixes.
 */
public final class Host {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * The counter goes up when a task is handed over and down in finally, so a task that throws
     * still counts as done.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    public static void start() throws Exception {
        SpotServer.startIfFree();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // The task is counted before the pool runs it, so settle never sees zero between
            // hand-off and start.
            RUNNING.incrementAndGet();
            POOL.execute(() -> {
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    /** Idles the main looper until no AsyncTask runs and nothing is queued. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Polls every 10 ms for at most 20 s before failing the test.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // The count is sampled before idle, so the checks after it see any work that idle
            // starts or finishes.
            boolean done = RUNNING.get() == 0;
            looper.idle();
            if (done && RUNNING.get() == 0 && looper.isIdle()) {
                return;
            }
        }
        throw new AssertionError("background work did not finish");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Whether a receiver of that class is still registered. */
    public static boolean registered(Class<?> receiver) {
        // The match uses isInstance, so subclasses of receiver count too.
        return shadowOf(app()).getRegisteredReceivers().stream().anyMatch(w -> receiver.isInstance(w.getBroadcastReceiver()));
    }

    public static void online(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null as the active network info makes the device look offline, while true gives
        // a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static void connectivityChange() throws InterruptedException {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** A GPS fix, some seconds after the one before: LocationService asks for one each 10 s. */
    public static void fix(double latitude, double longitude) throws InterruptedException {
        // Advancing the clock 11 s first moves past the 10 s minimum interval that LocationService
        // requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    /** Opens the activity that from started last, as the platform would, after checking its class. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) throws InterruptedException {
        // getNextStartedActivity consumes the intent from the shadow's queue, so each started
        // activity is followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The test fails with both class names if the started intent targets a different activity.
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }
}
