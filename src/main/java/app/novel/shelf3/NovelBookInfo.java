package app.novel.shelf3;

/**
 * Book info of a shelf entry, including its free status.
 */
public class NovelBookInfo {
    public String name;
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
     * When true, FreeEndTimeCallback parses a free end time from title and stores it.
     */
    public boolean free;
    public String label;

    public VipState coverInfo;
    public MembershipInfo progress;
    public ad.feed.model.BuyPopupConfig detail;
    public long lastReadTime;
    public String tagText;
}
