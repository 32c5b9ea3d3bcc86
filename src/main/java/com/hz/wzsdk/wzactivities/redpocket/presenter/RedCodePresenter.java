/*
 * Fetches the red-pocket code from the activities service and passes the result to a RedCodeView.
 * getCode builds its observer on the calling thread. It then creates the service and subscribes
 * inside a TaskRunner task, and the outcome reaches the view through the observer's callbacks.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedCodeView;

import io.reactivex.disposables.Disposable;

public class RedCodePresenter extends BasePresenter<RedCodeView> {

    /**
     * Both a failed request (onFail) and a response whose error flag is set end in getCodeFail, so
     * the view sees a single failure path. Only a response with the flag clear is parsed into a
     * RedPocketCodeBean.
     */
    public void getCode() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RedPocketCodeBean bean = resultBean.getJavaBean(RedPocketCodeBean.class);
                    view.getCodeSuccess(bean);
                } else {
                    view.getCodeFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCodeFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to compositeDisposable lets it be disposed together with
                // the presenter's other subscriptions.
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The service is created and subscribed inside the task, not in getCode itself.
                ActivitiesService apiService = createService(ActivitiesService.class);
                subscribe(apiService.getRedBagRedCode(HttpParamUtils.buildCommonParams()), observer);
            }
        });
    }
}
