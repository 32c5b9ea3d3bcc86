/*
 * Backs a SecurityView with two lookups: checking a command key with the server and loading
 * customer-service contact details. validatePassword builds its request map on an AppExecutors
 * thread and wraps it with HttpParamUtils.wrapParams. It then subscribes an observer whose
 * Disposable joins the inherited disposables. fetchCustomerService hands the work to
 * ContactServiceManager and relays its callback, without any executor step or disposable.
 */
package com.hz.wzsdk.ui.account.security;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.view.customer.SecurityView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SecurityPresenter extends BasePresenter<SecurityView> {

    /**
     * 校验密码
     */
    public void validatePassword(final int type, final String lastRiskConditionKeysKey) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The argument lastRiskConditionKeysKey is sent under the field name commandKey,
                // next to the numeric type.
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("commandKey", lastRiskConditionKeysKey);
                subscribe(createService(MainApiService.class).checkRedCommand(HttpParamUtils.wrapParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        // A clear error flag means the key was accepted; otherwise the server's
                        // message goes to the fail callback.
                        if (!bean.getError()) {
                            view.validatePasswordSuccess();
                        } else {
                            view.validatePasswordFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // Network failure and server rejection share validatePasswordFail, so the
                        // view receives only the message text.
                        view.validatePasswordFail(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Adds the subscription to the presenter's inherited disposables
                        // collection alongside its other requests.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * 联系客服
     */
    public void fetchCustomerService(int serviceType) {
        // Runs directly on the caller's thread, unlike validatePassword; its result arrives only
        // through this callback.
        ContactServiceManager.getInstance().loadService(serviceType, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean contactServiceBean) {
                // The manager's bean is passed to the view unchanged.
                view.customerServiceSuccess(contactServiceBean);
            }

            @Override
            public void onFail(String msg) {
                view.customerServiceFail(msg);
            }
        });
    }
}
