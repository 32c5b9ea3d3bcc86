/*
 * Holds one mutable record that serves as a book entry, as a chapter's content location in a data
 * file, or as a catalog entry, all through public fields. fromJson fills the catalog fields from
 * an API object, while the setters fill them one by one when a catalog file is read. Several
 * getters are other names for the same field, such as getTitle for name, getRevision for timestamp
 * and getOrder for chapterNum.
 */
package app.reader.bridge;

public class BookInfo2 {
    public String cover;
    public String url;
    public String path;
    public String extra;
    public String name;
    public String author;
    public String id;

    /**
     * Arguments come in a different order from the field declarations, and img is stored in cover,
     * so callers must pass them in exactly this order.
     */
    public BookInfo2(String name, String author, String img,
                     String path, String url, String extra,
                     String id) {
        this.name = name;
        this.author = author;
        this.cover = img;
        this.path = path;
        this.url = url;
        this.extra = extra;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /** 作为章节正文信息时：章节 cid、正文在数据文件中的起止偏移与加密方式（0 不加密）。 */
    public String cid;
    /**
     * Offsets are ints, so a position in the data file beyond Integer.MAX_VALUE cannot be held.
     * getStart and getEnd read them back unchanged.
     */
    public int contentStartOffset;
    public int contentEndOffset;
    public int encrypt;

    /**
     * Reads the same field as getPath.
     */
    public String dataPath() {
        return path;
    }

    /**
     * Returns the same value as getUrl.
     */
    public String url() {
        return url;
    }

    /** 目录里的占位章节：各项为空，再按需 setId。 */
    public BookInfo2() {
    }

    public void setId(String id) {
        this.id = id;
    }

    // 离线目录对比时按章节读取：章节 cid 与正文起止偏移。
    public String getChapterId() {
        return cid;
    }

    public int getStart() {
        return contentStartOffset;
    }

    public int getEnd() {
        return contentEndOffset;
    }
    // 作为目录中的一章时：目录文件每行依次为
    // id;title;type;source;author;timestamp;chapterNum;description;tags;extraInfo;wordCount;status，
    // 接口返回的目录条目用同名字段。标题即 name，附加信息即 extra，章节更新时间即修订号。
    public String chapterKey;
    /**
     * position is only written by setPosition and read by getOffset. fromJson leaves it at 0.
     */
    public int position;
    public int type;
    public int source;
    public long timestamp;
    public int chapterNum;
    public int wordCount;
    public int status;
    public String description;
    public String tags;
    /**
     * free has no setter and is filled only by fromJson, so an entry built from a catalog file
     * keeps false unless the field is written directly.
     */
    public boolean free;

    /** 接口返回的一个目录条目；json 为 null 时返回 null */
    public static BookInfo2 fromJson(org.json.JSONObject json) {
        if (json == null) {
            return null;
        }
        // Absent keys come back from the opt getters as empty strings or 0, never null, so a
        // sparse entry still gives a usable item. chapterKey, position, cover, path, url, encrypt
        // and the content offsets are not read and keep their defaults.
        BookInfo2 item = new BookInfo2();
        item.id = json.optString("id");
        item.cid = json.optString("cid");
        item.name = json.optString("title");
        item.type = json.optInt("type");
        item.source = json.optInt("source");
        item.author = json.optString("author");
        item.timestamp = json.optLong("timestamp");
        item.chapterNum = json.optInt("chapterNum");
        item.description = json.optString("description");
        item.tags = json.optString("tags");
        item.extra = json.optString("extraInfo");
        item.wordCount = json.optInt("wordCount");
        item.status = json.optInt("status");
        // Only the text "1" marks the chapter free. A missing key reads as "" and gives false, and
        // so does "true".
        item.free = "1".equals(json.optString("free"));
        return item;
    }

    /** 目录文件每行的首项：章节 id */
    public void setBookId(String bookId) {
        // Writes cid, the same field that setCid and getChapterId use, and leaves id untouched.
        this.cid = bookId;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getTitle() {
        return name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setExtraInfo(String extraInfo) {
        this.extra = extraInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 条目类型：2 为有声章节 */
    public int getMode() {
        return type;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** 章节的来源站点 */
    public String getChannel() {
        // Turns the numeric source into text, so a source of 3 is returned as "3".
        return String.valueOf(source);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** 章节更新时间变了即需重新下载 */
    public long getRevision() {
        return timestamp;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    /** 章节在目录中的序号 */
    public int getOrder() {
        return chapterNum;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFree() {
        return free;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setChapterKey(String chapterKey) {
        this.chapterKey = chapterKey;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** 章节在书中的位置 */
    public int getOffset() {
        return position;
    }
}
