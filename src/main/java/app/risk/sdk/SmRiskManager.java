/*
 * Asks the server whether the device identified by a did is flagged as cheating, and records the
 * answer for RiskConfigManager. checkRisk runs requestRisk on an AppExecutors thread. requestRisk
 * posts the did and the package name through DdiRiskRequest unless a request is already
 * outstanding. The callback treats an empty reply or a non-zero "err" as failure. Otherwise it
 * stores cheatName (for deviceType 1) or an empty string under "device_cheat_type" and calls
 * updateSmRiskConfig. Failures go to onRequestFail, which retries or finally reports
 * onCheckFinished.
 */
package app.risk.sdk;

import app.risk.sdk.config.manager.RiskConfigManager;
import app.request.DdiRiskRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SmRiskManager {
    private static SmRiskManager instance;
    private static final String logTag = "<" + SmRiskManager.class.getSimpleName() + ">, ";
    /**
     * Set from the moment a request is built until its callback runs or an error is thrown.
     */
    private boolean requesting = false;
    private int retryCount = 0;

    public static SmRiskManager getInstance() {
        synchronized (SmRiskManager.class) {
            if (instance == null) {
                instance = new SmRiskManager();
            }
        }
        return instance;
    }

    /**
     * Each call, including each retry, is run on the executor rather than on the caller's thread.
     */
    public void checkRisk(String did) {
        AppExecutors.getInstance().execute(() -> requestRisk(did));
    }

    private void retryCheck(String did) {
        checkRisk(did);
    }

    private void requestRisk(String did) {
        try {
            // Only logs the foreground state; the request is not gated on it.
            HzLog.debug("risk_sdk", "isAppForeground：" + AppInfo.isAppForeground(XUtil.getContext()));
            if (requesting) {
                return;
            }
            requesting = true;
            Map<String, Object> map = new HashMap<>();
            map.put("did", did);
            map.put("pkg", XUtil.getContext().getPackageName());

            new DdiRiskRequest(map).post("YOUR_APP_KEY", response -> {
                // Cleared first so that the retry onRequestFail posts can pass the check in
                // requestRisk.
                requesting = false;
                try {
                    HzLog.debug("risk_sdk", "SmRiskRequest response：" + response);
                    if (TextUtils.isEmpty(response)) {
                        onRequestFail(did);
                        return;
                    }
                    JSONObject jsonObject = JsonUtil.toJSONObject(response);
                    // A reply without "err" defaults to -2 and so counts as a failure.
                    int err = jsonObject.optInt("err", -2);
                    if (err != 0) {
                        onRequestFail(did);
                        return;
                    }
                    // A successful response restarts the count.
                    retryCount = 0;
                    int deviceType = jsonObject.optInt("deviceType", 0);
                    if (deviceType == 1) {
                        String cheatName = jsonObject.optString("cheatName", "");
                        ConfigStore.getInstance().putString("device_cheat_type", cheatName);
                    } else {
                        // Any value other than 1, including a missing deviceType, clears a cheat
                        // name stored earlier.
                        ConfigStore.getInstance().putString("device_cheat_type", "");
                    }
                    RiskConfigManager.getInstance().updateSmRiskConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors in the reply count as failed attempts, just like an empty
                    // reply.
                    onRequestFail(did);
                }
            });
        } catch (Throwable e) {
            HzLog.error(logTag + "<SmRiskRequest> request fail", e);
            // Cleared here because no callback will run after post throws.
            requesting = false;
            onRequestFail(did);
        }
    }

    private void onRequestFail(String did) {
        // Example: failures one and two post a retry after 5 s; the third resets the count to 0
        // and calls onCheckFinished.
        retryCount++;
        if (retryCount < 3) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> retryCheck(did), 5 * 1000L);
        } else {
            retryCount = 0;
            HzLog.debug("risk_sdk","SmRiskManager requestFail checkRiskFinish");
            // Reached only once retries run out; a successful check calls updateSmRiskConfig
            // instead.
            RiskConfigManager.getInstance().onCheckFinished();
        }
    }
}
