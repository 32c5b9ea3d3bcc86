/*
 * Loads the welfare page data, posting a fixed page name and parsing the first response item with
 * WelfareInfo.parse. While parsing, it also copies user token, trace log and flag values from
 * static fields of ApiResponse into static fields of NovelUtils, so other requests reading
 * NovelUtils see them. This copy runs whenever response and context are non-null, even if the item
 * list turns out empty.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import ad.feed.model.WelfareInfo;
import app.novel.reader.util.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareTask extends app.net.callback.ApiRequest<WelfareInfo> implements app.net.callback.NovelTask {

    public WelfareTask() {
        super("welfare", app.net.callback.ErrorCodes.RESULT_1103);
    }

    @Override
    public app.net.callback.NovelTask<WelfareInfo> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestContext) {
        if (response != null && requestContext != null) {
            // keep the non-empty values delivered with the response in NovelUtils
            if (!TextUtils.isEmpty(app.net.callback.ApiResponse.userToken)) {
                NovelUtils.userToken = app.net.callback.ApiResponse.userToken;
            }
            if (!TextUtils.isEmpty(app.net.callback.ApiResponse.traceLog)) {
                NovelUtils.traceLog = app.net.callback.ApiResponse.traceLog;
            }
            if (!TextUtils.isEmpty(app.net.callback.ApiResponse.adbFlag)) {
                // The adbFlag value is stored in catalogId, so code reading NovelUtils.catalogId
                // receives this flag.
                NovelUtils.catalogId = app.net.callback.ApiResponse.adbFlag;
            }
            List<JSONObject> rootFlags = requestContext.items;
            // Returns null when there are no items or the first one is null; extra items are
            // ignored.
            if (rootFlags != null && rootFlags.size() > 0) {
                JSONObject json = rootFlags.get(0);
                if (json != null) {
                    return WelfareInfo.parse(json);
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
            // The body is always the same single key, so every call posts {"page":"newwelfare"}.
            json.put("page", "newwelfare");
        } catch (JSONException ignored) {

        }
        if (app.net.callback.ApiRequest.DEBUG) {
            AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings
                      .logDebug(json, AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.getString("post data: "), "NovelWelfareTask");
        }
        String postData = json.toString();
        list.add(new app.net.callback.RequestParam<>("data", postData));
        return list;
    }
}
