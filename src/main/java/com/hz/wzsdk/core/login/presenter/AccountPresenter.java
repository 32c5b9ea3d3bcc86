/*
 * Runs two account requests, a user check and a logout, each by queuing work on the background
 * executor. That work builds the default request parameters, calls the matching service method and
 * hands the call with its observer to the inherited addSubscribe. Each observer adds its
 * disposable to the inherited compositeDisposable and maps the reply onto the UserCheckCallback
 * held in baseVp.
 */
package com.hz.wzsdk.core.login.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.login.UserCheckCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.LogoutBean;
import com.hz.wzsdk.core.entity.login.UserCheckBean;

import io.reactivex.disposables.Disposable;

/**
 * Description: the presenter for account checking and logging out
 */
public class AccountPresenter extends BasePresenter<UserCheckCallback> {

    /**
     * Stores the callback in the inherited baseVp field; checkAccount's handlers call it without a
     * null check, so it must be non-null when that method runs.
     */
    public AccountPresenter(UserCheckCallback baseVp) {
        this.baseVp = baseVp;
    }

    /**
     * Returns at once; the outcome arrives later through the callback, never as a value to the
     * caller.
     */
    public void checkAccount() {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                addSubscribe(apiService(WzApiService.class)
                                .checkUser(HttpParamUtils.buildDefaultParams()),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Keeps this subscription in the shared compositeDisposable next
                                // to the presenter's other requests, so whatever disposes that set
                                // also reaches this one.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);

                                // Only an unflagged reply is parsed; a flagged reply and a body
                                // that yields no UserCheckBean both become onUserChecked(null), so
                                // the callback must treat null as no usable user.
                                if (!resultBean.getError()) {
                                    //get user info
                                    UserCheckBean userCheckBean = resultBean.getJavaBean(UserCheckBean.class);
                                    if (userCheckBean != null) {
                                        baseVp.onUserChecked(userCheckBean);
                                    } else {
                                        baseVp.onUserChecked(null);
                                    }
                                } else {
                                    baseVp.onUserChecked(null);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // A transport failure calls onCheckComplete rather than
                                // onUserChecked.
                                baseVp.onCheckComplete();
                            }
                        });
            }
        });
    }

    /**
     * Every handler below checks baseVp for null first, so a null callback just drops the outcome.
     */
    public void logout() {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                addSubscribe(apiService(WzApiService.class)
                                .logoutUser(HttpParamUtils.buildDefaultParams()),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                // Success needs an unflagged reply that parses to a LogoutBean,
                                // giving onCheckResult(true, hzToken); a flagged reply, an
                                // unparseable body or a failure all give (false, "").
                                if (!resultBean.getError()) {
                                    LogoutBean logoutBean = resultBean.getJavaBean(LogoutBean.class);
                                    if (logoutBean != null) {
                                        if (baseVp != null) {
                                            baseVp.onCheckResult(true, logoutBean.getHzToken());
                                        }
                                    } else {
                                        if (baseVp != null) {
                                            baseVp.onCheckResult(false, "");
                                        }
                                    }
                                } else {
                                    if (baseVp != null) {
                                        baseVp.onCheckResult(false, "");
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                if (baseVp != null) {
                                    baseVp.onCheckResult(false, "");
                                }
                            }
                        });
            }
        });
    }
}
