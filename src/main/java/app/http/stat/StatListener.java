package app.http.stat;

/**
 * 请求的统计监听。
 */
public interface StatListener<T> {
}
