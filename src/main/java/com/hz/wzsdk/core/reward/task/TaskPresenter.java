/*
 * Handles the withdrawal configuration, bonus reward claims and task reports for a view
 * implementing WithdrawalCallback. Each request is started on a TaskRunner worker and subscribed
 * through addSubscription, and its Disposable is registered in rootFlag. A fetched withdrawal
 * config is also stored on RewardNoticeDialog through a static setter. Bonus claims attach the ad
 * details held on QuickManager.INSTANCE. A failed task report is resubmitted once after a
 * countdown, through submitAfterDelay and back into submitTask.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.callback.assets.WithdrawalCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskPresenter extends BasePresenter<WithdrawalCallback> {

    //延时器
    private RxTimerUtils countdownTimer = RxTimerUtils.get();

    /**
     * The view hears only about a non-null config. A server-side error is reported through
     * UrlReportUtils and never reaches the view. A failed request gets nothing beyond the base
     * handling, so the view gets no callback in that case.
     */
    public void getWithdrawalConfig() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    WithdrawalConfigBean withdrawalConfigBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (withdrawalConfigBean != null) {
                        RewardNoticeDialog.setWithdrawalConfig(withdrawalConfigBean);
                        mView.onWithdrawalConfig(withdrawalConfigBean);
                    }
                } else {
                    // The report carries the configured base URL joined with the withdraw-config
                    // path, the server's error code and message, and two fixed labels naming the
                    // dialog and the action.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/app/withdraw/cfg",
                            resultBean.getErrCode(), resultBean.getMsg(), "奖励告知弹窗", "获取提现配置");
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }
        };

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                addSubscription(createApi(WzApiService.class)
                        .getWithdrawConfig(HttpParamUtils.buildParams(null)), commonObserver);
            }
        });
    }

    /**
     * The view always receives either a bonus bean or null. fetchMineInfo runs after any non-error
     * response, even when the bean could not be read, and never after an error or a failed
     * request.
     */
    public void getBonusReward(String rewardSign, boolean rewardBen) {

        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    BonusResultBean bonusResultBean = resultBean.getJavaBean(BonusResultBean.class);
                    if (bonusResultBean != null)
                        mView.onBonusResult(bonusResultBean);
                    else
                        mView.onBonusResult(null);

                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    mView.onBonusResult(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                mView.onBonusResult(null);
            }
        };

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("rewardSign", rewardSign);
                // The boolean travels as an integer under "rewardBeh": true becomes 1 and false
                // becomes 0.
                map.put("rewardBeh", rewardBen ? 1 : 0);

                // The ad fields are read from the shared QuickManager when the Runnable runs on
                // the worker, not when getBonusReward is called. Values changed in between are the
                // ones that get sent.
                QuickManager manager = QuickManager.INSTANCE;
                map.put("uuid", manager.uuid);
                map.put("adType", manager.adType);
                // ecpm is the only field passed through HttpParamUtils.encryptData; all the other
                // fields go in as they are.
                map.put("ecpm", HttpParamUtils.encryptData(manager.ecpm));
                map.put("segmentName", manager.segmentName);
                map.put("adp", manager.adp);
                map.put("placeId", manager.placeId);
                map.put("requestId", manager.requestId);
                map.put("adProviderKey", manager.adProviderKey);


                addSubscription(createApi(WzApiService.class)
                        .claimValueReward(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });

    }


    /**
     * Reports the task with num fixed at 0. A success needs no further work, while any failure is
     * handed to submitAfterDelay for a delayed resubmit with the same taskKey.
     */
    public void submitTask(String taskKey) {

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("num", 0);
                map.put("taskKey", taskKey);
                addSubscription(createApi(WzApiService.class)
                        .reportTask(HttpParamUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rootFlag.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);

                    }

                    @Override
                    public void onFail(String message) {
                        // Unlike the other observers, super.onFail is not called here. The failure
                        // goes straight to the delayed resubmit.
                        submitAfterDelay(taskKey);
                    }
                });
            }
        });

    }


    /**
     * 延迟请求
     */
    final void submitAfterDelay(final String taskKey) {
        // countdownTimer is set to null after its first completed countdown. Over the lifetime of
        // this presenter, only one delayed resubmit is scheduled; later failures reaching this
        // point are dropped.
        if (countdownTimer != null) {
            // The countdown is given 2000, and the per-tick doNext is left empty, so only
            // completion triggers any work.
            countdownTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {

                }

                @Override
                public void onComplete() {
                    // The same taskKey is resubmitted first, and the timer is cancelled and
                    // cleared afterwards. Clearing it is what stops any further delayed retries.
                    submitTask(taskKey);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            });
        }
    }

}
