/*
 * Sends real-name identity data to the backend and reports the outcome to a RealNameCallback view.
 * Each public method builds a CommonObserver on the calling thread, then hands a Runnable to
 * TaskRunner's network executor, which assembles the request parameters and calls the inherited
 * subscribe with that observer. Every observer adds its Disposable to the inherited
 * compositeDisposable, so pending requests can be disposed as a group. The submit methods report
 * through onRealNameError or onRealNameSubmitted, while the status query reports through
 * onRealNameFailed or onWxRealNameResult.
 */
package com.hz.wzsdk.core.presenter.realname;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.realname.RealNameCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter<RealNameCallback> {

    /**
     * Submits the ID number and name to submitEidCertification. The parameter map is built inside
     * the network task and passed through HttpParamUtils.encryptParams before the call.
     */
    public void verifyRealName(String idCard, String realName) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the presenter's shared composite means disposing that
                // composite also cancels this request.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // A response that carries an error flag goes to the same view callback as a
                // transport failure, using the server's message.
                if (response.getError()) {
                    view.onRealNameError(response.getMsg());
                } else {
                    view.onRealNameSubmitted();
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                view.onRealNameError(reason);
            }
        };

        // Parameters are assembled and the request is subscribed on TaskRunner's network executor,
        // so this method returns at once and results arrive only through the observer.
        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("idCard", idCard);
                map.put("name", realName);

                subscribe(getService(WzApiService.class).submitEidCertification(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }

    /**
     * Same flow and same submitEidCertification endpoint as verifyRealName. The only difference is
     * the extra aliAccount entry, so three keys (idCard, name, aliAccount) are sent instead of
     * two.
     */
    public void verifyAlipayAccount(String idCard, String realName, final String aliAccount) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (response.getError()) {
                    view.onRealNameError(response.getMsg());
                } else {
                    view.onRealNameSubmitted();
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                view.onRealNameError(reason);
            }
        };

        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("idCard", idCard);
                map.put("name", realName);
                map.put("aliAccount", aliAccount);

                subscribe(getService(WzApiService.class).submitEidCertification(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }

    /**
     * Queries the current verification status. Unlike the submit methods, it builds its map with
     * HttpParamUtils.buildParams, skips encryptParams, and sends no user-supplied fields.
     */
    public void fetchRealNameStatus() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (response.getError()) {
                    view.onRealNameFailed(response.getMsg());
                } else {
                    // On success, the payload is mapped to WxRealNameBean and passed to the view
                    // without a null check, unlike the withdraw-config flow.
                    WxRealNameBean wxRealNameBean = response.getJavaBean(WxRealNameBean.class);
                    view.onWxRealNameResult(wxRealNameBean);
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                view.onRealNameFailed(reason);
            }
        };

        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = HttpParamUtils.buildParams();

                subscribe(getService(WzApiService.class).queryEidVerify(map), observer);
            }
        });
    }

    /**
     * Differs from verifyRealName only in the endpoint, verifyEid instead of
     * submitEidCertification. Outcomes go to the same two view callbacks.
     */
    public void submitRealName(final String idCard, final String realName) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                if (response.getError()) {
                    view.onRealNameError(response.getMsg());
                } else {
                    view.onRealNameSubmitted();
                }
            }

            @Override
            public void onFail(String reason) {
                super.onFail(reason);
                view.onRealNameError(reason);
            }
        };

        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();

                map.put("idCard", idCard);
                map.put("name", realName);

                subscribe(getService(WzApiService.class).verifyEid(HttpParamUtils.encryptParams(map)), observer);
            }
        });
    }
}
