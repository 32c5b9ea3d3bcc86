/*
 * Gates novel download and chapter-preload requests. startDownload runs a chain of early returns
 * before creating its download objects: no stat JSON, a fast click, no network, or another book in
 * progress. requestPreload uses the static isDownloading flag so that only one catalog load runs
 * at a time, and the PreloadChapterTask callback clears that flag when the load finishes.
 */
package novel.reader.preload;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.download.parcel.DownloadOptions;
import app.download.parcel.ShareIntent;
import app.novel.book.BookInfoWrapper;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.net.core.ResultCode;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;
import app.novel.util.AdHelper;
import app.reader.cache.PiratedCatalogLoader;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NovelDownloadHelper {

    public static void startDownload(final Context context, final BookInfoWrapper book) {

        String gid;
        JSONObject statJsonObj = NovelShelfUtils.buildStatJson(book);
        if (statJsonObj == null) {
            return;
        }

        statJsonObj.optString("downtype");
        statJsonObj.optString("from");
        gid = statJsonObj.optString("gid");
        statJsonObj.optString("cid");

        long NOVEL_DOWNLOAD_INTERVAL = 500L;
        // A click that AdHelper.isFastClick flags within the 500 ms window returns silently,
        // without a toast.
        if (AdHelper.isFastClick(NOVEL_DOWNLOAD_INTERVAL)) {
            return;
        }

        if (!NovelShelfUtils.isNetworkAvailable(context)) {
            ToastUtil.makeText(context, R.string.novel_net_error)
                    .show(false);
            return;
        }

        // Another book is already being downloaded
        if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId)
                && !TextUtils.isEmpty(gid)) {
            // The ids are compared ignoring case. If either id is empty the check is skipped and
            // the download goes ahead.
            if (!NovelDownloadDataManager.currentBookId.equalsIgnoreCase(gid)) {
                ToastUtil
                        .makeText(context, R.string.novel_downloading_toast_string)
                        .show(false);
                return;
            }
        }

        NovelSkinUtils.getAppContext();
        AdHelper.init();
        new DownloadOptions();
        NovelSkinUtils.getAppContext();
        new ShareIntent("login", "native", "novel_download");

    }

    /**
     * Wraps {"is_alldownload": 1} for true, or 0 for false, in a scheme result with code 0.
     */
    public static JSONObject buildDownloadParams(boolean downloadType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("is_alldownload", downloadType ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ResultCode.SchemeResults.create(obj, 0);
    }

    public static boolean isDownloading = false;

    public static void requestPreload(String bookIDString, String chapterID) {

        long bookID;
        try {
            bookID = Long.parseLong(bookIDString);
        } catch (Exception e) {
            e.printStackTrace();
            bookID = -1;
        }
        // A non-numeric id such as "abc" makes parseLong throw, so bookID becomes -1 and the
        // request is dropped. A negative id such as "-5" is dropped the same way, while "0"
        // passes.
        if (bookID < 0L) {
            return;
        }
        // The flag is set before the load starts, so a second request made before the callback
        // runs returns here.
        if (isDownloading) {
            return;
        }
        isDownloading = true;

        PiratedCatalogLoader.loadPiratedCatalog((bookID), new PreloadChapterTask(chapterID, bookID));

    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setDownloading(boolean flag) {
        isDownloading = flag;
        return flag;
    }

}
