/*
 * Turns the dialog's negative button click into onCancel on the owning fragment's listener.
 */
package melvevo.com.guiadeskate.utils;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment owner;

    NegativeClickListener(AlertDialogFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {

        // The listener is read at click time, so this uses whatever onCreateDialog stored.
        owner.listener.onCancel();
    }
}
