package com.zalvifen.wzoltr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
 * Steps shared by the offline download tests: a loopback stand-in for the novel server actions
 * the download list posts, and opening the list from the reader menu.
 */
class OfflineDownloadSteps {

    static final String BOOK = "4242";

    /**
     * Loopback stand-in for the two novel server actions the page posts (type=buy with
     * type checkprice in its data, and type=content), until the backend replacement serves them.
     */
    HttpServer novel;
    final List<JsonObject> contentAsked = new CopyOnWriteArrayList<>();
    final List<JsonObject> buyAsked = new CopyOnWriteArrayList<>();
    /** The price check's answer: what the selection costs and the reader's bean balance. */
    volatile int price = 0;
    volatile int balance = 0;

    /** Starts the stand-in and points the novel base URL at it. */
    void start() throws Exception {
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
                buyAsked.add(data);
                JsonObject detail = new JsonObject();
                detail.addProperty("bean_count", price);
                JsonObject chapterDetail = new JsonObject();
                chapterDetail.add("detail", detail);
                answer.addProperty("chapter_detail", chapterDetail.toString());
                answer.addProperty("charge_beans", balance);
                answer.addProperty("bean_balance", balance);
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

    void stop() {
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

    /**
     * Starts the app and gives the book the chapter state the download list reads (nothing in the
     * app fills it yet): freeCount free chapters, then paidCount paid ones. Returns the main screen.
     */
    static Activity startWithBook(String screens, int freeCount, int paidCount) throws Exception {
        AppRun run = new AppRun();
        Activity main = AppRun.finishGuide(run.firstLaunch(new File(screens)));

        ResponseCache state = new ResponseCache();
        state.savedAt = System.currentTimeMillis();
        state.cachedItems = new ArrayList<>();
        for (int i = 0; i < freeCount + paidCount; i++) {
            state.cachedItems.add(chapter(i, i < freeCount ? 1 : 3));
        }
        NovelDownloadDataManager.downloadStates.put(BOOK, state);
        return main;
    }

    /**
     * Opens the list with the reader menu's offline item (action 4), the way the reader does for
     * the book being read.
     */
    static NovelDownloadListActivity openList(String screens, int freeCount, int paidCount) throws Exception {
        Activity main = startWithBook(screens, freeCount, paidCount);
        BookInfo book = new BookInfo();
        book.bookId = BOOK;
        assertTrue(new NovelItemClickHandler(ReaderMenuManager.getInstance(main)).handleAction(4, main, book));
        Intent open = AppRun.waitFor("the download list", 5_000, () -> shadowOf(main).getNextStartedActivity());
        return Robolectric.buildActivity(NovelDownloadListActivity.class, open).setup().get();
    }

    static NovelDownloadListActivity waitForButton(NovelDownloadListActivity page, int text) throws InterruptedException {
        String label = page.getString(text);
        return AppRun.waitFor("the button " + label, 10_000, () -> label.contentEquals(page.vipSubmitButton.getText()) ? page : null);
    }

    JsonObject lastBuy() {
        return buyAsked.get(buyAsked.size() - 1);
    }
}
