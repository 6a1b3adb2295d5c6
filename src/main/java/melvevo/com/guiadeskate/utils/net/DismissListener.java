package melvevo.com.guiadeskate.utils.net;

import android.content.DialogInterface;

/**
 * Closes the dialog and clears the builder so a later call can show it again. A dialog cancelled
 * with the back key or a tap outside clears it too.
 */
final class DismissListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        NetworkUtils.dialogBuilder = null;
    }

    public void onCancel(DialogInterface dialog) {
        NetworkUtils.dialogBuilder = null;
    }
}
