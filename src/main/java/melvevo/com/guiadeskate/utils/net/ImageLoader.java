/*
 * Starts an image load for an ImageView unless that view already has a load running for the same
 * URL. The new task is tied to the view through an AsyncDrawable placeholder before it runs.
 */
package melvevo.com.guiadeskate.utils.net;

import android.content.Context;
import android.widget.ImageView;

import melvevo.com.guiadeskate.callbacks.LoadCallback;

public class ImageLoader {

    public void load(String url, ImageView imageView, Context context, LoadCallback callback, boolean useThumbnail) {
        if (BitmapLoadTask.cancelPotentialLoad(url, imageView)) {
            BitmapLoadTask task = new BitmapLoadTask(imageView, context, callback, useThumbnail);
            AsyncDrawable drawable = new AsyncDrawable(task);
            // The placeholder goes on the view before execute, so a newer call can find and cancel
            // this task and the task can confirm it still owns the view when it finishes.
            imageView.setImageDrawable(drawable);
            task.execute(new String[]{url});
        }
    }

}
