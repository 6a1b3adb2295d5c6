/*
 * Receives a parsed JSON result along with the key the request was started with.
 */
package melvevo.com.guiadeskate.callbacks;

import org.json.JSONObject;

public interface JsonCallback {
    public void onJsonResult(JSONObject data, String key);
}
