package app.core.shelf.model.group;

import java.util.List;

import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfBookEntry;

/**
 * 书架上的一个分组条目：分组名、归到其中的书，以及分组卡片上显示的封面、作者、书数、前几本书的链接和标签。
 */
public class ShelfGroupInfo extends ShelfBookEntry {
    /** 分组名 */
    public String groupName;
    /** 分组的 id（与书架分组表里的 groupId 相同） */
    public String groupId;
    public String name;
    /** 标题、搜索词、副标题、摘要 */
    public String title;
    public String searchQuery;
    public String subTitle;
    public String summary;
    /** 1 表示已按分组信息填过 */
    public int type;
    public String cover;
    public String mAuthor;
    public String tags;
    /** 例如 “3本” */
    public String countText;
    /** 前四本书的链接，不足的位置为 null */
    public String[] previewTitles;
    /** 归到这个分组里的书 */
    public List<NovelBookShelfItemInfo> items;

    /**
     * Made with the group's id (buildShelfGroups sorts books by it, fillGroupSummary looks the group
     * up by it); the name is filled from the group table.
     */
    public ShelfGroupInfo(String groupId) {
        this.groupId = groupId;
        this.name = groupId;
    }

    /** 条目类型：1 分组 */
    @Override
    public int getTabType() {
        return 1;
    }
}
