package app.ads.core;

/**
 * 支付流程中成功、失败各用一个的结果回调，交给 ResultCallback 的接收方
 */
public interface LoadResultCallback<T> extends ResultCallback<T> {
}
