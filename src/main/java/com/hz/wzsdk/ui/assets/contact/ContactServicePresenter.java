/*
 * Fetches the customer-service contact configuration for a given type and reports it to the
 * contact view. The request is built and subscribed inside a task handed to AppExecutors, and each
 * subscription is added to the presenter's disposables.
 */
package com.hz.wzsdk.ui.assets.contact;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.ui.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ContactServicePresenter extends BasePresenter<BaseView.ContactContracts.ContactView>{
    /**
     * The view gets one of two callbacks. A server-flagged error still goes to
     * contactServiceSuccess, with a null bean, so the view must handle null there. Only a
     * transport-level failure reaches contactServiceFail.
     */
    public void loadContactService(int type){
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> values = new HashMap<>();
                // type is the only request parameter and goes through HttpParamUtils.buildParams.
                // It is captured from the method argument.
                values.put("type",type);
                subscribe(getService(WzApiService.class).getCustomerServiceConfig(HttpParamUtils.buildParams(values)), new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ContactServiceBean bean = resultBean.getJavaBean(ContactServiceBean.class);
                            view.contactServiceSuccess(bean, false);
                        } else {
                            // A result with the error flag set is not treated as a failure. It is
                            // reported as success with no data.
                            view.contactServiceSuccess(null, false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.contactServiceFail(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The Disposable is kept in the presenter's disposables so the in-flight
                        // request is held with the presenter's other subscriptions.
                        disposables.add(d);
                    }
                });
                
            }
        });
    }
}
