package com.zalvifen.wzoltr;

import static com.zalvifen.wzoltr.NovelServerTest.fetch;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.novel.home.tab.NovelTabManager;
import novel.shelf.sync.NovelCloudSyncTask;

/**
 * Pull to refresh on the bookshelf tab runs the shelf's cloud sync for the app's user: a book the
 * server keeps on that user's shelf (put there by an earlier sync, as from another device) comes
 * into the shelf database (after the sync of the local rows, the shelf fetch), and into the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfSyncGroupTest extends BackendTestBase {

    /** A book the novel server keeps. */
    private static final long SERVED_BOOK = 4301002L;
    private static final String SERVED_NAME = "星港来信";

    @Test
    public void pullToRefreshBringsTheServedShelf() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/shelf-sync")));
        AppRun.waitFor("the novel host registration", 10_000,
                com.baidu.searchbox.service.registry.ServiceRegistry::getHandler);

        // the user's cloud shelf holds a book this device has not got
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = SERVED_BOOK;
        book.operateStatus = "add";
        book.chapterId = SERVED_BOOK * 1000 + 1;
        book.operateTime = System.currentTimeMillis();
        fetch(new NovelCloudSyncTask(book, ""));
        BookShelfManager shelf = BookShelfManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(!shelf.isOnShelf(SERVED_BOOK));

        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, "NOVEL_MINE");
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> shadowOf(main).getNextStartedActivity());
        org.robolectric.android.controller.ActivityController<NovelHomeActivity> homeRun =
                Robolectric.buildActivity(NovelHomeActivity.class, next).setup();
        Activity home = homeRun.get();
        NovelBookShelfTab tab = AppRun.waitFor("the shelf tab", 10_000,
                () -> NovelTabManager.getInstance().getBookShelfTab());
        AppRun.waitFor("the shelf list", 10_000, () -> tab.pullRefresh);
        AppRun.idle(300);

        // pull to refresh
        tab.pullRefresh.startRefreshing();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(PullToRefreshBase.SMOOTH_SCROLL_DURATION_MS));
        AppRun.waitFor("the served book in the shelf database", 20_000,
                () -> shelf.isOnShelf(SERVED_BOOK) ? true : null);
        boolean fetched = false;
        for (backend.BackendServer.Call call : server.getCalls()) {
            fetched |= "/searchbox".equals(call.path) && call.params.has("type")
                    && "shelfget".equals(call.params.get("type").getAsString());
        }
        assertTrue("the refresh fetched the cloud shelf", fetched);

        // the sync's last step reads the shelf database into the list, without leaving the shelf
        View row = AppRun.waitFor("the served book on the shelf", 10_000,
                () -> viewWithText(home.getWindow().getDecorView(), SERVED_NAME));
        AppRun.show(home, new File("target/screens/shelf-sync/synced.png"));
        assertNotNull(row);
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
