/*
 * Static network helpers: logging an Intent's action, component and extras, checking for an active
 * network that is connected or connecting, and showing a single no-internet dialog. The
 * package-private dialogBuilder field works as the show-once guard. showNoInternetDialog builds
 * and shows a dialog only while that field is null. DismissListener and WifiSettingsListener set
 * it back to null when the dialog is closed or cancelled.
 */
package melvevo.com.guiadeskate.utils.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.utils.logging.AppLog;

public class NetworkUtils {
    /**
     * While non-null, a no-internet dialog counts as showing; the button listeners and cancelling
     * the dialog reset it.
     */
    static AlertDialog.Builder dialogBuilder;

    public static void logIntent(Intent intent) {
        AppLog.debug("GDSkate", "action: " + intent.getAction());
        AppLog.debug("GDSkate", "component: " + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra is logged through string concatenation, so null values print as "null".
            for (String key: extras.keySet()) {
                AppLog.debug("GDSkate", "key [" + key + "]: " +
                        extras.get(key));
            }
        }
        else {
            AppLog.debug("GDSkate", "no extras");
        }
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(ctx);
        // Returns false when there is no active network.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }

    public static void showNoInternetDialog(Context ctx) {
        // While a dialog is up the field is non-null, so repeated calls show nothing more.
        if(dialogBuilder==null) {
            dialogBuilder = new AlertDialog.Builder(ctx);
            dialogBuilder.setTitle(R.string.no_internet_t);
            dialogBuilder.setMessage(R.string.no_internet);
            // Opens the Wi-Fi settings screen and clears the guard.
            dialogBuilder.setPositiveButton(R.string.settings, new WifiSettingsListener(ctx));
            dialogBuilder.setNegativeButton(R.string.cancel, new DismissListener());
            // Without this, closing with the back key or a tap outside would leave the guard set
            // and no dialog would show again.
            dialogBuilder.setOnCancelListener(new DismissListener());
            dialogBuilder.show();
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // May be null when no network is active, which isNetworkAvailable handles.
        return connectivityManager.getActiveNetworkInfo();
    }
}
