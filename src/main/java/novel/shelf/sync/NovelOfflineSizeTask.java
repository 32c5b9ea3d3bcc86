/*
 * Asks the server for a book's offline size (subType "size") and turns the reply into a
 * ChapterBuyState. Unlike the purchase tasks, parseResponse reads the first entry of
 * requestIntent.items rather than response.data. The constructor sets only gid. chapterId is
 * public and starts empty, so whatever it holds when buildParams runs is what gets posted.
 */
package novel.shelf.sync;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.ChapterBuyState;
import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;

public class NovelOfflineSizeTask extends app.net.callback.ApiRequest<ChapterBuyState> implements app.net.callback.NovelTask {
    public final long gid;
    public String chapterId = "";

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestIntent) {
        // The response must be non-null, but its content is not read. Only the first item of the
        // request context is parsed.
        if (response != null && requestIntent != null && requestIntent.items != null && requestIntent.items.size() > 0) {
            JSONObject json = requestIntent.items.get(0);
            if (app.net.callback.ApiRequest.DEBUG) {
                Log.v("NovelOfflineSizeTask", "NovelOfflineSizeTask parseData json:" + json);
            }
            if (json != null) {
                // Missing fields fall back to status_code 100, sizes 0 and free true, because an
                // absent "free" defaults to "1". free is true only for exactly "1", so "0" or
                // "true" both give false.
                int fetchCode = json.optInt("status_code", 100);
                return new ChapterBuyState(json.optLong("totalsize", 0),json.optLong("size", 0), fetchCode, TextUtils.equals(json.optString("free", "1"), "1"));
            }
        }
        return null;
    }

    @Override
    public app.net.callback.NovelTask<ChapterBuyState> getTask() {
        return this;
    }

    public NovelOfflineSizeTask(long gid) {
        super("offline", app.net.callback.ErrorCodes.RESULT_OFFLINE);
        this.gid = gid;
    }


    @Override
    public List<app.net.callback.RequestParam<?>> buildParams(){
        List<app.net.callback.RequestParam<?>> params = new ArrayList<app.net.callback.RequestParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("subType", "size");
            data.put("gid", gid);
            data.put("cid", chapterId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The debug log runs after the JSON is built, so it shows the exact payload that is sent.
        if (app.net.callback.ApiRequest.DEBUG) {
            JsStringUtil.ChapterSourceStrings.logDebug(data, JsStringUtil.ChapterSourceStrings.toLogText("post data: "), "NovelOfflineSizeTask");
        }
        String postData = data.toString();
        params.add(new app.net.callback.RequestParam("data", postData));
        return params;
    }


}
