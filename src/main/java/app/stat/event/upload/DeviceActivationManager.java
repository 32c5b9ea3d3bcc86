/*
 * Obtains a device id from a server and then activates the user to get an hzToken, reporting the
 * outcome through a caller's callback. init reads a cached id first; a cached id sets needFetch to
 * false, so activation starts at once. Otherwise the code waits for the server's device id before
 * activating. scheduleDeviceIdCheck polls once a second until both oaid and smid are ready, or for
 * at most five ticks, then calls fetchDeviceId. fetchDeviceId sends the device-id request, and
 * activateUser posts the register request and stores the token. registerUser is a separate path
 * with its own guard flag and a callback held strongly.
 */
package app.stat.event.upload;

import app.api.stat.request.action.DeviceCheckRequest;
import app.api.stat.request.action.UserRegisterRequest;

import android.text.TextUtils;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.DeviceIdHelper;
import com.hz.sdk.core.utils.HzLog;
import com.hz.stat.bean.DeviceInfo;
import com.hz.stat.bean.UserRegisterInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 设备ID获取与用户激活/注册
 */
public class DeviceActivationManager {
    private static final String TAG = "<" + DeviceActivationManager.class.getSimpleName() + ">, ";
    private static DeviceActivationManager instance;
    /**
     * Reset to true by each init and cleared when a cached id exists. The device-id callbacks read
     * it when they run, not when they were created.
     */
    private boolean needFetch = true;
    /**
     * Counts scheduler ticks for the current poll; reset by each scheduleDeviceIdCheck.
     */
    private int retryCount;
    /**
     * The constructor creates one scheduler, and scheduleDeviceIdCheck shuts it down and replaces
     * it.
     */
    ScheduledExecutorService scheduler;
    /**
     * Held weakly so the singleton does not keep the caller alive; once the referent is collected,
     * activation results are dropped silently.
     */
    private WeakReference<InitCallback> callback;
    /**
     * Set when activation starts and cleared only on its failure paths, so it stays true after a
     * successful activation.
     */
    private boolean userActivating;

    private DeviceActivationManager() {
        scheduler = Executors.newScheduledThreadPool(1);
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized DeviceActivationManager getInstance() {
        if (instance == null) {
            instance = new DeviceActivationManager();
        }

        return instance;
    }

    /**
     * The device-id request is always sent. With needFetch true, activation waits for its success,
     * and a failure goes to initCallback. With needFetch false, activation starts right away and
     * both request callbacks do nothing.
     */
    private void fetchDeviceId(String deviceId, InitCallback initCallback) {
        requestDeviceId(deviceId, new DeviceIdCallback() {
            @Override
            public void onSuccess() {
                if (needFetch) {
                    activateUser();
                }
            }

            @Override
            public void onFail(String error) {
                if (needFetch && null != initCallback) {
                    initCallback.onFail(error);
                }
            }
        });

        if (!needFetch) {
            activateUser();
        }
    }

    /**
     * Runs on an AppExecutors thread and sends lastId, which may be empty, with the device check.
     * A parsed id is cached before onSuccess is signalled.
     */
    private void requestDeviceId(final String lastId, final DeviceIdCallback callback) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new DeviceCheckRequest(lastId).requestUserInfo(new ResultCallback() {
                        @Override
                        public void onSuccess(String resp) throws Throwable {
                            HzLog.debug(getTag(), "init---请求设备id返回 ===> : " + resp);
                            DeviceInfo deviceInfo = JsonConverter.jsonStringToBean(resp, DeviceInfo.class);

                            // jsonStringToBean yields null when the reply cannot be parsed. A
                            // parsed reply with an empty deviceId is treated the same way.
                            if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.deviceId)) {
                                if (callback != null) {
                                    callback.onFail("获取设备信息失败，请重试");
                                }
                                return;
                            }

                            DeviceIdHelper.cacheDeviceId(deviceInfo.deviceId);
                            if (callback != null) {
                                callback.onSuccess();
                            }

                        }
                    });
                } catch (Throwable e) {
                    // An exception raised while issuing the request becomes onFail carrying the
                    // exception's message.
                    HzLog.error(getTag(), "获取设备信息失败---", e);
                    if (callback != null) {
                        callback.onFail(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fixed-rate polling with no initial delay and a 1000 ms period. Example: if the ids never
     * become ready, ticks 1 to 5 (about 0 to 4000 ms) just return, and tick 6 (about 5000 ms) sees
     * retryCount 6 and fetches anyway. If both ids are ready on tick 3, the fetch happens at about
     * 2000 ms. Either way fetchDeviceId runs once per schedule.
     */
    private void scheduleDeviceIdCheck(final String lastId, final InitCallback initCallback) {
        retryCount = 0;
        if (null != scheduler) {
            // Stops an earlier init's poll, so only one poll can trigger a fetch.
            scheduler.shutdown();
            scheduler = null;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Task() {
            @Override
            public void work(Object... objs) {
                // 每秒检查一次oaid和smid是否就绪，超过5次则不再等待直接请求
                retryCount++;
                if (retryCount > 5) {
                    fetchDeviceId(lastId, initCallback);
                    // Shutdown stops further ticks, so fetchDeviceId does not run again from this
                    // schedule.
                    if (null != scheduler) {
                        scheduler.shutdown();
                        scheduler = null;
                    }

                    return;
                }
                // Both identifiers must be ready; otherwise wait for the next tick.
                if (!(SdkCore.getInstance().isOaidReady() && SdkCore.getInstance().isSmIdReady())) {
                    return;
                }
                fetchDeviceId(lastId, initCallback);
                if (null != scheduler) {
                    scheduler.shutdown();
                    scheduler = null;
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Posts the register request with a 10 * 1000 = 10000 ms timeout. Results go to the weakly
     * held InitCallback, each use re-checking get() because the referent can vanish between calls.
     */
    private synchronized void activateUser() {
        userActivating = true;
        try {
            HzLog.debug(TAG, "用户激活开始---");

            UserRegisterRequest registerRequest = new UserRegisterRequest();
            registerRequest.postWithTimeout("YOUR_APP_ID", 10 * 1000, new ResultCallback() {

                @Override
                public void onSuccess(String resp) throws Throwable {
                    HzLog.debug2("[user] user response, success: " + resp);
                    // An empty body fails before any parsing.
                    if (TextUtils.isEmpty(resp)) {
                        if (callback != null && callback.get() != null) {
                            callback.get().onFail("user activity response is null");
                        }
                        userActivating = false;
                        return;
                    }
                    UserRegisterInfo info = JsonConverter.jsonStringToBean(resp, UserRegisterInfo.class);
                    // A reply without hzToken, or one that cannot be parsed, is reported as a failure.
                    if (info != null && !TextUtils.isEmpty(info.hzToken)) {
                        // nativeEnabled decides between setToken and cacheToken for the received
                        // token.
                        if (SdkCore.nativeEnabled) {
                            TokenManager.setToken(info.hzToken);
                        } else {
                            TokenManager.cacheToken(info.hzToken);
                        }
                        if (callback != null && callback.get() != null) {
                            callback.get().onSuccess();
                        }
                    } else {
                        if (callback != null && callback.get() != null) {
                            callback.get().onFail("user activity response without hzToken");
                        }
                        userActivating = false;
                    }
                }
            });
        } catch (Throwable e) {
            HzLog.error3("[user] request user info fail", e);
            if (callback != null && callback.get() != null) {
                callback.get().onFail(e.getMessage());
            }
            userActivating = false;
        }
    }

    /**
     * A call made while an earlier one is in flight returns at once, and its callback is never
     * invoked. Every outcome handled here, success, empty reply, unparsable reply, missing token
     * or thrown exception, clears registering so later calls can proceed.
     */
    public synchronized void registerUser(final RegisterCallback callback) {
        if (registering) {
            return;
        }

        registering = true;
        try {
            UserRegisterRequest registerRequest = new UserRegisterRequest();

            registerRequest.postDefault("YOUR_APP_ID", new ResultCallback() {

                @Override
                public void onSuccess(String resp) throws Throwable {
                    HzLog.debug2("[user] user response, success: " + resp);
                    if (TextUtils.isEmpty(resp)) {
                        if (callback != null) {
                            callback.onFail("response is null");
                        }
                        registering = false;
                        return;
                    }
                    UserRegisterInfo info = JsonConverter.jsonStringToBean(resp, UserRegisterInfo.class);
                    // A parsed reply without a token and an unparsable reply produce different
                    // failure messages.
                    if (info == null || TextUtils.isEmpty(info.hzToken)) {
                        if (info != null && TextUtils.isEmpty(info.hzToken)) {
                            if (callback != null) {
                                callback.onFail("response success but hzToken is null!");
                            }
                            registering = false;
                        } else {
                            if (callback != null) {
                                callback.onFail("unknow exception");
                            }
                            registering = false;
                        }
                    } else {
                        // Unlike activateUser, this path always uses setToken.
                        TokenManager.setToken(info.hzToken);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        registering = false;
                    }
                }
            });
        } catch (Throwable e) {
            HzLog.error3("[user] request user info fail", e);

            e.printStackTrace();
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            registering = false;
        }
    }

    private boolean registering;

    /**
     * Stores the callback weakly and sets DeviceIdHelper.forceRefresh before reading the cached
     * id.
     */
    public void init(boolean paused, boolean forceRefresh, InitCallback callback) {
        this.callback = new WeakReference<>(callback);
        needFetch = true;
        DeviceIdHelper.forceRefresh = forceRefresh;
        //先查缓存，再查其他产品里的
        String lastId = DeviceIdHelper.getDeviceId();
        HzLog.debug(TAG, "init---从缓存或文件中获取deviceId ===> : " + lastId);
        // A cached id skips waiting on the server before activation.
        if (!TextUtils.isEmpty(lastId)) {
            needFetch = false;
        } else {
            // Without a cached id, another product's ContentProvider is read only when paused is
            // true. Otherwise lastId stays as returned by the cache lookup, possibly empty.
            if (paused) {
                lastId = DeviceIdHelper.getDeviceIdFromProvider(SdkCore.getContext());
                HzLog.debug(TAG, "init---同步其他产品ContentProvider中的deviceId ===> : " + lastId);
            }
        }

        scheduleDeviceIdCheck(lastId, callback);
    }

    /**
     * Result of registerUser; onFail receives a readable reason or an exception message.
     */
    public interface RegisterCallback {
        void onSuccess();

        void onFail(String error);
    }

    /**
     * Result of init, covering both the device-id stage and the activation stage.
     */
    public interface InitCallback {
        void onSuccess();

        void onFail(String error);
    }

    /**
     * Internal signal from requestDeviceId to fetchDeviceId; onSuccess means the id was cached.
     */
    public interface DeviceIdCallback {
        void onSuccess();

        void onFail(String error);
    }
}
