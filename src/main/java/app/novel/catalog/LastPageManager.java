/*
 * Handles reader end-of-book events. reportStat records a read error and completes the reader's
 * load task with status 1. loadCatalogForLastPage reads the previous catalog size from JSON and
 * reloads the current catalog from the server, leaving CatalogLoadCallback to decide between a
 * toast and the last page. handleReadOver checks that the book's gid is a non-negative number,
 * reporting -135 or -136 otherwise, before parsing its extra info.
 */
package app.novel.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import app.novel.jsbridge.NovelSkinUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.store.cache.disk.LoadTask;

import app.host.bridge.ChapterSourceStrings;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.ReaderItemConfig;
import app.novel.reader2.NovelLog;
import app.novel.reader2.ReaderPerfStats;
import app.searchbox.download.SearchBoxDownloadDao;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;

public abstract class LastPageManager {
    public static final boolean DEBUG = NovelSkinUtils.DEBUG;

    public static void reportStat(long taskId, String errorNo, String errorMsg, String extInfo) {
        Context context = NovelSkinUtils.getAppContext();
        ReaderPerfStats.reportReadError(errorNo, errorMsg, extInfo, "");
        ReaderManager readerManager = ReaderManager.getInstance(context);
        Object[] args = new Object[0];
        // Without a load task only the stat is reported and no task is completed.
        LoadTask loadTask = readerManager.loadTask;
        if (loadTask != null) {
            loadTask.completeTask(taskId, 1, args);
        }
    }

    public static void showLastPage() {
        ChapterSourceStrings.callShowLastPage("callshowlastpage", "");
    }

    public static void loadCatalogForLastPage(String data) {
        NovelLog.logDebugTagged("lastPageInHost", "interruptLastPage");
        ReaderItemConfig pkg = SearchBoxDownloadDao.getInstance().findByGid(NovelUtils.getCurrentCatalogVersion());
        boolean isActive = SearchBoxDownloadDao.getInstance().isDownloadActive(pkg);
        // -1 means the size is unknown and survives only for empty or unparseable data; optInt
        // gives 0 for a missing key, so "{}" yields 0, and then any non-empty catalog counts as
        // grown and shows the update toast.
        int oldCatalogSize = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                oldCatalogSize = jsonObject.optInt("old_catalog_size");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        DataServiceCallbackImpl.CatalogCallback catalogLoadCallback = new CatalogLoadCallback(oldCatalogSize);
        DataServiceCallbackImpl.loadCatalogFromServer2(-1, NovelUtils.getCurrentCatalogVersion(),
                "",
                2,
                "load_catalog_for_last_page",
                catalogLoadCallback, isActive);
    }

    public static void handleReadOver(long taskId, BookInfo bookInfo) {
        if (bookInfo == null) {
            reportStat(taskId, "-135", "book null in readover", "");
            return;
        }
        String gid = bookInfo.gid;
        // Stays -1 when gid is empty or not a number, e.g. "abc" gives -1 and a -136 report with
        // extra info "-1".
        long cid = -1;
        if (!TextUtils.isEmpty(gid)) {
            try {
                cid = Long.valueOf(gid);
            } catch (NumberFormatException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        // Negative numeric gids such as "-5" parse but are rejected here too.
        if (cid < 0) {
            reportStat(taskId, "-136", "gid < 0 in readover", String.valueOf(cid));
            return;
        }
        new NovelBookInfo(null, null, -1, null, null).fromJson(bookInfo.extraInfo);
    }
}
