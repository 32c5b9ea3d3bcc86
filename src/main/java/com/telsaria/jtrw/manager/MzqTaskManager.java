/*
 * Stores the app's credentials and user identity through chained setters, then either opens
 * MzqJtrwWebActivity in a browse or release mode or loads task data for a caller-supplied
 * ResultCallback. Each loadX call lazily creates one InitManager and passes it a tag. The same tag
 * strings are the cases in onInitSuccess, which schedules the matching requestX method on
 * ThreadPool. That method posts credentials and filters to a gateway endpoint and hands the
 * response to the callback, either through the main looper or directly, depending on
 * runInUiThread. Changing appId, appSecret or userId from one valid value to another clears
 * SpStorage and resets InitManager's static init flags. release() detaches both listeners so that
 * late responses are dropped.
 */
package com.telsaria.jtrw.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.telsaria.jtrw.impl.IMzqEntrance;
import com.telsaria.jtrw.impl.MzqPrivacyConfig;
import com.telsaria.jtrw.mzqjtrw.activity.MzqJtrwWebActivity;
import com.telsaria.jtrw.mzqjtrw.callback.ResultCallback;
import com.alnenix.capture.DeviceHelper;
import com.alnenix.hx.DeviceInfoProvider;
import com.alnenix.capture.InitCallback;
import com.alnenix.capture.InitManager;
import com.alnenix.capture.SdkInitializer;
import com.alnenix.capture.SpStorage;
import com.alnenix.capture.TaskCallback;
import com.alnenix.capture.ThreadPool;
import com.alnenix.capture.UrlUtil;
import sdk.account.store.AccountStore;

import java.util.HashMap;

/**
 * 任务管理类
 */
public class MzqTaskManager implements IMzqEntrance, InitCallback {

    /**
     * Value of the "taskType" extra for the browse screen, sent by openTask and openMyTask.
     */
    public final static int TASK_TYPE_BROWSE = 1;//浏览
    /**
     * Value of the "taskType" extra for the release screen, sent by releaseTask and by
     * openMyReleaseTask, which also adds "isMyTask".
     */
    public final static int TASK_TYPE_RELEASE = 2;//我的发布

    /**
     * Stays null when the constructor receives null. The launchers and request schedulers check
     * for that, but the setters call getApplicationContext() on it directly, so they need a
     * non-null context.
     */
    private Context context;

    /**
     * The single receiver for all four list requests and for init failures. release() sets it to
     * null, and every response path checks it again before delivering.
     */
    private ResultCallback resultCallback;

    /**
     * appId, appSecret and userId here are the in-memory values that checkRequiredConfig tests.
     * Request bodies read the persisted copies from AccountStore instead.
     */
    private String appId;

    private String appSecret;

    private String userId;

    private String gaid;

    private String oaId;
    /**
     * Defaults to true, so the launchers are blocked only after agreePrivacyStrategy(false). The
     * loadX calls never consult it.
     */
    private boolean privacyAgreed = true;

    /**
     * Created on first use by ensureInitializer and reused by every later load. Although declared
     * as the interface, it is cast to InitManager at each use.
     */
    private SdkInitializer sdkInitializer;

    /**
     * This and the filters below are sent unchanged in the browse-list body, so unset ints go out
     * as 0.
     */
    private int platformId;

    private int oldFlag;

    private int collectionId;

    private int submitStatus;

    /**
     * Concatenated with "" when sent, so an unset value goes out as the text "null".
     */
    private String orderType;

    private int sortStyle;

    /**
     * One-based page index, sent both in the query string and as "current" in the body. setPage
     * raises any value below 1 to 1.
     */
    private int page = 1;

    /**
     * Not validated, so setPageSize(0) or a negative size is forwarded as is.
     */
    private int pageSize = 10;
    /**
     * When true, request responses are posted to the main looper; when false, they are delivered
     * on whatever thread TaskCallback runs on.
     */
    private boolean runInUiThread = true;

    public MzqTaskManager(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    @Override
    public IMzqEntrance setAppId(String appId) {
        // The stored value is read before it is overwritten so the old and new values can be
        // compared.
        String oldAppId = AccountStore.getInstance().getAppId(context.getApplicationContext());
        this.appId = appId;
        // A reset happens only when both values are valid strings and they differ. For example,
        // stored "a" and new "b" clears SpStorage, while stored empty and new "b" (first setup)
        // leaves it intact.
        if (DeviceHelper.isValidString(appId) && DeviceHelper.isValidString(oldAppId) && !appId.equals(oldAppId)) {
            SpStorage.clear(context);
            InitManager.firstTypeInited = false;
            InitManager.otherTypeInited = false;
        }
        // The new value is written whether or not it passed the validity check.
        AccountStore.getInstance().setAppId(context.getApplicationContext(), appId);
        return this;
    }

    @Override
    public IMzqEntrance setAppSecret(String appSecret) {
        // The secret is kept in AccountStore's app-key slot and follows the same change-and-reset
        // rule as appId.
        String oldAppSecret = AccountStore.getInstance().getAppKey(context.getApplicationContext());
        this.appSecret = appSecret;
        if (DeviceHelper.isValidString(this.appSecret) && DeviceHelper.isValidString(oldAppSecret) && !this.appSecret.equals(oldAppSecret)) {
            SpStorage.clear(context);
            InitManager.firstTypeInited = false;
            InitManager.otherTypeInited = false;
        }
        AccountStore.getInstance().setAppKey(context.getApplicationContext(), appSecret);
        return this;
    }

    @Override
    public IMzqEntrance setPrivacyConfig(MzqPrivacyConfig privacyConfig) {
        // This is a static field, so the config applies to every manager instance in the process.
        DeviceInfoProvider.privacyConfig = privacyConfig;
        return this;
    }

    @Override
    public IMzqEntrance setUserId(String userId) {
        // Switching from one valid user id to another drops everything in SpStorage and forces
        // InitManager's flags back to false.
        String oldUserId = AccountStore.getInstance().getThirdUserId(context.getApplicationContext());
        this.userId = userId;
        if (DeviceHelper.isValidString(userId) && DeviceHelper.isValidString(oldUserId) && !userId.equals(oldUserId)) {
            SpStorage.clear(context);
            InitManager.firstTypeInited = false;
            InitManager.otherTypeInited = false;
        }
        AccountStore.getInstance().setThirdUserId(context.getApplicationContext(), userId);
        return this;
    }

    @Override
    public IMzqEntrance setGaid(String gaid) {
        this.gaid = gaid;
        AccountStore.getInstance().setGaid(context.getApplicationContext(), this.gaid);
        return this;
    }

    @Override
    public IMzqEntrance setOaId(String oaId) {
        this.oaId = oaId;
        AccountStore.getInstance().updateOaid(context.getApplicationContext(), oaId);
        return this;
    }

    @Override
    public IMzqEntrance setWxAppId(String wxAppId) {
        AccountStore.getInstance().setWxAppId(context.getApplicationContext(), wxAppId);
        return this;
    }

    @Override
    public IMzqEntrance setHeadPortrait(String headPortrait) {
        AccountStore.getInstance().setHeadPortrait(context.getApplicationContext(), headPortrait);
        return this;
    }

    @Override
    public IMzqEntrance setNickName(String nickName) {
        AccountStore.getInstance().setNickName(context.getApplicationContext(), nickName);
        return this;
    }

    @Override
    public IMzqEntrance setApiDataCallBackListener(ResultCallback mzqApiDataCallBack) {
        this.resultCallback = mzqApiDataCallBack;
        return this;
    }

    @Override
    public IMzqEntrance setPage(int page) {
        // For example, setPage(0) or setPage(-3) stores 1. There is no upper bound.
        if (page < 1) {
            page = 1;
        }
        this.page = page;
        return this;
    }

    @Override
    public IMzqEntrance setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public IMzqEntrance setTaskCollectionId(int collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOldFlag(int oldFlag) {
        this.oldFlag = oldFlag;
        return this;
    }

    @Override
    public IMzqEntrance setTaskOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    public IMzqEntrance setTaskPlatformId(int platformId) {
        this.platformId = platformId;
        return this;
    }

    @Override
    public IMzqEntrance setTaskSortStyle(int sortStyle) {
        this.sortStyle = sortStyle;
        return this;
    }

    @Override
    public IMzqEntrance setTaskSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
        return this;
    }

    @Override
    public IMzqEntrance setRunInUiThread(boolean runInUiThread) {
        // Affects only the four request callbacks. onInitFail and onInitError always call the
        // callback on the thread they are invoked from.
        this.runInUiThread = runInUiThread;
        return this;
    }

    @Override
    public String getMzqId() {
        // Returns an empty string rather than null when no context was given.
        if (context == null) {
            return "";
        }
        return DeviceHelper.getDeviceId(context.getApplicationContext());
    }

    @Override
    public void releaseTask() {
        if (context == null) {
            return;
        }
        if (!checkRequiredConfig()) {
            return;
        }

        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_RELEASE);
        // Both branches start the activity. Only a non-Activity context gets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires to start an activity from outside an
        // Activity.
        if (context instanceof Activity == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void openTask() {
        if (!checkRequiredConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_BROWSE);
        // From an Activity the screen starts with request code 0, so the result comes back through
        // that Activity's onActivityResult.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void openMyReleaseTask() {
        if (context == null) {
            return;
        }
        if (!checkRequiredConfig()) {
            return;
        }
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_RELEASE);
        intent.putExtra("isMyTask", true);
        if (context instanceof Activity == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    public void openMyTask() {
        if (!checkRequiredConfig()) {
            return;
        }

        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("taskType", TASK_TYPE_BROWSE);
        intent.putExtra("isMyTask", true);
        if (context instanceof Activity == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void openTaskDetails(String url) {
        Intent intent = new Intent(context, MzqJtrwWebActivity.class);
        intent.putExtra("url", "" + url);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public IMzqEntrance enabledX5Core(boolean isEnable) {
        // Sets a static flag, so the choice affects every instance, not just this one.
        WebViewFactory.x5Enabled = isEnable;
        return this;
    }

    @Override
    public IMzqEntrance setForegroundService(boolean enable) {
        AccountStore.getInstance().setEnabled(enable);
        return this;
    }

    @Override
    public IMzqEntrance agreePrivacyStrategy(boolean isAgree) {
        // Updates both the in-memory flag that checkRequiredConfig reads and the persisted value
        // in AccountStore.
        this.privacyAgreed = isAgree;
        AccountStore.getInstance().setAgreePrivacy(context.getApplicationContext(), this.privacyAgreed);
        return this;
    }

    /**
     * Passes this manager as the InitCallback, so init outcomes come back through onInitSuccess,
     * onInitFail and onInitError.
     */
    private void ensureInitializer() {
        if (sdkInitializer == null) {
            sdkInitializer = new InitManager(this);
        }
    }

    @Override
    public void loadTaskList() {
        ensureInitializer();
        ((InitManager) sdkInitializer).init(this.context, "loadTaskList", 1);
    }

    @Override
    public void loadMyTaskRecode() {
        ensureInitializer();
        ((InitManager) sdkInitializer).init(this.context, "loadMyTaskRecode", 1);
    }

    @Override
    public void loadCollectionList() {
        ensureInitializer();
        ((InitManager) sdkInitializer).init(this.context, "loadCollectionList", 1);
    }

    @Override
    public void loadApplyingTask() {
        ensureInitializer();
        ((InitManager) sdkInitializer).init(this.context, "loadApplyingTask", 1);
    }

    @Override
    public void release() {
        if (sdkInitializer != null) {
            ((InitManager) sdkInitializer).listener = null;
        }
        resultCallback = null;
    }

    /**
     * Returns early when there is no receiver or context, then moves the network call off the
     * calling thread.
     */
    private void requestTaskList() {
        if (resultCallback == null) {
            return;
        }
        if (context == null) {
            return;
        }

        ThreadPool.execute(() -> {
            requestOrderList();
        });
    }

    private void requestMyTaskRecords() {
        if (resultCallback == null) {
            return;
        }
        if (context == null) {
            return;
        }
        ThreadPool.execute(() -> {
            requestUserMissionRecords();
        });
    }

    /**
     * Unlike its siblings this is public, so calling it directly sends the request without going
     * through InitManager.
     */
    public void requestApplyingTask() {
        if (resultCallback == null) {
            return;
        }
        if (context == null) {
            return;
        }

        ThreadPool.execute(() -> {
            requestMyApplyingMission();
        });
    }

    /**
     * Reached from the "loadCollectionList" tag in onInitSuccess, and guarded the same way as the
     * other schedulers.
     */
    private void scheduleCollectionList() {
        if (resultCallback == null) {
            return;
        }
        if (context == null) {
            return;
        }

        ThreadPool.execute(() -> {
            requestCollectionList();
        });

    }

    //浏览任务列表
    private void requestOrderList() {
        // Builds the browse request. page and pageSize go into the URL through buildUrl and again
        // into the body as current and size, with cursor fixed at 0.
        HashMap<String, Object> hashMap = new HashMap<>();
        String url0 = UrlUtil.toGatewayUrl("/order/api/order/general-order/getOrderList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("size", pageSize);
        url0 = DeviceHelper.buildUrl(url0, params);
        // Credentials come from AccountStore, not from the fields set on this instance, so values
        // persisted by an earlier instance are used as well.
        hashMap.put("appId", AccountStore.getInstance().getAppId(context));
        hashMap.put("appSecret", AccountStore.getInstance().getAppKey(context));
        hashMap.put("thirdUserId", AccountStore.getInstance().getThirdUserId(context));
        hashMap.put("userId", AccountStore.getInstance().getUserId(context));
        hashMap.put("collectionId", collectionId);
        hashMap.put("oldFlag", oldFlag);
        hashMap.put("orderType", "" + orderType);
        hashMap.put("platformId", platformId);
        hashMap.put("sortStyle", sortStyle);
        hashMap.put("current", page);
        hashMap.put("size", pageSize);
        hashMap.put("cursor", 0);

        DeviceHelper.postRequest(context, hashMap, url0, new TaskCallback() {

            @Override
            public void onSuccess(int httpCode, String result) {
                // Returning here when released also skips the empty-result event report below.
                if (resultCallback == null) {
                    return;
                }
                // A fresh Handler on the main looper runs the delivery. notifySuccess checks the
                // callback again because release() may run between the post and its execution.
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifySuccess(httpCode, result));
                } else {
                    resultCallback.onResult(httpCode, result);
                }
                // Runs after delivery has been posted or made. An invalid result body is reported
                // with just the HTTP code.
                if (!DeviceHelper.isValidString(result)) {
                    DeviceHelper.reportEvent(context, "10005", "" + httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, String result, String errorMessage) {
                if (resultCallback == null) {
                    return;
                }
                // Failures also arrive through onResult, carrying errorMessage instead of the
                // body, so the receiver has to tell them apart by httpCode.
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyFailure(httpCode, errorMessage));
                } else {
                    resultCallback.onResult(httpCode, errorMessage);
                }
                if (!DeviceHelper.isValidString(errorMessage)) {
                    DeviceHelper.reportEvent(context, "10005", "" + httpCode);
                }
            }

            @Override
            public void onError(int httpCode, String result, String errorMessage, Exception e) {
                if (resultCallback == null) {
                    return;
                }
                // The exception is passed with an empty message. The report joins code, result and
                // message with "-"; for example, 500, null and "timeout" give "500-null-timeout".
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyError(e));
                } else {
                    resultCallback.onError(e, "");
                }
                DeviceHelper.reportEvent(context, "10005", httpCode + "-" + result + "-" + errorMessage);
            }

            // The second parameter carries the response body despite its name. These helpers exist
            // only to repeat the null check on the main thread.
            private void notifySuccess(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyFailure(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyError(Exception e) {
                if (resultCallback != null) {
                    resultCallback.onError(e, "");
                }
            }
        });
    }

    //我申请的任务
    private void requestMyApplyingMission() {
        // Sends only the four identity fields: no paging or filters.
        HashMap<String, Object> hashMap = new HashMap<>();

        String url2 = UrlUtil.toGatewayUrl("/order/api/mission/mission-record/getMyApplyMission");

        hashMap.put("appId", AccountStore.getInstance().getAppId(context));
        hashMap.put("appSecret", AccountStore.getInstance().getAppKey(context));
        hashMap.put("thirdUserId", AccountStore.getInstance().getThirdUserId(context));
        hashMap.put("userId", AccountStore.getInstance().getUserId(context));

        // Uses the same delivery and reporting rules as the browse list, under its own event code.
        DeviceHelper.postRequest(context, hashMap, url2, new TaskCallback() {

            @Override
            public void onSuccess(int httpCode, String result) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifySuccess(httpCode, result));
                } else {
                    resultCallback.onResult(httpCode, result);
                }
                if (!DeviceHelper.isValidString(result)) {
                    DeviceHelper.reportEvent(context, "10006", "" + httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, String result, String errorMessage) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyFailure(httpCode, errorMessage));
                } else {
                    resultCallback.onResult(httpCode, errorMessage);
                }
                if (!DeviceHelper.isValidString(errorMessage)) {
                    DeviceHelper.reportEvent(context, "10006", "" + httpCode);
                }
            }

            @Override
            public void onError(int httpCode, String result, String errorMessage, Exception e) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyError(e));
                } else {
                    resultCallback.onError(e, "");
                }
                DeviceHelper.reportEvent(context, "10006", httpCode + "-" + result + "-" + errorMessage);
            }

            private void notifySuccess(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyFailure(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyError(Exception e) {
                if (resultCallback != null) {
                    resultCallback.onError(e, "");
                }
            }
        });
    }

    //我接取的任务
    private void requestUserMissionRecords() {
        // Paged like the browse list, with the same duplication of current and size in the URL and
        // the body, filtered only by submitStatus.
        HashMap<String, Object> hashMap = new HashMap<>();

        String url4 = UrlUtil.toGatewayUrl("/order/api/mission/mission-record/missionRecordQueryByUser");

        HashMap<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("size", pageSize);
        url4 = DeviceHelper.buildUrl(url4, params);
        hashMap.put("appId", AccountStore.getInstance().getAppId(context));
        hashMap.put("appSecret", AccountStore.getInstance().getAppKey(context));
        hashMap.put("thirdUserId", AccountStore.getInstance().getThirdUserId(context));
        hashMap.put("userId", AccountStore.getInstance().getUserId(context));
        hashMap.put("submitStatus", submitStatus);
        hashMap.put("current", page);
        hashMap.put("size", pageSize);
        hashMap.put("cursor", 0);

        // Responses follow the browse-list pattern, and empty results and errors are reported
        // under this request's own event code.
        DeviceHelper.postRequest(context, hashMap, url4, new TaskCallback() {

            @Override
            public void onSuccess(int httpCode, String result) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifySuccess(httpCode, result));
                } else {
                    resultCallback.onResult(httpCode, result);
                }
                if (!DeviceHelper.isValidString(result)) {
                    DeviceHelper.reportEvent(context, "10007", "" + httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, String result, String errorMessage) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyFailure(httpCode, errorMessage));
                } else {
                    resultCallback.onResult(httpCode, errorMessage);
                }
                if (!DeviceHelper.isValidString(errorMessage)) {
                    DeviceHelper.reportEvent(context, "10007", "" + httpCode);
                }
            }

            @Override
            public void onError(int httpCode, String result, String errorMessage, Exception e) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyError(e));
                } else {
                    resultCallback.onError(e, "");
                }
                DeviceHelper.reportEvent(context, "10007", httpCode + "-" + result + "-" + errorMessage);
            }

            private void notifySuccess(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyFailure(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyError(Exception e) {
                if (resultCallback != null) {
                    resultCallback.onError(e, "");
                }
            }
        });
    }

    //获取任务合集
    private void requestCollectionList() {
        // Sends only the identity fields, like the applying-task request.
        HashMap<String, Object> hashMap = new HashMap<>();

        String url3 = UrlUtil.toGatewayUrl("/order/api/order/order-type-collection/getCollection");

        hashMap.put("appId", AccountStore.getInstance().getAppId(context));
        hashMap.put("appSecret", AccountStore.getInstance().getAppKey(context));
        hashMap.put("thirdUserId", AccountStore.getInstance().getThirdUserId(context));
        hashMap.put("userId", AccountStore.getInstance().getUserId(context));

        // Delivery and reporting mirror the other requests, under a separate event code.
        DeviceHelper.postRequest(context, hashMap, url3, new TaskCallback() {

            @Override
            public void onSuccess(int httpCode, String result) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifySuccess(httpCode, result));
                } else {
                    resultCallback.onResult(httpCode, result);
                }
                if (!DeviceHelper.isValidString(result)) {
                    DeviceHelper.reportEvent(context, "10004", "" + httpCode);
                }
            }

            @Override
            public void onFailure(int httpCode, String result, String errorMessage) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyFailure(httpCode, errorMessage));
                } else {
                    resultCallback.onResult(httpCode, errorMessage);
                }
                if (!DeviceHelper.isValidString(errorMessage)) {
                    DeviceHelper.reportEvent(context, "10004", "" + httpCode);
                }
            }

            @Override
            public void onError(int httpCode, String result, String errorMessage, Exception e) {
                if (resultCallback == null) {
                    return;
                }
                if (runInUiThread) {
                    new Handler(Looper.getMainLooper()).post(() -> notifyError(e));
                } else {
                    resultCallback.onError(e, "");
                }
                DeviceHelper.reportEvent(context, "10004", httpCode + "-" + result + "-" + errorMessage);
            }

            private void notifySuccess(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyFailure(int httpCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onResult(httpCode, errorMessage);
                }
            }

            private void notifyError(Exception e) {
                if (resultCallback != null) {
                    resultCallback.onError(e, "");
                }
            }
        });
    }

    @Override
    public void onInitSuccess(String tag) {
        if (!DeviceHelper.isValidString(tag)) {
            return;
        }
        switch (tag) {
            case "loadTaskList":
                requestTaskList();
                break;
            case "loadMyTaskRecode":
                requestMyTaskRecords();
                break;
            case "loadApplyingTask":
                requestApplyingTask();
                break;
            case "loadCollectionList":
                scheduleCollectionList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitFail(Exception e, String message) {
        if (resultCallback == null) {
            return;
        }
        resultCallback.onError(e, "");
    }

    @Override
    public void onInitError(int code, String taskName, String message) {
        if (resultCallback == null) {
            return;
        }
        resultCallback.onResult(code, message);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast. For example, with
     * privacy refused and no appId, only the privacy toast appears. A null context fails silently.
     * Because the in-memory fields are tested, a new instance fails until the setters are called
     * again, even if AccountStore already holds the values.
     */
    private boolean checkRequiredConfig() {
        if (context == null) {
            return false;
        }
        if (!privacyAgreed) {
            DeviceHelper.showShortToast(context, "请先阅读并同意app隐私政策内容!");
            return false;
        }
        if (!DeviceHelper.isValidString(appId)) {
            DeviceHelper.showShortToast(context, "未配置appId");
            return false;
        }
        if (!DeviceHelper.isValidString(appSecret)) {
            DeviceHelper.showShortToast(context, "未配置appSecret");
            return false;
        }
        if (!DeviceHelper.isValidString(userId)) {
            DeviceHelper.showShortToast(context, "未配置userId");
            return false;
        }
        return true;
    }
}
