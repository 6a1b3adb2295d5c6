/*
 * Loads JSON off the UI thread with JsonFetcher while a progress dialog shows the given message.
 * Afterwards it closes the dialog and passes the result and the key to the callback. AsyncTask
 * calls onPreExecute, then doInBackground on a worker thread, then onPostExecute on the UI thread,
 * so the dialog exists before deliverResult dismisses it.
 */
package melvevo.com.guiadeskate.utils.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import melvevo.com.guiadeskate.callbacks.JsonCallback;

import org.json.JSONObject;

public class JsonLoadTask extends AsyncTask {
    private JsonCallback callback;
    private ProgressDialog progressDialog;
    /**
     * Passed back unchanged with the result, so one callback can tell several loads apart.
     */
    private String key;
    private String message;
    private Context context;

    public JsonLoadTask(Context context, JsonCallback callback, String key, String message){
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.message = message;
    }

    /**
     * Only the first URL is fetched; any others are ignored.
     */
    protected JSONObject loadJson(String... urls){
        return new JsonFetcher().fetch(urls[0]);
    }

    /**
     * Runs on the UI thread through onPostExecute.
     */
    protected void deliverResult(JSONObject result) {
        progressDialog.dismiss();
        callback.onJsonResult(result, key);
    }

    @Override
    protected Object doInBackground(Object[] urls) {
        // Only the first execute argument is used, and it must be a String or the cast throws.
        return loadJson((String) urls[0]);
    }
    @Override
    protected void onPostExecute(Object result){
        deliverResult((JSONObject)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // Backing out of the dialog only closes it; the task keeps running and the callback still
        // fires.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
