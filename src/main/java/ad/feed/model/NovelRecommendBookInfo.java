/*
 * Builds a recommended book's fields from a JSON object. fromJson returns null for a null object
 * and otherwise maps each snake_case key to a field, with absent keys giving 0 or empty strings.
 * The pics array is copied keeping only string elements, and toString lists the core fields for
 * logging but leaves out extra and tag.
 */
package ad.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelRecommendBookInfo {
    public long gid;
    public String bookName;
    public String author;
    public String coverImg;
    public String category;
    public List<String> pics;
    public String title;

    public static NovelRecommendBookInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        NovelRecommendBookInfo info = new NovelRecommendBookInfo();
        info.gid = json.optLong("gid");
        info.bookName = json.optString("book_name");
        info.author = json.optString("author");
        info.coverImg = json.optString("cover_img");
        info.category = json.optString("category");
        info.title = json.optString("title");
        info.extra = json.optString("extra");
        info.tag = json.optString("tag");
        // pics stays null, not an empty list, when the key is missing, is not an array, or is
        // empty.
        List<String> pics = null;
        JSONArray array = json.optJSONArray("pics");
        if (array != null && array.length() > 0) {
            int size = array.length();
            pics = new ArrayList<String>(size);
            Object obj;
            for (int i = 0; i < size; i++) {
                try {
                    obj = array.get(i);
                    // Non-string elements such as numbers or objects are skipped; for example,
                    // ["a", 3, "b"] yields [a, b].
                    if (obj instanceof String) {
                        pics.add((String) obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        info.pics = pics;
        return info;
    }

    @Override
    public String toString() {
        return "NovelRecommendBookInfo{" +
                "gid=" + gid +
                ", bookName='" + bookName + '\'' +
                ", author='" + author + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", category='" + category + '\'' +
                ", pics=" + pics +
                ", title='" + title + '\'' +
                '}';
    }

    /** 推荐书的附加信息（原样交给打开它的一方）和标签。 */
    public String extra;
    public String tag;
}
