/*
 * Fetches the multi-level fission invite recommendation list and hands it to the attached view.
 * loadMultiFissionRecommend builds a CommonObserver first, then posts a task to AppExecutors that
 * sends the request and subscribes that observer, so the call returns before the request starts. A
 * response without the error flag becomes a MultiFissionInviteRecommendListBean for the view. A
 * flagged response or a failed request reaches the view as a failure message.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionRecommendView;

import io.reactivex.disposables.Disposable;

public class MultiFissionRecommendPresenter extends BasePresenter<MultiFissionRecommendView> {

    public void loadMultiFissionRecommend() {
        CommonObserver<ResultBean> ob = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {

                super.onSuccess(t);
                // The server's error flag, not the transport, decides which view callback runs,
                // and both failure paths share multiFissionRecommendFail.
                if (!t.getError()) {
                    MultiFissionInviteRecommendListBean bean = t.getJavaBean(MultiFissionInviteRecommendListBean.class);
                    view.multiFissionRecommend(bean);
                } else {
                    view.multiFissionRecommendFail(t.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionRecommendFail(errorMsg);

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
                subscribe(getService(MainApiService.class).getMultiFissionRecommendList(HttpParamUtils.buildParams(null)), ob);

            }
        });

    }
}
