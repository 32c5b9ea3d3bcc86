/*
 * Book record that extends BookInfo with download, chapter, author, cover, update and
 * shelf-storage details. The non-copy constructors first run parseStorageKey on the shelf id,
 * which can set bookId with bookIdType or storageType with storageId, and then map the book type
 * to readerType. toJson writes the extra details as a JSON object with snake_case keys and
 * fromJson reads the same keys back into the fields, so a record can round-trip through a string.
 * The storage, id and open-request fields are not part of that JSON.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.novel.jsbridge.NovelSkinUtils;

public class NovelBookInfo extends BookInfo implements Serializable {
    private static final String DEBUG_TAG = "NovelBookInfo";
    /**
     * Read once from NovelSkinUtils.skinEnabled when the class is initialised; it only gates the
     * debug log calls and stack traces below, not the parsing itself.
     */
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;
    public String mFilePath;
    /**
     * mDownloadTime, mDownloadId and mLastUpdateTime default to 0, and toJson writes each only
     * when it is 0 or more, so a negative value keeps its key out of the JSON.
     */
    public long mDownloadTime;
    public long mDownloadId;
    public int mBookType;
    public String mAuthor;
    public String mChapterUrl;
    public String directoryUrl;
    public String mChapterCacheId;
    public String coverImageUrl;
    public String mLastChapter;
    public long mLastUpdateTime;
    public String mDownloadInfo;
    public String mCardInfo;
    /** How bookId was read from the key: 1 for "a_b_c" keys, 0 for four-part colon keys. */
    public int bookIdType;
    /** Type and id read from an "rps:type_id" preference storage key. */
    public int storageType;
    public String storageId;
    /** Source tag of the shelf entry the book was opened from. */
    public String sourceTag;
    /** This book as toJson wrote it when it was handed to the reader. */
    public String jsonData;
    /** Whether the book was opened at its last chapter (the open request's islastchapter). */
    public boolean isLastChapter;
    /** The stat tags the book was opened with (the open request's slog json). */
    public String slog;
    /** 1 once the book has been put on the shelf (set before the shelf save). */
    public int shelfStatus;

    /**
     * Runs parseStorageKey on shelfId, then maps type to readerType: 3 stays 3, 0 stays 0, 4 and 5
     * become 4, and any other value, including 1 and 2, becomes 1. For example, type 5 gives
     * readerType 4 and type 7 gives 1, while mBookType keeps the raw type.
     */
    public NovelBookInfo(String key, String name, int type, String shelfId, String shelfSource) {
        super(key, name, -1, -1, null, 0.0F, null, null);
        int contentProvider;
        parseStorageKey(shelfId);
        if (type == 3) {
            contentProvider = 3;
        } else if (type == 0) {
            contentProvider = 0;
        } else if (type == 4 || type == 5) {
            contentProvider = 4;
        } else {
            contentProvider = 1;
        }
        readerType = contentProvider;
        sourceInfo = shelfSource;
        this.mBookType = type;
    }

    /**
     * Same storage-key parsing and type mapping as the short constructor, but it passes extra to a
     * different BookInfo constructor and also sets the chapter, author, cover and last-update
     * fields; it does not chain to the shorter constructor.
     */
    public NovelBookInfo(String key, String name, int type, String extra, String shelfId, String shelfSource,
            String directoryUrl, String chapterCacheId, String chapterUrl, String author, String coverImageUrl,
            String lastChapter, long lastUpdateTime) {
        super(key, name, -1, extra, -1, null, 0.0F, null, null);
        int contentProvider;
        parseStorageKey(shelfId);
        if (type == 3) {
            contentProvider = 3;
        } else if (type == 0) {
            contentProvider = 0;
        } else if (type == 4 || type == 5) {
            contentProvider = 4;
        } else {
            contentProvider = 1;
        }
        readerType = contentProvider;
        sourceInfo = shelfSource;
        this.mBookType = type;
        this.directoryUrl = directoryUrl;
        this.mChapterCacheId = chapterCacheId;
        this.mChapterUrl = chapterUrl;
        this.mAuthor = author;
        this.coverImageUrl = coverImageUrl;
        this.mLastChapter = lastChapter;
        this.mLastUpdateTime = lastUpdateTime;
    }

    /**
     * Chains to the short constructor, so key parsing and readerType mapping happen there, then
     * adds the local file path and the download time and id.
     */
    public NovelBookInfo(String key, String name, int type, String shelfId, String shelfSource, String filePath, long downloadTime, long downloadId) {
        this(key, name, type, shelfId, shelfSource);
        this.mFilePath = filePath;
        this.mDownloadTime = downloadTime;
        this.mDownloadId = downloadId;
    }

    /**
     * Chains to the short constructor, then sets directory, chapter, author, cover and
     * last-chapter details; unlike the constructor with extra, it passes no extra value to
     * BookInfo.
     */
    public NovelBookInfo(String key, String name, int type, String shelfId, String shelfSource, String directoryUrl,
            String chapterCacheId, String chapterUrl, String author, String coverImageUrl, String lastChapter,
            long lastUpdateTime) {
        this(key, name, type, shelfId, shelfSource);
        this.directoryUrl = directoryUrl;
        this.mChapterCacheId = chapterCacheId;
        this.mChapterUrl = chapterUrl;
        this.mAuthor = author;
        this.coverImageUrl = coverImageUrl;
        this.mLastChapter = lastChapter;
        this.mLastUpdateTime = lastUpdateTime;
    }

    /**
     * BookInfo state comes from super(other), and the fields below are copied only when other is a
     * NovelBookInfo. sourceTag, jsonData, isLastChapter, slog and shelfStatus are not copied, so
     * they keep their defaults, and no key is parsed or type remapped here.
     */
    public NovelBookInfo(BookInfo other) {
        super(other);
        if (other instanceof NovelBookInfo) {
            NovelBookInfo info = (NovelBookInfo) other;
            this.mFilePath = info.mFilePath;
            this.mDownloadTime = info.mDownloadTime;
            this.mDownloadId = info.mDownloadId;
            this.mBookType = info.mBookType;
            this.mAuthor = info.mAuthor;
            this.mChapterUrl = info.mChapterUrl;
            this.directoryUrl = info.directoryUrl;
            this.mChapterCacheId = info.mChapterCacheId;
            this.coverImageUrl = info.coverImageUrl;
            this.mLastChapter = info.mLastChapter;
            this.mLastUpdateTime = info.mLastUpdateTime;
            this.mDownloadInfo = info.mDownloadInfo;
            this.mCardInfo = info.mCardInfo;
            this.bookIdType = info.bookIdType;
            this.storageType = info.storageType;
            this.storageId = info.storageId;
        }
    }

    /**
     * Reads back the keys that toJson writes; a null or empty string does nothing, and an absent
     * key leaves its field unchanged. Keys are read in the order below, so a JSONException from
     * malformed text or a wrong-typed value, such as a non-numeric book_type, stops reading at
     * that key. Fields set before the error are kept, and the error is logged only when DEBUG is
     * set.
     */
    public void fromJson(String jsonText) {
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                JSONObject json = new JSONObject(jsonText);
                if (json.has("book_type")) {
                    this.mBookType = json.getInt("book_type");
                    // For types other than 0 through 5 this mapping differs from the
                    // constructors': 1 and 2 become 1, and any other value becomes 2 here. For
                    // example, book_type 7 gives readerType 2, where a constructor gives 1.
                    int bookType = this.mBookType;
                    // Maps the stored book type to the reader type
                    if (bookType != 0) {
                        if (bookType != 1 && bookType != 2) {
                            if (bookType == 3) {
                                readerType = 3;
                            } else if (bookType == 4 || bookType == 5) {
                                readerType = 4;
                            } else {
                                readerType = 2;
                            }
                        } else {
                            readerType = 1;
                        }
                    } else {
                        readerType = 0;
                    }
                }
                if (json.has("author")) {
                    this.mAuthor = json.getString("author");
                }
                if (json.has("chapter_cache_id")) {
                    this.mChapterCacheId = json.getString("chapter_cache_id");
                }
                if (json.has("chapter_url")) {
                    this.mChapterUrl = json.getString("chapter_url");
                }
                if (json.has("cover_image_url")) {
                    this.coverImageUrl = json.getString("cover_image_url");
                }
                // directoryUrl is stored under the key directory_id, matching the key toJson
                // writes.
                if (json.has("directory_id")) {
                    this.directoryUrl = json.getString("directory_id");
                }
                if (json.has("download_id")) {
                    this.mDownloadId = json.getLong("download_id");
                }
                if (json.has("download_time")) {
                    this.mDownloadTime = json.getLong("download_time");
                }
                if (json.has("file_path")) {
                    this.mFilePath = json.getString("file_path");
                }
                if (json.has("last_chapter")) {
                    this.mLastChapter = json.getString("last_chapter");
                }
                if (json.has("last_update_time")) {
                    this.mLastUpdateTime = json.getLong("last_update_time");
                }
                if (json.has("download_info")) {
                    this.mDownloadInfo = json.getString("download_info");
                }
                if (json.has("card_info")) {
                    this.mCardInfo = json.getString("card_info");
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d(DEBUG_TAG, "decode json string failed!", e);
                }
            }
        }
    }

    /**
     * Recognises three key shapes and leaves every field alone for anything else, including a null
     * or empty key. An "rps:" key is handed to parsePerfrenceReaderStorageKey and never reaches
     * the other checks. Exactly three underscore-separated ints, e.g. "12_34_56", set bookIdType 1
     * and keep the whole key as bookId. Otherwise, four colon-separated parts whose third part
     * NovelUtils.parseNumber accepts, e.g. "x:y:123:z", set bookIdType 0 and make the third part
     * bookId.
     */
    public void parseStorageKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.startsWith("rps:")) {
                parsePerfrenceReaderStorageKey(key);
                return;
            }
            // Parts that are not ints, or ints beyond the int range, throw NumberFormatException
            // below; it is caught and the key falls through to the colon check, so "12_ab_56" ends
            // up unmatched.
            String[] underscoreParts = key.split("_");
            if (underscoreParts != null && underscoreParts.length == 3) {
                try {
                    Integer.parseInt(underscoreParts[0]);
                    Integer.parseInt(underscoreParts[1]);
                    Integer.parseInt(underscoreParts[2]);
                    bookIdType = 1;
                    bookId = key;
                    return;
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            // String.split drops trailing empty strings, so a key ending in a colon, such as
            // "x:y:123:", yields three parts and is not matched.
            String[] colonParts = key.split(":");
            if (colonParts != null && colonParts.length == 4) {
                try {
                    // Only a NumberFormatException from this call is caught; when it is thrown,
                    // bookIdType and bookId stay as they were.
                    NovelUtils.parseNumber(colonParts[2]);
                    bookIdType = 0;
                    bookId = colonParts[2];
                } catch (NumberFormatException e2) {
                    if (DEBUG) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads "rps:" followed by type_id, so "rps:7_abc" gives storageType 7 and storageId "abc". A
     * body that does not split into exactly two parts, or has a non-integer or negative type or an
     * empty id, sets nothing; for example, "rps:-1_abc", "rps:_abc" and "rps:7_a_b" are all
     * ignored.
     */
    private void parsePerfrenceReaderStorageKey(String key) {
        int type;
        String id;
        if (!TextUtils.isEmpty(key) && key.startsWith("rps:")) {
            String[] parts = key.substring(4).split("_");
            if (parts != null && parts.length == 2) {
                try {
                    type = Integer.valueOf(parts[0]).intValue();
                    id = parts[1];
                } catch (NumberFormatException e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                    // -1 and null mark the failed parse, so the check below stores nothing.
                    type = -1;
                    id = null;
                }
                if (type >= 0 && !TextUtils.isEmpty(id)) {
                    storageType = type;
                    storageId = id;
                }
            }
        }
    }

    /**
     * book_type is always written and each string only when it is non-empty, so fromJson on the
     * result leaves the fields for empty strings untouched instead of clearing them. Returns null
     * if JSONObject.put throws, logging the error only when DEBUG is set.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("book_type", this.mBookType);
            if (!TextUtils.isEmpty(this.mFilePath)) {
                json.put("file_path", this.mFilePath);
            }
            if (this.mDownloadId >= 0) {
                json.put("download_id", this.mDownloadId);
            }
            if (this.mDownloadTime >= 0) {
                json.put("download_time", this.mDownloadTime);
            }
            if (!TextUtils.isEmpty(this.mChapterUrl)) {
                json.put("chapter_url", this.mChapterUrl);
            }
            if (!TextUtils.isEmpty(this.mChapterCacheId)) {
                json.put("chapter_cache_id", this.mChapterCacheId);
            }
            if (!TextUtils.isEmpty(this.directoryUrl)) {
                json.put("directory_id", this.directoryUrl);
            }
            if (!TextUtils.isEmpty(this.mAuthor)) {
                json.put("author", this.mAuthor);
            }
            if (!TextUtils.isEmpty(this.coverImageUrl)) {
                json.put("cover_image_url", this.coverImageUrl);
            }
            if (!TextUtils.isEmpty(this.mLastChapter)) {
                json.put("last_chapter", this.mLastChapter);
            }
            if (!TextUtils.isEmpty(this.mDownloadInfo)) {
                json.put("download_info", this.mDownloadInfo);
            }
            if (!TextUtils.isEmpty(this.mCardInfo)) {
                json.put("card_info", this.mCardInfo);
            }
            if (this.mLastUpdateTime >= 0) {
                json.put("last_update_time", this.mLastUpdateTime);
            }
            return json.toString();
        } catch (JSONException e) {
            if (DEBUG) {
                Log.d(DEBUG_TAG, "json encode failed!", e);
                return null;
            }
            return null;
        }
    }

    @Override
    public String toString() {
        // Appends this class's fields to BookInfo's own toString; directoryUrl appears under the
        // label mDirectoryUrl, and the storage and open-request fields are left out.
        return "" + super.toString() + " NovelBookInfo [mFilePath=" + this.mFilePath + ", mDownloadTime=" + this.mDownloadTime + ", mDownloadId=" + this.mDownloadId + ", mBookType=" + this.mBookType + ", mAuthor=" + this.mAuthor + ", mChapterUrl=" + this.mChapterUrl + ", mDirectoryUrl=" + this.directoryUrl + ", mChapterCacheId=" + this.mChapterCacheId + ", mCoverImageUrl=" + this.coverImageUrl + ", mLastChapter=" + this.mLastChapter + ", mLastUpdateTime=" + this.mLastUpdateTime + ", mDownloadInfo=" + this.mDownloadInfo + ", mCardInfo=" + this.mCardInfo + "]";
    }
}
