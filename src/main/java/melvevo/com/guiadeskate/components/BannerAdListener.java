package melvevo.com.guiadeskate.components;

import android.view.View;
import android.widget.ImageView;

import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.utils.logging.AppLog;

import com.google.android.gms.ads.a_2;

/**
 * Reads AdBannerFragment.activity, so loadAdView must have run before any callback arrives.
 */
final class BannerAdListener extends a_2 {
    @Override
    public void a() {
        AppLog.info("GDSkate", "Ad clicked!");
    }

    @Override
    public void a(int i) {
        super.a(i);
        AppLog.info("GDSkate", "Can not open ad!");
    }

    @Override
    public void b() {
        super.b();
        AppLog.info("GDSkate", "Ad closed!");
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        // The activity must contain addLogo_id. Otherwise setVisibility throws on the null result.
        ImageView image = (ImageView)AdBannerFragment.activity.findViewById(R.id.addLogo_id);
        image.setVisibility(View.GONE);
        AppLog.info("GDSkate", "Ad loaded!");
    }
}
