package melvevo.com.guiadeskate.utils.net;

import android.content.DialogInterface;

/**
 * Closes the dialog and clears the builder so a later call can show it again.
 */
final class DismissListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NetworkUtils.dialogBuilder = null;
    }
}
