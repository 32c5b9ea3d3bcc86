package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.AdapterLinearLayout;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.NovelBdPagerTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.novel.home.tab.BookShelfTabFragment;
import app.novel.home.tab.DefaultWebTabFragment;
import app.novel.home.tab.NovelTabManager;
import app.novel.home.tab.NovelTopTabWebFragment;

/**
 * The home page entry NOVEL_INDEX opens the novel home on its store tab: the store's channels load
 * their pages in turn and turn by a tap on their names, and its title bar opens the search.
 * NOVEL_MINE shows the bookshelf; a tap on a bottom tab switches the page, and back returns to the
 * first tab, then closes the home.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeTest extends BackendTestBase {

    @Test
    public void novelKeysOpenTheHomeOnTheirTab() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/novel-home")));

        ActivityController<NovelHomeActivity> home = open(main, "NOVEL_INDEX");
        NovelHomeActivity store = home.get();
        AppRun.show(store, new File("target/screens/novel-home/store.png"));
        assertEquals("book_store", store.getCurrentTab());
        assertEquals(Arrays.asList("书架", "书城", "我的"), labels(store));
        // the store's channels load their pages one at a time: the recommend page first, the
        // boys' page once it has finished
        NovelTopTabWebFragment channels = (NovelTopTabWebFragment) shown(store);
        String recommend = AppRun.waitFor("the recommend page", 5_000, () -> loadedUrl(channels.tabs.get(0)));
        assertTrue(recommend, recommend.contains("/boxnovel/recommend") && recommend.contains("fromaction=wz"));
        assertEquals(View.GONE, ((NovelWebTab) channels.tabs.get(0)).browserView.errorView.getVisibility());
        AppRun.idle(300);
        assertNull(loadedUrl(channels.tabs.get(1)));
        finishPage(channels.tabs.get(0));
        String boys = AppRun.waitFor("the boys' page", 5_000, () -> loadedUrl(channels.tabs.get(1)));
        assertTrue(boys, boys.contains("/boxnovel/boy"));
        // a tap on a channel's name turns to its page
        AdapterLinearLayout names = NovelBdPagerTabBar.getTabLayout(channels.tabHost.getTabBar());
        tap(names, names.getChildAt(1));
        assertEquals(1, channels.tabHost.getCurrentItem());
        assertEquals(1, channels.currentTabIndex);
        assertTrue(channels.tabs.get(1).selected);
        assertFalse(channels.tabs.get(0).selected);

        // the store's title bar searches on the novel server's search page
        store.titleBar.actionView.performClick();
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(DiscoveryNovelSecondActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/search", search.getStringExtra("key_request_url"));
        AppRun.idle(800);

        // NOVEL_MINE while the home is on top: the same screen gets the key and shows the shelf
        Intent mine = started(main, "NOVEL_MINE");
        home.newIntent(mine);
        AppRun.idle(300);
        AppRun.show(store, new File("target/screens/novel-home/shelf.png"));
        assertEquals("shelf", store.getCurrentTab());
        assertTrue(shown(store) instanceof BookShelfTabFragment);
        assertTrue(channels.isHidden());
        assertNotNull(NovelTabManager.getInstance().getBookShelfTab());
        assertEquals("书架", store.titleBar.titleView.getText().toString());

        // a tap on a tab switches the page; back goes to the first tab, then closes the home
        store.tabViews.get(2).performClick();
        AppRun.idle(200);
        assertEquals("person", store.getCurrentTab());
        assertTrue(shown(store) instanceof DefaultWebTabFragment);
        assertEquals(View.GONE, store.titleBar.getVisibility());
        store.tabViews.get(1).performClick();
        AppRun.idle(200);
        assertSame(channels, shown(store));
        assertEquals(1, channels.tabHost.getCurrentItem());
        // NOVEL_INDEX on the open home: the store turns back to its recommend channel
        home.newIntent(started(main, "NOVEL_INDEX"));
        AppRun.idle(300);
        assertEquals(0, channels.tabHost.getCurrentItem());
        assertTrue(channels.tabs.get(0).selected);
        store.onBackPressed();
        assertEquals("shelf", store.getCurrentTab());
        assertFalse(store.isFinishing());
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    /** Opens the key as the home entry does and starts the screen it asks for. */
    private static ActivityController<NovelHomeActivity> open(Activity main, String key) throws InterruptedException {
        ActivityController<NovelHomeActivity> home = Robolectric.buildActivity(NovelHomeActivity.class, started(main, key)).setup();
        AppRun.idle(500);
        return home;
    }

    /** The screen the key asks to start. */
    private static Intent started(Activity main, String key) throws InterruptedException {
        com.hz.wzsdk.core.bll.quick.QuickManager.INSTANCE.startWithAndroid(main, key);
        Intent next = AppRun.waitFor("the novel home", 10_000, () -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        });
        assertEquals(NovelHomeActivity.class.getName(), next.getComponent().getClassName());
        // QuickManager ignores a second tap within its double-tap window
        AppRun.idle(800);
        return next;
    }

    /** A finger down and up on the item, as the tab bar's gesture detector sees a tap. */
    private static void tap(View bar, View item) throws InterruptedException {
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // the bar shows the press for a moment before it takes the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRun.idle(200);
    }

    private static List<String> labels(NovelHomeActivity home) {
        List<String> labels = new ArrayList<>();
        for (TextView item : home.tabViews) {
            labels.add(item.getText().toString());
        }
        return labels;
    }

    private static WebView webView(NovelTab tab) {
        return ((NovelWebTab) tab).webViewWrapper.getSailorWebView().webView;
    }

    private static String loadedUrl(NovelTab tab) {
        return tab instanceof NovelWebTab && ((NovelWebTab) tab).webViewWrapper != null
                ? shadowOf(webView(tab)).getLastLoadedUrl() : null;
    }

    /** The page's end reaches the tab as the web view reports it. */
    private static void finishPage(NovelTab tab) throws InterruptedException {
        WebView view = webView(tab);
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        AppRun.idle(200);
    }

    private static Fragment shown(NovelHomeActivity home) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(home.getCurrentTab());
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        return fragment;
    }
}
