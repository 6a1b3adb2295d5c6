/*
 * An ImageButton that loads an image from a URL only when the network is available. Otherwise it
 * shows a no-internet dialog, whose second button opens Wi-Fi settings, and reports failure
 * through the callback. Loading and cancelling share one private lock.
 */
package melvevo.com.guiadeskate.components;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageButton;

import melvevo.com.guiadeskate.MainActivity;
import melvevo.com.guiadeskate.R;
import melvevo.com.guiadeskate.callbacks.ConfirmListener;
import melvevo.com.guiadeskate.callbacks.LoadCallback;
import melvevo.com.guiadeskate.utils.AlertDialogFragment;
import melvevo.com.guiadeskate.utils.logging.AppLog;
import melvevo.com.guiadeskate.utils.net.ImageLoader;
import melvevo.com.guiadeskate.utils.net.NetworkUtils;

public class URLImageButton extends ImageButton implements ConfirmListener  {

    private LoadCallback callback;
    private AsyncTask loadTask;
    private final Object lock = new Object();

    public URLImageButton(Context context) {
        super(context);
    }

    public URLImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public URLImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onConfirm() {
        AppLog.debug("GDSkate", "Button 1 Pressed!");
    }

    public void loadIfConnected(String url, Context context, LoadCallback callback) {
        synchronized (lock) {
            // Cancels any earlier task before handling the new request.
            cancelLoad();
            this.callback = callback;

            if (NetworkUtils.isNetworkAvailable(context))
                new ImageLoader().load(url, this, context, callback, false);
            else {
                AlertDialogFragment popup = new AlertDialogFragment();
                Bundle bundle = new Bundle();

                bundle.putString("alertMessage", context.getString(R.string.no_internet));
                bundle.putString("button1Message", "Ok");
                bundle.putString("button2Message", context.getString(R.string.settings));

                popup.setArguments(bundle);
                // The context must be a MainActivity, or this cast throws ClassCastException.
                popup.show(((MainActivity)  context).getFragmentManager(), context.getString(R.string.app_name));

                // When offline, the callback is told of the failure at once with the URL, so it
                // must not be null here.
                this.callback.onResult(false, url);
            }
        }
    }

    @Override
    public void onCancel() {
        AppLog.debug("GDSkate", "Button 2 Pressed!");
        // Runs when the dialog's second button, labelled with the settings string, is pressed.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        getContext().startActivity(intent);
    }

    public void cancelLoad() {
        // Uses the same lock as loadIfConnected, which calls this while already holding it; Java
        // monitors are reentrant, so this does not block.
        synchronized (lock) {
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
    }
}
