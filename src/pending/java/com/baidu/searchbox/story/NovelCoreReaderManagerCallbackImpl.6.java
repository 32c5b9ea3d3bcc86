package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.ads.chapter.AdPageView;
import app.novel.reader.AdDialogLaunchTask;
import app.novel.reader.BuyDialogs;
import app.novel.reader.NovelManager;
import app.novel.reader.core.ReaderLoadCallback;
import app.novel.reader.ReaderUpdateRunnable;
import ad.feed.model.BuyChapterDetailBase;
import app.download.parcel.DownloadOptions;
import app.readflow.db.ReadFlowData;
import app.readflow.db.ReadFlowManager;
import app.readflow.db.WeekReadInfo;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.stat.flow.ReadFlowRecorder;
import novel.base.common.jsutil.ChapterSourceStrings;
import novel.web.jsbridge.NovelJsInterface;
import app.novel.jsbridge.NovelSkinUtils;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.model.book.BaseBookInfo;
import novel.core.reader.ui.web.sailor.holder.ReaderWebViewHolder;
import app.novel.shelf.NovelShelfUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelCoreReaderManagerCallbackImpl extends BaseBookInfo implements ReaderHost {

    /** debug mode */
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;

    public ReaderWebViewHolder bookInfo;
    public int chapterIndex;
    public BuyChapterDetailBase chapter = null;
    public Context context;
    public ViewGroup container;
    public NovelJsInterface jsInterface;
    public static boolean stateChanging = false;

    public static class ReaderAdPageView implements AdPageView {

        public ReaderAdPageView(ReaderLoadCallback callback) {
        }
    }

    @Override
    public void onReaderLoaded(boolean openFlag, boolean restoreFlag, String chapterId, BookInfo book) {
        if (isHijackChapter(book)) {
            BuyDialogs.BookShelfSync.addHijackChapter(book);
        }
        // Cleared before the early return, so both paths leave the flag false.
        stateChanging = false;
        // A missing or unloaded book skips the teardown and the chapter cache update. It goes
        // straight to the launch task with the current views left in place.
        if (book == null || !book.loaded) {
            NovelShelfUtils.post(new AdDialogLaunchTask(this, book, chapterId, openFlag, restoreFlag));
            return;
        }
        NovelManager.ChapterCache.getInstance().replaceMemoryChapter(chapterId);
        // Teardown runs in this order: stop loading, disable input, drop history and content,
        // detach children, and only then destroy. The holder is released afterward so it is not
        // torn down twice.
        if (bookInfo != null) {
            if (bookInfo.webView != null) {
                bookInfo.webView.stopLoading();
            }
            if (bookInfo.getWebViewAdapter().webView != null) {
                bookInfo.getWebViewAdapter().webView.setEnabled(false);
            }
            if (bookInfo.webView != null) {
                bookInfo.webView.clearHistory();
            }
            bookInfo.clearView();
            bookInfo.webView.removeAllViews();
            if (bookInfo.webView != null) {
                bookInfo.webView.destroy();
            }
            bookInfo = null;
        }
        if (jsInterface != null) {
            jsInterface.resetPageState();
            jsInterface = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        // Posted only after the old web view, JS interface and container have been released.
        NovelShelfUtils.post(new AdDialogLaunchTask(this, book, chapterId, openFlag, restoreFlag));
    }


    @Override
    public JSONObject getReadFlowData() {
        JSONObject readTime = new JSONObject();
        new ReadFlowRecorder();
        new ReadFlowRecorder();
        long lastStartTime = ReadFlowManager.getInstance().lastStartTime;
        long newDuration = 0;
        NovelLog.logDebugTagged("ReadFlow", "prepare to get read history from db ,gid =" + lastStartTime);
        // If the first lookup returns null, it is tried once more. After that the durations stay
        // 0.
        DownloadOptions record = SearchBoxDownloadDao.getInstance().loadRecord(lastStartTime);
        if (record == null) {
            NovelLog.logDebugTagged("ReadFlow", "get read history from db fail!!!" + record);
            record = SearchBoxDownloadDao.getInstance().loadRecord(lastStartTime);
            if (record == null) {
                NovelLog.logDebugTagged("ReadFlow", "get read history from db fail again!!!" + record);
            }
        }
        long historyDuration = 0;
        if (record != null) {
            NovelLog.logDebugTagged("ReadFlow", ChapterSourceStrings.createBuilder("get read history from db succeed!!!").append(record.downloadInfo).toString());
            String historyJson = record.downloadInfo;
            try {
                if (!TextUtils.isEmpty(historyJson)) {
                    JSONArray accounts = new JSONArray(historyJson);
                    for (int index = 0; index < accounts.length(); index++) {
                        JSONObject item = accounts.getJSONObject(index);
                        if (TextUtils.equals(null, item.getString("account"))) {
                            historyDuration = item.optLong("history_duration");
                            newDuration = item.optLong("new_duration");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reported history is the sum of both durations, for example 120 history plus 30 new
        // gives 150.
        long total = newDuration + historyDuration;
        // Any failure here is only logged. The caller still gets the object with whatever keys
        // were put before the failure, and it is never null.
        try {
            readTime.put("history", total);
            NovelLog.logDebugTagged("ReadFlow", new StringBuilder().append("get read history from db:").append(historyDuration).append(newDuration).append("s").toString());
            ReadFlowData currentFlow = ReadFlowManager.getInstance().refreshCurrentFlow();
            WeekReadInfo pendingFlow = ReadFlowManager.getInstance().takePendingFlow();
            if (currentFlow != null) {
                readTime.put("week_readtime", currentFlow.userId);
                // A pending week read time replaces the value put just above, but only when it is
                // non-zero.
                if (!(pendingFlow == null || pendingFlow.weekReadTime == 0)) {
                    readTime.put("week_readtime", pendingFlow.weekReadTime);
                }
                readTime.put("max_exchanged_readtime", currentFlow.type);
                readTime.put("floating_congrat_bg", currentFlow.message);
                readTime.put("floating_carnival_bg", currentFlow.floatingCarnivalBg);
                readTime.put("default_img", currentFlow.defaultImg);
                readTime.put("acts", currentFlow.acts);
                readTime.put("cmd", currentFlow.json);
            }
        } catch (Exception e) {
            Log.e("get history flow error", e.getMessage());
        }
        return readTime;
    }

    /**
     * The status is stored in chapterIndex and compared against the previous call.
     */
    public void updatePlayNotification(BookInfo book, int status) {
        if (book != null) {
            BuyChapterDetailBase detail = SearchBoxDownloadDao.getInstance().findByGid(book.gid);
            if (detail != null) {
                String currentHijkUrl = detail.url;
                boolean showNotify = false;
                if (this.chapter == null) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
                    }
                    this.chapter = detail;
                    showNotify = true;
                } else if (!(this.chapter.url == null || this.chapter.url.equals(currentHijkUrl))) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " bookInfo , will show notification");
                    }
                    this.chapter = detail;
                    showNotify = true;
                }
                if (this.chapterIndex != status) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " status changed , will show notification");
                    }
                    this.chapterIndex = status;
                    showNotify = true;
                }
                // The cached chapter and status are updated above even when the URL is empty, so a
                // later call with the same values will not notify. Only a change plus a non-empty
                // URL loads the image.
                if (!TextUtils.isEmpty(currentHijkUrl) && showNotify) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", "show play Notification ");
                    }
                    ImageLoader.instance().load(this.context, currentHijkUrl, new ReaderUpdateRunnable(this, book, status));
                }
            }
        }
    }

}
