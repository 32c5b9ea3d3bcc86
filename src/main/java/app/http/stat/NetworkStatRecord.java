package app.http.stat;

/**
 * 一次请求的统计：地址、来源、出错时的异常、结束时间和当时的网络。
 */
public class NetworkStatRecord {
    public String url;
    public int from;
    public int subFrom;
    public Exception exception;
    public long startTs = System.currentTimeMillis();
    public long endTs;
    public String netType;
}
