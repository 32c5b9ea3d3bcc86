/*
 * Describes one stat event, or one chapter entry when read from a catalog, as mutable public
 * fields. The constructors fill only the id, category and label, plus the index, which defaults to
 * 0, and flag, which is always set to "1". Every other field stays at its Java default until a
 * caller assigns it.
 */
package app.reader.bridge;

public class StatEvent {
    public int index;
    public String pageId;
    public String flag;
    public String extra;
    public String eventId;
    public String category;
    public String label;
    public BookInfo2 detail;
    public String source;
    public int type;
    public String referrer;

    public StatEvent(String eventId, String category, String label) {
        this.index = 0;
        this.flag = "1";
        this.eventId = eventId;
        this.category = category;
        this.label = label;
    }

    public StatEvent(String eventId, String category, String label, int index) {
        this(eventId, category, label);
        this.index = index;
    }

    public void setDuration(long duration) {
    }

    /** 作为目录中的一章时读取：来源站点、两个整数标记（chapterIndex、extraTag）与附加信息。 */
    public String sourceId;
    public int chapterIndex;
    public int extraTag;
    public String contentInfo;
    /** 章节是否免费、章节的渠道（目录项带来）。 */
    public boolean free;
    /** 章节状态：2、3 表示章节已下架。 */
    public int status;
    public String channel;
    /** 章节内容的加密方式（目录项带来，0 为不加密）。 */
    public int encryptType;
}
