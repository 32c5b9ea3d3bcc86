/*
 * Fetches a book's chapter catalog for a book id and source, turning the first response item into
 * a CatalogInfo. Callers may set updateTime, chapterId and fromAction on the instance before the
 * request is built, because buildParams reads those fields at that moment. All request fields
 * travel as one JSON string under the single "data" parameter.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import ad.feed.model.CatalogInfo;
import app.novel.reader.util.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterTask extends app.net.callback.ApiRequest<CatalogInfo> implements app.net.callback.NovelTask {
    public final long gid;
    public final String cpSrc;
    public String updateTime;

    public String chapterId;
    public String fromAction = null;

    public ChapterTask(long gid, String cpSrc) {
        super("chapter", app.net.callback.ErrorCodes.RESULT_1002);
        this.gid = gid;
        this.cpSrc = cpSrc;
    }

    @Override
    public app.net.callback.NovelTask<CatalogInfo> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestContext) {
        if (response != null && requestContext != null) {
            List<JSONObject> rootFlags = requestContext.items;
            if (rootFlags != null && rootFlags.size() > 0) {
                JSONObject json = rootFlags.get(0);
                return CatalogInfo.fromJson(json);
            }
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        List<app.net.callback.RequestParam<?>> list = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {

            // Even if a put fails, the catch below lets the partly filled object still be sent. A
            // null cpSrc or updateTime leaves its key out, since org.json's put removes a name
            // whose value is null.
            json.put("gid", gid);
            json.put("cpsrc", cpSrc);
            json.put("update_time", updateTime);

            // Optional keys are only written when non-empty; for example gid 42, cpSrc "a", no
            // chapter or action gives {"gid":42,"cpsrc":"a"} plus update_time if set.
            if (!TextUtils.isEmpty(chapterId)) {
                json.put("cid", chapterId);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                json.put("fromaction", fromAction);
            }

            if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
                json.put("trace_log", NovelUtils.buildSearchKey());
            }

            if (app.net.callback.ApiRequest.DEBUG) {
                String step = "";
                if (!TextUtils.isEmpty(step)) {
                    json.put("abc", step);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In debug builds the finished body is logged under a fixed tag before it is serialized.
        if (app.net.callback.ApiRequest.DEBUG) {
            AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings
                      .logDebug(json, AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.getString("post data: "), "NovelCatalogTask");
        }
        String postData = json.toString();
        list.add(new app.net.callback.RequestParam<>("data", postData));
        return list;
    }
}
