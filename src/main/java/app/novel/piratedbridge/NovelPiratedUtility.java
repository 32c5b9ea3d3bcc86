/*
 * Static helpers that make a shelf book backed by a web page the reader's current book, plus
 * shared source-type state and a lookup into a book's extra JSON. startHijackBookFromShelf parses
 * the book's extra parameters, builds a BookInfo and SourceInfo, stores them in the shared
 * repository, sets sourceParam to the shelf value and hands the book to the reader manager.
 * sourceParam is static and is read by the pirated dialog's close button, so its value reflects
 * whichever setter call ran last.
 */
package app.novel.piratedbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.OnlineBookInfo;
import ad.feed.model.SourceInfo;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import app.novel.jsbridge.NovelSkinUtils;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import novel.pay.preview.EventTracking;
import novel.web.jsbridge.NovelJsInterface;

public abstract class NovelPiratedUtility {
    public static String logTag = "NovelPiratedUtility";
    /**
     * Holds "&source=shelf" or "&source=hijack"; it stays null until setSourceType is first called
     * with 0 or 1.
     */
    public static String sourceParam;

    public static void startHijackBookFromShelf(long bookId, String bookTitle, String author, String jsonExtraParam, String coverUrl) {
        // Author and the extra JSON are both required; if either is empty the method logs and
        // returns before changing any state.
        if (TextUtils.isEmpty(author) || TextUtils.isEmpty(jsonExtraParam)) {
            NovelLog.logError("startHijackBookFromShelf execute error");
            return;
        }
        ReaderDataRepository repository = ReaderDataHolder.repository;
        BookInfo bookInfo = repository.bookInfo;
        // Opening a different book id clears the bridge's state, its activity and the
        // finish_bdreader preference; reopening the same id, or having no current book, keeps
        // them.
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.bookId) && !bookInfo.bookId.equals(String.valueOf(bookId))) {
            PiratedNovelBridge.getInstance().resetState();
            PiratedNovelBridge.getInstance().setActivity(null);
            ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("finish_bdreader", null);
        }
        NovelJsInterface.lastActionTime = 0L;
        try {
            JSONObject hijackJson = new JSONObject(jsonExtraParam);
            // Missing keys fall back to "", so the chapter id and title may be empty.
            String cid = hijackJson.optString("hijack_chapter_id", "");
            String cTitle = hijackJson.optString("hijack_current_chapter_title", "");

            EventTracking.setChannel("shelf");
            // add jsonExtra
            JSONObject extra = new JSONObject();
            JSONObject slog = new JSONObject();
            slog.put("page", EventTracking.getFromSource());
            extra.put("slog", slog);
            // The extra string carries the slog page read from EventTracking after the channel has
            // been set to shelf.
            BookInfo bookInfo2 = new BookInfo(String.valueOf(bookId), bookTitle, 2, "1", cid, -1, null, coverUrl, author, "", hijackJson.optString("hijack_website_url", ""), "", hijackJson.optString("hijack_jsparam", ""), extra.toString());
            SourceInfo sourceInfo = new SourceInfo();
            sourceInfo.setType("1");
            sourceInfo.setChapterId(cid);
            sourceInfo.setChapterTitle(cTitle);
            sourceInfo.setCid(cid);
            sourceInfo.setOriginalCid(cid);
            sourceInfo.setSiteName("");
            sourceInfo.setAuthor("");
            sourceInfo.setCoverUrl("");
            sourceInfo.setSource("");
            repository.saveBookInfo(NovelUtils.getCatalogKey(bookInfo2.bookId), bookInfo2, sourceInfo);
            // Type 0 sets sourceParam to "&source=shelf".
            setSourceType(0);
            repository.bookInfo = bookInfo2;
            bookInfo2.catalogSuffix = NovelUtils.getCatalogSuffix(bookId);
            app.novel.reader.ReaderManager.getInstance().setCurrentBook(NovelSkinUtils.getContext(), bookInfo2, false);
        } catch (JSONException jsonException) {
            NovelLog.logStackTrace(logTag);
        }
    }

    /**
     * Only 0 and 1 change sourceParam; any other value leaves it as it was.
     */
    public static void setSourceType(int type) {
        if (type != 0) {
            if (type == 1) {
                sourceParam = "&source=hijack";
                return;
            }
            return;
        }
        sourceParam = "&source=shelf";
    }

    /**
     * Returns the string under key in the book's extraJson, or "" for a null book, an empty key,
     * empty or malformed JSON, or a missing key.
     */
    public static String getJsonString(OnlineBookInfo bookInfo, String key) {
        if (bookInfo == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String extra = bookInfo.extraJson;
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        try {
            return new JSONObject(extra).optString(key, "");
        } catch (JSONException jsonException) {
            NovelLog.logStackTrace(logTag);
            return "";
        }
    }
}
