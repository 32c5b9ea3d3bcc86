/*
 * Synchronizes the local bookshelf with a cloud shelf service. The constructor copies the books
 * from SearchBoxDownloadDao.listSyncBooks into ApiParam records kept in presetItems. buildParams
 * turns those records and the needPreset flag into one JSON "data" parameter, and parseResponse
 * turns the reply into a BookChapterPage. Any "preset" array under novel.shoubaishelfsync becomes
 * recentChapters, and each entry of rc.items becomes an OnlineBookInfo in chapters. A reply with
 * code 0 and no items instead schedules a background delete of local records and yields null;
 * times are kept in milliseconds locally but travel in seconds.
 */
package novel.shelf.sync;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.bookshelf.LastReadLoader;
import app.searchbox.download.DeleteTask;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BookChapterPage;
import ad.feed.model.OnlineBookInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.novel.core.reader.sync.net.Pagination;
import app.net.callback.RequestContext;
import app.net.callback.ErrorCodes;
import app.net.callback.RequestParam;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

/**
 * The request is its own NovelTask (see getTask), so one object carries both the outgoing body and
 * the response parsing.
 */
public class ShelfSyncRequest extends ApiRequest<BookChapterPage> implements NovelTask {

    /**
     * Sent as need_preset, 1 when true and 0 when false.
     */
    public boolean needPreset = false;

    /**
     * Snapshot taken in the constructor, with name as gid, value as currentChapterId, label as raw
     * webParams, sign as the chapter title, key as operateStatus, and time fields in seconds.
     */
    public final List<ApiParam> presetItems;

    public ShelfSyncRequest(boolean needPreset) {
        // The same key is read back under "novel" in parseResponse to find the preset list.
        super("shoubaishelfsync", ErrorCodes.RESULT_1102);
        NovelSkinUtils.getContext();

        // Read once here, so books changed locally after construction are not part of this
        // request's body.
        List<OnlineBookInfo> infos = SearchBoxDownloadDao.getInstance().listSyncBooks();
        List<ApiParam> params = new ArrayList<ApiParam>();
        for (OnlineBookInfo bi : infos) {
            ApiParam p =
                    (bi == null) ? null :
                            (bi == null) ? null : new ApiParam();
            if (bi != null) {
                p.name = String.valueOf(bi.gid);
                p.value = bi.currentChapterId;
                // webParams is either a JSON object or plain text; the chapter title is taken from
                // hijack_current_chapter_title when it parses, so a JSON value without that key
                // gives an empty sign.
                String detail = bi.webParams;
                if (!TextUtils.isEmpty(detail)) {
                    try {
                        p.label = detail;
                        JSONObject detailJO = new JSONObject(detail);
                        String info = detailJO.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(info)) {
                            p.sign = info;
                        } else {
                            p.sign = "";
                        }
                    } catch (JSONException e) {
                        // A non-JSON value such as "Chapter 3" is used whole as the title.
                        NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                        p.sign = detail;
                    }
                } else {
                    p.sign = detail;
                }
                // chapterCount is sent as text, e.g. 5 becomes "5".
                p.shouldShowNew = String.format("%s", bi.chapterCount);
                // Milliseconds to seconds by integer division, e.g. 12345678 becomes 12345;
                // parseResponse multiplies back by 1000.
                p.updatedAt = bi.lastReadTime / 1000;
                // The float weight is sent as text, e.g. 0.5 becomes "0.5".
                p.progress = bi.weight + "";
                p.key = bi.operateStatus;
                p.operateTime = bi.operateTime / 1000;
                // The stored rpsId becomes the chapter index sent as last_read_chapter_index;
                // parseResponse rebuilds rpsId from that index with buildRpsId.
                p.lastReadChapterIndex = BookShelfSync.parseShelfVersion(bi.rpsId);
            }
            if (p != null) {
                params.add(p);
            }
        }
        this.presetItems = params;
        this.needPreset = needPreset;
    }

    @Override
    public Object parseResponse(ApiResponse ar, RequestContext rc) {
        if (ar == null || rc == null) {
            return null;
        }
        BookChapterPage page = new BookChapterPage();
        List<OnlineBookInfo> presetNovels = new ArrayList<OnlineBookInfo>();
        // Preset entries are parsed one by one; an entry that is not a JSON object or fails
        // parseBookInfo is logged and skipped, so recentChapters can be shorter than the array.
        if (ar.data != null) {
            JSONObject novel = ar.data.optJSONObject("novel");
            if (novel != null) {
                JSONObject shelfJO = novel.optJSONObject("shoubaishelfsync");
                if (shelfJO != null) {
                    JSONArray recentNovelList = shelfJO.optJSONArray("preset");
                    if (recentNovelList != null) {
                        for (int i = 0; i < recentNovelList.length(); i++) {
                            try {
                                OnlineBookInfo bookInfo = AdHelper.parseBookInfo((JSONObject) recentNovelList.get(i));
                                presetNovels.add(bookInfo);
                            } catch (Exception e) {
                                NovelLog.logException(e);
                            }
                        }
                        // Set only when a preset array exists; otherwise recentChapters keeps the
                        // page's default.
                        page.recentChapters = presetNovels;
                    }
                }
            }
        }

        // Shelf items come from the request context, not from ar.data; without them the method
        // returns null even if presets were parsed.
        List<JSONObject> items = rc.items;
        if (items == null) {
            return null;
        }
        // Only a successful code with an empty list counts as an empty cloud shelf; a non-zero
        // code with no items falls through and yields a page with an empty chapters list.
        if (ar.code == 0 && items.size() == 0) {
            // The cloud shelf is empty: clear the local records, no page is returned
            NovelSkinUtils.getContext();

            List<OnlineBookInfo> localInfos = LastReadLoader.queryBookRecords();
            SearchBoxDownloadDao dao = SearchBoxDownloadDao.getInstance();
            // The dirty flag is set before the delete is queued, and the delete runs in the
            // background, so local records may still exist when null is returned.
            dao.dirty = true;
            dao.executeInBackground(new DeleteTask(dao, null, null), null);
            if (localInfos.size() > 0) {
                Set<Long> set = new HashSet<Long>();
                for (OnlineBookInfo _info : localInfos) {
                    set.add(_info.gid);
                }
            }
            return null;
        } else {
            List<OnlineBookInfo> list = new ArrayList<OnlineBookInfo>();
            for (JSONObject jo : items) {
                NovelLog.logDebugTagged("NovelCloudSync", "NovelCloudSyncTask: parse novel from sync" + jo.toString());
                OnlineBookInfo info = new OnlineBookInfo();
                try {
                    long gid = NovelUtils.parseLongSafely(jo.optString("gid"));
                    String author = jo.optString("author");
                    String latestChapterName = jo.optString("book_new_chapter_name");
                    long updateTime = NovelUtils.parseLongSafely(jo.optString("book_update_time"));
                    String novelName = jo.optString("bookname");
                    // Defaults to 1 when content_type is absent or not an integer, since parsing
                    // an empty string throws.
                    int contentType = 1;
                    try {
                        contentType = Integer.parseInt(jo.optString("content_type"));
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("NovelSchemeCloudSyncTask", "parse cloud contentType error" + e.getMessage());
                    }
                    String bookType = jo.optString("book_type");
                    // The book type is saved before the rest of the entry is read, so it persists
                    // even if a later step throws.
                    NovelPrefs.saveBookType(gid + "", bookType);

                    String coverUrl = jo.optString("cover_url");
                    String lastReadChapterId = jo.optString("last_read_chapter_id");
                    String lastReadChapterName = jo.optString("last_read_chapter_name");
                    long lastReadTime = NovelUtils.parseLongSafely(jo.optString("last_read_time"));
                    // -1 marks a missing or unreadable progress value.
                    float readProgress = -1.0F;
                    try {
                        readProgress = Float.parseFloat(jo.optString("chapter_progress"));
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("NovelSchemeCloudSyncTask", "parse cloud readProgress error" + e.getMessage());
                    }
                    int shouldShowNew = 0;
                    try {
                        shouldShowNew = Integer.parseInt(jo.optString("should_show_new"));
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("NovelSchemeCloudSyncTask", "parse cloud shouldShowNew error" + e.getMessage());
                    }
                    String operateStatus = jo.optString("operate_status");
                    long operateTime = jo.optLong("operate_time");
                    // Seconds to milliseconds; an absent or zero deadline becomes -1, e.g. 0 gives
                    // -1 and 120 gives 120000.
                    long tempFreeDeadline = jo.optLong("temp_free_deadline") * 1000L;
                    if (tempFreeDeadline == 0L) {
                        tempFreeDeadline = -1;
                    }
                    ShelfTipManager.getInstance().saveTempFreeTime(gid, tempFreeDeadline);

                    long lastReadIndex = jo.optLong("last_read_chapter_index");
                    String rpsId = BookShelfSync.buildRpsId(lastReadIndex);

                    // JSON web_params gets the chapter title and id injected under the keys the
                    // constructor and buildParams read back; empty or non-JSON values are replaced
                    // by the chapter name alone.
                    String detail = jo.optString("web_params", "");
                    try {
                        if (!TextUtils.isEmpty(detail)) {
                            JSONObject detailJO = new JSONObject(detail);
                            detailJO.put("hijack_current_chapter_title", lastReadChapterName);

                            if (!TextUtils.isEmpty(lastReadChapterId)) {
                                detailJO.put("hijack_chapter_id", lastReadChapterId);
                            }
                            info.webParams = detailJO.toString();
                        } else {
                            info.webParams = lastReadChapterName;
                        }
                    } catch (Exception e) {
                        info.webParams = lastReadChapterName;
                    }

                    info.gid = gid;
                    info.author = author;
                    info.latestChapter = latestChapterName;
                    info.updateTime = updateTime;
                    info.novelName = novelName;
                    info.contentType = contentType;
                    info.coverUrl = coverUrl;
                    // Seconds from the server become milliseconds locally, e.g. 12345 becomes
                    // 12345000.
                    info.lastReadTime = lastReadTime * 1000;
                    info.chapterCount = shouldShowNew;
                    info.syncTime = NovelUtils.getSyncTime();
                    info.operateStatus = operateStatus;
                    info.operateTime = operateTime * 1000;
                    info.lastReadChapterId = lastReadChapterId;
                    info.weight = readProgress;
                    info.rpsId = rpsId;
                } catch (Exception e) {
                    NovelLog.logErrorTagged("NovelSchemeCloudSyncTask", "parse cloud sync data error" + e.getMessage());
                }
                if (DEBUG) {
                    Log.d("NovelSchemeCloudSyncTask", info.toString());
                }
                // Every parsed entry is tagged with the uid of the response.
                info.uid = ar.uid;
                list.add(info);
            }
            // chapters holds one entry per item, in server order.
            page.chapters = list;
            Pagination p = rc.paging;
            int total = rc.total;
        }

        return page;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // The whole body goes into a single "data" parameter.
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject jo = new JSONObject();
        String postData = "";
        try {
            JSONArray ja = new JSONArray();
            // With org.json, putting null leaves no "infos" key, so an empty shelf sends only
            // need_preset.
            if (presetItems == null || presetItems.isEmpty()) {
                jo.put("infos", null);
            } else {
                for (ApiParam np : presetItems) {
                    JSONObject joo = new JSONObject();
                    joo.put("gid", np.name);
                    // This is the stored chapter id; a hijack_chapter_id in the label replaces it
                    // just below.
                    joo.put("last_read_chapter_id", np.value);

                    String detail = np.getLabel();
                    if (!TextUtils.isEmpty(detail)) {
                        try {
                            // A label that is not JSON is logged and the stored chapter id is
                            // kept.
                            JSONObject detailJO = new JSONObject(detail);
                            String detailHijackId = detailJO.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(detailHijackId)) {
                                joo.put("last_read_chapter_id", detailHijackId);
                            }
                        } catch (JSONException e) {
                            NovelLog.logStackTrace("NovelSchemeCloudSyncTask");
                        }
                    }
                    // Title extracted in the constructor, or the raw text when webParams was not
                    // JSON.
                    joo.put("last_read_chapter_name", np.sign);
                    joo.put("last_read_chapter_index", np.lastReadChapterIndex);
                    joo.put("should_show_new", np.shouldShowNew);
                    joo.put("last_read_time", np.updatedAt);
                    joo.put("chapter_progress", np.progress);

                    joo.put("operate_status", np.getKey());
                    joo.put("operate_time", np.operateTime);
                    joo.put("book_progress", np.extra);
                    // The raw label is sent unchanged, alongside the fields already taken out of
                    // it.
                    joo.put("web_params", np.getLabel());

                    long gid = NovelUtils.parseLongSafely(np.name);
                    // is_preset is looked up in ShelfTipManager when the body is built, not taken
                    // from the stored record.
                    boolean isPreset = ShelfTipManager.getInstance().isRecommended(gid);
                    joo.put("is_preset", isPreset);
                    ja.put(joo);
                    NovelLog.logDebugTagged("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + np.name + " operate_status:" + np.getKey() + " ispreset:" + isPreset);
                }
                jo.put("infos", ja);
            }
            // Added in both branches, so the server always receives need_preset.
            jo.put("need_preset", needPreset ? 1 : 0);
            postData = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.add(new RequestParam<String>("data", postData));
        return params;
    }

    @Override
    public NovelTask<BookChapterPage> getTask() {
        return this;
    }
}
