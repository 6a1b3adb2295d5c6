package melvevo.com.guiadeskate.activities;

import android.widget.AbsListView;
import android.widget.ListView;

import melvevo.com.guiadeskate.adapters.SpotListAdapter;

class ListScrollListener implements AbsListView.OnScrollListener {
	final listActivity	activity;
	final ListView listView;

	ListScrollListener(listActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Assumes the list's adapter is a SpotListAdapter; any other adapter fails this cast.
		SpotListAdapter adapter = (SpotListAdapter)listView.getAdapter();
		
		switch (scrollState) {
		    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// User is not Scrolling any more so we refresh the Adapter
		    	adapter.setScrolling(false);
		    	// Rebinding the visible rows after the flag is cleared starts the thumbnail
		    	// downloads that were skipped during the scroll.
		    	adapter.notifyDataSetChanged();
			break;

		    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		    	adapter.setScrolling(true);
			break;

		    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// User has touched the scroll view to do some scrolling 
		    	adapter.setScrolling(true);
			break;
		}
	}

	public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
	
		
	}
}
