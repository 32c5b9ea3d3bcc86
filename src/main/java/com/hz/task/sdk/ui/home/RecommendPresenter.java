/*
 * Fetches the recommended task and passes it to a RecommendCallback view, sending failures through
 * showError. loadRecommendTask builds the observer, then runs the request on the network executor.
 * The observer's subscription is added to compositeDisposable.
 */
package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

/**
 * 显示推荐位
 */
public class RecommendPresenter extends BasePresenter<RecommendCallback> {

    public void loadRecommendTask() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RecBean rec = resultBean.getJavaBean(RecBean.class);
                    // The parsed bean is passed on as it is, even when getJavaBean yields null, so
                    // onGetRec has to handle null.
                    view.onGetRec(rec);
                } else {
                    // An error-flagged response and a transport failure both reach the view with
                    // the same prefix, followed by either the server message or the failure text.
                    showError("推荐任务失败:" + resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                showError("推荐任务失败:" + e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // Only the common parameters are sent; there is no per-call map.
                subscribe(getService(Api.class).getRecommend(HttpParamUtils.getCommonParams()), listContainer);
            }
        });

    }

    /**
     * Passes the failure message to the page (BaseView.onError), when one is attached.
     */
    private void showError(String msg) {
        if (view != null) {
            view.onError(msg);
        }
    }
}
