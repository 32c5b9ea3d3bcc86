/*
 * Builds a bottom panel for a daily sign-in reward: it inflates a layout, lists the day's sign
 * conditions in a RecyclerView, and shows the reward picked by the list's sign config id on a
 * title, a description and a claim button. Data comes in through updateSignInfo, called by the
 * host or by fetchSignList after a task is reported. It is kept in signBean and selectedReward,
 * which the claim button reads later. Tapping a condition row runs its task through handleTask,
 * which either starts a countdown or hands off to QuickManager. Close, decline and successful
 * claims go back to the host through the PopAction, and setActivity must be called before any
 * click that needs the activity.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.login.TaskCenter;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.utils.LoopWatchTimer;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.GuideManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.earn.EarnSignTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the view references, the last sign data and the chosen reward between refreshes; both
 * constructors end in the same inflate-then-wire path.
 */
public class BottomSignView extends LinearLayout {

    private TextView disinclineText;
    private TextView confirmButton;
    private ImageView closeIcon;
    private RecyclerView recyclerView;
    private EarnSignTaskAdapter adapter;

    private OneKeyEarnManager.PopAction popAction;
    private TextView rewardDescText;
    private MultipleTextView rewardTitle;
    /**
     * Null until the first non-null updateSignInfo; while null, the claim button does nothing
     * after its stat request returns.
     */
    private SignListBean signBean = null;
    /**
     * Set to the reward whose id equals the list's signCfgId; while null, a status-2 claim returns
     * quietly and the labels and rows are not filled.
     */
    private SignListBean.SignReward selectedReward = null;
    /**
     * Held weakly so the panel does not keep the activity alive, so get() can return null once it
     * is collected; the field itself stays null until setActivity is called.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Preference keys for a counter of finished tasks and the time that counter was last reset to
     * 1, both updated in handleTask's onSuccess.
     */
    private final String watchVideoMaxNumKey = "watch_video_max_num";
    private final String watchVideoMaxNumTimeKey = "watch_video_max_num_time";

    public BottomSignView(Context context) {
        this(context, null);
    }

    public BottomSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this view first is what lets initViews find the child ids, so the order
        // of these two calls matters.
        View.inflate(context, R.layout.layout_bottom_sign, this);
        initViews();
    }

    /**
     * Relies on initViews having set every view field and created the adapter, which is why it
     * runs at the end of initViews.
     */
    private void initListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popAction) {
                    popAction.onClickClose();
                }
            }
        });

        disinclineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popAction) {
                    popAction.showAd();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap first sends the fast-cash stat for the one-key sign pop key, and all
                // claim logic runs in its callback; the isComplete value is not read.
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isComplete) {
                        if (null != signBean) {
                            // The double-click guard runs inside the callback, so a stat request
                            // still goes out for each tap, even a rejected one.
                            if (ClickUtils.isFastDoubleClick(v)) {
                                return null;
                            }
                            // Status 1 means conditions are still pending, so only a toast is
                            // shown; 2 means the reward can be claimed; any other value, such as 3
                            // from updateSignInfo, toasts that today's sign-in is done.
                            switch (signBean.getTodaySignStatus()) {
                                case 1: {
                                    ToastUtils.toast("请完成全部签到任务");
                                    return null;
                                }
                                case 2: {
                                    // todaySignStatus = 2，所有的签到条件完成（可领取或提现现金）
                                    if (AdRiskManager.getInstance().isDeviceAbnormal()) {
                                        ToastUtils.toast("此设备异常，不允许签到");
                                        return null;
                                    }

                                    if (null == selectedReward) {
                                        return null;
                                    }

                                    // Receive type 2 is labelled as direct withdrawal in
                                    // updateSignInfo: it goes through loginAndWxAuth and claims
                                    // through EarnTaskRepository. Any other type uses plain login
                                    // and claims through TaskCenter, then shows a balance toast.
                                    if (selectedReward.getReceiveType() == 2) {
                                        HZWzLogin.OnLoginAuthListener onLoginAuthListener = new HZWzLogin.OnLoginAuthListener() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onAuthSuccess() {

                                                // Mine info is refreshed once before the claim and
                                                // again after it, so the balance shown includes the
                                                // claimed amount.
                                                UserInfoManager.getInstance().refreshMineInfo();

                                                EarnTaskRepository.getInstance().claimSignReward(selectedReward.getId(), new Function1<String, Unit>() {
                                                    @Override
                                                    public Unit invoke(String withdrawAmount) {
                                                        UserInfoManager.getInstance().refreshMineInfo();
                                                        // The amount string returned by the claim goes into
                                                        // a success dialog that is queued with
                                                        // DialogQueueManager instead of shown directly;
                                                        // after that the host is asked to dismiss this
                                                        // panel.
                                                        EarnWithdrawalSuccessDialog earnWithdrawalSuccessDialog = new EarnWithdrawalSuccessDialog(activityRef.get(), withdrawAmount);
                                                        DialogQueueManager.INSTANCE.addTask(activityRef.get(), earnWithdrawalSuccessDialog, true);
                                                        if (null != popAction) {
                                                            popAction.onDismiss();
                                                        }
                                                        return null;
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onLoginSuccess() {
                                                UserInfoManager.getInstance().refreshMineInfo();
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.toast(msg);
                                            }
                                        };
                                        // Needs setActivity to have been called, since activityRef
                                        // is dereferenced here.
                                        LoginApi.getInstance().loginAndWxAuth(activityRef.get(), onLoginAuthListener);
                                    } else {
                                        HZWzLogin.OnUserLoginListener onUserLoginListener = new HZWzLogin.OnUserLoginListener() {
                                            @Override
                                            public void onSuccess() {
                                                UserInfoManager.getInstance().refreshMineInfo();
                                                // The claim only starts in onSuccess; cancel and
                                                // visitor callbacks do nothing, so the panel stays
                                                // open with nothing claimed.
                                                TaskCenter.getInstance().claimSignReward(selectedReward.getId(), new Function1<String, Unit>() {
                                                    @Override
                                                    public Unit invoke(String withdrawAmount) {
                                                        UserInfoManager.getInstance().refreshMineInfo();
                                                        ToastUtils.toast(withdrawAmount + "元已存入余额，请查收!~");
                                                        popAction.onDismiss();
                                                        return null;
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.toast(msg);
                                            }

                                            @Override
                                            public void onVisitor() {

                                            }

                                        };
                                        LoginApi.getInstance().login(activityRef.get(), onUserLoginListener);
                                    }
                                    break;
                                }
                                default: {
                                    ToastUtils.toast(R.string.hzwz_tips_today_sign_complete);
                                    return null;
                                }
                            }
                        }
                        return null;
                    }
                });
            }
        });

        // Fires only for taps on a row's tv_operate child, and, like the claim button, waits for
        // the fast-cash stat callback before acting.
        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<SignListBean.SignCond>() {
            @Override
            public void onItemChildClick(View view, SignListBean.SignCond signCond, int position) {
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_SIGN_CASH.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isComplete) {
                        // The guide is marked shown on every tap, before the completed-status
                        // check.
                        GuideManager.getInstance().markSignTaskGuideShown();
                        // Status 2 on a condition means it is already done, so only a toast is
                        // shown and no task starts.
                        if (2 == signCond.getStatus()) {
                            ToastUtils.toast(R.string.hzwz_text_completed);
                            return null;
                        }

                        // A product-detail task whose target app is installed just launches that
                        // app and skips both stat reporting and handleTask.
                        if (TextUtils.equals(signCond.getFuncOpt(), "PRODUCT_DETAIL") &&
                                !TextUtils.isEmpty(signCond.getTargetAppPackageName()) &&
                                AppUtils.isInstallApp(signCond.getTargetAppPackageName())) {
                            AppUtils.launchApp(signCond.getTargetAppPackageName());
                            return null;
                        }

                        if ("PRODUCT_DETAIL".equals(signCond.getFuncOpt())) {

                            try {
                                // Example: funcParam "12" reports an entry for product 12 at the
                                // sign-task location; a non-numeric or null value throws, is
                                // logged, and the flow still goes on to handleTask.
                                int productId = Integer.parseInt(signCond.getFuncParam());
                                PutStatHelper.getInstance().reportEntry(
                                        productId,
                                        PutStatHelper.PutStatLocationEnumNew.LOC_EARN_SIGN_TASK.index);
                            } catch (Exception e) {
                                Log.e("JChan", "签到任务，参数异常：funcParam--" + signCond.getFuncParam());
                                e.printStackTrace();
                            }
                        }
                        // This option opens the earn-more dialog and ends without starting a task.
                        if ("OPEN_ERAM_MORE".equals(signCond.getFuncOpt())) {
                            DialogApi.getInstance().showEarmMoreDialog(activityRef.get(), null);
                            return null;
                        }
                        // Row taps always pass reward type 1 and task type "SIGN_IN_TASKS", so the
                        // daily reset branch in onSuccess is skipped for them.
                        handleTask(view, signCond.getFuncType(), signCond.getFuncOpt(), signCond.getFuncParam(), signCond.getTaskKey(), 1, "SIGN_IN_TASKS");
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Reloads the sign list after a task is reported; a null result is ignored, so the panel keeps
     * showing its earlier data.
     */
    private void fetchSignList() {
        EarnTaskRepository.getInstance().loadSignList(new Function1<SignListBean, Unit>() {
            @Override
            public Unit invoke(SignListBean signListBean) {
                if (null != signListBean
                ) {
                    updateSignInfo(signListBean);
                }
                return null;
            }
        });
    }

    private void initViews() {
        closeIcon = findViewById(R.id.iv_close);
        rewardTitle = findViewById(R.id.tv_reward_title);
        rewardDescText = findViewById(R.id.tv_reward_desc);
        recyclerView = findViewById(R.id.recyclerview);
        confirmButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);

        adapter = new EarnSignTaskAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        initListeners();
    }

    public void setPopAction(OneKeyEarnManager.PopAction popAction) {
        this.popAction = popAction;
    }

    /**
     * A null list is ignored. Otherwise the bean is stored, the reward is matched by id, and
     * labels and rows are rebuilt.
     */
    public void updateSignInfo(SignListBean signListBean) {
        if (null == signListBean) {
            return;
        }

        signBean = signListBean;

        List<SignListBean.SignReward> rewards = signListBean.getRewards();
        int signCfgId = signListBean.getSignCfgId();
        // Example: signCfgId 5 with reward ids 3 and 5 picks the second reward and stops looking.
        for (SignListBean.SignReward reward : rewards) {
            if (signCfgId == reward.getId()) {
                selectedReward = reward;
                break;
            }
        }

        if (null != selectedReward) {
            // Receive type 1 gets cash labels and a "领取" button; any other type gets withdrawal
            // labels and a "提现" button. Both append showRewardAmount and the yuan string.
            if (selectedReward.getReceiveType() == 1) {
                rewardTitle.setPrefixText("现");
                rewardTitle.setContentText("金奖励");
                rewardDescText.setText("现金奖励");
                confirmButton.setText("领取" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            } else {
                rewardTitle.setPrefixText("直");
                rewardTitle.setContentText("接提现");
                rewardDescText.setText("直接提现");
                confirmButton.setText("提现" + selectedReward.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
            }

            // The button is selected only while status is 2; status 3 also replaces its text with
            // a claimed or withdrawn label chosen by receive type.
            if (2 == signListBean.getTodaySignStatus()) {
                confirmButton.setSelected(true);
            } else {
                confirmButton.setSelected(false);
                if (3 == signListBean.getTodaySignStatus()) {
                    confirmButton.setText(selectedReward.getReceiveType() == 1 ? "已领取" : "已提现");
                }
            }

            // Condition rows are replaced only when a reward matched, so with no match the list
            // keeps its old rows.
            List<SignListBean.SignCond> signConds = signListBean.getSignConds();
            adapter.replaceAll(signConds);
        }
    }

    /**
     * Voice-red-pocket and watch-video tasks are first checked against a cooldown since the last
     * watch. Every task that passes, or that is of another kind, starts through QuickManager with
     * a listener that reports progress and refreshes the list.
     */
    public void handleTask(View view, int funType, final String funcOpt, String funcParam, final String taskKey, final int rewardType, String taskType) {
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) ||
                TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
            // Voice-red-pocket tasks use their own option as the task type, so their cooldown time
            // is looked up apart from the caller's type; watch-video keeps the passed type.
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                taskType = funcOpt;
            }
            HzLog.info3("pgaipc668", "点击签到任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey + "  taskType" + taskType);
            // Example, in the millisecond scale of currentTimeMillis: last watch 1000, interval
            // 30000 and now 20000 give 20000 - 1000 - 30000 = -11000, so only the countdown is
            // shown; from now = 31000 the task starts.
            long watchVideoTime = QuickManager.INSTANCE.getWatchVideoTime(taskType);
            long now = System.currentTimeMillis();
            // still within the interval since the last watched video: only show the countdown
            if (now - watchVideoTime - QuickManager.INSTANCE.getIntervalTime() < 0) {
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
                // Binds a countdown to the row's tv_operate text for this task key and type, then
                // returns without starting anything.
                LoopWatchTimer.getInstance().bindCountdown((TextView) view.findViewById(R.id.tv_operate), taskKey, taskType);
                return;
            }
        }

        // The three video and voice options take the configured sign-in task ad location; all
        // other options pass funcParam as the location.
        String location = TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt) ?
                ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK() : funcParam;

        QuickManager.INSTANCE.start(activityRef.get(), funType, funcOpt, location, taskType, new QuickManager.OperateListener() {
            @Override
            public void onRewardResult(boolean isSuccess) {
                // The key is marked watched whatever isSuccess holds, so the row's watch state
                // updates even for a failed reward.
                LoopWatchTimer.getInstance().addWatchedKey(taskKey);
            }

            @Override
            public void onFail(String opt, String msg) {
                HzLog.info3("pgaipc668", "签到任务失败回调" + "  modOpt：" + opt + "   msg:" + msg);
            }

            @Override
            public void onSuccess(String opt) {
                // The counter is read here and written back incremented after the option checks,
                // on each success whatever the option.
                int watchVideoMaxNum = (int) SPUtils.get(watchVideoMaxNumKey, 0);
                DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                // Watch-video and novel-video successes report the task and reload the list in the
                // callback, whether or not the report succeeded.
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", opt)) {
                    EarnTaskRepository.getInstance().reportTaskStatus(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean isSuccess) {
                            fetchSignList();
                            return null;
                        }
                    });
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", opt)) {
                    EarnTaskRepository.getInstance().reportTaskStatus(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean isSuccess1) {
                            fetchSignList();
                            return null;
                        }
                    });
                }
                SPUtils.put(watchVideoMaxNumKey, ++watchVideoMaxNum);
                // For reward types 2 and 3, a stored time that is not today starts a new day: the
                // time is set to now and the counter overwritten to 1.
                if (rewardType == 2 || rewardType == 3) {
                    long aLong = (long) SPUtils.get(watchVideoMaxNumTimeKey, 0L);
                    if (!DateUtils.isToday(aLong)) {
                        SPUtils.put(watchVideoMaxNumTimeKey, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNumKey, 1);
                    }
                }

                // Notification tasks reload the list directly, without reporting a task status
                // first.
                if (TextUtils.equals("OPEN_NOTIFICATION", opt)) {
                    fetchSignList();
                }
            }

            @Override
            public void onAdInfo(WzAdInfo info) {
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });
    }

    /**
     * Must be called before any claim or task click, since those paths call activityRef.get().
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
