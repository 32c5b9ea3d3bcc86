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
}
