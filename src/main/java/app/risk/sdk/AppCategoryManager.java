/*
 * Fetches the app's package category from the server and hands it to RiskConfigManager for the
 * device risk check. reportCategory uses the cached category if one exists and otherwise requests
 * it on an executor thread. Empty or unparseable responses and thrown requests schedule a retry
 * that calls reportCategory again, and the third failure finishes the check. refreshCategory only
 * refreshes the cache, guarded by the requesting flag, with no retry and no report. Both paths
 * write the shared category field, so a cache filled by a refresh lets a pending retry report
 * without another request.
 */
package app.risk.sdk;

import app.risk.sdk.config.manager.RiskConfigManager;
import app.request.PackageTypeRequest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.AppInfo;
import com.hz.sdk.core.utils.HzLog;
import com.hzapp.risk.sdk.entity.AppCategoryBean;

public class AppCategoryManager {

    //实例
    private static AppCategoryManager instance;

    //日志标签
    private static final String logPrefix = "<" + AppCategoryManager.class.getSimpleName() + ">, ";

    //类型数据
    private AppCategoryBean category;

    //标记请求状态
    private boolean requesting = false;

    //重试计数
    private int retryCount = 0;

    public static AppCategoryManager getInstance() {
        synchronized (AppCategoryManager.class) {
            if (instance == null) {
                synchronized (AppCategoryManager.class) {
                    instance = new AppCategoryManager();
                }
            }
            return instance;
        }
    }

    /**
     * 请求应用类型
     */
    private void requestCategory() {
        try {
            boolean isForeground = AppInfo.isAppForeground(XUtil.getContext());
            HzLog.debug("risk_sdk", "isAppForeground：" + isForeground);
            // There is no in-flight check here, so repeated reportCategory calls while category is
            // null each send a request.
            new PackageTypeRequest().post("00000000-0000-0000-0000-000000000000com.example.app", resp -> {
                //应用类型响应数据
                handleResponse(resp);
            });
        } catch (Throwable t) {
            HzLog.error(logPrefix + "<AppCategoryRequest> request fail", t);
            scheduleRetry();
        }
    }

    private void handleResponse(String response) {
        try {
            HzLog.debug("risk_sdk", "AppCategoryRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                scheduleRetry();
                return;
            }
            // The count is reset only after parsing succeeds, so parse failures keep counting
            // toward the retry limit.
            //类型数据
            category = JsonUtil.fromJson(response, AppCategoryBean.class);
            retryCount = 0;
            RiskConfigManager.getInstance().updateTaskDeviceRisk(category);
        } catch (Exception e) {
            e.printStackTrace();
            scheduleRetry();
        }
    }

    /**
     * 只刷新类型缓存，不上报完成
     */
    public void refreshCategory() {
        AppExecutors.getInstance().execute(() -> fetchCategory());
    }

    /**
     * 刷新缓存包类型
     */
    private void fetchCategory() {
        try {
            boolean isForeground = AppInfo.isAppForeground(XUtil.getContext());
            HzLog.debug("risk_sdk", "isAppForeground：" + isForeground);
            if (requesting) {
                return;
            }
            requesting = true;
            new PackageTypeRequest().post("00000000-0000-0000-0000-000000000000com.example.app", resp -> {
                //应用类型响应数据
                requesting = false;
                parseCategory(resp);
            });
        } catch (Throwable t) {
            HzLog.error(logPrefix + "<AppCategoryRequest> request fail", t);
            requesting = false;
        }
    }

    /**
     * If fromJson throws, the previous category stays in place; empty responses are ignored
     * without a retry.
     */
    private void parseCategory(String response) {
        try {
            HzLog.debug("risk_sdk", "AppCategoryRequest response：" + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            category = JsonUtil.fromJson(response, AppCategoryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryRequest() {
        reportCategory();
    }

    /**
     * 安排重试
     */
    private void scheduleRetry() {
        // With a limit of 3, two retries run five seconds apart; the third failure resets the
        // count and calls onCheckFinished in place of a report.
        retryCount += 1;
        if (retryCount < 3) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                retryRequest();
            }, 5_000);
        } else {
            retryCount = 0;
            HzLog.debug("risk_sdk", "AppCategoryManager requestFail checkRiskFinish");
            RiskConfigManager.getInstance().onCheckFinished();
        }
    }

    /**
     * 上报应用类型
     */
    public void reportCategory() {
        // Reporting the cache sends no request and leaves retryCount untouched.
        if (category != null) {
            RiskConfigManager.getInstance().updateTaskDeviceRisk(category);
        } else {
            AppExecutors.getInstance().execute(() -> requestCategory());
        }
    }
}
