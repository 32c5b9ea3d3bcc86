/*
 * Fetches reward-related data from the backend for a view implementing RewardCallback: the
 * float-ball configuration, event reports and reward notices. The float-ball and notice requests
 * are started on a TaskRunner worker and subscribed through addSubscription, and their Disposables
 * are added to rootFlag. Every outcome of every method, including server errors and failed
 * requests, is reported back to mView, with null meaning there is nothing to show. retryCount is
 * shared across fetchRedInfo calls and limits its automatic retries.
 */
package com.hz.wzsdk.core.login;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.callback.reward.RewardCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.sdk.core.callback.ResultCallback;
import com.hz.wzsdk.core.api.DataApi;

public class RewardPresenter extends BasePresenter<RewardCallback> {

    /**
     * Counts consecutive failed fetchRedInfo requests. It is reset on any successful response, and
     * a run of failures makes at most three requests in total: the first, then retries at counts 1
     * and 2, and none at count 3.
     */
    private int retryCount = 0;


    public void fetchRedInfo() {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                addSubscription(createApi(WzApiService.class)
                        .getFloatBallConfig(HttpParamUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rootFlag.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Resetting here means a later failure starts a fresh series of up to
                        // three attempts.
                        retryCount = 0;
                        if (!resultBean.getError()) {
                            RedFloatWindowBean redFloatWindowBean = resultBean.getJavaBean(RedFloatWindowBean.class);
                            if (redFloatWindowBean != null) {
                                mView.getRedInfoResult(redFloatWindowBean);
                            } else {
                                mView.getRedInfoResult(null);
                            }
                        } else {
                            mView.getRedInfoResult(null);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // The view receives null before any retry, so during a failing run it can
                        // get several null results followed by a real one.
                        mView.getRedInfoResult(null);

                        retryCount++;
                        // The retry is issued immediately, with no delay between attempts.
                        if (retryCount < 3) {
                            fetchRedInfo();
                        }
                    }
                });
            }
        });
    }


    public void reportEvent(int eventType) {
        // eventType is sent as its decimal string, so 7 becomes "7". The view gets true or false
        // depending on which callback fires.
        DataApi.getInstance().addEventAction(4, String.valueOf(eventType), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                mView.addEventResult(true);
            }

            @Override
            public void onFail(String message) {
                mView.addEventResult(false);
            }
        });
    }

    public void fetchRewardNotice(String rewardSign, int listContainer) {
        // listContainer is handed back unchanged with every result, whether it is a notice or
        // null.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                rootFlag.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (resultBean.getError()) {
                    // A server-side error shows the server's message as a toast, and the view
                    // still receives null so it is not left waiting.
                    ToastUtils.toast(resultBean.getMsg());
                    mView.getNoticeInfo(null, listContainer);
                } else {
                    RewardNoticeBean rewardNoticeBean = resultBean.getJavaBean(RewardNoticeBean.class);
                    // A notice is shown only when it carries a non-zero reward in its own
                    // currency. Currency type 1 with rewardGold 0, or type 2 with rewardAmount 0,
                    // is treated like no notice. Any other currency type passes whatever its
                    // amounts are. For example, type 2 with rewardAmount 0 gives null.
                    if (rewardNoticeBean != null && !(rewardNoticeBean.getCurrencyType() == 1 && rewardNoticeBean.getRewardGold() == 0) &&
                            !(rewardNoticeBean.getCurrencyType() == 2 && rewardNoticeBean.getRewardAmount() == 0)) {
                        mView.getNoticeInfo(rewardNoticeBean, listContainer);

                        // The user's info is refetched only in this branch, when a notice with a
                        // non-zero reward was delivered.
                        UserInfoManager.getInstance().fetchMineInfo();
                    } else
                        mView.getNoticeInfo(null, listContainer);
                }

            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils.toast(message);
                mView.getNoticeInfo(null, listContainer);
            }
        };

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // rewardSign is sent under the key "sceneParam".
                map.put("sceneParam", rewardSign);
                addSubscription(createApi(WzApiService.class)
                        .getValueRewardNotice(HttpParamUtils.buildParams(map)), commonObserver);
            }
        });
    }

}
