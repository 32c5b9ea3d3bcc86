package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ad.feed.model.OnlineBookInfo;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.NovelJsBridge;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * The novel pages' JS bridge ("Bdbox_android_novel"): a novel web page opened from a sub page link
 * registers the bridge; its first call asks the plug-in runtime for the plug-in, which joins the
 * bridge with its delegate; later calls hand on to the app: the shelf database, the night-mode
 * state, the novel scheme's toast, the reader for a book the novel server keeps, closing the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelJsBridgeTest extends BackendTestBase {

    private static final String URL = "http://127.0.0.1/novel/topic?id=7";
    /** A book put on the shelf database, with an id of the legal range (the last read book skips others). */
    private static final long SHELF_GID = 5_000_000_123L;

    @Test
    public void pageCallsReachTheAppThroughTheNovelBridge() throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File("target/screens/novel-js-bridge")));
        Application application = RuntimeEnvironment.getApplication();

        Robolectric.buildActivity(SchemeTransferActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("baiduboxsdk://v1/novel/opensubpage?url=" + Uri.encode(URL)))).setup();
        Intent sub = AppRun.waitFor("the novel sub page", 5_000,
                () -> BookDetailTest.startedActivity(application, DiscoveryNovelSecondActivity.class));
        DiscoveryNovelSecondActivity page = Robolectric.buildActivity(DiscoveryNovelSecondActivity.class, sub)
                .setup().get();
        AppRun.idle(300);
        NovelJsBridge bridge = (NovelJsBridge) shadowOf(page.pageHolder.getSailorWebView().webView)
                .getJavascriptInterface("Bdbox_android_novel");
        assertSame(page.jsInterface, bridge);

        // The first call finds no delegate: it answers the default and has the plug-in loaded.
        assertNull(bridge.mDelegate);
        assertFalse(bridge.openCatalog("{}"));
        assertNotNull(bridge.mDelegate);

        // The shelf questions are answered from the shelf database: whether it holds an online
        // book, the last read book (errorCode "1" when there is none), the recently opened books.
        assertFalse(bridge.shelfContainsOLNovel());
        assertEquals("1", new JSONObject(bridge.getLastReadBookStatus("{}")).getString("errorCode"));
        assertEquals(0, new JSONArray(bridge.getRecentAccessRecords("{}")).length());
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = SHELF_GID;
        book.novelName = "山海行记";
        book.type = 1;
        book.readTime = System.currentTimeMillis();
        BookShelfManager.getInstance(application).saveBook(book, true);
        AppRun.waitFor("the shelf row", 10_000,
                () -> BookShelfManager.getInstance(application).isOnShelf(SHELF_GID) ? true : null);
        assertTrue(bridge.shelfContainsOLNovel());
        JSONObject last = new JSONObject(bridge.getLastReadBookStatus("{}"));
        assertEquals("0", last.getString("errorCode"));
        assertEquals(String.valueOf(SHELF_GID), last.getString("gid"));
        assertEquals("山海行记", last.getString("title"));
        // Entering the book's detail page stamps its access time, which lists it as recently opened.
        assertEquals(0, new JSONArray(bridge.getRecentAccessRecords("{}")).length());
        bridge.updateEnterDetailPageTime(new JSONObject().put("gid", String.valueOf(SHELF_GID)).toString());
        String recentText = AppRun.waitFor("the access record", 5_000, () -> {
            String records = bridge.getRecentAccessRecords("{}");
            return "[]".equals(records) ? null : records;
        });
        JSONArray recent = new JSONArray(recentText);
        assertEquals(1, recent.length());
        assertEquals(String.valueOf(SHELF_GID), recent.getJSONObject(0).getString("gid"));

        // Night mode is the app's theme state.
        ServiceRegistry.getSkinStore().setState(true, true);
        assertTrue(bridge.isNightMode());
        ServiceRegistry.getSkinStore().setState(false, true);
        assertFalse(bridge.isNightMode());

        // The toast goes through the novel scheme's showNovelToast into the page's window.
        bridge.toastWithTypes(new JSONObject().put("title", "已加入书架").put("button", "去看看").toString());
        AppRun.idle(300);
        assertNotNull(findText(page.findViewById(android.R.id.content), "已加入书架"));

        // openReader opens the reader for a book the novel server keeps. (On a device the
        // application's process name is its package, the main process; the test's application
        // info leaves it unset, which the dispatcher would take for another process.)
        application.getApplicationInfo().processName = application.getPackageName();
        assertTrue(bridge.openReader(new JSONObject().put("gid", "4301001").put("name", "书").toString()));
        Intent open = AppRun.waitFor("the reader", 10_000, () -> BookDetailTest.startedActivity(application, FBReader.class));
        assertEquals("4301001", new JSONObject(String.valueOf(open.getExtras().get("bookInfo"))).getString("bookId"));
        FBReader reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        AppRun.idle(300);
        assertEquals("4301001", FBReader.getReaderController(reader).book.getNovelId());

        // closeWindow finishes the page's activity.
        bridge.closeWindow();
        assertTrue(page.isFinishing());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
