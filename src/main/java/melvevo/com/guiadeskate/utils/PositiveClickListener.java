/*
 * Turns the dialog's positive button click into onConfirm on the owning fragment's listener.
 */
package melvevo.com.guiadeskate.utils;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment owner;

    PositiveClickListener(AlertDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        // The listener is read at click time, so this uses whatever onCreateDialog stored.
        owner.listener.onConfirm();

    }
}
