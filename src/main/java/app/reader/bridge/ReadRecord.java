package app.reader.bridge;

public class ReadRecord {
    public CookieInfo barPaint;
    public BookInfo2 sslCertKey;
    public String tickTexts;
    public String tickCount;
    public String rootFlag;
    public String chapterId;
    public int offset;
    public int index;
    public String dividingLine;
    public int linePaint;
    public PageGroup pageGroup;
    public String pageTitle;
    public String extras;
    public String status;
    public ItemStatus itemStatus;

    /**
     * Sets index and replaces the default status "1" with the given one.
     */
    public ReadRecord(String rootFlag, String tickCount, String tickTexts, String pageTitle, int index, String status) {
        this(rootFlag, tickCount, tickTexts, pageTitle);
        this.index = index;
        this.status = status;
    }

    public ReadRecord(String rootFlag, String tickCount, String tickTexts, String pageTitle) {
        // Every constructor passes through here, so status "1" and STATUS_NORMAL are the defaults
        // unless overridden.
        this.status = "1";
        this.itemStatus = ItemStatus.STATUS_NORMAL;
        this.rootFlag = rootFlag;
        this.tickCount = tickCount;
        this.tickTexts = tickTexts;
        this.pageTitle = pageTitle;
    }

    /**
     * Only offset is stored, and the second int is ignored. The (int, int) signature is what
     * separates it from the (int, String) overload.
     */
    public ReadRecord(String rootFlag, String tickCount, String tickTexts, String pageTitle, int offset, int unused) {
        this(rootFlag, tickCount, tickTexts, pageTitle);
        this.offset = offset;
    }
}
