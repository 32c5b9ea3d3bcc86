/*
 * Holds the static entry points that start the SDK and drive its first login. preInit runs only in
 * the main process. It records mAppId and mChannelId, sets up utilities, config managers,
 * lifecycle hooks and the SdkInitProcessor list read from manifest meta-data. init runs its main
 * body once, guarded by hasInit. It starts background initializers, calls each processor's
 * onPreInit, then initDevice. initDevice starts the statistics SDK, and on success initWzSdk calls
 * each processor's onInit, checks the black list and calls login. login may ask the user to bind a
 * phone and/or WeChat before it sets the shared isInitSuccess flag and calls the listener. preInit
 * must come first, because init and the later steps read the fields and processor list it fills.
 */
package com.hz.wzsdk.core.api;

import app.api.stat.SdkCallback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.ActivityLifecycleHelper;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.app.ProcessUtils;
import com.hz.lib.xutil.common.ReflectionUtils;
import com.hz.lib.xutil.common.logger.Logger;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.ActivityStackManager;
import com.hz.sdk.core.utils.HzLog;
import com.hz.sdk.core.utils.SdkConfigUtils;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.fragmentation.Fragmentation;
import com.hz.wzsdk.common.fragmentation.helper.ExceptionHandler;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengManager;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.AdStateHolder;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.PatchManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.db.AppDatabase;
import com.hz.wzsdk.core.download.AppDownloader;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.receiver.AlarmReceiver;
import com.hz.wzsdk.core.ui.dialog.login.WxBindDialog;
import com.hz.wzsdk.core.utils.DeviceOrientationHelper;
import com.hz.wzsdk.core.utils.SophixInitializer;
import com.hz.wzsdk.core.web.DisplayInfo;
import com.hz.wzsdk.core.web.WebViewPreloader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WZSDK {

    /**
     * The five API facades are fetched when the class loads and shared with callers through these
     * static fields.
     */
    public static DialogApi dialog = DialogApi.getInstance();
    public static LaunchApi launch = LaunchApi.getInstance();
    public static DataApi data = DataApi.getInstance();
    public static UiApi ui = UiApi.getInstance();
    public static LoginApi login = LoginApi.getInstance();

    /**
     * Passed to TokenManager in preInit, along with VERSION_NAME.
     */
    public static final int VERSION_CODE = 35050;

    public static final String VERSION_NAME = "3.5.5.0";


    /**
     * 是否初始化成功
     */
    public static boolean isInitSuccess = false;

    /**
     * Becomes true on the first setSdkType call, so later calls leave the stored type unchanged.
     */
    private static boolean setSdkType = false;

    /**
     * Stays null until initSDKInitProcessor runs from preInit. After that it holds the processors
     * in meta-data key order. init calls their onPreInit and initWzSdk calls their onInit.
     */
    private static List<SdkInitProcessor> processors;

    /**
     * Set by preInit and read later by init, initDevice and isRiskChannel. mChannelId also serves
     * as the app key.
     */
    public static int mAppId;

    public static String mChannelId;

    /**
     * The two values setSdkType expects, per its javadoc; they are stored through ContentConfig.
     */
    public static final int FULL = 1;
    public static final int FLOAT = 2;

    public static boolean isInnerApp = false;

    /**
     * Guards initFragmentation so the Fragmentation builder is installed at most once per process.
     */
    private static boolean hasInitFragmention;

    private static Integer channelType;


    /**
     * Marks the int parameter of setSdkType as meant to carry FULL or FLOAT. It declares no
     * elements.
     */
    public @interface SdkType {
    }

    /**
     * Registers one callback with XUtil's lifecycle helper under the key "WZSDK". Only the resume
     * and destroy events do anything.
     */
    private static void addActivityLifeTask() {
        XUtil.getActivityLifecycleHelper().addTask("WZSDK", new ActivityLifecycleHelper.ActivityLifeCallback() {
            @Override
            public void onCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onStarted(Activity activity) {

            }

            @Override
            public void onResumed(Activity activity) {
                // Every activity resume, in any activity, asks TokenManager to refresh.
                TokenManager.refreshOnResume();
            }

            @Override
            public void onPaused(Activity activity) {

            }

            @Override
            public void onStopped(Activity activity) {

            }

            @Override
            public void onDestroyed(Activity activity) {
                //销毁TransActivity时，关闭通知
                if ("com.hz.sdk.core.provider.TransActivity".equals(activity.getClass().getName())) {
                    // The match is by fully qualified class name string, so moving or renaming
                    // that class would stop the notification from being cleared.
                    LiveNotification.clearNotification();
                }
            }
        });
    }

    /**
     * Runs the quick-operate "OPERATE_BIND_PHONE" flow on the current top activity. The listener
     * is only reached through onSuccess with that operation name. onFail and the other callbacks
     * are empty, so a failed or abandoned binding never calls the listener. When checkWxBind is
     * true, a successful phone bind fetches user info and moves on to bindWx if WeChat is not yet
     * bound.
     */
    private static void bindPhone(IWZSDKInitListener listener, boolean checkWxBind) {
        QuickManager.INSTANCE.startWithAndroid(ActivityStackManager.getInstance().getTopActivity(), "OPERATE_BIND_PHONE", "closeBack", new QuickManager.OperateListener() {

            @Override
            public void onSuccess(String name) {

                if ("OPERATE_BIND_PHONE".equals(name)) {
                    if (checkWxBind) {
                        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
                            @Override
                            public void onUserInfo(MineInfo info) {

                                // Any wxBind value other than 1 leads to the WeChat dialog. Only 1
                                // counts as already bound.
                                if (info.getWxBind() != 1) {
                                    //绑定微信，否则初始化成功
                                    bindWx(listener);
                                } else {
                                    //初始化成功;
                                    isInitSuccess = true;
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFail(String msg) {

                                // If the user info can't be fetched after the phone bind, init
                                // still counts as successful.
                                isInitSuccess = true;
                                listener.onSuccess();
                            }
                        });
                    } else {
                        //初始化成功;
                        isInitSuccess = true;
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isReward) {

            }

        });
    }

    /**
     * Shows WxBindDialog on the top activity. Success is reported only through onBindSuccess. No
     * failure callback is registered, so the listener hears nothing if the dialog is dismissed
     * without binding.
     */
    private static void bindWx(IWZSDKInitListener listener) {

        new WxBindDialog(ActivityStackManager.getInstance().getTopActivity(), new WxBindDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                //初始化成功;
                isInitSuccess = true;
                listener.onSuccess();
            }
        }).show();
    }

    /**
     * Recreates the file only when the delete flag is true, meaning the earlier delete succeeded.
     * If the delete failed, nothing is created. Exceptions are printed, not thrown.
     */
    private static void createFile(File file, boolean delete) {
        try {
            if (delete) {
                //创建文件
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value setSdkType stored in ContentConfig.
     */
    public static int getSdkType() {
        return ContentConfig.getWz_sdk_type();
    }

    /**
     * Only acts on API 28 and above, where Application.getProcessName and
     * WebView.setDataDirectorySuffix exist. It builds candidate paths to WebView lock files and
     * passes the first existing one to tryLockOrRecreateFile. Any exception is printed and
     * ignored.
     */
    private static void handleWebviewDir(Application application) {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            // Candidates are tried in HashSet iteration order, not in the order the add calls
            // appear.
            Set<String> dirs = new HashSet<>();
            String dataDir = application.getDataDir()
                    .getAbsolutePath();
            String processName = Application.getProcessName();
            // In a secondary process, the WebView data directory is given a per-process suffix.
            // For example, package "com.a" in process "com.a:remote" gives
            // "<dataDir>/app_webview_com.a:remote/webview_data.lock".
            if (!TextUtils.equals(application.getPackageName(), processName)) {
                // An empty process name falls back to the package name, so the suffix is never
                // empty here.
                if (TextUtils.isEmpty(processName)) {
                    processName = application.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                String webViewDir = "_" + processName;
                dirs.add(dataDir + "/app_webview" + webViewDir + "/webview_data.lock");
                if (SdkConfigUtils.isHwsEnabled()) {
                    dirs.add(dataDir + "/app_hws_webview" + webViewDir + "/webview_data.lock");
                }
            } else {
                // In the main process, both the unsuffixed directory and a directory suffixed with
                // the package name are checked. Directories under app_hws_webview are added only
                // when SdkConfigUtils reports them enabled.
                String webViewDir = "_" + processName;
                dirs.add(dataDir + "/app_webview/webview_data.lock");
                dirs.add(dataDir + "/app_webview" + webViewDir + "/webview_data.lock");
                if (SdkConfigUtils.isHwsEnabled()) {
                    dirs.add(dataDir + "/app_hws_webview/webview_data.lock");
                    dirs.add(dataDir + "/app_hws_webview" + webViewDir + "/webview_data.lock");
                }
            }
            //只处理第一个存在的锁文件
            for (String dir : dirs) {
                File webviewDir = new File(dir);
                if (webviewDir.exists()) {
                    // The break means at most one lock file is handled per call.
                    tryLockOrRecreateFile(webviewDir);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guards the body of init. setHasInit can reset it so init runs again.
     */
    private static boolean hasInit = false;

    /**
     * Passes a null listener. initDevice checks for null, and initWzSdk swaps null for a no-op
     * listener.
     */
    public static void init(Application application) {
        init(application, null);
    }

    private static Map<Activity, BaseWindow> windowMap = new HashMap<>();

    /**
     * Copies the SDK type, cooperate type and version from ContentConfig into TokenManager, so
     * ContentConfig.init in preInit must have run first. It then starts the statistics SDK, whose
     * callback decides whether initWzSdk runs.
     */
    private static void initBaseSDK(final Application application, int statAppId, final String appKey, SdkCallback callback) {
        TokenManager.setProvideType(ContentConfig.getWz_sdk_type());
        TokenManager.setCooperateType(ContentConfig.mBaseFinalBean.getWz_sdk_cooperate_type());
        TokenManager.setPlatformType(ContentConfig.mBaseFinalBean.getWz_sdk_version());
        HzLog.debug("HZStatistic init start ");
        app.api.stat.SdkInitializer.initWithKeyAndCallback(application, statAppId, appKey, ContentConfig.mBaseFinalBean.getSzlm_api_key(), callback);
    }

    /**
     * Runs the database init on a background executor, so preInit returns before the database is
     * ready.
     */
    private static void initDatabase(Context context) {
        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                AppDatabase.init(context);
            }
        });
    }

    /**
     * Clears isInitSuccess before starting. Any failure message that contains "禁止登录" is reduced to
     * exactly that string. For example, "code 7: 禁止登录" reaches the listener as "禁止登录", so callers
     * can compare with equals.
     */
    public static void initDevice(final Application application, IWZSDKInitListener listener) {
        isInitSuccess = false;

        initBaseSDK(application, mAppId, mChannelId, new SdkCallback() {
            @Override
            public void onSuccess() {
                Log.d("启动计时", "HZStatistic init success");
                WZSDK.initWzSdk(application, listener);
            }

            @Override
            public void onFail(String msg) {
                //初始化失败
                Log.d("启动计时", "HZStatistic init fail : " + msg);
                isInitSuccess = false;
                if (listener != null) {
                    if (!TextUtils.isEmpty(msg) && msg.contains("禁止登录")) {
                        listener.onFail("禁止登录");
                    } else {
                        listener.onFail(msg);
                    }
                }
            }

        });
    }

    /**
     * Installs Fragmentation with stack view mode 2 and debug set to match the app's debug build.
     * Exceptions it reports are discarded.
     */
    private static void initFragmentation() {
        if (hasInitFragmention) return;
        hasInitFragmention = true;

        Fragmentation.FragmentationBuilder fragmentationBuilder = Fragmentation.builder();
        fragmentationBuilder.stackViewMode(2);
        fragmentationBuilder.debug(AppUtils.isAppDebug());
        fragmentationBuilder.handleException(new ExceptionHandler() {
            @Override
            public void onException(Exception e) {
                //忽略异常
            }
        });
        fragmentationBuilder.install();
    }


    /**
     * Initializes JPush and sets an alias from TokenManager.getAndroidVersion, using sequence 0.
     * After a 500 ms timer it calls postJpushId with a null id, so the registration id is looked
     * up again then, not taken from the value logged here.
     */
    private static void initJpush(Application application) {
        JPushInterface.init(application);
        JPushInterface.setAlias(application, 0, TokenManager.getAndroidVersion());
        HzLog.error("jpush", "registrationID:" + JPushInterface.getRegistrationID(application));
        RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                postJpushId(application, null);
            }

            @Override
            public void onComplete() {

            }

        });

    }


    public static void initLiveNotification(Application application) {
        LiveNotification.create(application);
    }

    /**
     * Runs on the executor. It builds the AppLog InitConfig from appId and channelId and sends SDK
     * log output to Log.d under the tag "RangerAppLog". It calls AppLog.init before setting a
     * user-property map, in that order.
     */
    @SuppressLint("WrongConstant")
    public static void initRangerAppLog(final Application context, final String appId, final String channelId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InitConfig initConfig = new InitConfig(appId, channelId);
                initConfig.AWmq5ǃAWmq5ּǃ(0);
                //日志打印回调的方式
                initConfig.setLogger((msg, th) -> {
                    Log.d("RangerAppLog", msg, th);
                });
                initConfig.iTZqQƌiTZqQҾƌ(true);
                initConfig.BRdSŵBRdS_ŵ(true);
                initConfig.AUjwſAUjwܸſ(true);
                AppLog.init(context, initConfig);

                HashMap<String, Object> user = new HashMap<>();
                user.put("level", 8);
                user.put("gender", "female");
                AppLog.R61msƘR61msїƘ(user);
            }
        });
    }

    /**
     * Loads at most 15 processors from meta-data: "SDK_INIT_PROCESSOR", then
     * "SDK_INIT_PROCESSOR_1" through "SDK_INIT_PROCESSOR_14". Missing keys, null instances and
     * reflection failures are skipped, so gaps in the numbering are allowed. The list stays
     * non-null after the first call, even if it is empty, so later calls return at once.
     */
    private static void initSDKInitProcessor(Application application) {
        if (processors != null) {
            return;
        } else {
            processors = new ArrayList<>();
        }
        for (int i = 0; i < 15; ++i) {
            String processor;
            if (i == 0) {
                processor = AppUtils.getStringValueInMetaData("SDK_INIT_PROCESSOR");
            } else {
                processor = AppUtils.getStringValueInMetaData("SDK_INIT_PROCESSOR_" + i);
            }
            if (TextUtils.isEmpty(processor)) {
                continue;
            }
            try {
                SdkInitProcessor sdkInitProcessor = (SdkInitProcessor) ReflectionUtils.newInstance(processor);
                if (sdkInitProcessor != null) {
                    processors.add(sdkInitProcessor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts fetching the user's info on the calling thread, then does the rest in a Task on the
     * executor. login later reads that info from UserInfoManager.
     */
    private static void initWzSdk(final Application application, final IWZSDKInitListener callback) {
        Log.d("启动计时", "WZSDK initWzSdk start");

        UserInfoManager.getInstance().fetchMineInfo();


        AppExecutors.getInstance().execute(new Task(application, callback) {
            @Override
            public void work(Object... param) {
                Application application = (Application) param[0];
                // A null listener is replaced with a no-op, so the callbacks below can call it
                // without null checks.
                final IWZSDKInitListener sdkInitListener = param[1] != null ? (IWZSDKInitListener) param[1] : new IWZSDKInitListener() {
                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                };
                try {
                    //初始化SdkInitProcessor
                    for (SdkInitProcessor sdkInitProcessor : processors) {
                        sdkInitProcessor.onInit(application);
                    }
                    // Channel type 2 triggers a flow-policy request with argument 1. login repeats
                    // this channel-type check to decide whether binding is skipped.
                    QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
                        @Override
                        public void onChannelType(int channelType) {
                            //单一全屏渠道获取流量政策
                            if (2 == channelType) {
                                FlowPolicyManager.getInstance().requestFlowPolicy(1);
                            }
                        }
                    });
                    // A result code of 0 goes on to login, and any other code fails with "禁止登录".
                    // If the black-list request itself fails, login still proceeds.
                    BlackManager.getInstance().requestBlackInfo(new BlackManager.BlackInfoCallback() {
                        @Override
                        public void onResult(int resultCode) {

                            if (resultCode == 0) {
                                login(sdkInitListener);
                            } else {
                                isInitSuccess = false;
                                sdkInitListener.onFail("禁止登录");
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            login(sdkInitListener);
                        }
                    });
                } catch (Throwable e) {
                    isInitSuccess = false;
                    if (sdkInitListener != null) {
                        // The message is the localized init-failed text plus the exception
                        // message. For example, "<text>:boom".
                        sdkInitListener.onFail(ResUtils.getString(R.string.hzwz_text_init_failed) + ":" + e.getMessage());
                    }
                }


                // Each remaining setup step has its own try, so one failing step doesn't stop the
                // others. They also run after the block above has already reported failure.
                try {
                    //初始化接口地址
                    ApiConfig.getInstance().loadCachedUrls();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    initJpush(application); // 推送系统
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    AdRiskManager.getInstance().init(application);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                try {
                    BlackManager.getInstance().startRefreshTimer();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Not wrapped in a try, so an exception here leaves the task.
                SdkInitializer.initSdk(application);

                Log.d("启动计时", "WZSDK initWzSdk end");

            }
        });
    }

    /**
     * Uses the cached app key when there is one, otherwise mChannelId. Returns true when the key
     * starts with any of the listed five-digit prefixes. For example, "1018312345" matches
     * "10183".
     */
    public static boolean isRiskChannel() {
        String ak = TokenManager.getCachedAppKey();
        if (TextUtils.isEmpty(ak)) {
            ak = mChannelId;
        }
        return ak.startsWith("10150") || ak.startsWith("10183") || ak.startsWith("10186") || ak.startsWith("10188") || ak.startsWith("10191")
                || ak.startsWith("10193") || ak.startsWith("10194") || ak.startsWith("10196") || ak.startsWith("10197") || ak.startsWith("10199")
                || ak.startsWith("10200") || ak.startsWith("10201") || ak.startsWith("10202") || ak.startsWith("10203") || ak.startsWith("10204")
                || ak.startsWith("10205") || ak.startsWith("10206") || ak.startsWith("10207") || ak.startsWith("10208") || ak.startsWith("10185");
    }


    /**
     * Decides whether init may finish at once. Channel type 2, a missing dynamic config or AppIn
     * section, or both switches set to 0 all report success directly. Otherwise the switches and
     * the cached user info choose between bindWx, bindPhone or success.
     */
    private static void login(IWZSDKInitListener listener) {

        QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelTypeCallback() {
            @Override
            public void onChannelType(int channelType) {

                if (2 == channelType) {
                    isInitSuccess = true;
                    listener.onSuccess();
                } else {
                    NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();

                    //绑定手机号，和微信配置
                    final int isMobileOpen;
                    final int isWeixinOpen;
                    if (config == null || config.getAppIn() == null) {
                        //不绑定手机号，和微信，直接登录成功
                        isInitSuccess = true;
                        listener.onSuccess();
                    } else {
                        isMobileOpen = config.getAppIn().getIsmobileopen();
                        isWeixinOpen = config.getAppIn().getIsweixinopen();
                        if (isMobileOpen == 0 && isWeixinOpen == 0) {
                            //不绑定手机号，和微信，直接登录成功
                            isInitSuccess = true;
                            listener.onSuccess();
                        } else {
                            // Moved to the main thread because bindWx and bindPhone show UI.
                            AppExecutors.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
                                    if (mineInfo != null) {
                                        // WeChat binding comes first. For example, with
                                        // isWeixinOpen 1, wxBind 0 and mobile "0", the phone is
                                        // bound first with checkWxBind true, and that flow then
                                        // opens the WeChat dialog.
                                        if (mineInfo.getWxBind() != 1 && isWeixinOpen == 1) {
                                            //未绑定微信
                                            if (!TextUtils.isEmpty(mineInfo.getMobile()) && !"0".equals(mineInfo.getMobile())) {
                                                //绑定微信
                                                bindWx(listener);
                                            } else {
                                                //先绑定手机号，再执行绑定微信的
                                                bindPhone(listener, true);
                                            }
                                        } else if ((TextUtils.isEmpty(mineInfo.getMobile()) || "0".equals(mineInfo.getMobile()))
                                                && isMobileOpen == 1) {
                                            //绑定手机号
                                            bindPhone(listener, false);
                                        } else {
                                            //直接登录成功
                                            isInitSuccess = true;
                                            listener.onSuccess();
                                        }
                                    } else {
                                        //直接登录成功
                                        isInitSuccess = true;
                                        listener.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Reports the push registration id to the server on the executor. The id is taken from the
     * argument, then from JPush, then from the value last saved in SharedPreferences. The observer
     * only defers to CommonObserver.
     */
    public static void postJpushId(final Context context, final String jpushRegistrationID) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };

        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... param) {
                String registrationID = jpushRegistrationID;
                if (TextUtils.isEmpty(registrationID)) {
                    registrationID = JPushInterface.getRegistrationID(context);
                }
                if (TextUtils.isEmpty(registrationID)) {
                    registrationID = SPUtils.getString("registrationID", registrationID);
                }
                // The resolved id is written back each time, so the next call falls back to the
                // last id known.
                SPUtils.put("registrationID", registrationID);
                HzLog.error("jpush", "registrationID:" + registrationID);
                HashMap<String, Object> params = new HashMap<>();
                params.put("pushRegisterId", registrationID);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                        .reportPushRegId(HttpParamUtils.buildParams(params)), observer);
            }
        });

    }


    /**
     * Returns at once outside the main process. processors and the two id fields then stay unset,
     * and init copes with that by checking processors for null.
     */
    public static void preInit(final Application application, final int appId, final String channelId) {
        if (!ProcessUtils.isMainProcess(application)) {
            return;
        }
        HzLog.error("application", "-----application----preInit----:  " + appId);
        mAppId = appId;
        mChannelId = channelId;
        SdkCore.getInstance().preInit(application);

        //初始化baseLib
        XUtil.init(application);

        // The channel id doubles as the app key. The int appId is persisted as a string; for
        // example, 1001 becomes "1001".
        SdkCore.setAppKey(channelId);
        TokenManager.initConfig();
        TokenManager.persistChannelId(appId + "");
        TokenManager.setVersionCode(VERSION_CODE);
        TokenManager.setVersionName(VERSION_NAME);
        ContentConfig.init(application);

        initFragmentation();//初始化Fragmentation
        // Must run in preInit so init can call onPreInit on the same list.
        initSDKInitProcessor(application);
        initLiveNotification(application);

        //主动获取渠道类型
        QuickManager.INSTANCE.getAppChanel();

        // 预加载动态配置
        DynamicConfigManager.getInstance().init();

        //预先加载接口地址
        ApiConfig.getInstance().init();

        //提前加载在线客服信息
        ContactServiceManager.getInstance().preloadService();

        // 提前加载 H5 预加载配置
        WebViewPreloader.getInstance().fetchCacheConfig();

        //预先初始化数据库
        initDatabase(application);

        // Static config loading, downloader setup and the patch query run together on one
        // background task, in that order.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StaticConfigManager.getInstance().loadConfig();
                AppDownloader.getInstance().init(application);

                PatchManager.getInstance().startPatchQuery();
            }
        });


        addActivityLifeTask();

        // Schedules the app's AlarmReceiver.
        AlarmReceiver.schedule(application);

    }

    /**
     * Kept as a public no-op; calling it has no effect.
     */
    @Deprecated
    public static void attachBaseContext(Context context) {
    }


    /**
     * Priority 0 in debug mode and 10 otherwise. Logger uses this value to decide how much it
     * prints.
     */
    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);

        if (debug) {
            Logger.setPriority(0);
        } else {
            Logger.setPriority(10);
        }
    }

    /**
     * Setting false lets the guarded body of init run again on the next call.
     */
    public static void setHasInit(boolean hasInit) {
        WZSDK.hasInit = hasInit;
    }


    /**
     * @param sdkType WZSDK.FULL  WZSDK.FLOAT
     */
    public static void setSdkType(@SdkType int sdkType) {
        // The first call wins; later values are ignored.
        if (setSdkType) return;
        setSdkType = true;
        ContentConfig.setWz_sdk_type(sdkType);
    }

    /**
     * Tries to lock the file without blocking. If the lock is granted, it is released and the file
     * is kept. If tryLock returns null, meaning another program holds the lock, the file is
     * deleted and recreated. On an exception, the file is deleted if it exists and recreated only
     * when that delete succeeded.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void tryLockOrRecreateFile(File file) {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             FileChannel channel = raf.getChannel()) {
            FileLock lock = channel.tryLock();
            if (lock != null) {
                lock.close();
            } else {
                createFile(file, file.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            createFile(file, file.exists() ? file.delete() : false);
        }
    }

    /**
     * onFail may get "禁止登录", the statistics SDK's failure message, or the init-failed text joined
     * to an exception message. onSuccess follows isInitSuccess being set true.
     */
    public interface IWZSDKInitListener {
        void onFail(String msg);

        void onSuccess();
    }

    /**
     * Sophix setup and AdStateHolder state 1 run on every call, before the hasInit guard.
     * Everything after the guard runs once until setHasInit(false).
     */
    public static void init(final Application app, final IWZSDKInitListener sdkInitListener) {
        Log.d("启动计时", "WZSDK init");
        SophixInitializer.initSophix(app);
        AdStateHolder.getInstance().setState(1);
        if (hasInit) {
            return;
        }
        hasInit = true;

        DeviceOrientationHelper.registerTiltSensor(app);
        // 启动阶段 Warm-up
        WebViewPreloader.getInstance().warmUpPool();

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs in the background with mAppId converted to a string and mChannelId, so
                // preInit must already have set them.
                SdkCore.getInstance().init(app, String.valueOf(mAppId), mChannelId, ContentConfig.mBaseFinalBean.getSzlm_api_key(), true);
            }
        });


        // Analytics setup runs on its own executor task, apart from SdkCore and the crash
        // reporter.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //初始化友盟sdk
                UmengManager.init(app);
                //AppLog
                initRangerAppLog(app, "YOUR_APPLOG_APP_ID", mChannelId);
            }
        });

        //处理SdkInitProcessor
        if (processors != null) {
            // onPreInit runs on the calling thread in list order, before initDevice starts the
            // login chain.
            for (SdkInitProcessor sdkInitProcessor : processors) {
                sdkInitProcessor.onPreInit(app);
            }
        }

        // Screen info and WebView lock-file handling run off the calling thread.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DisplayInfo.init(app);
                handleWebviewDir(app);
            }
        });
        // Chooses the crash-report id by whether the app is a debug build, and passes the same
        // flag as the debug switch.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // init bugly
                if (AppUtils.isAppDebug()) {
                    CrashReport.initCrashReport(app, "YOUR_BUGLY_DEBUG_APP_ID", AppUtils.isAppDebug());
                } else {
                    CrashReport.initCrashReport(app, "YOUR_BUGLY_RELEASE_APP_ID", AppUtils.isAppDebug());
                }
            }
        });


        //初始化其他的
        initDevice(app, sdkInitListener);
    }


}
