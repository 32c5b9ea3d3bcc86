/*
 * Singleton repository that runs the network calls behind the earn screens: sign-in config and
 * rewards, novice tasks, daily and achievement tasks, one-key earn config, app sign tasks,
 * withdrawals and task reports. Each public method hands its work to TaskRunner, builds request
 * parameters with HttpParamUtils, sends the call through HttpClient, and reports back through
 * Kotlin function callbacks or toasts. Before a task list reaches a callback, entries whose task
 * key type or app id AdRiskManager has tagged are removed from it in place. Every observer
 * registers its Disposable in the shared rootFlag set through tickCount, so cancelRequests can
 * dispose all in-flight calls at once. Two RxTimerUtils fields each drive a single delayed retry:
 * one for the fast-cash stat and one for the task report.
 */
package com.hz.wzsdk.ui.earn.task;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds no per-call state apart from the shared subscription set and the two retry timers. Because
 * of that, callers on different screens share the same retry budget and the same cancelRequests
 * effect.
 */
public class EarnTaskRepository {
    /**
     * The field is volatile so that double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    private static volatile EarnTaskRepository instance;

    // Subscriptions of issued requests, disposed in cancelRequests()
    public final Set<Disposable> rootFlag = Collections.synchronizedSet(new HashSet<Disposable>());
    /**
     * Every onSubscribe adds its Disposable through tickCount.get(). The referent is rootFlag,
     * which the final field keeps strongly reachable, so get() does not return null while this
     * singleton exists.
     */
    WeakReference<Set<Disposable>> tickCount;
    /**
     * This is the retry timer for scheduleRetry. It is cancelled and set to null after its first
     * completion, and from then on scheduleRetry skips scheduling.
     */
    private RxTimerUtils tickTexts;
    /**
     * This is the retry timer for scheduleReportRetry. It is kept separate from tickTexts, so a
     * spent fast-cash retry does not affect report retries, and the reverse also holds.
     */
    private RxTimerUtils reportTimer;

    private EarnTaskRepository() {
        this.tickCount = new WeakReference<Set<Disposable>>(rootFlag);
        this.tickTexts = RxTimerUtils.get();
        this.reportTimer = RxTimerUtils.get();
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from building two instances.
     */
    public static EarnTaskRepository getInstance() {
        if (instance == null) {
            synchronized (EarnTaskRepository.class) {
                if (instance == null) {
                    instance = new EarnTaskRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Only amount is sent to the server. withdrawType only chooses the success toast, and
     * adSetupParams runs only when the server reports no error.
     */
    public void withdraw(int withdrawType, float amount, Function0<Unit> adSetupParams) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("amount", amount);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).applyUserWithdraw(HttpParamUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A response with getError() false counts as success. The display amount
                        // from WithdrawalResultBean prefixes the toast: type 1 gets the
                        // withdrawal-success text, and any other value gets the stored-to-balance
                        // text.
                        if (!resultBean.getError()) {
                            WithdrawalResultBean withdrawalResultBean = resultBean.getJavaBean(WithdrawalResultBean.class);
                            if (withdrawType == 1) {
                                ToastUtils.toast(withdrawalResultBean.getShowAmount() + "提现成功~");
                            } else {
                                ToastUtils.toast(withdrawalResultBean.getShowAmount() + "已存入余额，快去提现吧~");
                            }
                            if (adSetupParams != null) {
                                adSetupParams.invoke();
                            }
                        } else {
                            // On a server-side error the server's own message is shown and
                            // adSetupParams is not run, so the caller sees no completion.
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    // A network failure shows a fixed toast. No callback runs, so the caller
                    // cannot tell this apart from a server error.
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.toast("网络访问失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registering here lets cancelRequests dispose this request if the screen
                        // goes away before the response arrives.
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Sends signCfgId and passes the reward's display amount string to adCallback. If the parsed
     * RewardBean or adCallback is null, the success path returns silently.
     */
    public void claimSignReward(final int signCfgId, Function1<String, Unit> adCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).claimSignReward(HttpParamUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            RewardBean rewardBean = resultBean.getJavaBean(RewardBean.class);
                            if (rewardBean == null || adCallback == null) {
                                return;
                            }
                            adCallback.invoke(rewardBean.getShowRewardAmount());
                            return;
                        }
                        // On a server error the message is shown, and the error is reported with a
                        // URL built from the API domain plus the sign reward path, so the report
                        // names the failing endpoint.
                        ToastUtils.toast(resultBean.getMsg());
                        UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/get-reward", resultBean.getErrCode(), resultBean.getMsg(),
                                "一键赚钱", "领取奖励");
                    }

                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On a network failure adCallback is never invoked, so a caller waiting
                        // for the amount gets no answer.
                        ToastUtils.toast("无法连接网络，请检查网络");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Fetches the sign config with no extra parameters. adCallback receives the filtered
     * SignListBean on success, or null for missing data, a server error or a network failure.
     */
    public void loadSignList(Function1<SignListBean, Unit> adCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getSignConfig(HttpParamUtils.buildRequestParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            SignListBean signListBean = resultBean.getJavaBean(SignListBean.class);
                            // A config lacking either sign conditions or rewards is treated as no
                            // data. For example, three conditions with an empty reward list still
                            // yields null.
                            if (signListBean == null || signListBean.getSignConds() == null || signListBean.getSignConds().size() <= 0 || signListBean.getRewards() == null || signListBean.getRewards().size() <= 0) {
                                adCallback.invoke(null);
                                return;
                            }
                            List<SignListBean.SignCond> signConds = signListBean.getSignConds();

                            // Conditions are removed through ListIterator.remove, so the list
                            // inside the bean itself shrinks and the same bean is handed on. If
                            // every condition is tagged, the bean is still passed, with an empty
                            // condition list.
                            ListIterator<SignListBean.SignCond> iterator = signConds.listIterator();
                            while (iterator.hasNext()) {
                                SignListBean.SignCond next = iterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(next.getTaskKeyType())) iterator.remove();
                            }

                            if (adCallback != null) adCallback.invoke(signListBean);
                        } else {
                            // On a server error null is passed first, and then the error is
                            // reported against the sign config endpoint.
                            adCallback.invoke(null);
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/config", resultBean.getErrCode(), resultBean.getMsg(), "一键赚钱", "获取签到配置");
                        }
                    }

                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A network failure is treated like missing data: the callback receives
                        // null.
                        adCallback.invoke(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Callbacks: adSetupParams runs when the config has fewer than three task groups.
     * onLoadFailed runs on a server error or a network failure. buttonClickStat receives the
     * balance and code 1 or 2. adCallback receives the task to show next.
     */
    public void loadNoviceTasks(Function0<Unit> adSetupParams, Function0<Unit> onLoadFailed, Function2<Float, Integer, Unit> buttonClickStat, Function1<NoviceCfgBean.Task, Unit> adCallback) {
        // The decisions are tried in a fixed order, and each ends the method after at most one
        // callback. First, a missing config or too few groups goes to adSetupParams. Second,
        // enough balance with full progress goes to buttonClickStat with code 1. Third, all
        // remaining tasks at status 3 goes to code 2. Otherwise adCallback gets the first status-2
        // task, and failing that the first status-1 task.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getNewerConfig(HttpParamUtils.buildCommonParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            NoviceCfgBean noviceCfgBean = resultBean.getJavaBean(NoviceCfgBean.class);
                            // A null bean or null task info takes the same path as a short list.
                            // For example, 2 groups calls adSetupParams, while 3 groups continues.
                            // If adSetupParams is null, nothing is reported at all.
                            if (noviceCfgBean == null || noviceCfgBean.getTaskInfo() == null || noviceCfgBean.getTaskInfo().size() <= 2) {
                                if (adSetupParams != null) {
                                    adSetupParams.invoke();
                                    return;
                                }
                                return;
                            }

                            // Each group's task list is filtered in place before any status check.
                            // A tagged task therefore can neither be chosen nor keep the groups
                            // from counting as all done.
                            for (NoviceCfgBean.TaskInfo taskInfo : noviceCfgBean.getTaskInfo()) {
                                ListIterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator();
                                while (iterator.hasNext()) {
                                    NoviceCfgBean.Task next = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(next.getTaskKeyType())) iterator.remove();
                                }
                            }
                            // Both conditions must hold. For example, balance 0.5 with finishNum 5
                            // of totalNum 5 gives code 1. Balance 0.2 with the same progress falls
                            // through to the status checks.
                            if (noviceCfgBean.getActBalance() >= 0.3 && noviceCfgBean.getTaskProsInfo().getFinishNum() >= noviceCfgBean.getTaskProsInfo().getTotalNum()) {
                                if (buttonClickStat != null) {
                                    buttonClickStat.invoke(noviceCfgBean.getActBalance(), Integer.valueOf(1));
                                    return;
                                }
                                return;
                            }

                            List<NoviceCfgBean.TaskInfo> taskInfo = noviceCfgBean.getTaskInfo();

                            // true when every remaining task has status 3
                            boolean tasksRunsOut = true;
                            // A null or empty list counts as run out, which leads to code 2 with
                            // the current balance.
                            if (taskInfo == null || taskInfo.isEmpty()) {
                                tasksRunsOut = true;
                            } else {
                                Iterator<NoviceCfgBean.TaskInfo> taskInfoIterator = taskInfo.iterator();
                                while (taskInfoIterator.hasNext()) {
                                    NoviceCfgBean.TaskInfo next = taskInfoIterator.next();
                                    // Null groups and groups left empty by filtering are skipped,
                                    // so they never make the result false. For example, groups of
                                    // statuses [3,3], [] and [3] give tasksRunsOut true and code
                                    // 2.
                                    if (next == null || next.getTaskList().isEmpty()) continue;
                                    Iterator<NoviceCfgBean.Task> iterator = next.getTaskList().iterator();
                                    while (iterator.hasNext()) {
                                        NoviceCfgBean.Task task = iterator.next();
                                        // The first task whose status is not 3 ends the inner
                                        // loop. The check after that loop then ends the outer
                                        // loop, so the scan stops at the first unfinished task.
                                        if (task.getStatus() != 3) {
                                            tasksRunsOut = false;
                                            break;
                                        }
                                    }
                                    if (!tasksRunsOut) break;
                                }
                            }
                            if (tasksRunsOut) {
                                if (buttonClickStat != null) {
                                    buttonClickStat.invoke(noviceCfgBean.getActBalance(), Integer.valueOf(2));
                                    return;
                                }
                                return;
                            }

                            // Status 2 takes priority over status 1 across all groups. For
                            // example, groups [1,2] and [3] hand over the status-2 task, even
                            // though a status-1 task comes before it.
                            for (NoviceCfgBean.TaskInfo info : taskInfo) {
                                if (info == null || info.getTaskList().isEmpty()) continue;
                                for (NoviceCfgBean.Task task : info.getTaskList()) {
                                    if (task.getStatus() == 2) {
                                        if (adCallback != null) {
                                            adCallback.invoke(task);
                                            return;
                                        }
                                        return;
                                    }
                                }
                            }
                            // This second pass is reached only when no task has status 2. If the
                            // unfinished tasks have statuses other than 1 or 2, both passes find
                            // nothing and no callback runs.
                            for (NoviceCfgBean.TaskInfo info : taskInfo) {
                                if (info == null || info.getTaskList().isEmpty()) continue;
                                for (NoviceCfgBean.Task task : info.getTaskList()) {
                                    if (task.getStatus() == 1) {
                                        if (adCallback != null) {
                                            adCallback.invoke(task);
                                            return;
                                        }
                                        return;
                                    }
                                }
                            }
                        } else if (onLoadFailed != null) {
                            // A server error calls onLoadFailed, but only when the server reported
                            // an error. A successful response never reaches this branch.
                            onLoadFailed.invoke();
                        }
                    }

                    // A network failure uses the same onLoadFailed callback, so callers cannot
                    // tell the two failure kinds apart.
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (onLoadFailed != null) {
                            onLoadFailed.invoke();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Disposed subscriptions are removed from the set once they have all been disposed.
     */
    public void cancelRequests() {
        // Collections.synchronizedSet uses the set itself as its lock, and iterating it requires
        // holding that lock. Without the lock, an onSubscribe adding a Disposable during the loop
        // could throw ConcurrentModificationException.
        synchronized (rootFlag) {
            if (rootFlag != null && !rootFlag.isEmpty()) {
                for (Disposable next : rootFlag) {
                    // Subscriptions that have already finished or been disposed are skipped, and
                    // only live ones are disposed.
                    if (!next.isDisposed()) next.dispose();
                }
            }
            // Clearing inside the same lock means any add that was waiting runs afterwards. A
            // request subscribed during cancellation is therefore kept rather than dropped
            // undisposed.
            rootFlag.clear();
        }
    }

    /**
     * Sends taskKey, taskId and type to the novice reward endpoint. On success it shows a reward
     * toast, runs adSetupParams, and then refreshes user info through UserInfoManager.
     */
    public void claimTaskReward(final String taskKey, final int taskId, final int type, Function0<Unit> adSetupParams) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("taskKey", taskKey);
                params.put("taskId", taskId);
                params.put("type", type);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getNewerReward(HttpParamUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            NoviceReceiveBean noviceReceiveBean = resultBean.getJavaBean(NoviceReceiveBean.class);
                            // If the response parses to no bean, a failure toast is shown, and
                            // neither adSetupParams nor the user info refresh runs.
                            if (noviceReceiveBean == null) {
                                ToastUtils.toast("领取失败");
                                return;
                            }
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("恭喜获得");
                            // Currency type 2 shows the display cash amount followed by 元. Any
                            // other type shows the display gold amount followed by 金币.
                            if (noviceReceiveBean.getCurrencyType() == 2) {
                                stringBuffer.append(noviceReceiveBean.getShowRewardAmount());
                                stringBuffer.append("元");
                            } else {
                                stringBuffer.append(noviceReceiveBean.getShowRewardGold());
                                stringBuffer.append("金币");
                            }
                            ToastUtils.toast(stringBuffer.toString());
                            if (adSetupParams != null) {
                                adSetupParams.invoke();
                            }
                            // User info is refreshed only after the callback, and only on a
                            // successful claim.
                            UserInfoManager.getInstance().fetchMineInfo();
                        } else {
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On a network failure the raw message handed to onFail is shown, and no
                        // callback runs.
                        ToastUtils.toast(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * The Boolean passed to buttonClickStat is TRUE for a server error or a network failure, with
     * a null config. It is FALSE on success, and the config can still be null there if parsing
     * returned nothing.
     */
    public void loadOneKeyEarnConfig(Function2<OneKeyEarnCfg, Boolean, Unit> buttonClickStat) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(MainApiService.class).getFastCashCfg(HttpParamUtils.buildCommonParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            OneKeyEarnCfg oneKeyEarnCfg = resultBean.getJavaBean(OneKeyEarnCfg.class);
                            // An app is removed if either its app id or its function option, each
                            // converted to a string, is tagged by AdRiskManager.
                            if (oneKeyEarnCfg != null && oneKeyEarnCfg.getAppList() != null && !oneKeyEarnCfg.getAppList().isEmpty()) {
                                Iterator<OneKeyApp> iterator;
                                iterator = oneKeyEarnCfg.getAppList().iterator();
                                while (iterator.hasNext()) {
                                    OneKeyApp next = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(next.getAppId()))) iterator.remove();
                                    else if (AdRiskManager.getInstance().hasAppTag(String.valueOf(next.getFuncOpt()))) iterator.remove();
                                }
                            }
                            if (oneKeyEarnCfg != null && oneKeyEarnCfg.getTaskList() != null && !oneKeyEarnCfg.getTaskList().isEmpty()) {
                                // The task list is walked with a raw Iterator and each element is
                                // cast to DailyOrAchieveBean. Removal uses the string form of the
                                // task key.
                                Iterator iterator = oneKeyEarnCfg.getTaskList().iterator();
                                while (iterator.hasNext()) {
                                    DailyOrAchieveBean bean = (DailyOrAchieveBean) iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(bean.getTaskKey()))) iterator.remove();
                                }
                            }
                            // The config is handed over even when filtering has emptied both
                            // lists. The caller must handle empty lists.
                            if (buttonClickStat != null) buttonClickStat.invoke(oneKeyEarnCfg, Boolean.FALSE);
                            return;
                        }
                        if (buttonClickStat != null) {
                            buttonClickStat.invoke(null, Boolean.TRUE);
                        }
                    }

                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (buttonClickStat != null) {
                            buttonClickStat.invoke(null, Boolean.TRUE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * adCallback gets TRUE on success and FALSE on a server error or a network failure. Only a
     * network failure schedules a retry, and that retry calls this method again with the same
     * callback, so the callback can fire twice: for example, FALSE and then TRUE.
     */
    public void fetchFastCashActStat(final int popUpKey, final int appId, final int type, Function1<Boolean, Unit> adCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("popUpKey", popUpKey);
                params.put("appId", appId);
                params.put("type", type);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(MainApiService.class).getFastCashActStat(HttpParamUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            if (adCallback != null) {
                                adCallback.invoke(Boolean.TRUE);
                            }
                        } else if (adCallback != null) {
                            adCallback.invoke(Boolean.FALSE);
                        }
                    }

                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (adCallback != null) adCallback.invoke(Boolean.FALSE);
                        // The retry is scheduled after the FALSE callback has already run. The
                        // caller therefore sees the failure first and the retried result later.
                        scheduleRetry(popUpKey, appId, type, adCallback);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    // Repeats the request after 2 seconds; the timer is released afterwards, so this works only once
    final void scheduleRetry(final int popUpKey, final int appId, final int type, final Function1<Boolean, Unit> adCallback) {
        // The field is copied to a local variable so the null check and the countdown call use the
        // same reference.
        RxTimerUtils tickTexts = this.tickTexts;
        if (tickTexts != null) {
            tickTexts.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // Because this repository is a singleton, once this retry has fired, no later
                    // network failure of this request gets another retry, whatever screen makes
                    // the call.
                    fetchFastCashActStat(popUpKey, appId, type, adCallback);
                    EarnTaskRepository.this.tickTexts.cancel();
                    EarnTaskRepository.this.tickTexts = null;
                }

                // Intermediate ticks are ignored, and only completion triggers the retry.
                @Override
                public void doNext(long value) {
                }
            });
        }
    }

    /**
     * Sends taskKey with num 0. adCallback receives TRUE only on success. A server error or a
     * network failure shows a toast and schedules a retry, but never passes FALSE.
     */
    public void reportTaskStatus(final String taskKey, Function1<Boolean, Unit> adCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("num", 0);
                params.put("taskKey", taskKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).reportTask(HttpParamUtils.buildRequestParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            if (adCallback != null) {
                                adCallback.invoke(Boolean.TRUE);
                            }
                        } else {
                            // A server error is retried as well, not only a network failure. Both
                            // paths share the single report retry.
                            ToastUtils.toast(resultBean.getMsg());
                            scheduleReportRetry(taskKey, adCallback);
                        }
                    }

                    // The network failure path shows a fixed toast and then takes the same retry
                    // path as a server error.
                    public void onFail(String msg) {
                        ToastUtils.toast("无法连接网络，请检查网络");
                        scheduleReportRetry(taskKey, adCallback);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    // Repeats the report after 2 seconds; the timer is released afterwards, so this works only once
    final void scheduleReportRetry(final String taskKey, final Function1<Boolean, Unit> adCallback) {
        // When reportTimer is already null, the call does nothing, and the failure then ends with
        // only the toast.
        if (reportTimer != null) {
            reportTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // The report is resent with the same key and callback. A success on this
                    // attempt delivers TRUE to the original caller.
                    reportTaskStatus(taskKey, adCallback);
                    reportTimer.cancel();
                    reportTimer = null;
                }

                public void doNext(long value) {
                }
            });
        }
    }

    /**
     * taskType 1 selects the daily list, and any other value selects the achievement list. The
     * chosen list is filtered, and then a status-2 task is preferred over a status-1 task.
     * adCallback receives null for a missing or empty list, all tasks finished, a server error or
     * a network failure.
     */
    public void loadDailyOrAchieveTask(final int taskType, Function1<DailyOrAchieveBean, Unit> adCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).listAppTasks(HttpParamUtils.buildCommonParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            List<DailyOrAchieveBean> list;
                            boolean allFinished;
                            DailyOrAchieveListBean dailyOrAchieveListBean = resultBean.getJavaBean(DailyOrAchieveListBean.class);
                            if (taskType == 1) {
                                if (dailyOrAchieveListBean == null || dailyOrAchieveListBean.getDailyTask() == null || dailyOrAchieveListBean.getDailyTask().size() <= 0) {
                                    list = null;
                                } else {
                                    list = dailyOrAchieveListBean.getDailyTask();
                                }
                            } else if (dailyOrAchieveListBean == null || dailyOrAchieveListBean.getAchieveList() == null || dailyOrAchieveListBean.getAchieveList().size() <= 0) {
                                list = null;
                            } else {
                                list = dailyOrAchieveListBean.getAchieveList();
                            }
                            // A missing bean and an empty selected list both reach this branch,
                            // and the callback receives null.
                            if (list == null) {
                                if (adCallback != null) {
                                    adCallback.invoke(null);
                                    return;
                                }
                                return;
                            }

                            // Tagged tasks are removed from the list inside the bean before
                            // completion is judged. A list whose tasks were all tagged ends up
                            // empty and counts as all finished.
                            ListIterator<DailyOrAchieveBean> listIterator = list.listIterator();
                            while (listIterator.hasNext()) {
                                DailyOrAchieveBean next = listIterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(next.getTaskKeyType())) {
                                    listIterator.remove();
                                }
                            }

                            // The loop skips tasks with status 3 and stops at the first other
                            // status. For example, [3,3] sets allFinished true, [3,1] sets it
                            // false, and an empty list sets it true.
                            Iterator<DailyOrAchieveBean> iterator = list.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    DailyOrAchieveBean next = iterator.next();
                                    if (next.getStatus() == 3) {
                                        continue;
                                    } else {
                                        allFinished = false;
                                    }
                                }
                                else {
                                    allFinished = true;
                                }
                                break;
                            }
                            if (allFinished) {
                                if (adCallback != null) {
                                    adCallback.invoke(null);
                                    return;
                                }
                                return;
                            }
                            // Status 2 wins over status 1 regardless of order. For example,
                            // statuses [1,2] hand over the second task.
                            for (DailyOrAchieveBean bean : list) {
                                if (bean.getStatus() == 2) {
                                    if (adCallback != null) {
                                        adCallback.invoke(bean);
                                    }
                                    return;
                                }
                            }
                            for (DailyOrAchieveBean bean : list) {
                                if (bean.getStatus() == 1) {
                                    if (adCallback != null) {
                                        adCallback.invoke(bean);
                                    }
                                    return;
                                }
                            }
                            // This is reached when unfinished tasks exist but none has status 1 or
                            // 2, for example statuses [3,0]. In that case no callback runs.
                            return;
                        }
                        // On a server error null is passed, and the error is reported against the
                        // task list endpoint.
                        if (adCallback != null) {
                            adCallback.invoke(null);
                        }
                        UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/task/v2/list", resultBean.getErrCode(), resultBean.getMsg(), "一键赚钱", "每日任务和成就任务列表");
                    }

                    // A network failure passes null. No error report is sent and no retry is
                    // scheduled.
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (adCallback != null) {
                            adCallback.invoke(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

    /**
     * The Boolean passed to buttonClickStat is TRUE for a server error or a network failure. It is
     * FALSE with a null bean for an empty result, and FALSE with the filtered bean otherwise.
     */
    public void loadAppSignTasks(Function2<AppSignTaskListBean, Boolean, Unit> buttonClickStat) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(MainApiService.class).getAppSignMoreList(HttpParamUtils.buildRequestParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            AppSignTaskListBean bean = resultBean.getJavaBean(AppSignTaskListBean.class);
                            // A null bean, a null list and an empty list all report an empty
                            // result rather than a failure.
                            if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                                if (buttonClickStat != null) {
                                    buttonClickStat.invoke(null, Boolean.FALSE);
                                }
                            } else {
                                ListIterator<AppSignTaskListBean.AppSignTaskBean> iterator = bean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean next = iterator.next();
                                    // Apps are matched by the string form of their app id.
                                    // Filtering can empty the list, and the bean is still passed
                                    // with FALSE.
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(next.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                if (buttonClickStat != null) {
                                    buttonClickStat.invoke(bean, Boolean.FALSE);
                                }
                            }
                        } else if (buttonClickStat != null) {
                            buttonClickStat.invoke(null, Boolean.TRUE);
                        }
                    }

                    // A network failure gets the same TRUE flag as a server error, so the caller
                    // shows one failure state for both.
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (buttonClickStat != null) {
                            buttonClickStat.invoke(null, Boolean.TRUE);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        tickCount.get().add(disposable);
                    }
                });
            }
        });
    }

}
