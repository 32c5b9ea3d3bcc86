/*
 * Turns a JSON object into an AdInfo that holds only its ad_info string. A null object gives null,
 * and a missing ad_info key gives an empty string.
 */
package novel.shelf.sync;

import org.json.JSONObject;

import ad.feed.model.AdInfo;

public final class AdInfoParser implements JsonParser {
    @Override
    public Object parse(JSONObject jsonObject) {
        AdInfo adInfo = null;
        if (jsonObject != null) {
            adInfo = new AdInfo();
            // ad_type is read but not kept
            jsonObject.optString("ad_type");
            adInfo.info = jsonObject.optString("ad_info");
        }
        return adInfo;
    }
}
