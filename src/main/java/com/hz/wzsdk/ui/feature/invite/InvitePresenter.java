/*
 * Loads two sets of data for the invite screen and hands each result to the attached InviteView.
 * Each load first builds a CommonObserver, then submits a task to AppExecutors that creates the
 * API service and subscribes the request to that observer, so the call is started from the
 * executor rather than from the caller's thread. On every path shown, the view gets a parsed bean
 * on success, or null when the response is flagged as an error, cannot be parsed or fails.
 */
package com.hz.wzsdk.ui.feature.invite;

import com.hz.sdk.core.task.AppExecutors;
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
import com.hz.wzsdk.ui.BaseView.InviteViews;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class InvitePresenter extends BasePresenter<InviteViews.InviteView> {

    //加载邀请说明配置
    public void loadInviteConfig() {

        // The observer is created outside the runnable and captured by it; it only delivers the
        // result, while the request itself is built inside the task.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response flagged as an error and a body that does not parse into
                // InviteConfigBean both fall through to the null callback below.
                if (!resultBean.getError()) {
                    InviteConfigBean bean = resultBean.getJavaBean(InviteConfigBean.class);
                    if (bean != null) {
                        //返回配置信息
                        view.getInviteConfig(bean);
                        return;
                    }
                }
                view.getInviteConfig(null);
            }

            @Override
            public void onFail(String e) {
                //获取配置信息失败，返回null
                super.onFail(e);
                view.getInviteConfig(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeping the Disposable in compositeDisposable lets this pending request be
                // disposed together with the presenter's other requests.
                compositeDisposable.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // buildParams receives null because this request adds no parameters of its own.
                subscribe(
                        createService(MainApiService.class)
                                .getInviteActConfig(HttpParamUtils.buildParams(null)),
                        observer);
            }
        });
    }

    //加载分享配置
    public void loadShareConfig() {

        // 请求 平台分享信息
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    ShareConfigBean shareConfigBean = bean.getJavaBean(ShareConfigBean.class);
                    // The share config is forwarded exactly as getJavaBean returns it, with no
                    // null check here.
                    view.getShareConfig(shareConfigBean);
                } else {
                    view.getShareConfig(null);
                    // Besides the null callback, error responses are reported with the full
                    // endpoint URL, the server error code and message, and two labels naming the
                    // page location and the kind of config.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/share/cfg",
                            bean.getErrCode(), bean.getMsg(),"邀请页面底部","分享配置");
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.getShareConfig(null);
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

                Map<String,Object> params=new HashMap<>();
                // shareAppId is the current app id from TokenManager, and loc is the placement
                // index taken from ShareLoc.Invitation.
                params.put("shareAppId",TokenManager.getAppId());
                params.put("loc", ShareLoc.Invitation.indexOf());

                subscribe(
                        createService(WzApiService.class)
                                .getAppShareConfig(HttpParamUtils.buildParams(params)),
                        observer);
            }
        });
    }
}
