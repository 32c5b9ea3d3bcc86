/*
 * Loads the one-money configuration and submits a reward claim as two separate network calls, each
 * answered through OneMoneyConfigView. Loading the config also stores its task minimum amount in
 * OneMoneyTaskPresenter's static field. The threshold that presenter reports therefore depends on
 * this call having succeeded; until then it uses its own default. Both calls register their
 * subscriptions in compositeDisposable.
 */
package com.hz.wzsdk.ui.rewards.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;
import com.hz.wzsdk.ui.view.onemoney.OneMoneyConfigView;

import io.reactivex.disposables.Disposable;

public class OneMoneyConfigPresenter extends BasePresenter<OneMoneyConfigView> {

    public void loadOneMoneyConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    OneMoneyConfigBean configBean = result.getJavaBean(OneMoneyConfigBean.class);
                    // A server error flag and an unparseable body both fall through to
                    // getOneMoneyCfgResult(null), so the view sees null rather than an error
                    // callback; only transport failures reach onError.
                    if (configBean != null) {
                        //设置阈值
                        if (!TextUtils.isEmpty(configBean.getTaskMinAmount())) {
                            OneMoneyTaskPresenter.setMinAmount(configBean.getTaskMinAmount());
                        }

                        view.getOneMoneyCfgResult(configBean);
                        // Returning here skips the null fallback below, so the view is called
                        // exactly once per response.
                        return;
                    }
                }
                view.getOneMoneyCfgResult(null);
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                view.onError(desc);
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
                subscribe(createApi(MainApiService.class).getOneMoneyCfg(HttpParamUtils.buildRequestParams(null)), observer);
            }
        });
    }

    /**
     * 申请领取奖励
     */
    public void applyOneMoney() {
        // Only a response without the error flag whose body parses to a reward bean reaches
        // getOneMoneyApplyResult; everything else is sorted by error code below.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    OneMoneyRewardBean rewardBean = result.getJavaBean(OneMoneyRewardBean.class);
                    if (rewardBean != null) {
                        view.getOneMoneyApplyResult(rewardBean);
                        return;
                    }
                }
                // Error code "602007" is routed to onMoneyNotEnough. Any other code shows the
                // server message through onRequestError, including a successful response whose
                // body parsed to null. Calling equals on the constant means a null error code
                // simply fails the match.
                if ("602007".equals(result.getErrCode())) {
                    view.onMoneyNotEnough();
                } else {
                    view.onRequestError(result.getMsg());
                }
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                // Transport failures use onRequestError here, whereas loadOneMoneyConfig sends
                // them to onError.
                view.onRequestError(desc);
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
                subscribe(createApi(MainApiService.class).oneMoneyWithdrawApply(HttpParamUtils.buildRequestParams(null)), observer);
            }
        });
    }
}
