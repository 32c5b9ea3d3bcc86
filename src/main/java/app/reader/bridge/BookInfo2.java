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
}
