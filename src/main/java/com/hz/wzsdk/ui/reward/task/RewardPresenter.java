/*
 * Presenter for the reward screen that sends each server call for novice tasks, task reports and
 * withdrawal on the network executor, then reports outcomes through RewardView callbacks. Every
 * request is built from HttpParamUtils common parameters and subscribed through the base
 * presenter, and its Disposable is added to the shared disposables collection. Failed video task
 * reports schedule a delayed retry through the single countdown timer field, which is dropped
 * after its first use. User info is read from the UserInfoManager cache and is not requested here.
 */
package com.hz.wzsdk.ui.reward.task;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.view.reward.RewardView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class RewardPresenter extends BasePresenter<RewardView> {

    /**
     * Created in the constructor and set to null once the first retry fires; while it is null,
     * scheduleRetryReport does nothing.
     */
    private RxTimerUtils countdownTimer;

    public RewardPresenter() {
        countdownTimer = RxTimerUtils.get();
    }

    public void loadNoviceConfig() {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Sends only the common parameters, with no fields specific to this screen.
                Observable<ResultBean> apiObservable = getApi(MainApiService.class).getNewerCfg(HttpParamUtils.buildCommonParams());
                subscribe(apiObservable, new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // When getError is true the server answered with an error, and its message
                        // goes to onRequestError; transport failures go to onError instead.
                        if (!resultBean.getError()) {
                            NoviceCfgBean noviceCfgBean = resultBean.getJavaBean(NoviceCfgBean.class);
                            if (noviceCfgBean != null) {
                                List<NoviceCfgBean.TaskInfo> taskInfos = noviceCfgBean.getTaskInfo();
                                // Only configs with more than two task groups are passed on; a
                                // null list, or one with two or fewer groups, is reported to the
                                // view as null, the same as a body that cannot be parsed.
                                if (taskInfos != null && taskInfos.size() > 2) {
                                    // drop tasks whose key type is tagged by the risk manager
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfos) {
                                        // The list iterator's remove deletes items in place during
                                        // the walk, which a for-each over the same list would
                                        // reject with ConcurrentModificationException; the
                                        // filtered lists stay in the bean that the view receives.
                                        ListIterator<NoviceCfgBean.Task> taskListIterator = taskInfo.getTaskList().listIterator();
                                        while (taskListIterator.hasNext()) {
                                            NoviceCfgBean.Task task = taskListIterator.next();
                                            if (AdRiskManager.getInstance().hasAppTag(task.getTaskKeyType())) {
                                                taskListIterator.remove();
                                            }
                                        }
                                    }
                                    view.onNoviceCfgResult(noviceCfgBean);
                                } else {
                                    view.onNoviceCfgResult(null);
                                }

                            } else {
                                view.onNoviceCfgResult(null);
                            }
                        } else {
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onError(msg);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Tracking the subscription lets it be disposed along with the presenter's
                        // other subscriptions.
                        disposables.add(d);
                    }
                });

            }
        });
    }

    public void receiveNoviceReward(final String taskKey, final int index, final int taskId) {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // The map keys, not the argument names, are what is sent: index goes under taskId
                // and taskId goes under type.
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("taskKey", taskKey);
                paramMap.put("taskId", index);
                paramMap.put("type", taskId);

                Observable<ResultBean> resultBeanObservable = getApi(MainApiService.class).getNewerReward(HttpParamUtils.buildCommonParams(paramMap));
                subscribe(resultBeanObservable, new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Every outcome goes through onNoviceRewardReceiveSuccess; a non-null bean
                        // with an empty message means success, and otherwise the bean is null and
                        // the second argument carries the reason.
                        if (!resultBean.getError()) {
                            NoviceReceiveBean noviceReceiveBean = resultBean.getJavaBean(NoviceReceiveBean.class);
                            if (noviceReceiveBean != null) {
                                view.onNoviceRewardReceiveSuccess(noviceReceiveBean, "");
                            } else {
                                // A successful response whose body cannot be parsed into
                                // NoviceReceiveBean still counts as a failure, with a fixed
                                // message.
                                view.onNoviceRewardReceiveSuccess(null, "领取失败");
                            }
                        } else {
                            view.onNoviceRewardReceiveSuccess(null, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onNoviceRewardReceiveSuccess(null, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }


    // retries the report once after two seconds; the timer is released afterwards
    final void scheduleRetryReport(final String taskKey) {
        // After the first retry completes the field is null, so later failures of that report, or
        // of any other report from this presenter, schedule nothing.
        if (countdownTimer != null) {
            // 2 * 1000 gives a two-second countdown; doNext ticks are ignored and only completion
            // matters.
            countdownTimer.countdown(2 * 1000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    reportVideoTask(taskKey);
                    // Cancelling and then clearing the field makes this timer single-use for the
                    // presenter's lifetime.
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            });
        }
    }

    public void reportVideoTask(final String taskKey) {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                // num is always sent as 0 along with the task key.
                paramMap.put("num", 0);
                paramMap.put("taskKey", taskKey);

                Observable<ResultBean> resultBeanObservable = getApi(MainApiService.class).reportTask(
                        HttpParamUtils.buildCommonParams(paramMap));
                subscribe(resultBeanObservable, new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            view.onVideoReport(true);
                        } else {
                            // The view is told of the failure before the retry is scheduled, so it
                            // may later receive true from the retried report.
                            view.onVideoReport(false);
                            scheduleRetryReport(taskKey);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onVideoReport(false);
                        scheduleRetryReport(taskKey);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });

    }


    public void loadUserInfo() {
        // Reads only the cached info, so no request is made when it is present.
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.onUserInfoResult(mineInfo);
        } else {
            // With no cache, the view gets null right away and a refresh is started; the refresh
            // result does not come back through this method.
            view.onUserInfoResult(null);
            UserInfoManager.getInstance().refreshMineInfo();
        }

    }

    public void submitWithdrawal(final float amount) {
        // The observer is built on the calling thread, and only the request runs on the network
        // executor.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalResultBean withdrawalResultBean = resultBean.getJavaBean(WithdrawalResultBean.class);
                    if (withdrawalResultBean != null) {
                        // On success the third argument is the server's display amount, not the
                        // float that was requested; on failure it is the server message.
                        view.onWithdrawalResult(true, withdrawalResultBean, withdrawalResultBean.getShowAmount());
                    } else {
                        view.onWithdrawalResult(false, null, resultBean.getMsg());
                    }
                } else {
                    view.onWithdrawalResult(false, null, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Transport failures show a localized network-failure string instead of the raw
                // message.
                view.onWithdrawalResult(false, null, ResUtils.getString(R.string.hzwz_tips_network_fail));
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                // The amount is sent as the float given, with no rounding or range check here.
                paramMap.put("amount", amount);
                Observable<ResultBean> resultBeanObservable = getApi(MainApiService.class).newerWithdrawApply(HttpParamUtils.buildCommonParams(paramMap));
                subscribe(resultBeanObservable, observer);
            }
        });
    }


}
