/*
 * Plain mutable holder for one book card: a block of meta-prefixed descriptive fields, then
 * reading-card and detail-page fields. Everything is public, with no methods or checks, so each
 * value is whatever the code filling the card assigned. Several facts, such as author and free
 * status, exist in both blocks.
 */
package app.novel.data;

public class BookMeta {
    public boolean metaHot;
    public boolean metaFinished;
    public boolean metaFree;
    public int metaRank;
    public String metaTitle;
    public String metaSubtitle;
    public String metaAuthor;
    public String metaIntro;
    public String metaUrl;
    public String metaUpdate;
    public String metaSeries;
    public String metaCover;
    public String metaTags;
    public String metaPublisher;
    public String metaLanguage;
    public String metaKeywords;
    public String metaVolume;
    public String metaRating;
    public String metaSource;

    /** 活动卡片的规则说明 */
    public String ruleDoc;
    /** 书的信息：书名、作者、封面、是否在书架、最新章节名、gid */
    public String name;
    public String author;
    public String coverImage;
    public boolean onShelf;
    public String lastChapterName;
    public String gid;
    /** 阅读卡片：直接打开阅读器的 scheme、是否最后一章、章节、是否免费、来源、搜索词、slog */
    public String extraInfo;
    public boolean isLastChapter;
    public String chapter;
    /**
     * Stored as an int, separate from the boolean metaFree above, so the two can disagree.
     */
    public int free;
    public String from;
    public String query;
    public String types;
    /** 打开书籍简介页时带上的数据、书的类型、简介、免广告购买地址 */
    public String extraData;
    public String bookType;
    public String summaryText;
    public String buyUrl;
}
