package app.novel.reader.catalog.model;

/**
 * One chapter row of a book's catalog on the detail page. Status 2 and 3 mean the chapter was
 * taken off the shelf.
 */
public class ChapterInfo {
    public String bookId;
    public String chapterId;
    public String chapterName;
    public int status;
    public boolean free;

    public String getChapterName() {
        return chapterName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFree() {
        return free;
    }
}
