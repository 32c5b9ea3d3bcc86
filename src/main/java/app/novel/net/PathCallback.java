package app.novel.net;

/**
 * 阅读器书籍存放路径的接收方：路径定下来时以 setPath 交给它。
 */
public interface PathCallback {
    void setPath(String path);
}
