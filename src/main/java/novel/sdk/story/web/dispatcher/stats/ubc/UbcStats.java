package novel.sdk.story.web.dispatcher.stats.ubc;

/**
 * 进书打点的公共字段：来源（novel_encode / novel_hijack）、页面和书（书 id 与 slog），
 * 由前端进书时设置，阅读页打点时读取。
 */
public class UbcStats {

    public static String source = "";
    public static String page = "";
    public static String bookId = "";
    public static String slog = "";

    public static void setSource(String value) {
        source = value == null ? "" : value;
    }

    public static void setPage(String value) {
        page = value == null ? "" : value;
    }

    public static void setBook(String id, String bookSlog) {
        bookId = id == null ? "" : id;
        slog = bookSlog == null ? "" : bookSlog;
    }
}
