/*
 * Requests the "changesrc" list of alternative sources for a book and parses it into
 * ChapterSourceInfo objects. buildParams sends gid, title and ctsrc as one JSON "data" parameter.
 * parseResponse reads the first item of the request context rather than response.data. As a side
 * effect it stores that item's complexlink in complexLink, and it builds the list from the item's
 * sourceslist array.
 */
package novel.shelf.sync;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.text.TextHelper;
import ad.feed.model.ChapterSourceInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class ChangeSourceTask extends ApiRequest<List<ChapterSourceInfo>> implements NovelTask<List<ChapterSourceInfo>>{
    public final long gid;
    public final String title;
    public final String ctsrc;
    /**
     * Set by parseResponse. It stays null until a response is parsed, and is empty when the key is
     * absent.
     */
    public String complexLink;

    public ChangeSourceTask(long gid, String title, String ctsrc) {
        super("changesrc", ErrorCodes.RESULT_1003);
        this.gid = gid;
        this.title = title;
        this.ctsrc = ctsrc;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext request) {
        List<ChapterSourceInfo> sourceList = null;
        // response is only checked for null; its content is never read.
        if (response != null && request != null) {
            // Requires request.items to be non-null and non-empty. Only its first object is
            // used.
            JSONObject json = request.items.get(0);
            complexLink = json.optString("complexlink");
            JSONArray array = json.optJSONArray("sourceslist");
            List<JSONObject> data = null;
            // With no sourceslist array the result is null, while an empty array gives an empty
            // list. Elements that are not objects are skipped here.
            if (array != null) {
                data = new ArrayList<JSONObject>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        data.add(item);
                    }
                }
            }
            if (data != null) {
                sourceList = new ArrayList<ChapterSourceInfo>();
                for (JSONObject object : data) {
                    ChapterSourceInfo sourceInfo = null;
                    if (object != null) {
                        try {
                            // gid, title and ctsrc are required. getLong and getString throw when
                            // one is missing, and only that entry is dropped. bookname is optional
                            // and defaults to null.
                            sourceInfo = new ChapterSourceInfo(object.getLong("gid"),
                                    object.getString("title"), object.getString("ctsrc"));
                            sourceInfo.setBookName(object.optString("bookname", null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sourceInfo != null) {
                        if (DEBUG) {
                            Log.d("NovelSourceListTask", sourceInfo.toString());
                        }
                        sourceList.add(sourceInfo);
                    }
                }
            }
        }
        return sourceList;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("title", title);
            json.put("ctsrc", ctsrc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post data is logged only when DEBUG is set.
        if (DEBUG) {
            TextHelper.logDebug(json, TextHelper.formatPostData("post data: "), "NovelSourceListTask");
        }
        String postData = json.toString();
        params.add(new RequestParam<String>("data", postData));
        return params;
    }

    @Override
    public NovelTask<List<ChapterSourceInfo>> getTask() {
        return this;
    }
}
