/*
 * Row view cache stored with setTag, so recycled rows skip findViewById; the not-found row fills
 * only title.
 */
package melvevo.com.guiadeskate.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SpotViewHolder {
	ImageView thumbnail;
	TextView title;
	TextView distance;
	TextView address;
}
