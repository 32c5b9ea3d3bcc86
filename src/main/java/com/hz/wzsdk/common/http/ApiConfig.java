/*
 * Picks the host the SDK sends API calls to by probing candidates, moving between a locally
 * configured comma-separated list and a server-supplied domain pool. init starts a probe of the
 * local list and a fetch of the pool together. Whichever finds a reachable host calls
 * applyApiDomain, which sets SdkConfig.baseUrl and apiDomain and rebuilds Retrofit on the network
 * executor. domainSource records where the active host came from (1 local, 2 pool), so
 * switchToNextDomain knows which list to rotate through. Separately, loadCachedUrls restores two
 * stored URLs, or fetches a key first and then RSA-decrypts the two URLs with it.
 */
package com.hz.wzsdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.security.EncryptUtils;
import com.hz.sdk.core.SdkConfig;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.AppApi;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * api配置控制类
 */
public class ApiConfig {

    private static final String TAG = "[域名池]";

    private ApiConfig() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under its
     * class-initialization guarantee.
     */
    private static class InstanceHolder {
        private static final ApiConfig INSTANCE = new ApiConfig();
    }

    public static ApiConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //请求地址
    private String requestUrl;
    //vi地址
    private String viUrl;
    //API域名
    private String apiDomain;
    //当前域名
    private DomainPoolBean.DomainNameBean currentDomain;
    //域名列表
    private List<DomainPoolBean.DomainNameBean> domainNameList;

    //本地域名
    private String localDomain;
    /**
     * Built by useLocalDomain from api_domain. It is a fixed-size Arrays.asList view when the
     * config has commas, otherwise a one-element ArrayList.
     */
    private List<String> localDomainList;
    //时候是本地，还是远端
    private int domainSource;

    //解密key
    private String decryptKey;

    //切换次数
    private int retryCount = 3;

    /**
     * 检测域名 是否可用
     */
    private boolean isDomainAvailable(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        HzLog.debug(TAG, "检查域名" + domain);
        HttpURLConnection httpConn = null;
        BufferedReader in = null;
        try {
            URL url = new URL(domain + "/app/api/wz/connect/cfg");
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("GET");
            // Each probe is bounded by a 3 s connect and a 3 s read, so one dead host can block
            // the calling thread for about 6 s, and a list of n dead hosts for about 6n s.
            httpConn.setConnectTimeout(3000);
            httpConn.setReadTimeout(3000);
            httpConn.setRequestProperty("Connection", "keep-alive");
            // getInputStream throws for HTTP status 400 and above, so only a non-error response
            // reaches return true. The body is only logged, never checked.
            InputStream inputStream = httpConn.getInputStream();
            in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            HzLog.debug(TAG, buffer.toString());
            return true;
        } catch (Throwable e) {
            HzLog.debug(TAG, "检查域名报错" + e);
            e.printStackTrace();
            return false;
        } finally {
            // The reader and the connection are released here on both the success path and the
            // failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

    /**
     * 获取加密请求地址 并解密
     */
    private void decryptAndStoreUrls() {
        // Second step of the URL chain, started by fetchDecryptKey after decryptKey is set. Each
        // returned field is RSA-decrypted with that key and saved under requestUrl2 or
        // requestUrl3, which loadCachedUrls reads back later.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(AppApi.ApiService.class)
                        .fetchUrlConfig(HttpParamUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean response) {
                                super.onSuccess(response);
                                // An error response or an empty payload leaves requestUrl and
                                // viUrl unchanged.
                                if (!response.getError()) {
                                    String decryptedData = response.getDecryptData();
                                    if (!TextUtils.isEmpty(decryptedData)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(decryptedData);
                                            // The two fields are optional and are handled
                                            // independently. However, an exception while
                                            // decrypting the first one jumps to the catch, so the
                                            // second is then skipped.
                                            if (jsonObject.has("setyKy")) {
                                                String encryptedUrl = jsonObject.getString("setyKy");
                                                requestUrl = EncryptUtils.decryptRSA(encryptedUrl, decryptKey);
                                                TodaySpUtils.putString("requestUrl2", requestUrl);
                                            }
                                            if (jsonObject.has("setyVi")) {
                                                String encryptedUrl = jsonObject.getString("setyVi");
                                                viUrl = EncryptUtils.decryptRSA(encryptedUrl, decryptKey);
                                                TodaySpUtils.putString("requestUrl3", viUrl);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        });
            }
        });
    }

    private void useLocalDomain() {
        // Runs on the network executor so the blocking probes stay off the caller's thread.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                //使用 本地域名请求地址
                if (ContentConfig.mBaseFinalBean != null
                        && ContentConfig.mBaseFinalBean.getUrlConstants() != null
                        && ContentConfig.mBaseFinalBean.getUrlConstants().api_domain != null) {
                    String domainConfig = ContentConfig.mBaseFinalBean.getUrlConstants().api_domain;
                    if (!TextUtils.isEmpty(domainConfig)) {
                        // Example: "a,b" gives [a, b]. Entries are not trimmed, so "a, b" yields "
                        // b" with a leading space.
                        if (domainConfig.contains(",")) {
                            localDomainList = Arrays.asList(domainConfig.split(","));
                        } else {
                            localDomainList = new ArrayList<>();
                            localDomainList.add(domainConfig);
                        }
                        // The first reachable entry in list order wins. If none answers, the state
                        // is left untouched and no further fallback is tried.
                        for (String domain : localDomainList) {
                            if (isDomainAvailable(domain)) {
                                localDomain = domain;
                                domainSource = 1;
                                applyApiDomain(localDomain);
                                HzLog.error4(TAG, "本地域名：" + localDomain + "可用");
                                break;
                            }
                        }
                    }
                }
            }
        });

    }

    //获取解密密钥
    private void fetchDecryptKey() {
        // First step of the URL chain. A non-empty decrypted payload becomes decryptKey, and only
        // then is decryptAndStoreUrls started, so the key is set before it is used.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.getService(AppApi.ApiService.class)
                        .getDecryptKey(HttpParamUtils.buildDefaultParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonObserver<BaseResultBean>() {
                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                            }

                            @Override
                            public void onSuccess(BaseResultBean response) {
                                super.onSuccess(response);
                                if (!response.getError()) {
                                    String decryptedData = response.getDecryptData();
                                    if (!TextUtils.isEmpty(decryptedData)) {
                                        decryptKey = decryptedData;
                                        decryptAndStoreUrls();
                                    }
                                }
                            }
                        });
            }
        });
    }

    //启用api请求domain
    private void applyApiDomain(String domain) {
        // The work is posted to the network executor, so the switch takes effect asynchronously
        // after the caller returns. Code that reads apiDomain right after calling this may still
        // see the old value.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkConfig.baseUrl = domain;
                    apiDomain = domain;
                    // Rebuilding with the same domain makes later service calls through HttpClient
                    // target the new host.
                    HttpClient.INSTANCE.reCreateRetrofit(domain);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取域名池子
     */
    public void fetchDomainPool() {
        HzLog.error4(TAG, "拉取配置");
        // Handles the pool response on an io scheduler, which lets the blocking probes inside
        // onSuccess run off the main thread.
        CommonObserver<BaseResultBean> commonObserver = new CommonObserver<BaseResultBean>() {
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                HzLog.error4(TAG, "拉取配置出错---" + msg);
            }

            // The empty override replaces CommonObserver's onSubscribe, so this observer keeps no
            // Disposable.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseResultBean response) {
                super.onSuccess(response);
                // Each pool entry carries a useType. Only 4, 3 and 2 have cases here, so entries
                // of any other type are ignored.
                if (!response.getError()) {
                    try {
                        List<DomainPoolBean> list = response.getJavaBean(new TypeToken<List<DomainPoolBean>>() {
                        });
                        //只处理 API、admin h5、活动 h5 这三类域名
                        if (list != null && !list.isEmpty()) {

                            HzLog.error4(TAG, "后台域名池配置列表---" + GsonUtils.toJson(list));
                            //处理域名池子
                            for (DomainPoolBean bean : list) {
                                // Type 4 selects a single API host: the first reachable entry in
                                // server order.
                                switch (bean.getUseType()) {
                                    case 4:
                                        //API域名 只用一个，不可用的情况下，需要切换
                                        //注意，可能存在所有域名都不可用
                                        boolean isDomainAble = false;
                                        if (bean.getDomainNameList() != null && !bean.getDomainNameList().isEmpty()) {
                                            Iterator<DomainPoolBean.DomainNameBean> iterator = bean.getDomainNameList().iterator();
                                            while (iterator.hasNext()) {
                                                DomainPoolBean.DomainNameBean domainNameBean = iterator.next();
                                                String domain = domainNameBean.getDomainName();
                                                if (TextUtils.isEmpty(domain)) {
                                                    HzLog.error4(TAG, "域名为空");
                                                    // Blank entries are removed from the server's list
                                                    // itself. The domainNameList kept below therefore
                                                    // holds no empty names for switchToNextDomain to
                                                    // probe.
                                                    iterator.remove();
                                                    continue;
                                                }
                                                if (isDomainAvailable(domain)) {
                                                    HzLog.error4(TAG, "域名: " + domain + "可用");
                                                    isDomainAble = true;
                                                    // A hit resets retryCount to 3, which lets
                                                    // switchToNextDomain re-fetch the pool up to three
                                                    // more times after a later failure.
                                                    currentDomain = domainNameBean;
                                                    domainSource = 2;
                                                    retryCount = 3;
                                                    applyApiDomain(domain);
                                                    break;
                                                } else {
                                                    HzLog.error4(TAG, "域名: " + domain + "不可用");
                                                }
                                            }
                                            // The whole list is kept, including entries probed as
                                            // dead, because switchToNextDomain rotates through it
                                            // later.
                                            domainNameList = bean.getDomainNameList();
                                            if (!isDomainAble) {
                                                // Clearing currentDomain sends switchToNextDomain's
                                                // pool branch straight to the local list.
                                                currentDomain = null;
                                                //所有域名都不可用的情况下，使用本地域名
                                                HzLog.error4(TAG, "后台域名全部不可用，使用本地域名");
                                                useLocalDomain();
                                            }
                                        } else {
                                            HzLog.error4(TAG, "后台域名全部不可用，使用本地域名");
                                            useLocalDomain();
                                        }
                                        break;
                                    // Types 3 and 2 probe every entry without breaking, so the
                                    // last reachable name is the one left set. Example: a up, b
                                    // down, c up leaves c. If none answers, the configured value
                                    // is kept.
                                    case 3:
                                        if (bean.getDomainNameList() != null && !bean.getDomainNameList().isEmpty()) {
                                            for (DomainPoolBean.DomainNameBean domainNameBean : bean.getDomainNameList()) {
                                                if (!TextUtils.isEmpty(domainNameBean.getDomainName())) {
                                                    if (isDomainAvailable(domainNameBean.getDomainName())) {
                                                        // If mBaseFinalBean or its url constants is null,
                                                        // this throws into the outer catch, which ends
                                                        // processing of the remaining pool entries.
                                                        ContentConfig.mBaseFinalBean.getUrlConstants().setActivity_domain_h5(domainNameBean.getDomainName());
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (bean.getDomainNameList() != null && !bean.getDomainNameList().isEmpty()) {
                                            for (DomainPoolBean.DomainNameBean domainNameBean : bean.getDomainNameList()) {
                                                if (!TextUtils.isEmpty(domainNameBean.getDomainName())) {
                                                    if (isDomainAvailable(domainNameBean.getDomainName())) {
                                                        ContentConfig.mBaseFinalBean.getUrlConstants().setAdmin_domain_h5(domainNameBean.getDomainName());
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        } else {
                            // A null or empty pool means only the local list is probed.
                            HzLog.error4(TAG, "后台域名池配置为空，使用本地域名");
                            useLocalDomain();
                        }
                    } catch (Exception e) {
                        HzLog.error4(TAG, "拉取配置出错---" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        // The request is issued from the disk executor and uses signed params, while the key and
        // URL requests use default params.
        TaskRunner.AppExecutors.getInstance().executeDisk(new TaskRunner.Task() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(AppApi.ApiService.class)
                                .getDomainPool(HttpParamUtils.buildSignedParams(null))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io()),
                        commonObserver);
            }
        });
    }

    /**
     * Null before loadCachedUrls runs. Empty if nothing was stored and decryptAndStoreUrls has not
     * yet succeeded.
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * Both sources start without any ordering between them, and both may call applyApiDomain. The
     * task that runs last decides the active host and the final domainSource.
     */
    public void init() {
        HzLog.error4(TAG, "初始化");
        useLocalDomain();
        fetchDomainPool();
    }

    /**
     * Null until an applyApiDomain task has run.
     */
    public String getApiDomain() {
        return apiDomain;
    }

    public String getViUrl() {
        return viUrl;
    }

    /**
     * Null until fetchDecryptKey's response arrives. loadCachedUrls only fetches the key when a
     * stored URL is missing, so it can stay null.
     */
    public String getDecryptKey() {
        return decryptKey;
    }

    /**
     * The api domain in use; the configured one until the pool or a probe applies another.
     */
    public String getBaseUrl() {
        // The fallback is the configured admin domain, not the api_domain list that useLocalDomain
        // probes.
        if (TextUtils.isEmpty(apiDomain)) {
            return ContentConfig.mBaseFinalBean.getUrlConstants().getAdmin_domain();
        }
        return apiDomain;
    }

    //获取之前的请求地址
    public void loadCachedUrls() {
        // If either stored value is missing, the whole key-then-URLs chain runs and refetches
        // both, even if one was already stored.
        requestUrl = TodaySpUtils.getString("requestUrl2", "");
        viUrl = TodaySpUtils.getString("requestUrl3", "");
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(viUrl)) {
            fetchDecryptKey();
        }
    }

    //切换下一个域名
    public void switchToNextDomain() {
        // The current host is re-probed first, and rotation happens only if it fails. All of this
        // blocks a network-executor thread for the length of the probes.
        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Only 1 selects the local list. The initial value 0, or 2, selects the pool
                // branch below.
                if (domainSource == 1) {
                    //当前是本地域名
                    if (TextUtils.isEmpty(localDomain) || localDomainList == null || localDomainList.isEmpty()) {
                        useLocalDomain();
                        return;
                    }
                    int currentIndex = localDomainList.indexOf(localDomain);
                    //判断当前域名是否可用，如果可用，啥也不干
                    if (isDomainAvailable(localDomainList.get(currentIndex % localDomainList.size()))) {
                        HzLog.error4(TAG, "当前域名可用");
                        return;
                    }
                    boolean isSwitched = false;
                    // Runs size-1 times, visiting every other entry once in circular order.
                    // Example: size 3 and current index 2 try index 0, then index 1.
                    for (int i = 0; i < localDomainList.size() - 1; i++) {
                        currentIndex = (currentIndex + 1) % localDomainList.size();
                        if (isDomainAvailable(localDomainList.get(currentIndex))) {
                            localDomain = localDomainList.get(currentIndex);
                            domainSource = 1;
                            applyApiDomain(localDomain);
                            isSwitched = true;
                            break;
                        }
                    }
                    if (!isSwitched) {
                        //本地域名都不可用，切换后台域名池
                        HzLog.error4(TAG, "本地没有可用域名，从后台请求域名池");
                        // When no local host answers, a pool re-fetch is scheduled 3 s later. It
                        // only happens while retryCount is positive, so at most three times until
                        // a pool hit resets the count.
                        RxTimerUtils.get().timer(3000, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                //剩余重试次数大于0时，重新拉取域名池
                                if (retryCount > 0) {
                                    fetchDomainPool();
                                    retryCount--;
                                    Log.e(TAG, "剩余重试次数：" + retryCount);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                } else {
                    //当前是api域名池的域名
                    if (currentDomain == null || domainNameList == null || domainNameList.isEmpty()) {
                        HzLog.error4(TAG, "后台域名全部不可用，使用本地域名");
                        useLocalDomain();
                        return;
                    }
                    // Same circular scan as the local branch, but over the pool list kept by
                    // fetchDomainPool.
                    int currentIndex = domainNameList.indexOf(currentDomain);
                    //判断当前域名是否可用，如果可用，啥也不干
                    if (isDomainAvailable(currentDomain.getDomainName())) {
                        HzLog.error4(TAG, "当前域名可用");
                        return;
                    }
                    boolean isSwitched = false;
                    // Example: size 4 and current index 1 try indices 2, 3 and 0. The first
                    // reachable one becomes currentDomain.
                    for (int i = 0; i < domainNameList.size() - 1; i++) {
                        currentIndex = (currentIndex + 1) % domainNameList.size();
                        if (isDomainAvailable(domainNameList.get(currentIndex).getDomainName())) {
                            currentDomain = domainNameList.get(currentIndex);
                            domainSource = 2;
                            applyApiDomain(currentDomain.getDomainName());
                            isSwitched = true;
                            break;
                        }
                    }
                    // domainSource stays 2 here. It becomes 1 only if useLocalDomain finds a
                    // reachable local host.
                    if (!isSwitched) {
                        HzLog.error4(TAG, "后台没有可用域名，使用本地域名");
                        useLocalDomain();
                    }
                }

            }
        });
    }
}
