/*
 * Fetches jackpot data from ActivitiesService and reports it to a JackPotView. Each public method
 * first builds a CommonObserver whose callbacks turn the server reply into a view callback, a
 * toast or a log line, then runs the request on AppExecutors and subscribes that observer. Every
 * observer adds its Disposable to the shared compositeDisposable inherited from BasePresenter, so
 * all pending requests can be cancelled together. The methods do not depend on one another and can
 * be called in any order.
 */
package com.hz.wzsdk.wzactivities.jackpot.presenter;

import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.jackpot.view.JackPotView;
import com.hz.wzsdk.wzactivities.million.entity.MillionResultBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class JackPotPresenter extends BasePresenter<JackPotView> {

    /**
     * A server-side error and a transport failure both end in onTaskList(null), so the view must
     * treat null as "no task data" rather than expect a bean.
     */
    public void loadTaskList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                // The base CommonObserver handling runs before the reply is inspected, the same
                // order each observer below keeps.
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionTaskBean result = resultBean.getJavaBean(MillionTaskBean.class);
                    view.onTaskList(result);
                } else {
                    view.onTaskList(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onTaskList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering here is what lets the presenter cancel this request later; without
                // it the subscription would outlive the presenter's disposal.
                compositeDisposable.add(d);
            }
        };
        // The observer is built on the calling thread and captured by the Runnable, while the
        // service call and subscribe happen on the executor's thread.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).getJackpotTask(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }

    /**
     * Reduces the reply to a flag: 1 only when there is no error and enable is above zero, for
     * example enable 3 gives 1, while enable 0, a negative value, an error reply or a failure all
     * give 0.
     */
    public void checkJackPot() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionResultBean result = resultBean.getJavaBean(MillionResultBean.class);
                    if (result.getEnable() > 0) {
                        view.onCheckJackPot(1);
                    } else {
                        view.onCheckJackPot(0);
                    }
                } else {
                    view.onCheckJackPot(0);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onCheckJackPot(0);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).checkJackpot(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }

    /**
     * Sends a report and only logs the outcome; the view is never notified, whether the report
     * succeeds or fails.
     */
    public void reportJackPot() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    HzLog.error4("pgaipcmillion", "今日奖池上报成功");
                } else {
                    HzLog.error4("pgaipcmillion", "今日奖池上报失败--->" + resultBean.getError());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                HzLog.error4("pgaipcmillion", "今日奖池上报失败--->" + error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The fixed actionType is put as the String "1", while showRewardInfo and
                // submitRewardClick put their actionType as an int.
                params.put("actionType", "1");
                subscribe(getService(ActivitiesService.class).reportJackpot(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }

    /**
     * Only actionType is sent to the server, while textView and rewardSign are carried through
     * unchanged to onRewardInfoJackPot, so the view knows which widget and sign the fetched
     * RewardSignBean belongs to.
     */
    public void showRewardInfo(final TextView textView, final int actionType, final String rewardSign) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardSignBean result = resultBean.getJavaBean(RewardSignBean.class);
                    view.onRewardInfoJackPot(textView,actionType, result, rewardSign);
                } else {
                    // On an error reply the view gets no callback; the user only sees the server
                    // message as a toast, and onFail below does the same with the failure text.
                    ToastUtils.toast(resultBean.getMsg());
                }
            }


            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.toast(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("actionType", actionType);
                subscribe(getService(ActivitiesService.class).getJackpotRewardInfo(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }


    /**
     * Same null contract as loadTaskList: an error reply or a failure both give
     * onRewardList(null).
     */
    public void loadRewardList() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionRewardBean result = resultBean.getJavaBean(MillionRewardBean.class);
                    view.onRewardList(result);
                } else {
                    view.onRewardList(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onRewardList(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ActivitiesService.class).getJackpotRewardList(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }


    /**
     * Submits the reward claim together with the ad context, then hands the granted gold and the
     * caller's actionType to onFakeJackPot. Error replies and failures both go to onRequestError
     * with the message or error text.
     */
    public void submitRewardClick(final String ecpm,final int actionType,final int rewardBeh, final String segmentName, final String rewardSign) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MillionResultBean result = resultBean.getJavaBean(MillionResultBean.class);
                    view.onFakeJackPot(actionType,result.getGold());
                    // User info is refreshed only after a successful claim and after the view has
                    // been told the gold amount.
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onRequestError(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("ecpm", ecpm);
                params.put("rewardSign", rewardSign);
                params.put("actionType", actionType);
                params.put("rewardBeh", rewardBeh);
                params.put("segmentName", segmentName);
                // The QuickManager fields are read when the Runnable runs on the executor, not
                // when submitRewardClick is called, so the request carries whatever ad state
                // QuickManager holds at that moment.
                params.put("adp", QuickManager.INSTANCE.adp);
                params.put("adType", QuickManager.INSTANCE.adType);
                params.put("uuid", QuickManager.INSTANCE.uuid);
                params.put("placeId", QuickManager.INSTANCE.placeId);

                params.put("requestId", QuickManager.INSTANCE.requestId);
                params.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                subscribe(getService(ActivitiesService.class).getJackpotReward(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }
}
