package ad.feed.model;

import app.model.book.BaseBookInfo;

/**
 * Empty abstract base; all state comes from BaseBookInfo.
 * The online-book and reader-item fields below are the ones its subclasses (OnlineBookInfo,
 * ReaderItemConfig) fill in their constructors and ShelfItem copies over.
 */
public abstract class BuyChapterDetailBase extends BaseBookInfo {
    public int siteId;
    public String coverUrl;
    public String rpsKey;
    public boolean hasUpdate;
    public Float rating;
    public int chapterCount;
    public long cacheTime;
    public String sourceUrl;
    public String description;
    public String remark;
    public float weight;
    public long listContainer;
    public String extraData;
    public String appInOtherAdKey;
    public String noFullVideoKey;
    public String noDailyTaskKey;
    public String noPunchKey;
    public long disableScreenAdKey;
    public String disableDoubleScreenAdKey;
    public long appOutSceneKey;
    public long startTime;
    public int sortOrder;
    public String riskAdDayShowNumKey;
    public long bookId;
    public String subtitle;
    public long chapterId;
    public String jumpUrl;
    public boolean isVisible;
    public Float scale;
    public String label;
    public int position;
    public long showStart;
    public long showEnd;
    public String iconUrl;
    public String colorTag;
    public String colorHex;
    public String buttonText;
    public String badgeUrl;
    public String badgeText;
    public String tagText;
    public String badgeImage;
    public long expireTime;
    /** 书架标记：1 表示书在书架上 */
    public int shelfFlag;
    /** 上次提醒后新出的章节数，大于 0 时书架给出更新提示 */
    public long readBytes;
    /** 书架库里的阅读位置（viewposition 列） */
    public String viewPosition;
    /** 免费标记（bookfree 列），"1" 为免费 */
    public String free;
    /** 这本书所属用户的 uid（uid 列） */
    public String uid;
    /** 自动购买状态（autobuy 列） */
    public String autoBuy;
    /** 本地 txt 书的 id（txtid 列） */
    public String txtId;
    /** 附加值（extra1 列） */
    public String extraValue;
    /** 服务端最新更新时间；与 updateTime 的差存进 bookneednewtime 列 */
    public long latestTime;
    /** 还没读过（is_read 列不为 1） */
    public boolean notRead;

    public String getFree() {
        return free;
    }
    /** 书架缓存（ShelfItem）整份拷贝的其余字段 */
    public String lastRiskConditionKeysKey;
    public String context;
    public String priceContainer;
    public String riskFileNameKey;
    public String accountLoginDeviceKey;
    public String appInTimerAdKey;
    public String noWithdrawKey;
    public String appOutTimerAdKey;
    public String note;
    public String appOutSceneDialogEndAdKey;
    public String appOutOtherAdKey;
    public String appOutTimerKey;
    public String lockScreenKey;
    public String lockScreenBarKey;
    public String noInfoAdKey;
    public String noBannerKey;
    public String noInterstitialAdKey;
    public String attribute;
    public String detail;
    public boolean nativeMistakeFlag;
    /** 云端书架的 web_params（JSON），或没有时的最后阅读章节名 */
    public String webParams;
    /** 最后阅读时间（毫秒） */
    public long lastReadTime;
    /** 云端最后阅读章节序号，由 BookShelfSync.buildRpsId 生成，如 "rps:42_0:0:0" */
    public String rpsId;
    /** 书的阅读进度，云端书架同步时作为 book_progress 上传；未知时为 null */
    public String welfareCount;
    /** 书名对应的本地文件名 */
    public String fileName;
    /** 标签文字 */
    public String tags;
    /** 书架上显示的用户名 */
    public String userName;
    /** 下载状态最近一次更新的时刻（毫秒） */
    public long statusTimestamp;
    /** 书的来源标记（书架与阅读器打开时带上） */
    public String sourceTag;

    public String getSourceTag() {
        return sourceTag;
    }
}
