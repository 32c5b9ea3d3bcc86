/*
 * A bottom panel for new users that shows a vertical list of daily tasks and turns clicks into
 * calls on a PopAction listener, EarnTaskRepository and QuickManager. The get button and each
 * task's operate button first report a fast-cash stat, and the real work runs inside that stat's
 * callback. An in-progress task (status 1) either opens its installed app or starts a QuickManager
 * operation, and some operations ask the listener to retry so the panel can refresh. A finished
 * task (status 2) has its reward claimed, then triggers a retry. Call setActivity before an
 * in-progress task can be clicked, because activityRef is dereferenced with no null check.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.earn.task.EarnTaskRepository;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BottomNewerView extends LinearLayout {
    private TextView disinclineView;
    private TextView getButton;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private FastDailyTaskAdapter adapter;
    /**
     * May stay null; every click path checks it before use, so without a listener those clicks do
     * nothing beyond the repository calls.
     */
    private OneKeyEarnManager.PopAction listener;
    /**
     * Held weakly so the view does not keep the activity alive; it stays null until setActivity
     * runs.
     */
    private WeakReference<Activity> activityRef;

    public BottomNewerView(Context context) {
        this(context, null);
    }

    public BottomNewerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, which lets
        // findViewById in initViews find them, so inflation must come before initViews.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_newer, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        getButton = findViewById(R.id.btn_get);
        disinclineView = findViewById(R.id.tv_disincline);
        adapter = new FastDailyTaskAdapter("COOLING_DAILY_TASKS");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Puts the button in the selected state, which a selector drawable in the layout can use
        // for its look.
        getButton.setSelected(true);
        setListeners();
    }

    private void setListeners() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });

        disinclineView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showAd();
                }
            }
        });

        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获得新人红包逻辑
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // Runs only once the stat callback fires; the Boolean result is ignored,
                        // so the launch does not depend on its value, and this report passes 0
                        // where task clicks pass the task's target app id.
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "NOVICE_RED");
                        return null;
                    }
                });
            }
        });

        // Bound only to the tv_operate child of each row, so a tap elsewhere on the row does
        // nothing.
        adapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View view, DailyOrAchieveBean task, int position) {
                // Each operate tap first reports the stat with this task's target app id; every
                // branch below runs inside this callback.
                EarnTaskRepository.getInstance().fetchFastCashActStat(OneKeyEarnManager.PopKey.ONE_KEY_NEWER.getKey(), task.getTargetAppId(), 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // Only statuses 1 and 2 are handled; any other status leaves the click
                        // with no effect beyond the stat report.
                        if (task.getStatus() == 1) {  //进行中
                            // A product-detail task whose package is installed just launches that
                            // app and returns, skipping QuickManager.
                            if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL") &&
                                      !TextUtils.isEmpty(task.getTargetAppPackageName()) && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                                AppUtils.launchApp(task.getTargetAppPackageName());
                                return null;
                            } else if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL")) {
                                try {
                                    int pid = Integer.parseInt(task.getFuncParam());
                                    PutStatHelper.getInstance().reportEntry(pid, PutStatHelper.PutStatLocationEnumNew.LOC_NEW_REDENVELOPES.index);
                                } catch (Exception e) {
                                    Log.e("JChan", "签到任务，参数异常：funcParam--" + task.getFuncParam());
                                    e.printStackTrace();
                                }
                            }
                            // These three operations get their funcParam replaced by the
                            // configured ad location, which changes the task object held in the
                            // adapter's list, so the new value stays for later taps.
                            if (TextUtils.equals("OPERATE_WATCH_VIDEO", task.getFuncOpt())
                                      || TextUtils.equals("OPERATE_VOICE_RED_POCKET", task.getFuncOpt())
                                      || TextUtils.equals("OPERATE_NOVEL_VIDEO", task.getFuncOpt())) {
                                task.setFuncParam(ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK());
                            }
                            // activityRef.get() returns null if the activity has already been
                            // collected, and that null is passed through unchanged.
                            QuickManager.INSTANCE.start(activityRef.get(), task.getFuncType(), task.getFuncOpt(), task.getFuncParam(), new QuickManager.OperateListener() {
                                @Override
                                public void onSuccess(String operate) {
                                    //开始完成任务
                                    if (TextUtils.equals(operate, "OPERATE_WATCH_VIDEO")
                                              || TextUtils.equals(operate, "OPERATE_NOVEL_VIDEO")) {
                                        // For video operations the task status is reported first,
                                        // and the retry runs only in that report's callback.
                                        EarnTaskRepository.getInstance().reportTaskStatus(task.getTaskKey(), new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean aBoolean) {
                                                if (listener != null) {
                                                    listener.retry();
                                                }
                                                return null;
                                            }
                                        });
                                    } else if (TextUtils.equals(operate, "OPERATE_BIND_WECHAT") || TextUtils.equals(operate, "OPERATE_BIND_PHONE")) {
                                        //延迟2秒发奖
                                        RxTimerUtils.get().timer(2000, new RxTimerUtils.OnRxTimer() {
                                            // Bind operations wait 2000 ms before the retry; the
                                            // timer's completion callback does nothing.
                                            @Override
                                            public void doNext(long number) {

                                                if (listener != null) {
                                                    listener.retry();
                                                }
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                    } else if (TextUtils.equals("OPEN_NOTIFICATION", operate)) {
                                        // Notification opening retries at once; any other
                                        // successful operation does not retry.
                                        if (listener != null) {
                                            listener.retry();
                                        }
                                    }

                                }

                                // Failures and the video or ad callbacks are ignored, so a failed
                                // operation leaves the panel unchanged.
                                @Override
                                public void onFail(String operate, String errorMessage) {

                                }

                                @Override
                                public void onVideoPlayComplete() {

                                }

                                @Override
                                public void onRewardResult(boolean isSuccess) {

                                }

                                @Override
                                public void onAdInfo(WzAdInfo adInfo) {

                                }
                            }, 1, "NEWCOMER_TASKS");
                        } else if (task.getStatus() == 2) {//完成
                            // On a device flagged as abnormal a toast is shown and no reward is
                            // claimed.
                            if(AdRiskManager.getInstance().isDeviceAbnormal()){
                                ToastUtils.toast("此设备异常，不允许操作");
                                return null;
                            }
                            // The retry comes after the claim callback so the refresh shows the
                            // claimed state.
                            EarnTaskRepository.getInstance().claimTaskReward(task.getTaskKey(), task.getTaskId(), task.getType(), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                   if(listener != null){
                                       listener.retry();
                                   }
                                    return null;
                                }
                            });
                        }
                        return null;
                    }
                });

            }
        });
    }


    /**
     * 设置数据
     */
    public void setTasks(List<DailyOrAchieveBean> oneKeyAppModel) {
        // A null or empty list is ignored, so the previous items stay on screen.
        if (oneKeyAppModel != null && !oneKeyAppModel.isEmpty()) {
            adapter.replaceAll(oneKeyAppModel);
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setListener(OneKeyEarnManager.PopAction listener) {
        this.listener = listener;
    }
}
