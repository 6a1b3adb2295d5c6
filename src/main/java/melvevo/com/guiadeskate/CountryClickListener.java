/*
 * Click listener that sends every click to the activity's openCountryList.
 */
package melvevo.com.guiadeskate;

import android.view.View;

class CountryClickListener implements View.OnClickListener {

    final MainActivity activity;

    CountryClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.openCountryList();
    }
}
