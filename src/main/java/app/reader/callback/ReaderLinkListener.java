package app.reader.callback;

/**
 * A tap passes the link url; a long press passes a content string.
 */
public interface ReaderLinkListener {

    /**
     * 链接事件点击
     *
     * @param url 链接地址
     */
    void onLinkClick(String url);

    void onLinkLongClick(String content);
}
