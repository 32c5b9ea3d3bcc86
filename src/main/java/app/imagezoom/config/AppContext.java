package app.imagezoom.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import app.imagezoom.click.ClickInterceptor;
import app.params.RequestParams;
import app.question.answer.TaskStageAdapter;
import app.task.cleanup.delayed.DelayedTask;
import app.task.cleanup.delayed.TaskExpiry;
import app.task.ui.DialogDismissRunnable;
import app.task.ui.ShowDialogRunnable;
import app.task.ui.TaskReportRunnable;
import app.task.ui.ToastRunnable;

import com.google.gson.Gson;
import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.http.HttpResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared state of the Obrevel task SDK: the SdkConfigImpl set by ObrevelSdkManager.init, the
 * server config fetched by HomePresenter, and the helpers every screen uses for requests to the
 * Obrevel API (form posts whose "param" field carries the encrypted RequestParams), toasts, the
 * waiting dialog, delayed tasks and task status reports.
 */
public class AppContext {

    private static final String TAG = "ObrevelSdk";

    /** The SdkConfigImpl of the running SDK; null until ObrevelSdkManager.init. */
    public static SdkConfig instance;
    /** Server side config (base url ...) fetched by HomePresenter.refreshHome. */
    public static Config serverConfig;

    public static Toast toast;
    public static AlertDialog waitingDialog;
    /** Delayed tasks waiting to run; TaskExpiry removes each one after it ran. */
    public static final List<DelayedTask> tickTexts = new ArrayList<>();

    private static final Map<View, ClickInterceptor> clickInterceptors = new WeakHashMap<>();
    private static OkHttpClient httpClient;

    private static SdkConfigImpl config() {
        return (SdkConfigImpl) instance;
    }

    // ---------------------------------------------------------------- init / context

    /** Makes sure a config exists, restoring it from the saved app id when needed. */
    public static void init(Context context) {
        if (instance == null && context != null) {
            ObrevelSdkManager.init((Application) context.getApplicationContext());
        }
    }

    public static void checkInit() {
        if (instance == null) {
            logError("初始化异常 请确认是否调用init方法");
        }
    }

    public static Context getContext() {
        return config().application;
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(config().application);
    }

    public static boolean hasServerConfig() {
        return getServerConfig() != null && !TextUtils.isEmpty(getServerConfig().getBaseUrl());
    }

    /** The fetched server config; after a restart the copy HomePresenter saved is read back. */
    public static Config getServerConfig() {
        if (serverConfig == null && instance != null) {
            String json = getPrefs().getString("myapp_obrevel_c_data", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    serverConfig = new Gson().fromJson(json, Config.class);
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        return serverConfig;
    }

    /** Home data is fetched right away when a server config is already known. */
    public static boolean isForceRefresh() {
        return hasServerConfig();
    }

    public static boolean isCompatMode() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /** Tasks of the host app itself (or marked as own) are not offered. */
    public static boolean isOwnApp(int mine, String packageName) {
        return mine == 1 || (instance != null && config().application.getPackageName().equals(packageName));
    }

    // ---------------------------------------------------------------- urls

    public static String getBaseUrl() {
        String url = config().getBaseUrl2();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getHostUrl() {
        return getBaseUrl();
    }

    public static String getApiServer() {
        return getBaseUrl();
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String lastRiskConditionKeysKey() {
        return getBaseUrl();
    }

    // ---------------------------------------------------------------- http

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return getHttpClient();
    }

    /** The common request fields (encrypted RequestParams) plus the given ones, as one "param". */
    public static Map<String, String> signParams(Map<String, ?> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            requestParams.putAll(params);
        }
        Map<String, String> signed = new HashMap<>();
        signed.put("param", requestParams.toString());
        return signed;
    }

    public static Map<String, String> buildSignedParams(Map<String, ?> params) {
        return signParams(params);
    }

    /** Adds the device fields to a parameter map. */
    public static void addDeviceInfo(Map<String, String> params) {
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("SDK_INT", String.valueOf(Build.VERSION.SDK_INT));
    }

    public static void onUploadSuccess(Map<String, ?> signedParams) {
        log("upload finished: " + signedParams.keySet());
    }

    /** Posts a form and returns the body, or null when the request fails. */
    private static String postForm(String url, Map<String, ?> form) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            if (form != null) {
                for (Map.Entry<String, ?> entry : form.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            Response response = getHttpClient().newCall(request).execute();
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /** The form always carries "param"; a map without it gets the common fields added. */
    private static Map<String, Object> withParam(Map<String, ?> params) {
        Map<String, Object> form = new HashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        if (!form.containsKey("param")) {
            form.put("param", new RequestParams().toString());
        }
        return form;
    }

    private static String toUrl(String pathOrUrl) {
        return pathOrUrl.startsWith("http") ? pathOrUrl : getBaseUrl() + pathOrUrl;
    }

    private static JSONObject toJson(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /** Posts to an API path and parses the envelope, turning "data" into clazz. */
    public static <T> HttpResponseBean<T> request(String path, Map<String, ?> params, Class<T> clazz) {
        HttpResponseBean<T> responseBean = new HttpResponseBean<>();
        String body = postForm(toUrl(path), withParam(params));
        if (body == null) {
            responseBean.msg = "网络异常！";
        } else {
            responseBean.processData(body, clazz);
        }
        return responseBean;
    }

    public static <T> HttpResponseBean<T> requestJson(String path, Map<String, ?> params, Class<T> clazz) {
        return request(path, params, clazz);
    }

    public static <T> HttpResponseBean<T> postRequest(String path, Map<String, ?> params, Class<T> clazz) {
        return request(path, params, clazz);
    }

    /** Posts to a full url and returns the JSON answer, or null when the request fails. */
    public static JSONObject post(String url, Map<String, ?> params) {
        return toJson(postForm(toUrl(url), withParam(params)));
    }

    public static JSONObject postRequest(String url, Map<String, ?> params) {
        return post(url, params);
    }

    public static JSONObject requestPost(String url, Map<String, ?> params) {
        return post(url, params);
    }

    public static JSONObject requestJson(String url, Map<String, ?> params) {
        return post(url, params);
    }

    /** Posts args together with already signed params. */
    public static JSONObject postJson(String url, Map<String, ?> args, Map<String, ?> signedParams) {
        Map<String, Object> form = new HashMap<>();
        if (args != null) {
            form.putAll(args);
        }
        if (signedParams != null) {
            form.putAll(signedParams);
        }
        return post(url, form);
    }

    public static JSONObject postForJson(String url, Map<String, ?> args, Map<String, ?> signedParams) {
        return postJson(url, args, signedParams);
    }

    // ---------------------------------------------------------------- task requests

    /** The passcode the server handed out when the task was taken; "" when none is stored. */
    public static String getPasscode(String taskId) {
        return getPrefs().getString("obrevel_passcode_" + taskId, "");
    }

    /**
     * Takes (grabs) a task. The bundle carries the server code under "ISSUCCESS" and the message
     * under "MSG"; a passcode in the answer is kept for the later reports. Answer and sign-in
     * tasks are taken through qTaskReport, screenshot tasks through pTaskReport.
     */
    private static Bundle takeTask(String taskId, String type, String path) {
        Bundle bundle = new Bundle();
        Map<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("type", type);
        params.put("status", "1");
        JSONObject json = post(getApiServer() + path, params);
        if (json == null) {
            bundle.putString("ISSUCCESS", null);
            bundle.putString("MSG", "网络异常！");
            return bundle;
        }
        String code = json.optString("code");
        bundle.putString("ISSUCCESS", code);
        bundle.putString("MSG", json.optString("msg"));
        String passcode = json.optString("passcode");
        if (TextUtils.isEmpty(passcode) && json.optJSONObject("data") != null) {
            passcode = json.optJSONObject("data").optString("passcode");
        }
        if (!TextUtils.isEmpty(passcode)) {
            getPrefs().edit().putString("obrevel_passcode_" + taskId, passcode).apply();
        }
        return bundle;
    }

    public static Bundle buildRequestBundle(String taskId) {
        return takeTask(taskId, "qget", "/app/channel/qTaskReport");
    }

    public static Bundle doSignTask(String taskId) {
        return takeTask(taskId, "sign", "/app/channel/qTaskReport");
    }

    /** Takes a screenshot task (the "rob" of its detail screen); same bundle as buildRequestBundle. */
    public static Bundle fetchTaskInfo(String taskId) {
        return takeTask(taskId, "pget", "/app/channel/pTaskReport");
    }

    /** Reports a task status (type e.g. "screenshot_task", status "0" started .. "3" done). */
    public static void reportTaskEvent(String taskId, String type, String status) {
        config().getExecutor().execute(new TaskReportRunnable(taskId, type, status));
    }

    public static void reportTaskAction(String taskId, String type, String status) {
        reportTaskEvent(taskId, type, status);
    }

    public static void reportEvent(String taskId, String type, String status) {
        reportTaskEvent(taskId, type, status);
    }

    public static void recordStart(String taskId, String type, String status) {
        reportTaskEvent(taskId, type, status);
    }

    public static void reportInstall(String taskId, String type, String status) {
        reportTaskEvent(taskId, type, status);
    }

    /** Reports an install ("i") or uninstall ("u") of a package to the server. */
    public static void report(final String packageName, final String action) {
        config().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", packageName);
                params.put("action", action);
                post(getBaseUrl() + "/app/channel/cv", params);
            }
        });
    }

    public static void trackEvent(String packageName, String action) {
        report(packageName, action);
    }

    /** A reinstall within the delay cancels the pending uninstall report of the package. */
    public static void onPackageAdded(String packageName) {
        cancelTask(packageName);
    }

    /** Remembers the last picked screenshot so the picker can start there next time. */
    public static void recordImagePath(String path) {
        getPrefs().edit().putString("obrevel_last_image_path", path).apply();
    }

    // ---------------------------------------------------------------- delayed tasks

    public static void scheduleTask(DelayedTask task) {
        synchronized (tickTexts) {
            tickTexts.add(task);
        }
        config().getMainHandler().postDelayed(new TaskExpiry(task), task.delayMillis);
    }

    public static void schedule(DelayedTask task) {
        scheduleTask(task);
    }

    /** Cancels the waiting tasks with this tag; they are dropped when their time comes. */
    public static void cancelTask(String tag) {
        synchronized (tickTexts) {
            for (DelayedTask task : tickTexts) {
                if (TextUtils.equals(task.tag, tag)) {
                    task.cancelled = true;
                }
            }
        }
    }

    // ---------------------------------------------------------------- ui helpers

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message) || instance == null) {
            return;
        }
        config().getMainHandler().post(new ToastRunnable(message, Toast.LENGTH_SHORT));
    }

    public static void toast(String message) {
        showToast(message);
    }

    public static void listContainer(String message) {
        showToast(message);
    }

    public static void showLoadingDialog(Context context) {
        config().getMainHandler().post(new ShowDialogRunnable(context));
    }

    public static void showProgress(Context context) {
        showLoadingDialog(context);
    }

    public static void prepareWindow(Context context) {
        showLoadingDialog(context);
    }

    public static void hideLoading() {
        config().getMainHandler().post(new DialogDismissRunnable());
    }

    public static void dismissLoading() {
        hideLoading();
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /** Shows the reward stages of a task in a dialog. */
    public static void showRewardTimeline(Context context, String totalReward, List<Stage> timeline) {
        ListView listView = new ListView(context);
        listView.setAdapter(new TaskStageAdapter(timeline == null ? new ArrayList<Stage>() : timeline));
        new AlertDialog.Builder(context)
                .setTitle("任务总奖励" + (totalReward == null ? "" : totalReward))
                .setView(listView)
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void showRewardDetail(Context context, String totalReward, List<Stage> timeline) {
        showRewardTimeline(context, totalReward, timeline);
    }

    public static void openRewardDetail(Context context, String totalReward, List<Stage> timeline) {
        showRewardTimeline(context, totalReward, timeline);
    }

    /** Registers a check that runs before the view's click handler; true swallows the click. */
    public static void bindClick(View view, ClickInterceptor interceptor) {
        synchronized (clickInterceptors) {
            clickInterceptors.put(view, interceptor);
        }
    }

    public static void setClickInterceptor(View view, ClickInterceptor interceptor) {
        bindClick(view, interceptor);
    }

    public static ClickInterceptor getClickInterceptor(View view) {
        synchronized (clickInterceptors) {
            return clickInterceptors.get(view);
        }
    }

    /**
     * Filling tasks may only be submitted submitDelayTime seconds after the app was opened: the
     * submit button counts down that long once, showing the seconds left.
     */
    public static void bindSubmitButton(final CountDownTextView button, TaskManageTaskItem item) {
        if (button == null || item == null || !item.isFillingTask || item.submitDelayTime <= 0) {
            return;
        }
        if (!button.isCounting && !item.submitDelayStarted) {
            item.submitDelayStarted = true;
            final CharSequence text = button.getText();
            button.setCountDown(item.submitDelayTime, 1000, new app.countdown.CountDownListener() {
                @Override
                public void onTick(int secondsLeft) {
                    button.setText(secondsLeft + "s");
                }

                @Override
                public void onFinish() {
                    button.setText(text);
                }
            });
        }
    }

    // ---------------------------------------------------------------- device info

    public static String getImei() {
        return "";
    }

    public static String getWholeImei() {
        return "";
    }

    public static String getNumber() {
        return "";
    }

    private static WifiInfo wifiInfo() {
        try {
            WifiManager wifiManager = (WifiManager) config().application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMac() {
        WifiInfo info = wifiInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getSsid() {
        WifiInfo info = wifiInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getBssid() {
        WifiInfo info = wifiInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    // ---------------------------------------------------------------- logging

    public static void log(String message) {
        if (ObrevelSdkManager.debug) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void reportError(Throwable e) {
        logError(e);
    }
}
