/*
 * Loads and acts on sign-in data for a SignView2: the sign-in config, the sign-in task list, ad
 * tip entries, reward claims and task reports. Each request starts from a background runnable. Its
 * observer removes entries that carry an AdRiskManager app tag, then hands the result to the view.
 * The sign config is kept in signConfig and saved to EarnCache on success, so a later failed load
 * can fall back to the cached copy. A failed task report schedules one delayed retry through
 * countdownTimer.
 */
package com.hz.wzsdk.ui.product.detail;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.culling.EarnCache;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.BaseView.sign.SignView2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 签到
 */
public class SignPresenter extends BasePresenter<SignView2> {

    /**
     * Used only by retrySubmitTask. It is set to null once its countdown completes, and after that
     * no further retry is scheduled.
     */
    private RxTimerUtils countdownTimer;
    /**
     * Last sign config given to the view: the filtered server result, null when the server sent no
     * conditions or no rewards, or the re-filtered cached copy after a failed request.
     */
    private SignListBean signConfig;

    public SignPresenter() {
        countdownTimer = RxTimerUtils.get();
    }

    /**
     * Starts both loads at once; they run independently, so the view may receive updateSignConfig
     * and updateSignList in either order.
     */
    public void refresh() {
        loadSignConfig();
        loadSignTasks();
    }

    /**
     * Waits 2000 ms, then calls submitTask again with the same key. Because onComplete cancels and
     * nulls countdownTimer, the null check gives a presenter at most one completed delayed retry;
     * later failures find no timer and stop there.
     */
    void retrySubmitTask(String taskKey) {
        if (countdownTimer != null) {
            countdownTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    submitTask(taskKey);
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
     * Fetches the sign-in task list with no extra params. On success, tasks whose appId, as a
     * string, has an AdRiskManager app tag are dropped in place before updateSignList. A server
     * error leaves the view untouched, and a network failure sends null.
     */
    public void loadSignTasks() {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                execute(getService(MainApiService.class).getAppSignMoreList(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            // If this parses to null or holds no tasks, it skips filtering but is
                            // still passed to updateSignList as is.
                            AppSignTaskListBean taskListBean = bean.getJavaBean(AppSignTaskListBean.class);
                            if (taskListBean != null && taskListBean.getList() != null && taskListBean.getList().size() > 0) {
                                // Removing through the iterator keeps the walk valid while items
                                // are dropped. Example: tasks with appIds 5, 7 and 9, where only
                                // "7" is tagged, leave 5 and 9.
                                ListIterator<AppSignTaskListBean.AppSignTaskBean> listIterator = taskListBean.getList().listIterator();
                                while (listIterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean appSignTaskBean = listIterator.next();
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(appSignTaskBean.getAppId()))) {
                                        listIterator.remove();
                                    }
                                }
                            }
                            /**
                             * 获取签到任务
                             */
                            view.updateSignList(taskListBean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        /**
                         * 获取签到任务
                         */
                        view.updateSignList(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Each request's subscription joins compositeDisposable, which every
                        // method here shares.
                        compositeDisposable.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Claims the reward for one sign config id. isDoubleReward is not sent to the server; it only
     * travels back to the view with the RewardBean, so the view knows which kind of claim
     * succeeded.
     */
    public void receiveReward(int signCfgId, boolean isDoubleReward) {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                execute(getService(MainApiService.class).claimSignReward(HttpParamUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            RewardBean rewardBean = bean.getJavaBean(RewardBean.class);
                            // A successful response with no parsable RewardBean produces no view
                            // callback at all.
                            if (rewardBean != null) {
                                view.onReceiveSignRewardSuccess(rewardBean, isDoubleReward);
                            }
                        } else {
                            // Server-side errors show the server's message and are reported with
                            // the claim endpoint path plus page and action labels.
                            view.onToast(bean.getMsg());
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/get-reward",
                                    bean.getErrCode(), bean.getMsg(), "更多签到页面", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Network failures use the view's default toast, since there is no server
                        // message.
                        view.onToast();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Loads the sign config. A usable result needs at least one condition and one reward, and
     * conditions whose taskKeyType is tagged are then removed. A successful response stores the
     * result, or null, in signConfig and EarnCache and tells the view. A server error is only
     * reported, so signConfig and the view stay unchanged.
     */
    public void loadSignConfig() {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                execute(getService(MainApiService.class).getSignConfig(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            SignListBean signListBean = bean.getJavaBean(SignListBean.class);
                            if (signListBean != null
                                    && signListBean.getSignConds() != null && signListBean.getSignConds().size() > 0
                                    && signListBean.getRewards() != null && signListBean.getRewards().size() > 0) {
                                ListIterator<SignListBean.SignCond> listIterator = signListBean.getSignConds().listIterator();
                                while (listIterator.hasNext()) {
                                    SignListBean.SignCond taskBean = listIterator.next();
                                    // Filtering runs after the size check, so if every condition
                                    // is tagged, the stored config can hold an empty condition
                                    // list.
                                    if (AdRiskManager.getInstance().hasAppTag(taskBean.getTaskKeyType())) {
                                        listIterator.remove();
                                    }
                                }
                                signConfig = signListBean;
                            } else {
                                signConfig = null;
                            }
                            // The cache is overwritten on every successful response, null
                            // included. After an empty config, a later network failure finds
                            // nothing to fall back on.
                            EarnCache.getInstance().setSignList(signConfig);
                            /**
                             * 获取签到配置
                             */
                            view.updateSignConfig(signConfig);
                        } else {
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/activity/sign/v2/config",
                                    bean.getErrCode(), bean.getMsg(), "更多签到页面", "获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On network failure the cached config is reused and filtered again with
                        // the current tags. With no cached copy, the view gets no updateSignConfig
                        // call.
                        fallbackLoad(
                                () -> EarnCache.getInstance().getSignList(),
                                bean -> {
                                    ListIterator<SignListBean.SignCond> listIterator = bean.getSignConds().listIterator();
                                    while (listIterator.hasNext()) {
                                        SignListBean.SignCond taskBean = listIterator.next();
                                        if (AdRiskManager.getInstance().hasAppTag(taskBean.getTaskKeyType())) {
                                            listIterator.remove();
                                        }
                                    }
                                    signConfig = bean;
                                    /**
                                     * 获取签到配置
                                     */
                                    view.updateSignConfig(signConfig);
                                    // The Function must return something; null is returned because
                                    // fallbackLoad ignores the result.
                                    return null;
                                });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Fetches ad tip entries with type set to 2. The observer is built on the calling thread, and
     * only the request runs in the background, going through HttpClient.INSTANCE directly instead
     * of the presenter's execute. Server errors and network failures both give the view null.
     */
    public void loadAdTips() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (bean.getError()) {
                    view.adTipsCfg(null);
                    return;
                }
                AdTipsBean adTipsBean = bean.getJavaBean(AdTipsBean.class);
                if (adTipsBean != null && adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                    ListIterator<AdTipsBean.EnterConfigBean> iterator = adTipsBean.getList().listIterator();
                    while (iterator.hasNext()) {
                        AdTipsBean.EnterConfigBean configBean = iterator.next();
                        // Because && binds tighter than ||, an entry is removed if its funcOpt is
                        // tagged, or its appId is tagged, or "noNewRedPacket" is tagged and
                        // funcOpt is "NOVICE_RED". Example: with only "noNewRedPacket" tagged, a
                        // "NOVICE_RED" entry is dropped and the others stay.
                        if (AdRiskManager.getInstance().hasAppTag(configBean.getFuncOpt())
                                || AdRiskManager.getInstance().hasAppTag(configBean.getAppId())
                                || AdRiskManager.getInstance().hasAppTag("noNewRedPacket")
                                && "NOVICE_RED".equals(configBean.getFuncOpt())) {
                            iterator.remove();
                        }
                    }
                }
                // Also reached when the list is null or empty; the view then gets the bean
                // unfiltered.
                view.adTipsCfg(adTipsBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.adTipsCfg(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("type", 2);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApiService.class).getAdTipsConfig(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Reports a task by key with num 0. Success without a server error calls onReportReward, while
     * a server error does nothing further.
     */
    public void submitTask(String taskKey) {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("num", 0);
                params.put("taskKey", taskKey);
                execute(getService(MainApiService.class).reportTask(HttpParamUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean bean) {
                                super.onSuccess(bean);
                                if (!bean.getError()) {
                                    view.onReportReward();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                // Network failures skip the base onFail handling and go straight
                                // to the single delayed retry.
                                retrySubmitTask(taskKey);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                compositeDisposable.add(disposable);
                            }
                        });

            }
        });
    }

    /**
     * After a failed request: takes the cached value and, when there is one, hands it to
     * onCached as if it had just been loaded.
     */
    private <T> void fallbackLoad(Supplier<T> cache, Function<T, ?> onCached) {
        T cached = cache.get();
        // Only a non-null cached value reaches onCached, and its return value is discarded.
        if (cached != null) {
            onCached.apply(cached);
        }
    }
}
