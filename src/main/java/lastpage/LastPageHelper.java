/*
 * Drives the reader's last-page screen. loadLastPage logs the current catalog size, releases the
 * page holder and reopens the catalog on a background thread, and LastPageCatalogCallback reacts
 * when that finishes; without a reader host it falls back to showCachedLastPage. showLastPage is
 * throttled through the shared static lastShowTime. It hides a visible page footer, or else offers
 * the command to the host.
 */
package lastpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.reader.bridge.ReaderHost;
import app.reader.menu.ReaderHelper;
import app.reader.litereader.util.ThreadUtils;
import app.cache2.PageModelList;
import app.reader.state.AdConfig2;
import engine.reader.core.ui.android.view.PageFooterView;
import app.reader.view.ShiftPageViewController;
import app.data.store.cache.disk.CacheFiles;
import app.cache.PageHolder;
import app.cache.ChapterOpenTask;

public abstract class LastPageHelper {

    /**
     * Time in milliseconds of the last call that passed the throttle; -1 means none yet, which the
     * check treats as never shown.
     */
    public static long lastShowTime = -1;


    public static void loadLastPage(Context context, String cmd, Book book, PageModelList list) {
        ReaderHost readerHost = ReaderHelper.getReaderHost();
        if (context == null || list == null || list.directory == null) {
            return;
        }
        if (readerHost == null) {
            showCachedLastPage();
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        int size = list.directory.chapters.size();
        JSONObject json = new JSONObject();
        try {
            // The size before reloading is logged and also handed to LastPageCatalogCallback,
            // which compares it with the size after the reload.
            json.put("old_catalog_size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        readerHost.logEvent("beforelastpage", json.toString());
        PageHolder bitmapLoader = ReaderHelper.getPageHolder(applicationContext);
        if (bitmapLoader == null) {
            return;
        }
        bitmapLoader.release();
        ChapterOpenTask chapterOpenTask = new ChapterOpenTask(applicationContext, CacheFiles.buildCacheName(cmd, book.getReadType(), 8, true), book, list, new LastPageCatalogCallback(list, size, applicationContext, book, bitmapLoader));
        ThreadUtils.postDelayedOnBackground(new ReleaseRunnable(chapterOpenTask), 0);

    }

    public static boolean showLastPage(String cmd) {
        boolean bookOpenAsyncTaskOneon;
        // ignore repeated calls within two seconds
        if (lastShowTime <= 0 || 2000 < System.currentTimeMillis() - lastShowTime) {
            bookOpenAsyncTaskOneon = true;
        } else {
            bookOpenAsyncTaskOneon = false;
        }
        if (!bookOpenAsyncTaskOneon) {
            return false;
        }
        lastShowTime = System.currentTimeMillis();
        Log.d("lastPage", "show lastpage ,cmd = " + cmd);
        PageModelList readerModel = ReaderHelper.getBookModel();
        if (readerModel == null) {
            return false;
        }
        if (ShiftPageViewController.isAdEnabled()) {
            ShiftPageViewController pageView = ReaderHelper.getPageView();
            if (pageView != null) {
                pageView.hasMorePages();
            }
        }
        // A visible footer is only hidden and the method reports true; the command is not sent to
        // the host in that case.
        if (PageFooterView.footerVisible) {
            PageFooterView.hideFooter();
            return true;
        } else {
            ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
            if (!TextUtils.isEmpty(cmd) && widget != null) {
                ReaderHost readerHost = ReaderHelper.getReaderHost();
                boolean handle = false;
                if (readerHost != null) {
                    handle = readerHost.handleLastPageCommand(cmd);
                }
                if (handle) {
                    widget.postRedraw();
                    readerModel.showLastPageOnLoad = false;
                    ReaderHelper.callDanmuMethod("show_last_page", "");
                } else {
                    // When the host declines, the method returns false and sets showLastPageOnLoad
                    // to record that the page is still to be shown.
                    bookOpenAsyncTaskOneon = false;
                    readerModel.showLastPageOnLoad = true;
                }
                AdConfig2 currentReaderView = ReaderHelper.getCurrentReaderView();
                if (currentReaderView != null) {
                    PageModelList pageModel = currentReaderView.pageModel;
                    if (pageModel != null) {
                        pageModel.setLoading(false);
                    }
                }
                return bookOpenAsyncTaskOneon;
            }
            // An empty command or a missing widget returns false even though lastShowTime was
            // already updated, so another call within two seconds is still rejected.
            return false;
        }
    }

    public static void showCachedLastPage() {
        Log.d("lastPage", "call show LastPage");
        String lastPageName = LastPageHelper2.getInstance().getLastPageName();
        if (!TextUtils.isEmpty(lastPageName)) {
            showLastPage(lastPageName);
            return;
        }
        PageModelList readerModel = ReaderHelper.getBookModel();
        if (readerModel == null) {
            return;
        }
        LastPageHelper2.getInstance().loadLastPage(readerModel);
    }
}
