package melvevo.com.guiadeskate.components;

import android.app.Activity;
import android.app.Fragment;

import melvevo.com.guiadeskate.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AdBannerFragment extends Fragment {

    /**
     * Kept static so BannerAdListener can find views in this activity. Each loadAdView call
     * overwrites it.
     */
    static Activity activity;

    /**
     * The activity's layout must contain R.id.adView. Otherwise findViewById yields null and the
     * next call throws.
     */
    public static AdView loadAdView(Activity activity) {
        AdBannerFragment.activity = activity;

        // Find the AdView in the activity's layout
        AdView adView = (AdView) AdBannerFragment.activity.findViewById(R.id.adView);

        // Start loading the ad
        adView.loadAd(new AdRequest.Builder().build());

        // Set a listener to ad events
        adView.setAdListener(new BannerAdListener());

        return adView; // returns the adView
    }

}
