/*
 * Parses a named group of recommended books from JSON. The keys name and list are required. Each
 * list entry is parsed as a RecommendBookData and kept only if that parse succeeds, so books can
 * end up shorter than list. Parsing appends to books rather than replacing it.
 */
package app.novel.lastpage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendGroupData extends BaseNovelData {
    public List<RecommendBookData> books = new ArrayList<RecommendBookData>();
    public String groupName;

    public RecommendGroupData() {
    }

    public boolean parseJson(JSONObject json) {
        if (json == null) {
            parsed = false;
            return false;
        }
        if (books == null) {
            books = new ArrayList<RecommendBookData>();
        }
        try {
            groupName = json.getString("name");
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject singleJson = array.getJSONObject(i);
                RecommendBookData singleGroup = new RecommendBookData();
                // A failed entry is skipped without failing the group. A list item that is not an
                // object makes getJSONObject throw, which fails the whole group while keeping the
                // books already added.
                if (singleGroup.parseJson(singleJson)) {
                    books.add(singleGroup);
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
