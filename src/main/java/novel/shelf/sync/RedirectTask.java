/*
 * Asks the server where a book id should redirect and maps the first response item onto a
 * PromoSchedule. The request body is a JSON string holding only the gid, sent as the "data"
 * parameter.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.PromoSchedule;
import org.json.JSONException;
import org.json.JSONObject;

public class RedirectTask extends app.net.callback.ApiRequest<PromoSchedule> implements app.net.callback.NovelTask {
    /**
     * Not final, so a caller can change the id after construction; buildParams reads it when
     * called.
     */
    public long gid;

    public RedirectTask(long gid) {
        super("redirect", app.net.callback.ErrorCodes.RESULT_1508);
        this.gid = gid;
    }

    @Override
    public app.net.callback.NovelTask<PromoSchedule> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestContext) {
        if (response != null && requestContext != null) {
            List<JSONObject> rootFlags = requestContext.items;
            if (rootFlags != null && rootFlags.size() > 0) {
                JSONObject json = rootFlags.get(0);
                // Fields map by position, not by name: "type" goes to title, "gid" to startTime,
                // "url" to link. Missing keys become "" or 0 through optString and optLong, so
                // {"url":"u"} gives title "", startTime 0 and link "u".
                if (json != null) {
                    PromoSchedule info = new PromoSchedule();
                    info.title = json.optString("type");
                    info.startTime = json.optLong("gid");
                    info.link = json.optString("url");
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        List<app.net.callback.RequestParam<?>> list = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {

            json.put("gid", gid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (app.net.callback.ApiRequest.DEBUG) {
            AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings
                      .logDebug(json, AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.getString("post data: "), "NovelRedirectTask");
        }
        String postData = json.toString();
        list.add(new app.net.callback.RequestParam<>("data", postData));
        return list;
    }
}
