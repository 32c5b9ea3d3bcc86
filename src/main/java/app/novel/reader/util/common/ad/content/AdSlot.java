package app.novel.reader.util.common.ad.content;

import org.json.JSONObject;

/** 广告位：id、名称与类型。 */
public class AdSlot {
    public String id;
    public String name;
    public String type;

    public AdSlot(JSONObject json) {
        if (json != null) {
            id = json.optString("id");
            name = json.optString("name");
            type = json.optString("type");
        }
    }
}
