package app.novel.data;

import java.util.List;

public class RecommendPage {
    public List<PageKey> pairs;
    public BookData.Info bookInfo;
    public HeaderData.Item header;

    /**
     * Returns the field as stored, which is null if it was never set.
     */
    public BookData.Info getBookInfo() {
        return bookInfo;
    }
}
