/*
 * Parses one recommended book from JSON. The keys gid, bookname and url must be present, or
 * parsing fails. The remaining keys are optional and default to empty strings. An empty bookname
 * also fails, so parsed is true only for a book that has a name, a url and a gid key.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBookData extends BaseNovelData {
    public String bookName;
    public String recommendWords;
    public String authorName;
    public String category;
    public String status;
    public String url;
    public String imageUrl;

    public RecommendBookData() {
    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            parsed = false;
            return false;
        }
        try {
            // "gid" must be present; its value is not kept
            json.getString("gid");
            bookName = json.getString("bookname");
            url = json.getString("url");
            imageUrl = json.optString("imageurl");
            category = json.optString("category");
            authorName = json.optString("authorname");
            status = json.optString("status");
            recommendWords = json.optString("recommendwords");
            // Example: {"gid":"1","bookname":"","url":"u"} gets past every getString call but is
            // rejected here.
            if (TextUtils.isEmpty(bookName)) {
                parsed = false;
                return false;
            }
            parsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
            parsed = false;
        }
        return parsed;
    }

}
