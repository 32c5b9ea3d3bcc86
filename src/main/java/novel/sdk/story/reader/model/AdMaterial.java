package novel.sdk.story.reader.model;

import com.google.gson.Gson;

import org.json.JSONObject;

import ad.feed.model.AdInfoItem;
import novel.sdk.story.web.dispatcher.ad.AdInfo;

/**
 * One material of an encourage-video ad template (the template's "material" array, the same node
 * the reward ad request reads with AdInfoItem): the ad's content node and the advertiser's image.
 */
public class AdMaterial {

    /** The material's "content" node; null when the material has none. */
    public JSONObject rawAd;
    /** The advertiser's image, shown as the app icon. */
    public String icon;

    public AdMaterial(JSONObject json) {
        AdInfoItem item = new AdInfoItem(json);
        rawAd = item.content;
        icon = item.userImg;
    }

    /**
     * The content node as an ad (fields named as in AdInfo.Ad); null when there is no content or it
     * does not parse.
     */
    public AdInfo.Ad getAd() {
        if (rawAd == null) {
            return null;
        }
        try {
            return new Gson().fromJson(rawAd.toString(), AdInfo.Ad.class);
        } catch (Exception e) {
            return null;
        }
    }
}
