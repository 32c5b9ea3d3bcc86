/*
 * Describes one chapter: its ids and names, several URLs, extra info, a read type and the book and
 * download details attached to it. isRangeValid looks for a start and end offset first in
 * bookInfo, then in the extraInfo JSON. updateEncryptType turns that result into encryptType.
 * createChapter copies the chapter into a ReadRecord, and setLayout and isReady track where the
 * text starts on its page.
 */
package app.reader.state;

import app.cache2.BookReadType;
import app.cache2.PageModelList;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo2;
import app.reader.bridge.DownloadInfo;
import app.reader.bridge.ReadRecord;
import app.reader.menu.ReaderHelper;

/**
 * 章节对象
 */
public class PageContent {
    // 章节ID
    public String chapterId;

    // 章节名称
    public String chapterName;

    public int chapterIndex;

    // 阅读方式
    public BookReadType readType;

    // 章节对应链接
    public String url;

    // 附加信息，可为含 startoffset/endoffset 的 JSON
    public String extraInfo;

    // URL
    public String downloadUrl;

    // url二级地址
    public String secondaryUrl;

    // 媒体地址
    public String mediaUrl;

    /**
     * Stays 0 unless a constructor or updateEncryptType sets it. updateEncryptType stores 2 when a
     * valid offset range exists and 1 otherwise.
     */
    public int encryptType = 0;

    public BookInfo2 bookInfo;

    public DownloadInfo downloadInfo;

    /**
     * Defaults to "1" for the constructors that do not take a sourceId. The no-flag and all-string
     * constructors replace it.
     */
    public String sourceId = "1";

    public long dataLength;

    public PageContent(final String chapterId, final String chapterName, final String extraInfo,
                        final long dataLength, final BookReadType readType) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
        this.dataLength = dataLength;
        this.readType = readType;
    }

    public PageContent(final String chapterId, final String chapterName, final String extraInfo,
                       final String sourceId, final long dataLength, final BookReadType readType, int encryptType) {
        this(chapterId, chapterName, extraInfo, dataLength, readType);
        this.encryptType = encryptType;
        this.sourceId = sourceId;
    }

    public PageContent(final String chapterId, final String chapterName, final String extraInfo,
                       String sourceId, final long dataLength, BookReadType readType, int encryptType, String secondaryUrl, String downloadUrl, String mediaUrl) {
        this(chapterId, chapterName, extraInfo, dataLength, readType);
        this.sourceId = sourceId;
        this.encryptType = encryptType;
        this.secondaryUrl = secondaryUrl;
        this.downloadUrl = downloadUrl;
        this.mediaUrl = mediaUrl;
    }

    /** 段落元素（文字、控制符）的基类构造。 */
    public PageContent() {
    }

    /**
     * Fills all eight String fields with empty strings, so none of them is null. The boolean
     * argument is not read.
     */
    public PageContent(final boolean ignored) {
        this.chapterId = "";
        this.chapterName = "";
        this.url = "";
        this.sourceId = "";
        this.extraInfo = "";
        this.secondaryUrl = "";
        this.downloadUrl = "";
        this.mediaUrl = "";
    }

    /**
     * Leaves readType null, dataLength 0 and encryptType 0, because it does not take them.
     */
    public PageContent(String chapterId, String chapterName, String url, String sourceId, String extraInfo, String secondaryUrl, String downloadUrl, String mediaUrl) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.url = url;
        this.sourceId = sourceId;
        this.extraInfo = extraInfo;
        this.secondaryUrl = secondaryUrl;
        this.downloadUrl = downloadUrl;
        this.mediaUrl = mediaUrl;
    }

    /** Where this content's text begins on its page: the cursor found for the opening position. */
    public AdLayoutState layout;

    public void setLayout(AdLayoutState layout) {
        this.layout = layout;
    }

    /**
     * The text begins at the very start of its chapter (first paragraph, first word), so the page
     * it is laid out on is the chapter's first and needs no page lookup.
     */
    public boolean isReady() {
        // A negative paragraphIndex also passes the check. A null layout gives false.
        return layout != null && layout.paragraphIndex <= 0 && layout.isStartOfPage();
    }

    public long getDataLength() {
        return dataLength;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(app.common.util.text.ChapterSourceStrings.getString("{ChapterId:").append(chapterId).toString());
        builder.append(",ChapterName:" + chapterName);
        builder.append(",ExtraInfo:" + extraInfo);
        if (bookInfo != null) {
            builder.append(app.common.util.text.ChapterSourceStrings.getString(",mCid:").append(bookInfo.name).toString());
            // bookInfo.author and bookInfo.cover are printed here as the content's start and end
            // offsets, which is how isRangeValid parses them.
            builder.append(",mContentStartOffset:" + bookInfo.author);
            builder.append(",mContentEndOffset:" + bookInfo.cover);
            builder.append(",mDataPath:" + bookInfo.dataPath());
            builder.append(",mUrl:" + bookInfo.url);
            builder.append(",mEncrypt:" + bookInfo.encrypt);
        }
        // A null readType prints the text "null" instead of calling PageModelList.readTypeCode.
        builder.append(",ReadType:" + (readType != null ? PageModelList.readTypeCode(readType) : "null")).append("}");
        return builder.toString();
    }

    /**
     * A range is valid when start >= 0 and end > start. bookInfo's author and cover, parsed as
     * integers, are checked first. If they are empty, do not parse, or fail the test, the code
     * falls through to the startoffset and endoffset keys in extraInfo. For example,
     * {"startoffset":0,"endoffset":120} gives true, while {"startoffset":5} gives false because a
     * missing endoffset defaults to -1.
     */
    public boolean isRangeValid() {
        // 先通过bookInfo中的起止偏移判断
        if (this.bookInfo != null
                && !TextUtils.isEmpty(this.bookInfo.author)
                && !TextUtils.isEmpty(this.bookInfo.cover)) {
            // A NumberFormatException or any other exception here is printed and swallowed, so the
            // extraInfo check still runs.
            try {
                int start = Integer.parseInt(this.bookInfo.author);
                int end = Integer.parseInt(this.bookInfo.cover);
                if (start >= 0 && end > start) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 通过解析extraInfo来判断
        if (!TextUtils.isEmpty(extraInfo)) {
            try {
                JSONObject obj = new JSONObject(extraInfo);
                int start = obj.optInt("startoffset", -1);
                int end = obj.optInt("endoffset", -1);
                // Once extraInfo parses as JSON, its answer is final, true or false. Only
                // malformed JSON reaches the false below.
                return start >= 0 && end > start;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Recomputes the value on each call and overwrites encryptType, including a value set by a
     * constructor.
     */
    public int updateEncryptType() {
        encryptType = isRangeValid() ? 2 : 1;
        return encryptType;
    }

    /**
     * The record's id comes from bookInfo.name when that is non-empty, otherwise from chapterId.
     * The four URL fields are copied only when non-empty, so null or empty values leave the
     * record's values as its constructor set them.
     */
    public ReadRecord createChapter(int pageCount) {
        String presetBookId = "";
        if (bookInfo != null) {
            presetBookId = bookInfo.name;
        }
        if (TextUtils.isEmpty(presetBookId)) {
            presetBookId = chapterId;
        }

        final ReadRecord record = new ReadRecord(presetBookId, chapterName, null, extraInfo, pageCount, sourceId);

        if (!TextUtils.isEmpty(downloadUrl)) {
            record.downloadUrl = downloadUrl;
        }
        if (!TextUtils.isEmpty(secondaryUrl)) {
            record.secondaryUrl = secondaryUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            record.url = url;
        }
        if (!TextUtils.isEmpty(mediaUrl)) {
            record.mediaUrl = mediaUrl;
        }
        ReaderHelper.setChapterRef(record, this);
        return record;
    }
}
