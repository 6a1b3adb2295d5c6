/*
 * Builds a two-button AlertDialog from the fragment arguments "alertMessage", "button1Message" and
 * "button2Message". The Positive and Negative click listeners reach back into this fragment's
 * listener field when a button is pressed, so that field has to be set before the dialog can be
 * clicked.
 */
package melvevo.com.guiadeskate.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import melvevo.com.guiadeskate.callbacks.ConfirmListener;
import melvevo.com.guiadeskate.components.URLImageButton;

public class AlertDialogFragment extends DialogFragment
{
    /**
     * Package-private so PositiveClickListener and NegativeClickListener can read it at click
     * time.
     */
    ConfirmListener listener;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // getArguments returns null when the fragment was created without arguments, and these
        // reads would then throw.
        String message = getArguments().getString("alertMessage");
        String btnPos = getArguments().getString("button1Message");
        String btnNeg = getArguments().getString("button2Message");


        // Assigned while the dialog is being built, so it is set before either button can be
        // pressed.
        listener = new URLImageButton(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setPositiveButton(btnPos, new PositiveClickListener(this))
                .setNegativeButton(btnNeg, new NegativeClickListener(this));



        // Create the AlertDialog object and return it
        return builder.create();
    }
}
