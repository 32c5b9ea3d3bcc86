package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader.core.menu.ReaderHelper;
import app.novel.reader2.BookShelfManager;
import app.novel.sdk.reader.callback.CallbackRegistry;
import app.readflow.db.ReadFlowDbHelper;
import app.readflow.db.ReadFlowManager;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.menu.BookmarkDelayedTask;
import app.reader.ui.ReaderController;
import app.searchbox.download.SearchBoxDownloadDao;
import reader.engine.page.ReaderLifecycleDispatcher;

/**
 * The app's start (NovelSDKConfig -> NovelSdk.init) registers the reader's host callback with
 * ReaderManager and the statistic listener with the reader's CallbackRegistry. The reader's own
 * calls then reach them: a theme change asks the host to keep the night mode, which the host
 * answers when asked; the reading-time tracker's resume gives the listener the reading session's
 * stat parameters, and the bookmark panel's delayed report makes the listener tell the reader the
 * bookmark was removed. With a reader open, its danmu switch and danmu question go to the host,
 * and the host gives the read-time bar the seconds the read flow keeps for the account and book.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderHostTest extends BackendTestBase {

    @Test
    public void appStartRegistersTheHostAndStatisticListenerAndTheReaderReachesThem() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/reader-host")));

        ReaderManager manager = ReaderManager.getInstance(main);
        // the reader SDK starts on a background thread (WzSDKInitProcessor)
        AppRun.waitFor("the reader host", 10_000, () -> manager.launcher instanceof NovelCoreReaderManagerCallbackImpl
                && CallbackRegistry.sInstance.callback instanceof NovelStatisticListenerImpl ? true : null);
        assertTrue(manager.launcher instanceof NovelCoreReaderManagerCallbackImpl);
        assertSame(manager.launcher, manager.readerHost);
        assertTrue(CallbackRegistry.sInstance.callback instanceof NovelStatisticListenerImpl);
        ReaderHost host = manager.launcher;
        NovelStatisticListenerImpl listener = (NovelStatisticListenerImpl) CallbackRegistry.sInstance.callback;

        // the reader's theme change tells the host; the host answers the night mode it keeps
        ReaderHelper.applyTheme(main, "defaultDark");
        assertTrue(host.isNightMode());
        ReaderHelper.applyTheme(main, "defaultLight");
        assertFalse(host.isNightMode());

        // the reader's resume reaches the listener, which keeps the reading session's stat
        // parameters (the flow itself goes to the analytics service, which has no stand-in)
        ReaderLifecycleDispatcher.getInstance().onResume(main);
        JSONObject session = new JSONObject(listener.statisticJson);
        assertEquals(0L, session.getLong("readtime_bookid"));
        assertEquals("0", session.getString("is_vip"));
        ReaderLifecycleDispatcher.getInstance().onPause(main);
        assertNull(listener.statistic);

        // the reader's bookmark panel reports a removed bookmark a moment after the tap; the
        // listener tells the reader
        new BookmarkDelayedTask(null, CallbackRegistry.sInstance.callback, "1").run();
        AppRun.idle(100);
        assertEquals("已成功删除书签", ShadowToast.getTextOfLatestToast());

        // with a reader open (its controller, as FBReader builds it), the reader asks the host
        // whether the user wants danmu, and its danmu switch tells the host, which keeps the choice
        new ReaderController(main);
        assertSame(host, ReaderHelper.getReaderHost());
        assertTrue(ReaderHelper.isDanmuUserOpen());
        ReaderHelper.setDanmuUserOpen(false);
        assertFalse(ReaderHelper.isDanmuUserOpen());
        assertEquals(Boolean.FALSE, host.query("DANMU_IS_USER_OPEN", null));

        // the reader's read-time bar adds the host's read history of the book: the seconds read,
        // which the read flow keeps in the book's record under the account, come back as history
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = 4_200_000_051L;
        book.novelName = "山行";
        BookShelfManager.getInstance(main).saveBook(book, true);
        AppRun.waitFor("the shelf record", 10_000, () -> BookShelfManager.getInstance(main).isOnShelf(book.gid) ? true : null);
        ReadFlowDbHelper.getInstance().updateReadDurationInDb(30, book.gid);
        AppRun.waitFor("the read time stored", 10_000, () -> {
            OnlineBookInfo record = SearchBoxDownloadDao.getInstance().loadRecord(book.gid);
            return record != null && record.order != null && record.order.contains("new_duration") ? true : null;
        });
        ReadFlowManager.getInstance().lastStartTime = book.gid;
        assertEquals(30L, host.getExtraJson().getLong("history"));
        // a later session adds to the seconds kept so far
        ReadFlowDbHelper.getInstance().updateReadDurationInDb(45, book.gid);
        AppRun.waitFor("the second session stored", 10_000, () -> {
            OnlineBookInfo record = SearchBoxDownloadDao.getInstance().loadRecord(book.gid);
            return record != null && !record.order.contains("\"new_duration\":30") ? true : null;
        });
        assertEquals(75L, host.getExtraJson().getLong("history"));
        // a successful upload moves the new seconds into the history, in the book's own record
        ReadFlowDbHelper.getInstance().updateReadDurationInDbWhenUploadSucceed();
        AppRun.waitFor("the uploaded seconds moved", 10_000, () ->
                SearchBoxDownloadDao.getInstance().loadRecord(book.gid).order.contains("\"new_duration\":0") ? true : null);
        assertEquals(1, SearchBoxDownloadDao.getInstance().queryAllBooks().stream().filter(b -> b.gid == book.gid).count());
    }
}
