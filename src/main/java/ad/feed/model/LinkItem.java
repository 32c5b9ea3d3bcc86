/*
 * Title and URL pair whose toString yields a JSON object string with "title" and "url" keys.
 */
package ad.feed.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkItem {
    public String url;
    public String title;

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("title", title);
            json.put("url", url);
            return json.toString();
        } catch (JSONException e) {
            // A JSONException while building the object makes toString return an empty string.
            return "";
        }
    }
}
