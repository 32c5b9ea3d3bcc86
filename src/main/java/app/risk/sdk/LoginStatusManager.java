/*
 * Asks the server whether this device runs several accounts or this account runs on several
 * devices, and feeds the answer into the risk configuration. checkLoginStatus moves the request to
 * an executor thread. The requesting flag drops calls made while one is in flight and is cleared
 * in the response callback or when posting throws. If both flags are zero the risk check is
 * finished at once; otherwise they are stored and the behavior risk config is rebuilt. Failures
 * retry through checkLoginStatus up to the limit, after which the check is finished anyway.
 */
package app.risk.sdk;

import app.risk.sdk.config.manager.RiskConfigManager;
import app.request.LoginNumRiskRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

import org.json.JSONObject;

/**
 * 登录状态检测
 */
public class LoginStatusManager {

    //实例
    private static LoginStatusManager instance;

    //日志标签
    private static final String logPrefix = "<" + LoginStatusManager.class.getSimpleName() + ">, ";

    //标记请求状态
    private boolean requesting = false;

    //重试计数
    private int retryCount = 0;

    /**
     * An empty response counts as a failed request. The count is reset only after both values
     * have been parsed, so a parse failure counts towards the retry limit.
     */
    private void handleResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                //请求失败，判断重试
                scheduleRetry();
                return;
            }
            JSONObject obj = JsonUtil.toJSONObject(response);
            // getInt throws JSONException when a key is missing or not numeric, which the catch
            // turns into a retry.
            int loginAccountStatus = obj.getInt("deviceLoginMultipleAccounts");   //同设备多账号
            int loginDeviceStatus = obj.getInt("accountLoginMultipleDevices");    //同账号多设备
            //请求成功，清空计数
            retryCount = 0;
            // Only the branch with a nonzero flag writes ConfigStore, so after a double-zero
            // answer the stored values keep whatever was written before.
            if (loginAccountStatus == 0 && loginDeviceStatus == 0) {
                HzLog.debug("risk_sdk", "LoginStatusManager response double 0 checkRiskFinish");
                //防点击和行为都是0，判断结束
                RiskConfigManager.getInstance().onCheckFinished();
            } else {
                //更新本地状态
                ConfigStore.getInstance().putInt("deviceLoginAccount", loginAccountStatus);
                ConfigStore.getInstance().putInt("accountLoginDevice", loginDeviceStatus);
                //刷新行为防点击缓存
                HzLog.info("risk_sdk", "LoginStatusManager updateBehaviorRiskConfig");
                RiskConfigManager.getInstance().updateBehaviorRiskConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    /**
     * Takes the class lock on every call; the instance is created once, on first use.
     */
    public static LoginStatusManager getInstance() {
        synchronized (LoginStatusManager.class) {
            if (instance == null) {
                synchronized (LoginStatusManager.class) {
                    instance = new LoginStatusManager();
                }
            }
            return instance;
        }
    }

    /**
     * 请求登录状态
     */
    private void requestLoginStatus() {
        try {
            boolean isForeground = AppInfo.isAppForeground(XUtil.getContext());
            HzLog.debug("risk_sdk", "isAppForeground：" + isForeground);
            if (requesting) {
                return;
            }
            requesting = true;
            new LoginNumRiskRequest().post("00000000-0000-0000-0000-000000000000com.example.app", resp -> {
                //登录状态响应数据
                requesting = false;
                handleResponse(resp);
            });
        } catch (Throwable t) {
            // Cleared before retrying so the delayed call is not dropped by the in-flight check.
            requesting = false;
            HzLog.error(logPrefix + "<AccountLoginStatus> request fail", t);
            t.printStackTrace();
            scheduleRetry();
        }
    }

    private void retryCheckLogin() {
        checkLoginStatus();
    }

    /**
     * 安排重试
     */
    private void scheduleRetry() {
        // Trace: failures one and two schedule a call five seconds later; the third resets the
        // count to 0 and calls onCheckFinished.
        retryCount += 1;
        if (retryCount < 3) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                retryCheckLogin();
            }, 5_000);
        } else {
            retryCount = 0;
            HzLog.debug("risk_sdk", "LoginStatusManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().onCheckFinished();
        }
    }

    /**
     * 检测登录状态
     */
    public void checkLoginStatus() {
        AppExecutors.getInstance().execute(() -> requestLoginStatus());
    }
}
