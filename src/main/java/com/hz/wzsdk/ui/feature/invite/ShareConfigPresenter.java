/*
 * Fetches two share configurations for the invite screen from the server and hands each result to
 * the attached InviteView2. Each load method first builds a CommonObserver, then queues a runnable
 * on TaskRunner that creates the API service, encrypts the parameters and subscribes the observer.
 * Every observer registers its Disposable in the presenter's compositeDisposable on subscribe.
 * Each success or failure callback ends in one view call, where null stands for a server error, an
 * unparsed body or a failed request.
 */
package com.hz.wzsdk.ui.feature.invite;

import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView.InviteViews.InviteView2;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ShareConfigPresenter extends BasePresenter<InviteView2> {


    /**
     * Reports to view.getInviteShareConfig. A non-null bean is passed only when the response has
     * no error flag and parses into InviteShareConfigBean; every other case passes null.
     */
    public void loadInviteShareConfig() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    InviteShareConfigBean inviteShareConfigBean = resultBean.getJavaBean(InviteShareConfigBean.class);
                    if (inviteShareConfigBean != null) {
                        view.getInviteShareConfig(inviteShareConfigBean);
                        // This return stops the success case from falling through to the null
                        // callback below. That callback covers both an error flag and a body that
                        // did not parse.
                        return;
                    }
                }
                view.getInviteShareConfig(null);
            }

            @Override
            public void onFail(String throwable) {
                super.onFail(throwable);
                view.getInviteShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the shared compositeDisposable lets it be disposed
                // together with the presenter's other requests.
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // No request-specific parameters are supplied for this call.
                subscribe(createService(MainApiService.class).getInviteShareCfg(HttpParamUtils.encryptParams(null)), commonObserver);
            }
        });
    }

    /**
     * Unlike the invite config, the parsed bean is forwarded as is, with no null check. Only the
     * error branch also reports the failure through UrlReportUtils, with the share cfg endpoint
     * path, the server's code and message, and two page labels.
     */
    public void loadShareConfig() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ShareConfigBean shareConfigBean = resultBean.getJavaBean(ShareConfigBean.class);
                    view.getShareConfig(shareConfigBean);
                } else {
                    view.getShareConfig(null);
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain()+"/app/api/wz/app/share/cfg", resultBean.getErrCode(),resultBean.getMsg(), "邀请页面底部","分享配置");

                }
            }

            @Override
            public void onFail(String throwable) {
                super.onFail(throwable);
                view.getShareConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("shareAppId", TokenManager.getAppId());
                // loc identifies the invitation page by ShareLoc.Invitation's index. shareAppId is
                // read from TokenManager when the runnable executes, not when this method is
                // called.
                params.put("loc", ShareLoc.Invitation.indexOf());
                subscribe(createService(WzApiService.class).getAppShareConfig(HttpParamUtils.encryptParams(params)), commonObserver);
            }
        });
    }


}
