/*
 * Click listener for the home banner button. It opens the banner's page in a browser when a
 * network is available, and otherwise shows a no-internet dialog.
 */
package melvevo.com.guiadeskate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import melvevo.com.guiadeskate.utils.net.NetworkUtils;

class HomeButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    HomeButtonClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(activity)) {
            // An ACTION_VIEW intent with an http URI lets the system choose the app that opens the
            // page.
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bannerhost.example/admin/portada/index.html"));
            activity.startActivity(browser);
        }
        else{
            NetworkUtils.showNoInternetDialog(activity);
        }
    }
}
