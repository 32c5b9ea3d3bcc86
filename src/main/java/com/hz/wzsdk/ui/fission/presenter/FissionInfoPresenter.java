/*
 * Fetches the multi-level fission summary and hands the result to FissionInfoView2.
 * loadFissionInfo first builds an observer that routes the parsed response to multiFissionInfo or
 * multiFissionInfoFail. It then runs the parameter building and the subscription through
 * AppExecutors, and the subscription is registered with the presenter's composite disposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;
import com.hz.wzsdk.ui.view.fission.FissionInfoView2;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FissionInfoPresenter extends BasePresenter<FissionInfoView2> {

    public FissionInfoPresenter() {
    }

    public void loadFissionInfo() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response that arrives but carries the error flag goes to the same failure
                // callback as a transport failure, with the server's message.
                if (!resultBean.getError()) {
                    final MultiFissionInfoBean body = resultBean.getJavaBean(MultiFissionInfoBean.class);
                    FissionInfoPresenter.this.view.multiFissionInfo(body);
                } else {
                    FissionInfoPresenter.this.view.multiFissionInfoFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                FissionInfoPresenter.this.view.multiFissionInfoFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the shared CompositeDisposable means that disposing
                // that container also cancels this request.
                mCompositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // No request-specific fields are supplied, so the parameter map comes entirely
                // from HttpParamUtils.
                Map<String, Object> params = HttpParamUtils.buildParams(null);

                Object api = getService(MainApiService.class);
                subscribe(((MainApiService) api).getMultiFissionInfo(params), commonObserver);
            }
        });
    }

}
