/*
 * Keeps the current page id and a process-wide map from book id to AdData, and picks out
 * large-video encourage ads from that map. The single instance is created lazily with
 * double-checked locking on a volatile field.
 */
package ad.banner.view;

import java.util.concurrent.ConcurrentHashMap;

import ad.feed.model.AdData;
import ad.feed.model.FeedItem;
import app.novel.reader2.NovelLog;

public class PageStateManager {
    public static volatile PageStateManager instance;
    public String curPageId;
    public ConcurrentHashMap<String, AdData> adMap = new ConcurrentHashMap<>();

    public static PageStateManager getInstance() {
        if (instance == null) {
            synchronized (PageStateManager.class) {
                if (instance == null) {
                    instance = new PageStateManager();
                }
            }
        }
        return instance;
    }

    public AdData getAd(String id) {
        if (adMap == null) {
            return null;
        }
        return adMap.get(id);
    }

    public void setCurPageId(String curPageId) {
        this.curPageId = curPageId;
        NovelLog.logDebugTagged("bannerals", "setCurPageId = " + curPageId);
    }

    /**
     * Looks up the book's AdData and returns its encourage FeedItem only when that item's style is
     * largeVideo or largeVideoDownload. A missing entry, a missing item or any other style yields
     * null.
     */
    public FeedItem getLargeVideoAd(String bookId) {
        AdData adData = adMap == null ? null : adMap.get(bookId);
        if (adData == null) {
            return null;
        }
        FeedItem feedItem = adData.findEncourageInfo();
        if (feedItem == null
                || !("largeVideo".equals(feedItem.style) || "largeVideoDownload".equals(feedItem.style))) {
            return null;
        }
        return adData.findEncourageInfo();
    }
}
