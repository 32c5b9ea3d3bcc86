package base.novel.common.net.http;

/**
 * 一个请求的结果回调（由 host.lib.novel.runtime.http 的请求调用，都在网络线程上）：
 * 有应答时 parseResponse 读出结果（不论状态码，成败由实现者看 httpResponse 判断）；
 * 读应答时出错则 onError（带状态码）；没有应答（连不上、超时）则 onFailure。
 */
public interface ResponseCallback {

    Object parseResponse(AdViewBuilder response);

    void onError(String msg, int responseStatusCode);

    void onFailure(Exception e);
}
