/*
 * Sends two network requests for a MisemanView. reportMiseman posts the common parameters to
 * uploadSave and only logs the outcome. loadMiseman fetches getDrCfg, turns the payload into a
 * MisemanBean for the view, or reports an error. Each method builds its CommonObserver first and
 * then starts the subscribe call as an AppExecutors task, so the request begins off the calling
 * thread.
 */
package com.hz.wzsdk.ui.account.miseman;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.view.miseman.MisemanView;

import io.reactivex.disposables.Disposable;

public class MisemanPresenter extends BasePresenter<MisemanView> {

    public void reportMiseman() {
        CommonObserver<ResultBean> misemanObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean misemanBean) {
                super.onSuccess(misemanBean);
                // A delivered response can still carry an error flag; only a clear flag is logged,
                // and an error response passes silently.
                if (!misemanBean.getError()) {
                    HzLog.error4("miseman", "玩赚达人上报成功--->");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Failures are only logged and the view is never told, so callers of reportMiseman
                // get no result either way.
                HzLog.error4("miseman", "玩赚达人上报失败--->" + msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adds the subscription to the presenter's inherited disposables collection
                // alongside its other requests.
                disposables.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The observer was created on the caller's thread and is captured here; only the
                // request creation and subscription run on the executor.
                subscribe(createService(MainApiService.class).uploadSave(HttpParamUtils.getCommonParams()), misemanObserver);
            }
        });
    }

    public void loadMiseman() {
        CommonObserver<ResultBean> misemanObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean misemanBean) {
                super.onSuccess(misemanBean);
                // Only a clear error flag leads to getJavaBean, so the view is never handed a bean
                // parsed from an error payload.
                if (!misemanBean.getError()) {
                    MisemanBean misemanBeanModel = misemanBean.getJavaBean(MisemanBean.class);
                    view.onMisemanResult(misemanBeanModel);
                } else {
                    view.onError(misemanBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Transport failures and server-reported errors both end in onError with text
                // only, so the view cannot tell them apart.
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createService(MainApiService.class).getDrCfg(HttpParamUtils.getCommonParams()), misemanObserver);
            }
        });
    }
}
