/*
 * Uploads a device token from SecurityDevice through DeviceTokenRequest and stores the server's
 * reply as risk parameters. startTokenPolling initialises the security SDK and starts a timer
 * task. Each tick hands the token to startRequest, which runs doRequest on an AppExecutors thread
 * only while the app is in the foreground and no request is marked in flight. A reply that parses
 * to a non-empty string list is saved under "riskAliyunParam" and RiskAdManager is refreshed. Any
 * non-empty reply stamps "AliyunDeviceTime". Empty replies or thrown errors go to scheduleRetry.
 */
package app.risk.sdk;

import app.request.DeviceTokenRequest;
import risk.limitad.core.RiskAdManager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

public class AdEntry {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AdEntry instance;
    private static final String logTag = "<" + AdEntry.class.getSimpleName() + ">, ";
    /**
     * Counts consecutive failed uploads; while it is non-zero, startTokenPolling returns without
     * doing anything.
     */
    private int retryCount = 0;
    private boolean requesting = false;
    /**
     * Non-null once the timer has been started, so later calls never create a second timer.
     */
    private TimerTask pollTask = null;

    public static AdEntry getInstance() {
        synchronized (AdEntry.class) {
            if (instance == null) {
                instance = new AdEntry();
            }
        }
        return instance;
    }

    public void startTokenPolling(String tokenkey) {
        // A pending retry or an upload in flight makes the call a no-op.
        if (retryCount != 0 || requesting) {
            return;
        }
        if (pollTask == null) {
            HzLog.debug("risk_sdk", "getAliParam");
            // The SDK is initialised before the task is scheduled, because the task reads
            // getDeviceToken from it.
            SecurityDevice.getInstance().init(SdkCore.context, tokenkey, null);
            // Checks every 10 s; uploads a fresh device token once the last upload is older than 30 minutes.
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        long lastTime = ConfigStore.getInstance().getLong("AliyunDeviceTime", 0L);
                        HzLog.debug("risk_sdk", "timerTask");
                        // The window is 1,800,000 ms; with the default of 0 for a missing time,
                        // the first tick always uploads.
                        if (System.currentTimeMillis() - lastTime > 30 * 60 * 1000L) {
                            SecurityToken deviceToken = SecurityDevice.getInstance().getDeviceToken();
                            // An empty token sends nothing, and the next tick 10 s later tries
                            // again.
                            if (!TextUtils.isEmpty(deviceToken.token)) {
                                HzLog.debug("risk_sdk", "aliyun token：<hidden>");
                                Map<String, Object> map = new HashMap<>();
                                map.put("deviceToken", deviceToken.token);
                                startRequest(map);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Timer timer = new Timer();
            // The first run comes after 2 s, then every 10 s, on the Timer's own background
            // thread.
            timer.schedule(pollTask, 2000L, 10000L);
        }
    }

    /**
     * Goes back through startRequest, so the foreground and in-flight checks apply to retries too.
     */
    private void retryRequest(Map<String, Object> map) {
        startRequest(map);
    }

    private void doRequest(Map<String, Object> map) {
        try {
            new DeviceTokenRequest(map).post("YOUR_APP_KEY", response -> {
                HzLog.debug("risk_sdk", "response：" + response);
                if (TextUtils.isEmpty(response)) {
                    scheduleRetry(map);
                    return;
                }
                // The reply is read as a JSON array of strings; an empty array stores nothing and
                // triggers no refresh.
                ArrayList<String> list = JsonUtil.fromJson(response, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    ConfigStore.getInstance().putString("riskAliyunParam", response);
                    HzLog.info("risk_sdk", "AliTokenManager updateCommonRiskConfig");
                    RiskAdManager.refreshRiskConfig();
                }
                // Stamping the time here starts a new 30-minute wait before the timer uploads
                // again.
                ConfigStore.getInstance().putLong("AliyunDeviceTime", System.currentTimeMillis());
                retryCount = 0;
            });
        } catch (Throwable e) {
            HzLog.error(logTag + "<AdPlace> request fail", e);
            scheduleRetry(map);
        } finally {
            // Clears the in-flight mark when doRequest returns, so a later startRequest can go
            // ahead.
            requesting = false;
        }
    }

    private void startRequest(Map<String, Object> map) {
        if (requesting) {
            return;
        }
        // In the background nothing is marked in flight, so a later timer tick checks again.
        if (!AppInfo.isAppForeground(XUtil.getContext())) {
            return;
        }
        requesting = true;
        AppExecutors.getInstance().execute(() -> doRequest(map));
    }

    private void scheduleRetry(Map<String, Object> map) {
        // Example: the first failure makes the count 1 and the second makes it 2, each posting a
        // retry after 20 s; the third makes it 3, which resets the count to 0 with no retry.
        retryCount++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryRequest(map), 20 * 1000L);
        } else {
            retryCount = 0;
        }
    }

}
