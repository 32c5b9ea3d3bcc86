package app.reader.bridge;

public class ReadRecord {
    public CookieInfo barPaint;
    /** 书的信息（它的 name 是章节 cid 取不到时的替代）；bookInfo2、book 是同一个。 */
    public BookInfo2 bookInfo;
    public BookInfo2 bookInfo2;
    public BookInfo2 book;
    /** 章节正文；detailContent 同值。 */
    public String content;
    public String detailContent;
    /** 章节名；chapterTitle、title 同值。 */
    public String chapterName;
    public String chapterTitle;
    public String title;
    /** 记录的标识（章节的 id 或下载名）；bookKey、recordId 同值。 */
    public String bookId;
    public String bookKey;
    public String recordId;
    public String chapterId;
    public int offset;
    /** 章节序号；pageIndex 同值。 */
    public int chapterIndex;
    public int pageIndex;
    public int chapterNumber;
    public String dividingLine;
    public int linePaint;
    public PageGroup pageKey;
    /** 附加的 json（含 cid、status_code、付费信息）；extraInfo、extraJson、json、params、payInfoJson、extInfo 同值。 */
    public String extra;
    public String extraInfo;
    public String extraJson;
    public String json;
    public String params;
    public String payInfoJson;
    public String extInfo;
    public String extras;
    public String status;
    /** 章节来源站点。 */
    public String source;
    public String readType;
    public String channel;
    public String url;
    public String downloadUrl;
    public String secondaryUrl;
    public String mediaUrl;
    public String nextChapterId;
    public String prevChapterId;
    public DownloadInfo downloadInfo;
    public int statusCode;
    public int resultCode;
    public ItemStatus itemStatus;
    // For a pay record: the pay type handed to the reader's position call and the event code it reports.
    public String payType;
    public int eventCode;

    /**
     * Sets the chapter index and the source; the source also replaces the default status "1".
     */
    public ReadRecord(String bookId, String chapterName, String content, String extra, int chapterIndex, String source) {
        this(bookId, chapterName, content, extra);
        this.chapterIndex = chapterIndex;
        this.pageIndex = chapterIndex;
        this.status = source;
        this.source = source;
    }

    public ReadRecord(String bookId, String chapterName, String content, String extra) {
        // Every constructor passes through here, so status "1" and STATUS_NORMAL are the defaults
        // unless overridden.
        this.status = "1";
        this.itemStatus = ItemStatus.STATUS_NORMAL;
        this.bookId = bookId;
        this.bookKey = bookId;
        this.recordId = bookId;
        this.chapterName = chapterName;
        this.chapterTitle = chapterName;
        this.title = chapterName;
        this.content = content;
        this.detailContent = content;
        this.extra = extra;
        this.extraInfo = extra;
        this.extraJson = extra;
        this.json = extra;
        this.params = extra;
        this.payInfoJson = extra;
        this.extInfo = extra;
    }

    /** The book info under its three names. */
    public void setBookInfo(BookInfo2 info) {
        this.bookInfo = info;
        this.bookInfo2 = info;
        this.book = info;
    }

    /**
     * Only offset is stored, and the second int is ignored. The (int, int) signature is what
     * separates it from the (int, String) overload.
     */
    public ReadRecord(String bookId, String chapterName, String content, String extra, int offset, int unused) {
        this(bookId, chapterName, content, extra);
        this.offset = offset;
    }

    /** 章节正文的位置信息（cid、正文起止偏移、数据路径、加密方式）。 */
    public BookInfo2 contentInfo;
}
