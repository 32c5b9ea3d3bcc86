/*
 * Plain holder for a book's summary: public fields, some with getters, and no validation, so each
 * getter returns whatever was last assigned, possibly null.
 */
package app.novel.data;

public class BookSummary {

    public String title;
    public String author;
    public String category;
    /**
     * Stays 0 when not set, like rank below.
     */
    public int wordCount;
    public String updateTime;
    public String chapterTitle;
    public String summary;
    public String lastChapter;
    /** 书的 id 与这份简介的来源（如书架） */
    public String bookId;
    public String source;

    public String getTitle() {
        return this.title;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getChapterTitle() {
        return this.chapterTitle;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public String getCategory() {
        return this.category;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getBookId() {
        return this.bookId;
    }

    /** 封面图地址 */
    public String coverUrl;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    /** 书详情页打开简介时带上的：书 id、附加数据、排名、slog（含 fromaction） */
    public String volumeId;
    public String extraInfo;
    public int rank;
    /**
     * Kept as a string rather than a boolean, so callers compare its text.
     */
    public String isTts;
}
