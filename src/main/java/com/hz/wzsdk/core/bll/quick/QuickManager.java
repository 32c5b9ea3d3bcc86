/*
 * Routes SDK operations and wraps one ad adapter behind a single shared instance. A start call is
 * de-bounced and then sent by its parent type: Android operations go to toAndroidPage, URLs go to
 * toH5, which opens a WebViewFragment on the first router's main fragment, and the show type
 * becomes a toast. toAndroidPage handles video, voice red-packet, share, binding, permission, QQ
 * and agreement operations itself. It passes any other operation to the registered QuickRouter
 * list, or to a single-mode activity when no main screen exists. updateProcessor keeps the routers
 * pointed at the top of a stack of main fragments and at the base activity. The ad methods forward
 * to the QuickAdAdapter and report ready ads to FlowPolicyManager; the video flows rotate reward
 * and full-screen videos using dynamic-config counts, SPUtils counters and close times, and a
 * static-config cooldown.
 */
package com.hz.wzsdk.core.bll.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.config.ConfigUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.ActivityStackManager2;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.AdResultCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.PermissionGuideManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.core.entity.quick.AdTaskBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.fragment.WebViewFragment;

import app.sdk.core.callback.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The single INSTANCE constant is the shared instance, so every non-static field below is
 * process-wide state seen by all callers; setBaseActivity is the only synchronized method.
 */
public enum QuickManager {
    INSTANCE;

    /**
     * Jump types travel through start into watchVideo as operateType; the cooldown check there is
     * skipped only for a value of 1.
     */
    public static final int JUMP_TO_NORMAL = 0; // 正常跳转
    public static final int JUMP_TO_VIDEO = 2;
    public static final String KEY_PATH = "path";
    public static final String KEY_PARAMS = "params";//传递的信息
    public static final String KEY_FUNC_OPT = "key_func_opt";
    public static final String KEY_FUNC_PARAM = "key_func_param";
    public static final String KEY_ICON_CLICK = "key_icon_click";
    /**
     * Static, so one value is shared across the process; setUserID stores it raw and getUSERID
     * returns it with the visitor-ID label removed.
     */
    private static String USERID;
    private static MineInfo mineInfo;
    //广告数据
    public int adType;
    /**
     * These public ad fields hold the most recent ready ad as copied by saveAdInfo; watchVideo
     * reads adProviderKey and adType from here right after that copy to query FlowPolicyManager.
     */
    public String adProviderKey;
    public String adp;
    public String placeId;
    public String segmentName;
    public String uuid;
    public String requestId;
    public String ecpm;
    /**
     * Prefix for the close-time key of any task type without a dedicated key: getWatchVideoTime
     * reads and watchVideo writes prefix plus type, so type FOO uses loop_watch_reward_time_FOO.
     */
    public static final String LOOP_WATCH_REWARD_TIME = "loop_watch_reward_time_";
    public static final String LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME = "loop_watch_sign_in_tasks_reward_time";
    /**
     * Counts of reward and full videos already played in the current rotation round, stored in
     * SPUtils so the round carries over between calls; watchVideo and watchGameVideo use the same
     * two counters.
     */
    private final String LOOP_WATCH_REWARD_NUM = "loop_watch_reward_num";
    private final String LOOP_WATCH_FULL_NUM = "loop_watch_full_num";
    /**
     * Close-time keys for the named task types; watchVideo writes the matching one when a reward
     * video closes and getWatchVideoTime reads it back for the cooldown.
     */
    private final String LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME = "loop_watch_cooling_daily_tasks_reward_time";
    private final String LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME = "loop_watch_achievement_tasks_reward_time";
    private final String LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME = "loop_watch_newcomer_tasks_reward_time";
    private final String LOOP_WATCH_VIDEO_RED_REWARD_TIME = "loop_watch_video_red_reward_time";
    /**
     * Close time of the last full-screen video, shared by all task types, and of the last voice
     * red-packet ad; each is written on close and compared with IntervalTime on the next attempt.
     */
    private final String LOOP_WATCH_FUll_TIME = "loop_watch_full_time";
    private final String LOOP_WATCH_VOICE_TIME = "loop_watch_voice_time";
    /**
     * 动态配置
     */
    private NewDynamicConfig dynamicConfig;
    /**
     * Rotation sizes copied from the dynamic config by resetDynamic: a round plays rewardVideoNum
     * reward videos and then fullVideoNum full ones. Both stay 0 until resetDynamic finds a
     * config, and 0 for both makes the video flows fail.
     */
    private int rewardVideoNum, fullVideoNum;
    /**
     * Zero until resetDynamic loads it; the close callbacks replace a value of 0 or less with 5000
     * before comparing it to taskTime.
     */
    private long videoTime;//获得奖励所需的最短观看时长
    /**
     * Read once when INSTANCE is created, so the cooldown keeps its first value for the life of
     * the process; getIntervalTime returns it and watchVoiceVideo reads it directly.
     */
    private final long IntervalTime = StaticConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();
    public int banAd = 0;
    public int banInfoFlow = 0;
    public int banBanner = 0;
    public int banChap = 0;
    public int banFullVideo = 0;
    public int banVideo = 0;
    public int banWithdraw = 0;
    private LevelHideBean levelHideBean;
    /**
     * Reset to false when a reward or full flow starts, set true by onAdCountdown, and handed to
     * onRewardResult when the ad closes; watchVideo and watchGameVideo share this one flag.
     */
    private boolean isReward = false;//是否满足激励
    /**
     * Same role for watchVoiceVideo only: cleared before the ad loads, set on countdown, reported
     * on close.
     */
    private boolean isVoiceReward = false;//是否满足语音弹窗激励
    /**
     * Every ad method checks this for null; without an adapter set through initAdProcessor, each
     * one either does nothing or reports a failure to its listener.
     */
    private QuickAdAdapter mAdProcessor;
    /**
     * Channel answer cached by getAppChanel or by the network branch of needToSingleVideo, so
     * later needToSingleVideo calls can answer without a request.
     */
    private ChannelTypeBean mChannelTypeBean;
    public int chRemark = 0;
    /**
     * Receives 2 or 0 from needToSingleVideo.
     */
    public interface ChannelTypeCallback{
        void onChannelType(int chRemark);
    }
    /**
     * 是否曝光广告
     */
    private boolean isShowEmpVideo;

    public static MineInfo getMineInfo() {
        return mineInfo;
    }

    /**
     * Once the stored id contains the visitor-ID label, the label is removed and the result is
     * written back to USERID, so later calls return the stripped value directly.
     */
    public static String getUSERID() {
        if (!TextUtils.isEmpty(USERID) && -1 != USERID.indexOf("游客ID：")) {
            USERID = USERID.replace("游客ID：", "");
        }
        return USERID;
    }

    public static void setUserID(String USERID) {
        QuickManager.USERID = USERID;
    }

    public static void setMineInfo(MineInfo mineInfo) {
        QuickManager.mineInfo = mineInfo;
    }

    QuickManager() {
    }

    /**
     * Activity that startWz launches when it is not already in front; also copied into each
     * router's targetActivity.
     */
    private Class<? extends Activity> mActivityCls;
    /**
     * Activity that startWzSingle launches; it goes straight into the Intent, so setSingleActivity
     * has to run before that call.
     */
    private Class<? extends Activity> mSingleActivityCls;

    /**
     * Makes setBaseActivity a set-once call until setDefaultBaseActivity clears it again.
     */
    private boolean hasBaseActivity;

    /**
     * 设置基础类
     */
    public synchronized void setBaseActivity(Class<? extends Activity> clsActivity) {
        // Only the first call after startup, or after setDefaultBaseActivity, has any effect;
        // later calls return here and leave both the class and the routers unchanged.
        if (hasBaseActivity) {
            return;
        }
        hasBaseActivity = true;

        mActivityCls = clsActivity;

        // Routers registered before this call get the activity here; routers registered later get
        // it from updateProcessor.
        for (QuickRouter processor : mQuickProcessores) {
            if (processor != null) {
                processor.targetActivity = mActivityCls;
            }
        }
    }

    /**
     * 设置默认主Activity
     */
    public void setDefaultBaseActivity(Class<? extends Activity> clsActivity) {
        // Stores the class and re-opens setBaseActivity, but does not touch the routers until the
        // next updateProcessor run.
        mActivityCls = clsActivity;
        hasBaseActivity = false;
    }

    /**
     * Routers in registration order. The order matters: findAndroidPage returns the first hit,
     * toH5 and the fallback checks look only at the first router, and toAndroidPage asks the
     * routers in this order. init does not check for duplicates.
     */
    private List<QuickRouter> mQuickProcessores = new ArrayList<>();
    /**
     * Main fragments with the newest on top; updateProcessor hands the top one to every router.
     */
    private Stack<QuickMainFragment> mQuickMainStack = new Stack<>();

    /**
     * Callback for start operations: the operate string is the modOpt or operation name, or the
     * URL when toH5 fails.
     */
    public interface OperateListener {
        void onSuccess(String operate);

        void onVideoPlayComplete();

        void onRewardResult(boolean isReward);//是否有激励奖励下发

        void onFail(String operate, String message);

        void onAdInfo(WzAdInfo adInfo);
    }

    /**
     * 添加QuickRouter
     */
    public void init(QuickRouter processor) {
        if (processor != null) {
            mQuickProcessores.add(processor);
            // A router registered after the main screen came up gets its main fragment here.
            updateProcessor();
        }
    }

    /**
     * 设置广告处理器
     */
    public void initAdProcessor(QuickAdAdapter adAdapter) {
        // Replaces any earlier adapter; all later ad calls go to the new one.
        mAdProcessor = adAdapter;
    }

    /**
     * 更新 mainFragment容器
     */
    public void addBasisFragment(QuickMainFragment mainFragment) {
        HzLog.error4("mMainFragment", "addBasisFragment ______> " + mainFragment);
        if (mainFragment == null) {
            return;
        }
        // Pushing makes this fragment the one every router navigates from after updateProcessor.
        mQuickMainStack.push(mainFragment);
        updateProcessor();
    }

    /**
     * 更新 mainFragment容器
     */
    public void removeBasisFragment(QuickMainFragment mainFragment) {
        HzLog.error4("mMainFragment", "removeBasisFragment ______> " + mainFragment);
        if (mainFragment == null) {
            return;
        }
        // Stack.pop removes the current top, whatever fragment is passed, and throws
        // EmptyStackException if the stack is empty; the routers then move to the next entry down,
        // or to null.
        mQuickMainStack.pop();
        updateProcessor();
    }

    /**
     * 是否栈底
     */
    public boolean isBasisStackBottom(QuickMainFragment mainFragment) {

        // Stack.search gives the 1-based distance from the top, or -1 when the fragment is absent,
        // and the bottom entry's distance equals size(). With A, B, C pushed in order, search(A)
        // is 3, which equals size, so the result is true; search(C) is 1, giving false; an empty
        // stack gives false.
        int idx = mQuickMainStack.search(mainFragment);

        return !mQuickMainStack.empty() && idx == mQuickMainStack.size();
    }

    /**
     * 更新QuickProcessor内部的信息
     */
    private void updateProcessor() {
        HzLog.error4("mMainFragment", "updateProcessor ______> " + mQuickMainStack.size());
        for (QuickRouter processor : mQuickProcessores) {
            // Each router gets the current top fragment, or null once the stack is empty, plus
            // mActivityCls; toH5 and toAndroidPage treat a null mainFragment on the first router
            // as no main screen.
            processor.mainFragment = mQuickMainStack.isEmpty() ? null : mQuickMainStack.peek();
            processor.targetActivity = mActivityCls;
        }
    }


    public BaseCoreFragment findAndroidPage(Context context, String modOpt, String modParams) {
        // Asks the routers in registration order and returns the first non-null fragment, passing
        // null as the last createFragment argument; the result is null when no router is
        // registered or none builds a fragment for modOpt.
        if (mQuickProcessores == null || mQuickProcessores.size() <= 0) {
            return null;
        }

        for (QuickRouter processor : mQuickProcessores) {
            BaseCoreFragment targetFragment = processor.createFragment(context, modOpt, modParams, null);
            if (targetFragment != null) {
                return targetFragment;
            }
        }
        return null;
    }

    /**
     * 设置单独模式使用的Activity
     */
    public void setSingleActivity(Class<? extends Activity> singleActivityCls) {
        mSingleActivityCls = singleActivityCls;
    }

    public void startWithAndroid(Context context, String modOpt) {
        // These wrappers fix the parent type to the Android type and the jump type to
        // JUMP_TO_NORMAL, so video operations started this way keep their cooldown.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), modOpt, "", null, JUMP_TO_NORMAL);
    }

    public void startWithAndroid(Context context, String modOpt, String modParams) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), modOpt, modParams, null, JUMP_TO_NORMAL);
    }

    public void startWithAndroid(Context context, String modOpt, String modParams, OperateListener oper) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), modOpt, modParams, oper, JUMP_TO_NORMAL);
    }

    public void startWithH5(Context context, String url, String title) {
        // Uses the mine-URL parent type, so start hands url and title to toH5.
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(), url, title, null, JUMP_TO_NORMAL);
    }

    public void startWithH5(Context context, String url, String title, OperateListener oper) {
        start(context, ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url(), url, title, oper, JUMP_TO_NORMAL);
    }

    public void start(Context context, int modParentOptType, String modOpt, String modParams) {
        start(context, modParentOptType, modOpt, modParams, null, JUMP_TO_NORMAL);
    }

    public void start(Context context, int modParentOptType, String modOpt, String modParams, OperateListener oper) {
        start(context, modParentOptType, modOpt, modParams, oper, JUMP_TO_NORMAL);
    }

    public void start(Context context, int modParentOptType, String modOpt, String modParams, OperateListener oper, int jumptype) {
        // De-bounce: both full start overloads pass the same key, so a call that arrives within
        // the window after either one is dropped and oper gets no callback.
        if (ClickUtils.isFastDoubleClick(896302318, 300)) {
            return;
        }
        HzLog.debug("QuickManager", "点击跳转----" + modOpt);
        // The parent type picks the route; a value matching none of the four type constants does
        // nothing.
        if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            toAndroidPage(context, modOpt, modParams, oper, jumptype, "");
        } else if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url() || modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            //打开Url
            toH5(context, modOpt, modParams, oper);
        } else if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            // For the show type, modParams is the toast text and modOpt is ignored.
            ToastUtils.toast(modParams);// 显示Toast
        }
    }

    public void start(Context context, int modParentOptType, String modOpt, String modParams, String type, OperateListener oper) {
        start(context, modParentOptType, modOpt, modParams, oper, JUMP_TO_NORMAL, type);
    }

    public void start(Context context, int modParentOptType, String modOpt, String modParams, OperateListener oper, int jumptype, String type) {
        // Same as the six-argument start except that type is forwarded; watchVideo uses it to pick
        // the close-time key and the ad type, and the six-argument form passes an empty type.
        if (ClickUtils.isFastDoubleClick(896302318, 300)) {
            return;
        }
        if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android()) {
            toAndroidPage(context, modOpt, modParams, oper, jumptype, type);
        } else if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_mine_url() || modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_other_url()) {
            //打开Url
            toH5(context, modOpt, modParams, oper);
        } else if (modParentOptType == ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_show()) {
            ToastUtils.toast(modParams);// 显示Toast
        }
    }


    public List<QuickRouter> getQuickProcessores() {
        // Returns the field itself rather than a copy, so changes made through it change routing.
        return mQuickProcessores;
    }

    /**
     * 启动玩赚模块
     */
    public void startWz(Context context, String opt, String params) {
        HzLog.error4("JChan", opt + " ______> " + params + "_______> " + "class: " + mActivityCls);
        // Launches the base activity when one is set and it has no live instance, no current
        // activity is known, or the current activity is of another class. Otherwise the operation
        // runs in place through startWithAndroid, which needs a router with a main fragment.
        if (mActivityCls != null
                && (!XUtil.getActivityLifecycleHelper().isActivityExist(mActivityCls)
                || XUtil.getActivityLifecycleHelper().getCurrentActivity() == null
                || !mActivityCls.equals(XUtil.getActivityLifecycleHelper().getCurrentActivity().getClass()))
        ) {
            Intent intent = new Intent(context, mActivityCls);
            // NEW_TASK allows a non-Activity context to start the activity; the operation travels
            // as the KEY_FUNC_OPT and KEY_FUNC_PARAM extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_FUNC_OPT, opt);
            intent.putExtra(KEY_FUNC_PARAM, params);
            try {
                HzLog.error4("JChan", opt + " ______> " + params);
                // A launch failure is only logged, and the caller receives no result.
                context.startActivity(intent);
            } catch (Throwable e) {
                HzLog.error3("启动玩赚模块失败", e);
            }
        } else {
            HzLog.error4("JChan", opt + " ______> startWithAndroid");
            startWithAndroid(context, opt, params);
        }
    }

    /**
     * 以单独模式启动玩赚模块
     */
    public void startWzSingle(Context context, String opt, String params, OperateListener oper) {
        // WeChat binding skips the activity and runs bindWechat directly; the cast requires
        // context to be an Activity.
        if ("OPERATE_BIND_WECHAT".equals(opt)) {
            bindWechat((Activity) context, oper);
            return;
        }
        // Any other operation opens the single-mode activity with the operation as extras; oper is
        // not passed on, so it gets no callback for these.
        Intent intent = new Intent(context, mSingleActivityCls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_FUNC_OPT, opt);
        intent.putExtra(KEY_FUNC_PARAM, params);
        try {
            HzLog.error4("JChan", opt + " ______> " + params);
            context.startActivity(intent);
        } catch (Throwable e) {
            HzLog.error3("启动玩赚模块失败", e);
        }
    }

    /**
     * 获取该类型任务上次激励视频关闭的时间
     */
    public long getWatchVideoTime(String type) {
        // Maps a task type to its close-time key and returns the stored System.currentTimeMillis
        // value, or 0 when the type is empty or nothing has been stored; watchVideo compares now
        // minus this value with getIntervalTime, so 0 means no cooldown.
        long time = 0;
        if (TextUtils.isEmpty(type)) {
            time = 0;
        } else if ("COOLING_DAILY_TASKS".equals(type)) {
            HzLog.debug("wzsdk db", "COOLING_DAILY_TASKS");
            time = (long) SPUtils.get(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, 0L);
        } else if ("ACHIEVEMENT_TASKS".equals(type)) {
            HzLog.debug("wzsdk db", "ACHIEVEMENT_TASKS");
            time = (long) SPUtils.get(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0L);
        } else if ("SIGN_IN_TASKS".equals(type)) {
            HzLog.debug("wzsdk db", "SIGN_IN_TASKS");
            time = (long) SPUtils.get(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0L);
        } else if ("NEWCOMER_TASKS".equals(type)) {
            HzLog.debug("wzsdk db", "NEWCOMER_TASKS");
            time = (long) SPUtils.get(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0L);
        } else if ("OPERATE_VOICE_RED_POCKET".equals(type)) {
            time = (long) SPUtils.get(LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0L);
        } else {
            // Any other type uses its own prefixed key, so each unknown type has a separate
            // cooldown.
            time = SPUtils.getLong(LOOP_WATCH_REWARD_TIME + type, 0);
        }
        HzLog.debug("wzsdk db", "COOLING_DAILY_TASKS:" + SPUtils.get(
                LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, 0L));
        HzLog.debug("wzsdk db", "ACHIEVEMENT_TASKS:" + SPUtils.get(
                LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, 0L));
        HzLog.debug("wzsdk db", "SIGN_IN_TASKS:" + SPUtils.get(
                LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, 0L));
        HzLog.debug("wzsdk db", "NEWCOMER_TASKS:" + SPUtils.get(
                LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, 0L));
        HzLog.debug("wzsdk db", "NEWCOMER_TASKS:" + SPUtils.get(
                LOOP_WATCH_VIDEO_RED_REWARD_TIME, 0L));

        return time;
    }

    /**
     * 视频冷却时间
     */
    public long getIntervalTime() {
        return IntervalTime;
    }

    public void setLevelHideBean(LevelHideBean levelHideBean) {
        this.levelHideBean = levelHideBean;
    }

    public LevelHideBean getLevelHideBean() {
        return levelHideBean;
    }

    public boolean isShowEmpVideo() {
        return isShowEmpVideo;
    }

    public void setShowEmpVideo(boolean isShowEmpVideo) {
        this.isShowEmpVideo = isShowEmpVideo;
    }

    /**
     * 设置自定义参数
     */
    public void initCustomMap(String key, Map<String, Object> customMap) {
        // Forwards only when an adapter is set; without one the map is dropped.
        if (mAdProcessor != null) {
            mAdProcessor.initCustomMap(key, customMap);
        }
    }

    /**
     * 加载Splash1
     */
    public void loadSplash1(Activity context, String placementId, AdListener adListener) {
        // Pattern shared by the load methods below: call the adapter, or give the listener a -1
        // error when no adapter is set.
        if (mAdProcessor != null) {
            mAdProcessor.loadInterstitial(context, placementId, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 显示Splash1
     */
    public void showSplash1(ViewGroup context) {
        if (mAdProcessor != null) {
            mAdProcessor.hideBanner(context);
        }
    }

    /**
     * 是否已经加载Splash1
     */
    public boolean isSplash1Loaded() {
        // False when no adapter is set, so callers can poll this before initAdProcessor runs.
        if (mAdProcessor != null) {
            return mAdProcessor.isSplash1Ready();
        }
        return false;
    }

    /**
     * 加载Splash2
     */
    public void loadSplash2(Activity context, String placementId, AdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.loadSplash2(context, placementId, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 显示Splash2
     */
    public void showSplash2(ViewGroup context) {
        if (mAdProcessor != null) {
            mAdProcessor.removeFeed(context);
        }
    }

    /**
     * 是否已经加载Splash2
     */
    public boolean isSplash2Loaded() {
        if (mAdProcessor != null) {
            return mAdProcessor.isSplash2Ready();
        }
        return false;
    }

    /**
     * 预加载广告
     */
    public void preloadAd(Activity context) {
        if (mAdProcessor != null) {
            mAdProcessor.showSplash2(context);
        }
    }

    /**
     * 加载并显示开屏广告
     */
    public void loadAndShowSplash(Activity activity, String placementId, ViewGroup viewGroup, AdListener adListener) {
        if (mAdProcessor != null) {
            mAdProcessor.loadDrawVideo(activity, placementId, viewGroup, adListener);
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 请求混合广告
     */
    public void showMixAd(Activity activity, String plantId, String bannerId, int moneyH, int showTime, int splashViewUI, final AdResultCallback rootFlag) {
        if (mAdProcessor != null) {
            // Wraps rootFlag so each ready ad is also reported to FlowPolicyManager before
            // rootFlag hears of it; the other events pass through unchanged.
            mAdProcessor.loadRewardVideo(activity, plantId, bannerId, moneyH, showTime, splashViewUI, new AdResultCallback() {
                @Override
                public void onAdSuccess(int type) {
                    if (rootFlag != null) {
                        rootFlag.onAdSuccess(type);
                    }

                }

                @Override
                public void onAdClosed(int type) {
                    if (rootFlag != null) {
                        rootFlag.onAdClosed(type);
                    }
                }

                @Override
                public void onAdInfoReady(int type, WzAdInfo adInfo) {
                    // Maps the mixed ad type to the codes the single-format methods use: type 0
                    // gets 2 like watchFullVideo, 1 gets 5 like watchInterstitialVideo, 2 gets 1
                    // like watchRewardVideo; other types skip the query. The first argument is
                    // always 0 here.
                    if (type == 0) {
                        FlowPolicyManager.getInstance().queryFlowPolicy(0, adInfo.getNetworkType().getName(), 2);
                    } else if (type == 1) {
                        FlowPolicyManager.getInstance().queryFlowPolicy(0, adInfo.getNetworkType().getName(), 5);
                    } else if (type == 2) {
                        FlowPolicyManager.getInstance().queryFlowPolicy(0, adInfo.getNetworkType().getName(), 1);
                    }
                    if (rootFlag != null) {
                        rootFlag.onAdInfoReady(type, adInfo);
                    }

                }

                @Override
                public void onAdFailed(int type, String code) {
                    if (rootFlag != null) {
                        rootFlag.onAdFailed(type, code);
                    }
                }
            });
        } else if (rootFlag != null) {
            // With no adapter, the failure is reported as type 0.
            rootFlag.onAdFailed(0, "未集成广告SDK");
        }
    }

    /**
     * 显示Banner
     */
    public void showBannerAd(Activity activity, ViewGroup context, String placementId, int adType, AdListener adListener) {
        if (mAdProcessor != null) {
            // The wrapper forwards every event unchanged and adds one FlowPolicyManager query with
            // code 4 after onAdReady; each forward checks adListener for null, so passing null is
            // allowed.
            mAdProcessor.loadFeedAd(activity, context, placementId, new AdListener() {
                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdReady(adInfo);
                    }
                    // Runs after the listener has been told, and also when adListener is null.
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 4);

                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (adListener != null) {
                        adListener.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (adListener != null) {
                        adListener.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (adListener != null) {
                        adListener.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 显示信息流广告
     */
    public void showInfoFlow(ViewGroup context, String placementId, int adType, AdListener adListener) {
        if (mAdProcessor != null) {
            // Same forwarding wrapper as showBannerAd, but the FlowPolicyManager query uses code
            // 6.
            mAdProcessor.showFeedAd(context, placementId, new AdListener() {
                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdReady(adInfo);
                    }
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 6);
                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (adListener != null) {
                        adListener.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (adListener != null) {
                        adListener.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (adListener != null) {
                        adListener.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 显示实时信息流
     */
    public void showRealTimeInfoFlow(Activity activity, ViewGroup viewGroup, String hzPlaceId, int placementId, Size size, int adType, AdListener adListener) {
        if (mAdProcessor != null) {
            // Same wrapper with code 6; hzPlaceId, the numeric placement id and the size go to the
            // adapter unchanged.
            mAdProcessor.loadCustomBanner(activity, viewGroup, hzPlaceId, placementId, size, new AdListener() {
                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdReady(adInfo);
                    }
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 6);
                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (adListener != null) {
                        adListener.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (adListener != null) {
                        adListener.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (adListener != null) {
                        adListener.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 按广告位显示实时信息流
     */
    public void showRtPlaceIdInfoFlow(Activity activity, ViewGroup viewGroup, String placementId, String segmentId, int segmentType, Size size, int adType, AdListener adListener) {
        if (mAdProcessor != null) {

            // Same wrapper with code 6; the segment id and type go to the adapter unchanged.
            mAdProcessor.loadBanner(activity, viewGroup, placementId, segmentId, segmentType, size, new AdListener() {
                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (adListener != null) {
                        adListener.onAdReady(adInfo);
                    }
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 6);
                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (adListener != null) {
                        adListener.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (adListener != null) {
                        adListener.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (adListener != null) {
                        adListener.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                }
            });
        } else if (adListener != null) {
            adListener.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 关闭实时信息流广告
     */
    public void destroyRealTimeInfoFlow() {
        if (mAdProcessor != null) {
            mAdProcessor.init();
        }
    }

    public void setSegmentIdMap(int segmentId, int size) {
        if (mAdProcessor != null) {
            mAdProcessor.updateSize(segmentId, size);
        }
    }

    /**
     * 更新广告限制
     */
    public void updateLimitAd() {
        if (mAdProcessor != null) {
            mAdProcessor.pauseAds();
        }
    }

    /**
     * 更新信息流广告限制
     */
    public void updateLimitInfoAd() {
        if (mAdProcessor != null) {
            mAdProcessor.resumeAds();
        }
    }

    /**
     * 更新Banner广告限制
     */
    public void updateLimitBannerAd() {
        if (mAdProcessor != null) {
            mAdProcessor.hideAll();
        }
    }

    /**
     * 更新全屏视频广告限制
     */
    public void updateLimitFullAd() {
        if (mAdProcessor != null) {
            mAdProcessor.clearCache();
        }
    }

    /**
     * 更新激励视频广告限制
     */
    public void updateLimitRewardAd() {
        if (mAdProcessor != null) {
            mAdProcessor.clearUserData();
        }
    }

    /**
     * 更新插屏广告限制
     */
    public void updateLimitInterstitialAd() {
        if (mAdProcessor != null) {
            mAdProcessor.clearInterstitial();
        }
    }

    /**
     * 销毁banner广告
     */
    public void destroyBanner() {
        if (mAdProcessor != null) {
            mAdProcessor.destroy();
        }
    }

    /**
     * 销毁信息流广告
     */
    public void destroyInfoFlow(ViewGroup viewGroup) {
        if (mAdProcessor != null) {
            mAdProcessor.releaseBanner(viewGroup);
        }
    }

    /**
     * 激励视频
     */
    public void watchRewardVideo(Activity context, final String placementId, boolean isNotifyBack, final int adType, final AdListener rootFlag) {
        //如果没有网络直接走网络异常流程
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            // With no network, the listener gets the network error and a toast is shown before the
            // adapter is even checked.
            if (rootFlag != null) {
                rootFlag.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }
        if (mAdProcessor != null) { //加载激励视频
            // Unlike watchVideo, this path keeps no rotation counters or cooldown; it only records
            // the ad and applies the minimum watch time on close.
            mAdProcessor.playRewardVideo(context, placementId, isNotifyBack, new AdListener() {

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (rootFlag != null) {
                        rootFlag.onAdReady(adInfo);
                    }
                    // Appends this ad's eCPM and a semicolon to the stored rewardEcpm string, so
                    // two ads with eCPM 3.2 and 5.1 turn an empty value into "3.2;5.1;".
                    TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + adInfo.getEcpm() + ";");
                    // The ad must be copied into the public fields before the flow query so the
                    // shared ad data matches this ad.
                    saveAdInfo(adInfo);
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 1);

                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (rootFlag != null) {
                        // Minimum-watch rule: a videoTime of 0 or less becomes 5000 and stays in
                        // the field. A taskTime of 3000 against 5000 becomes AD_LOAD_TIMEOUT plus
                        // a toast, while 6000 is passed on as onAdTimeout.
                        if (videoTime <= 0) {
                            videoTime = 5000;
                        }
                        if (taskTime < videoTime) {
                            rootFlag.onAdError(WZAdError.AD_LOAD_TIMEOUT);
                            ToastUtils.toast("暂无奖励！");
                        } else {
                            rootFlag.onAdTimeout(taskTime);
                        }
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (rootFlag != null) {
                        rootFlag.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (rootFlag != null) {
                        rootFlag.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (rootFlag != null) {
                        rootFlag.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (rootFlag != null) {
                        rootFlag.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (rootFlag != null) {
                        rootFlag.onAdDismissed();
                    }
                }
            });
        } else if (rootFlag != null) {
            rootFlag.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 全屏视频
     */
    public void watchFullVideo(Activity context, String placementId, boolean isNotifyBack, int adType, AdListener rootFlag) {
        //如果没有网络直接走网络异常流程
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            // Same offline handling as watchRewardVideo.
            if (rootFlag != null) {
                rootFlag.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        if (mAdProcessor != null) {
            // The full-video wrapper forwards onAdTimeout without any minimum watch time and
            // queries FlowPolicyManager with code 2.
            mAdProcessor.playFullVideo(context, placementId, isNotifyBack, new AdListener() {

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (rootFlag != null) {
                        rootFlag.onAdReady(adInfo);
                    }
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 2);
                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (rootFlag != null) {
                        rootFlag.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (rootFlag != null) {
                        rootFlag.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (rootFlag != null) {
                        rootFlag.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (rootFlag != null) {
                        rootFlag.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (rootFlag != null) {
                        rootFlag.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (rootFlag != null) {
                        rootFlag.onAdDismissed();
                    }
                }
            });
        } else if (rootFlag != null) {
            rootFlag.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 插屏视频
     */
    public void watchInterstitialVideo(Activity context, String placementId, boolean isNotifyBack, int adType, AdListener rootFlag) {
        //如果没有网络直接走网络异常流程
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (rootFlag != null) {
                rootFlag.onAdLoadFailed(WZAdError.VOICE_AD_NETWORK_ERROR);
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        if (mAdProcessor != null) {
            // Uses the adapter's loadDrawAd and queries FlowPolicyManager with code 5; all events
            // are forwarded unchanged.
            mAdProcessor.loadDrawAd(context, placementId, isNotifyBack, new AdListener() {

                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdLoadFailed(error);
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    if (rootFlag != null) {
                        rootFlag.onAdReady(adInfo);
                    }
                    FlowPolicyManager.getInstance().queryFlowPolicy(adType, adInfo.getNetworkType().getName(), 5);

                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (rootFlag != null) {
                        rootFlag.onAdTimeout(taskTime);
                    }
                }


                @Override
                public void onVideoPlayComplete() {
                    if (rootFlag != null) {
                        rootFlag.onVideoPlayComplete();
                    }
                }

                @Override
                public void onAdCountdown(long second) {
                    if (rootFlag != null) {
                        rootFlag.onAdCountdown(second);
                    }
                }

                @Override
                public void onAdError(WZAdError error) {
                    if (rootFlag != null) {
                        rootFlag.onAdError(error);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (rootFlag != null) {
                        rootFlag.onAdClicked();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (rootFlag != null) {
                        rootFlag.onAdLoaded();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (rootFlag != null) {
                        rootFlag.onAdDismissed();
                    }
                }
            });
        } else if (rootFlag != null) {
            rootFlag.onAdLoadFailed(new WZAdError("-1", "未集成广告SDK"));
        }
    }

    /**
     * 小游戏视频
     */
    public void watchGameVideo(final Activity context, String placementId, final OperateListener rootFlag) {
        // Called with 120 * 1000 = 120000 before any check, so it runs even when the method then
        // fails.
        DataApi.getInstance().openBarrierFree(context, 120 * 1000L);

        // Loads the rotation config on first use; if it is still null afterwards, no config is
        // available and the call fails.
        if (dynamicConfig == null) {
            resetDynamic();
        }
        if (dynamicConfig == null) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置为空");
            }
            return;
        }
        // With both counts at 0 neither branch could play and the reset branch would recurse
        // without end, so this fails instead.
        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_GAME_VIDEO", "动态配置错误");
            }
            return;
        }

        // A destroyed activity cannot host the ad, so the call ends here with a failure.
        if (context.isDestroyed()) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_GAME_VIDEO", "activity已销毁");
            }
            return;
        }

        // The counters come from SPUtils, so the rotation continues across calls and restarts;
        // they are captured as finals for the callbacks below.
        final int rewardNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);
        final int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);
        HzLog.debug("wzsdk db", "当前激励视频播放数：" + rewardVideoNum
                + "\n当前全屏视频播放数：" + fullVideoNum
                + "\n当前已播放激励视频数：" + rewardNum
                + "\n当前已播放全屏视频数：" + fullNum + "\n");
        isReward = false; //默认不满足奖励条件
        // Rotation example: with rewardVideoNum 2 and fullVideoNum 1, counters 0/0 and 1/0 play
        // reward videos, 2/0 plays a full video, and 2/1 resets both to 0 and recurses into a
        // reward video.
        if (rewardNum < rewardVideoNum) {
            //激励视频
            HzLog.debug2("wzsdk db 这是激励视频");
            if (mAdProcessor != null) {
                // Game videos pass false for isNotifyBack and skip the per-type cooldown that
                // watchVideo applies.
                mAdProcessor.playRewardVideo(context, placementId, false, new AdListener() {
                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {
                        // The counter advances when the ad is ready or when it errors, not on a
                        // load failure, so a failed load leaves the same slot for the next call.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                        TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + adInfo.getEcpm() + ";");
                        saveAdInfo(adInfo);
                        if (rootFlag != null) {
                            rootFlag.onAdInfo(adInfo);
                        }
                    }

                    @Override
                    public void onAdTimeout(long taskTime) {
                        HzLog.debug("wzsdk db", "onRewardVideoClosed");
                        if (rootFlag != null) {
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            // Same minimum-watch rule as watchRewardVideo: a short watch reports
                            // 暂无奖励 as a failure, and a long enough one reports success and then
                            // the countdown-based reward flag.
                            if (taskTime < videoTime) {
                                rootFlag.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                rootFlag.onSuccess("OPERATE_WATCH_VIDEO");
                                rootFlag.onRewardResult(isReward);
                            }
                        }
                    }


                    @Override
                    public void onVideoPlayComplete() {
                        if (rootFlag != null) {
                            rootFlag.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdCountdown(long second) {
                        // Any countdown callback marks the reward as earned; the flag is read when
                        // the ad closes.
                        isReward = true;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        // A play error also uses up the slot, so the rotation moves on.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                    }
                });
            } else if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
            }


        } else if (fullNum < fullVideoNum) {
            //全屏广告
            HzLog.debug2("wzsdk db 这是全屏视频");
            if (mAdProcessor != null) {
                mAdProcessor.playFullVideo(context, placementId, false, new AdListener() {
                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {
                        // Full videos report success on play completion and onRewardResult on
                        // close, with no minimum watch time.
                        SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                        TodaySpUtils.putString("fullEcpm", TodaySpUtils.getString("fullEcpm", "") + adInfo.getEcpm() + ";");
                        saveAdInfo(adInfo);
                    }

                    @Override
                    public void onAdTimeout(long taskTime) {
                        if (rootFlag != null) {
                            rootFlag.onRewardResult(isReward);
                        }
                        // Recorded for watchVideo's full-video cooldown; game videos do not check
                        // it.
                        SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                    }


                    @Override
                    public void onVideoPlayComplete() {
                        if (rootFlag != null) {
                            rootFlag.onVideoPlayComplete();
                            rootFlag.onSuccess("OPERATE_WATCH_VIDEO");
                        }
                    }

                    @Override
                    public void onAdCountdown(long second) {
                        isReward = true;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                    }
                });
            } else if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
            }

        } else {
            HzLog.debug2("wzsdk db 重置视频");
            // Both counters go back to 0 before the config is reloaded, starting a new round.
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            // 全部播放完后重置计数，重新加载配置后再播放
            resetDynamic();
            // The recursive call re-runs every check with both counters at 0: a config reloaded as
            // null or with both counts at 0 fails there, and with positive counts the first
            // non-empty kind plays.
            watchGameVideo(context, placementId, rootFlag);
        }
    }

    /**
     * 看视频
     */
    private void watchVideo(final Activity context, String placementId, final OperateListener rootFlag, int operateType, String type) {
        // Same 120000 call as watchGameVideo, made before any check.
        DataApi.getInstance().openBarrierFree(context, 120 * 1000L);

        if (dynamicConfig == null) {
            resetDynamic();
        }
        if (dynamicConfig == null) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "动态配置为空");
            }
            return;
        }
        if (rewardVideoNum == 0 && fullVideoNum == 0) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "动态配置错误");
            }
            return;
        }

        if (context.isDestroyed()) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "activity已销毁");
            }
            return;
        }
        // The FlowPolicyManager ad type comes from the placement and task type: the CPL gift-video
        // placement gives 1, SIGN_IN_TASKS gives 2, OPEN_VIDEO_ACTIVITIE gives 3, and anything
        // else stays 0; the placement test wins over type.
        int adType = 0;
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO().equals(placementId)) {
            adType = 1;
        } else if ("SIGN_IN_TASKS".equals(type)) {
            adType = 2;
        } else if ("OPEN_VIDEO_ACTIVITIE".equals(type)) {
            adType = 3;
        }

        final int rewardNum = (int) SPUtils.get(LOOP_WATCH_REWARD_NUM, 0);
        final int fullNum = (int) SPUtils.get(LOOP_WATCH_FULL_NUM, 0);
        HzLog.debug("wzsdk db", "当前激励视频播放数：" + rewardVideoNum
                + "\n当前全屏视频播放数：" + fullVideoNum
                + "\n当前已播放激励视频数：" + rewardNum
                + "\n当前已播放全屏视频数：" + fullNum + "\n");
        isReward = false; //默认不满足奖励条件
        if (rewardNum < rewardVideoNum) {
            //激励视频
            HzLog.debug2("wzsdk db 这是激励视频");
            // Reward-video cooldown is per task type: the start time comes from that type's key.
            final long time = getWatchVideoTime(type);
            final long intervalTime = getIntervalTime();
            HzLog.debug("wzsdk db", "冷却时间：" + intervalTime + "====上一次任务激励视频关闭时间：" + time);
            // A final copy is needed because adType is reassigned above, so the anonymous listener
            // cannot capture it.
            int finalAdType = adType;
            // With an interval of 30000 and a last close 10000 before now, the call toasts and
            // returns; the listener gets no callback in this case. Only operateType 1 skips the
            // check.
            if (operateType != 1 && System.currentTimeMillis() - time < intervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                HzLog.debug("wzsdk db", "视频准备中，请稍后再试");
                return;
            }
            if (mAdProcessor != null) {
                // isNotifyBack is true here and false in watchGameVideo.
                mAdProcessor.playRewardVideo(context, placementId, true, new AdListener() {
                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                        TodaySpUtils.putString("rewardEcpm", TodaySpUtils.getString("rewardEcpm", "") + adInfo.getEcpm() + ";");
                        saveAdInfo(adInfo);
                        if (rootFlag != null) {
                            rootFlag.onAdInfo(adInfo);
                        }
                        // The provider key and the third argument are read from the fields
                        // saveAdInfo has just filled, so the ad must be saved first.
                        FlowPolicyManager.getInstance().queryFlowPolicy(finalAdType, QuickManager.this.adProviderKey, QuickManager.this.adType);

                    }

                    @Override
                    public void onAdTimeout(long taskTime) {
                        HzLog.debug("wzsdk db", "onRewardVideoClosed");
                        // The close time goes under the same key getWatchVideoTime reads for this
                        // type; an empty type writes nothing and so never has a cooldown.
                        if (!TextUtils.isEmpty(type)) {
                            if ("COOLING_DAILY_TASKS".equals(type)) {
                                SPUtils.put(LOOP_WATCH_COOLING_DAILY_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("ACHIEVEMENT_TASKS".equals(type)) {
                                SPUtils.put(LOOP_WATCH_ACHIEVEMENT_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("SIGN_IN_TASKS".equals(type)) {
                                SPUtils.put(LOOP_WATCH_SIGN_IN_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("NEWCOMER_TASKS".equals(type)) {
                                SPUtils.put(LOOP_WATCH_NEWCOMER_TASKS_REWARD_TIME, System.currentTimeMillis());
                            } else if ("OPERATE_VOICE_RED_POCKET".equals(type)) {
                                SPUtils.put(LOOP_WATCH_VIDEO_RED_REWARD_TIME, System.currentTimeMillis());
                            } else {
                                SPUtils.putLong(LOOP_WATCH_REWARD_TIME + type, System.currentTimeMillis());
                            }
                        }

                        if (rootFlag != null) {
                            if (videoTime <= 0) {
                                videoTime = 5000;
                            }
                            // Minimum-watch rule as in watchRewardVideo: a short watch fails with
                            // a toast, and a long enough one reports success and then the reward
                            // flag.
                            if (taskTime < videoTime) {
                                rootFlag.onFail("OPERATE_WATCH_VIDEO", "暂无奖励！");
                                ToastUtils.toast("暂无奖励！");
                            } else {
                                rootFlag.onSuccess("OPERATE_WATCH_VIDEO");
                                rootFlag.onRewardResult(isReward);
                            }
                        }
                    }


                    @Override
                    public void onVideoPlayComplete() {
                        if (rootFlag != null) {
                            rootFlag.onVideoPlayComplete();
                        }
                    }

                    @Override
                    public void onAdCountdown(long second) {
                        isReward = true;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        // An error uses up the reward slot, as in watchGameVideo.
                        SPUtils.put(LOOP_WATCH_REWARD_NUM, rewardNum + 1);
                    }
                });
            } else if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
            }


        } else if (fullNum < fullVideoNum) {
            //全屏广告
            HzLog.debug2("wzsdk db 这是全屏视频");
            // The full-video cooldown uses the one shared full close time, whatever the task type.
            long time = (long) SPUtils.get(LOOP_WATCH_FUll_TIME, 0L);
            final long intervalTime = getIntervalTime();
            int finalAdType1 = adType;
            if (operateType != 1 && System.currentTimeMillis() - time < intervalTime) {
                ToastUtils.toast("视频准备中，请稍后再试");
                return;
            }
            if (mAdProcessor != null) {
                mAdProcessor.playFullVideo(context, placementId, true, new AdListener() {
                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {
                        SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                        TodaySpUtils.putString("fullEcpm", TodaySpUtils.getString("fullEcpm", "") + adInfo.getEcpm() + ";");
                        saveAdInfo(adInfo);
                        // Same order as the reward branch: saveAdInfo fills the fields this query
                        // reads.
                        FlowPolicyManager.getInstance().queryFlowPolicy(finalAdType1, QuickManager.this.adProviderKey, QuickManager.this.adType);

                    }

                    @Override
                    public void onAdTimeout(long taskTime) {
                        if (rootFlag != null) {
                            rootFlag.onRewardResult(isReward);
                        }
                        // Starts the next full-video cooldown for every task type.
                        SPUtils.put(LOOP_WATCH_FUll_TIME, System.currentTimeMillis());
                    }


                    @Override
                    public void onVideoPlayComplete() {
                        if (rootFlag != null) {
                            rootFlag.onVideoPlayComplete();
                            rootFlag.onSuccess("OPERATE_WATCH_VIDEO");
                        }
                    }

                    @Override
                    public void onAdCountdown(long second) {
                        isReward = true;
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        if (rootFlag != null) {
                            rootFlag.onFail("OPERATE_WATCH_VIDEO", error.getErrorMsg());
                        }
                        SPUtils.put(LOOP_WATCH_FULL_NUM, fullNum + 1);
                    }
                });
            } else if (rootFlag != null) {
                rootFlag.onFail("OPERATE_WATCH_VIDEO", "未集成广告SDK");
            }

        } else {
            HzLog.debug2("wzsdk db 重置视频");
            SPUtils.put(LOOP_WATCH_REWARD_NUM, 0);
            SPUtils.put(LOOP_WATCH_FULL_NUM, 0);
            // 全部播放完后重置计数，重新加载配置后再播放
            resetDynamic();
            // Same reset-and-retry as watchGameVideo; operateType and type are passed on
            // unchanged.
            watchVideo(context, placementId, rootFlag, operateType, type);
        }
    }

    /**
     * 重置动态配置信息
     */
    public void resetDynamic() {
        // When the config is null, dynamicConfig becomes null but the three numbers keep their
        // previous values, so the next video call tries to load again.
        dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (dynamicConfig != null) {
            rewardVideoNum = dynamicConfig.getAppIn().getWatchAndClickRVideoTaskNum();
            fullVideoNum = dynamicConfig.getAppIn().getWatchAndClickFVideoTaskNum();
            videoTime = dynamicConfig.getAppIn().getVt();
        }

    }

    /**
     * 语音红包视频
     */
    private void watchVoiceVideo(final Activity context, String modOpt, final OperateListener rootFlag) {
        // Loads the config only so a missing one fails the call; the voice flow itself uses no
        // rotation counts.
        if (dynamicConfig == null) {
            resetDynamic();
        }
        if (dynamicConfig == null) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_VOICE_RED_POCKET", "动态配置为空");
            }
            return;
        }

        if (context.isDestroyed()) {
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_VOICE_RED_POCKET", "activity已销毁");
            }
            return;
        }

        final long time = (long) SPUtils.get(LOOP_WATCH_VOICE_TIME, 0L);

        // Cooldown from the last voice close: with IntervalTime 30000 and a close 10000 ago, the
        // user gets a toast and the listener gets onFail with the same text.
        if (System.currentTimeMillis() - time < IntervalTime) {
            ToastUtils.toast("视频准备中，请稍后再试");
            if (rootFlag != null) {
                rootFlag.onFail("OPERATE_VOICE_RED_POCKET", "视频准备中，请稍后再试");
            }
            return;
        }

        isVoiceReward = false; //默认不满足奖励条件
        if (mAdProcessor != null) {
            // The placement comes from the caller's modParams, through toAndroidPage.
            mAdProcessor.loadFullScreen(context, modOpt, new AdListener() {
                @Override
                public void onAdLoadFailed(WZAdError error) {
                    if (rootFlag != null) {
                        // A load failure reports the error code rather than the message.
                        rootFlag.onFail("OPERATE_VOICE_RED_POCKET", error.getErrorCode());
                    }
                }

                @Override
                public void onAdReady(WzAdInfo adInfo) {
                    
                }

                @Override
                public void onAdTimeout(long taskTime) {
                    if (rootFlag != null) {
                        rootFlag.onRewardResult(isVoiceReward);
                    }
                    SPUtils.put(LOOP_WATCH_VOICE_TIME, System.currentTimeMillis());
                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onAdCountdown(long second) {
                    // Success is reported from the countdown callback, before the ad closes; the
                    // close then reports onRewardResult and starts the cooldown.
                    isVoiceReward = true;
                    if (rootFlag != null) {
                        rootFlag.onSuccess("OPERATE_VOICE_RED_POCKET");
                    }
                }

                @Override
                public void onAdError(WZAdError error) {

                }

                @Override
                public void onAdClicked() {
                    
                }

                @Override
                public void onAdLoaded() {
                    
                }

                @Override
                public void onAdDismissed() {

                }


            });
        } else if (rootFlag != null) {
            rootFlag.onFail("OPERATE_VOICE_RED_POCKET", "未集成广告SDK");
        }
    }

    /**
     * 上报广告失败事件
     */
    public void reportAdError(String pid, String sid, String adPath, String taskType, WZAdError errorMsg) {
        if (mAdProcessor != null) {
            mAdProcessor.onAdFailed(pid, sid, adPath, taskType, errorMsg);
        }
    }

    /**
     * 上报广告统计
     */
    public void reportAdStat(String action, WzAdInfo adInfo, String extra) {
        if (mAdProcessor != null) {
            mAdProcessor.reportAdStat(action, adInfo, extra);
        }
    }

    /**
     * A null ad leaves every field unchanged; adProviderKey keeps the previous ad's value when
     * this ad has no network type.
     */
    private void saveAdInfo(WzAdInfo adInfo) {
        if (adInfo != null) {
            //广告数据
            ecpm = adInfo.getEcpm();
            adType = adInfo.getAdType();
            adp = adInfo.getNetworkPlacementId();
            segmentName = adInfo.getSegmentName();
            uuid = adInfo.getUuid();
            requestId = adInfo.getRequestId();
            placeId = adInfo.getHzPlaceId();
            if (adInfo.getNetworkType() != null) {
                adProviderKey = adInfo.getNetworkType().getName();
            }
        }
    }

    /**
     * 分享
     */
    private void share(final Activity context, final OperateListener rootFlag) {
        // Results reach rootFlag under OPERATE_SHARE; without a rootFlag the failure and cancel
        // toasts are skipped too.
        ShareManager.INSTANCE.share(context, ShareLoc.FUNC, new HZShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult() {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onSuccess("OPERATE_SHARE");
            }

            @Override
            public void onError(String message) {
                if (rootFlag == null) {
                    return;
                }
                ToastUtils.toast("分享失败！", 0);
                rootFlag.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_failed));
            }

            @Override
            public void onCancel() {
                if (rootFlag == null) {
                    return;
                }
                ToastUtils.toast("取消分享！", 0);
                rootFlag.onFail("OPERATE_SHARE", ResUtils.getString(R.string.hzwz_tips_share_cancel));
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhone(Activity activity, String type, final OperateListener rootFlag) {
        // type comes from modParams and picks the login kind. Without a listener a successful
        // login refreshes the user info; with one, only the listener is told. Cancel and visitor
        // both report the cancel text.
        HZWzLogin.loginByType(activity, type, new HZWzLogin.OnUserLoginListener() {

            @Override
            public void onSuccess() {
                if (rootFlag == null) {
                    UserInfoManager.getInstance().fetchMineInfo();
                    return;
                }
                rootFlag.onSuccess("OPERATE_BIND_PHONE");
            }

            @Override
            public void onFail(String message) {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onFail("OPERATE_BIND_PHONE", message);
            }

            @Override
            public void onCancel() {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }

            @Override
            public void onVisitor() {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onFail("OPERATE_BIND_PHONE", ResUtils.getString(R.string.hzwz_text_cancel));
            }

        });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(final Activity activity, final OperateListener rootFlag) {

        // User info is refreshed on both login success and auth success, but only auth success
        // reports OPERATE_BIND_WECHAT to rootFlag.
        HZWzLogin.authLogin(activity, new HZWzLogin.OnLoginAuthListener() {
            @Override
            public void onLoginSuccess() {
                UserInfoManager.getInstance().fetchMineInfo();
            }

            @Override
            public void onFail(String message) {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onFail("OPERATE_BIND_WECHAT", message);
            }

            @Override
            public void onCancel() {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onFail("OPERATE_BIND_WECHAT", ResUtils.getString(R.string.hzwz_text_bind_fail));
            }

            @Override
            public void onAuthSuccess() {
                if (rootFlag == null) {
                    return;
                }
                rootFlag.onSuccess("OPERATE_BIND_WECHAT");
                UserInfoManager.getInstance().fetchMineInfo();
            }

        });
    }

    /**
     * 打开qq
     */
    private static void startQQ(Context context, String qq) {
        // Non-numeric numbers are ignored with no feedback; a failed launch, such as when no app
        // handles the scheme, shows the not-installed toast.
        if (!RegexUtils.isNumeric(qq)) {
            return;
        }
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
        }
    }

    /**
     * 加群 qq
     */
    public boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // key is appended as given to an already-encoded query string.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // Returns true once the intent has started, or false after showing the toast when it
            // could not.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.toast(R.string.hzwz_tips_qq_not_installed);
            return false;
        }
    }


    /**
     * 在玩赚模块中打开WebView
     */
    private void toH5(Context context, String url, String title, OperateListener oper) {
        // Stores oper weakly for later callbacks, including onResume. An invalid URL, or no main
        // fragment on the first router, reports onFail with the URL as the operation and an empty
        // message. The agreement pages pass hasSpace=1 as the title.
        mListener = new WeakReference<>(oper);
        if (!RegexUtils.isURL(url)) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
            return;
        }
        if (mQuickProcessores == null || mQuickProcessores.size() <= 0 || mQuickProcessores.get(0).mainFragment == null) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(url, "");
            }
            return;
        }
        mQuickProcessores.get(0).mainFragment.start(WebViewFragment.newInstance(url, title));
    }

    /**
     * Listener of the latest toH5 or toAndroidPage call, held weakly, so a listener with no other
     * strong reference can be collected before an async result arrives; each call replaces it, and
     * onResume reports to whatever is held.
     */
    private WeakReference<OperateListener> mListener;

    /**
     * 跳转到玩赚模块中的功能页面
     */
    @SuppressLint("MissingPermission")
    private void toAndroidPage(Context context, String modOpt, String modParams, OperateListener oper, int jumptype, String type) {
        // Stored first so every failure below, and later async results, can reach the listener.
        mListener = new WeakReference<>(oper);
        if (TextUtils.isEmpty(modOpt)) {
            HzLog.debug2("modOpt is empty");
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(modOpt, "");
            }
            return;
        }

        // With no network every operation fails here, including the local ones below.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(modOpt, "无网络链接");
            }
            ToastUtils.toast(R.string.hzwz_tips_no_network);
            return;
        }

        // Video operations need an Activity to host the ad; runOnUiThread runs at once on the UI
        // thread and otherwise posts the work to it.
        if (TextUtils.equals(modOpt, "OPERATE_WATCH_VIDEO")) { // 观看小视频
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // jumptype becomes operateType, so a value of 1 skips the cooldown.
                    watchVideo((Activity) context, modParams, mListener == null ? null : mListener.get(), jumptype, type); // 跳转观看视频
                }
            });
            return;
        } else if (TextUtils.equals(modOpt, "OPERATE_WATCH_GAME_VIDEO")) { // 观看小游戏广告
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【看视频】需要传入一个Activity对象。");
                }
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    watchGameVideo((Activity) context, modParams, mListener.get());
                }
            });
            return;
        } else if (TextUtils.equals(modOpt, "OPERATE_VOICE_RED_POCKET")) { // 语音红包弹窗
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【语音红包】需要传入一个Activity对象。");
                }
                return;
            }

            // A banned device is refused before any ad loads, and a dialog explains why on the top
            // activity.
            if (BlackManager.getInstance().isModuleBanned(BlackManager.BanModule.VOICE_RED_POCKET)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "此设备存在异常，禁止使用该功能！");
                }
                DialogManager.getInstance().showAdTips(ActivityStackManager2.getInstance().getTopActivity(), 1, 1, modOpt, BlackManager.BanTypeModule.FORBID_VOICE_RED_PACKET.getCode(), "此设备存在异常，禁止使用该功能！");
                return;
            }

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    watchVoiceVideo((Activity) context, modParams, mListener.get()); // 跳转语音红包弹窗
                }
            });
            return;
        } else if ("OPERATE_SHARE".equals(modOpt)) {//分享
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【分享/转发】需要传入一个Activity对象。");
                }
                return;
            }
            share((Activity) context, mListener.get()); // 跳转 分享页面
            return;
        } else if ("OPERATE_BIND_WECHAT".equals(modOpt)) {//绑定微信
            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【绑定微信】需要传入一个Activity对象。");
                }
                return;
            }
            bindWechat((Activity) context, mListener.get()); // 跳转绑定微信
            return;
        } else if ("OPERATE_BIND_PHONE".equals(modOpt)) {//绑定手机

            if (context != null) {
                HzLog.debug2("【绑定手机】 context is  " + context.getClass().getCanonicalName());
            } else {
                HzLog.debug2("【绑定手机】 context is null");
            }


            if (!(context instanceof Activity)) {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onFail(modOpt, "功能操作【绑定手机】需要传入一个Activity对象。");
                }
                return;
            }
            bindPhone((Activity) context, modParams, mListener.get());
            return;
        } else if ("OPEN_NOTIFICATION".equals(modOpt)) {
            // No callback is made here; onResume reports through mListener when
            // PermissionGuideManager's opened-settings flag is set.
            PermissionGuideManager.openAppSettings(context);
            return;
        } else if ("OPEN_ALERT_WINDOW".equals(modOpt)) {
            //注意： context 必须是FragmentActivity
            if (!(context instanceof FragmentActivity)) {
                // Any other context is ignored with no callback.
                return;
            }
            PermissionGuideManager.requestFloatWindowPermission((FragmentActivity) context);
            return;
        } else if ("CLOSE_POWER_OPTIMIZE".equals(modOpt)) {
            PermissionGuideManager.requestIgnoreBatteryOptimization(context);
            return;
        } else if ("JOIN_QQ_GROUP".equals(modOpt)) {
            joinQQGroup(context, modParams);
            return;
        } else if ("OPERATE_OPEN_QQ".equals(modOpt)) {
            startQQ(context, modParams);
            return;
        } else if ("USER_SERVICE_AGREEMENT".equals(modOpt)) {
            // The display stat is recorded before the page opens.
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.AGREEMENT_SHOW.key, "");
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getService_protocol_url(), "hasSpace=1", mListener.get());//这里使用H5的方式打开 服务协议
            return;
        } else if ("PRIVACY_POLICY".equals(modOpt)) {
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.PRIVACY_SHOW.key, "");
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getUser_protocol_url(), "hasSpace=1", mListener.get());//这里使用H5的方式打开 隐私政策
            return;
        } else if ("COMMON_PROBLEM".equals(modOpt)) {
            toH5(context, ContentConfig.mBaseFinalBean.getWebUrlConstants().getProblem(), "hasSpace=1", mListener.get());//这里使用H5的方式打开 常见问题
            return;
        }
        // Every operation not handled above goes to the routers from here on.
        if (mQuickProcessores == null) {
            HzLog.error4("JChan", " ______> mQuickProcessores = null");
            return;
        }
        // When getWz_sdk_type is not 0 and no main screen exists, the operation fails; when it is
        // 0, the single-mode activity opens instead.
        if (ContentConfig.getWz_sdk_type() != 0 &&
                (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {
            HzLog.debug("JChan", "mQuickProcessores is null or mMainFragment is null");
            if (mListener != null && mListener.get() != null) {
                mListener.get().onFail(modOpt, "");
            }
            return;
        }
        if (ContentConfig.getWz_sdk_type() == 0 &&
                (mQuickProcessores.size() == 0 || mQuickProcessores.get(0).mainFragment == null)) {

            startWzSingle(context, modOpt, modParams, mListener.get());
            return;

        }
        // 先查找 可以有mainFragment的  执行操作
        for (QuickRouter processor : mQuickProcessores) {
            // First pass: routers with a main fragment that can navigate. A router handles the
            // operation when checkFragment returns true, and that ends the search.
            if (processor.mainFragment != null && processor.canNavigate()) { // 可以有主框架的
                if (processor.checkFragment(context, modOpt, modParams, mListener.get())) {
                    return;
                }
            }
        }
        // 再查找  不可以有mainFragment的  执行操作
        for (QuickRouter processor : mQuickProcessores) {
            // Second pass covers the routers that cannot navigate; if none handles the operation,
            // the call ends with no callback.
            if (processor.mainFragment != null && !processor.canNavigate()) { // 不可以有主框架的
                if (processor.checkFragment(context, modOpt, modParams, mListener.get())) {
                    return;
                }
            }
        }
    }

    /**
     * 获取渠道类型
     */
    public void getAppChanel() {
        // Background prefetch of the channel type; a failed request or an error result leaves the
        // cache as it was.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                        .checkChannelMark(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);

                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            mChannelTypeBean = resultBean.getJavaBean(ChannelTypeBean.class);
                        }
                    }
                });
            }
        });
    }

    /**
     * 是否需要单激励视频
     */
    public void needToSingleVideo(ChannelTypeCallback listContainer) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A local chRemark value takes precedence: "2" gives 2 and any other non-empty
                    // value gives 0, without touching the cache or the network.
                    String chRemarks = ConfigUtils.getString(XUtil.getContext(), "chRemark");
                    if (!TextUtils.isEmpty(chRemarks)) {
                        if ("2".equals(chRemarks)) {
                            if (listContainer != null) {
                                listContainer.onChannelType(2);
                            }
                        } else if (listContainer != null) {
                            listContainer.onChannelType(0);//正常模式
                        }
                        return;
                    }
                }catch (Exception e){
                    // A config read error falls through to the cache and then the network.
                    e.printStackTrace();
                }
                // A cached channel remark of 4 gives 2, and any other remark gives 0.
                if (mChannelTypeBean != null) {
                    if (mChannelTypeBean.getChRemark() == 4) {
                        if (listContainer != null) {
                            listContainer.onChannelType(2);
                        }
                    } else {
                        if (listContainer != null) {
                            listContainer.onChannelType(0);//正常模式
                        }
                    }
                } else {
                    // With no cache, the answer comes from a request on the custom service; it is
                    // cached for later calls, and a failure or error result gives 0.
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getCustomService(5, 10, WzApiService.class)
                            .checkChannelMark(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                        @Override
                        public void onFail(String message) {
                            super.onFail(message);
                            if (listContainer != null) {
                                listContainer.onChannelType(0);//正常模式
                            }
                        }

                        @Override
                        public void onSuccess(ResultBean resultBean) {
                            super.onSuccess(resultBean);
                            if (!resultBean.getError()) {
                                mChannelTypeBean = resultBean.getJavaBean(ChannelTypeBean.class);
                                if (mChannelTypeBean != null && mChannelTypeBean.getChRemark() == 4) {
                                    if (listContainer != null) {
                                        listContainer.onChannelType(2);
                                    }
                                } else {
                                    if (listContainer != null) {
                                        listContainer.onChannelType(0);//正常模式
                                    }
                                }
                            } else {
                                if (listContainer != null) {
                                    listContainer.onChannelType(0);//正常模式
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void onResume() {


        // Acts only after settings were opened; the flag is cleared first, so a later resume does
        // not report again.
        if (PermissionGuideManager.getOpenedSettings()) {
            PermissionGuideManager.setOpenedSettings(false);

            // 上报开启通知栏完成的数据
            if (!NotificationManagerCompat.from(XUtil.getContext()).areNotificationsEnabled()) {
                // Notifications are still off, so nothing is reported and the flag is already
                // cleared.
                return;
            }
            // On success the listener of the latest operation hears OPEN_NOTIFICATION, if it is
            // still reachable.
            DataApi.getInstance().addEventAction(11, "PLAT_NOTICE_POWER", new ResultCallback() {

                @Override
                public void onSuccess(String data) {
                    //回调开通了
                    if (mListener != null && mListener.get() != null) {
                        mListener.get().onSuccess("OPEN_NOTIFICATION");
                        PermissionGuideManager.setOpenedSettings(false);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    PermissionGuideManager.setOpenedSettings(false);
                }

            });

            PermissionGuideManager.reportTaskAction("PLAT_NOTICE_POWER", new CommonObserver<ResultBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (!resultBean.getError()) {
                        // Stores that the notification task was reported successfully.
                        SPUtils.putBoolean("notification_key", true);
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });

        }
    }

    /**
     * 广告位任务列表: the ad tasks of banner position positionType. The answer reaches the callback
     * on the main thread; with filterTagged, tasks whose function (or its app) carries a risk tag
     * are left out.
     */
    public static void getTaskSlotList(int positionType, boolean filterTagged, IRquestCallback<AdTaskBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("positionType", positionType);
        requestAdTasks(params, filterTagged, callback);
    }

    /**
     * 任务广告位: the ad tasks of task slot slot, answered as getTaskSlotList does.
     */
    public static void getTaskSlot(int slot, boolean filterTagged, IRquestCallback<AdTaskBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("slot", slot);
        requestAdTasks(params, filterTagged, callback);
    }

    /**
     * Shared by both slot queries. A failed request or an error result goes to onFail, and a null
     * bean or list becomes an empty list; callback is used without a null check, so callers must
     * pass one.
     */
    private static void requestAdTasks(Map<String, Object> params, boolean filterTagged, IRquestCallback<AdTaskBean> callback) {
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class)
                .listAdTasks(HttpParamUtils.buildParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onFail(String message) {
                super.onFail(message);
                callback.onFail(message);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    callback.onFail(resultBean.getMsg());
                    return;
                }
                AdTaskBean.AdTaskListBean bean = resultBean.getJavaBean(AdTaskBean.AdTaskListBean.class);
                List<AdTaskBean> list = bean == null || bean.getList() == null ? new ArrayList<>() : bean.getList();
                // Removes tasks whose function option has a risk tag, and product-detail tasks
                // whose parameter has one; iterator.remove deletes during the loop without
                // ConcurrentModificationException.
                if (filterTagged) {
                    Iterator<AdTaskBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AdTaskBean task = iterator.next();
                        if (AdRiskManager.getInstance().hasAppTag(task.getFuncOpt())
                                || ("PRODUCT_DETAIL".equals(task.getFuncOpt()) && AdRiskManager.getInstance().hasAppTag(task.getFuncParam()))) {
                            iterator.remove();
                        }
                    }
                }
                callback.onCallback(list);
            }
        });
    }

}
