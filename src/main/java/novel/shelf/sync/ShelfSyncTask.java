/*
 * Builds and parses the shelf sync request. buildParams turns the ApiInfo list into one "data"
 * JSON parameter. An empty or null list sends "delall": 1. Otherwise "gids" carries the titles
 * joined by '_', and "progress" maps each title to [author, progress], with optional "need_preset"
 * and "fromaction" flags. parseResponse reads the preset books from data.novel.syncshelf.preset
 * into recentChapters and the context items into chapters, stamping each chapter with the response
 * version.
 */
package novel.shelf.sync;

import android.text.TextUtils;
import android.util.Log;
import app.novel.reader2.NovelLog;
import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import app.novel.core.reader.sync.net.Pagination;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfSyncTask extends ApiRequest<BookChapterPage> implements NovelTask<BookChapterPage> {
    /**
     * When true, buildParams adds "need_preset" so the server returns preset books.
     */
    public boolean forceSync = false;
    public String fromAction = "";
    public final List<ApiInfo> apiInfos;

    public ShelfSyncTask(List<ApiInfo> apiInfoList, boolean needPreset, String fromAction) {
        super("syncshelf", ErrorCodes.RESULT_SYNC_SHELF);
        this.apiInfos = apiInfoList;
        this.forceSync = needPreset;
        this.fromAction = fromAction;
    }

    @Override // app.net.callback.ApiRequest
    public Object parseResponse(ApiResponse result, RequestContext obj) {
        // Either argument missing gives null, with no page at all.
        if (result == null || obj == null) {
            return null;
        }
        BookChapterPage page = new BookChapterPage();
        List<OnlineBookInfo> arrayList = new ArrayList<>();
        JSONObject novelData = result.data;
        if (novelData != null) {
            JSONObject novel = novelData.optJSONObject("novel");
            if (novel != null) {
                JSONObject syncshelf = novel.optJSONObject("syncshelf");
                if (syncshelf != null) {
                    JSONArray preset = syncshelf.optJSONArray("preset");
                    // recentChapters stays unset when any level of the data.novel.syncshelf.preset
                    // path is absent.
                    if (preset != null) {
                        for (int i = 0; i < preset.length(); i++) {
                            try {
                                // A non-object element throws ClassCastException, which is caught
                                // and logged, so that element is skipped and the rest are still
                                // read.
                                JSONObject jsonObject = (JSONObject) preset.get(i);
                                OnlineBookInfo item = app.novel.util.AdHelper.parseOnlineBookInfo(jsonObject);
                                arrayList.add(item);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        page.recentChapters = arrayList;
                    }
                }
            }
        }
        List<JSONObject> items = obj.items;
        // Without context items the method returns null even if presets were parsed.
        if (items != null) {
            List<OnlineBookInfo> chapters = new ArrayList<>();
            for (JSONObject item2 : items) {
                OnlineBookInfo role = app.novel.util.AdHelper.parseOnlineBookInfo(item2);
                if (role != null) {
                    if (ApiRequest.DEBUG) {
                        Log.d("NovelFollowTask", role.toString());
                    }
                    // Every parsed chapter carries the version of the response it came in.
                    role.version = result.version;
                    chapters.add(role);
                }
            }
            page.chapters = chapters;
            Pagination info = obj.paging;
            int total = obj.total;
            return page;
        }
        return null;
    }

    @Override // app.net.callback.ApiRequest
    public List<RequestParam<?>> buildParams() {
        String data = "";
        List<RequestParam<?>> list = new ArrayList<>(1);
        try {
            JSONObject object = new JSONObject();
            // Null and empty lists both send "delall": 1, so an empty local shelf asks the server
            // to clear it.
            if (this.apiInfos == null || this.apiInfos.isEmpty()) {
                object.put("delall", 1);
            } else {
                StringBuilder builder = new StringBuilder();
                JSONObject progressObj = new JSONObject();
                for (ApiInfo info : this.apiInfos) {
                    String name = info.title;
                    // Entries with an empty title are left out of both "gids" and "progress".
                    if (!TextUtils.isEmpty(name)) {
                        builder.append(name).append('_');
                        JSONArray arr = new JSONArray();
                        arr.put(info.author);
                        // progress is the numeric part between ':' and '_', sent as a string
                        String progress = "0";
                        if (!TextUtils.isEmpty(info.description)) {
                            // For "p:12_x", startPos is 2 and endPos is 4, giving "12". With no
                            // ':' indexOf gives -1, so startPos is 0 and the check fails. For
                            // "a_b:3", startPos 4 exceeds endPos 1, so progress stays "0".
                            int startPos = info.description.indexOf(":") + 1;
                            int endPos = info.description.indexOf("_");
                            if (startPos > 0 && endPos >= 0 && startPos <= endPos) {
                                String str = info.description.substring(startPos, endPos);
                                try {
                                    // The parse only validates; the original string is sent, so
                                    // "007" goes out as "007".
                                    Integer.parseInt(str);
                                    progress = str;
                                } catch (NumberFormatException ex) {
                                    // not a number, keep "0"
                                }
                            }
                        }
                        arr.put(progress);
                        // A repeated title overwrites its earlier progress entry but still appears
                        // twice in "gids".
                        progressObj.put(name, arr);
                    }
                }
                // Removes the trailing '_' left by the loop; for titles "a" and "b" the builder
                // holds "a_b_" and becomes "a_b".
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                object.put("gids", builder.toString());
                object.put("progress", progressObj);
            }
            if (this.forceSync) {
                object.put("need_preset", true);
            }
            if (!TextUtils.isEmpty(this.fromAction)) {
                object.put("fromaction", this.fromAction);
            }
            data = object.toString();
        } catch (JSONException ex2) {
            ex2.printStackTrace();
            data = "";
        }
        list.add(new RequestParam<>("data", data));
        return list;
    }

    @Override // app.net.callback.NovelTask
    public NovelTask<BookChapterPage> getTask() {
        return this;
    }

}
