/*
 * Dialog button handler that only dismisses the dialog and leaves the comment screen open.
 */
package melvevo.com.guiadeskate.activities;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final commentActivity activity;

    DismissDialogClickListener(commentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
