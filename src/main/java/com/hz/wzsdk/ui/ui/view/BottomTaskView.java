/*
 * A bottom panel that lists daily tasks in a vertical list. Tapping a row's operate button first
 * sends a stat; then, in the callback, it acts on the task status: a toast if the task is done, a
 * reward dialog if it can be claimed, running the task if it is open, or opening a page.
 * executeTask keeps video and voice tasks behind a cooldown countdown, starts the task through
 * QuickManager, and on success reports the task and updates a daily watch counter kept in SPUtils.
 * setActivity has to be called before a claim or run path is tapped, because those read
 * activityRef directly.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * desc 底部快捷任务
 */
public class BottomTaskView extends LinearLayout {

    private TextView tvDisincline;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private FastDailyTaskAdapter adapter;

    private OneKeyEarnManager.PopAction listener;
    /**
     * The SPUtils key for the count of successful task runs; it is reset to 1 on the first success
     * of a new day.
     */
    private final String watchVideoMaxNumKey = "watch_video_max_num";//看视频上限的key
    /**
     * The SPUtils key for the time the counter was last reset; isToday compares against it.
     */
    private final String watchVideoMaxNumTimeKey = "watch_video_max_num_time";//看视频上限计数时间的key
    /**
     * A weak reference, so the panel does not keep the activity alive; get() can return null once
     * the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    public BottomTaskView(Context context) {
        this(context, null);
    }

    public BottomTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task, this);
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        tvDisincline = findViewById(R.id.tv_disincline);
        // This tag string is the same one passed as tagType to executeTask, so rows and cooldowns
        // share the same key.
        adapter = new FastDailyTaskAdapter("COOLING_DAILY_TASKS");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        //点击事件
        setListeners();
    }

    private void setListeners() {
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });
        tvDisincline.setOnClickListener(v -> {
            if (listener != null) {
                listener.showAd();
            }
        });
        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View view, DailyOrAchieveBean data, int position) {
                // The switch runs only inside the stat callback, so a tap has no visible effect
                // until that callback fires.
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_TASK.getKey(), data.getTargetAppId(), 1, show -> {
                    switch (data.getStatus()) {
                        case 3:
                            ToastUtils.toast(R.string.hzwz_text_completed);
                            break;
                        case 2:
                            // On a device flagged as abnormal, a toast is shown instead of the
                            // reward dialog.
                            if (AdRiskManager.getInstance().isDeviceAbnormal()) {
                                ToastUtils.toast("此设备异常，无法领取奖励");
                                break;
                            }
                            // The claim key joins the configured TASK reward-points value, a '#',
                            // and the task id; for example, a value T and task 12 give "T#12".
                            showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + data.getTaskId());
                            break;
                        case 1:
                            //本地有应用判断
                            if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                AppUtils.launchApp(data.getTargetAppPackageName());
                                return null;
                            }
                            // 商品详情任务上报统计
                            if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                                // Only product-detail tasks whose app is not installed reach this
                                // report.
                                PutStatHelper.getInstance().reportEntry(data.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_DAILY_TASK.index);
                            }
                            // Passes taskType 2, which turns on the daily counter reset in
                            // onSuccess.
                            executeTask(view, data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 2, "COOLING_DAILY_TASKS");
                            break;
                        case -1:
                            // Status -1 opens a page chosen by funcOpt alone.
                            QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt());
                            break;
                    }
                    return null;
                });
            }
        });
    }

    /**
     * 领取奖励
     */
    private void showRewardNotice(String cashKey) {
        // Closing the dialog calls retry on the listener so it can reload; onReward does nothing
        // here.
        DialogApi.getInstance().showRewardNoticeDialog(activityRef.get(), cashKey, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public void onDialogDismiss() {
                if (listener != null) {
                    listener.retry();
                }
            }

            @Override
            public boolean onNoticeResult(RewardNoticeBean bean) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean result) {
            }
        });
    }


    /**
     * 执行任务
     */
    public void executeTask(View view, int funcType, String funcOpt, String funcParam, String taskKey, int taskType, String tagType) {
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            // Voice red-pocket tasks use funcOpt as their tag, so their cooldown time is tracked
            // apart from the COOLING_DAILY_TASKS tag.
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                tagType = funcOpt;
            }
            HzLog.debug("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + tagType);
            //领过红包并且时间不能超出
            long timeSecond = QuickManager.INSTANCE.getWatchVideoTime(tagType);
            // A negative result means the interval has not passed yet. For example, last=1000,
            // interval=60000 and now=30000 give 30000-1000-60000<0, so the button shows a
            // countdown and the task does not start.
            if (System.currentTimeMillis() - timeSecond - QuickManager.INSTANCE.getIntervalTime() < 0) {
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
                LoopWatchTimer.getInstance().bindCountdown((TextView) view.findViewById(R.id.tv_operate), taskKey, tagType);
                return;
            }
        }
        // Voice, novel-video and watch-video tasks get the daily-task ad location in place of
        // funcParam; other tasks pass funcParam through unchanged.
        String tv = TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt) ? ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK() : funcParam;
        QuickManager.INSTANCE.start(activityRef.get(), funcType, funcOpt, tv, tagType, new QuickManager.OperateListener() {
            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {
            }

            @Override
            public void onRewardResult(boolean obj) {
                // Marks the task key as watched whatever the reward result is.
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onFail(String modOpt, String msg) {
                HzLog.debug("pgaipc668", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);

            }

            @Override
            public void onSuccess(String modOpt) {
                // Reads the counter before it is incremented below.
                int currentMax = (int) SPUtils.get(watchVideoMaxNumKey, 0);
                DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                // Watch-video and novel-video runs report the task status and then call retry from
                // the report callback.
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", modOpt)) {
                    EarnTaskRepository.getInstance().reportTaskStatus(taskKey, show -> {
                        if (listener != null) {
                            listener.retry();
                        }
                        return null;
                    });
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", modOpt)) {
                    EarnTaskRepository.getInstance().reportTaskStatus(taskKey, show -> {
                        if (listener != null) {
                            listener.retry();
                        }
                        return null;
                    });
                }
                // The counter goes up on every success, whatever the mode. For taskType 2 or 3, a
                // stored time that is not today then resets it: a count of 5 left over from
                // yesterday becomes 6 and then 1, and today's time is stored.
                SPUtils.put(watchVideoMaxNumKey, currentMax + 1);
                if ((taskType == 2 || taskType == 3)
                        && !DateUtils.isToday((long) SPUtils.get(watchVideoMaxNumTimeKey, 0L))) {
                    SPUtils.put(watchVideoMaxNumTimeKey, System.currentTimeMillis());
                    SPUtils.put(watchVideoMaxNumKey, 1);
                }
                // A notification task calls retry directly, without a status report.
                if (TextUtils.equals("OPEN_NOTIFICATION", modOpt) && listener != null) {
                    listener.retry();
                }
            }
        });
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the previous rows stay on screen.
     */
    public void setData(List<DailyOrAchieveBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        adapter.replaceAll(data);
    }

    /**
     * Replaces any earlier reference; later dialogs and task runs use this activity.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
