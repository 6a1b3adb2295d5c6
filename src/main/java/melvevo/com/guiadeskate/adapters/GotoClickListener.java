/*
 * Click listener attached to the go-to image of each province row; it holds the adapter that
 * created it.
 */
package melvevo.com.guiadeskate.adapters;

import android.view.View;

class GotoClickListener implements View.OnClickListener {
	final CountryListAdapter	adapter;

	GotoClickListener(CountryListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View arg0) {
	}
}
