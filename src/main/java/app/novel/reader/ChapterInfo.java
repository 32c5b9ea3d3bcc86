package app.novel.reader;

public class ChapterInfo {
    public String chapterKey = "";
    /** id of the chapter on the server; empty for chapters cut from a local text file */
    public String cid = "";
    public int status = 0;
    public String title = "";
    public int baseIndex = 0;
    /**
     * offset of currentIndex relative to baseIndex
     */
    public int offset = 0;
    public int currentIndex = 0;

    /**
     * Keeps offset equal to currentIndex - baseIndex, e.g. baseIndex 10 and setCurrent(13) give
     * offset 3; changing baseIndex later does not update offset.
     */
    public void setCurrent(int currentIndex) {
        this.currentIndex = currentIndex;
        this.offset = currentIndex - baseIndex;
    }

    @Override
    public String toString() {
        return title;
    }
}
