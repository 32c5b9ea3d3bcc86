package app.novel.data;

/**
 * Flat metadata record for one book; strings start null, flags start false and metaRank starts at
 * zero.
 */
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

    /** 卡片按钮文字、是否显示提示、跳转 scheme、活动规则说明、点击类型 */
    public String buttonText;
    public boolean showTip;
    public String scheme;
    public String ruleDoc;
    public String clickType;
    /** 书的信息：书名、作者、封面、是否在书架、最新章节名、gid */
    public String bookName;
    public String author;
    public String coverImage;
    public boolean inShelf;
    public String lastChapterName;
    public String gid;
    /** 阅读卡片：是否最后一章、章节、是否免费、来源、搜索词、slog */
    public boolean isLastChapter;
    public String chapter;
    public int free;
    public String from;
    public String query;
    public String slog;
}
