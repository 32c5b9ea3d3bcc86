package app.novel.reader.util.common.ad.content;

import org.json.JSONObject;

/** 广告投放方：名称与 id。 */
public class AdOwner {
    public String ownerName;
    public String ownerId;

    public AdOwner(JSONObject json) {
        if (json != null) {
            ownerName = json.optString("name");
            ownerId = json.optString("id");
        }
    }
}
