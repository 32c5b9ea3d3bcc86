/*
 * Registers the current user with a gateway endpoint and stores the task entry URLs the gateway
 * returns, tracking progress for type 1 and for all other types in two static flags. init reads
 * the stored user id, reports success at once when one exists, stops if the flag for the type is
 * already set, then checks a permission (write storage on Q and later, phone state below) and
 * either proceeds or asks for it. startInit sets the flag and hands doInit to the thread pool;
 * doInit builds the request body and posts it through HttpPostTask. The response callbacks save
 * the result and URLs, and clear the flag on any failure so a later init can retry.
 */
package com.alnenix.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import app.json.defaults.JsonDefaults;
import app.json.mapper.JsonMapper;
import com.alnenix.hx.DeviceInfoProvider;
import com.telsaria.jtrw.bean.TaskInfo;
import sdk.account.store.AccountStore;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要调用{@link #init(Context, String, int)}函数完成初始化
 * type为1与其他取值分别记录初始化状态
 */
public class InitManager implements SdkInitializer {

    /**
     * Shared by every instance: set by startInit before the request is sent and cleared by each
     * failure path of the request callbacks.
     */
    public static boolean firstTypeInited;
    public static boolean otherTypeInited;

    /**
     * Receives the outcome; the request's success callback stores nothing when this is null.
     */
    public InitCallback listener;

    public InitManager(InitCallback listener) {
        this.listener = listener;
    }

    /**
     * 初始化方法
     *
     * @param context 上下文对象，为空时直接返回
     * @param appKey  初始化成功时回调给 onInitSuccess 的值
     * @param type    初始化类型，1 与其他取值分别记录初始化状态
     */
    public void init(Context context, String appKey, int type) {
        if (context == null) {
            return;
        }
        // need2UpdateUserId is true when DeviceHelper rejects the stored id; it is captured here
        // and passed down so the request callbacks report to the listener only when this call has
        // not already done so.
        String userId = AccountStore.getInstance().getUserId(context.getApplicationContext());
        boolean need2UpdateUserId = !DeviceHelper.isValidString(userId);
        // This runs before the flag check, so with a stored user id onInitSuccess fires on every
        // call, even when init for this type is already done or in flight.
        if (!need2UpdateUserId) {
            // 到这里说明不需要去更新userId了，那么在回调字段就给与userId不为空，需要回调 onSuccess
            listener.onInitSuccess(appKey);
        }

        // Guards against a second request for the same type; the flag is already set from the
        // moment startInit runs, not only once the request succeeds.
        if (1 == type) {
            if (firstTypeInited) {
                return;
            }
        } else if (otherTypeInited) {
            return;
        }

        // API 29 and later check write-storage permission; older versions check phone-state
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startInit(context.getApplicationContext(), appKey, type, need2UpdateUserId);
                return;
            }
            // Reached only when the permission is missing, and then context must be an Activity or
            // the cast throws ClassCastException.
            PermissionManager.getInstance().requestPermission(((Activity) context), new PermissionRequest(),
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            if (context == null) {
                                return;
                            }
                            startInit(context.getApplicationContext(), appKey, type, need2UpdateUserId);
                        }

                        // On Q and later a denial still proceeds with init, so the request goes
                        // out without the permission.
                        @Override
                        public void onDenied(List<String> permissions) {
                            if (context == null) {
                                return;
                            }
                            startInit(context.getApplicationContext(), appKey, type, need2UpdateUserId);
                        }
                    });
        } else {
            PermissionManager.getInstance();
            if (DeviceHelper.hasPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                startInit(context.getApplicationContext(), appKey, type, need2UpdateUserId);
                return;
            }
            PermissionManager.getInstance().requestPermission(((Activity) context), new PermissionRequest(),
                    new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions) {
                            if (context == null) {
                                return;
                            }
                            startInit(context.getApplicationContext(), appKey, type, need2UpdateUserId);
                        }

                        // Below Q a denial only shows a toast; startInit is not called, so the
                        // flag stays clear and the next init call asks again.
                        @Override
                        public void onDenied(List<String> permissions) {
                            DeviceHelper.showShortToast(context, "请打开设备信息权限");
                        }
                    });
        }
    }

    /**
     * Setting the flag before queueing the work makes any init for the same type that arrives
     * during the request return early.
     */
    public final void startInit(final Context context, final String appKey, final int type, final boolean need2UpdateUserId) {
        if (type == 1) {
            firstTypeInited = true;
        } else {
            otherTypeInited = true;
        }
        // Moves doInit off the calling thread, which may be the UI thread.
        ThreadPool.execute(()-> doInit(context, type, need2UpdateUserId, appKey));
    }

    private void doInit(final Context context, final int type, final boolean need2UpdateUserId, final String appKey) {
        // Request body: app credentials and third-party user id from AccountStore, a user type,
        // and, when device info parses, a Base64 "params" field.
        Map<String, Object> data = new HashMap<>();
        String initInfoUrl = UrlUtil.toGatewayUrl("/api/gateway/user/save");
        data.put("appId", AccountStore.getInstance().getAppId(context));
        data.put("appSecret", AccountStore.getInstance().getAppKey(context));
        data.put("thirdUserId", AccountStore.getInstance().getThirdUserId(context));
        // Inverts the numbering: type 1 is sent as userType 0, any other type as 1.
        data.put("userType", type == 1 ? 0 : 1);

        // If the device info JSON does not parse to a map, the "params" key is left out of the
        // body entirely.
        Map<String, Object> temp = JsonMapper.parseJsonToMap(DeviceInfoProvider.getDeviceInfoJson(context));
        if (temp != null) {
            temp.put("nickName", AccountStore.getInstance().getNickName(context));
            temp.put("avatarUrl", AccountStore.getInstance().getHeadPortrait(context));
            temp.put("oaId", AccountStore.getInstance().getOaid(context));
            // Copies entries one at a time so that a value JSONObject rejects is logged and
            // skipped instead of losing the whole object.
            JSONObject object = new JSONObject();
            for (String s : temp.keySet()) {
                Object o = temp.get(s);
                try {
                    object.put(s, o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Android Base64.DEFAULT inserts line breaks and a trailing newline; if UTF-8 is
                // unsupported the unencoded string "{}" is sent instead.
                data.put("params", Base64.encodeToString(object.toString().getBytes("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data.put("params", "{}");
            }
        }
        TaskCallback taskCallback = new TaskCallback() {
            @Override
            public void onSuccess(int responseCode, String response) {
                Log.d("askdoqnwfoqwf-", responseCode + "-" + response);
                if (listener == null) {
                    return;//不用监听了，结束
                }
                try {
                    // Parses the body, stores the raw "result" string, maps it to TaskInfo for the
                    // user id, then reads the nested sdkEntryMap; a missing sdkEntryMap gives
                    // optString an empty string, new JSONObject("") throws, and control jumps to
                    // the catch block.
                    JSONObject jsonObject0 = new JSONObject(response);
                    String result = jsonObject0.optString("result");
                    SpStorage.putString(context, "mzq_task_info", result);
                    TaskInfo taskInfo = JsonMapper.mapToBean(JsonMapper.parseJsonToMap(result), TaskInfo.class);
                    AccountStore.getInstance().setUserId(context, taskInfo.id);
                    String sdkEntryMap = new JSONObject(result).optString("sdkEntryMap");
                    JSONObject jsonObject = new JSONObject(sdkEntryMap);
                    String orderUrl = jsonObject.optString("orderUrl");
                    String missionUrl = jsonObject.optString("missionUrl");
                    String myOrderUrl = jsonObject.optString("myOrderUrl");
                    String myMissionUrl = jsonObject.optString("myMissionUrl");

                    int ev = JsonDefaults.defaultVersion;
                    if (ev == 3) {
                        missionUrl = missionUrl.replace("sdk-web.sdkhost.example", "sdk-preview-web.sdkhost.example");
                    } else if (ev == 4) {
                        missionUrl = missionUrl.replace("sdk-web.sdkhost.example", "sdk-preview-web.sdkhost.example");
                        missionUrl = missionUrl.replace("https", "http");
                    }

                    AccountStore.getInstance().setDoTaskUrl(context, missionUrl);
                    AccountStore.getInstance().setPublicTaskUrl(context, orderUrl);
                    AccountStore.getInstance().setMyOrderUrl(context, myOrderUrl);
                    AccountStore.getInstance().setMyMissionUrl(context, myMissionUrl);

                    // Only reports here when init had no user id at the start, since init already
                    // reported success otherwise.
                    if (need2UpdateUserId) {
                        listener.onInitSuccess(appKey);
                    }

                    //初始化成功
                    if (type == 1) {
                        firstTypeInited = true;
                    } else {
                        otherTypeInited = true;
                    }
                } catch (Exception e) {
                    // Any parse or storage failure clears the type's flag so init can send again,
                    // and reports code "10001" with the message and raw response.
                    e.printStackTrace();
                    if (need2UpdateUserId) {
                        listener.onInitFail(e, "初始化失败200!");
                    }
                    if (type == 1) {
                        firstTypeInited = false;
                    } else {
                        otherTypeInited = false;
                    }
                    DeviceHelper.reportError(context, "10001", e.getMessage() + "-" + response);
                }
            }

            @Override
            public void onError(int responseCode, String tag, String response, Exception e) {
                // A transport error reports code "10002"; onFailure below reuses "10001" and calls
                // onInitError instead of onInitFail.
                if (need2UpdateUserId) {
                    listener.onInitFail(e, responseCode + "-" + tag);
                }
                if (type == 1) {
                    firstTypeInited = false;
                } else {
                    otherTypeInited = false;
                }
                DeviceHelper.reportError(context, "10002", "code=" + responseCode + "-" + tag + "-" + response);
            }

            @Override
            public void onFailure(int responseCode, String tag, String response) {
                if (need2UpdateUserId) {
                    listener.onInitError(responseCode, tag, response);
                }
                if (type == 1) {
                    firstTypeInited = false;
                } else {
                    otherTypeInited = false;
                }
                DeviceHelper.reportError(context, "10001", responseCode + "-" + tag + "-" + response);
            }
        };
        // 最后1个单独放到线程池里面
        final HttpPostTask task = new HttpPostTask(initInfoUrl, data, taskCallback);
        // When ThreadPool.executor is null the post is skipped, so no callback runs and the flag
        // set by startInit stays set.
        ThreadPoolExecutor executor = ThreadPool.executor;
        if (executor != null) {
            executor.execute(task);
        }
    }

}
