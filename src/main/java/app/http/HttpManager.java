package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.novel.OkhttpManager;
import okhttp3.OkHttpClient;

/**
 * 请求框架的入口：各个请求共用的 OkHttpClient（应用的 {@link OkhttpManager} 那一个）、主线程 Handler
 * （回调在主线程）和网络状态。
 */
public class HttpManager {
    public final Context context;
    public final OkHttpClient client;
    public final Handler mainHandler;
    public Placeholder placeholder;

    public HttpManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        this.client = OkhttpManager.getInstance().client;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** 第一次发请求前建好请求的公共部分。 */
    public void initPlaceholder() {
        if (placeholder == null) {
            placeholder = new Placeholder();
        }
    }

    public NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** 当前网络："wifi"、"mobile"、其他类型的名字，没有网络时 "none"。 */
    public String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName();
    }
}
