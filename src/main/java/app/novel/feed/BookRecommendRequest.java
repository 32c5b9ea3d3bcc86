/*
 * Builds the recommendation request for one book and turns its reply into a list of recommended
 * items. The constructor packs gid and page into a JSON string held in dataJson, buildParams sends
 * that string as the single "data" parameter, and parseResponse reads novel.recommend from the
 * reply. Each entry of its data array becomes one AdItem carrying the shared chapter frequency and
 * show count plus its own id, title, author, cover, recommendation words and category list.
 * getTask hands back the request itself.
 */
package app.novel.feed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.reader2.NovelLog;
import app.novel.model.AdItem;

public class BookRecommendRequest extends ApiRequest<List<AdItem>> implements NovelTask {

    /**
     * JSON text of the request body; empty string if building it threw.
     */
    public String dataJson;

    public BookRecommendRequest(String gid, int page) {
        super("recommend", ErrorCodes.RESULT_1011);
        try {
            JSONObject jsonObject = new JSONObject();
            // Asks for 4 items; from is fixed, so gid "g1" and page 2 give keys count 4, gid g1,
            // page 2 and from tts-console.
            jsonObject.put("count", 4);
            jsonObject.put("gid", gid);
            jsonObject.put("page", page);
            jsonObject.put("from", "tts-console");
            dataJson = jsonObject.toString();
        } catch (Exception e) {
            NovelLog.logException(e);
            dataJson = "";
        }
    }


    @Override
    public Object parseResponse(ApiResponse response, RequestContext ctx) {
        // Null is returned when the response, context or data is missing, which differs from the
        // empty list returned when novel or recommend is absent.
        if (response != null && ctx != null && response.data != null) {
            JSONObject json = response.data;
            List<AdItem> models = new ArrayList<AdItem>();
            try {
                JSONObject novel = json.optJSONObject("novel");
                if (novel != null) {
                    JSONObject ad = novel.optJSONObject("recommend");
                    if (ad != null) {
                        // Defaults of 3 and 1 apply when the keys are absent and are copied into
                        // every item, so a reply without frequencyChapter gives each item
                        // frequencyChapter 3.
                        int frequency = ad.optInt("frequencyChapter", 3);
                        int eachShowNum = ad.optInt("eachShowNum", 1);
                        JSONArray array = ad.optJSONArray("data");
                        if (array.length() > 0) {
                            int count = array.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject li = array.getJSONObject(i);
                                if (li != null) {
                                    AdItem model = new AdItem();
                                    model.frequencyChapter = frequency;
                                    model.eachShowNum = eachShowNum;
                                    li.optString("gid", "");
                                    model.bookId = li.optString("book_id", "");
                                    model.title = li.optString("title", "");
                                    model.author = li.optString("author", "");
                                    li.optString("status", "");
                                    model.coverImage = li.optString("coverImage", "");
                                    model.recommendWords = li.optString("recommendwords", "");
                                    li.optString("save_content", "");
                                    String category = li.optString("category", "");
                                    // "category" holds a JSON array encoded as a string
                                    List<String> categoryItems = new ArrayList<String>();
                                    // An empty or missing category leaves the list empty; a string
                                    // such as ["a","","b"] yields a and b, since blank entries are
                                    // dropped.
                                    if (!TextUtils.isEmpty(category)) {
                                        try {
                                            JSONArray categoryArray = new JSONArray(category);
                                            if (categoryArray.length() > 0) {
                                                int categoryCount = categoryArray.length();
                                                for (int j = 0; j < categoryCount; j++) {
                                                    String cate = categoryArray.optString(j);
                                                    if (!TextUtils.isEmpty(cate)) {
                                                        categoryItems.add(cate);
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // A malformed category string is logged, and the item
                                            // is still added with whatever categories were read
                                            // before the failure.
                                            NovelLog.logException(ex);
                                        }
                                    }
                                    model.categories = categoryItems;
                                    models.add(model);
                                }
                            }
                        }
                        // With recommend present the list is returned here, empty when the data
                        // array has no entries.
                        return models;
                    }
                }
            } catch (Exception ex) {
                // Any other parsing exception is logged, and the items built so far are returned
                // by the line below.
                NovelLog.logException(ex);
            }
            return models;
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1 because dataJson is the only parameter sent.
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        params.add(new RequestParam("data", dataJson));
        return params;
    }

    @Override
    public NovelTask<List<AdItem>> getTask() {
        return this;
    }
}
