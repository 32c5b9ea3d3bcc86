package ad.feed.model;

import org.json.JSONObject;

/**
 * 看激励视频得到的奖励：type 为 "time"（value 为秒数）或 "chapter"（value 为章数），text 为展示文案；
 * retriesLeft 为加载失败后还可重试的次数，用完后恢复为 maxRetries
 */
public class AdRequestParams implements java.io.Serializable {
    public String type;
    public String value;
    public String text;
    public int maxRetries;
    public int retriesLeft;

    public AdRequestParams() {
    }

    public AdRequestParams(JSONObject json) {
        type = json.optString("type");
        value = json.optString("value");
        text = json.optString("text");
    }
}
