package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.callback.ApiRequest;
import app.novel.data.ResponseCache;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.reader2.NovelItemClickHandler;
import app.novel.reader2.ReaderMenuManager;
import app.reader.bridge.BookInfo;
import app.shelf.media.feed.list.item.detail.MediaItemBase;

/**
 * Offline download: the reader menu's offline item opens the download list of the book being
 * read; the list groups the book's chapters, picks its free ones, and "free download" fetches each
 * of them from the novel server into the book's chapter cache.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest extends BackendTestBase {

    static final String BOOK = "4242";

    /**
     * Loopback stand-in for the two novel server actions the page posts (type=buy with
     * type checkprice in its data, and type=content), until the backend replacement serves them.
     */
    HttpServer novel;
    final List<JsonObject> contentAsked = new CopyOnWriteArrayList<>();

    @Before
    public void startNovelServer() throws Exception {
        novel = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        novel.createContext("/searchbox", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String type = query.replaceAll(".*[?&]?type=([a-z]+).*", "$1");
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject data = JsonParser.parseString(URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8")).getAsJsonObject();
            JsonObject answer = new JsonObject();
            if (type.equals("content")) {
                contentAsked.add(data);
                String cid = data.get("cid").getAsString();
                answer.addProperty("title", "Chapter " + cid);
                answer.addProperty("content", "Text of chapter " + cid);
                answer.addProperty("status_code", 100);
            } else if (type.equals("buy")) {
                answer.addProperty("charge_beans", 0);
                answer.addProperty("bean_balance", 0);
            }
            JsonObject action = new JsonObject();
            action.add("data", answer);
            JsonObject module = new JsonObject();
            module.add(type, action);
            JsonObject body = new JsonObject();
            body.add("novel", module);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errno", 0);
            envelope.add("data", body);
            byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        novel.start();
        System.setProperty(ApiRequest.DOMAIN_PROPERTY, "http://127.0.0.1:" + novel.getAddress().getPort());
    }

    @After
    public void stopNovelServer() {
        novel.stop(0);
    }

    /** One chapter of the book's download state; readStatus 1 is free, 3 paid. */
    static MediaItemBase chapter(int index, int readStatus) {
        MediaItemBase item = new MediaItemBase() { };
        item.cid = "c" + index;
        item.author = item.cid;
        item.chapterId = item.cid;
        item.chapterIndex = index;
        item.chapterCount = index;
        item.title = "Chapter " + (index + 1);
        item.readStatus = readStatus;
        return item;
    }

    @Test
    public void readerMenuOpensTheListAndDownloadsTheFreeChapters() throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File("target/screens/offline-download")));

        // The book's chapter state as the download list reads it (nothing in the app fills it yet):
        // 20 free chapters, then 5 paid ones.
        ResponseCache state = new ResponseCache();
        state.savedAt = System.currentTimeMillis();
        state.cachedItems = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            state.cachedItems.add(chapter(i, i < 20 ? 1 : 3));
        }
        NovelDownloadDataManager.downloadStates.put(BOOK, state);

        // The reader menu's offline item (action 4) opens the list for the book being read.
        BookInfo book = new BookInfo();
        book.bookId = BOOK;
        assertTrue(new NovelItemClickHandler(ReaderMenuManager.getInstance(main)).handleAction(4, main, book));
        Intent open = AppRun.waitFor("the download list", 5_000, () -> shadowOf(main).getNextStartedActivity());
        NovelDownloadListActivity page = Robolectric.buildActivity(NovelDownloadListActivity.class, open).setup().get();
        String free = page.getString(R.string.novel_download_list_vip_btn_free_download);
        AppRun.waitFor("the free download button", 10_000,
                () -> free.contentEquals(page.vipSubmitButton.getText()) ? page : null);
        AppRun.show(page, new File("target/screens/offline-download/3-list.png"));

        // Two groups of up to 20 chapters and the footer; the free chapters are picked.
        assertEquals(BOOK, page.bookId);
        assertEquals(3, page.downloadAdapter.getItemCount());
        assertEquals(20, NovelDownloadDataManager.getChapterList().size());
        assertEquals(page.getString(R.string.novel_download_list_vip_chapters_select, 20), page.vipSelectedChapter.getText().toString());

        page.vipSubmitButton.performClick();
        AppRun.waitFor("the download to finish", 15_000,
                () -> NovelDownloadDataManager.hasCurrentBook() ? null : page);

        assertEquals(20, contentAsked.size());
        for (int i = 0; i < 25; i++) {
            File cached = new File(NovelDownloadDataManager.buildChapterPath(BOOK, "c" + i));
            if (i < 20) {
                assertEquals("Text of chapter c" + i, new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
            } else {
                assertFalse(cached.exists());
            }
        }
    }
}
