/*
 * Fetches customer-service configuration by numeric type from the getCustomerServiceConfig
 * endpoint. Each successful result is kept in an in-memory map keyed by type, and the configured
 * link is opened through WeChat. preloadService starts a type 6 fetch that only fills the cache;
 * when the request fails, scheduleRetry calls fetchService again 30 seconds later. loadService
 * returns a cached entry at once, or makes the same request and reports the outcome to a callback.
 * openCustomerService uses loadService for type 6 and passes a non-empty URL to openWxUrl, so an
 * earlier successful preload lets it answer without a request.
 */
package com.hz.wzsdk.core.bll;

import android.content.Intent;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服管理类：按 type 拉取并缓存客服配置，并拉起微信客服。
 *
 * <p>设计：
 * <ul>
 *   <li>单例模式（懒加载）+ 每个 type 的内存缓存。</li>
 *   <li>{@link #preloadService()} 发起 type=6 的异步拉取，请求失败后定时重试。</li>
 *   <li>{@link #openCustomerService()} 读取缓存或拉取 type=6 配置并拉起客服。</li>
 * </ul>
 */
public class ContactServiceManager {

    /**
     * Entries are added only when the response has no error flag and parses to a non-null bean,
     * and the shown code never removes them, so a missing key means no fetch for that type has
     * succeeded yet.
     */
    HashMap<Integer, ContactServiceBean> serviceCache = new HashMap<>();

    private static String TAG = "Fl1C26\u0106Fl1C26\u0cbe\u0106";

    // 懒加载单例
    private static class ContactServiceManagerHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call; JVM class initialization guarantees a single construction.
         */
        private static final ContactServiceManager instance = new ContactServiceManager();
    }

    /**
     * For a cached type, onSuccess runs synchronously inside loadService on the caller's thread;
     * otherwise it runs from the network observer.
     */
    public interface ContactServiceCallback {

        /**
         * 配置拉取成功
         */
        void onSuccess(ContactServiceBean bean);

        /**
         * Receives the server message when the response is flagged as an error or does not parse,
         * or the observer's error string when the request itself fails.
         */
        void onFail(String msg);
    }

    private ContactServiceManager() {
    }

    public static ContactServiceManager getInstance() {
        return ContactServiceManagerHolder.instance;
    }


    /**
     * Fetch used by preload, with no callback: a parsed success only updates the cache, and an
     * error-flagged or unparsable response is dropped without any retry.
     */
    private void fetchService(final int type) {
        AppExecutors.getInstance().runAsync(new Runnable() {
            @Override
            public void run() {
                HzLog.d4(TAG, "拉取客服配置 ----  " + type);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", type);

                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).getCustomerServiceConfig(HttpParamUtils.toRequestBody(params)),
                        new CommonObserver<ResultBean>() {

                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                if (!data.getError()) {
                                    ContactServiceBean contactServiceBean = data.getJavaBean(ContactServiceBean.class);
                                    if (contactServiceBean != null) {
                                        serviceCache.put(type, contactServiceBean);
                                    }
                                }
                            }


                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                                // Only this request-failure path retries; each failure schedules
                                // exactly one further attempt.
                                scheduleRetry(type);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });

            }
        });
    }

    /**
     * 安排下一次重试（使用 RxTimerUtils，30 秒后），每次调用都会创建新的定时器。
     */
    final void scheduleRetry(final int type) {
        // 30 * 1000L is 30,000 ms, computed in long. doNext reruns fetchService, and a new failure
        // there calls back into this method, so attempts chain one timer at a time.
        RxTimerUtils.get().timer(30 * 1000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long data) {
                fetchService(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 通过链接拉起微信客服；微信版本过低或未安装微信时给出提示。
     *
     * @param url 待拉起链接
     */
    public void openWxUrl(String url) {

        // The app id is used only to build the IWXAPI whose getWXAppSupportAPI reports the support
        // level of the installed WeChat.
        String mAppId = UmengManager.getConfig().wechat.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(XUtil.getContext(), mAppId);
        int wxAppSupportAPI = api.getWXAppSupportAPI();
        // The URL is launched only at or above this support level. The return after the try means
        // parse or launch exceptions end the method with no toast.
        if (wxAppSupportAPI >= 671090490) {
            try {
                // URI_INTENT_SCHEME accepts intent: URIs as well as ordinary ones; a malformed
                // string throws URISyntaxException, which the catch absorbs.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                // BROWSABLE plus a cleared component and selector makes the intent resolve as a
                // browser-launched link would, rather than going to any component named inside the
                // URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // A null top activity or an intent with no matching handler throws here, and the
                // empty catch absorbs it.
                ActivityStackManager2.getInstance().getTopActivity().startActivity(intent);

            } catch (Exception e) {

            }
            return;
        }

        // 判断是否安装了微信
        if (AppUtils.isInstallApp("com.tencent.mm")) {
            ToastUtils.toast("当前微信版本过低，请更新微信版本!");
        } else {
            ToastUtils.toast("请安装微信!");
        }

    }


    /**
     * A bean with an empty URL and any load failure both lead to the same busy-service toast.
     */
    public void openCustomerService() {


        loadService(6, new ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean data) {
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    openWxUrl(data.getUrl());
                } else {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        });
    }

    /**
     * 从缓存中读取指定 type 的客服配置；若不存在返回 null。
     *
     * @param type 配置类型
     */
    public ContactServiceBean getCachedService(int type) {
        return serviceCache.get(type);
    }

    /**
     * 获取指定 type 的客服配置：有缓存时直接回调，否则通过网络拉取并写入缓存。
     *
     * @param type 配置类型
     * @param cb   拉取结果回调，可为 null
     */
    public void loadService(int type, ContactServiceCallback cb) {
        // 先返回缓存（如果有）
        if (serviceCache.get(type) != null) {
            // The cached path skips the network entirely; an exception thrown by the callback is
            // printed rather than passed to the caller.
            if (cb != null) {
                try {
                    cb.onSuccess(serviceCache.get(type));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Unlike fetchService, this path never retries and reports each outcome to cb once.
        // Concurrent calls for an uncached type each send their own request.
        AppExecutors.getInstance().runAsync(new Runnable() {

            @Override
            public void run() {
                HzLog.d4(TAG, "拉取客服配置 ----  " + type);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("type", type);

                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).getCustomerServiceConfig(HttpParamUtils.toRequestBody(params)),
                        new CommonObserver<ResultBean>() {


                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);
                                if (!data.getError()) {
                                    ContactServiceBean contactServiceBean = data.getJavaBean(ContactServiceBean.class);
                                    if (contactServiceBean != null) {
                                        // 写入缓存并回调成功
                                        serviceCache.put(type, contactServiceBean);
                                        if(cb != null) {
                                            try {
                                                // Only the success callback is wrapped in try/catch;
                                                // the onFail calls below are made without a guard.
                                                cb.onSuccess(contactServiceBean);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // 解析失败
                                        if(cb != null) cb.onFail(data.getMsg());
                                    }
                                } else {
                                    if(cb != null) cb.onFail(data.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                                // The cache is left unchanged, so a later loadService for this
                                // type sends the request again.
                                if(cb != null) cb.onFail(error);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });

            }
        });
    }


    /**
     * preloadService：为 type=6 发起异步拉取并缓存；请求失败时 30 秒后重试，直至请求成功。
     */
    public synchronized void preloadService() {

        // 触发首次拉取（type=6）
        fetchService(6);
    }

}
