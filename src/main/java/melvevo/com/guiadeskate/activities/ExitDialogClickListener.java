/*
 * Dialog button handler that closes the comment screen and then dismisses the dialog that offered
 * the choice.
 */
package melvevo.com.guiadeskate.activities;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final commentActivity activity;

    ExitDialogClickListener(commentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.activity.finish();
        dialog.dismiss();
    }
}
