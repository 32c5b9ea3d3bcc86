package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.cache2.BookReadType;
import app.reader.bridge.BookInfo;

/**
 * 阅读器打开的一本书：书的文件（或缓存文件）、书的标识与书名、阅读方式，以及当前与上次的阅读位置。
 * createBookInfo 把它写回宿主使用的 BookInfo。
 */
public class Book {
    public final ZLFile File;
    private String novelId;
    private String displayName;
    private String encoding;
    private String language;
    private BookReadType readType;
    private String chapterId;
    private int chapterIndex = -1;
    private String chapterOffset;
    private boolean gotoLast;
    private String free;
    private int oldReadPositionType = -1;
    private String oldReadPosition;
    private String auxInfo;
    private String statFrom;
    private String piratedWebsiteAuthor;
    private boolean piratedWebsiteReadExp;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
    }

    public Book(String path, String title, String encoding, BookReadType readType, String language) {
        this.File = ZLFile.createFileByPath(path);
        this.displayName = title;
        this.encoding = encoding;
        this.readType = readType;
        this.language = language;
    }

    /** 书号为数字时就是它，否则为 -1。 */
    public long getId() {
        try {
            return novelId == null ? -1L : Long.parseLong(novelId);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public BookReadType getReadType() {
        return readType;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /** 章内位置，形如“段:元素:字符”。 */
    public String getChapterOffset() {
        return chapterOffset;
    }

    public void setChapterOffset(String chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public boolean getGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    /** "1" 免费，"0" 收费。 */
    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public int getOldReadPositionType() {
        return oldReadPositionType;
    }

    public String getOldReadPosition() {
        return oldReadPosition;
    }

    /** 换源或转码前的阅读位置：类型（章序号等）与位置。 */
    public void setOldReadPosition(int type, String position) {
        this.oldReadPositionType = type;
        this.oldReadPosition = position;
    }

    public String getAuxInfo() {
        return auxInfo;
    }

    public String getStatFrom() {
        return statFrom;
    }

    public String getPiratedWebsiteAuthor() {
        return piratedWebsiteAuthor;
    }

    public boolean getPiratedWebsiteReadExp() {
        return piratedWebsiteReadExp;
    }

    /** 宿主用的书信息：书号、书名、文件、阅读方式与当前位置。 */
    public BookInfo createBookInfo() {
        BookInfo info = new BookInfo(novelId, displayName, readType == null ? -1 : readType.ordinal(),
                free, chapterIndex, chapterOffset, -1.0F, statFrom, auxInfo);
        info.chapterId = chapterId;
        info.gotoLast = gotoLast;
        info.oldChapterIndex = oldReadPositionType;
        info.oldChapterOffset = oldReadPosition;
        info.path = File == null ? null : File.getPath();
        info.encoding = encoding;
        info.language = language;
        info.author = piratedWebsiteAuthor;
        return info;
    }

    public void setReadType(BookReadType readType) {
        this.readType = readType;
    }
}
