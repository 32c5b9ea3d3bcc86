package com.zalvifen.wzoltr;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.novel.home.tab.NovelTabManager;

/**
 * The shelf's sync tip: the first cloud shelf sync of the signed-in user while the bookshelf is on
 * screen (pull to refresh on the bookshelf tab of NOVEL_MINE) tips that the shelf is synced; the
 * tip is kept per user, so the next sync goes by without it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTipsTest extends BackendTestBase {

    @Test
    public void firstShelfSyncTipsOncePerUser() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/shelf-tips")));
        AppRun.waitFor("the novel host registration", 10_000,
                com.baidu.searchbox.service.registry.ServiceRegistry::getHandler);

        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, "NOVEL_MINE");
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> shadowOf(main).getNextStartedActivity());
        Activity home = Robolectric.buildActivity(NovelHomeActivity.class, next).setup().get();
        NovelBookShelfTab tab = AppRun.waitFor("the shelf tab", 10_000,
                () -> NovelTabManager.getInstance().getBookShelfTab());
        AppRun.waitFor("the shelf list", 10_000, () -> tab.pullRefresh);
        AppRun.idle(300);
        String tip = home.getString(com.example.novelaarmerge.R.string.novel_cloud_sync_success_tip);
        assertFalse(ShadowToast.showedToast(tip));

        pullToRefresh(tab);
        AppRun.waitFor("the sync tip", 20_000, () -> ShadowToast.showedToast(tip) ? true : null);
        AppRun.show(home, new File("target/screens/shelf-tips/synced.png"));

        // the next sync of the same user: the shelf is fetched again, without the tip
        int fetches = shelfFetches();
        AppRun.waitFor("the refresh to settle", 10_000, () -> tab.pullRefresh.isRefreshingState() ? null : true);
        ShadowToast.reset();
        pullToRefresh(tab);
        AppRun.waitFor("the second shelf fetch", 20_000, () -> shelfFetches() > fetches ? true : null);
        AppRun.waitFor("the second sync's end", 10_000, () -> tab.pullRefresh.isRefreshingState() ? null : true);
        AppRun.idle(500);
        assertFalse(ShadowToast.showedToast(tip));
    }

    private static void pullToRefresh(NovelBookShelfTab tab) {
        tab.pullRefresh.startRefreshing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PullToRefreshBase.SMOOTH_SCROLL_DURATION_MS));
    }

    /** The cloud shelf fetches the novel server has answered. */
    private int shelfFetches() {
        int count = 0;
        for (backend.BackendServer.Call call : server.getCalls()) {
            count += "/searchbox".equals(call.path) && call.params.has("type")
                    && "shelfget".equals(call.params.get("type").getAsString()) ? 1 : 0;
        }
        return count;
    }
}
