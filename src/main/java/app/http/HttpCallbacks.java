package app.http;

/**
 * 网络请求结果的回调：成功时带解析结果和状态码，失败时带异常
 */
public final class HttpCallbacks {

    private HttpCallbacks() {
    }

    public interface Callback<T> {

        void onSuccess(T result, int statusCode);

        void onFailure(Exception exception);
    }
}
