package app.novel.reader2;

import app.model.book.BaseBookInfo;

/**
 * The book detail page's model: the data a detail request hands back to its callback.
 */
public class DetailModel {

    /** One detail answer: the book it describes (null when the answer carries no book). */
    public static class DetailData {
        public BaseBookInfo bookInfo;
    }
}
