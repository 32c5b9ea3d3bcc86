package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * The text of a book laid out for the reader: the text model of the part read last (paragraphs
 * and the directory of its chapters) and the book's name. A book is read part by part; mInit is
 * set once its last part has been read, and mCancel asks a running read to stop.
 */
public abstract class BookModel {
    public final Book book;
    public volatile boolean mInit;
    public volatile boolean mCancel;
    public ZLTextModel textModel;
    public String bookName;

    public BookModel(Book book) {
        this.book = book;
    }

    public String getBookName() {
        return bookName;
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    /** Reads the next part of the book into the model; returns the model. */
    public abstract BookModel readNextPart();

    /**
     * Reads a downloaded chapter's file (its name on the first line, then its text) into one text
     * model, saved under the book's id.
     *
     * @param parse read the file even when a saved model is there
     */
    public static BookModel load(Book book, boolean parse) {
        NativeBookModel model = new NativeBookModel(book, false);
        if (parse || !model.mInit) {
            model.firstLineTitle = true;
            model.setAnalyzeChapterThreshold(0);
            model.readNextPart();
        }
        return model;
    }

    /** Goes on with the next part of a book read part by part. */
    public static BookModel openModel(BookModel model) {
        return model == null ? null : model.readNextPart();
    }
}
