/*
 * Hides the soft keyboard on the comment screen when the attached view is clicked, using the name
 * field's window token to identify the window.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import melvevo.com.guiadeskate.utils.logging.AppLog;

class KeyboardDismissClickListener implements View.OnClickListener {
    final commentActivity activity;

    KeyboardDismissClickListener(commentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(activity.nameInput.getWindowToken(), 0);
        AppLog.debug("GDSkate", "Dismiss Keyboard");
    }
}
