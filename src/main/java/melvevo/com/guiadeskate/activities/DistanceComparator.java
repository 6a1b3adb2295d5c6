/*
 * Orders JSONObjects by their "distance" string, parsed as a double, nearest first. compare casts
 * its raw Objects and delegates to compareDistance.
 */
package melvevo.com.guiadeskate.activities;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

class DistanceComparator implements Comparator {
    final listActivity activity;

    DistanceComparator(listActivity listActivity) {
        activity = listActivity;
    }

    public int compareDistance(JSONObject obj1, JSONObject obj2) {
        double distance1, distance2;
        int result;

        try {
            // The comparison is numeric, not textual: "9" vs "10" gives -1 although "9" sorts
            // after "10" as a string. A missing key raises JSONException, which is caught and
            // yields 0, so the items count as equal. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            distance2 = Double.parseDouble(obj2.getString("distance"));
            distance1 = Double.parseDouble(obj1.getString("distance"));
            result = 0;

            if (distance1 < distance2) {
                result = -1;
            }
            else if (distance1 > distance2) {
                result = 1;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Any element that is not a JSONObject throws ClassCastException out of the sort.
        return compareDistance((JSONObject) obj1, (JSONObject) obj2);
    }
}
