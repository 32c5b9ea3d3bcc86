package app.ads.core;

/**
 * 异步操作（预下单、支付、收银台）的结果回调
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
