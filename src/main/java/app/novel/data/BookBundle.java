/*
 * Groups up to three book cards under one tag and name, with a more-results flag.
 */
package app.novel.data;

public class BookBundle {
    public String bundleTag;
    public boolean hasMore;
    public BookMeta readBook;
    public BookMeta adBook;
    public BookMeta extraBook;
    public String bundleName;

    /** 阅读卡片 slog 里的 fromaction */
    public String from;
}
