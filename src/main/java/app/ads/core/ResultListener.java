package app.ads.core;

/**
 * 接收一个结果（或错误）对象的回调，具体类型由各实现自行转换。
 */
public interface ResultListener extends ValueCallback<Object> {
    @Override
    void onResult(Object result);
}
