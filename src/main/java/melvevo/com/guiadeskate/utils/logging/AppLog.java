/*
 * Thin static wrappers, one per level, each passing tag and message straight to the matching
 * android.util.Log method: d, i, w or e.
 */
package melvevo.com.guiadeskate.utils.logging;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log under the given tag.
 */
public class AppLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
