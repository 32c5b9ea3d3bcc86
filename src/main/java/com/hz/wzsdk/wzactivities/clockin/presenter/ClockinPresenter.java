/*
 * Presenter for the clock-in screen. Each request method builds a CommonObserver, then uses
 * AppExecutors' network executor to create an ActivitiesService and subscribe a call built from
 * HttpParamUtils parameters. Every observer adds its Disposable to rootFlag, which comes from
 * BasePresenter. Non-error results are converted with getJavaBean and handed to the matching
 * ClockinView callback. Errors reach onError or onRequestError, except in loadRewardList, which
 * drops them, and reportSign, which retries once through the shared timer.
 */
package com.hz.wzsdk.wzactivities.clockin.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;
import com.hz.wzsdk.wzactivities.clockin.view.ClockinView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ClockinPresenter extends BasePresenter<ClockinView> {

    /**
     * Used only by scheduleRetry. It is nulled after the first retry finishes, so later sign
     * failures schedule nothing.
     */
    private RxTimerUtils timer;

    {
        // Instance initializer, so every presenter starts with a timer before any request runs.
        timer = RxTimerUtils.get();
    }

    // Retries the sign report once after a 2 second delay
    private void scheduleRetry() {
        if (timer != null) {
            // Cancelling first means a failure that arrives while a countdown is pending starts a
            // fresh 2000 ms wait instead of adding a second one.
            timer.cancel();
            timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // The retried request is issued before the timer is nulled. Its own failure
                    // callback then finds timer null and gives up.
                    reportSign();
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /**
     * Sends the sign report with an empty parameter map. The view is never told the outcome; an
     * error flag or a failed call only triggers scheduleRetry.
     */
    public void reportSign() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean te) {
                super.onSuccess(te);
                if (te.getError()) {
                    scheduleRetry();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                scheduleRetry();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked in rootFlag alongside the other requests' subscriptions.
                rootFlag.add(d);
            }
        };
        // Service creation and subscription run on the network executor, not the caller's thread.
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                ActivitiesService service = createService(ActivitiesService.class);
                subscribe(service.reportAdDaySign(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }

    /**
     * Reports an ad-based sign reward and delivers the ClockinRewardBean to the view. The
     * QuickManager fields are read inside run, so they hold whatever values are set when the
     * network task executes, not when this method is called.
     */
    public void reportReward(String cpm, int type, int signType, String adp, String segmentName, int rewardBeh) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean te) {
                super.onSuccess(te);
                // On a non-error result with a null bean, nothing reaches the view and no refresh
                // happens. An error result sends its message to onRequestError.
                if (!te.getError()) {
                    ClockinRewardBean data = te.getJavaBean(ClockinRewardBean.class);
                    if (data != null) {
                        view.getRewardResult(data);
                        // Asks UserInfoManager to refresh user info once the reward result has
                        // been delivered.
                        UserInfoManager.getInstance().refreshMineInfo();
                    }
                } else view.onRequestError(te.getMsg());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The cpm argument is sent under the key "ecpm", and the other arguments keep
                // their names as keys.
                map.put("ecpm", cpm);
                map.put("type", type);
                map.put("signType", signType);
                map.put("adp", adp);
                map.put("rewardBeh", rewardBeh);
                map.put("segmentName", segmentName);
                map.put("adType", QuickManager.INSTANCE.adType);
                map.put("uuid", QuickManager.INSTANCE.uuid);
                map.put("placeId", QuickManager.INSTANCE.placeId);
                map.put("requestId", QuickManager.INSTANCE.requestId);
                map.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                ActivitiesService reportService = createService(ActivitiesService.class);
                subscribe(reportService.fakeAdDaySign(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }

    /**
     * Loads the reward list. Failures and error results produce no view callback, so the view only
     * hears about success.
     */
    public void loadRewardList() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean te) {
                super.onSuccess(te);
                if (!te.getError()) {
                    ClockinRewardListBean data = te.getJavaBean(ClockinRewardListBean.class);
                    if (data != null) view.onClockinRewardListResult(data);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                ActivitiesService service = createService(ActivitiesService.class);
                subscribe(service.getAdDaySignRewardList(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }

    /**
     * Answers synchronously from UserInfoManager's cached MineInfo. When none is cached, the view
     * first receives null, then a refresh is requested; this presenter does not forward the
     * refreshed value.
     */
    public void loadMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if (mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshMineInfo();
        }
    }

    /**
     * Asks the server for clock-in status. A non-error result with a null bean is dropped, while
     * error results and failures go to onError.
     */
    public void checkClockin() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean te) {
                super.onSuccess(te);
                if (!te.getError()) {
                    ClockinCheckBean data = te.getJavaBean(ClockinCheckBean.class);
                    if (data != null) view.onCheckResult(data);
                } else view.onError(te.getMsg());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                ActivitiesService service = createService(ActivitiesService.class);
                subscribe(service.checkAdDaySign(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }

    /**
     * Loads the clock-in record list, with the same error routing as checkClockin: onError for
     * error results and failures, silence for a null bean.
     */
    public void loadRecords() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean te) {
                super.onSuccess(te);
                if (!te.getError()) {
                    ClockinRecordListBean data = te.getJavaBean(ClockinRecordListBean.class);
                    if (data != null) view.onClockinRecordResult(data);
                } else view.onError(te.getMsg());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                ActivitiesService service = createService(ActivitiesService.class);
                subscribe(service.getAdDaySignRecord(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }
}
