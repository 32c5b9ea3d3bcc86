/*
 * Parses one comment block of a JSON response into display fields and a list of NovelCommentData
 * entries, and records success in the inherited parsed flag. Scalar fields are read leniently with
 * optString, but the list array is required: a missing list or a non-object element throws
 * JSONException. That exception is caught and reported as parsed false, after the scalar fields
 * were already filled.
 */
package app.novel.lastpage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo extends BaseNovelData {
    public String name;

    public String totalNum;
    public String followNum;

    public String type;

    public String listCommand;
    public String infoCommand;

    public List<NovelCommentData> comments = new ArrayList<>();

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            parsed = false;
            return parsed;
        }

        try {
            name = json.optString("name");

            type = json.optString("type", "0");

            totalNum = json.optString("totalnum");

            followNum = json.optString("follownum");

            listCommand = json.optString("listcommand");
            infoCommand = json.optString("infocommand");

            // Counts that are not plain digits fall back to zero, so a totalnum of 1.2k becomes
            // "0"; an empty string is left as it is.
            if (!TextUtils.isEmpty(totalNum) && !TextUtils.isDigitsOnly(totalNum)) {
                totalNum = "0";
            }

            if (!TextUtils.isEmpty(followNum) && !TextUtils.isDigitsOnly(followNum)) {
                followNum = "0";
            }

            JSONArray jsonArray = json.getJSONArray("list");

            JSONObject jsonObject = null;

            NovelCommentData commentData = null;

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                commentData = new NovelCommentData();

                // Entries whose own parse fails are dropped; each kept one gets gid set to this
                // block's type, which defaults to "0".
                if (commentData.parseJson(jsonObject)) {
                    commentData.gid = type;

                    // Inserted at the front, so the list ends up in reverse order
                    comments.add(0, commentData);
                }
            }

            parsed = true;

        } catch (JSONException e) {
            e.printStackTrace();

            parsed = false;
        }

        return parsed;
    }
}
