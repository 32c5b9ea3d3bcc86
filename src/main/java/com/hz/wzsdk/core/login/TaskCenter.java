/*
 * Wraps the task, sign-in, novice-reward and withdrawal endpoints of WzApiService behind one
 * shared instance. Each public method hands a Runnable to TaskRunner, and that Runnable builds
 * request parameters, calls the endpoint through HttpClient and reports the outcome through Kotlin
 * function callbacks or toasts. The three load methods first drop tasks whose taskKeyType
 * AdRiskManager tags, then pick one task or state to surface by its status. The action methods
 * post a claim or report and toast the server's answer. Every observer adds its Disposable to the
 * shared disposables set, and finishTask and scheduleFinishTask form a retry loop through the
 * shared timer field.
 */
package com.hz.wzsdk.core.login;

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

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class TaskCenter {
    /**
     * Receives the Disposable of every request started by any method, added in each observer's
     * onSubscribe; nothing in this class removes or disposes entries, so the set grows by one per
     * request.
     */
    public final Set<Disposable> disposables = new HashSet();
    /***
     * 获取每日任务和成就任务列表
     */
    public void loadTaskList(int type,Function1<DailyOrAchieveBean, Unit> callback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).listAppTasks(HttpParamUtils.getParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        // getError() false is the business-success branch; true falls to the
                        // reporting branch at the bottom.
                        if (!entity.getError()) {
                            DailyOrAchieveListBean listJavaBean = entity.getJavaBean(DailyOrAchieveListBean.class);
                            List<DailyOrAchieveBean> dailyOrAchieveBeans = null;
                            if (type==1) {
                                // An empty list is treated the same as a missing one, so
                                // dailyOrAchieveBeans stays null and the callback gets null.
                                if (listJavaBean!=null && listJavaBean.getDailyTask()!=null&&listJavaBean.getDailyTask().size()>0) {
                                    dailyOrAchieveBeans=listJavaBean.getDailyTask();
                                }
                            }else {
                                if (listJavaBean!=null && listJavaBean.getAchieveList()!=null&&listJavaBean.getAchieveList().size()>0) {
                                    dailyOrAchieveBeans=listJavaBean.getAchieveList();
                                }
                            }
                            if (dailyOrAchieveBeans == null) {
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                                return;
                            }
                            //删除高风险相关的任务
                            ListIterator<DailyOrAchieveBean> detailListIterator = dailyOrAchieveBeans.listIterator();
                            while (detailListIterator.hasNext()) {
                                DailyOrAchieveBean cond = detailListIterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(cond.getTaskKeyType())) {
                                    detailListIterator.remove();
                                }
                            }
                            //判断所有任务是否均已领取完成
                            boolean allFinish = true;
                            // If the risk filter removed every task, this loop never runs,
                            // allFinish stays true and the callback gets null.
                            for (DailyOrAchieveBean task : dailyOrAchieveBeans) {
                                if (task.getStatus() != 3) {
                                    allFinish = false;
                                    break;
                                }
                            }
                            if (allFinish) {
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                                return;
                            }
                            //筛选未完成且进行中的任务
                            for (DailyOrAchieveBean task : dailyOrAchieveBeans) {
                                if (task.getStatus() == 2) {
                                    if (callback != null) {
                                        callback.invoke(task);
                                    }
                                    return;
                                }
                            }
                            //筛选未完成且未开始的任务
                            for (DailyOrAchieveBean task : dailyOrAchieveBeans) {
                                // If no task has status 1 or 2 either, control falls out of
                                // onSuccess without invoking the callback.
                                if (task.getStatus() == 1) {
                                    if (callback != null) {
                                        callback.invoke(task);
                                    }
                                    return;
                                }
                            }
                        } else {
                            // The caller is told first, then the endpoint path, error code and
                            // message are reported through UrlReportUtils.
                            if (callback != null) {
                                callback.invoke(null);
                            }
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/task/v2/list",
                                    entity.getErrCode(),entity.getMsg(),"顶部通知","每日任务和成就任务列表");
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        // A transport failure only yields null and is not reported, unlike the
                        // business-error branch.
                        super.onFail(msg);
                        if (callback != null) {
                            callback.invoke(null);
                        }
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

    /**
     * 领取提现奖励
     */
    public void requestWithdraw(int type, float amount, Function0<Unit> callback) {
        TaskRunner.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                // amount is boxed as a Float into the map that HttpParamUtils.buildParams turns
                // into the request parameters.
                paramsMap.put("amount", amount);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).applyNewerWithdraw(HttpParamUtils.buildParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            WithdrawalResultBean javaBean = entity.getJavaBean(WithdrawalResultBean.class);
                            if (type == 1) {
                                // The shown amount comes from the response bean rather than the
                                // requested amount, so the toast shows what the server reports.
                                ToastUtils.toast(javaBean.getShowAmount() + "提现成功~");
                            } else {
                                ToastUtils.toast(javaBean.getShowAmount() + "已存入余额，快去提现吧~");
                            }
                            if (callback != null) {
                                callback.invoke();
                            }
                        } else {
                            ToastUtils.toast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.toast("网络访问失败");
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

    /***
     * 获取签到配置信息
     */
    public void loadSignState(Function1<SignListBean.SignReward, Unit> callback, Function1<SignListBean.SignCond, Unit> taskCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).getSignConfig(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            SignListBean signLoginJavaBean = entity.getJavaBean(SignListBean.class);
                            // The emptiness check runs before risk filtering, so if filtering
                            // removes every condition, the status-1 search below finds nothing and
                            // neither callback is invoked.
                            if (signLoginJavaBean != null && signLoginJavaBean.getSignConds() != null && signLoginJavaBean.getSignConds().size() > 0 && signLoginJavaBean.getRewards() != null && signLoginJavaBean.getRewards().size() > 0) {
                                //删除高风险相关的任务
                                ListIterator<SignListBean.SignCond> detailListIterator = signLoginJavaBean.getSignConds().listIterator();
                                while (detailListIterator.hasNext()) {
                                    SignListBean.SignCond cond = detailListIterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(cond.getTaskKeyType())) {
                                        detailListIterator.remove();
                                    }
                                }
                                // Example: todaySignStatus 3 and signCfgId 5 pass the reward with
                                // id 5 to callback after its status is set to 3.
                                if (signLoginJavaBean.getTodaySignStatus() == 2 || signLoginJavaBean.getTodaySignStatus() == 3) {
                                    for (SignListBean.SignReward reward : signLoginJavaBean.getRewards()) {
                                        if (reward.getId() == signLoginJavaBean.getSignCfgId()) {
                                            // Copying today's status onto the deserialized reward
                                            // lets the receiver read the day's sign state from the
                                            // reward alone.
                                            reward.setStatus(signLoginJavaBean.getTodaySignStatus());
                                            callback.invoke(reward);
                                            return;
                                        }
                                    }
                                } else {
                                    for (SignListBean.SignCond signCond : signLoginJavaBean.getSignConds()) {
                                        if (signCond.getStatus() == 1) {
                                            taskCallback.invoke(signCond);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                callback.invoke(null);
                            }
                        }else {
                            // This branch reports the error but leaves both callbacks uninvoked,
                            // so a caller waiting for a result gets none.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/config",
                                    entity.getErrCode(),entity.getMsg(),"顶部通知","获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Network failure always goes to callback with null, never to
                        // taskCallback.
                        callback.invoke(null);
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

    /***
     * 加载提现界面配置信息
     */
    public void loadNoviceConfig(Function0<Unit> onNoTask,Function0<Unit> onError, Function2<Float, Integer, Unit> callback, Function1<NoviceCfgBean.Task,Unit> taskCallback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).getNewerConfig(HttpParamUtils.getParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            NoviceCfgBean noviceCfgBean = entity.getJavaBean(NoviceCfgBean.class);
                            // The limit counts groups, not tasks: a config with 2 groups goes to
                            // onNoTask, while one with 3 groups proceeds even if their task lists
                            // are empty.
                            if (noviceCfgBean==null||noviceCfgBean.getTaskInfo()==null ||  noviceCfgBean.getTaskInfo().size() <= 2) {
                                if (onNoTask != null) {
                                    onNoTask.invoke();
                                }
                                return;
                            }
                            //删除高风险相关的任务
                            for (NoviceCfgBean.TaskInfo taskInfo : noviceCfgBean.getTaskInfo()) {
                                // Each group's task list is filtered in place, so the loops below
                                // see only the tasks AdRiskManager does not tag.
                                ListIterator<NoviceCfgBean.Task> detailListIterator = taskInfo.getTaskList().listIterator();
                                while (detailListIterator.hasNext()) {
                                    NoviceCfgBean.Task cond = detailListIterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(cond.getTaskKeyType())) {
                                        detailListIterator.remove();
                                    }
                                }
                            }
                            //可提现
                            if (noviceCfgBean.getActBalance()>=0.3&&noviceCfgBean.getTaskProsInfo().getFinishNum()>=noviceCfgBean.getTaskProsInfo().getTotalNum()) {
                                if (callback != null) {
                                    callback.invoke(noviceCfgBean.getActBalance(),1);
                                }
                                return;
                            }
                            //任务都已领取
                            List<NoviceCfgBean.TaskInfo> taskInfoList = noviceCfgBean.getTaskInfo();
                            boolean allFinish = true;
                            if (taskInfoList != null && !taskInfoList.isEmpty()) {
                                for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                    // Null groups and groups whose filtered list is empty are
                                    // skipped and do not clear allFinish, so a config whose tasks
                                    // were all filtered out counts as all claimed.
                                    if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() != 3) {
                                                allFinish = false;
                                                break;
                                            }
                                        }
                                    }
                                    // Leaves the outer loop as soon as the inner loop has found a
                                    // task not in status 3.
                                    if (!allFinish) {
                                        break;
                                    }
                                }
                            }else {
                                allFinish=true;
                            }
                            if (allFinish) {
                                if (callback != null) {
                                    callback.invoke(noviceCfgBean.getActBalance(),2);
                                }
                                return;
                            }
                            //筛选进行中的任务
                            for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                    for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                        if (task.getStatus() == 2) {
                                            if (taskCallback != null) {
                                                taskCallback.invoke(task);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                            //未开始任务
                            for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                // If no task in any group has status 1 or 2, onSuccess ends
                                // without invoking any callback.
                                if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                    for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                        if (task.getStatus() == 1) {
                                            if (taskCallback != null) {
                                                taskCallback.invoke(task);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                        } else {
                            // onError takes no arguments, so the server message for a business
                            // error is not passed on.
                            if (onError != null) {
                                onError.invoke();
                            }
                        }

                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // onError also covers transport failures, so the caller sees both failure
                        // kinds the same way.
                        if (onError != null) {
                            onError.invoke();
                        }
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


    /**
     * Reports taskKey with num 0 to reportTask. A business error toasts the server message and
     * success is silent. A network failure toasts a fixed message and asks scheduleFinishTask to
     * send the same report again.
     */
    public void finishTask(String taskKey) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("num", 0);
                paramsMap.put("taskKey", taskKey);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).reportTask(HttpParamUtils.buildParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (entity.getError()) {
                            ToastUtils.toast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // This override does not call super.onFail, unlike the other observers,
                        // and goes straight to the toast and the retry.
                        ToastUtils.toast("无法连接网络，请检查网络");
                        scheduleFinishTask(taskKey);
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


    /**
     * Obtained once when the singleton is built and shared by every retry; scheduleFinishTask sets
     * it to null after its first countdown completes.
     */
    private RxTimerUtils timer = RxTimerUtils.get();
    /**
     * Waits a 2000 countdown and then calls finishTask again with the same key. Once the countdown
     * completes the timer is cancelled and the field set to null, so later failures of any task
     * only toast and are not retried again for the rest of this instance's life.
     */
    final void scheduleFinishTask(String taskKey) {
        if (timer != null) {
            timer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long monitorTime) {
                }

                @Override
                public void onComplete() {
                    // finishTask resubmits on the TaskRunner, and if that attempt fails too it
                    // calls back here, where timer is null by then and no further countdown
                    // starts.
                    finishTask(taskKey);
                    timer.cancel();
                    timer = null;
                }

            });
        }
    }


    /**
     * Sends signCfgId to claimSignReward and, on success, passes the reward bean's display amount
     * string to the callback. A business error toasts the server message and reports the error,
     * while a network failure only toasts. The callback is skipped when it is null, when the bean
     * is null, and on both failure paths.
     */
    public void claimSignReward(int signCfgId, Function1<String, Unit> callback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("signCfgId", signCfgId);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).claimSignReward(HttpParamUtils.buildParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            RewardBean javaBean = entity.getJavaBean(RewardBean.class);
                            // A null bean on a success response is ignored silently, with neither
                            // toast nor callback.
                            if (javaBean != null && callback != null) {
                                callback.invoke(javaBean.getShowRewardAmount());
                            }
                        } else {
                            ToastUtils.toast(entity.getMsg());
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/get-reward",
                                    entity.getErrCode(),entity.getMsg(),"顶部通知","领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        ToastUtils.toast("无法连接网络，请检查网络");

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


    /**
     * Sends taskKey, taskId and type to getNewerReward. On success it toasts a reward message,
     * runs the callback and then asks UserInfoManager to refresh the user's asset data. A null
     * bean toasts a claim-failed message without the callback, a business error toasts the server
     * message, and a network failure toasts the raw failure text.
     */
    public void receiveNoviceReward(String taskKey, int taskId, int type, Function0<Unit> callback) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("taskKey", taskKey);
                paramsMap.put("taskId", taskId);
                paramsMap.put("type", type);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(WzApiService.class).getNewerReward(HttpParamUtils.buildParams(paramsMap)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean entity) {
                        super.onSuccess(entity);
                        if (!entity.getError()) {
                            NoviceReceiveBean javaBean = entity.getJavaBean(NoviceReceiveBean.class);
                            if (javaBean == null) {
                                ToastUtils.toast("领取失败");
                                return;
                            } else {
                                StringBuffer showReward = new StringBuffer();
                                showReward.append("恭喜获得");

                                // currencyType 2 shows the money amount with the yuan unit and any
                                // other value shows gold with the coin unit; for example
                                // currencyType 2 and showRewardAmount "0.3" give the text
                                // 恭喜获得0.3元.
                                if (javaBean.getCurrencyType() == 2) {
                                    showReward.append(javaBean.getShowRewardAmount());
                                    showReward.append("元");
                                } else {
                                    showReward.append(javaBean.getShowRewardGold());
                                    showReward.append("金币");
                                }
                                ToastUtils.toast(showReward.toString());
                                // The callback runs before the asset refresh is requested, so a
                                // caller that rereads the assets right away may still see the old
                                // values.
                                if (callback != null) {
                                    callback.invoke();
                                }
                                //领取金币后，刷新资产数据
                                UserInfoManager.getInstance().refreshMineInfo();
                            }
                        } else {
                            ToastUtils.toast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The failure message from the HTTP layer is shown to the user as is.
                        ToastUtils.toast(msg);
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
    /**
     * Private so that getInstance is the only way to obtain the shared object that owns the
     * disposables set and the timer.
     */
    private TaskCenter() {
    }
    /**
     * volatile makes the double-checked locking in getInstance correct, so another thread cannot
     * see a partly constructed instance.
     */
    private static volatile TaskCenter instance;
    public static TaskCenter getInstance() {
        // The unlocked check skips synchronization once the instance exists, and the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TaskCenter.class) {
                if (instance == null) {
                    instance = new TaskCenter();
                }
            }
        }
        return instance;
    }
}
