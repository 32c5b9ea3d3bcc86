/*
 * Plain data holder for one shelf group of a user; gidList keeps the member book ids joined by
 * semicolons, which ShelfGroupManager splits and rebuilds.
 */
package app.novel.shelf.group;

/**
 * 书架分组信息
 */
public class ShelfGroup2 {

    /**
     * 分组ID
     */
    public String gid;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 分组名称
     */
    public String name;

    /**
     * 书的IDLIST
     * <bookId1;bookId2...>
     */
    public String gidList;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 更新时间
     */
    public long updateTime;

    /**
     * 描述
     */
    public String desc;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Produces "gid[name(uid): gidList-->ids]" for logging; null fields print as the text null
     * through StringBuilder.append.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(gid).append("[").append(name).append("(").append(uid).append("): gidList-->");
        builder.append(gidList).append("]");
        return builder.toString();
    }
}
