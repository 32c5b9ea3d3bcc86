/*
 * Defers ad statistics until ads are allowed. Each on/report method either sends its report at
 * once or sets a static pending flag, and handlePendingEvents or flushPendingBanners later sends
 * the report for each set flag and clears it. The flags are shared static state. The two flush
 * methods are synchronized on the class, but the setters are not. handlePendingEvents does nothing
 * while ReaderAdManager has no current view, which leaves every flag set for a later call.
 */
package ad.banner.view;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.reader.cache.ReaderAdManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.bridge.BookInfo;
import app.novel.reader.stats.ad.type.AdElementType;
import novel.pay.preview.EventTracking;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

public abstract class AdDispatcher {

    // Events deferred while ads are not allowed; replayed by handlePendingEvents / flushPendingBanners
    public static boolean pendingShowEvent = false;
    public static boolean pendingBannerUpdate = false;
    public static boolean pendingAfdEvent = false;
    public static boolean pendingDiscard = false;
    public static boolean pendingFailure = false;
    public static boolean pendingPageReport = false;
    public static boolean pendingAdShow = false;
    public static boolean pendingShowHidden = false;
    public static boolean pendingReloadBanner = false;
    public static boolean pendingAdStart = false;

    /**
     * Each block reports and then clears its flag, so a repeated call sends nothing twice. A
     * report that throws leaves its own flag and all later flags set.
     */
    public static synchronized void handlePendingEvents() {
        if (ReaderAdManager.getInstance().currentView == null) {
            return;
        }
        // The deferred ad show is only cleared here and sends no report.
        if (pendingAdShow) {
            pendingAdShow = false;
        }
        if (pendingShowEvent) {
            NovelAdHelper.reportImageAd(AdElementType.SHOW);
            pendingShowEvent = false;
        }
        if (pendingBannerUpdate) {
            HashMap<String, String> payload = new HashMap<>();
            // The book id defaults to the catalog version as a string. After a book switch, an
            // empty value is replaced by the chapter name looked up for the book and chapter.
            String bookId = String.valueOf(NovelUtils.getCurrentCatalogVersion());
            String tabKey = "novel";
            String tabType = EventTracking.fromSource;
            BookInfo book = ReaderDataHolder.repository.bookInfo;
            if (book != null && book.didSwitch) {
                if (TextUtils.isEmpty(bookId)) {
                    bookId = new NovelCoreReaderManagerCallbackImpl(NovelSkinUtils.getAppContext())
                            .getChapterName(book.bookId, book.chapterId);
                }
                // A switched book reports tab key "novel_hijack" and type "aladdin_zhuanma"
                // instead of "novel" and EventTracking.fromSource.
                tabKey = "novel_hijack";
                tabType = "aladdin_zhuanma";
            }
            payload.put("bookid", bookId);
            AdHelper.reportEvent("1024",
                    "show",
                    "adpagebanner",
                    "banner",
                    tabKey,
                    tabType,
                    payload);
            pendingBannerUpdate = false;
        }
        // Sends the afd show through the shelf reporter under id 1086 with the "encourage" source.
        if (pendingAfdEvent) {
            NovelShelfUtils.reportBookShelf(
                    AdHelper.buildAfdParam(true),
                    "show",
                    "afd",
                    "1086",
                    "addetailurl",
                    null,
                    "encourage");
            pendingAfdEvent = false;
        }
        // Discard and failure send the same two reports, but in opposite order.
        if (pendingDiscard) {
            NovelAdHelper.reportImageAd(AdElementType.DISCARD);
            NovelAdHelper.reportReaderBookEvent("adcontenterror");
            pendingDiscard = false;
        }
        if (pendingPageReport) {
            NovelAdHelper.reportPageView();
            pendingPageReport = false;
        }
        if (pendingFailure) {
            NovelAdHelper.reportReaderBookEvent("adcontenterror");
            NovelAdHelper.reportImageAd(AdElementType.FAIL);
            pendingFailure = false;
        }
    }

    /**
     * Reports the failure now when ads are allowed; otherwise it sets pendingFailure for
     * handlePendingEvents.
     */
    public static void onAdError() {
        if (NovelUtils.isAdAllowed()) {
            NovelAdHelper.reportReaderBookEvent("adcontenterror");
            NovelAdHelper.reportImageAd(AdElementType.FAIL);
        } else {
            pendingFailure = true;
        }
    }

    /**
     * When ads are not allowed, pendingAdShow is set, and handlePendingEvents only clears it.
     */
    public static void onAdShow() {
        if (NovelUtils.isAdAllowed()) {
            ReaderAdHostView hostView = ReaderAdManager.getInstance().currentView;
        } else {
            pendingAdShow = true;
        }
    }

    /**
     * For each set flag, sends banner detail or show statistics for the current ad slot, without
     * the current-view check of handlePendingEvents. The hidden show passes false and the reload
     * passes true.
     */
    public static synchronized void flushPendingBanners() {
        if (pendingAdStart) {
            BannerStatistics.reportDetail(NovelAdHelper.getCurrentAdSlot());
            pendingAdStart = false;
        }
        if (pendingShowHidden) {
            BannerStatistics.reportShow(NovelAdHelper.getCurrentAdSlot(), false);
            pendingShowHidden = false;
        }
        if (pendingReloadBanner) {
            BannerStatistics.reportShow(NovelAdHelper.getCurrentAdSlot(), true);
            pendingReloadBanner = false;
        }
    }

    /**
     * Same pattern for the page view: it is reported now, or pendingPageReport is set and
     * handlePendingEvents sends it later.
     */
    public static void schedulePageReport() {
        if (NovelUtils.isAdAllowed()) {
            NovelAdHelper.reportPageView();
        } else {
            pendingPageReport = true;
        }
    }

    /**
     * The ad data could not be used, so the ad is hidden: the discard is reported at once in
     * ads-disabled mode, otherwise flagged for handlePendingEvents, as the host does when nothing
     * could be shown.
     */
    public static void hideAd() {
        if (NovelUtils.isAdDisabled()) {
            NovelAdHelper.reportImageAd(AdElementType.DISCARD);
            NovelAdHelper.reportReaderBookEvent("adcontenterror");
        } else {
            pendingDiscard = true;
        }
    }

    /**
     * Same defer-or-report pattern as onAdError for the image ad's show event.
     */
    public static void reportShowStat() {
        if (NovelUtils.isAdAllowed()) {
            NovelAdHelper.reportImageAd(AdElementType.SHOW);
        } else {
            pendingShowEvent = true;
        }
    }
}
