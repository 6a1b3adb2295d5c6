package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;

class DetailMapClickListener implements android.view.View.OnClickListener {
    final detailActivity activity;
    final Intent intent;

    DetailMapClickListener(detailActivity detailActivity, Intent intent2) {
        activity = detailActivity;
        intent = intent2;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterConnectivityReceiver();
        // setFlags replaces any flags already on the intent. The same intent instance is reused on
        // every click.
        activity.startActivity(intent.setFlags(67108864));

        this.activity.overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim_2, melvevo.com.guiadeskate.R.anim.close_anim);
    }
}
