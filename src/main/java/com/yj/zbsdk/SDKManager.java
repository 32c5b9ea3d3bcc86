package com.yj.zbsdk;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yj.zbsdk.core.manager.ConfigManager;
import com.yj.zbsdk.core.net.TaskServer;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.zbsdk.module.aso.ASO_TaskDetailsActivity;
import com.yj.zbsdk.module.aso.ASO_TaskHomeActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import sdk.impl.core.TaskServerUrls;
import sdk.impl.core.support.event.ListenerRegistry;
import sdk.impl.core.support.net.RequestTags;

/**
 * Entry of the task SDK (the task hall): the host app installs it with its app id and key, then
 * starts it for a user, which opens the task hall. The hall's pages ask the task server for their
 * data through this class: each request carries the app id and its parameters encrypted with the
 * app key (AES), and the answer's data comes back encrypted the same way (TaskServer). The task
 * server's base URL is the setting "zbsdk.domain".
 */
public class SDKManager {

    private static final String TAG = "SDKManager";
    /** The setting that holds the task server's base URL. */
    public static final String DOMAIN_SETTING = TaskServer.DOMAIN_SETTING;

    static final String TASK_LIST = "/zbsdk/api/aso/task/list";
    static final String TASK_DETAIL = "/zbsdk/api/aso/task/detail";
    static final String TASK_APPLY = "/zbsdk/api/aso/task/apply";
    static final String TASK_COMMIT = "/zbsdk/api/aso/task/commit";
    static final String USER_LOGIN = "/zbsdk/api/user/login";
    static final String MY_TASK_LIST = "/zbsdk/api/my/task/list";
    static final String MY_TASK_GIVE_UP = "/zbsdk/api/my/task/giveup";
    /** The key the user's task list waits under (ListenerRegistry). */
    static final String MY_TASK_LIST_KEY = "GET_ZB_MY_TASK_LIST";

    private static SDKManager instance;

    private final Application application;
    private final String appId;
    private final String appKey;
    private final String appTitle;
    private final boolean floatingWindow;
    private String userId;
    private String oaid;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final TaskServer server;

    private SDKManager(Builder builder) {
        this.application = builder.application;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appTitle = builder.appTitle;
        this.floatingWindow = builder.floatingWindow;
        this.server = new TaskServer(appId, appKey);
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static synchronized SDKManager get() {
        if (instance == null) {
            throw new IllegalStateException("SDKManager.install() has not been called");
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public boolean isFloatingWindow() {
        return floatingWindow;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Starts the SDK for this user and opens the task hall; the task server issues the user's token
     * (ConfigManager) for the SDK's H5 pages.
     */
    public void startSDk(String userId, String oaid) {
        this.userId = userId;
        this.oaid = oaid;
        ConfigManager.getInstance().setUserId(userId);
        post(USER_LOGIN, userParams(), data -> {
            if (data != null) {
                ConfigManager.getInstance().setToken(JsonParser.parseString(data).getAsJsonObject().get("token").getAsString());
            }
        });
        Intent intent = new Intent(application, ASO_TaskHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Opens a task hall task's details (order: where it is opened from, see TaskOrder). */
    public void startAsoTaskDetailsWithUI(String id, int order) {
        Intent intent = new Intent(application, ASO_TaskDetailsActivity.class);
        intent.putExtra(ASO_TaskDetailsActivity.EXTRA_ID, id);
        intent.putExtra(ASO_TaskDetailsActivity.EXTRA_ORDER, order);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /** Opens a crowd task's details; the task server knows every kind of task by its id. */
    public void startZBaonTaskDetailsWithUI(String id, int order) {
        startAsoTaskDetailsWithUI(id, order);
    }

    public void startCpaTaskDetailsWithUI(String id, int order) {
        startAsoTaskDetailsWithUI(id, order);
    }

    public void startCplTaskDetailsWithUI(String id, int order) {
        startAsoTaskDetailsWithUI(id, order);
    }

    public interface ZbMyTaskListListener {
        /** One page of the user's tasks, or null when the page could not be had. */
        void onLoaded(ZbMyTaskInfo info);
    }

    public interface GiveUpListener {
        void onGiveUp(boolean success);
    }

    /**
     * Asks for a page (from 1) of the user's own tasks in a state ("" for all); only the listener
     * asked last hears the answer, and none once its page has removed it (ListenerRegistry).
     */
    public void getZbMyTaskList(int page, String status, ZbMyTaskListListener listener) {
        JsonObject params = userParams();
        params.addProperty("page", page);
        params.addProperty("status", status == null ? "" : status);
        ListenerRegistry.put(MY_TASK_LIST_KEY, listener);
        post(MY_TASK_LIST, params, data -> {
            if (ListenerRegistry.take(MY_TASK_LIST_KEY, listener)) {
                listener.onLoaded(data == null ? null : gson.fromJson(data, ZbMyTaskInfo.class));
            }
        });
    }

    /** Gives up one of the user's tasks (by the user's order id). */
    public void giveUpZbMyTask(String id, GiveUpListener listener) {
        JsonObject params = userParams();
        params.addProperty("id", id);
        post(MY_TASK_GIVE_UP, params, data -> listener.onGiveUp(data != null));
    }

    public interface AsoTaskListListener {
        /** One page of tasks, or null when the page could not be had. */
        void onLoaded(AsoTaskInfo info);
    }

    public interface AsoTaskListener {
        /** The task, or null when it could not be had. */
        void onLoaded(AsoTaskInfoData task);
    }

    /** Asks the task server for a page (from 1) of the hall's tasks, optionally matching a keyword. */
    public void getAsoTaskList(int page, String keyword, AsoTaskListListener listener) {
        JsonObject params = userParams();
        params.addProperty("page", page);
        params.addProperty("keyword", keyword == null ? "" : keyword);
        post(TASK_LIST, params, data -> listener.onLoaded(data == null ? null : gson.fromJson(data, AsoTaskInfo.class)));
    }

    public void getAsoTaskDetails(String id, AsoTaskListener listener) {
        JsonObject params = userParams();
        params.addProperty("taskId", id);
        post(TASK_DETAIL, params, data -> listener.onLoaded(data == null ? null : gson.fromJson(data, AsoTaskInfoData.class)));
    }

    /** Takes the task for this user; the listener gets the task as it stands afterwards. */
    public void applyAsoTask(String id, AsoTaskListener listener) {
        JsonObject params = userParams();
        params.addProperty("taskId", id);
        post(TASK_APPLY, params, data -> listener.onLoaded(data == null ? null : gson.fromJson(data, AsoTaskInfoData.class)));
    }

    public interface CommitListener {
        /** The time (seconds since 1970) by which the audit is due, or null when the commit failed. */
        void onCommitted(String auditTime);
    }

    /** Hands in the user's taken task for audit. */
    public void commitAsoTask(String id, CommitListener listener) {
        JsonObject params = userParams();
        params.addProperty("taskId", id);
        post(TASK_COMMIT, params, data -> listener.onCommitted(data == null ? null
                : JsonParser.parseString(data).getAsJsonObject().get("audit_time").getAsString()));
    }

    /**
     * The VIP offer (faster audits) is bought through a payment service that can't be reached here,
     * so the user is told it is not available and stays without VIP.
     */
    public void openVipAcceptActivity(android.app.Activity activity) {
        android.widget.Toast.makeText(activity, R.string.zb_vip_unavailable, android.widget.Toast.LENGTH_SHORT).show();
    }

    private JsonObject userParams() {
        JsonObject params = new JsonObject();
        params.addProperty("appId", appId);
        params.addProperty("userId", userId);
        params.addProperty("oaid", oaid == null ? "" : oaid);
        return params;
    }

    private interface Answer {
        void onAnswer(String data);
    }

    /**
     * Posts the request off the main thread; the answer's data (null on any failure) comes back on
     * it, unless the SDK's request tag was cancelled meanwhile.
     */
    private void post(String path, JsonObject params, Answer answer) {
        String tag = TaskServerUrls.requestTag();
        int started = RequestTags.begin(tag);
        executor.execute(() -> {
            String data = null;
            try {
                data = request(path, params);
            } catch (Exception e) {
                Log.w(TAG, "request " + path + " failed: " + e);
            }
            String result = data;
            main.post(() -> {
                if (RequestTags.isLive(tag, started)) {
                    answer.onAnswer(result);
                }
            });
        });
    }

    private String request(String path, JsonObject params) throws Exception {
        TaskServer.Answer answer = server.call(TaskServer.baseUrl() + path, params);
        if (!answer.isSuccess()) {
            throw new IllegalStateException(answer.code + " " + answer.msg);
        }
        return answer.data;
    }

    /** The SDK's connection to its task server. */
    public TaskServer getTaskServer() {
        return server;
    }

    public static class Builder {

        private final Application application;
        private String appId;
        private String appKey;
        private String appTitle;
        private boolean floatingWindow;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder floatingWindow(boolean floatingWindow) {
            this.floatingWindow = floatingWindow;
            return this;
        }

        public void install() {
            ConfigManager.getInstance().setAppId(appId);
            synchronized (SDKManager.class) {
                instance = new SDKManager(this);
            }
        }
    }
}
