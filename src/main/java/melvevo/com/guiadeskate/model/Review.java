package melvevo.com.guiadeskate.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review of a spot
 */
public class Review implements Serializable {
    private String  spotId;
    private String  name;
    private String  comment;
    private String  date;

    /**
     * Construct review from Json object.
     */
    public Review(JSONObject data) {
        // A missing name or comment is empty. A missing spot_id or date makes getString throw,
        // which is only logged, so that field and every later one stay null.
        try {
            spotId   = data.getString("spot_id");
            name      = data.optString("name");
            comment     = data.optString("comment");
            date     = data.getString("date");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }
    public String getDescription() {
        return comment;
    }
    public String getDate() {
        return date;
    }
}
