/*
 * Process-wide chapter store reached through getInstance. chapterMemory maps chapter ids to
 * reading records, contentMemory maps cache keys to delivered content, and hijackIds maps book ids
 * to hijack ids, which setHijackId also writes into the stored shelf book's JSON. Preloading
 * starts from onContentLoaded or preloadAdjacentChapters: they look one or two chapters ahead and
 * one behind in chapterMemory and pass missing ids to preloadChapter. preloadChapter throttles
 * each chapter through preloadTimes and sends a getContent action through the bridge only while
 * the reader is active. reportCacheInfo sends the dataType and cacheValue pair as a native
 * command.
 */
package app.reader.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.ReadRecord;
import novel.sdk.story.web.dispatcher.db.ShelfBookDao;
import app.novel.reader2.NovelLog;
import app.novel.reader.util.NovelUtils;
import app.novel.piratedbridge.PiratedNovelBridge;
import novel.sdk.story.reader.model.ShelfBook;
import ad.feed.model.ChapterInfo;
import novel.sdk.story.reader.model.ChapterContent;
import app.net.callback.NovelActivityUtils;
import com.google.gson.Gson;
import shared.reader.ui.page.preload.PreloadMonitor;
import app.novel.reader.core.menu.ReaderHelper;

/**
 * Singleton in-memory cache of chapter records. Preloads neighbouring chapters,
 * stores hijack ids on books and reports cached reader data.
 */
public class ChapterCache {
    public String bookId;
    /**
     * Keyed by ReadRecord.chapterId; putRecordToMemory skips records with an empty id, and
     * replaceMemoryChapter can shrink the map to a single entry.
     */
    public ConcurrentHashMap<String, ReadRecord> chapterMemory=new ConcurrentHashMap<>();
    /**
     * Holds the last preload request time per chapter id, in epoch milliseconds; in this class,
     * entries are removed only by onContentLoaded.
     */
    public ConcurrentHashMap<String, Long> preloadTimes = new ConcurrentHashMap<>();
    public long preloadIntervalMs = 1000L; // Cooldown between preload requests for the same chapter, in ms

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile ChapterCache instance;
    public ConcurrentHashMap<String, String> hijackIds = new ConcurrentHashMap<>();
    /**
     * When set, updateChapterToMemoryCache builds new records from this record plus the chapter
     * info instead of from the chapter info alone; replaceMemoryChapter resets it to null.
     */
    public ReadRecord pendingRecord;
    /**
     * reportCacheInfo turns a ChapterInfo into fields when this is 2, sends cacheValue as it is
     * for other non-negative values, and reports nothing when it is negative.
     */
    public int dataType;
    public Object cacheValue;
    public String cacheKey;
    public String chapterId;
    public String pendingUrl;

    /**
     * Drops every cached record except the one under key, which is kept if present. An empty key
     * leaves both the map and pendingRecord untouched.
     */
    public void replaceMemoryChapter(String key) {
        if (android.text.TextUtils.isEmpty(key)) return;
        // The record must be read before the clear, otherwise the entry to keep would already be
        // gone.
        ReadRecord record = this.chapterMemory.get(key);
        this.pendingRecord = null;
        if (this.chapterMemory != null) this.chapterMemory.clear();
        if (record != null) this.chapterMemory.put(key, record);
    }

    /**
     * Adds a record only when the chapter's cid is not cached yet. A conversion failure is logged
     * and leaves newRecord null, which putRecordToMemory then ignores.
     */
    public void updateChapterToMemoryCache(ChapterInfo chapter) {
        if (this.findRecordById(chapter.getCid()) == null) {
            ReadRecord newRecord = null;
            try {
                if (getInstance().pendingRecord != null) {
                    newRecord = NovelUtils.convertCatalogRecord(getInstance().pendingRecord, chapter);
                } else {
                    newRecord = NovelUtils.buildRecordFromDetail("1", chapter);
                }
            } catch (Exception e) {
                NovelLog.logWarn("updateChapterToMemoryCache", e.toString());
            }
            this.putRecordToMemory(newRecord);
        }
    }

    public void putRecordToMemory(ReadRecord record) {
        if (record != null && !android.text.TextUtils.isEmpty(record.chapterId)) {
            this.chapterMemory.put(record.chapterId, record);
        }
    }

    /**
     * The id goes into memory first, so it stays there even if the shelf update fails. bookId must
     * parse as a long, otherwise the exception is logged and the stored book is left unchanged.
     */
    public void setHijackId(String bookId, String hijackId) {
        this.hijackIds.put(bookId, hijackId);
        try {
            ShelfBook book = ShelfBookDao.getInstance().queryBook(Long.parseLong(bookId));
            if (book != null) {
                String extra = book.hijackData;
                // hijackData must hold a JSON object string; an existing hijackid key is
                // overwritten and all other keys are kept.
                JSONObject extraObj = new JSONObject(extra);
                extraObj.put("hijackid", hijackId);
                book.hijackData = extraObj.toString();
                ShelfBookDao.getInstance().updateBook(book);
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    /**
     * Requests content for one chapter unless it is already in chapterMemory or was requested less
     * than preloadIntervalMs ago. For example, a request at t=5000 followed by one at t=5600 is
     * dropped (600 < 1000), while one at t=6000 goes through.
     */
    public final void preloadChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            // Skip chapters already held in memory
            if (this.chapterMemory != null && this.chapterMemory.containsKey(chapterId)) {
                return;
            }
            
            // Skip chapters requested within the cooldown interval
            Long lastPreloadTime = preloadTimes.get(chapterId);
            long currentTimeMillis = System.currentTimeMillis();
            if (lastPreloadTime != null && (currentTimeMillis - lastPreloadTime) < preloadIntervalMs) {
                return;
            }

            // Update last preload time
            preloadTimes.put(chapterId, currentTimeMillis);

            JSONObject paramsObj = new JSONObject();
            try {
                paramsObj.put("preloadChapter", true);
            } catch (JSONException e){
                e.printStackTrace();
            }
            // The monitor is notified whether or not the reader is active.
            PreloadMonitor.onPreloadRequested();
            if(NovelActivityUtils.isReaderActive()){
                PiratedNovelBridge.getInstance().handleAction("getContent", chapterId, paramsObj.toString());
            }
        }
    }

    /**
     * An empty id falls back to the repository's current book chapter. Going forward, it picks the
     * first uncached chapter among next and next-next, or nothing if both are cached. Going
     * backward, it looks only at the direct previous chapter. For example, with C and its next N
     * cached but N's next M missing, M is preloaded.
     */
    public void preloadAdjacentChapters(String currentChapId) {
        if (TextUtils.isEmpty(currentChapId)) {
            if (ReaderDataHolder.repository.bookInfo != null) {
                currentChapId = ReaderDataHolder.repository.bookInfo.chapterId;
            }
        }

        if (TextUtils.isEmpty(currentChapId)) return;

        // Nothing is preloaded around a chapter that is not in memory
        boolean isDirectCacheMiss = findRecordById(currentChapId) == null;

        if (isDirectCacheMiss) {
            return;
        }

        String nextPreload = null;
        String prevPreload = null;

        // Determine next chapter to preload
        ReadRecord currentRecord = findRecordById(currentChapId);
        if (currentRecord != null) {
            // findRecordById returns null for an empty id, so a chapter with no next id sets
            // nextPreload to that empty id, which the check below filters out.
            ReadRecord nextRecord = findRecordById(currentRecord.nextChapterId);
            if (nextRecord == null) { // Next not cached
                nextPreload = currentRecord.nextChapterId;
            } else {
                ReadRecord nextNextRecord = findRecordById(nextRecord.nextChapterId);
                if (nextNextRecord == null) { // Next-Next not cached
                    nextPreload = nextRecord.nextChapterId;
                }
            }
        }

        // Determine previous chapter to preload
        currentRecord = findRecordById(currentChapId); // Re-fetch the current record
        if (currentRecord != null) {
            ReadRecord prevRecord = findRecordById(currentRecord.prevChapterId);
            if (prevRecord == null) { // Previous not cached
                prevPreload = currentRecord.prevChapterId;
            }
        }

        // The next chapter is requested before the previous one, and each call applies its own
        // cooldown check.
        if (!TextUtils.isEmpty(nextPreload)) {
            preloadChapter(nextPreload);
        }
        if (!TextUtils.isEmpty(prevPreload)) {
            preloadChapter(prevPreload);
        }
    }

    public static ChapterCache getInstance() {
        if (instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) {
                    instance = new ChapterCache();
                }
            }
        }
        return instance;
    }


    /**
     * For type 2, a ChapterInfo is reduced to cid, content and title; any other object under type
     * 2 leaves cacheData null, and null is still sent.
     */
    public void reportCacheInfo(){
        if(dataType>=0&&!TextUtils.isEmpty(cacheValue.toString())){
            Object cacheData=null;
            if(dataType==2){
                try {
                    if(cacheValue instanceof ChapterInfo) {
                        ChapterInfo chapterInfo = (ChapterInfo) cacheValue;
                        Map<String, Object> fielddata = new HashMap<>();
                        fielddata.put("cid", chapterInfo.getCid());
                        fielddata.put("content", chapterInfo.getContent());
                        fielddata.put("title",chapterInfo.getTitle());
                        cacheData = fielddata;
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }else{
                cacheData = cacheValue;
            }
            Map<String, Object> fielddata = new HashMap<>();
            fielddata.put("dataType", dataType);
            fielddata.put("cacheData", cacheData);

            ReaderHelper.handleNativeCommand("updatePiratedReaderCacheInfo",new Gson().toJson(fielddata));
        }

    }

    /**
     * Returns null for an empty id or for an id with no cached record.
     */
    public ReadRecord findRecordById(String chapterId) {
         if (!TextUtils.isEmpty(chapterId) && this.chapterMemory != null) {
            return this.chapterMemory.get(chapterId);
        }
        return null;
    }

    /** 前端进盗版书时带来的打点 slog，取章节和目录的请求带上它。 */
    public String hijackSlog;

    /** 前端返回的章节正文，按缓存键（章节地址）存放。 */
    public ConcurrentHashMap<String, ChapterContent> contentMemory = new ConcurrentHashMap<>();

    /**
     * Keeps the content under its cache key; content without a key is dropped, a later content for
     * the same key replaces the earlier one.
     */
    public void putContent(ChapterContent content) {
        if (content == null || TextUtils.isEmpty(content.getCacheKey())) {
            return;
        }
        this.contentMemory.put(content.getCacheKey(), content);
    }

    /**
     * The chapter under key has been delivered to the reader: it becomes the current cache key, its
     * preload cooldown is cleared and the chapters around it are preloaded.
     */
    public void onContentLoaded(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.cacheKey = key;
        // Clearing the cooldown lets this chapter be preloaded again at once if it later drops out
        // of memory.
        this.preloadTimes.remove(key);
        // The key is used as a chapter id, so neighbours are preloaded only when a record is
        // cached under it.
        preloadAdjacentChapters(key);
    }
}
