/*
 * Loads the floating-window configuration and passes it, or null, to the SuspendCallback view. The
 * request runs on an async AppExecutors task. A failure reports the error and retries by calling
 * loadSuspendInfo again, within a limit counted in a field shared by every attempt.
 */
package com.hz.wzsdk.core.login;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.reward.SuspendCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.window.SuspendInfo;

import io.reactivex.disposables.Disposable;

/**
 * <p>Desc:获取悬浮配置信息</p>
 */
public class SuspendInfoPresenter extends BasePresenter<SuspendCallback> {

    /**
     * Counts consecutive failures; any success resets it to 0.
     */
    private int retryCount;

    public void loadSuspendInfo() {

        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                retryCount = 0;
                // Both an error response and a response with no body give the view null.
                if (!resultBean.getError()) {
                    SuspendInfo javaBean = resultBean.getJavaBean(SuspendInfo.class);
                    if (javaBean != null) {
                        view.getSuspendInfo(javaBean);
                    } else {
                        view.getSuspendInfo(null);
                    }
                } else {
                    view.getSuspendInfo(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onError(message);
                retryCount += 1;
                // The limit of 3 allows at most three requests in a row. Failures 1 and 2 retry,
                // and failure 3 stops; onError is called for each of them.
                if (retryCount < 3) {
                    loadSuspendInfo();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(WzApiService.class).getNewerFloatConfig(HttpParamUtils.buildDefaultParams()), commonObserver);
            }
        });

    }

}
