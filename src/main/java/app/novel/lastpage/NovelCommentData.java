/*
 * Holds one comment parsed from JSON and records the outcome in parsed. uname and content are
 * required, and a missing one leaves parsed false. The other fields fall back to empty strings
 * through optString. Counters that are not all digits are replaced with "0".
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelCommentData extends BaseNovelData {
    public String userName;
    public String content;
    public String userIcon;
    public String createTime;
    public String upNum;
    public String replyNum;
    /**
     * parseJson never sets this field, so it keeps "0" after parsing.
     */
    public String gid = "0";
    public String command;

    public NovelCommentData() {

    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            parsed = false;
            return false;
        }
        try {
            userName = json.getString("uname");
            content = json.getString("content");
            userIcon = json.optString("usericon");
            createTime = json.optString("createtime");
            upNum = json.optString("upnum");
            replyNum = json.optString("replynum");
            command = json.optString("command");
            // Example: "12" is kept, "1.2k" becomes "0", and an empty string stays empty.
            if (!TextUtils.isEmpty(upNum) && !TextUtils.isDigitsOnly(upNum)) {
                upNum = "0";
            }
            if (!TextUtils.isEmpty(replyNum) && !TextUtils.isDigitsOnly(replyNum)) {
                replyNum = "0";
            }
            parsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
            parsed = false;
        }
        return parsed;
    }
}
