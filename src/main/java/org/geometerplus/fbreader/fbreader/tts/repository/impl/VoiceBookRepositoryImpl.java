/*
 * Starts voice playback preparation for a book by building a cache key and a load task and handing
 * them to the PageHolder obtained from the app context. speakAt loads one chapter online, while
 * speak picks, by read type ordinal, either an offline whole-book load or an online catalog load.
 * Load results reach the caller's TtsCallback through a CacheListener built around it. appContext
 * is the shared state behind speakAt and speak, and both stop when it is null.
 */
package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.reader.menu.ReaderHelper;
import app.cache.BookLoadTask;
import app.cache.CatalogLoadTask;
import app.cache.LoadOnlineChapterTask;
import app.cache.PageHolder;
import app.cache2.BookReadType;
import app.cache2.ChapterStatus;
import app.cache2.PageModelList;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import core.reader.menu.common.mode.LoadMode;
import tts.callback.TtsCallback;
import tts.callback.TtsController;
import tts.callback.impl.TtsCallbackRelay;
import tts.callback.impl.TtsEventAdapter;

public class VoiceBookRepositoryImpl implements TtsController {

    public Context appContext;

    public VoiceBookRepositoryImpl(Context context) {
        appContext = context;
    }

    @Override
    public void speakAt(int chapterIndex, PageModelList pageModels, Book book,
                        final TtsCallback callback) {
        Context context = appContext;
        if (context == null) return;

        PageHolder holder = ReaderHelper.getPageHolder(context);
        if (holder == null || book == null || pageModels == null) return;

        // PLAIN_OFFLINE books are rejected with error code 0 before the holder is released or the
        // chapter marked, so existing holder state is left as it was.
        if (book.getReadType() == BookReadType.PLAIN_OFFLINE) {
            if (callback != null) callback.onError(0);
            return;
        }

        // Release the holder first, then mark chapterIndex as PREPARING in pageModels, and only
        // then start the new chapter load.
        holder.release();
        pageModels.addSegment(chapterIndex, 1, ChapterStatus.PREPARING);

        CacheListener listener = new TtsEventAdapter(this, callback);
        String cacheKey = CacheFiles.buildCacheKey(book.getNovelId(), chapterIndex, book.getReadType(), 3);
        LoadOnlineChapterTask task = new LoadOnlineChapterTask(appContext, cacheKey, book, chapterIndex, 2, pageModels, listener);
        // The first argument is 0 for this single-chapter load and 1 in the two whole-book paths
        // below.
        holder.startLoad(0, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
    }

    @Override
    public void speak(String novelId, Book book, PageModelList pageModels, TtsCallback callback) {
        Context context = appContext;
        if (context == null) {
            if (callback != null) callback.onError(0);
            return;
        }
        // Invalid arguments return silently with no callback, unlike a null context, which reports
        // error code 0.
        if (TextUtils.isEmpty(novelId) || book == null || book.getReadType() == null || pageModels == null) return;

        // read type ordinal 1 loads from the offline cache, ordinals 0 and 2-4 load online
        switch (book.getReadType().ordinal()) {
            // Any ordinal above 4 matches no case, so speak returns without starting a load or
            // calling back.
            case 0:
            case 2:
            case 3:
            case 4:
                prepareOnlineVoice(context, novelId, book, pageModels, callback);
                break;
            case 1:
                prepareOfflineVoice(context, novelId, book, pageModels, callback);
                break;
        }
    }

    /**
     * Loads the book from the offline cache; unlike the online path it neither releases the holder
     * nor reports an error when no holder exists.
     */
    public final void prepareOfflineVoice(Context context, String novelId, Book book, PageModelList pageModels,
                                          TtsCallback callback) {
        PageHolder holder = ReaderHelper.getPageHolder(context);
        if (holder == null) return;

        CacheListener listener = new ForwardingListener(context, book, pageModels, callback);
        String cacheKey = CacheFiles.buildCacheName(novelId, book.getReadType(), 2, true);
        // A novelId of exactly "-1" passes true as the BookLoadTask warning flag; every other id
        // passes false.
        boolean skipWarning = TextUtils.equals(novelId, "-1");

        BookLoadTask task = new BookLoadTask(context, cacheKey, book, pageModels, skipWarning, listener);
        holder.startLoad(1, novelId, LoadMode.OFFLINEIMMEDIATELY, task, false);
    }

    /**
     * Reports error code 0 when no holder is available, otherwise releases it and starts a catalog
     * load under a cache name built with variant 3.
     */
    public final void prepareOnlineVoice(Context context, String novelId, Book book, PageModelList pageModels,
                                         TtsCallback callback) {
        PageHolder holder = ReaderHelper.getPageHolder(context);
        if (holder == null) {
            if (callback != null) callback.onError(0);
            return;
        }

        holder.release();
        CacheListener listener = new TtsCallbackRelay(this, callback);
        String cacheKey = CacheFiles.buildCacheName(novelId, book.getReadType(), 3, true);
        CatalogLoadTask task = new CatalogLoadTask(context, cacheKey, book, pageModels, listener);
        holder.startLoad(1, novelId, LoadMode.ONLINEIMMEDIATELY, task, false);
    }

    /**
     * Keeps only the callback and turns load events into TtsCallback results; with a null callback
     * every event is dropped.
     */
    private class ForwardingListener implements CacheListener {
        public TtsCallback callback;

        public ForwardingListener(Context context, Book book, PageModelList pageModels, TtsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(int eventType, Object... args) {
            if (eventType == 0) {
                if (callback != null) callback.onSuccess();
            } else {
                if (callback != null) {
                    // map the load event code to the callback error code
                    int errorType = 0;
                    if (eventType == 6) {
                        errorType = 1;
                    } else if (eventType == 5) {
                        errorType = 2;
                    }
                    callback.onError(errorType);
                }
            }
        }
    }
}
