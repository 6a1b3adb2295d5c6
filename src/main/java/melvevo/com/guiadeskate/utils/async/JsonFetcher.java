/*
 * Sends a POST with no body to a URL, reads the whole response as ISO-8859-1 text, and parses it
 * into a JSONObject. Failures in the request, the reading or the parsing are printed or logged
 * rather than thrown, and the method returns whatever jObj holds at that point. The stream, text
 * and result live in static fields that all instances share, and fetch resets them before each
 * request.
 */
package melvevo.com.guiadeskate.utils.async;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import melvevo.com.guiadeskate.utils.logging.AppLog;

public class JsonFetcher {
    /**
     * Response body stream; it stays null when the request fails.
     */
    static InputStream is = null;
    static JSONObject jObj = null;
    /**
     * Raw response text, built line by line during reading.
     */
    static String json = "";

    public JsonFetcher() {

    }

    public JSONObject fetch(String url){
        // Nothing from an earlier call is kept, so a failed fetch returns an empty object.
        is = null;
        json = "";
        jObj = new JSONObject();
        // Making HTTP request
        try {
            // defaultHttpClient
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // The request is a POST with no entity, so any parameters must already be part of the
            // URL.
            HttpPost httpPost = new HttpPost(url);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When the request failed, is is null and building the reader throws; the catch below
        // handles that and json stays as it was reset.
        try {
            // The buffer holds 8 chars, and readLine strips line endings, so "\n" is added back to
            // each line; a body of "a\r\nb" becomes "a\nb\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            // Only reached when every line was read.
            is.close();
            json = sb.toString();
        } catch (Exception e) {
            // Also catches the null-stream case, so a failed request reaches the parse step with
            // the text reset above.
            AppLog.warn("GDSkate", "Buffer Error: Error converting result " + e.toString());
        }

        // try parse the string to a JSON object
        try {
            // If this throws, jObj keeps the empty object it was given before the request.
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            AppLog.warn("GDSkate" ,"JSON Parser: Error parsing data " + e.toString());
        }

        // return JSON object
        return jObj;
    }

}
