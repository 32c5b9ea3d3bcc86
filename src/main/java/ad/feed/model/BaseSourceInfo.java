package ad.feed.model;

/**
 * One source of a book's chapters (换源列表的一项): its title and source, and the book name the
 * source gives, when it gives one.
 */
public class BaseSourceInfo {

    public String title;
    public String source;
    public String bookName;

    public BaseSourceInfo(String title, String source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
