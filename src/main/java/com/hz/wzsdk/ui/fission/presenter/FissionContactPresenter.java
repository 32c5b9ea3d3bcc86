/*
 * Loads fission contact details for one member and delivers them to a FissionContractView.
 * loadContacts builds the observer, then runs the encrypted request on an AppExecutors task. On
 * success, a MultiFissionContactBean goes to multiFissionContact. An error response and a failed
 * request both go to multiFissionContactFail with a message.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionContractView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 裂变计划联系信息
 *
 */
public class FissionContactPresenter extends BasePresenter<FissionContractView> {

    /**
     * The argument listContainer is sent unchanged as the queryMemberId parameter; it is final so
     * the Runnable below can capture it.
     */
    public void loadContacts(final String listContainer) {
        CommonObserver<ResultBean> lastRiskConditionKeysKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    MultiFissionContactBean javaBean = bean.getJavaBean(MultiFissionContactBean.class);
                    view.multiFissionContact(javaBean);
                } else {
                    // Error responses pass the server message, and onFail below passes the failure
                    // text it receives, so the view gets a string either way.
                    view.multiFissionContactFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                view.multiFissionContactFail(data);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The Disposable is registered in the inherited compositeDisposable, so this
                // request is held with the presenter's other subscriptions.
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("queryMemberId", listContainer);
                subscribe(getApi(MainApiService.class).getMultiFissionContact(
                        HttpParamUtils.encryptParams(map)
                ), lastRiskConditionKeysKey);
            }
        });
    }
}
