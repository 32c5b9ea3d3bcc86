package com.zalvifen.wzoltr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.service.registry.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ad.feed.model.BookData;
import ad.feed.model.CatalogInfo;
import ad.feed.model.ChapterInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ResultCallback;
import backend.BackendServer;
import novel.shelf.sync.ChapterContentRequest;
import novel.shelf.sync.ChapterTask;
import novelapp.module.core.data.net.BookInfoRequest;

/**
 * The novel side's requests (a POST to the novel base URL with "&type=<action>" and a "data"
 * field) reach the novel server's stand-in, which the base URL setting points at: a book's info,
 * its catalog and a chapter's text come from the books it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelServerTest extends BackendTestBase {

    /** A kept book (its first chapter's cid is gid * 1000 + 1). */
    private static final long BOOK = 4301001L;

    @Test
    public void bookInfoCatalogAndChapterComeFromTheServersBooks() throws Exception {
        startApp("target/screens/novel-server");

        BookData info = fetch(new BookInfoRequest(BOOK));
        assertEquals("林晚舟", info.author);
        assertEquals("山海文艺出版社", info.publisher);
        assertEquals(3, info.totalCount);
        assertEquals("热门", info.tagInfo.secondText);
        BackendServer.Call call = lastNovelCall();
        assertEquals("bookinfo", call.params.get("type").getAsString());
        assertEquals(BOOK, call.data.get("gid").getAsLong());

        // sent as a cached request, whose answer comes gzip-compressed
        ChapterTask catalogRequest = new ChapterTask(BOOK, "");
        catalogRequest.cacheable = true;
        CatalogInfo catalog = fetch(catalogRequest);
        assertEquals(3, catalog.items.size());
        assertEquals("第二章 旧信", catalog.items.get(1).name);
        String secondCid = catalog.items.get(1).cid;
        assertEquals(String.valueOf(BOOK * 1000 + 2), secondCid);

        ChapterInfo chapter = fetch(new ChapterContentRequest(BOOK, catalog.cpSrc, secondCid, false));
        assertEquals("第二章 旧信", chapter.getTitle());
        assertTrue(chapter.getContent(), chapter.getContent().startsWith("灯柱下的青砖松了一块。"));
        assertEquals(secondCid, chapter.getCid());

        // A book the server does not keep has no info: the request fails.
        assertEquals(FAILED, fetchOrFailed(new BookInfoRequest(999L)));
    }

    static void startApp(String screens) throws Exception {
        AppRun run = new AppRun();
        AppRun.finishGuide(run.firstLaunch(new File(screens)));
        AppRun.waitFor("the novel host registration", 10_000, ServiceRegistry::getHandler);
    }

    static final Object FAILED = new Object();

    /** Sends the request and waits for its parsed result; fails when the request fails. */
    @SuppressWarnings("unchecked")
    static <T> T fetch(ApiRequest<T> request) throws InterruptedException {
        Object result = fetchOrFailed(request);
        assertTrue("request " + request.action + " failed", result != FAILED);
        assertNotNull(result);
        return (T) result;
    }

    static <T> Object fetchOrFailed(ApiRequest<T> request) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        request.callback = new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out.set(result == null ? FAILED : result);
            }

            @Override
            public void onFailure() {
                out.set(FAILED);
            }
        };
        assertTrue(request.cacheable ? request.executeCached() : request.execute());
        return AppRun.waitFor("the answer to " + request.action, 10_000, out::get);
    }

    private static BackendServer.Call lastNovelCall() {
        List<BackendServer.Call> calls = new ArrayList<>();
        for (BackendServer.Call call : server.getCalls()) {
            if ("/searchbox".equals(call.path)) {
                calls.add(call);
            }
        }
        assertTrue(!calls.isEmpty());
        return calls.get(calls.size() - 1);
    }
}
