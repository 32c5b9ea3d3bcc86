/*
 * Schedules and shows a rotating notice bar at the top of the host app's pages, driven by the
 * notification bar section of the dynamic config. One singleton runs a single shared countdown.
 * When the countdown completes and the app is idle, showNotice picks the next scheme that is not
 * blocked for today and hands it to a builder for daily, achievement, newcomer, sign-in or
 * activity notices. Each show advances a daily count and a rotation index, both kept under
 * date-prefixed preference keys. Window clicks, dismissals, lifecycle pause/resume and bus events
 * all route back through startNextTimer, and most entry points do nothing until an activity is
 * attached through startFirstTimer or startTimer.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.login.TaskCenter;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;
import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 内部页面顶部通知的业务逻辑管理类
 */
public class InnerActivityManager implements LifecycleObserver {

    /**
     * Preference key for the running count of videos watched through handleTaskListAction;
     * onSuccess increments it and may reset it to 1 on a new day.
     */
    private final String watchVideoMaxNum = "watch_video_max_num"; //看视频次数
    /**
     * Preference key for the time stamp that decides whether the video counter belongs to today;
     * it is rewritten on the first daily or achievement success seen on another day.
     */
    private final String watchVideoMaxNumTime = "watch_video_max_num_time"; //第一次看视频时间
    private final static String TAG = "puppy";

    /**
     * Single countdown shared by every start, pause and cancel in this class; onResume also asks
     * it for the time left after a pause.
     */
    private final RxTimerUtils rxTimer; //弹窗计时器

    /**
     * Configured gap between notices, counted in the same unit as the two-minute first delay (2 *
     * 60 * 1000L), so milliseconds; a value of 0 makes startFirstTimer and startTimer stop instead
     * of counting.
     */
    private long intervalTime; //间隔时长
    /**
     * Maximum notices per day, compared against point. startTimer treats 0 as no limit, while
     * startFirstTimer's plain point >= dailyLimit check stops on 0 because point is never
     * negative.
     */
    private int dailyLimit; //每日内部页面 限制
    /**
     * Display time handed to every notice window; showActivityNotice replaces a value of 0 or less
     * with 5000.
     */
    private int showTime; //内部页面显示时间
    /**
     * True while no countdown is active. startTimer starts only when it is true and then sets it
     * false; onPause, startNextTimer, the limit checks and the all-blocked path in showNotice set
     * it back.
     */
    private boolean isStopTimer = true; //是否停止计时
    /**
     * Set once an activity notice has opened its voice ad or web game; while it is true,
     * startTimer, onResume and onDynamicChange do not schedule, until startNextTimer clears it.
     */
    private boolean isInActivity = false; //还在内部页面
    /**
     * Held weakly so the manager does not keep a closed page alive; startTimer replaces it with
     * the passed activity once it is cleared, finishing or destroyed.
     */
    private WeakReference<Activity> mActivity; //页面
    /**
     * Notices shown today, loaded from and saved to the date-keyed preference; every builder
     * increments it just before saving, and startTimer compares it with dailyLimit.
     */
    private int point = 0; //次数
    /**
     * Position in topicSchemes where the next scan starts; the modulo advances and the shrink
     * reset keep it between 0 and totalNum - 1.
     */
    private int index = 0; //位置
    /**
     * Number of configured schemes, overwritten with topicSchemes.size() whenever a config is
     * applied; every index advance divides by it.
     */
    private int totalNum = 8; //总次数
    /**
     * Ordered rotation of notice schemes from the config; each entry's scheme number selects the
     * builder in showNotice.
     */
    private List<NewDynamicConfig.TopicScheme> topicSchemes = new ArrayList<>();
    /**
     * Scheme number of the notice picked last; saveTodayNotShow and every click handler read it
     * when they fire, so a later showNotice call changes what they act on.
     */
    private int schemeNum; //通知流水号标识
    /**
     * Icon window for the activity codes 5 to 12, returned by DialogApi in showActivityNotice.
     */
    private ActivityNoticeWindow mNoticeWindow; //顶部通知view
    /**
     * Task window rebuilt on each task, newcomer or sign-in show; listeners read this field when
     * they fire, so they act on the window built last.
     */
    private TaskNoticeWindow mTaskNoticeWindow; //顶部通知view
    /**
     * Set by showNotice and cleared at the start of startTimer; while it is set, startNextTimer
     * restarts the countdown even though isStopTimer says one is running.
     */
    private boolean showFlag = false;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InnerActivityManager mInstance;

    /**
     * Registers on the default EventBus so onDynamicChange and onEventCallback receive posts, then
     * loads today's saved count and index before any timer starts.
     */
    private InnerActivityManager() {
        rxTimer = RxTimerUtils.get();
        EventBus.getDefault().register(this);
        getNewLimitAndIndexData();
    }

    /**
     * A config is usable only when the notification bar section exists, has a non-empty scheme
     * list and a positive remind time; the maximum count and show time are not checked here.
     */
    private boolean checkNoticeConfig(NewDynamicConfig newDynamicConfig) {
        return newDynamicConfig != null
                && newDynamicConfig.getAppIn() != null
                && newDynamicConfig.getAppIn().getActivitynotificationbar() != null
                && newDynamicConfig.getAppIn().getActivitynotificationbar().getTopicScheme() != null
                && !newDynamicConfig.getAppIn().getActivitynotificationbar().getTopicScheme().isEmpty()
                && newDynamicConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime() > 0;
    }

    /**
     * The outer null check avoids taking the lock once the instance exists; the inner one stops
     * two threads that both saw null from each building an instance.
     */
    public static InnerActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (InnerActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new InnerActivityManager();
                }
            }
        }
        return mInstance;
    }

    //获取通知限制次数和下标标记
    private void getNewLimitAndIndexData() {
        // Both keys start with the day in yyyyMMdd form, so on a new day the keys are missing and
        // point and index read back as 0.
        String key = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        point = SPUtils.getInt(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), 0);
        index = SPUtils.getInt(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), 0);
    }

    //存储通知限制次数和下标标记
    private void saveNewLimitAndIndexData() {
        // Writes under the same day prefix that getNewLimitAndIndexData reads; a change to point
        // or index that is not saved is lost at the next reload in startTimer.
        String key = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putInt(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), point);
        SPUtils.putInt(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), index);
    }

    /**
     * Copies interval, daily limit and show time from a config that already passed
     * checkNoticeConfig, and always takes the new scheme list. Example: with a saved index of 5
     * and a new list of three schemes, index becomes 0 and is saved, so the next scan starts at
     * the first scheme.
     */
    private void setNewConfig(NewDynamicConfig config) {
        HzLog.error4(TAG, "顶部通知===>之前的配置为：间隔时间" + this.intervalTime + " dailyLimit:" + this.dailyLimit);
        // The three values are compared only to choose which log line is written; the new list
        // below is taken in either case.
        if (config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime() != this.intervalTime
                || config.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum() != this.dailyLimit
                || config.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime() != this.showTime) {
            this.intervalTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
            this.dailyLimit = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
            this.showTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
            HzLog.error4(TAG, "顶部通知===>配置更新为: 间隔时间" + this.intervalTime + " dailyLimit:" + this.dailyLimit + " showTime:" + this.showTime);
        } else {
            HzLog.error4(TAG, "顶部通知===>配置没有更新");
        }

        this.topicSchemes = config.getAppIn().getActivitynotificationbar().getTopicScheme();
        this.totalNum = topicSchemes.size();
        if (index >= totalNum) {
            this.index = 0;
            saveNewLimitAndIndexData();
        }
    }

    /**
     * Maps scheme numbers from the config to a click target: codes 1 to 5 carry fixed operation
     * tags and codes 6 to 12 take web addresses from ContentConfig, read once when the enum is
     * first used.
     */
    private enum NoticeScheme {
        Daily_Task(1, "TO_EARN"),
        Achieve_Task(2, "TO_EARN"),
        Newer_Task(3, "NOVICE_RED"),
        Sign_Task(4, "TO_EARN"),
        Voice_Ad(5, "OPERATE_VOICE_RED_POCKET"),
        Lucky_Wheel(6, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getLucky_wheel_url()),
        Shark_Gift(7, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getShark_gift_url()),
        Red_Pocket_Rain(8, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getRed_pocket_rain_url()),
        Crane_Machine(9, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrane_machine_url()),
        Crazy_Bandit(10, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrazy_bandit_url()),
        Turn_Card(11, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getTurn_card_url()),
        Smash_Golden_Eggs(12, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getSmash_golden_eggs_url()),;

        private int code;
        private String tag;

        NoticeScheme(int code, String tag) {
            this.code = code;
            this.tag = tag;
        }

        /**
         * Linear search over the twelve constants; an unknown code returns null, which every
         * onBgClick handler treats like an empty tag through TextUtils.isEmpty and opens nothing.
         */
        public static String findTag(int code) {
            NoticeScheme targetEnum = null;
            for (NoticeScheme e : NoticeScheme.values()) {
                if (e.code == code) {
                    targetEnum = e;
                    break;
                }
            }
            if (targetEnum != null) {
                return targetEnum.tag;
            }
            return null;
        }

    }

    /**
     * Ends the current notice cycle: cancels the countdown, clears isInActivity, sets the status
     * back to IDLE and counts a full intervalTime. It returns early when a countdown is running
     * and no notice has been shown since it began, so a second dismiss or click callback does not
     * reset a live timer.
     */
    private void startNextTimer() {
        if (!showFlag && !isStopTimer) {
            HzLog.error4(TAG, "顶部通知===>当前正在计时");
            return;
        }
        HzLog.error4(TAG, "顶部通知===>startNextTimer");
        // Both flags must be cleared first, because startTimer refuses to start while a countdown
        // is marked active or an activity page is open.
        isStopTimer = true;
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        isInActivity = false;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // If the weak reference has been cleared this passes null, and startTimer then stops
        // instead of counting down.
        startTimer(mActivity.get(), intervalTime);
    }

    /**
     * True when the scheme was blocked for today by the user or by a builder; the key joins the
     * date prefix, a fixed prefix and the scheme number, so the block lapses the next day.
     */
    private boolean todayNotShow(int schemeNum) {
        String key = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        return SPUtils.getBoolean(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, false);
    }

    /**
     * Runs a task's action through QuickManager. For the three video operations funcParam is
     * replaced by the ad location chosen by adType (1 SIGNINTASK, 2 DAILYTASK, 3 ACHIEVETASK, 4
     * NEWTASK) and the window stays until the action succeeds; any other operation removes the
     * window and restarts the countdown before the action starts.
     */
    public void handleTaskListAction(int funcType, String funcOpt, String funcParam, String taskKey, int adType, int buttonState) {
        HzLog.debug("huwei", "点击任务" + "  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey);
        //看视频任务重置funcParam
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)
                || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)
                || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt)) {
            if (adType == 1) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
            } else if (adType == 2) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK();
            } else if (adType == 3) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getACHIEVETASK();
            } else if (adType == 4) {
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK();
            }
        } else {
            mTaskNoticeWindow.remove();
            startNextTimer();
        }
        // buttonState is passed through to QuickManager unchanged; the builders pass 0, except the
        // newcomer task path, which passes 1.
        QuickManager.INSTANCE.start(mActivity.get(), funcType, funcOpt, funcParam,
                new QuickManager.OperateListener() {

                    @Override
                    public void onRewardResult(boolean hasReward) {
                        HzLog.debug("huwei", "签到任务视频关闭");
                    }

                    @Override
                    public void onFail(String funcOpt, String msg) {
                        HzLog.debug("huwei", "签到任务失败回调" + "  modOpt：" + funcOpt + "   msg:" + msg);
                    }

                    @Override
                    public void onSuccess(String funcOpt) {
                        // A successful action closes the window and ends the cycle before the
                        // video counter and task state are updated.
                        mTaskNoticeWindow.remove();
                        startNextTimer();
                        // The stored counter is read before the increment further down; when
                        // nothing is stored the default 0 is returned and cast to int.
                        final int watchVideoNum = (int) SPUtils.get(watchVideoMaxNum, 0);
                        DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                        //任务中心看视频
                        if (TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
                            TaskCenter.getInstance().finishTask(taskKey);
                        }
                        //看小说赚广告
                        if (TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt)) {
                            TaskCenter.getInstance().finishTask(taskKey);
                        }
                        // The counter grows on every successful operation, not only video ones.
                        // For daily and achievement types it is then overwritten with 1 if the
                        // stored time stamp is not today; for example a stored 7 from yesterday
                        // becomes 8 and then 1.
                        SPUtils.put(watchVideoMaxNum, watchVideoNum + 1);
                        //判断每日任务和成就任务的观看视频时间
                        if (adType == 2 || adType == 3) {
                            // The default 0L time stamp is never today, so the first daily or
                            // achievement success recorded also starts the counter at 1 and stores
                            // the current time.
                            if (!DateUtils.isToday((long) SPUtils.get(watchVideoMaxNumTime, 0L))) {
                                SPUtils.put(watchVideoMaxNumTime, System.currentTimeMillis());
                                SPUtils.put(watchVideoMaxNum, 1);
                            }
                        }
                        // Sign-in, daily and achievement types refresh the earn page data; any
                        // other type, including the newcomer type 4, refreshes the newcomer red
                        // packet data.
                        if (adType == 1 || adType == 2 || adType == 3) {
                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
                        } else {
                            //刷新红包任务数据
                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                        }
                    }

                    @Override
                    public void onAdInfo(WzAdInfo wzAdInfo) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                }, buttonState);
    }

    /**
     * Lets other components see that an activity notice has opened its page and scheduling is
     * held.
     */
    public boolean isInActivity() {
        return isInActivity;
    }

    /**
     * Applies a config posted on the bus, on the posting thread since no thread mode is given. A
     * post that arrives before an activity is attached is dropped; startFirstTimer later reads the
     * config from DynamicConfigManager instead.
     */
    @Subscribe
    public void onDynamicChange(NewDynamicConfig newDynamicConfig) {
        if (mActivity == null || mActivity.get() == null) {
            HzLog.error4(TAG, "顶部通知===>mActivity为null");
            return;
        }
        if (!checkNoticeConfig(newDynamicConfig)) {
            HzLog.error4(TAG, "顶部通知===>顶部通知的动态配置有误");
            return;
        }
        //更新配置
        setNewConfig(newDynamicConfig);

        // A running countdown keeps its old length; only when none is active and no activity page
        // is open does the new interval start counting at once.
        if (isStopTimer && !isInActivity) {
            startTimer(mActivity.get(), intervalTime);
        }
    }

    /**
     * Subscribed to Object, so with EventBus's default event inheritance it sees every post on the
     * main thread, yet it reacts only to two string tags: a web page closing and a page change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object object) {
        if (object instanceof String) {
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getH5_had_closed(), (String) object)) {
                HzLog.error4(TAG, "顶部通知===>H5_HAD_CLOSED");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                // startNextTimer clears the isInActivity flag that the activity notice's onBgClick
                // set before opening its page, so scheduling can resume.
                startNextTimer();
                // Shows again the two red floats that onBgClick hid before opening the web game.
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float());
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_red_float());
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getPage_change(), (String) object)) {
                HzLog.error4(TAG, "顶部通知===>页面切换");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                // Both windows are checked separately; if both were showing, the second
                // startNextTimer call normally returns at once because the first has already
                // started a countdown.
                if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
                    mNoticeWindow.remove();
                    startNextTimer();
                }
                if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
                    mTaskNoticeWindow.remove();
                    startNextTimer();
                }
            }
        }
    }


    /**
     * Pauses rather than cancels, so onResume can continue from the time left; visible windows are
     * removed without a new countdown, and the status goes back to IDLE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        HzLog.error4(TAG, "顶部通知===>onPause----");
        if (rxTimer != null) {
            // Only an active countdown is paused, and marking it stopped lets onResume pass its
            // isStopTimer check.
            if (!isStopTimer) {
                rxTimer.pauseCountDown();
                isStopTimer = true;
            }
        }
        if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
            mNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
        if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
            mTaskNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    /**
     * Schedules again only when no countdown is active and no activity page is open. A positive
     * time reported by the timer after pauseCountDown is used first; with none, a full
     * intervalTime is counted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        HzLog.error4(TAG, "顶部通知===>onResume----isStopTimer: " + isStopTimer + ", isInActivity: " + isInActivity);

        if (isStopTimer && !isInActivity) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            long ctTime = 0L;
            if (rxTimer != null) {
                ctTime = rxTimer.getCtTime();
            }
            if (ctTime > 0) {
                startTimer(mActivity.get(), ctTime);
            } else {
                startTimer(mActivity.get(), intervalTime);
            }
        }
    }

    /**
     * Blocks the current schemeNum for the rest of today, so the scan in showNotice skips it from
     * then on.
     */
    public void saveTodayNotShow() {
        String key = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putBoolean(key + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, true);
    }

    /**
     * Picks and shows the next notice. showFlag and the TOP_NOTICE status are set before anything
     * is shown, so startNextTimer may restart afterwards and other app events wait. Builders that
     * find nothing to show advance index and call showNotice again, so one completed countdown can
     * try several schemes in turn.
     */
    public void showNotice() {
        showFlag = true;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TOP_NOTICE);
        HzLog.error4(TAG, "顶部通知===>显示通知");

        HzLog.error4(TAG, "顶部通知===>当前弹窗总次数：" + point + "，当前顺序：" + index);
        boolean findFlag = false;

        // The scan runs from the saved index round the whole list, wrapping to its start, and takes
        // the first scheme not blocked for today. index moves forward with each blocked scheme, so
        // the chosen scheme's position is what each show method later advances past.
        for (int i = 0; i < totalNum; i++) {
            // Example: three schemes, index 2, and all three blocked: index goes 0, then 1, then
            // back to 2, and the loop ends with findFlag false. Advances made here are not saved;
            // the chosen builder saves index after its own advance.
            NewDynamicConfig.TopicScheme topicScheme = topicSchemes.get(index);
            if (!todayNotShow(topicScheme.getSchemeNum())) {
                findFlag = true;
                schemeNum = topicScheme.getSchemeNum();
                break;
            }
            //当前通知今天不能显示了，直接下一个
            index = (++index) % totalNum;
        }

        // Every scheme is blocked for today. The countdown is marked stopped and
        // the status goes back to IDLE; no new countdown is started from here.
        if (!findFlag) {
            //没有可展示的通知，则停止计时器
            HzLog.error4(TAG, "顶部通知===>没有可展示的通知");
            isStopTimer = true;
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }

        HzLog.error4(TAG, "顶部通知===>index: " + index + ", 最终通知序号: " + schemeNum);

        // Codes 1 to 4 go to builders that load data first; any other code, including numbers
        // outside the enum, goes to showActivityNotice.
        if (schemeNum == NoticeScheme.Daily_Task.code) {
            showDailyTaskNotice();
        } else if (schemeNum == NoticeScheme.Achieve_Task.code) {
            showAchieveTaskNotice();
        } else if (schemeNum == NoticeScheme.Newer_Task.code) {
            showNewerTaskNotice();
        } else if (schemeNum == NoticeScheme.Sign_Task.code) {
            showSignTaskNotice();
        } else {
            showActivityNotice();
        }
    }

    /**
     * Loads a daily task (list type 1) into the task window. A null result counts as nothing to
     * show: index moves past the scheme, is saved, and showNotice tries the next one without
     * touching point. Otherwise point and index are advanced and saved before the window is built,
     * so the show counts even if it is dismissed at once.
     */
    private void showDailyTaskNotice() {
        TaskCenter.getInstance().loadTaskList(1, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(DailyOrAchieveBean dailyOrAchieveBean) {
                if (dailyOrAchieveBean == null) {
                    HzLog.error4(TAG, "顶部通知===>每日任务请求失败或没有可通知的任务");
                    index = (++index) % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }

                point++;
                index = (++index) % totalNum;
                saveNewLimitAndIndexData();

                // A fresh window replaces the field on every show, and showTime sets how long it
                // stays up.
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_daily_corner, dailyOrAchieveBean.getIconUrl(), dailyOrAchieveBean.getTitle(),
                        dailyOrAchieveBean.getDesc(), dailyOrAchieveBean.getFinishNumNew(), dailyOrAchieveBean.getTotalNumNew(),
                        dailyOrAchieveBean.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onNotNoticeClick() {
                        HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onBgClick() {
                        HzLog.error4(TAG, "顶部通知===>onBgClick");
                        String url = NoticeScheme.findTag(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    // Status 1 either launches the installed target app and closes the window, or
                    // runs the task action; status 2 claims the reward through a dialog unless the
                    // risk check disables daily tasks. Any other status does nothing.
                    @Override
                    public void onBtnClick() {
                        int status = dailyOrAchieveBean.getStatus();
                        //1-去完成 2-领取奖励
                        if (status == 1) {
                            if (TextUtils.equals(dailyOrAchieveBean.getFuncOpt(), "PRODUCT_DETAIL")
                                    && !TextUtils.isEmpty(dailyOrAchieveBean.getTargetAppPackageName())
                                    && AppUtils.isInstallApp(dailyOrAchieveBean.getTargetAppPackageName())) {
                                AppUtils.launchApp(dailyOrAchieveBean.getTargetAppPackageName());
                                mTaskNoticeWindow.remove();
                                startNextTimer();
                            } else {
                                //曝光埋点
                                if ("PRODUCT_DETAIL".equals(dailyOrAchieveBean.getFuncOpt())) {
                                    // The exposure report takes getTargetAppId directly here,
                                    // while the newcomer and sign-in paths parse funcParam as the
                                    // id.
                                    PutStatHelper.getInstance().reportEntry(dailyOrAchieveBean.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                }
                                // adType 3 chooses the ad location used if this is a video
                                // operation; the window stays up until the action succeeds.
                                handleTaskListAction(dailyOrAchieveBean.getFuncType(), dailyOrAchieveBean.getFuncOpt(), dailyOrAchieveBean.getFuncParam(), dailyOrAchieveBean.getTaskKey(), 3, 0);
                            }
                        } else if (status == 2) {
                            //风控
                            if (AdRiskManager.getInstance().isDailyTaskDisabled()) {
                                ToastUtils.toast("此设备异常，无法领取奖励");
                                return;
                            }
                            //领取奖励
                            String taskPoint = ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + dailyOrAchieveBean.getTaskId();
                            showRewardNotice(taskPoint);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        HzLog.error4(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Same flow as showDailyTaskNotice with list type 2, the achievement corner icon and adType 2
     * for the task action; claiming still checks isDailyTaskDisabled.
     */
    private void showAchieveTaskNotice() {
        TaskCenter.getInstance().loadTaskList(2, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(DailyOrAchieveBean dailyOrAchieveBean) {
                if (dailyOrAchieveBean == null) {
                    HzLog.error4(TAG, "顶部通知===>成就任务请求失败或没有可通知的任务");
                    index = (++index) % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }

                point++;
                index = (++index) % totalNum;
                saveNewLimitAndIndexData();

                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_achieve_corner, dailyOrAchieveBean.getIconUrl(), dailyOrAchieveBean.getTitle(),
                        dailyOrAchieveBean.getDesc(), dailyOrAchieveBean.getFinishNumNew(), dailyOrAchieveBean.getTotalNumNew(),
                        dailyOrAchieveBean.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onNotNoticeClick() {
                        HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onBgClick() {
                        String url = NoticeScheme.findTag(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onBtnClick() {
                        int status = dailyOrAchieveBean.getStatus();
                        //1-去完成 2-领取奖励
                        if (status == 1) {
                            if (TextUtils.equals(dailyOrAchieveBean.getFuncOpt(), "PRODUCT_DETAIL")
                                    && !TextUtils.isEmpty(dailyOrAchieveBean.getTargetAppPackageName())
                                    && AppUtils.isInstallApp(dailyOrAchieveBean.getTargetAppPackageName())) {
                                AppUtils.launchApp(dailyOrAchieveBean.getTargetAppPackageName());
                                mTaskNoticeWindow.remove();
                                startNextTimer();
                            } else {
                                //曝光埋点
                                if ("PRODUCT_DETAIL".equals(dailyOrAchieveBean.getFuncOpt())) {
                                    PutStatHelper.getInstance().reportEntry(dailyOrAchieveBean.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                }
                                handleTaskListAction(dailyOrAchieveBean.getFuncType(), dailyOrAchieveBean.getFuncOpt(), dailyOrAchieveBean.getFuncParam(), dailyOrAchieveBean.getTaskKey(), 2, 0);
                            }
                        } else if (status == 2) {
                            //风控
                            if (AdRiskManager.getInstance().isDailyTaskDisabled()) {
                                ToastUtils.toast("此设备异常，无法领取奖励");
                                return;
                            }
                            //领取奖励
                            String taskPoint = ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + dailyOrAchieveBean.getTaskId();
                            showRewardNotice(taskPoint);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        HzLog.error4(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Opens the reward dialog for the given point. onNoticeResult always answers true, and only
     * the dialog's dismissal closes the task window, ends the cycle and asks the earn page to
     * refresh.
     */
    private void showRewardNotice(String taskPoint) {
        DialogApi.getInstance().showRewardNoticeDialog(mActivity.get(), taskPoint, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public boolean onNoticeResult(RewardNoticeBean rewardNoticeBean) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean rewardBean) {

            }

            @Override
            public void onDialogDismiss() {
                mTaskNoticeWindow.remove();
                startNextTimer();

                //发送通知、刷新字段
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
            }
        });
    }

    /**
     * Newcomer red packet notice. A device tagged noNewRedPacket skips the scheme for this cycle
     * only, without blocking it for today.
     */
    private void showNewerTaskNotice() {
        if (AdRiskManager.getInstance().hasAppTag("noNewRedPacket")) {
            HzLog.error4(TAG, "顶部通知===>新人红包被风控不展示");
            index = (++index) % totalNum;
            saveNewLimitAndIndexData();
            showNotice();
            return;
        }

        // One of four callbacks follows: activity ended (blocked for today, then skipped), request
        // failed (skipped this time), a claimable amount, or a pending newcomer task; only the
        // last two count a show.
        TaskCenter.getInstance().loadNoviceConfig(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HzLog.error4(TAG, "顶部通知===>新人红包活动已结束");
                saveTodayNotShow();

                index = (++index) % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                HzLog.error4(TAG, "顶部通知===>新人红包活动配置请求失败");
                index = (++index) % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function2<Float, Integer, Unit>() {
                    @Override
                    public Unit invoke(Float amount, Integer type) {

                        point++;
                        index = (++index) % totalNum;
                        saveNewLimitAndIndexData();

                        // type 1 offers a withdrawal after login and authorisation; any other type
                        // deposits the amount to the balance, and the title, text and button
                        // follow that choice.
                        String buttonText = null;
                        String content = null;
                        if (type == 1) {
                            buttonText = "提现";
                            content = "新人红包可提现" + amount + "元";
                        } else {
                            buttonText = "存入余额";
                            content = "新人红包可存入余额" + amount + "元";
                        }

                        mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                        mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, R.drawable.ic_red_pocket,
                                "领取新人红包奖励~", content, buttonText);
                        mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                            @Override
                            public void onNotNoticeClick() {
                                HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                                saveTodayNotShow();
                                startNextTimer();
                            }

                            @Override
                            public void onBgClick() {
                                String url = NoticeScheme.findTag(schemeNum);
                                if (!TextUtils.isEmpty(url)) {
                                    QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                                }
                                startNextTimer();
                            }

                            @Override
                            public void onBtnClick() {
                                //风控
                                if (AdRiskManager.getInstance().isDeviceAbnormal()) {
                                    ToastUtils.toast("此设备异常，不允许操作");
                                    return;
                                }
                                // A failed login only shows a toast and leaves the window up; the
                                // window closes only after requestWithdraw(1, ...) succeeds.
                                if (type == 1) {
                                    HZWzLogin.OnLoginAuthListener loginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                                        @Override
                                        public void onFail(String msg) {
                                            ToastUtils.toast(msg);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onLoginSuccess() {
                                            UserInfoManager.getInstance().refreshMineInfo();
                                        }

                                        @Override
                                        public void onAuthSuccess() {
                                            TaskCenter.getInstance().requestWithdraw(1, amount, new Function0<Unit>() {
                                                @Override
                                                public Unit invoke() {
                                                    mTaskNoticeWindow.remove();
                                                    startNextTimer();

                                                    //刷新新人红包数据
                                                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                                    return null;
                                                }
                                            });
                                        }
                                    };
                                    LoginApi.getInstance().loginAndWxAuth(mActivity.get(), loginAuthListener);

                                } else {
                                    // The balance deposit also blocks the scheme for today before
                                    // closing the window, while the type 1 withdrawal leaves it
                                    // unblocked.
                                    TaskCenter.getInstance().requestWithdraw(2, amount, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            saveTodayNotShow();

                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            //刷新新人红包数据
                                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDismiss() {
                                HzLog.error4(TAG, "顶部通知===>onDismiss");
                                startNextTimer();
                            }
                        });

                        mTaskNoticeWindow.show();
                        return null;
                    }
                },
                new Function1<NoviceCfgBean.Task, Unit>() {
                    @Override
                    public Unit invoke(NoviceCfgBean.Task task) {
                        // A pending task counts as a show in the same way as the amount notice.
                        point++;
                        index = (++index) % totalNum;
                        saveNewLimitAndIndexData();

                        mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                        mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, task.getIcon(), task.getTitle(),
                                task.getDesc(), task.getFinishNum(), task.getTotalNum(),
                                task.getStatus() == 2);
                        mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                            @Override
                            public void onNotNoticeClick() {
                                HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                                saveTodayNotShow();
                                startNextTimer();
                            }

                            @Override
                            public void onBgClick() {
                                String url = NoticeScheme.findTag(schemeNum);
                                if (!TextUtils.isEmpty(url)) {
                                    QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                                }
                                startNextTimer();
                            }

                            @Override
                            public void onBtnClick() {
                                int status = task.getStatus();
                                //1-去完成 2-领取奖励
                                if (status == 1) {
                                    if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(task.getTargetAppPackageName()) && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                                        AppUtils.launchApp(task.getTargetAppPackageName());
                                        mTaskNoticeWindow.remove();
                                        startNextTimer();
                                    } else {
                                        //曝光埋点
                                        if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")) {
                                            // funcParam holds the target app id as text here; a
                                            // non-numeric value skips the report, but the action
                                            // below still runs.
                                            try {
                                                int targetAppIdInt = Integer.parseInt(task.getFuncParam());
                                                PutStatHelper.getInstance().reportEntry(targetAppIdInt, PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                            } catch (Exception e) {
                                                Log.e("JChan", "新人红包，参数异常：funcParam--" + task.getFuncParam());
                                                e.printStackTrace();
                                            }
                                        }
                                        // adType 4 selects the NEWTASK ad location, and
                                        // buttonState 1 is passed on, unlike the 0 used by the
                                        // other builders.
                                        handleTaskListAction(task.getFuncType(), task.getFuncOpt(), task.getFuncParam(), task.getTaskKey(), 4, 1);
                                    }
                                } else if (status == 2) {
                                    //风控
                                    if (AdRiskManager.getInstance().isDeviceAbnormal()) {
                                        ToastUtils.toast("此设备异常，不允许操作");
                                        return;
                                    }
                                    //领取奖励
                                    TaskCenter.getInstance().receiveNoviceReward(task.getTaskKey(), task.getTaskId(), task.getType(), new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            //刷新新人红包数据
                                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDismiss() {
                                HzLog.error4(TAG, "顶部通知===>onDismiss");
                                startNextTimer();
                            }
                        });
                        mTaskNoticeWindow.show();
                        return null;
                    }
                });
    }

    /**
     * Sign-in notice with two callbacks: a sign reward, or a sign condition still to complete. A
     * null reward skips the scheme for this cycle only.
     */
    private void showSignTaskNotice() {
        TaskCenter.getInstance().loadSignState(new Function1<SignListBean.SignReward, Unit>() {
            @Override
            public Unit invoke(SignListBean.SignReward signReward) {
                if (signReward == null) {
                    HzLog.error4(TAG, "顶部通知===>签到数据请求失败或没有可通知的任务");
                    index = (++index) % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }

                //非可领取状态，不通知
                if (signReward.getStatus() != 2) {
                    // A reward that is not in status 2 cannot be claimed now, so the scheme is
                    // blocked for the rest of today before the next one is tried.
                    saveTodayNotShow();
                    index = (++index) % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }

                point++;
                index = (++index) % totalNum;
                saveNewLimitAndIndexData();

                // receiveType 2 means withdrawal after login and authorisation; any other value
                // claims to the balance after a plain login.
                String buttonText = signReward.getReceiveType() == 2 ? "提现" : "领取";
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, R.drawable.ic_red_pocket,
                        "领取签到奖励~", "签到任务已完成！", buttonText);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onNotNoticeClick() {
                        HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onBgClick() {
                        String url = NoticeScheme.findTag(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onBtnClick() {
                        //风控
                        if (AdRiskManager.getInstance().isSignDisabled()) {
                            ToastUtils.toast("此设备异常，不允许签到");
                            return;
                        }

                        if (signReward.getReceiveType() == 2) {
                            HZWzLogin.OnLoginAuthListener loginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.toast(msg);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onLoginSuccess() {
                                    UserInfoManager.getInstance().refreshMineInfo();
                                }

                                @Override
                                public void onAuthSuccess() {
                                    UserInfoManager.getInstance().refreshMineInfo();

                                    TaskCenter.getInstance().claimSignReward(signReward.getId(), new Function1<String, Unit>() {
                                        @Override
                                        public Unit invoke(String amount) {
                                            UserInfoManager.getInstance().refreshMineInfo();

                                            // The success dialog is queued through
                                            // DialogQueueManager rather than shown at once, and
                                            // the window closes right after.
                                            EarnWithdrawalSuccessDialog withdrawalSuccessDialog = new EarnWithdrawalSuccessDialog(mActivity.get(), amount);
                                            DialogQueueManager.INSTANCE.addTask(mActivity.get(), withdrawalSuccessDialog, true);

                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            return null;
                                        }
                                    });
                                }
                            };
                            LoginApi.getInstance().loginAndWxAuth(mActivity.get(), loginAuthListener);

                        } else {
                            HZWzLogin.OnUserLoginListener loginListener = new HZWzLogin.OnUserLoginListener() {
                                @Override
                                public void onSuccess() {
                                    UserInfoManager.getInstance().refreshMineInfo();

                                    TaskCenter.getInstance().claimSignReward(signReward.getId(), new Function1<String, Unit>() {
                                        @Override
                                        public Unit invoke(String amount) {
                                            UserInfoManager.getInstance().refreshMineInfo();

                                            // The claimed amount is shown in a toast; the window
                                            // closes and the cycle ends.
                                            ToastUtils.toast(amount + "元已存入余额，请查收!~");

                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            return null;
                                        }
                                    });
                                }

                                @Override
                                public void onVisitor() {
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.toast(msg);
                                }
                            };
                            LoginApi.getInstance().login(mActivity.get(), loginListener);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        HzLog.error4(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });

                mTaskNoticeWindow.show();
                return null;
            }
        }, new Function1<SignListBean.SignCond, Unit>() {
            @Override
            public Unit invoke(SignListBean.SignCond signCond) {
                // Condition callback: the task still needed for sign-in counts as a show like the
                // reward notice.
                point++;
                index = (++index) % totalNum;
                saveNewLimitAndIndexData();

                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                // The last argument is always false here, since nothing can be claimed while the
                // condition is unmet.
                mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, signCond.getIconPath(), signCond.getTitle(),
                        signCond.getDesc(), signCond.getFinishNumNew(), signCond.getTotalNumNew(),
                        false);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onNotNoticeClick() {
                        HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onBgClick() {
                        String url = NoticeScheme.findTag(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onBtnClick() {
                        //前往完成
                        if (TextUtils.equals(signCond.getFuncOpt(), "PRODUCT_DETAIL")
                                && !TextUtils.isEmpty(signCond.getTargetAppPackageName())
                                && AppUtils.isInstallApp(signCond.getTargetAppPackageName())) {
                            AppUtils.launchApp(signCond.getTargetAppPackageName());
                            mTaskNoticeWindow.remove();
                            startNextTimer();
                        } else {
                            //曝光埋点
                            if ("PRODUCT_DETAIL".equals(signCond.getFuncOpt())) {
                                try {
                                    int targetAppIdInt = Integer.parseInt(signCond.getFuncParam());
                                    PutStatHelper.getInstance().reportEntry(targetAppIdInt, PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                } catch (Exception e) {
                                    Log.e("JChan", "签到任务，参数异常：funcParam--" + signCond.getFuncParam());
                                    e.printStackTrace();
                                }
                            }
                            // adType 1 picks the SIGNINTASK ad location if this is a video
                            // operation.
                            handleTaskListAction(signCond.getFuncType(), signCond.getFuncOpt(), signCond.getFuncParam(), signCond.getTaskKey(), 1, 0);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        HzLog.error4(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Shows the icon notice for codes 5 and up; a code with no matching icon keeps scheme at 0.
     * Unlike the task builders it loads nothing, so it always counts a show and advances index
     * before the window appears.
     */
    private void showActivityNotice() {
        int scheme = 0;
        if (schemeNum == NoticeScheme.Voice_Ad.code) {
            scheme = R.drawable.ic_voice_ad;
        } else if (schemeNum == NoticeScheme.Lucky_Wheel.code) {
            scheme = R.drawable.ic_lucky_wheel;
        } else if (schemeNum == NoticeScheme.Shark_Gift.code) {
            scheme = R.drawable.ic_shark_gift;
        } else if (schemeNum == NoticeScheme.Red_Pocket_Rain.code) {
            scheme = R.drawable.ic_red_pocket_rain;
        } else if (schemeNum == NoticeScheme.Crane_Machine.code) {
            scheme = R.drawable.ic_crane_machine;
        } else if (schemeNum == NoticeScheme.Crazy_Bandit.code) {
            scheme = R.drawable.ic_crazy_bandit;
        } else if (schemeNum == NoticeScheme.Turn_Card.code) {
            scheme = R.drawable.ic_turn_card;
        } else if (schemeNum == NoticeScheme.Smash_Golden_Eggs.code) {
            scheme = R.drawable.ic_smash_golden_eggs;
        }

        /* 更新显示时长 */
        if (showTime <= 0) {
            // The fallback is stored in showTime, so later task windows also use 5000.
            showTime = 5000;
        }

        // point and index are saved before the window exists, so the show counts even if building
        // the window does nothing visible.
        point++;
        index = (++index) % totalNum;
        saveNewLimitAndIndexData();

        // The window's display time and click handling are set in one call; the returned window is
        // kept for onPause and the page change event.
        mNoticeWindow = DialogApi.getInstance().showActivityNoticeDialog(mActivity.get(),
                scheme, showTime, new ActivityNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onNotNoticeClick() {
                        HzLog.error4(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onBgClick() {
                        HzLog.error4(TAG, "顶部通知===>onBgClick");
                        final String url = NoticeScheme.findTag(schemeNum);
                        // isInActivity is set first, so onResume and onDynamicChange do not start
                        // a countdown while the page is open; only startNextTimer clears it.
                        isInActivity = true;
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                        if (!TextUtils.isEmpty(url)) {
                            // The voice ad ends the cycle from its own fail or reward callback;
                            // the web game path ends it on onFail or the page-closed bus event
                            // handled in onEventCallback.
                            if (schemeNum == NoticeScheme.Voice_Ad.code) {
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VOICE_AD);
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, ContentConfig.mBaseFinalBean.getHzAdLocation().getTop_inform(), new QuickManager.OperateListener() {
                                    @Override
                                    public void onFail(String funcOpt, String msg) {
                                        HzLog.error4(TAG, "顶部通知===>onFail");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onSuccess(String funcOpt) {
                                    }

                                    @Override
                                    public void onAdInfo(WzAdInfo wzAdInfo) {

                                    }

                                    @Override
                                    public void onRewardResult(boolean hasReward) {
                                        HzLog.error4(TAG, "顶部通知===>onVideoClose");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onVideoPlayComplete() {

                                    }
                                });
                            } else {
                                // ACTIVITY_GAME replaces the IDLE set just above, so events queued
                                // with AppEventManager stay on hold while the game is open.
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.ACTIVITY_GAME);
                                QuickManager.INSTANCE.startWithH5(mActivity.get(), url, "show_native_ad&&hasSpace=1", new QuickManager.OperateListener() {
                                    @Override
                                    public void onFail(String funcOpt, String msg) {
                                        HzLog.error4(TAG, "顶部通知===>onFail");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onSuccess(String funcOpt) {

                                    }

                                    @Override
                                    public void onAdInfo(WzAdInfo wzAdInfo) {

                                    }

                                    @Override
                                    public void onRewardResult(boolean hasReward) {

                                    }

                                    @Override
                                    public void onVideoPlayComplete() {

                                    }
                                });
                                // The red floats are hidden while the game is open and shown again
                                // when the page-closed event arrives.
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float());
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_red_float());
                            }
                        } else {
                            // With no target for the code the click simply ends the cycle.
                            startNextTimer();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        HzLog.error4(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
    }

    /**
     * Entry point when a page appears. It observes the lifecycle of AppCompatActivity hosts, loads
     * the current config, applies the scheme list and limits, and waits two minutes before the
     * first notice; an unusable config, a zero interval or a reached daily limit stops instead.
     */
    public synchronized void startFirstTimer(Activity activity) {
        // Lifecycle.addObserver ignores an observer that is already added, so calling this again
        // for the same activity registers once.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        // A held page that is gone, finishing or destroyed forces the stopped state, so a timer
        // tied to a dead page cannot block this new start.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
        }
        //启动定时器有且只有一个
        if (!isStopTimer) {
            return;
        }

        final NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (!checkNoticeConfig(newDynamicConfig)) {
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            return;
        }
        // Same scheme list and index reset as setNewConfig, applied here because a config posted
        // before any activity was attached was dropped.
        this.topicSchemes = newDynamicConfig.getAppIn().getActivitynotificationbar().getTopicScheme();
        this.totalNum = topicSchemes.size();
        if (index >= totalNum) {
            this.index = 0;
            saveNewLimitAndIndexData();
        }
        /* 单日通知上限时间*/
        intervalTime = newDynamicConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
        dailyLimit = newDynamicConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
        showTime = newDynamicConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
        HzLog.error4(TAG, "顶部通知===>初始化启动: 间隔时间" + intervalTime + " 弹窗日限:" + dailyLimit);

        // point is the value loaded earlier, by the constructor or the last startTimer; startTimer
        // reloads it from preferences before its own limit check.
        if (intervalTime == 0 || point >= dailyLimit) {
            //达到限制，停止计时器
            HzLog.error4(TAG, "顶部通知===>达到日限");
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            return;
        }
        // 1、刚启动要隔2分钟
        startTimer(activity, 2 * 60 * 1000L);
    }

    /* 隔指定时间开启下一个计时 */
    public synchronized void startTimer(Activity activity, long intervalTime) {
        // Starts one countdown of the given length. The parameter shadows the field:
        // this.intervalTime is the configured interval checked for 0, while the parameter is the
        // time actually counted, such as the two-minute first delay or a resumed remainder.
        // showFlag is cleared even when no countdown starts.
        showFlag = false;
        if (!isStopTimer || isInActivity) {
            return;
        }

        // The passed activity is adopted only when the held one is unusable; a null argument with
        // no usable page stops scheduling.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            if (activity == null) {
                HzLog.error4(TAG, "顶部通知===>startTimer()->mActivity为null");
                isStopTimer = true;
                if (rxTimer != null) {
                    rxTimer.cancel();
                }
                return;
            } else {
                mActivity = new WeakReference<>(activity);
            }
        }

        // Reloading picks up a new day: after midnight point and index read as 0, so the daily
        // limit resets with no other code.
        getNewLimitAndIndexData();

        // Here a dailyLimit of 0 means no limit, e.g. limit 3 with point 3 stops, but limit 0 with
        // point 9 keeps counting.
        if (this.intervalTime == 0 || (dailyLimit != 0 && point >= dailyLimit)) {
            HzLog.error4(TAG, "顶部通知===>达到日限");
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            return;
        }

        // Marked active before the countdown begins, so lifecycle and bus calls that arrive
        // meanwhile return early.
        isStopTimer = false;
        HzLog.error4(TAG, "顶部通知===>startTimer()->本轮通知时间" + intervalTime);
        rxTimer.countdown(intervalTime, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void onComplete() {
                // If the app is busy, showing is left to AppEventManager's queue. isStopTimer
                // stays false after completion, so this class will not schedule again until a
                // showNotice call lets startNextTimer restart, or onPause resets the state.
                if (AppEventManager.INSTANCE.isIdle()) {
                    HzLog.error4(TAG, "顶部通知===>当前空闲状态，展示通知");
                    showNotice();
                } else {
                    HzLog.error4(TAG, "顶部通知===>当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                    //非空闲状态，加入事件队列
                    AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.TOP_NOTICE);
                }
            }

            @Override
            public void doNext(long number) {
            }
        });
    }

}
