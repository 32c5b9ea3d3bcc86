package novel.base.common.host.http;

import android.content.Context;

import app.novel.OkhttpManager;

/**
 * 转码页面（页面 JS 经 PiratedNovelBridge）发起的网络请求的入口：
 * getFactory().create(context) 得一个 {@link RequestBuilder2}，请求走应用共用的 OkHttp 客户端。
 */
public final class HttpRequestFactory {

    private static volatile HttpRequestFactory factory;

    private HttpRequestFactory() {
    }

    public static HttpRequestFactory getFactory() {
        if (factory == null) {
            synchronized (HttpRequestFactory.class) {
                if (factory == null) {
                    factory = new HttpRequestFactory();
                }
            }
        }
        return factory;
    }

    public RequestBuilder2 create(Context context) {
        return new RequestBuilder2(context, OkhttpManager.getInstance().client);
    }
}
