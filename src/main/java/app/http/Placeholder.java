package app.http;

/**
 * 一个 HttpManager 的请求共有的部分（HttpManager.initPlaceholder 第一次发请求前建好，每个请求带上）。
 */
public class Placeholder {
}
