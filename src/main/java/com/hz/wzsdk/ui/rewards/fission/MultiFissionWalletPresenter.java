/*
 * Fetches the user's multi-fission wallet figures on the network executor and reports the outcome
 * to the attached FissionView. A response without the error flag is parsed into a
 * MultiFissionMyMoneyBean and passed to multiFissionMyMoney. A server error flag and a transport
 * failure both go to multiFissionMyMoneyFail, carrying the server message or the failure
 * description.
 */
package com.hz.wzsdk.ui.rewards.fission;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.view.fission.FissionView;

import io.reactivex.disposables.Disposable;

public class MultiFissionWalletPresenter extends BasePresenter<FissionView> {

    public void requestMultiFissionMyMoney() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    MultiFissionMyMoneyBean inviteMoneyBean = result.getJavaBean(MultiFissionMyMoneyBean.class);
                    view.multiFissionMyMoney(inviteMoneyBean);
                } else {
                    view.multiFissionMyMoneyFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String desc) {
                super.onFail(desc);
                view.multiFissionMyMoneyFail(desc);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the subscription in compositeDisposable lets the presenter cancel this
                // request together with its other pending ones.
                compositeDisposable.add(d);
            }
        };
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Passing null adds no request-specific parameters to the wallet call.
                subscribe(createApi(MainApiService.class).getMultiFissionWallet(HttpParamUtils.buildRequestParams(null)), observer);
            }
        });
    }
}
