/*
 * Builds the "offline" request for one book and turns the first item of the request context into a
 * CatalogInfo. buildParams sends gid and, when one is set, the chapter id in a single JSON "data"
 * parameter.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.text.TextHelper;
import ad.feed.model.CatalogInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class OfflineNovelTask extends ApiRequest<CatalogInfo> implements NovelTask<CatalogInfo>{
    public final long gid;
    /**
     * Optional and not set by the constructor. It must be assigned before buildParams runs, or it
     * is not sent.
     */
    public String chapterId;

    public OfflineNovelTask(long gid) {
        super("offline", ErrorCodes.RESULT_OFFLINE);
        this.gid = gid;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext request) {
        CatalogInfo book = null;
        // Reads only the first object of request.items, not response.data. The result is null
        // when that list is null or empty.
        if (response != null && request != null && request.items != null
         && request.items.size() > 0) {
            // Building the object is left to CatalogInfo.fromJson.
            book = CatalogInfo.fromJson(request.items.get(0));
        }
        return book;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            // TextUtils.isEmpty covers both null and the empty string, so in either case the cid
            // key is left out.
            if (!TextUtils.isEmpty(chapterId)) {
                json.put("cid", chapterId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post data is logged only when DEBUG is set.
        if (DEBUG) {
            TextHelper.logDebug(json, TextHelper.formatPostData("post data: "), "NovelOfflineTask");
        }
        String postData = json.toString();
        params.add(new RequestParam<String>("data", postData));
        return params;
    }

    @Override
    public NovelTask<CatalogInfo> getTask() {
        return this;
    }
}
