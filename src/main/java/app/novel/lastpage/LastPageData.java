/*
 * Parses the full last-page JSON response into header, recommendation and comment parts, handing
 * each part to its own parser.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LastPageData extends BaseNovelData {

    public LastPageHeader head;

    public RecommendGroupData rec;

    public CommentInfo comment;

    public boolean parse(JSONObject json) {

        if (json == null) {
            parsed = false;
            return parsed;
        }

        try {
            // A missing errno defaults to "0", so only an explicit non-zero code such as "1" marks
            // the response as failed.
            String errno = json.optString("errno", "0");

            if (!TextUtils.equals(errno, "0")) {
                parsed = false;

                return parsed;
            }

            JSONObject jsonObject = json.getJSONObject("head");

            head = new LastPageHeader();

            head.parse(jsonObject);

            jsonObject = json.getJSONObject("rec");

            rec = new RecommendGroupData();

            rec.parseJson(jsonObject);

            jsonObject = json.getJSONObject("comment");

            comment = new CommentInfo();

            comment.parseJson(jsonObject);

            // Success depends only on head, rec and comment all being present objects; the
            // sub-parsers' own return values are ignored, and a missing later part still leaves
            // the earlier parts assigned.
            parsed = true;

        } catch (JSONException e) {
            e.printStackTrace();

            parsed = false;
        }

        return parsed;
    }

    public CommentInfo getComment() {
        return comment;
    }
}
