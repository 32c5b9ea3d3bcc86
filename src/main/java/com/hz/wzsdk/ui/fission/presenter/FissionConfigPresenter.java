/*
 * Fetches two configurations for the invitation screen and hands each result to the attached
 * FissionView. Each load method first builds a CommonObserver, then submits a task to AppExecutors
 * that encrypts the parameters with HttpParamUtils and subscribes the API call to that observer.
 * Both observers add their Disposable to the inherited compositeDisposable when subscribed. A
 * failed request or an error response reaches the view as a null argument, so the view must treat
 * null as failure.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.FissionConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 裂变计划
 */
public class FissionConfigPresenter extends BasePresenter<FissionView> {

    /**
     * Requests the share settings for the current app at the Invitation location. A successful
     * response is converted to ShareConfigBean and passed to getShareConfig as is, with no null
     * check.
     */
    public void loadShareConfig() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    ShareConfigBean javaBean = bean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(javaBean);
                } else {
                    // 失败上报
                    view.getShareConfig(null);
                    // Besides the null callback, an error response is reported with the full
                    // endpoint URL built from the current API domain, the server's error code and
                    // message, and two fixed labels naming the page area and the feature.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain()
                                    + "/app/api/wz/app/share/cfg", bean.getErrCode(), bean.getMsg(),
                            "邀请页面底部", "分享配置");
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                // A failed request only notifies the view; unlike the error-flag branch, nothing
                // is reported.
                view.getShareConfig(null);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The share config is looked up per app, keyed by the id that TokenManager holds.
                map.put("shareAppId", TokenManager.getAppId());
                map.put("loc", ShareLoc.Invitation.indexOf());
                subscribe(getApi(WzApiService.class).getAppShareConfig(
                        HttpParamUtils.encryptParams(map)
                ), listContainer);
            }
        });
    }

    /**
     * Gives the view one of three outcomes. A parsed FissionConfigBean goes to getFissionConfig. A
     * successful response whose body converts to null calls fissionNotOpen. An error response or a
     * failed request sends null to getFissionConfig.
     */
    public void loadFissionConfig() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    FissionConfigBean javaBean = bean.getJavaBean(FissionConfigBean.class);
                    if (javaBean != null) {
                        view.getFissionConfig(javaBean);
                    } else {
                        view.fissionNotOpen();
                    }
                } else {
                    view.getFissionConfig(null);
                }
            }

            @Override
            public void onFail(String data) {
                super.onFail(data);
                view.getFissionConfig(null);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request has no parameters of its own, so null is handed to encryptParams.
                subscribe(getApi(MainApiService.class).getFissionConfig(
                        HttpParamUtils.encryptParams(null)
                ), listContainer);
            }
        });
    }

}
