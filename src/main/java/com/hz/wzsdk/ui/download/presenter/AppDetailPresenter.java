/*
 * Fetches the detail of one app by its id and hands it to the app-detail view. The observer is
 * built on the calling thread, while the request map is built and subscribed on an AppExecutors
 * worker. Successful results, server-flagged errors and failed requests each go to a different
 * view method.
 */
package com.hz.wzsdk.ui.download.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AppDetailPresenter extends BasePresenter<BaseView.DownloadViews.AppDetailView> {


    public void loadAppDetail(final int appId) {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A reply flagged as an error goes to showError with the server message, whereas a
                // failed request goes to onError with the failure string.
                if (!bean.getError()) {
                    AppDetailBean javaBean = bean.getJavaBean(AppDetailBean.class);
                    view.getDetailInfo(javaBean);
                } else {
                    view.showError(bean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onError(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to the inherited disposables collection, as in every
                // presenter here.
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", appId);
                subscribe(createService(WzApiService.class).getAppDetail(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }
}
