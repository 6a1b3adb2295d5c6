/*
 * Opens the region list when a province row in the country list is tapped. It reads the country
 * (group) and province (child) text from the adapter and unregisters the activity's connectivity
 * receiver. It then starts listActivity with those names and the "viewRegion" mode, using the
 * forward slide animation.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import melvevo.com.guiadeskate.adapters.CountryListAdapter;

class CountryChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
    final countryListActivity activity;
    final CountryListAdapter adapter;

    CountryChildClickListener(countryListActivity activity, CountryListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int child, long id) {
        // The casts assume the adapter returns String for both groups and children; any other type
        // throws ClassCastException.
        String province = (String) adapter.getChild(group, child);
        String country = (String) adapter.getGroup(group);

        // The receiver is released before the next screen starts; nothing in this listener
        // registers it again.
        activity.unregisterConnectivityReceiver();

        Intent intent = new Intent(expandableListView.getContext(), listActivity.class);
        intent.putExtra("messageViewTypeKey", "viewRegion");
        intent.putExtra("countryName", country);
        intent.putExtra("provinceName", province);
        activity.startActivity(intent);

        activity.overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim, melvevo.com.guiadeskate.R.anim.close_anim_2);
        // Returning true reports the click as handled, as the OnChildClickListener contract
        // defines.
        return true;
    }
}
