/*
 * Keeps ad and popup windows from overlapping by queueing pending AppEvents and tracking the
 * showing windows as a stack of AppStatus values. setNewStatus pushes non-idle statuses, and an
 * IDLE request pops the last one. When the stack empties, every registered observer gets
 * changeToIdle. The manager registers itself as an observer, so its changeToIdle waits 5 seconds
 * and then, if the status is still IDLE, shows the highest-priority queued event. It also listens
 * on EventBus for activity touch, resume and pause tags and adds up page stay time in 5-second
 * steps.
 */
package com.hz.wzsdk.core.bll;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.bll.dynamic.inner.TimerRedPacketManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告弹窗互斥
 */

public enum AppEventManager implements AppStatusObserver {

    /**
     * The single enum constant is the shared instance; its constructor runs on first access and
     * wires up EventBus and self-observation.
     */
    INSTANCE;

    private static final String TAG = "puppy";
    /**
     * Delay in milliseconds between reaching IDLE and trying the next queued event.
     */
    private final long NEXT_EVENT_TIME = 5 * 1000L;//空闲5秒后触发新一轮的事件
    private AppStatus appStatus = AppStatus.IDLE;//当前应用状态
    /**
     * Pending events; addEvent does not deduplicate, and the list is sorted by priority before
     * each poll.
     */
    private LinkedList<AppEvent> appEvents = new LinkedList<>();//待完成事件
    /**
     * Notified by setNewStatus on every real status change; includes this manager itself.
     */
    private List<AppStatusObserver> observers = new ArrayList<>();//控制应用状态的观察者
    private RxTimerUtils mStayTimer;//页面停留时间
    /**
     * Accumulated stay time in milliseconds, advanced only in 5000 ms steps by the interval
     * callbacks.
     */
    private long stayTime;//页面停留时间
    /**
     * Non-idle statuses in the order they were entered, without duplicates; the last entry is the
     * current status until an IDLE request pops it.
     */
    private List<AppStatus> statusList = new ArrayList<>();

    AppEventManager() {
        EventBus.getDefault().register(this);
        // Self-registration is what makes reaching IDLE trigger the delayed event check in
        // changeToIdle.
        registerStatusObserver(this);//注册状态监听
        mStayTimer = RxTimerUtils.get();//获得停留事件计时器
    }

    /**
     * 添加一个事件
     *
     * @param appEvent
     */
    public void addEvent(AppEvent appEvent) {
        // The same event added twice is queued twice; removeEvent later removes every copy.
        appEvents.add(appEvent);
    }

    /**
     * 改变应用状态为空闲状态
     */
    @Override
    public void changeToIdle() {
        HzLog.error4(TAG, "广告弹窗互斥===>切换到空闲状态");
        RxTimerUtils.get().timer(NEXT_EVENT_TIME, new RxTimerUtils.OnRxTimer() {
            @Override
            public void onComplete() {
            }

            @Override
            public void doNext(long number) {
                // Re-checks the status at fire time because another window may have taken over
                // during the 5-second wait; only one event is shown per idle transition.
                if (hasEvent() && isIdleStatus()) {
                    AppEvent event = getLastEvent();
                    if (event != null) {
                        switch (event) {
                            case TIMER_AD:
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出定时广告");
                                // The status is set before the ad shows, so further queued events
                                // wait until it returns to IDLE. The red packet, notice and video
                                // reward branches below set no status here.
                                INSTANCE.setNewStatus(AppStatus.TIMER_AD);
                                InnerAdManager.getInstance().showTimerAd();//弹广告
                                break;
                            case PAGE_AD:
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出页面切换广告");
                                INSTANCE.setNewStatus(AppStatus.PAGE_AD);
                                InnerAdManager.getInstance().showPageAd();//弹广告
                                break;
                            case TIMER_SCENE_PACKET://定时场景红包
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出定时场景红包");
                                TimerRedPacketManager.getInstance().showRedPacket();//弹红包
                                break;
                            case TOP_NOTICE://顶部通知
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出顶部通知栏");
                                InnerActivityManager.getInstance().showNotice();
                                break;
                            case VIDEO_TIME_REWARD://时长激励弹窗
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出短视频时长奖励弹窗");
                                //弹出时长激励弹窗
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog());
                                break;
                            case VIDEO_COUNT_REWARD://次数激励弹窗
                                HzLog.error4(TAG, "广告弹窗互斥===>即将弹出短视频次数奖励弹窗");
                                //弹出短视频次数奖励弹窗
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog());
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取应用状态
     *
     * @return
     */
    public AppStatus getAppStatus() {
        return appStatus;
    }

    /**
     * 获取最后执行一个事件
     *
     * @return
     */
    public AppEvent getLastEvent() {
        if (hasEvent()) {
            HzLog.error4(TAG, "广告弹窗互斥===>事件队列排序前---" + appEvents);
            // Enum sorting uses declaration order, so AppEvent order is the priority. For example,
            // [PAGE_AD, VIDEO_TIME_REWARD] sorts to [VIDEO_TIME_REWARD, PAGE_AD], and poll returns
            // and removes VIDEO_TIME_REWARD.
            Collections.sort(appEvents);
            HzLog.error4(TAG, "广告弹窗互斥===>事件队列排序后---" + appEvents);
            return appEvents.poll();//弹出队列,并返回队列开头元素
        }
        return null;
    }

    /**
     * 获取页面停留时间
     *
     * @return
     */
    public long getStayTime() {
        return stayTime;
    }

    /**
     * 判断该事件是否存在
     *
     * @param event
     * @return
     */
    public boolean hasEvent(AppEvent event) {
        if (appEvents == null || appEvents.isEmpty()) return false;
        for (AppEvent appEvent : appEvents) {
            // Name comparison is equivalent to comparing the enum constants directly.
            if (event.name().equals(appEvent.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用是否空闲
     *
     * @return
     */
    public boolean isIdle() {
        // Stricter than isIdleStatus: it also requires that no events are waiting.
        return appStatus == AppStatus.IDLE && appEvents.isEmpty();
    }

    /**
     * 判断是否处于空闲状态
     *
     * @return
     */
    public boolean isIdleStatus() {
        return appStatus == AppStatus.IDLE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object o) {
        if (o instanceof String) {
            String tag = (String) o;
            if (StringUtils.equals(tag, "activity_touch_window")) {
                HzLog.error4(TAG, "屏幕触摸");
                resetStayTimer();
            } else if (StringUtils.equals(tag, "activity_resume")) {
                resumeStayTimer();
            } else if (StringUtils.equals(tag, "activity_pause")) {
                pauseStayTimer();
            }
        }
    }

    /**
     * 暂停页面停留时间
     */
    public void pauseStayTimer() {
        HzLog.error4(TAG, "暂停页面停留时间");
        if (mStayTimer != null) {
            // Cancelling keeps stayTime, so resumeStayTimer continues from the stored value.
            mStayTimer.cancel();
        }
    }

    /**
     * 注册事件状态监听者
     *
     * @param observer
     */
    public void registerStatusObserver(AppStatusObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    /**
     * 删除该事件
     *
     * @param event
     */
    public void removeEvent(AppEvent event) {
        if (appEvents == null || appEvents.isEmpty()) return;
        HzLog.error4(TAG, "广告弹窗互斥===>删除事件---" + event);
        ListIterator<AppEvent> eventListIterator = appEvents.listIterator(0);
        while (eventListIterator.hasNext()) {
            AppEvent appEvent = eventListIterator.next();
            if (event.name().equals(appEvent.name())) {
                eventListIterator.remove();
            }
        }
        HzLog.error4(TAG, "广告弹窗互斥===>删除事件后列表---" + appEvents);
    }

    /**
     * 重置页面停留时间
     */
    public void resetStayTimer() {
        HzLog.error4(TAG, "重置页面停留时间");
        // A touch restarts counting from zero, so stayTime measures time since the last touch.
        stayTime = 0L;
        if (mStayTimer != null) {
            // Stops any running interval before starting a new one, so the earlier one no longer
            // adds to stayTime.
            mStayTimer.cancel();
        }
        if (mStayTimer == null) {
            mStayTimer = RxTimerUtils.get();//获得停留事件计时器
        }
        // Adds 5000 ms per tick, so after 12 s without a touch stayTime is 10000, not 12000.
        mStayTimer.interval(5 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                //5秒打印一次数据
                stayTime += 5000L;
                HzLog.error4(TAG, "页面停留时间" + stayTime / 1000L);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 恢复页面停留时间
     */
    public void resumeStayTimer() {
        HzLog.error4(TAG, "恢复页面停留时间");
        if (mStayTimer != null) {
            // Unlike resetStayTimer, this neither cancels nor zeroes first; it continues from the
            // stored stayTime.
            mStayTimer.interval(5 * 1000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    //5秒打印一次数据
                    stayTime += 5000L;
                    HzLog.error4(TAG, "页面停留时间" + stayTime / 1000L);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 设置新的状态
     *
     * @param newStatus
     */
    public void setNewStatus(AppStatus newStatus) {//由外部预期设置状态 eg:banner tip其他简单的广告 可以设置为非空闲,不影响;
        HzLog.error4(TAG, "广告弹窗互斥===>预期切换到新状态---" + newStatus);
        // Requesting the current status is a no-op: the list is unchanged and no observer is
        // called.
        if (newStatus != appStatus) {//状态不一样
            if (newStatus != AppStatus.IDLE) {
                // A status already in the list keeps its original position rather than moving to
                // the end.
                if (!statusList.contains(newStatus)) {//不包含新状态
                    statusList.add(newStatus);
                }
                HzLog.error4(TAG, "广告弹窗互斥===>状态列表---" + statusList);
                // Example: from IDLE, TIMER_AD gives [TIMER_AD]; then REWARD_VIDEO gives
                // [TIMER_AD, REWARD_VIDEO] with the current status REWARD_VIDEO.
                appStatus = newStatus;//切换到新状态
            } else {//本身就是空闲状态
                // An IDLE request pops only the last entry, whichever window actually closed. From
                // [TIMER_AD, REWARD_VIDEO] it leaves [TIMER_AD] with status TIMER_AD, and a second
                // IDLE empties the list and sets IDLE.
                int size = statusList.size();
                HzLog.error4(TAG, "广告弹窗互斥===>状态列表---" + statusList);
                if (size > 1) {
                    statusList.remove(size - 1);
                    appStatus = statusList.get(statusList.size() - 1);
                } else if (size == 1) {
                    statusList.remove(0);
                    appStatus = AppStatus.IDLE;
                } else {
                    appStatus = AppStatus.IDLE;
                }
            }
            HzLog.error4(TAG, "广告弹窗互斥===>实际切换到新状态---" + appStatus);
            // On IDLE each observer gets changeToIdle, which for this manager schedules the next
            // event; otherwise each gets changeToStatus with the new current status.
            if (!observers.isEmpty()) {
                boolean isIdle = appStatus == AppStatus.IDLE;
                for (AppStatusObserver observer : observers) {
                    if (isIdle) {//切换到空闲状态
                        observer.changeToIdle();
                    } else {//切换到新状态
                        observer.changeToStatus(appStatus);
                    }
                }
            }
        }
    }

    /**
     * 注销观察者
     *
     * @param observer
     */
    public void unRegisterObserver(AppStatusObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /**
     * 是否有事件
     *
     * @return
     */
    public boolean hasEvent() {
        return !appEvents.isEmpty();
    }

    /**
     * Intentionally empty: the manager reacts only to idle transitions.
     */
    @Override
    public void changeToStatus(AppStatus status) {
        //状态切换

    }

    /**
     * 事件优先级 数值小优先级高
     */
    public enum AppEvent {
        VIDEO_TIME_REWARD,          // 短视频时长奖励弹窗
        VIDEO_COUNT_REWARD,         // 短视频次数奖励弹窗

        TIMER_AD,                   // 定时广告
        PAGE_AD,                    // 页面切换广告
        TOP_NOTICE,                 // 顶部通知
        TIMER_SCENE_PACKET,         // 定时场景红包
    }

    /**
     * 应用状态 顺应弹窗互斥的关系
     */
    public enum AppStatus {
        IDLE("空闲"),                         // 空闲状态

        TIMER_AD("定时广告"),                  // 定时广告
        PAGE_AD("页面切换广告"),               // 页面切换广告
        REWARD_VIDEO("激励视频广告"),          // 激励视频广告
        FULL_VIDEO("全屏广告"),                // 全屏广告
        INTERSTITIAL_VIDEO("插屏广告"),        // 插屏广告
        TIMER_SCENE_PACKET("定时场景红包"),     // 定时场景红包
        ACTIVITY_GAME("小游戏活动"),           // 小游戏活动
        VOICE_AD("语音红包"),                  // 语音红包
        VIDEO_TIME_REWARD("短视频时长奖励弹窗"),// 短视频时长奖励弹窗
        VIDEO_COUNT_REWARD("短视频次数奖励弹窗"),// 短视频次数奖励弹窗

        REWARD_NOTICE("奖励告知弹窗"),          // 奖励告知弹窗
        SCENE_PACKET_RANDOM_AD("定时场景红包后广告"),// 定时场景红包后广告
        DOWNLOADING("下载过渡页"),             // 下载过渡页
        WANJIA_DIALOG("加入用户交流群弹框"),     // 加入用户交流群弹框
        TOP_NOTICE("顶部通知"),                // 顶部通知
        COLLECT_LUCK("集福中");                // 集福中

        /**
         * The description is accepted but not stored.
         */
        AppStatus(String desp) {
        }
    }

}
