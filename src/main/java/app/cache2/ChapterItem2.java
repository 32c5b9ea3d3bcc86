package app.cache2;

import app.reader.bridge.BookInfo2;
import app.reader.bridge.DownloadInfo;
import app.reader.bridge.ReadRecord;

/**
 * 目录中的一章：章节 id、章节名、附加 json（extraInfo，含 cid、sourceUrl）、来源站点、章节数据长度、
 * 阅读类型、加密类型与章节序号；在线章节另带正文信息、下载信息与上下章的地址。
 * 传入 true 构造的是转场用的假目录项（extraInfo 为 "fakeCatalogItemForTrans"，不在目录中显示）。
 */
public class ChapterItem2 {
    public static final String FAKE_CATALOG_ITEM = "fakeCatalogItemForTrans";

    public String chapterId;
    public String chapterName;
    public String extraInfo;
    /** 书源；没有书源的章节（本地书）与 PageContent 一样为 "1"。 */
    public String sourceId = "1";
    public long dataLength;
    public BookReadType readType;
    public int encryptType;
    public int chapterIndex;
    /** 章节正文的位置信息（cid、正文起止偏移、数据路径、地址、加密方式）。 */
    public BookInfo2 contentInfo;
    /** 书的信息；它的 name 是 extraInfo 里取不到 cid 时的替代。 */
    public BookInfo2 bookInfo;
    public DownloadInfo downloadInfo;
    public String primaryUrl;
    public String secondaryUrl;
    public String nextUrl;
    public String extras;
    public boolean hidden;

    public ChapterItem2(boolean fake) {
        this.chapterIndex = -1;
        this.dataLength = -1;
        if (fake) {
            this.extraInfo = FAKE_CATALOG_ITEM;
            this.hidden = true;
        }
    }

    public ChapterItem2(String chapterId, String chapterName, String extraInfo, long dataLength, BookReadType readType) {
        this(false);
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
        this.dataLength = dataLength;
        this.readType = readType;
    }

    public ChapterItem2(String chapterId, String chapterName, String extraInfo, String sourceId, long dataLength,
                        BookReadType readType, int encryptType) {
        this(chapterId, chapterName, extraInfo, dataLength, readType);
        this.sourceId = sourceId;
        this.encryptType = encryptType;
    }

    public ChapterItem2(String chapterId, String chapterName, String extraInfo, String sourceId, long dataLength,
                        BookReadType readType, int encryptType, int chapterIndex, BookInfo2 contentInfo, String extras) {
        this(chapterId, chapterName, extraInfo, sourceId, dataLength, readType, encryptType);
        this.chapterIndex = chapterIndex;
        this.contentInfo = contentInfo;
        this.extras = extras;
    }

    /**
     * An online chapter with the addresses it is read from (primaryUrl, secondaryUrl, nextUrl).
     */
    public ChapterItem2(String chapterId, String chapterName, String extraInfo, String sourceId, String primaryUrl,
                        String extras, String secondaryUrl, String nextUrl) {
        this(false);
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
        this.sourceId = sourceId;
        this.primaryUrl = primaryUrl;
        this.extras = extras;
        this.secondaryUrl = secondaryUrl;
        this.nextUrl = nextUrl;
    }

    public boolean isHidden() {
        return hidden;
    }

    public long getDataLength() {
        return dataLength;
    }

    /**
     * The encryption of the chapter's content when its content info names one, else the type it
     * was listed with (0 plain).
     */
    public int updateEncryptType() {
        if (contentInfo != null && contentInfo.encrypt > 0) {
            encryptType = contentInfo.encrypt;
        }
        return encryptType;
    }

    /**
     * The record a chapter load starts from: this chapter's id, name, extra json, source and
     * addresses at the given position in the directory.
     */
    public ReadRecord createChapter(int index) {
        ReadRecord record = new ReadRecord(chapterId, chapterName, null, extraInfo);
        record.chapterIndex = index;
        record.pageIndex = index;
        record.source = sourceId;
        record.url = primaryUrl;
        record.secondaryUrl = secondaryUrl;
        record.extras = extras;
        record.downloadInfo = downloadInfo;
        // the catalog item the directory kept (contentInfo) when no book info was set
        if (bookInfo != null || contentInfo != null) {
            record.setBookInfo(bookInfo != null ? bookInfo : contentInfo);
        }
        return record;
    }
}
