/*
 * Placeholder bitmap drawn from R.drawable.placeholddetail, which an ImageView shows while its
 * BitmapLoadTask runs. BitmapLoadTask reads the task back from this drawable to find which load
 * currently owns the view.
 */
package melvevo.com.guiadeskate.utils.net;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import melvevo.com.guiadeskate.R;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
    /**
     * The weak reference keeps the drawable from holding the task alive, so getTask returns null
     * once the task is no longer otherwise reachable.
     */
    private final WeakReference taskRef;

    public AsyncDrawable(BitmapLoadTask task) {
        super(task.context.getResources(),
                BitmapFactory.decodeResource(task.context.getResources(), R.drawable.placeholddetail));
        taskRef = new WeakReference(task);
    }

    public BitmapLoadTask getTask() {
        return (BitmapLoadTask)taskRef.get();
    }
}
