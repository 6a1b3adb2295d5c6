/*
 * Opens the detail screen when a list row is tapped. It passes the Place at that row as the
 * "PlaceObj" extra and applies the forward slide animation.
 */
package melvevo.com.guiadeskate.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import melvevo.com.guiadeskate.model.Place;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final listActivity activity;
    final ListView listView;

    ListItemClickListener(listActivity listActivity, ListView listView) {
        activity = listActivity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position counts any header rows, since it is looked up on the ListView itself.
        Place place = (Place) listView.getItemAtPosition(position);

        Intent intent = new Intent(activity, detailActivity.class);
        // "PlaceObj" is the same key navigationActivity reads with getSerializableExtra, so Place
        // travels as a Serializable.
        intent.putExtra("PlaceObj", place);
        activity.startActivity(intent);

        activity.overridePendingTransition(melvevo.com.guiadeskate.R.anim.open_anim, melvevo.com.guiadeskate.R.anim.close_anim_2);
    }
}
