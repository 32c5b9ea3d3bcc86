package host.lib.novel.runtime.http;

import android.content.Context;

import app.novel.OkhttpManager;

/**
 * 小说运行时发请求的入口：newRequest(context) 得一个 {@link RequestBuilder}，请求走应用共用的 OkHttp 客户端。
 */
public final class HttpManager {

    private static volatile HttpManager instance;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public RequestBuilder newRequest(Context context) {
        return new RequestBuilder(context, OkhttpManager.getInstance().client);
    }
}
