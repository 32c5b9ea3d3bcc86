/*
 * Abstract holder for a book's details: finished and free flags, chapter and word counts, and
 * string fields for URL, title, author, cover and catalog data.
 */
package app.novel.data;

public abstract class BookInfo {
    public boolean finished;
    public boolean free;
    public int chapterTotal;
    public int bookWords;
    public String bookUrl;
    public String bookTitle;
    public String bookAuthor;
    public String bookIntro;
    public String bookCover;
    public String bookRating;
    public String bookStatus;
    public String bookLanguage;
    public String bookPublisher;
    public String bookSeries;
    public String bookTags;
    public String bookSource;
}
