/*
 * Loads the share configuration for one app at the invitation location and passes it to the
 * attached view. loadShareConfig sets up an observer, then an AppExecutors task sends the app id
 * with the Invitation share location to WzApiService.getAppShareConfig. A successful response is
 * parsed into a ShareConfigBean for getShareConfig. Every failure reaches ShareConfigFail, and a
 * server-reported error is also sent to UrlReportUtils with the endpoint URL, error code and
 * message.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.view.fission.ShareConfigView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigPresenter extends BasePresenter<ShareConfigView> {

    public void loadShareConfig(String appId) {
        CommonObserver<ResultBean> ob = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {

                super.onSuccess(t);
                if (!t.getError()) {
                    ShareConfigBean bean = t.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(bean);
                } else {
                    view.ShareConfigFail(t.getMsg());
                    // Only the server-error branch is reported, and onFail skips it. The URL is
                    // rebuilt from the current API domain plus a fixed path, and the last two
                    // arguments are fixed labels for the page area and the request.
                    UrlReportUtils.reportBizError(
                            ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/share/cfg",
                            t.getErrCode(),
                            t.getMsg(),
                            "邀请页面底部",
                            "分享配置");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.ShareConfigFail(errorMsg);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("shareAppId", appId);
                params.put("loc", ShareLoc.Invitation.indexOf());
                subscribe(getService(WzApiService.class).getAppShareConfig(HttpParamUtils.buildParams(params)), ob);
            }
        });
    }

}
