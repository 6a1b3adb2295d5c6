/*
 * Runs a directions request off the main thread and gives the decoded route to navigationActivity.
 * doInBackground builds the query from five keys in the map and reads the first route's overview
 * polyline from the JSON reply. decodePolyline turns that polyline into LatLng points, and
 * onPostExecute then calls drawPolyline on the main thread.
 */
package melvevo.com.guiadeskate.location;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvevo.com.guiadeskate.activities.navigationActivity;
import melvevo.com.guiadeskate.utils.logging.AppLog;

/**
 * Asks the directions web service for a route between the points that requestRoute puts in its
 * map, and hands the route's points to drawPolyline: an empty list when there is no route.
 */
public class DirectionsTask extends AsyncTask<Map<String, String>, Void, ArrayList<LatLng>> {
    private final navigationActivity activity;

    public DirectionsTask(navigationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
        // Only the first map is read, and any key missing from it appears in the URL as the text
        // null.
        Map<String, String> route = params[0];
        String url = "http://maps.googleapis.com/maps/api/directions/json?origin="
                + route.get("user_current_lat") + "," + route.get("user_current_long")
                + "&destination=" + route.get("destination_lat") + "," + route.get("destination_long")
                + "&mode=" + route.get("directions_mode");
        try {
            String reply = EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
            JSONArray routes = new JSONObject(reply).getJSONArray("routes");
            if (routes.length() > 0) {
                return decodePolyline(routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points"));
            }
        } catch (IOException | JSONException e) {
            AppLog.error("GDSkate", "No route: " + e.getMessage());
        }
        // This return is reached on a network or parse error and when routes is empty, so
        // drawPolyline always gets a list and never null.
        return new ArrayList<LatLng>();
    }

    @Override
    protected void onPostExecute(ArrayList<LatLng> path) {
        activity.drawPolyline(path);
    }

    /**
     * Decodes an encoded polyline: per point, the latitude and longitude change from the point
     * before, in 1e-5 degrees, zigzag-signed, in 5-bit groups offset by 63, low group first.
     */
    static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> path = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0, result = 0, b;
                do {
                    // Each character minus 63 is one group, and a set 0x20 bit means another group
                    // follows for the same value.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // This is a zigzag decode in which an odd result is negative: result 3 becomes ~1,
                // which is -2, and result 4 becomes 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // lat and lng stay integers, so the running sums never drift; dividing by 1e5 gives
            // degrees, so 3850000 becomes 38.5.
            path.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return path;
    }
}
