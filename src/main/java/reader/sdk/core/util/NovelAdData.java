package reader.sdk.core.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * An ad's data as a book's extra carries it: its id, title, type, the command uri its click
 * opens and the rest of its extra. parseFrom fills what the JSON holds and keeps the rest.
 */
public class NovelAdData {
    public String adId;
    public String title;
    public int type;
    public String commandUri;
    public String extra;

    public NovelAdData(String adId, String title, int type, String commandUri, String extra) {
        this.adId = adId;
        this.title = title;
        this.type = type;
        this.commandUri = commandUri;
        this.extra = extra;
    }

    /** A null, empty or malformed json leaves the data as it was. */
    public void parseFrom(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            adId = object.optString("ad_id", adId);
            title = object.optString("title", title);
            type = object.optInt("type", type);
            commandUri = object.optString("cmd", commandUri);
            extra = object.optString("ext", extra);
        } catch (Exception e) {
            // not json: nothing to take
        }
    }
}
