/*
 * Positive button handler for the no-internet dialog. It opens the system Wi-Fi settings, closes
 * the dialog, and clears NetworkUtils.dialogBuilder so a later call can show the dialog again.
 */
package melvevo.com.guiadeskate.utils.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WifiSettingsListener implements DialogInterface.OnClickListener {
    final Context ctx;

    WifiSettingsListener(Context ctx) {
        this.ctx = ctx;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Uses the context that the dialog was built with in showNoInternetDialog.
        ctx.startActivity(intent);
        dialog.dismiss();
        NetworkUtils.dialogBuilder = null;
    }
}
