/*
 * Reads the last-page header fields, requiring statue, title and num and treating sub as optional;
 * any missing required key makes parse return false.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LastPageHeader extends BaseNovelData {
    public String statue;
    public String title;
    public String sub;
    public String num;

    public boolean parse(JSONObject json) {
        if (json == null) {
            parsed = false;
            return parsed;
        }

        try {
            statue = json.getString("statue");
            title = json.getString("title");
            sub = json.optString("sub");
            num = json.getString("num");

            // A num that is not plain digits, like "12a", is replaced by "0"; an empty num stays
            // empty.
            if (!TextUtils.isEmpty(num) && !TextUtils.isDigitsOnly(num)) {
                num = "0";
            }

            parsed = true;

        } catch (JSONException e) {
            e.printStackTrace();

            parsed = false;
        }

        return parsed;
    }

    public String getStatue() {
        return statue;
    }

    public String getSub() {
        return sub;
    }
}
