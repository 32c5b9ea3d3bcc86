/*
 * Drives a card-collecting activity screen by sending requests through ActivitiesService and
 * passing parsed results to a CollectCardView. Each public method builds a CommonObserver and then
 * schedules its request on the network executor. The observer adds its Disposable to
 * compositeDisposable and reports success or failure to the view. checkCollectCard and
 * loadCollectLuckState share a completion counter and two flags, and tryFinish picks pageSuccess
 * or pageError only once both have answered. resetState clears that shared state and starts both
 * requests, so it begins each loading round; the reward and withdrawal methods never touch the
 * counter.
 */
package com.hz.wzsdk.wzactivities.collectcard.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.collectcard.view.CollectCardView;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CollectCardPresenter extends BasePresenter<CollectCardView> {

    /**
     * Number of answers received from the check and luck-state requests since the last resetState;
     * tryFinish raises it by one per answer, whether the answer is a success or a failure.
     */
    private int completedCount;
    /**
     * Set by the check request's callbacks and read only when tryFinish has counted two answers.
     */
    private boolean checkPassed = false;
    /**
     * Set by the luck-state request's callbacks; it is true only when that response parsed without
     * an error flag.
     */
    private boolean luckStateSuccess = false;

    // 两个请求都返回后才决定页面状态
    private void tryFinish() {
        completedCount++;
        // The two requests can answer in either order, so the first answer only counts. Example:
        // the check answers first, so the count is 1 and the method returns; the luck state then
        // fails, so the count is 2, checkPassed is true and luckStateSuccess is false, which shows
        // pageError. Any later call while the count is 2 or more decides again.
        if (completedCount < 2) return;

        if (checkPassed && luckStateSuccess) {
            view.pageSuccess();
        } else {
            view.pageError();
        }
    }

    //鸡福卡提现
    public void withdrawCollectCard() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response can arrive without a transport failure yet still carry the error
                // flag, so this branch shows the server message rather than reaching onFail.
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean collectCardResultBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(collectCardResultBean);
                    //刷新用户信息
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription with the presenter's compositeDisposable lets the
                // base presenter dispose of the pending request together with the others.
                compositeDisposable.add(d);
            }
        };

        // The service lookup and the request are built inside the network executor's task, not on
        // the calling thread.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                ActivitiesService activitiesService = getService(ActivitiesService.class);
                execute(activitiesService.withdrawJifu(HttpParamUtils.buildParams()), commonObserver);
            }
        });
    }


    //鸡福数据
    public void loadCollectLuckState() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectLuckStateBean collectLuckStateBean = resultBean.getJavaBean(CollectLuckStateBean.class);
                    view.getCollectLuckStateSuccess(collectLuckStateBean);
                    // The flag is written before tryFinish runs, so the decision in tryFinish sees
                    // this request's result.
                    luckStateSuccess = true;
                } else {
                    view.getCollectLuckStateFail(resultBean.getMsg());
                    luckStateSuccess = false;
                }
                // Runs on both the success and error-flag paths, so the answer is counted either
                // way.
                tryFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCollectLuckStateFail(msg);
                luckStateSuccess = false;
                tryFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                ActivitiesService activitiesService = getService(ActivitiesService.class);
                execute(activitiesService.enterJifuDetail(HttpParamUtils.buildParams()), commonObserver);
            }
        });
    }

    //参与检测
    public void checkCollectCard() {

        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error-flagged answer is passed to checkSuccess as code 1 instead of reaching
                // checkFail; 0 means the check passed.
                if (!resultBean.getError()) {
                    view.checkSuccess(0);
                } else {
                    view.checkSuccess(1);
                }
                // Both codes 0 and 1 count as a passed check for the page state; only onFail
                // clears it.
                checkPassed = true;
                tryFinish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.checkFail(msg);
                // A transport failure is still one of the two awaited answers, so it must be
                // counted or the page would never leave its loading state.
                checkPassed = false;
                tryFinish();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                ActivitiesService activitiesService = getService(ActivitiesService.class);
                execute(activitiesService.checkJifu(HttpParamUtils.buildParams()), commonObserver);
            }
        });
    }

    /**
     * 领取鸡福卡
     */
    public void collectCard(String ecpm, String uuid, int rewardBeh) {
        // Sends the reward request for one collected card, using the ad details that QuickManager
        // holds at the moment the task runs.
        CommonObserver collectCardObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectCardResultBean collectCardResultBean = resultBean.getJavaBean(CollectCardResultBean.class);
                    view.collectCardSuccess(collectCardResultBean);
                } else {
                    view.collectCardFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramMap = new HashMap<>();
                // Only ecpm is encrypted; uuid and rewardBeh go in as given.
                paramMap.put("ecpm", HttpParamUtils.encryptData(ecpm));
                paramMap.put("uuid", uuid);
                paramMap.put("rewardBeh", rewardBeh);
                // These ad fields are read from QuickManager.INSTANCE on the network thread, so
                // they are whatever values it holds when the task starts, not when collectCard was
                // called.
                paramMap.put("segmentName",QuickManager.INSTANCE.segmentName);
                paramMap.put("adp",QuickManager.INSTANCE.adp);
                paramMap.put("adType",QuickManager.INSTANCE.adType);
                paramMap.put("placeId",QuickManager.INSTANCE.placeId);
                paramMap.put("requestId",QuickManager.INSTANCE.requestId);
                paramMap.put("adProviderKey",QuickManager.INSTANCE.adProviderKey);
                ActivitiesService activitiesService = getService(ActivitiesService.class);
                // Unlike the other requests, this one uses buildSignedParams over the assembled
                // map instead of plain buildParams.
                execute(activitiesService.getJifuReward(HttpParamUtils.buildSignedParams(paramMap)), collectCardObserver);
            }
        });
    }

    /**
     * 重置内部状态并重新加载检测和鸡福数据
     */
    public void resetState() {
        // The counter and both flags must be cleared before the two requests start; an answer left
        // over from the last round would otherwise make tryFinish decide early or from old flags.
        completedCount = 0;
        checkPassed = false;
        luckStateSuccess = false;
        // The two requests run at the same time, so either one may answer first.
        checkCollectCard();
        loadCollectLuckState();
    }

    /**
     * 鸡福卡提现到余额
     */
    public void withdrawCollectCardToBalance() {

        // Does the same as withdrawCollectCard, including the user-info refresh on success, but
        // calls withdrawJifuToBalance and reports to the same two view callbacks.
        CommonObserver collectCardObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectWithdrawResultBean collectCardResultBean = resultBean.getJavaBean(CollectWithdrawResultBean.class);
                    view.collectCardWithdrawSuccess(collectCardResultBean);
                    //刷新用户信息
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.collectCardWithdrawFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.collectCardWithdrawFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                ActivitiesService activitiesService = getService(ActivitiesService.class);
                execute(activitiesService.withdrawJifuToBalance(HttpParamUtils.buildParams()), collectCardObserver);
            }
        });
    }


}
