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
     * Parameter order differs from field order. img is stored in cover, and id comes last.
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
    public int contentStartOffset;
    public int contentEndOffset;
    public int encrypt;

    public String dataPath() {
        return path;
    }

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
}
