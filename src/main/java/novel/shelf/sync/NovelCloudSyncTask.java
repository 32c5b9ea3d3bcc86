/*
 * Builds the single "data" parameter of a shelf cloud sync request from book or chapter records.
 * Each constructor turns its input into TaskInfo2 entries through buildTaskInfo, skipping null
 * results, and stores them in taskInfos. buildParams then writes one JSON object per entry under
 * "infos", together with need_preset, fromaction and nodataset. The response body is not parsed,
 * so any reply yields an empty string.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.ad.download.dispatcher.typecache.resolver.TypeCache;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ErrorCodes;
import app.novel.jsbridge.NovelSkinUtils;
import app.common.util.text.ChapterSourceStrings;

/**
 * Task for syncing multiple book shelf items to cloud.
 * Builds batch data from download database when no items provided.
 */
public class NovelCloudSyncTask extends ApiRequest<String> implements NovelTask {
    /**
     * Built once in the constructor and never holding nulls, since null results from buildTaskInfo
     * are dropped.
     */
    public final List<TaskInfo2> taskInfos;
    /**
     * Sent as need_preset 1 or 0; every constructor sets it false, so a caller must set it before
     * buildParams runs to send 1.
     */
    public boolean needPreset;
    /**
     * Written as "fromaction" only when it is non-empty.
     */
    public String fromAction;

    /**
     * Syncs all downloads from the database
     */
    public NovelCloudSyncTask(String param) {
        super("shelfcloudsync", ErrorCodes.RESULT_1102);
        this.needPreset = false;
        this.fromAction = "";
        NovelSkinUtils.getContext();
        // Every book the download store lists for syncing becomes one entry, built without book
        // progress (false).
        ArrayList<OnlineBookInfo> downloads = SearchBoxDownloadDao.getInstance().listSyncBooks();
        List<TaskInfo2> tasks = new ArrayList<>();
        for (OnlineBookInfo info : downloads) {
            TaskInfo2 task = buildTaskInfo(info, false);
            if (task != null) {
                tasks.add(task);
            }
        }
        this.taskInfos = tasks;
        this.fromAction = param;
    }

    @Override
    public Object parseResponse(ApiResponse apiResponse, RequestContext context) {
        // Every response maps to an empty string.
        return "";
    }

    @Override
    public NovelTask<String> getTask() {
        return this;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        JSONArray infos = new JSONArray();
        String data = "";
        try {
            if (taskInfos == null || taskInfos.isEmpty()) {
                // org.json removes a key when it is given null, so an empty or null list leaves
                // the payload with no "infos" key at all.
                json.put("infos", null);
            } else {
                for (TaskInfo2 task : taskInfos) {
                    JSONObject taskJson = new JSONObject();
                    taskJson.put("gid", task.type);
                    taskJson.put("last_read_chapter_id", task.id);
                    String webParams = task.getTitle();
                    if (!TextUtils.isEmpty(webParams)) {
                        // a hijacked chapter id in the web params replaces the stored one
                        try {
                            // Invalid JSON in the web params is swallowed, and the stored chapter
                            // id is kept; for example {"hijack_chapter_id":"123"} sends "123"
                            // instead.
                            JSONObject wp = new JSONObject(webParams);
                            String hijackChapterId = wp.optString("hijack_chapter_id", "");
                            if (!TextUtils.isEmpty(hijackChapterId)) {
                                taskJson.put("last_read_chapter_id", hijackChapterId);
                            }
                        } catch (Exception e) {}
                    }
                    taskJson.put("last_read_chapter_name", task.url);
                    taskJson.put("last_read_chapter_index", task.chapterIndex);
                    taskJson.put("should_show_new", task.shouldShowNew);
                    // The value is in seconds, because buildTaskInfo divides the millisecond time
                    // by 1000.
                    taskJson.put("last_read_time", task.expireTime);
                    taskJson.put("chapter_progress", task.chapterProgress);
                    taskJson.put("operate_status", task.getNovelName());
                    taskJson.put("operate_time", task.operateTime);
                    // welfareTitle is set only when the entry was built with includeWelfare true;
                    // otherwise it keeps its initial value.
                    taskJson.put("book_progress", task.welfareTitle);
                    // The raw web params string is sent unchanged, including any hijack fields
                    // that were already applied above.
                    taskJson.put("web_params", task.getTitle());
                    long bookId = NovelUtils.toBookId(task.type);
                    boolean isPreset = false;
                    try {
                        // Any failure is logged, and the book is then reported with is_preset
                        // false.
                        isPreset = ShelfTipManager.getInstance().isRecommended(bookId);
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("NovelCloudSync", e.getMessage());
                        e.printStackTrace();
                    }
                    taskJson.put("is_preset", isPreset);
                    infos.put(taskJson);
                    NovelLog.logDebugTagged("NovelCloudSync", "NovelCloudSyncTask postdata- gid:" + task.type + " operate_status:" + task.getNovelName() + " ispreset:" + isPreset);
                }
                json.put("infos", infos);
            }
            json.put("need_preset", needPreset ? 1 : 0);
            if (!TextUtils.isEmpty(fromAction)) {
                json.put("fromaction", fromAction);
            }
            json.put("nodataset", true);
            try {
                // On OutOfMemoryError, data stays "" and a collection is requested, so the request
                // still goes out with an empty payload.
                data = json.toString();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly one parameter is always returned, even when an exception left data empty.
        params.add(new RequestParam<>("data", data));
        return params;
    }

    /**
     * Syncs a list of chapter details
     */
    public NovelCloudSyncTask(List<BuyChapterDetailBase> chapters, String fromAction) {
        super("shelfcloudsync", ErrorCodes.RESULT_1102);
        this.needPreset = false;
        this.fromAction = "";
        List<TaskInfo2> tasks = new ArrayList<>();
        // A null list throws NullPointerException here; entries are built without book progress.
        for (BuyChapterDetailBase chapter : chapters) {
            TaskInfo2 task = buildTaskInfo(chapter, false);
            if (task != null) {
                tasks.add(task);
            }
        }
        this.taskInfos = tasks;
        this.fromAction = fromAction;
    }

    /**
     * Syncs a list of chapter details, optionally including the book progress
     */
    public NovelCloudSyncTask(List<BuyChapterDetailBase> chapters, String fromAction, boolean includeWelfare) {
        super("shelfcloudsync", ErrorCodes.RESULT_1102);
        this.needPreset = false;
        this.fromAction = "";
        List<TaskInfo2> tasks = new ArrayList<>();
        for (BuyChapterDetailBase chapter : chapters) {
            // The includeWelfare flag decides whether each entry carries book_progress.
            TaskInfo2 task = buildTaskInfo(chapter, includeWelfare);
            if (task != null) {
                tasks.add(task);
            }
        }
        this.taskInfos = tasks;
        this.fromAction = fromAction;
    }

    /**
     * Syncs a single chapter detail
     */
    public NovelCloudSyncTask(BuyChapterDetailBase chapter, String fromAction) {
        super("shelfcloudsync", ErrorCodes.RESULT_1102);
        this.needPreset = false;
        this.fromAction = "";
        List<TaskInfo2> tasks = new ArrayList<>();
        // A single chapter always includes book progress; a null chapter leaves taskInfos empty,
        // so no "infos" key is sent.
        TaskInfo2 task = buildTaskInfo(chapter, true);
        if (task != null) {
            tasks.add(task);
        }
        this.taskInfos = tasks;
        this.fromAction = fromAction;
    }

    /**
     * Returns null for a null chapter and otherwise copies its fields into a TaskInfo2: gid
     * resolved into type, chapter id as a string into id, raw web params into title, and the
     * chapter name into url.
     */
    public static TaskInfo2 buildTaskInfo(BuyChapterDetailBase chapter, boolean includeWelfare) {
        if (chapter == null) {
            return null;
        }
        TaskInfo2 info = new TaskInfo2();
        info.type = TypeCache.resolveType(chapter.gid);
        info.id = String.valueOf(chapter.chapterId);
        String chapterExtra = chapter.webParams;
        if (!TextUtils.isEmpty(chapterExtra)) {
            try {
                info.title = chapterExtra;
                // Example: {"hijack_current_chapter_title":"Ch 5"} gives url "Ch 5", and {} gives
                // "". Non-JSON text such as "abc" throws, so the catch uses "abc" itself.
                JSONObject chapterJson = new JSONObject(chapterExtra);
                String currentChapterTitle = chapterJson.optString("hijack_current_chapter_title", "");
                if (!TextUtils.isEmpty(currentChapterTitle)) {
                    info.url = currentChapterTitle;
                } else {
                    info.url = "";
                }
            } catch (JSONException e) {
                NovelLog.logStackTrace("NovelCloudSyncTask");
                // unparsable extra data is used as the chapter name as it is
                info.url = chapterExtra;
            }
        } else {
            // With no web params, url takes the same empty or null value.
            info.url = chapterExtra;
        }
        info.shouldShowNew = ChapterSourceStrings.buildString(new StringBuilder(), chapter.chapterCount, "");
        // Milliseconds are turned into seconds; for example 1500123 becomes 1500.
        info.expireTime = chapter.lastReadTime / 1000L;
        // The weight is stored as text, so 35 becomes "35".
        info.chapterProgress = "" + chapter.weight;
        info.novelName = chapter.operateStatus;
        info.operateTime = chapter.operateTime / 1000L;
        if (includeWelfare) {
            info.welfareTitle = ChapterSourceStrings.formatChapterCount(new StringBuilder(), chapter.welfareCount, "");
        }
        // The rpsId is turned into chapterIndex by BookShelfSync.parseShelfVersion.
        info.chapterIndex = BookShelfSync.parseShelfVersion(chapter.rpsId);
        return info;
    }
}
