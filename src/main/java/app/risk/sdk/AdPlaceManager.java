/*
 * Reports a risk event for an ad placement to the server and tells the caller whether it got
 * through. requestAd moves the work to an executor thread, where sendRequest posts the event keys
 * and scene id. A response saves the risk record and reports success. If building or posting
 * throws, retryLoad waits three seconds on the main thread and starts over through requestAd,
 * sharing one retry counter across all calls on the singleton.
 */
package app.risk.sdk;

import app.request.RiskStatRequest;
import risk.limitad.core.RiskAdManager;

import android.os.Handler;
import android.os.Looper;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;

import java.util.HashMap;
import java.util.Map;

public class AdPlaceManager {

    //实例
    private static AdPlaceManager instance;

    //日志标签
    private static final String logPrefix = "<" + AdPlaceManager.class.getSimpleName() + ">, ";

    /**
     * 返回  成功 失败
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    //重试次数
    private int retryCount = 0;

    /**
     * Takes the class lock on each call and creates the single instance on first use.
     */
    public static AdPlaceManager getInstance() {
        synchronized (AdPlaceManager.class) {
            if (instance == null) {
                synchronized (AdPlaceManager.class) {
                    instance = new AdPlaceManager();
                }
            }
            return instance;
        }
    }

    private void reloadAd(String sceneId, String riskUniqueId,
                          int riskId, ResultCallback callback) {
        requestAd(sceneId, riskUniqueId, riskId, callback);
    }

    private void sendRequest(String riskUniqueId, int riskId, String sceneId,
                             ResultCallback callback) {
        try {
            Map<String, Object> commParams = new HashMap<>();
            commParams.put("riskConditionKey", riskUniqueId);
            commParams.put("riskSubId", riskId);
            // The callback reports success for any response, since resp is never checked; only a
            // throw from this block leads to a retry.
            new RiskStatRequest(commParams, sceneId).post("00000000-0000-0000-0000-000000000000com.example.app", resp -> {
                RiskAdManager.saveRiskRecord(riskUniqueId);
                if (callback != null) {
                    callback.onResult(true);
                }
            });
        } catch (Throwable t) {
            HzLog.error(logPrefix + "<AdPlace> request fail", t);
            retryLoad(sceneId, riskUniqueId, riskId, callback);
        }
    }

    private synchronized void retryLoad(String sceneId, String riskUniqueId,
                                        int riskId, ResultCallback callback) {
        // Trace: failures one and two raise the count to 1 and 2 and schedule retries; the third
        // reaches 3, resets to 0 and reports false, so at most three attempts are made.
        retryCount += 1;
        if (retryCount < 3) {
            //安排重试
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                reloadAd(sceneId, riskUniqueId, riskId, callback);
            }, 3_000);
        } else {
            retryCount = 0;
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * 请求加载广告
     */
    public void requestAd(String sceneId, String riskUniqueId,
                          int riskId, ResultCallback callback) {
        //子线程请求
        AppExecutors.getInstance().execute(() -> {
            sendRequest(riskUniqueId, riskId, sceneId, callback);
        });
    }
}
