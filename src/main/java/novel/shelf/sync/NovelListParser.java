/*
 * Turns a response object into a list of recommended books, read from the "data" array inside its
 * "novel" object. Each array entry that is a JSON object goes through
 * NovelRecommendBookInfo.fromJson, and entries that are not objects or that yield null are
 * skipped.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.NovelRecommendBookInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NovelListParser implements JsonParser {
    @Override
    public Object parse(JSONObject novelList) {
        // Stays null, not empty, when the input is null, "novel" or "data" is missing, or the
        // array is empty, so callers must check for null.
        List<NovelRecommendBookInfo> list = null;
        if (novelList != null) {
            JSONObject novelObject = novelList.optJSONObject("novel");
            if (novelObject != null) {
                JSONArray array = novelObject.optJSONArray("data");

                if (array != null && array.length() > 0) {
                    final int length = array.length();
                    list = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        // The try wraps each element separately, so one unreadable entry is logged
                        // and the loop goes on; for data [{..}, 5, {..}] at most two books are
                        // returned.
                        try {
                            Object element = array.get(i);
                            if (element instanceof JSONObject) {
                                NovelRecommendBookInfo bookInfo = NovelRecommendBookInfo.fromJson((JSONObject) element);
                                if (bookInfo != null)
                                    list.add(bookInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return list;
    }
}
