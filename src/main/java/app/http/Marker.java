package app.http;

/**
 * 排进队列的一个请求（enqueue 返回它）。
 */
public interface Marker {
}
