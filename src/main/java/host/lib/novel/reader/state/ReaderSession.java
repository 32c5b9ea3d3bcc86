package host.lib.novel.reader.state;

/**
 * 盗版阅读页与前端之间的一次会话状态：前端回调名、目录回调是否已标记、等待取内容的章节地址、
 * 点击进书的时间。
 */
public class ReaderSession {

    public static String jsCallback;
    public static boolean menuCallbackMarked;
    public static String pendingContentUrl;
    public static long clickTimestamp;

    /** 开始新的会话：记下前端回调名和等待取内容的章节地址，目录回调重新标记 */
    public ReaderSession(String callback, String contentUrl) {
        jsCallback = callback;
        pendingContentUrl = contentUrl;
        menuCallbackMarked = false;
    }
}
