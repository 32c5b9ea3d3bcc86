/*
 * Static reporting helpers for a banner FeedItem. Each call sends one bookshelf report and one
 * legacy novel event, and a null item sends nothing. Both events carry the reader's page mode,
 * read from ReaderManager at call time. Both also carry a force count from NovelReportUtils.
 */
package ad.banner.view;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.reader.bridge.ReaderManager;
import app.novel.reader.stats.ad.type.AdElementType;
import app.novel.reader.NovelAdHelper;
import ad.feed.model.FeedItem;
import app.ads.core.NovelReportUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

/**
 * 顶部banner广告统计工具类，已弃用(Deprecated)，用于上报广告相关统计事件。
 */
@Deprecated
public abstract class BannerStatistics {
    static {
        new AtomicBoolean(false);
    }

    /**
     * 上报顶部banner广告展示事件
     * @param data 广告数据
     * @param force 为false时以"force"作为扩展参数上报
     */
    public static void reportShow(FeedItem data, boolean force) {
        if (data == null) return;
        String adType = "afd";
        // Page mode 2 is sent as "0" in the legacy event, and any other mode as "1".
        boolean isScrollMode = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2;
        String to = "720";
        String from = "";
        String source = data.style;
        String ext = "";
        String hostIsFeed = "";
        String type = "";
        // With force true, ext is the style param built from data.style, hostIsFeed is "0" and
        // type is "1". With force false, the values are ext "force", hostIsFeed "1" and an empty
        // type.
        if (force) {
            hostIsFeed = "0";
            type = "1";
            ext = AdHelper.buildStyleParam(source);
        } else {
            ext = "force";
            hostIsFeed = "1";
            type = "";
        }
        // 上报页面统计事件
        NovelShelfUtils.reportBookShelf("novel", "show", adType, to, from, source, ext);
        // 上报埋点事件
        NovelAdHelper.reportNovelEventLegacy(AdElementType.SHOW, AdMetaInfo.NAVIDEO, AdExtraInfo.VIDEO, NovelAdHelper.getAdSource(), isScrollMode ? "0" : "1", String.valueOf(NovelReportUtils.getForceCount(true)), type, hostIsFeed);
    }

    /**
     * 上报广告详情展示事件
     * @param data 广告数据
     */
    public static void reportDetail(FeedItem data) {
        if (data == null) return;
        String str = "afd";
        boolean z = ReaderManager.getInstance(NovelSkinUtils.getAppContext()).pageMode == 2; // 是否滚动模式
        // Unlike reportShow, this sends NOVELDETAIL metadata, getForceCount(false), a null type
        // and a fixed hostIsFeed of "0".
        NovelAdHelper.reportNovelEventLegacy(AdElementType.SHOW, AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO, NovelAdHelper.getAdSource(), z ? "0" : "1", "" + NovelReportUtils.getForceCount(false), null, "0");
        // ext is built from data.style here, as in reportShow's force=true path.
        NovelShelfUtils.reportBookShelf("novel", "show", str, "720", "", data.style, AdHelper.buildStyleParam(data.style));
    }
}
