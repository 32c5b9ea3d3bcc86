/*
 * Drives the earn page by fetching five pieces of data: the user's mine info, the sign-in config,
 * the daily and achievement tasks, the app sign-in tasks and the quick-play entries. Each fetch
 * runs on the network executor. Items carrying an AdRiskManager app tag are removed, the result is
 * pushed to the view, and most results are cached in EarnCache so a failed request can fall back
 * to the last good copy. Each of the five loaders calls updateTaskCount once when it finishes, and
 * refreshAll resets that counter, so the finished-task tally runs only after all five have
 * reported. Task reports that fail are retried through a one-shot delay timer.
 */
package com.hz.wzsdk.ui.module.presenter;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.BaseView.earn.TaskView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.culling.EarnCache;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Desc : 赚钱页面的presenter
 */
public class TaskPresenter extends BasePresenter<TaskView> {
    /**
     * Filtered sign-in config from the latest success, or null when the server sent no conditions
     * or no rewards. It is also set from the cache after a failed request.
     */
    private SignListBean signConfig;
    /**
     * Set only after the contact-service step completes (or from the cache), so until then it
     * keeps the value from the previous load.
     */
    private DailyOrAchieveListBean dailyTaskList;
    /**
     * Assigned only when a non-empty list comes back, so an empty or failed response leaves the
     * previous list in place. getSignTaskList exposes it.
     */
    private AppSignTaskListBean signTaskList;
    private DailyOrAchieveListBean achieveTaskList;
    /**
     * Holds only the first group of the quick-play entry response.
     */
    private FuncInletListBean.FuncInletBeanList funcInletList;
    /**
     * Counts loader completions since the last refreshAll. It is not reset after reaching the
     * threshold, so any completion beyond the fifth runs the tally again.
     */
    private int pendingCount;// 记录数量
    /**
     * Equals the number of loaders that refreshAll starts and that each call updateTaskCount.
     */
    private int requiredCount = 5;
    private MineInfo mineInfo;


    /**
     * 更新任务数量
     */
    private void updateTaskCount() {
        // Returns early until all five loaders have reported. For example, the third completion
        // gives 3 < 5, so nothing happens yet.
        pendingCount++;
        if (pendingCount < requiredCount) return;

        // If either list is missing, onTaskFinish is not sent at all; the error check below still
        // runs.
        if (dailyTaskList != null && achieveTaskList != null) {
            int finishCount = 0;
            // Only status 2 counts as finished. The entries injected into the daily list use -1
            // and -2, so they never count. Daily statuses [2, 0, 2] give 2.
            if (dailyTaskList.getDailyTask() != null) {
                for (DailyOrAchieveBean dailyOrAchieveBean : dailyTaskList.getDailyTask()) {
                    if (dailyOrAchieveBean.getStatus() == 2) {
                        finishCount++;
                    }
                }
            }
            NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
            boolean taskIsOpen = false;
            // A non-zero achievement switch sets taskIsOpen, which leaves achievement items out of
            // the count. With 2 finished daily tasks and 1 finished achievement, switch 0 (or
            // missing config) gives 3, and switch 1 gives 2.
            if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getAchievementTask() != null && newDynamicConfig.getAppIn().getAchievementTask().getAchievementTaskSwitch() != 0) {
                taskIsOpen = true;
            }
            if (achieveTaskList.getAchieveList() != null && !taskIsOpen) {
                for (DailyOrAchieveBean dailyOrAchieveBean : achieveTaskList.getAchieveList()) {
                    if (dailyOrAchieveBean.getStatus() == 2) {
                        finishCount++;
                    }
                }
            }
            view.onTaskFinish(finishCount);
        }
        // Reports a page error only when all six fields are null. refreshAll never clears them, so
        // data from an earlier refresh suppresses the error.
        if (mineInfo == null && funcInletList == null && signConfig == null && signTaskList == null && dailyTaskList == null && achieveTaskList == null) {
            view.onCullingPageError();
        }
    }

    /**
     * Waits 2000 ms on countdownTimer and then re-sends the report. The timer is cancelled and set
     * to null after the first run, so later calls find it null and do nothing. In effect, each
     * presenter gets one delayed retry.
     */
    final void scheduleReport(String taskKey) {
        if (countdownTimer != null) {
            countdownTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // reportTask only queues work on the network executor, so the timer is cleared
                    // right after the retry has been handed off.
                    reportTask(taskKey);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }

                @Override
                public void doNext(long time) {
                }
            });
        }
    }

    /**
     * 获取签到配置
     */
    public void loadSignConfig() {
        // The request is built and subscribed on the network executor, and the observer callbacks
        // write the shared fields and call the view.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class).getSignConfig(
                        HttpParamUtils.buildRequestParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            SignListBean data = resultBean.getJavaBean(SignListBean.class);
                            // Data counts as usable only with at least one condition and at least
                            // one reward. Otherwise signConfig becomes null, and that null is both
                            // cached and sent to the view.
                            if (data != null && data.getSignConds() != null && data.getSignConds().size() > 0
                                    && data.getRewards() != null && data.getRewards().size() > 0) {
                                ListIterator<SignListBean.SignCond> iterator = data.getSignConds().listIterator();
                                while (iterator.hasNext()) {
                                    SignListBean.SignCond item = iterator.next();
                                    // Drops each condition whose task key type carries an app tag.
                                    // ListIterator.remove lets this happen safely during the
                                    // iteration.
                                    if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }
                                signConfig = data;
                            } else {
                                signConfig = null;
                            }
                            // The cache receives the filtered copy, or null when the data was
                            // unusable.
                            EarnCache.getInstance().setSignList(signConfig);
                            view.updateSignConfig(signConfig);
                        } else {
                            // On a business error, signConfig, the cache and the view stay
                            // unchanged; the error is reported with the endpoint path, and the
                            // loader still counts as finished below.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/config", resultBean.getErrCode(), resultBean.getMsg(), "任务页面", "获取签到配置");
                        }
                        updateTaskCount();
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // On a network failure, the cached list is filtered again, because tags
                        // may differ from when it was stored. With no cache entry, the view is not
                        // updated. The loader counts as finished either way.
                        loadFromCache(() -> EarnCache.getInstance().getSignList(), data -> {
                            ListIterator<SignListBean.SignCond> iterator = data.getSignConds().listIterator();
                            while (iterator.hasNext()) {
                                SignListBean.SignCond item = iterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }
                            signConfig = data;
                            view.updateSignConfig(signConfig);
                            return null;
                        });
                        updateTaskCount();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each subscription goes into disposables, alongside the other requests
                        // made by this presenter.
                        disposables.add(d);
                    }
                });
            }
        });

    }

    /**
     * Claims the reward for one sign-in config id. isAuto is passed back to the view unchanged.
     * This request does not take part in the updateTaskCount tally.
     */
    public void receiveSignReward(int signCfgId, boolean isAuto) {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("signCfgId", signCfgId);
                subscribe(getService(MainApiService.class).claimSignReward(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            RewardBean data = resultBean.getJavaBean(RewardBean.class);
                            // A success result without a reward body shows nothing.
                            if (data != null) {
                                view.onReceiveSignRewardSuccess(data, isAuto);
                            }
                        } else {
                            // A business error shows the server message and is also reported. A
                            // network failure shows only the default toast.
                            view.onToast(resultBean.getMsg());
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/get-reward", resultBean.getErrCode(), resultBean.getMsg(), "任务页面", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.onToast();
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
     * Resets the counter before starting the five loaders. They finish asynchronously in any
     * order, except loadMineInfo, which counts immediately on the calling thread.
     */
    public void refreshAll() {
        pendingCount = 0;
        loadMineInfo();
        loadSignConfig();
        loadDailyAndAchieveTasks();
        loadSignTasks();
        loadFuncInlets();
    }

    /**
     * 获取APP签到任务
     */
    public void loadSignTasks() {
        // Loads the list of apps offering sign-in tasks; entries whose app id carries an app tag
        // are removed.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class).getAppSignMoreList(
                        HttpParamUtils.buildRequestParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            AppSignTaskListBean data = resultBean.getJavaBean(AppSignTaskListBean.class);
                            // Only a non-empty list is filtered and stored. The view still
                            // receives the data when it is null or empty, so it can hide the
                            // section.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                ListIterator<AppSignTaskListBean.AppSignTaskBean> iterator = data.getList().listIterator();
                                while (iterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean item = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                signTaskList = data;
                            }
                            // On a business-error result, the view is not told and no error is
                            // reported, but the loader still counts.
                            view.updateSignList(data);
                        }
                        updateTaskCount();
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // There is no cache fallback for this list: a failure sends null to the
                        // view.
                        view.updateSignList(null);
                        updateTaskCount();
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
     * 获取快捷玩法入口列表
     */
    public void loadFuncInlets() {
        // The observer is built first and then subscribed inside the runnable. Only the first
        // group of the response is used.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    FuncInletListBean data = resultBean.getJavaBean(FuncInletListBean.class);
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        // Filters the first group's function list in place. A non-empty outer list
                        // is required, but the inner list is used as returned.
                        ListIterator<FuncInletListBean.FuncInletBean> iterator = data.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {
                            FuncInletListBean.FuncInletBean item = iterator.next();
                            // Removes an entry when its funcOpt carries an app tag, and also
                            // removes "NOVICE_RED" whenever the "noNewRedPacket" tag is set.
                            if (AdRiskManager.getInstance().hasAppTag(item.getFuncOpt()) || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }
                        funcInletList = data.getList().get(0);
                        view.updateFuncInletList(data.getList().get(0));
                        // Caches after filtering, so a later fallback starts from the trimmed list
                        // and is filtered once more.
                        EarnCache.getInstance().setFuncInletList(funcInletList);
                    } else {
                        // Both an empty response and an error result clear the section in the
                        // view, while funcInletList keeps its previous value.
                        view.updateFuncInletList(null);
                    }
                } else {
                    view.updateFuncInletList(null);
                }
                updateTaskCount();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // On failure, the cached group is filtered with the same two rules before it is
                // shown.
                loadFromCache(() -> EarnCache.getInstance().getFuncInletList(), list -> {
                    ListIterator<FuncInletListBean.FuncInletBean> iterator = list.getFuncList().listIterator();
                    while (iterator.hasNext()) {
                        FuncInletListBean.FuncInletBean item = iterator.next();
                        if (AdRiskManager.getInstance().hasAppTag(item.getFuncOpt()) || (AdRiskManager.getInstance().hasAppTag("noNewRedPacket") && "NOVICE_RED".equals(item.getFuncOpt()))) {
                            iterator.remove();
                        }
                    }
                    funcInletList = list;
                    view.updateFuncInletList(funcInletList);
                    return null;
                });
                updateTaskCount();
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
                Map<String, Object> map = new HashMap<>();
                // The category key selects the quick-play entries. It comes from ContentConfig's
                // category key constants.
                map.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getEarn_quick());// 快捷玩法
                subscribe(getService(MainApiService.class).listEnter(HttpParamUtils.buildRequestParams(map)), observer);
            }
        });
    }


    /**
     * 获取每日任务和成就任务
     */
    public void loadDailyAndAchieveTasks() {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // The daily and achievement tasks arrive together in one response. The two halves
                // are handled independently below.
                subscribe(getService(MainApiService.class).listAppTasks(HttpParamUtils.emptyParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // Each cached half is restored only if present, so one may come back
                        // without the other. Both are filtered and shown, and then a single
                        // completion is counted.
                        loadFromCache(() -> EarnCache.getInstance().getDailyTask(), data -> {
                            ListIterator<DailyOrAchieveBean> iterator = data.getDailyTask().listIterator();
                            while (iterator.hasNext()) {
                                DailyOrAchieveBean item = iterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }
                            dailyTaskList = data;
                            view.updateDailyTask(data);
                            return null;
                        });
                        loadFromCache(() -> EarnCache.getInstance().getAchieveTask(), data -> {
                            ListIterator<DailyOrAchieveBean> iterator = data.getAchieveList().listIterator();
                            while (iterator.hasNext()) {
                                DailyOrAchieveBean item = iterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }
                            achieveTaskList = data;
                            view.updateAchieveTask(data);
                            return null;
                        });
                        updateTaskCount();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Tracks the work that must finish before this loader counts as done. It
                        // starts at 1 for this handler and is raised to 2 when the contact-service
                        // lookup is started. If the callback comes after the end of the handler,
                        // the handler drops it 2→1 and the callback drops it 1→0. If the callback
                        // comes first, the order is reversed. Either way, updateTaskCount runs
                        // exactly once.
                        final AtomicInteger parts = new AtomicInteger(1);
                        if (!resultBean.getError()) {
                            DailyOrAchieveListBean data = resultBean.getJavaBean(DailyOrAchieveListBean.class);
                            if (data != null && data.getDailyTask() != null && data.getDailyTask().size() > 0) {
                                // Unless the "ONE_MONEY" tag is present, a fixed one-yuan
                                // withdrawal entry is placed at the top. Its status -1 keeps it
                                // out of the finished count.
                                if (!AdRiskManager.getInstance().hasAppTag("ONE_MONEY")) {
                                    DailyOrAchieveBean advertiseBean = new DailyOrAchieveBean();
                                    advertiseBean.setDesc("试玩3个产品，即可提现1元");
                                    advertiseBean.setTitle("一元提现");
                                    advertiseBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                    advertiseBean.setFuncOpt("ONE_MONEY");
                                    advertiseBean.setStatus(-1);
                                    advertiseBean.setCurrencyType(2);
                                    advertiseBean.setRewardDesc("+1元");
                                    advertiseBean.setIconUrl("");
                                    data.getDailyTask().add(0, advertiseBean);
                                }
                                // Tag filtering runs after the insertion, so it applies to the
                                // injected entry as well.
                                ListIterator<DailyOrAchieveBean> iterator = data.getDailyTask().listIterator();
                                while (iterator.hasNext()) {
                                    DailyOrAchieveBean item = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }

                                final DailyOrAchieveListBean finalData = data;
                                parts.incrementAndGet();
                                // The daily list is committed only from this callback. Until it
                                // arrives, neither dailyTaskList nor the view gets the new daily
                                // tasks.
                                ContactServiceManager.getInstance().loadService(1, new ContactServiceManager.ContactServiceCallback() {
                                    @Override
                                    public void onSuccess(ContactServiceBean item) {
                                        // Builds a join-group entry. Entrance type 1 opens a
                                        // WeChat group with the QR code as its parameter; any
                                        // other type opens a QQ group with the URL. A blank
                                        // description falls back to a fixed text.
                                        DailyOrAchieveBean contactServiceBean = new DailyOrAchieveBean();
                                        if (!TextUtils.isEmpty(item.getDesce())) {
                                            contactServiceBean.setDesc(item.getDesce());
                                        } else {
                                            contactServiceBean.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                        }
                                        contactServiceBean.setTitle("加入玩赚交流群");
                                        if (item.getEntranceType() == 1) {
                                            contactServiceBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            contactServiceBean.setFuncOpt("JOIN_WECHAT_GROUP");
                                            contactServiceBean.setFuncParam(item.getQrCode());
                                        } else {
                                            contactServiceBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            contactServiceBean.setFuncOpt("JOIN_QQ_GROUP");
                                            contactServiceBean.setFuncParam(item.getUrl());
                                        }
                                        contactServiceBean.setStatus(-2);
                                        contactServiceBean.setCurrencyType(2);
                                        contactServiceBean.setRewardDesc("加群享福利");
                                        contactServiceBean.setIconUrl("");
                                        // Inserted at index 0, so it sits above the one-yuan
                                        // entry. Its status -2 keeps it out of the finished count.
                                        finalData.getDailyTask().add(0, contactServiceBean);
                                        dailyTaskList = finalData;
                                        view.updateDailyTask(dailyTaskList);
                                        EarnCache.getInstance().setDailyTask(dailyTaskList);
                                        if (parts.decrementAndGet() == 0) updateTaskCount();
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        // If the lookup fails, the list is committed without the
                                        // group entry but is still shown and cached.
                                        dailyTaskList = finalData;
                                        view.updateDailyTask(dailyTaskList);
                                        EarnCache.getInstance().setDailyTask(dailyTaskList);
                                        if (parts.decrementAndGet() == 0) updateTaskCount();
                                    }
                                });
                            }

                            // Achievements do not wait for the contact service. An empty list
                            // leaves achieveTaskList, the view and the cache as they were.
                            if (data != null && data.getAchieveList() != null && data.getAchieveList().size() > 0) {
                                ListIterator<DailyOrAchieveBean> iterator = data.getAchieveList().listIterator();
                                while (iterator.hasNext()) {
                                    DailyOrAchieveBean item = iterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(item.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }
                                achieveTaskList = data;
                                view.updateAchieveTask(achieveTaskList);
                                EarnCache.getInstance().setAchieveTask(achieveTaskList);
                            }
                        } else {
                            // On a business error, nothing is updated. parts is still 1 here, so
                            // the line below triggers the count.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/task/v2/list", resultBean.getErrCode(), resultBean.getMsg(), "任务页面", "每日任务和成就任务列表");
                        }
                        // Releases this handler's share of parts; the count fires only if the
                        // contact callback has already released its share.
                        if (parts.decrementAndGet() == 0) updateTaskCount();
                    }
                });
            }
        });
    }


    /**
     * 上报任务
     */
    public void reportTask(String taskKey) {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // num is sent as 0, together with the task key.
                map.put("num", 0);
                map.put("taskKey", taskKey);
                subscribe(getService(MainApiService.class).reportTask(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            // The view is told only on a successful, non-error result. An error
                            // result is neither shown nor retried.
                            view.onReportReward();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // 失败后延时重试上报
                        scheduleReport(taskKey);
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
     * 加载MineInfo
     */
    public void loadMineInfo() {
        // Reads the user info held by UserInfoManager without waiting. If it is absent, the view
        // gets null and a fetch is started, but this presenter does not observe the fetch's
        // result.
        MineInfo info = UserInfoManager.getInstance().getMineInfo();
        if (info != null) {
            // When info is absent, mineInfo is not cleared, so an older value still counts for the
            // page-error check.
            mineInfo = info;
            view.onMineInfoResult(info);
            updateTaskCount();
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().fetchMineInfo();
            // Both branches count one completion right away, keeping the total at five per
            // refresh.
            updateTaskCount();
        }
    }


    // 上报失败后重试用的倒计时器
    private RxTimerUtils countdownTimer = RxTimerUtils.get();

    /**
     * Returns the last non-empty filtered list, which may come from an earlier refresh, or null if
     * none has arrived.
     */
    public AppSignTaskListBean getSignTaskList() {
        return signTaskList;
    }

    /**
     * After a failed request: hands the cached value to apply, when there is one.
     */
    private <T> void loadFromCache(java.util.function.Supplier<T> cache, kotlin.jvm.functions.Function1<T, kotlin.Unit> apply) {
        // Runs synchronously on the caller's thread. apply is a Kotlin Function1, so the Java
        // lambdas return null in place of Unit, and the value is ignored.
        T data = cache.get();
        if (data != null) {
            apply.invoke(data);
        }
    }
}
