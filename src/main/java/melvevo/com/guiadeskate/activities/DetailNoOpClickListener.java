/*
 * Click listener bound to a detail activity whose onClick does nothing, so a tap on its view has
 * no effect.
 */
package melvevo.com.guiadeskate.activities;

import android.view.View;

class DetailNoOpClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;

    DetailNoOpClickListener(detailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing to do
    }
}
