/*
 * Polls the server for whether this install counts as organic traffic and stores the answer under
 * tracking_natural in ConfigStore. runTracking moves the request to an executor thread, where it
 * is skipped while one is in flight or when the app is in the background. A "0" answer retries
 * every 30 seconds up to the limit. "1" stores 1 and refreshes the ad risk config, and "2" stores
 * 2. ensureTracking starts a new round only while no value is stored and no retry round is
 * running.
 */
package app.risk.sdk;

import app.request.NatureTrackingRequest;
import risk.limitad.core.RiskAdManager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingManager {

    //实例
    private static TrackingManager instance;

    //日志标签
    private static final String logPrefix = "<" + TrackingManager.class.getSimpleName() + ">, ";

    //标记请求状态
    private boolean requesting = false;

    //重试计数
    private int retryCount = 0;

    public static TrackingManager getInstance() {
        synchronized (TrackingManager.class) {
            if (instance == null) {
                synchronized (TrackingManager.class) {
                    instance = new TrackingManager();
                }
            }
            return instance;
        }
    }

    private void requestTracking() {
        try {
            if (requesting) {
                return;
            }
            boolean isForeground = AppInfo.isAppForeground(XUtil.getContext());
            // Returning here schedules no retry and leaves retryCount as it is.
            if (!isForeground) {
                return;
            }
            requesting = true;
            new NatureTrackingRequest().post("00000000-0000-0000-0000-000000000000com.example.app", resp -> {
                //请求行为数据响应数据
                handleResponse(resp);
            });
        } catch (Throwable t) {
            HzLog.error(logPrefix + "<AdPlace> request fail", t);
            requesting = false;
            scheduleRetry();
        }
    }

    private void handleResponse(String response) {
        // Cleared first so every response, retried or not, frees the next request.
        requesting = false;
        try {
            HzLog.debug("risk_sdk", "response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }
            JSONObject obj = JsonUtil.toJSONObject(response);
            // getString throws JSONException on a missing key, which is caught and retried; other
            // exceptions are not caught here.
            String isNature = obj.getString("isNature");
            if (isNature.equals("0")) {
                scheduleRetry();
                return;
            }
            if (isNature.equals("1")) {
                //自然量，刷新行为防点击缓存
                retryCount = 0;
                ConfigStore.getInstance().putInt("tracking_natural", 1);
                HzLog.info("risk_sdk", "TrackingManager updateBehaviorRiskConfig");
                RiskAdManager.refreshRiskConfig();
                return;
            }
            if (isNature.equals("2")) {
                //投放量
                ConfigStore.getInstance().putInt("tracking_natural", 2);
            }
            // Any value other than 0, 1 or 2 also ends here: nothing is stored, so a later
            // ensureTracking can request again.
            retryCount = 0;
        } catch (JSONException e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    /**
     * 安排重试
     */
    private void scheduleRetry() {
        retryCount += 1;
        // With a limit of 5, four retries run 30 seconds apart; the fifth failure resets the count
        // without any callback.
        if (retryCount < 5) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                //安排重试
                retryTracking();
            }, 30_000);
        } else {
            retryCount = 0;
        }
    }

    private void retryTracking() {
        runTracking();
    }

    /**
     * 重新拉取归因
     */
    public void ensureTracking() {
        int natural = ConfigStore.getInstance().getInt("tracking_natural", 0);
        if (natural != 0) {
            return;
        }
        // A nonzero count means a retry round has not finished, so this avoids starting a second
        // one.
        if (retryCount == 0 && !requesting) {
            runTracking();
        }
    }

    public void runTracking() {
        AppExecutors.getInstance().execute(() -> requestTracking());
    }
}
