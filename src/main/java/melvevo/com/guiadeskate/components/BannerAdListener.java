/*
 * Logs banner ad events under the "GDSkate" tag. Once an ad loads, it hides the addLogo_id image
 * in the activity stored by AdBannerFragment.loadAdView.
 */
package melvevo.com.guiadeskate.components;

import android.view.View;
import android.widget.ImageView;

import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.utils.logging.AppLog;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    @Override
    public void onAdOpened() {
        AppLog.info("GDSkate", "Ad clicked!");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        AppLog.info("GDSkate", "Can not open ad!");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AppLog.info("GDSkate", "Ad closed!");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Reads the static activity that loadAdView assigns, so loadAdView must run before any ad
        // finishes loading.
        ImageView image = (ImageView)AdBannerFragment.activity.findViewById(R.id.addLogo_id);
        image.setVisibility(View.GONE);
        AppLog.info("GDSkate", "Ad loaded!");
    }
}
