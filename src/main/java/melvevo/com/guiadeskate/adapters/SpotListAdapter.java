/*
 * List adapter that turns Place objects into spot rows showing name, distance, address and a
 * thumbnail. A thumbnail comes from BitmapCache when one is present. Otherwise, while the list is
 * idle and online, an ImageLoader downloads it and reports to onResult, which only logs.
 * ListScrollListener toggles the scrolling flag, so rows bound during a scroll get a placeholder
 * instead of starting downloads, and the return to idle triggers a rebind. A single Place whose
 * name equals the no_results string is drawn with a separate not-found layout.
 */
package melvevo.com.guiadeskate.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.model.Place;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.imaging.ImageUtils;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.ImageLoader;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

import java.util.ArrayList;

public class SpotListAdapter extends BaseAdapter implements LoadCallback {
	private Context context;
	private ArrayList spots;
	private LayoutInflater inflater;
	private LoadCallback imageListener;
	/**
	 * Set by setScrolling from the scroll listener; while it is true, getView starts no downloads.
	 */
	private boolean scrolling;
	
	public SpotListAdapter(Context context, ArrayList spots) {
		this.spots = spots;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The adapter acts as its own download callback.
		this.imageListener = this;
	}
	
	public void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}
	
	/**
	 * Logs each finished download by its URL and does not refresh any rows.
	 */
	@Override
	public void onResult(boolean result, String url) {
		AppLog.info("GDSkate", url + (result ? " downloaded!" : " not downloaded!"));
	}
	
	@Override
	public int getCount() {
		return spots.size();
	}

	@Override
	public Object getItem(int position) {
		return spots.get(position);
	}

	/**
	 * Row ids are simply positions.
	 */
	@Override
	public long getItemId(int id) {
		return id;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Place item = (Place)spots.get(position);
		SpotViewHolder holder;
		
		// Sentinel row: exactly one item, and its name equals the no_results string. Two items, or
		// one item with any other name, take the normal branch.
		boolean noResults = spots.size() == 1 && item.getName().equals(context.getString(R.string.no_results));
		
		if (noResults) {
			if (convertView == null) {
				// The holder for this layout fills only title; distance, address and thumbnail
				// stay null.
				convertView = inflater.inflate(R.layout.comment_notfound_row, null);
				holder = new SpotViewHolder();
				holder.title = (TextView)convertView.findViewById(R.id.comment_id);
				convertView.setTag(holder);
			}
			else {
				holder = (SpotViewHolder)convertView.getTag();
			}
			
			holder.title.setText(context.getString(R.string.no_results));
		}
		else {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_row, null);
				holder = new SpotViewHolder();
				holder.title = (TextView)convertView.findViewById(R.id.title_id);
				holder.distance = (TextView)convertView.findViewById(R.id.distance_id);
				holder.address = (TextView)convertView.findViewById(R.id.address_id);
				holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbImage_id);
				convertView.setTag(holder);
			}
			else {
				holder = (SpotViewHolder)convertView.getTag();
			}
			
			holder.title.setText(item.getName());
			// Example: a distance of 2.5 shows as "2.5 Km". The address joins street, city and
			// province with ", ".
			holder.distance.setText(item.getDistance() + " Km");
			holder.address.setText(item.getStreet() + ", " + item.getCity() + ", " + item.getProvince());
		
		
			// Skipped when the row layout has no thumbImage_id view.
			if (holder.thumbnail != null) {
				BitmapCache thumbnailCache = new BitmapCache(context);
				
				// The full image URL is the fixed base plus the Place's photo name; the cache is
				// looked up by its thumbnail form from ImageUtils.
				String spotImageUrl = "http://spots.example/admin/image/db/spot_phots/" + item.getPhoto();
				
				Bitmap bitmap = thumbnailCache.loadBitmap(ImageUtils.toThumbnailUrl(spotImageUrl));
				
				// A cached bitmap is shown whether or not the list is scrolling.
				if (bitmap != null) {
					holder.thumbnail.setImageBitmap(bitmap);
				}
				else {
					
					if (!scrolling) {
						if (NetworkUtils.isNetworkAvailable(context)) {
							// A download starts only when the list is idle and online, and this
							// adapter is notified through imageListener.
							new ImageLoader().load(spotImageUrl, holder.thumbnail, context, imageListener, true);
						}
						else {
							// A recycled row must not keep the previous spot's thumbnail.
							holder.thumbnail.setImageResource(R.drawable.placeholddetail);
						}
					}
					else {
						// while scrolling only a placeholder is shown, no download is started
						bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholddetail);
						// decodeResource can return null, so the image is set only when decoding
						// succeeds.
						if (bitmap != null) holder.thumbnail.setImageBitmap(bitmap);
						AppLog.info("GDSkate", "Scrolling!!!");						
					}
				}	
			}
		}
		
		
		
		return convertView;
	}
}
