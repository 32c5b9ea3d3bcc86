package app.novel.base.reader.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner under the pay preview (buy_info.bottom_data): its kind (monthly, checkin, bonus,
 * membershipplus_discount, membershipplus_free), tip text, day and night icons and the page it
 * opens.
 */
public class BottomBannerInfo {
    public String type;
    public String tipText;
    public String dayIconUrl;
    public String nightIconUrl;
    public String linkUrl;

    public BottomBannerInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            type = obj.optString("type");
            tipText = obj.optString("text");
            dayIconUrl = obj.optString("icon_day");
            nightIconUrl = obj.optString("icon_night");
            linkUrl = obj.optString("command");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
