package ad.feed.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书籍福利（限时优惠、新用户福利）信息：弹窗的标题、说明、规则与购买说明，倒计时的截止时间（秒）与提示文案，
 * 以及交给福利弹窗的 extra（弹窗再按本类解析）。
 */
public class BookBonusInfo {

    /** 1 表示需要重新拉取书籍信息 */
    public int type;
    public String title;
    public String desc;
    public String ruleDesc;
    public String buyDesc;
    /** 截止时间，单位秒 */
    public long endTime;
    public String tipText;
    public String extra;

    public BookBonusInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            type = obj.optInt("type");
            title = obj.optString("title");
            desc = obj.optString("desc");
            ruleDesc = obj.optString("rule_desc");
            buyDesc = obj.optString("buy_desc");
            endTime = obj.optLong("end_time");
            tipText = obj.optString("tip_text");
            extra = obj.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
