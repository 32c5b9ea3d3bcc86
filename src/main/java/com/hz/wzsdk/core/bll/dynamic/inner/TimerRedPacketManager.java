/*
 * Periodically offers a timed red-packet bonus dialog, alternating free and video rewards by
 * counts taken from the dynamic config. startIfConfigured reads the config and calls startTimer2,
 * which holds a weak reference to the activity and arms a timer. On each tick the packet is shown
 * if AppEventManager is idle; otherwise a TIMER_SCENE_PACKET event is queued there. Each dialog
 * outcome re-arms the timer through startTimer2 and sets the status back to idle. The singleton
 * registers on the default EventBus, so later NewDynamicConfig posts update the counts and start
 * the timer if an earlier attempt failed.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.api2.WzApiService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimerRedPacketManager {
    private static final String LOG_TAG = "puppy";
    private static volatile TimerRedPacketManager instance;

    /**
     * Weak so the activity can be collected. startTimer2 replaces it only when it is missing,
     * finishing or destroyed.
     */
    private WeakReference<Activity> activityRef;
    private final RxTimerUtils timer;
    private RxTimerUtils countdownTimer;
    /**
     * Delay passed to the timer each round; 0 means not configured.
     */
    private long intervalTime;
    private int videoCount;
    /**
     * Rewards per cycle: the first freeCount shows of a cycle are free (type 1), and the next
     * videoCount need a video (type 2).
     */
    private int freeCount;
    /**
     * Position within the current cycle, from 1 to videoCount + freeCount after each increment.
     */
    private int showCount;
    /**
     * Cleared while a start is in progress or done. Every path that fails to arm the timer sets it
     * back to true, so a later call retries.
     */
    private boolean needsStart = true; // 控制是否需要启动

    private TimerRedPacketManager() {
        this.timer = RxTimerUtils.get();
        this.countdownTimer = RxTimerUtils.get();
        // Registration lets onConfig receive NewDynamicConfig posts for the life of the singleton.
        EventBus.getDefault().register(this);
    }

    public static TimerRedPacketManager getInstance() {
        // Double-checked locking. Because instance is volatile, another thread never sees a partly
        // built manager.
        if (instance == null) {
            synchronized (TimerRedPacketManager.class) {
                if (instance == null) {
                    instance = new TimerRedPacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 尝试启动定时器（可多次调用）
     * 只有在配置有效时才真正启动
     *
     * @param activity Activity实例
     */
    public void startIfConfigured(Activity activity) {
        // A lost or dying activity forces a restart even after a successful start, so a new
        // activity gets a timer.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            needsStart = true;
        }
        if (!needsStart) {
            return;
        }

        // Cleared before the config is read so repeated calls return early instead of arming a
        // second timer; the else branch restores it.
        needsStart = false;

        // 检查配置有效性
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (isConfigValid(config)) {
            // 配置有效，启动定时器
            intervalTime = config.getAppIn().getTimingRdSenceHBInterNum();
            videoCount = config.getAppIn().getTimingRewardSenceHBNumWVideo();
            freeCount = config.getAppIn().getTimingRdSenceHBNumDirect();
            HzLog.error4(LOG_TAG, "定时场景红包===>初始化启动: 间隔时间" + intervalTime + " video:" + videoCount + " free:" + freeCount);
            startTimer2(activity);
        } else {
            needsStart = true; // 配置无效，下次调用时继续尝试
        }
    }


    /**
     * 验证配置的完整性和有效性
     *
     * @param config 动态配置
     * @return true表示配置有效，可以启动定时器
     */
    private boolean isConfigValid(NewDynamicConfig config) {
        // Example: interval 0 is rejected; a set interval with free 0 and video 0 is rejected; a
        // set interval with free 0 and video 2 is accepted.
        if (config == null) {
            return false;
        }
        if (config.getAppIn() == null) {
            return false;
        }

        // 间隔时间不能为0（必填）
        if (config.getAppIn().getTimingRdSenceHBInterNum() == 0) {
            return false;
        }

        // videoCount和freeCount不能同时为0（至少配置一种红包）
        if (config.getAppIn().getTimingRdSenceHBNumDirect() == 0 &&
                config.getAppIn().getTimingRewardSenceHBNumWVideo() == 0) {
            return false;
        }

        return true;
    }


    private void updateConfig(NewDynamicConfig config) {
        HzLog.error4(LOG_TAG, "定时场景红包===>之前的配置为：间隔时间" + intervalTime + " video:" + videoCount + " free:" + freeCount);
        // Unchanged values are a no-op. New values are only stored and nothing is restarted here;
        // the new interval is read the next time startTimer2 arms the timer.
        if (config.getAppIn().getTimingRdSenceHBInterNum() == intervalTime &&
                config.getAppIn().getTimingRewardSenceHBNumWVideo() == videoCount &&
                config.getAppIn().getTimingRdSenceHBNumDirect() == freeCount) {
            HzLog.error4(LOG_TAG, "定时场景红包===>配置没有更新");
            return;
        }
        intervalTime = config.getAppIn().getTimingRdSenceHBInterNum();
        videoCount = config.getAppIn().getTimingRewardSenceHBNumWVideo();
        freeCount = config.getAppIn().getTimingRdSenceHBNumDirect();
        HzLog.error4(LOG_TAG, "定时场景红包===>配置更新为: 间隔时间" + intervalTime + " video:" + videoCount + " free:" + freeCount);
    }

    /**
     * Retries a report after a 2000 countdown. Because submitTask's onFail calls this, each failed
     * report schedules another attempt.
     */
    final void scheduleSubmit(final String taskKey) {
        if (countdownTimer == null) {
            countdownTimer = RxTimerUtils.get();
        }
        if (countdownTimer != null) {
            countdownTimer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    submitTask(taskKey);
                    countdownTimer.cancel();
                    // After a countdown completes, countdownTimer is null until the next
                    // scheduleSubmit call obtains a new one.
                    countdownTimer = null;
                }

                @Override
                public void doNext(long diff) {

                }
            });
        }
    }


    public void submitTask(final String taskKey) {
        // Runs on an executor thread and reports the task with num 0. A failure goes back through
        // scheduleSubmit.
        AppExecutors.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parames = new HashMap<>();
                parames.put("num", 0);
                parames.put("taskKey", taskKey);
                HttpClient.INSTANCE.execute((HttpClient.INSTANCE.getService(WzApiService.class).reportTask(HttpParamUtils.buildRequestParams(parames))), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        scheduleSubmit(taskKey);
                    }


                    @Override
                    public void onSubscribe(Disposable subscribe) {
                        super.onSubscribe(subscribe);
                    }
                });
            }
        });
    }


    public void startTimer2(Activity activity) {
        // The passed activity is used only when no live one is held; otherwise the stored one is
        // kept and the argument is ignored.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            if (activity == null) {
                HzLog.error4(LOG_TAG, "定时场景红包===>startTimer()->mActivity为null");
                needsStart = true; // 确保能重试
                return;
            } else {
                activityRef = new WeakReference<>(activity);
            }
        }

        // Rechecked here because onConfig and the callbacks in showRedPacket call this directly.
        // Setting needsStart lets startIfConfigured or onConfig retry later.
        if (intervalTime == 0 || (freeCount == 0 && videoCount == 0)) {
            needsStart = true; // 配置无效，下次调用时会重试
            return;
        }

        HzLog.error4(LOG_TAG, "定时场景红包===>startTimer()->本轮红包时间" + intervalTime);

        // 启动定时器
        timer.timer(intervalTime, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long millis) {
                AppEventManager manager = AppEventManager.INSTANCE;
                if (manager.isIdle()) {
                    HzLog.error4(LOG_TAG, "定时场景红包===>当前空闲状态，展示红包");
                    showRedPacket();
                } else {
                    HzLog.error4(LOG_TAG, "定时场景红包===>当前非空闲状态---" + manager.getAppStatus() + "，加入事件队列");
                    manager.addEvent(AppEventManager.AppEvent.TIMER_SCENE_PACKET);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Subscribe
    public void onConfig(NewDynamicConfig config) {
        // activityRef is set only by startTimer2, so configs posted before startTimer2 has stored
        // an activity are ignored here.
        if (activityRef == null || activityRef.get() == null) {
            HzLog.error4(LOG_TAG, "定时场景红包===>mActivity为null");
            return;
        }

        // 验证配置有效性
        if (!isConfigValid(config)) {
            HzLog.error4(LOG_TAG, "定时场景红包===>定时场景红包的动态配置有误");
            return;
        }

        // 更新配置参数
        updateConfig(config);

        // 如果之前没有启动成功，现在尝试启动
        if (needsStart) {
            // Starts only if a previous attempt left needsStart set, so a timer that was already
            // armed is not armed again from here.
            needsStart = false;
            startTimer2(activityRef.get());
        }
    }

    public void showRedPacket() {
        // Marks the app busy before showing. Each callback below re-arms the timer and then resets
        // the status to IDLE.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TIMER_SCENE_PACKET);
        showCount++;
        // Example: freeCount 2 and videoCount 1 give counts 1, 2, 3 with types 1, 1, 2. Count 4
        // then wraps to 1 and the cycle repeats.
        if (showCount > (videoCount + freeCount)) {
            showCount = 1;
        }

        int type = showCount <= freeCount ? 1 : 2;
        HzLog.error4(LOG_TAG, "定时场景红包===>显示场景红包-->" + type + (type == 2 ? "Video" : "Straight"));

        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onFail(String reason) {
                // Every outcome, failure and skip included, re-arms the timer for the next round.
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSuccess() {
                ToastUtils.toast("奖励领取成功");
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }
        }, type, "", "", false);
    }

}
