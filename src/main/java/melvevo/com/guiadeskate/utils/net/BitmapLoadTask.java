/*
 * Downloads one image URL on a worker thread and caches it through BitmapCache, either at full
 * size or as a thumbnail scaled with ImageUtils.scaleBitmap at 256 and stored under the thumbnail
 * URL. On the UI thread it then sets the image on an ImageView. The AsyncDrawable placeholder that
 * ImageLoader puts on the view records the view's current task. cancelPotentialLoad uses that
 * record to cancel a load for a different URL, and showBitmap uses it to drop a result when the
 * view now belongs to a newer task. The LoadCallback is told of success or failure along with the
 * URL.
 */
package melvevo.com.guiadeskate.utils.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.cache.BitmapCache;
import melvevo.com.guiadeskate.imaging.ImageUtils;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.model.PhotoData;

class BitmapLoadTask extends AsyncTask {

    /**
     * Weak, so a running download does not keep the view alive; a view that has been collected is
     * simply not updated.
     */
    private final WeakReference imageViewRef;
    /**
     * Package-private because AsyncDrawable's constructor reads it to load the placeholder.
     */
    Context context;
    private LoadCallback callback;
    /**
     * Stays null until loadBitmap runs on the worker thread, so a second load for the same URL
     * made before that point still cancels this task and starts a new one.
     */
    public String url;
    private final boolean useThumbnail;

    public BitmapLoadTask(ImageView view, Context context, LoadCallback callback, boolean useThumbnail) {
        imageViewRef = new WeakReference(view);
        this.context = context;
        this.callback = callback;
        this.useThumbnail = useThumbnail;
    }

    /**
     * Returns null on a status other than 200, on a response without an entity, or on any
     * exception. It also returns null when BitmapFactory cannot decode the body.
     */
    static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        // A new client is created for each download and closed in the outer finally, whichever way
        // the method exits.
        final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // For example, a 404 is logged and returns null, and the finally block still closes
            // the client.
            if (statusCode != HttpStatus.SC_OK) {
                AppLog.error("GDSkate", "Error " + statusCode +
                        " while retrieving bitmap from " + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    // The wrapper makes skips inside the decoder advance the full requested count.
                    bitmap = BitmapFactory.decodeStream(new SkipSafeInputStream(inputStream));
                    return bitmap;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Runs after the stream is closed so the entity's content is released even
                    // when decoding threw.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or IllegalStateException
            getRequest.abort();
            AppLog.error("GDSkate", "Error while retrieving bitmap from " + url
                    + " : " + e.getMessage());
        } finally {
            client.close();
        }
        return null;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (for instance once
     * a finished load has set a real bitmap), or when the task is gone.
     */
    private static BitmapLoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Returns true when the caller should start a new load. It returns false only when the view's
     * current task has already recorded this same URL.
     */
    public static boolean cancelPotentialLoad(String url, ImageView imageView) {
        final BitmapLoadTask bitmapDownloaderTask = getBitmapTask(imageView);

        if (bitmapDownloaderTask != null) {
            final String bitmapUrl = bitmapDownloaderTask.url;
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                // cancel(true) may interrupt the worker thread; the caller then gives the view a
                // fresh placeholder and task.
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    protected Bitmap loadBitmap(String... params) {
        // Recorded before the download starts so cancelPotentialLoad can see which URL this task
        // is fetching.
        url = params[0];
        Bitmap original = downloadBitmap(params[0]);

        // A failed download falls through to null, and showBitmap reports that as a failure.
        if(original!=null && url!=null) {
            if(!useThumbnail) {
                new BitmapCache(context).storeImage(new PhotoData(url, 0, original));
                return original;
            } else {
                // In thumbnail mode the full-size bitmap is not cached; if scaling returns null,
                // the method returns null.
                Bitmap scaled = ImageUtils.scaleBitmap(original, 256);
                if(scaled!=null){
                    new BitmapCache(context).storeImage(new PhotoData(ImageUtils.toThumbnailUrl(url), 0, scaled));
                    // Recycled only after the scaled copy exists and has been stored, because that
                    // copy is all that is returned.
                    original.recycle();
                    return scaled;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    protected void showBitmap(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
            if(callback!=null)
                callback.onResult(false, url);
        }

        if (bitmap != null) {
            final ImageView imageView = (ImageView)imageViewRef.get();
            final BitmapLoadTask bitmapDownloaderTask = getBitmapTask(imageView);

            // The view's placeholder names its latest task, so a result from an older task for a
            // reused view is dropped, and no callback fires in that case.
            if (this == bitmapDownloaderTask && imageView!=null) {
                imageView.setImageBitmap(bitmap);
                if(callback!=null)
                    callback.onResult(true, url);
            }
        } else if (!isCancelled() && callback != null) {
            callback.onResult(false, url);
        }

    }

    @Override
    protected Object doInBackground(Object[] urls) {
        // The cast works because ImageLoader passes a String[], which varargs hands through as the
        // array itself; a plain Object[] would throw ClassCastException.
        return loadBitmap((String[]) urls);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
