/*
 * Plain mutable record for one shelf book; every field is public and stays null, false or zero
 * until a caller fills it in.
 */
package app.novel.shelf3;

/**
 * Book info of a shelf entry, including its free status.
 */
public class NovelBookInfo {
    public String name;
    /**
     * When free is true, FreeEndTimeCallback parses this title to obtain the book's free end time.
     */
    public String title;
    public String subTitle;
    public String bookId;
    public String groupName;
    public String updateTime;
    public long freeEndTime;
    public boolean editing;
    public String selectedIcon;
    public boolean selected;
    /**
     * Decides whether FreeEndTimeCallback parses the title and saves a temp free time.
     */
    public boolean free;
    public String label;

    public VipState coverInfo;
    public MembershipInfo progress;
    public ad.feed.model.BuyPopupConfig detail;
    public long lastReadTime;
    public String tagText;

    /** 7 天免费的提示文案和前缀 */
    public String guideText;
    public String freeTitle;
    /** 游客一天免费：封面图、标题、副标题、说明、按钮文案，以及对应的章节 */
    public String cover;
    public String oneDayFreeTitle;
    public String oneDayFreeName;
    public String oneDayFreeAuthor;
    public String oneDayFreeBtnText;
    public String chapterId;
    /** 待打开的礼包奖励 scheme */
    public String pendingInfo;
}

