/*
 * Runs the login flow's network and timer work. One-key token login, SMS-code login and sending an
 * SMS code each queue work on the background executor that builds a parameter map, wraps it with
 * buildRequestParams and hands the service call and an observer to the inherited addSubscribe.
 * Each observer registers its disposable in compositeDisposable and maps replies onto the
 * LoginCallback in baseVp, with showError toasting messages. Separately, a CountDownTimer in
 * tickTexts is created by startCountDown and stopped by cancelCountDown.
 */
package com.hz.wzsdk.core.login.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.login.LoginCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.UserInfo;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: the presenter for login handling
 */
public class LoginPresenter extends BasePresenter<LoginCallback> {

    /**
     * Holds only the latest timer: startCountDown overwrites it on each call and cancelCountDown
     * stops and clears whatever it holds at that moment.
     */
    private CountDownTimer tickTexts;

    /**
     * loginBySmsCode and sendSmsCode call baseVp without null checks, so it must be non-null for
     * them.
     */
    public LoginPresenter(LoginCallback baseVp) {
        this.baseVp = baseVp;
    }

    /**
     * Sends listContainer as the appKey parameter and lastRiskConditionKeysKey as the token
     * parameter; the result comes back later through onUserInfoLoaded or onLoginFailed.
     */
    public void loginWithToken(final String listContainer, final String lastRiskConditionKeysKey) {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("appKey", listContainer);
                params.put("token", lastRiskConditionKeysKey);

                addSubscribe(apiService(WzApiService.class)
                                .registerByOneKey(HttpParamUtils.buildRequestParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    //login success
                                    UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                                    // A login counts only if the reply parses to a UserInfo with a
                                    // non-empty hzToken; an unflagged reply without one just
                                    // toasts the phone-login failure text and calls no callback
                                    // method.
                                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
                                        if (baseVp != null && baseVp != null) {
                                            baseVp.onUserInfoLoaded(userInfo);
                                        }
                                    } else {
                                        showError(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                                    }
                                } else {
                                    //login fail
                                    showError(resultBean.getMsg());
                                    if (baseVp != null && baseVp != null) {
                                        baseVp.onLoginFailed(resultBean.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // A transport failure follows the flagged-reply path: toast the
                                // message, then pass it to onLoginFailed.
                                showError(msg);
                                if (baseVp != null && baseVp != null) {
                                    baseVp.onLoginFailed(msg);
                                }
                            }
                        });
            }
        });
    }

    public void cancelCountDown() {
        if (tickTexts != null) {
            tickTexts.cancel();
            tickTexts = null;
        }
    }

    public void startCountDown(long times, final CountdownListener listener) {
        // A negative duration starts nothing and leaves any earlier timer in tickTexts as it was;
        // zero passes this check.
        if (times < 0) {
            return;
        }

        // Ticks every 500 ms and turns the remaining milliseconds into whole seconds by integer
        // division, so 59500 ms left reports 59 and anything under 1000 reports 0; the half-second
        // interval can report the same second on consecutive ticks.
        tickTexts = new CountDownTimer(times, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick2((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        tickTexts.start();
    }

    /**
     * Sends mobile and smsCode as the mobile and code parameters; success goes to onLoginSuccess
     * and every failure to onRegisterFailed.
     */
    public void loginBySmsCode(final String mobile, final String smsCode) {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", smsCode);

                addSubscribe(apiService(WzApiService.class)
                                .registerBySms(HttpParamUtils.buildRequestParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    //registered and logged in
                                    UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                                    // Uses the same acceptance rule as the token login; otherwise
                                    // the phone-login failure text goes to onRegisterFailed. A
                                    // flagged reply passes the server message there without a
                                    // toast, while a transport failure is also toasted.
                                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
                                        baseVp.onLoginSuccess(userInfo);
                                    } else {
                                        baseVp.onRegisterFailed(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                                    }
                                } else {
                                    baseVp.onRegisterFailed(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                showError(msg);
                                baseVp.onRegisterFailed(msg);
                            }
                        });
            }
        });
    }

    /**
     * The opt parameter is fixed at 1. The server message is toasted whether or not the reply is
     * flagged, and only an unflagged reply calls getSmsCodeSuccess. A flagged reply or a transport
     * failure therefore reaches the user only as a toast, with no callback.
     */
    public void sendSmsCode(final String mobile) {
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("opt", 1);

                addSubscribe(apiService(WzApiService.class)
                                .sendVerificationCode(HttpParamUtils.buildRequestParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    showError(resultBean.getMsg());
                                    baseVp.getSmsCodeSuccess();
                                } else {
                                    showError(resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                showError(msg);
                            }

                        });
            }
        });
    }

    /**
     * Shows a request's message (failure, or the server's reply text) to the user as a short toast.
     */
    private void showError(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * onTick2 receives whole seconds left and onFinish fires when the timer runs out; both are
     * skipped when startCountDown was given a null listener.
     */
    public interface CountdownListener {
        void onTick2(int time);

        void onFinish();
    }
}
