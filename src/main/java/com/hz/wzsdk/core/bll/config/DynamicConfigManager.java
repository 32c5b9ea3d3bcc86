/*
 * Holds one shared dynamic config object and keeps it refreshed. loadConfig fills it from the
 * cached JSON string, or from the bundled asset when that cache is empty. fetchConfig requests a
 * new copy over HTTP on a background task; on success it caches the decrypted raw string, replaces
 * the field, posts the object on EventBus and reports to a callback. init loads local config if
 * none is held yet, then starts a loop in which refreshCallback schedules the next fetch after the
 * server-given interval (default 60000 ms). The getters read nested fields without failing on
 * nulls and fall back to defaults.
 */
package com.hz.wzsdk.core.bll.config;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态配置管理
 */
public class DynamicConfigManager {
    private RxTimerUtils timer;

    /**
     * Log tag passed to every HzLog call in this class.
     */
    private static String TAG = "ERbZOs\u0101ERbZOs\u07a1\u0101";

    public interface ConfigCallback {
        void onResult(boolean success);
    }

    /**
     * The holder class is loaded on the first call, so INSTANCE is created once, lazily, without
     * explicit locking.
     */
    public static DynamicConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DynamicConfigManager() {

    }

    public NewDynamicConfig getConfig() {
        return config;
    }

    public NewDynamicConfig getDynamicConfig() {
        return getConfig();
    }

    private static class SingletonHolder {
        private static final DynamicConfigManager INSTANCE = new DynamicConfigManager();
    }

    private static final String defaultConfigAsset = "wz_dynamic_config.json";
    private static final String CACHE_KEY = "new_dynamic_config";
    private boolean initialized;
    private NewDynamicConfig config;

    /**
     * 加载本地缓存的配置
     */
    public void loadConfig() {
        // A server copy saved by fetchConfig wins over the bundled asset; a missing or empty key
        // falls back to the asset.
        String data = SPUtils.getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(data)) {
            data = ResourceUtils.getFileFromAssets(defaultConfigAsset);
        }
        // Replaces whatever config was held before, including one already fetched from the server.
        config = JsonUtil.fromJson(data, NewDynamicConfig.class);
    }

    /**
     * 获取误触配置
     *
     * @return 误触配置
     */
    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf2() {
        return config != null && config.getAppIn() != null ? config.getAppIn().getMistakeTouchConf() : null;
    }

    /**
     * 获取列表项间隔数
     *
     * @return 间隔数 默认5
     */
    public int getItemIntervalNum() {
        // Missing levels and non-positive values give 5; for example 0 gives 5, 3 gives 3.
        return config != null && config.getAppIn() != null && config.getAppIn().getItemIntervalNum() > 0 ?
                config.getAppIn().getItemIntervalNum() : 5;
    }

    public boolean isVideoPageClose() {
        // Only a page-close flag of exactly 1 counts; a missing appIn or cplvideo gives false.
        return config != null && config.getAppIn() != null && config.getAppIn().getCplvideo() != null &&config.getAppIn().getCplvideo().getIsPageclose() == 1;
    }

    /**
     * Each call issues a fetch whose callback reschedules itself, so every call begins its own
     * refresh chain.
     */
    public synchronized void init() {
        initialized = true;
        // Only loads when nothing is held, so a config already fetched is not replaced by the
        // older cached or asset copy.
        if (config == null) {
            loadConfig();
        }
        HzLog.error4(TAG, "动态配置===>初始化");
        fetchConfig(refreshCallback);
    }

    /**
     * Runs after both success and failure, so the loop continues through network errors. The
     * interval is read after a successful fetch has replaced config, so a new intervalTime such as
     * 30000 takes effect at once; 0 or a missing base gives 60000.
     */
    private ConfigCallback refreshCallback = new ConfigCallback() {

        @Override
        public void onResult(boolean success) {
            if (success) {
                InnerAdManager.getInstance().restartTimerAd();
            }
            long interval = 60000L;
            if (config != null && config.getBase() != null && config.getBase().getIntervalTime() > 0) {
                interval = config.getBase().getIntervalTime();
            }
            RxTimerUtils.get().timer(interval, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    // Fetches again with this same callback, which closes the refresh loop.
                    fetchConfig(refreshCallback);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    /**
     * Calls callback.onResult exactly once per response: true only when the result has no error
     * and parses into a config, false otherwise. callback must not be null.
     */
    public void fetchConfig(ConfigCallback callback) {
        HzLog.error4(TAG, "动态配置===>拉取动态配置 ----  " + this);
        final long sTime = System.currentTimeMillis();
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    String rawStr = result.getDecryptData();
                    // The raw string is stored before the parse check, so a body that fails to
                    // parse is still what the next loadConfig reads.
                    SPUtils.put(CACHE_KEY, rawStr);

                    // This local shadows the field, which is why the assignment below qualifies it
                    // with DynamicConfigManager.this.
                    NewDynamicConfig config = result.getJavaBean(NewDynamicConfig.class);
                    // 统计时间
                    if (config != null) {
                        HzLog.error4(TAG, "动态配置===>拉取成功"
                                + "-" + (System.currentTimeMillis() - sTime) + "ms");
                        DynamicConfigManager.this.config = config;

                        // Subscribers receive the newly held config object itself.
                        EventBus.getDefault().post(DynamicConfigManager.this.config);
                        callback.onResult(true);
                        return;
                    }
                }
                callback.onResult(false);
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                callback.onResult(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request is started from an AppExecutors task rather than on the calling thread.
        AppExecutors.getInstance().executeTask(new Task() {
            @Override
            public void work(Object... objects) {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class)
                                .getAppConfigV3(HttpParamUtils.buildParams(null)),
                        observer);
            }
        });
    }
}
