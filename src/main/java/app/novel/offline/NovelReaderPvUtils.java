/*
 * Builds and sends the novel reader's analytics events through AdHelper.logEvent: a "show" event
 * (code 933) from reportShow and a page-view event (code 856) from reportPv. One lazily created
 * shared instance holds two pieces of state. The first is the last chapter id reported, which is
 * used to drop repeated page views in scroll mode. The second is a concurrent map of per-chapter
 * values that reportPv tries before the download database; resetMap empties that map. Both methods
 * change their fields when the current BookInfo is flagged hijack.
 */
package app.novel.offline;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;
import app.novel.reader.Constants;
import app.novel.reader.ReaderSession;
import app.novel.reader.util.NovelUtils;
import app.reader.cache.ReaderDataHolder;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import novel.pay.preview.EventTracking;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

public class NovelReaderPvUtils {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile NovelReaderPvUtils sInstance;
    /**
     * Written only by reportPv, after its scroll-mode duplicate check has passed.
     */
    public String lastReaderPvCid = "";
    /**
     * Keyed by chapter id, as the first field of reportPv's input; its value becomes the perm
     * argument of event 856.
     */
    public ConcurrentHashMap<String, String> permissionByCid = new ConcurrentHashMap();

    public static NovelReaderPvUtils getInstance() {
        if (sInstance == null) {
            synchronized (NovelReaderPvUtils.class) {
                if (sInstance == null) {
                    sInstance = new NovelReaderPvUtils();
                }
            }
        }
        return sInstance;
    }

    public void resetMap() {
        NovelLog.logDebugTagged("NovelReaderPvUtils", "resetMap");
        if (this.permissionByCid != null) {
            this.permissionByCid.clear();
        }
    }

    /**
     * The given id is reported as bookid unless the book is hijacked with an empty bookKey; then
     * the chapter-name lookup on title and author replaces it.
     */
    public void reportShow(String id) {
        String type;
        HashMap<String, String> exts = new HashMap();
        String from = EventTracking.getFromSource();
        String module = "novel";
        // The source falls back to "novel" when empty, and the module also defaults to "novel"
        // unless EventTracking.moduleName is set.
        from = TextUtils.isEmpty(from) ? module : from;
        String moduleName = EventTracking.moduleName;
        if (!TextUtils.isEmpty(moduleName)) {
            module = moduleName;
        }
        BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
        // With no book info, or a book that is not hijacked, the event is of type "reader";
        // hijacked books override type, from and module together.
        if (bookInfo == null || !bookInfo.hijack) {
            type = "reader";
        } else {
            if (TextUtils.isEmpty(bookInfo.bookKey)) {
                id = new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getAppContext()).getChapterName(bookInfo.bookName, bookInfo.author);
            }
            type = "encodereader";
            from = "novel_hijack";
            module = "aladdin_zhuanma";
        }
        exts.put("bookid", id);
        // VIP fields come from the Constants.EMPTY session, and vip_type is added only when isVip
        // is exactly 1.
        ReaderSession emptyData = Constants.EMPTY;
        exts.put("membership", emptyData.membership);
        int vipStatus = emptyData.isVip;
        exts.put("is_vip", String.valueOf(vipStatus));
        if (vipStatus == 1) {
            exts.put("vip_type", String.valueOf(emptyData.curVipSource));
        }
        AdHelper.logEvent("933", "show", type, "", from, module, exts);
    }

    /**
     * Expects at least three colon-separated fields, "cid:free:offline", and ignores any extra
     * ones; for example "123:1:0" gives cid 123, free_chapter, online.
     */
    public void reportPv(String cidWithBuyInfo) {
        if (!TextUtils.isEmpty(cidWithBuyInfo) && cidWithBuyInfo.split(":").length >= 3) {
            StringBuilder sb;
            String[] args = cidWithBuyInfo.split(":");
            // This value, not the chapter id from the input, is what gets reported as bookid and
            // used as the key for getAutoBuyInfo.
            long chapterId = NovelUtils.getCurrentCatalogVersion();
            String cid = args[0];
            // Scroll mode can report the same chapter more than once, so a repeat of the last cid
            // is logged and dropped; page mode reports every call.
            if (NovelUtils.isScrollMode() && TextUtils.equals(this.lastReaderPvCid, cid)) {
                sb = new StringBuilder();
                sb.append("return ! duplicate cid pv in vertical mode cid = ");
                sb.append(cid);
                sb.append(", mLastReaderPvCid = ");
                sb.append(this.lastReaderPvCid);
                NovelLog.logDebugTagged("NovelReaderPvUtils", sb.toString());
                return;
            }
            this.lastReaderPvCid = cid;
            // Only the exact string "1" counts; any other value means paid_chapter or online.
            String permType = TextUtils.equals(args[1], "1") ? "free_chapter" : "paid_chapter";
            String netType = TextUtils.equals(args[2], "1") ? "offline" : "online";
            BookInfo bookInfo = ReaderDataHolder.repository.bookInfo;
            HashMap<String, String> exts = new HashMap();
            exts.put("bookid", bookInfo == null || !bookInfo.hijack || !TextUtils.isEmpty(bookInfo.bookKey) ? String.valueOf(chapterId) : new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getAppContext()).getChapterName(bookInfo.bookName, bookInfo.author));
            exts.put("source", EventTracking.getFromSource());
            // slog is looked up with the bookid value that was just stored.
            exts.put("slog", EventTracking.getCustomValue(exts.get("bookid")));
            exts.put("membership", Constants.EMPTY.membership);
            String perm = null;
            // A cached value for this chapter wins; otherwise, or when it is empty, the auto-buy
            // info from the download database is used.
            if (this.permissionByCid != null && !TextUtils.isEmpty(cid) && this.permissionByCid.get(cid) != null) {
                sb = new StringBuilder();
                sb.append("getPermSourceByCid cid = ");
                sb.append(cid);
                sb.append(", permission = ");
                sb.append(this.permissionByCid.get(cid));
                NovelLog.logDebugTagged("NovelReaderPvUtils", sb.toString());
                perm = this.permissionByCid.get(cid);
            }
            if (TextUtils.isEmpty(perm)) {
                perm = SearchBoxDownloadDao.getInstance().getAutoBuyInfo(chapterId);
            }
            // Hijacked books always report "aladdin_zhuanma", whatever was found above.
            if (bookInfo != null && bookInfo.hijack) {
                perm = "aladdin_zhuanma";
            }
            String pageType;
            if (bookInfo == null || !bookInfo.hijack) {
                pageType = "novel";
            } else {
                pageType = "novel_hijack";
            }
            if (!TextUtils.isEmpty(NovelUtils.buildSearchKey())) {
                exts.put("trace_log", NovelUtils.buildSearchKey());
            }
            // From here cid holds the reader manager's book id, so the reported "cid" is not
            // args[0]; the duplicate check has already used the original value.
            cid = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).getBookId();
            if (!TextUtils.isEmpty(cid)) {
                exts.put("cid", cid);
            }
            // Book name, author and VIP fields are added only when book info exists, unlike
            // reportShow, which always adds the VIP fields.
            if (bookInfo != null) {
                if (!TextUtils.isEmpty(bookInfo.bookName)) {
                    exts.put("bookname", bookInfo.bookName);
                }
                String reportedAuthor = "";
                String author = "";
                // Hijacked books take the author field directly; others read "author" from
                // extraJson, and a parse failure leaves the author empty and omitted.
                if (bookInfo.hijack) {
                    if (!TextUtils.isEmpty(bookInfo.author)) {
                        author = bookInfo.author;
                    }
                    reportedAuthor = author;
                } else {
                    String bookExtraJson = bookInfo.extraJson;
                    if (!TextUtils.isEmpty(bookExtraJson)) {
                        try {
                            reportedAuthor = new JSONObject(bookExtraJson).optString("author", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(reportedAuthor)) {
                    exts.put("author", reportedAuthor);
                }
                ReaderSession emptyData = Constants.EMPTY;
                int vipStatus = emptyData.isVip;
                exts.put("is_vip", String.valueOf(vipStatus));
                if (vipStatus == 1) {
                    exts.put("vip_type", String.valueOf(emptyData.curVipSource));
                }
            }
            EventTracking.getFromSource();
            AdHelper.logEvent("856", netType, permType, perm, pageType, EventTracking.moduleName, exts);
        }
    }
}
