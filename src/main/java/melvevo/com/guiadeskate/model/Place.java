/*
 * Holds one spot's fields as strings, filled from a JSON object. It is Serializable, so it can
 * travel as an Intent extra. Every field except name and likes is read-only after construction.
 */
package melvevo.com.guiadeskate.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Skate spot
 */
public class Place implements Serializable {
    /**
     * Numeric values such as latitude, longitude and likes are kept as text, so callers parse them
     * as needed.
     */
    private String  id;
    private String  name;
    private String  distance;
    private String  country;
    private String  province;
    private String  city;
    private String  street;
    private String  address;
    private String  latitude;
    private String  longitude;
    private String  photo;
    private String  likes;
    private String  description;

    /**
     * The empty constructor leaves every field null.
     */
    public Place() {
    }

    /**
     * Construct spot from Json object.
     */
    public Place(JSONObject data) {
        // Fields are read in order, as Review does: a missing key leaves it and every later one null.
        try {
            id          = data.getString("id");
            name        = data.getString("name");
            country     = data.getString("country");
            province    = data.getString("province");
            city        = data.getString("city");
            street      = data.getString("street");
            address     = data.getString("address");
            latitude    = data.getString("latitude");
            longitude   = data.getString("longitude");
            photo       = data.getString("photo");
            likes       = data.getString("likes");
            description = data.getString("description");
            // A search by name sends no position, so its reply has no distance.
            distance    = data.optString("distance", "");
        } catch (JSONException e) {
            // The exception is printed and not rethrown, so the caller always gets an object and
            // must cope with null fields.
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDistance() {
        return distance;
    }
    public String getCountry() {
        return country;
    }
    public String getProvince() {
        return province;
    }
    public String getCity() {
        return city;
    }
    public String getStreet() {
        return street;
    }
    public String getAddress() {
        return address;
    }
    public String getLatitude() {
        return latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public String getPhoto() {
        return photo;
    }
    public String getLikes() {
        return likes;
    }
    /**
     * The new count is taken as text, matching how it was read from JSON.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }
    public String getDescription() {
        return description;
    }
}
