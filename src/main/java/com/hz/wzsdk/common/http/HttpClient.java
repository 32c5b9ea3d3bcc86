/*
 * Provides one shared Retrofit/OkHttp setup for the SDK's API calls, built once when the enum
 * constant is first used. The constructor makes a general client and a file-transfer client. Each
 * client chains a token interceptor, a body-level logging interceptor and a retry interceptor (3),
 * and uses a custom DNS with a 10 s timeout; only the read, connect and write timeouts differ.
 * Both Retrofit instances use the admin domain from ContentConfig as their base URL. Callers get
 * API proxies from getService, getFileService or the custom variants, then pass the resulting
 * Observables to execute, which runs them on the IO scheduler and delivers results on the Android
 * main thread.
 */
package com.hz.wzsdk.common.http;

import com.hz.wzsdk.common.hzfinal.ContentConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * okhttp + retrofit 网络请求
 */
public enum HttpClient {
    /**
     * The sole instance; its constructor runs on first access, so ContentConfig.mBaseFinalBean
     * must already be set by then, because the constructor reads the admin domain from it.
     */
    INSTANCE;

    /**
     * DNS lookup timeout in seconds, passed to CustomDns by every client built here.
     */
    static final int DNS_TIME_OUT = 10;
    /**
     * Constants for timeouts, 30s for read, 10s for connect
     */
    static final int READ_TIME_OUT = 30;
    static final int CONNECT_TIME_OUT = 10;
    static final int WRITE_TIME_OUT = 30;

    /**
     * File-transfer timeouts; the read window is twice the general one (60 s against 30 s) for
     * large bodies.
     */
    static final int FILE_READ_TIME_OUT = 60;
    static final int FILE_CONNECT_TIME_OUT = 10;
    static final int FILE_WRITE_TIME_OUT = 30;

    /**
     * Cached by createOkHttpClient and reused by getService, both getCustomService(String, …)
     * calls and reCreateRetrofit, so ordinary requests share one dispatcher and connection pool.
     */
    private OkHttpClient mOkHttpClient;//统一okhttp客户端
    private OkHttpClient mFileOkHttpClient;//统一okhttp的文件上传下载客户端

    private Retrofit mRetrofit;//统一retrofit客户端
    private Retrofit mFileRetrofit;//统一retrofit的文件上传下载客户端

    // 忽略证书信任
    public static final X509TrustManager IGNORE_SSL_TRUST_MANAGER_X509 = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Each create*OkHttpClient call stores its client in the matching field, so later callers
     * reuse these instances.
     */
    private HttpClient() {
        mRetrofit = createRetrofit(createOkHttpClient());
        mFileRetrofit = createRetrofit(createFileOkHttpClient());
    }

    /**
     * Static flag that no request code here reads; it changes only through setHasNewVersion.
     */
    private static boolean mHasNewVersion = false;


    /**
     * Builds a fresh client on every call with no caching, so each getCustomService(int, int, …)
     * call gets its own dispatcher and connection pool; the interceptor order matches the other
     * clients.
     */
    private OkHttpClient createCustomOkHttpClient(int connect_time_out, int read_time_out) {
        return new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                // HTTP 请求日志打印 拦截器
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new RetryInterceptor(3))
                .dns(new CustomDns(DNS_TIME_OUT))
                .readTimeout(read_time_out, TimeUnit.SECONDS)
                .connectTimeout(connect_time_out, TimeUnit.SECONDS)
                .writeTimeout(read_time_out, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Same build as createRetrofit except that the base URL comes from the caller; Retrofit
     * rejects a base URL whose path does not end with "/".
     */
    private Retrofit createCustomRetrofit(String url, OkHttpClient client) {
        if (client == null) {
            throw new RuntimeException("OkHttpClient can not be null !");
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private OkHttpClient createFileOkHttpClient() {
        if (mFileOkHttpClient == null) {
            mFileOkHttpClient = getFileOkHttpClient();
        }
        return mFileOkHttpClient;
    }

    /**
     * Lazy; the per-host limit is raised from OkHttp's default of 5 to 20 only when the client is
     * first built, so any later request to the same host shares those 20 slots.
     */
    private OkHttpClient createOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = getOkHttpClient();
            mOkHttpClient.dispatcher().setMaxRequestsPerHost(20);
        }
        return mOkHttpClient;
    }

    /**
     * The domain is read once at build time, so later changes to the domain config do not reach an
     * existing Retrofit; reCreateRetrofit exists for that.
     */
    private Retrofit createRetrofit(OkHttpClient client) {
        if (client == null) {
            throw new RuntimeException("OkHttpClient can not be null !");
        }
        return new Retrofit.Builder()
                .baseUrl(getDomain())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private String getDomain() {
        return ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain();
    }

    /**
     * 文件上传下载用的okhttp客户端
     */
    private OkHttpClient getFileOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                // HTTP 请求日志打印 拦截器
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new RetryInterceptor(3))
                .dns(new CustomDns(DNS_TIME_OUT))

                .readTimeout(FILE_READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(FILE_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(FILE_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }


    /**
     * return SSL Context
     */
    public static SSLContext getIgnoreInitedSslContext()
            throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("SSL");
        final TrustManager[] trustAllCerts = new TrustManager[]{
                IGNORE_SSL_TRUST_MANAGER_X509
        };
        sslContext.init(null, trustAllCerts, new SecureRandom());
        return sslContext;
    }

    /**
     * return HostnameVerifier
     */
    public static HostnameVerifier getIgnoreSslHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }

    /**
     * 普通请求用的okhttp客户端
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())

                // HTTP 请求日志打印 拦截器
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new RetryInterceptor(3))
                .dns(new CustomDns(DNS_TIME_OUT))
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }


    /**
     * 证书和主机名按系统默认校验的client
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        // Returns null if building throws, so callers must handle a null client.
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .build();
            return httpClient;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static boolean isHasNewVersion() {
        return mHasNewVersion;
    }

    public static void setHasNewVersion(boolean state) {
        mHasNewVersion = state;
    }

    //请求数据的一般流程
    public <T> void execute(Observable<T> observable, Observer subscriber) {
        // subscribeOn moves the network call onto the IO pool, observeOn hands onNext, onError and
        // onComplete to the main thread so the subscriber can touch UI, and unsubscribeOn keeps
        // disposal, which cancels the call, off the main thread.
        observable.subscribeOn(Schedulers.io())
                //subscribeOn与observeOn，影响的不是同一个对象
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 通过Retrofit对象创建网络请求接口的对象
     *
     * @param clz 接口Class类型
     * @param <T> 接口类型
     * @return 接口对象
     */
    public <T> T getCustomService(String url, Class<T> clz) {
        if (clz == null) {
            throw new RuntimeException("Api service is null!");
        }
        // Builds a new Retrofit on each call but over the shared general client, for services
        // hosted on another base URL.
        return createCustomRetrofit(url, createOkHttpClient()).create(clz);
    }

    public <T> T getCustomService(int connect_time_out, int read_time_out, Class<T> clz) {
        if (clz == null) {
            throw new RuntimeException("Api service is null!");
        }
        // The base URL stays the admin domain; only the timeouts change, and each call builds a
        // new OkHttpClient.
        return createRetrofit(createCustomOkHttpClient(connect_time_out, read_time_out)).create(clz);
    }

    public <T> T getFileService(Class<T> clz) {
        if (clz == null) {
            throw new RuntimeException("Api service is null!");
        }
        // mFileRetrofit is fixed at construction; reCreateRetrofit does not change it, so file
        // services keep the original domain.
        return mFileRetrofit.create(clz);
    }

    /**
     * 通过Retrofit对象创建网络请求接口的对象
     *
     * @param clz 接口Class类型
     * @param <T> 接口类型
     * @return 接口对象
     */
    public <T> T getService(Class<T> clz) {
        if (clz == null) {
            throw new RuntimeException("Api service is null!");
        }
        return mRetrofit.create(clz);
    }

    //重新初始化retrofit
    public void reCreateRetrofit(String url) {
        // Replaces only mRetrofit. Proxies obtained earlier from getService keep the old base URL,
        // so callers need to fetch services again after this call.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(createOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
