/*
 * Loads the rule explanation for the fission plan and passes it to a FissionInfoView. loadInfoRule
 * creates the observer, then subscribes the parameterless, encrypted MainApiService call to it
 * from an AppExecutors task. A successful response becomes a MultiFissionInfoRuleBean for
 * multiFissionInfoRule, and any error goes to multiFissionInfoRuleFail.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionInfoView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;

import io.reactivex.disposables.Disposable;

/**
 * 裂变计划-规则说明
 *
 */
public class FissionInfoRulePresenter extends BasePresenter<FissionInfoView> {

    public void loadInfoRule() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    MultiFissionInfoRuleBean javaBean = bean.getJavaBean(MultiFissionInfoRuleBean.class);
                    view.multiFissionInfoRule(javaBean);
                } else {
                    // Both failure paths end in multiFissionInfoRuleFail: here with the server
                    // message, and in onFail with the failure text.
                    view.multiFissionInfoRuleFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                view.multiFissionInfoRuleFail(data);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription is added to the inherited compositeDisposable as soon as it
                // starts.
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only the encrypted form of a null parameter set is sent, and the observer built
                // above receives the response.
                subscribe(getApi(MainApiService.class).getMultiFissionInfoRule(
                        HttpParamUtils.encryptParams(null)
                ), listContainer);
            }
        });
    }
}
