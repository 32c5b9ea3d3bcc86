/*
 * Holds one online book's metadata as a mutable record: ids, names, chapter and cover data, cache
 * and access times, ad-related keys, and cloud shelf sync and hijack state. Most core fields such
 * as gid, novelName and rpsKey are inherited from BuyChapterDetailBase. Each constructor fills a
 * different subset of fields from plain arguments or from a BookInfo, and leaves the rest at their
 * defaults. The free state is read from the free field first, falling back to status.
 */
package ad.feed.model;

import android.text.TextUtils;

import app.reader.bridge.BookInfo;
import app.novel.reader.util.NovelUtils;

/**
 * All fields are public and mutable, so they can be changed after construction; inherited fields
 * such as gid, cacheTime, coverUrl and weight are assigned directly by these constructors.
 */
public class OnlineBookInfo extends BuyChapterDetailBase {

    public String extraInfo;
    /**
     * No constructor sets it, so it stays 0 unless assigned from outside; the only read here is in
     * toString.
     */
    public long responseTime;
    public String novelSrc;
    /**
     * Stays 1 after the no-argument, BookInfo, four-argument and first wide constructors, since
     * none of them takes a content type.
     */
    public int contentType = 1; //内容类型
    /**
     * Returned by getCurrentChapter; set by the BookInfo constructor and by each constructor that
     * takes a currentChapter argument.
     */
    public String currentChapter;//当前阅读章节
    public String searchKey;
    /** 按 gid 读出的离线记录里的几项（loadRecord 按列填） */
    public String catalogueUrl;
    public String downloadUrl;
    public String status;
    public String order;
    public String pageCount;
    public String keywords;
    public int ratingCount;
    public String siteUrl;
    /** 云端进度的保存时间（毫秒），与本地最后阅读时间（秒）比较谁更新 */
    public long cloudTime;
    /** 书的附加信息 json（如盗版站的来源、封面、分类） */
    public String extraJson;
    /** 附加的数字标识，随书带给阅读器 */
    public long extraId;
    /** 最新章节名 */
    public String newChapter;
    /** 书的类型：2 盗版站书，3 本地书等 */
    public int bookType;
    /** 本地书标记，"1" 表示本地导入的书 */
    public String localFlag;
    public String signInLink;
    public String sortKey;
    /** 云端进度同步状态：3 表示云端有待应用的进度 */
    public int syncStatus;
    /** 阅读进度（百分比），未知时为 null */
    public Float progress;
    /** 当前章节 id */
    public String cid;
    /** 盗版站（劫持）书：章节与站点信息放在 hijackExtra，章节 id 在 hijackChapterId */
    public boolean hijack;
    public String hijackExtra;
    public String hijackChapterId;
    /** 书的分类，云端书架同步时以服务端为准 */
    public String category;
    /** 删除标记："0" 表示云端已删除、待本地同步删除的书 */
    public String deleteFlag;
    /** 书的所属账号，未登录时为 "anonymous" */
    public String ownerName;
    /** 云端最后阅读章节 id */
    public String lastReadChapterId;
    /** 当前阅读章节 id */
    public String currentChapterId;
    /** 云端书架的最后阅读章节名，带 web_params 时为其 JSON */
    public String chapterTitle;
    /** 书架应答的版本（ApiResponse.version），解析时写入 */
    public String version;
    /** 书架应答的服务器时间（ApiResponse.serverTime） */
    public long serverTime;

    /**
     * Leaves every field at its default, with contentType at 1; since all fields are public they
     * can be assigned afterwards.
     */
    public OnlineBookInfo() {
    }

    public OnlineBookInfo(BookInfo onlineBookInfo) {
        // A parsed id of 0 or less stops construction early, leaving gid at 0 and nothing copied
        // from the BookInfo, so a zero gid marks a failed conversion.
        long parsedGid = NovelUtils.parseId(onlineBookInfo.bookId);
        if (parsedGid <= 0) {
            return;
        }
        this.gid = parsedGid;
        this.disableDoubleScreenAdKey = onlineBookInfo.disableDoubleScreenAdKey;
        this.currentChapter = onlineBookInfo.currentChapter;
        // cacheTime is set to the current wall-clock milliseconds, not taken from the source
        // object.
        this.cacheTime = System.currentTimeMillis();
        this.weight = onlineBookInfo.weight;
        this.rating = onlineBookInfo.rating;
        // The key is built by concatenation: rpsName "top" and rpsId 12 give "rps:top_12", and a
        // null part appears as the text "null".
        this.rpsKey = "rps:" + onlineBookInfo.rpsName + "_" + onlineBookInfo.rpsId;
    }

    /**
     * Sets only these four fields; contentType stays 1 and everything else keeps its default.
     */
    public OnlineBookInfo(long gid, String latestChapterName, long updateTimeMillios, String coverUrl) {
        this.gid = gid;
        this.latestChapter = latestChapterName;
        this.updateTime = updateTimeMillios;
        this.coverUrl = coverUrl;
    }


    /**
     * Copies each argument into its field, mapping bookName to novelName, lastChapterName to
     * latestChapter and noDailyTaskPopKey and noPunchCardKey to noDailyTaskKey and noPunchKey. It
     * takes no contentType or searchKey, so those stay 1 and null.
     */
    public OnlineBookInfo(
            long gid,
            int siteId,
            String bookName,
            long novelLastChapterUpdateTime,
            String lastChapterName,
            String coverUrl,
            long updateTime,
            String novelSrc,
            String rpsKey,
            boolean hasUpdate,
            Float rating, String author, int chapterCount,
            String currentChapter,
            long cacheTime, long accessTime,
            String downloadInfo, String sourceUrl,
            String appInOtherAdKey,
            String noFullVideoKey,
            String remark,
            String noDailyTaskPopKey,
            String description,
            String noPunchCardKey, long disableScreenAdKey, String disableDoubleScreenAdKey,
            float weight) {
        this.gid = gid;
        this.siteId = siteId;
        this.novelName = bookName;
        this.novelUpdateTime = novelLastChapterUpdateTime;
        this.latestChapter = lastChapterName;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.novelSrc = novelSrc;
        this.rpsKey = rpsKey;
        this.hasUpdate = hasUpdate;
        this.rating = rating;
        this.author = author;
        this.chapterCount = chapterCount;
        this.currentChapter = currentChapter;
        this.cacheTime = cacheTime;
        this.accessTime = accessTime;
        this.downloadInfo = downloadInfo;
        this.sourceUrl = sourceUrl;
        this.appInOtherAdKey = appInOtherAdKey;
        this.noFullVideoKey = noFullVideoKey;
        this.remark = remark;
        this.noDailyTaskKey = noDailyTaskPopKey;
        this.description = description;
        this.noPunchKey = noPunchCardKey;
        this.disableScreenAdKey = disableScreenAdKey;
        this.disableDoubleScreenAdKey = disableDoubleScreenAdKey;
        this.weight = weight;

    }

    /**
     * This overload takes the cache time. It does not set siteId,
     * novelSrc, accessTime or currentChapter.
     */
    public OnlineBookInfo(
            long gid, String author, String lastChapterName, long updateTime, String bookName, int contentType,
            String coverUrl, long cacheTime, int chapterCount, String description,
            String noPunchCardKey, long disableScreenAdKey, String sourceUrl, float weight, String rpsKey, String searchKey) {
        this.gid = gid;
        this.author = author;
        this.latestChapter = lastChapterName;
        this.updateTime = updateTime;
        this.novelName = bookName;
        this.coverUrl = coverUrl;
        // The contentType passed in here replaces the default of 1.
        this.contentType = contentType;
        this.cacheTime = cacheTime;
        this.chapterCount = chapterCount;
        this.description = description;
        this.noPunchKey = noPunchCardKey;
        this.disableScreenAdKey = disableScreenAdKey;
        this.sourceUrl = sourceUrl;
        this.weight = weight;
        this.rpsKey = rpsKey;
        this.searchKey = searchKey;

    }

    /**
     * Uses the same field mapping as the wide constructor above and adds sourceTag, contentType,
     * searchKey and rating. Its parameter order differs, so argument positions must be matched
     * with care.
     */
    public OnlineBookInfo(long gid, String coverUrl, String bookName, long novelLastChapterUpdateTime, String lastChapterName, long updateTime, String rpsKey, String novelSrc, long cacheTime, long accessTime, int chapterCount, int siteId, String remark, String noDailyTaskPopKey, String sourceTag, String description,
                          String noPunchCardKey, long disableScreenAdKey, String disableDoubleScreenAdKey, float weight, float rating,
                          int contentType, String sSearchKey, String currentChapter, String author) {
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = bookName;
        this.novelUpdateTime = novelLastChapterUpdateTime;
        this.latestChapter = lastChapterName;
        this.updateTime = updateTime;
        this.rpsKey = rpsKey;
        this.novelSrc = novelSrc;
        this.cacheTime = cacheTime;
        this.accessTime = accessTime;
        this.chapterCount = chapterCount;
        this.siteId = siteId;
        this.remark = remark;
        this.noDailyTaskKey = noDailyTaskPopKey;
        this.sourceTag = sourceTag;
        this.description = description;
        this.noPunchKey = noPunchCardKey;
        this.disableScreenAdKey = disableScreenAdKey;
        this.disableDoubleScreenAdKey = disableDoubleScreenAdKey;
        this.weight = weight;
        this.rating = rating;
        this.contentType = contentType;
        this.searchKey = sSearchKey;
        this.currentChapter = currentChapter;
        this.author = author;
    }

    /**
     * Unlike the other wide constructors, it sets appOutSceneKey and takes no description, remark
     * or weight, so those fields are not assigned here.
     */
    public OnlineBookInfo(long gid, String coverUrl, String bookName, String lastChapterName, long updateTime,
                          String rpsKey, String novelSrc, long cacheTime, long accessTime,
                          int chapterCount, int siteId, int adConfigType, long appOutScene, String currentChapter,
                          long disableScreenAdKey, String disableDoubleScreenAdKey, float rating, String author, String searchKey) {
        this.gid = gid;
        this.coverUrl = coverUrl;
        this.novelName = bookName;
        this.latestChapter = lastChapterName;
        this.updateTime = updateTime;
        this.rpsKey = rpsKey;
        this.novelSrc = novelSrc;
        this.cacheTime = cacheTime;
        this.accessTime = accessTime;
        this.chapterCount = chapterCount;
        this.siteId = siteId;
        // The adConfigType argument is stored as contentType, so whatever is passed in that
        // position decides the content type.
        this.contentType = adConfigType;
        this.appOutSceneKey = appOutScene;
        this.currentChapter = currentChapter;
        this.disableScreenAdKey = disableScreenAdKey;
        this.disableDoubleScreenAdKey = disableDoubleScreenAdKey;
        this.rating = rating;
        this.author = author;
        this.searchKey = searchKey;
    }

    /**
     * Returns this class's own currentChapter field, which the constructors fill, in place of the
     * overridden base version.
     */
    @Override
    public String getCurrentChapter() {
        return this.currentChapter;
    }

    /** 书的免费标记：free 为空时取按 gid 读出的 status（同出自 bookfree 列）。 */
    public String tickTexts() {
        // Example: free "" and status "0" gives "0"; free "1" gives "1" whatever status holds; if
        // free is empty the result is status, which may be null.
        return TextUtils.isEmpty(free) ? status : free;
    }

    public String getBookfree() {
        // Just delegates to tickTexts, so the two methods always return the same value.
        return tickTexts();
    }

    /** 免费标记为空或为 "1" 时算免费（空值入库时记作 "1"）。 */
    public boolean isFree() {
        // Example: free null and status "0" gives false; free null and status null gives true;
        // free "1" gives true.
        String value = tickTexts();
        return TextUtils.isEmpty(value) || "1".equals(value);
    }

    @Override
    public String toString() {
        // Lists only 13 fields in a fixed order and leaves out ids, keys, rating, sync and hijack
        // state, so it is not a full dump of the object.
        return "OnlineBookInfo:[" +
                "gid=" + gid +
                ", AccessTime=" + accessTime +
                ", LatestChapter=" + latestChapter +
                ", CurrentChapter=" + currentChapter +
                ", Author=" + author +
                ", DownloadInfo=" + downloadInfo +
                ", NovelName=" + novelName +
                ", NovelSrc=" + novelSrc +
                ", NovelUpdateTime=" + novelUpdateTime +
                ", ResponseTime=" + responseTime +
                ", UpdateTime=" + updateTime +
                ", CoverUrl=" + coverUrl +
                ", contentType=" + contentType + "]";
    }
}
