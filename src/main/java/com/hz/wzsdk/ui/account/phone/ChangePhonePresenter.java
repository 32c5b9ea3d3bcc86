/*
 * Presenter for changing the bound phone number: it requests an SMS verification code, runs a
 * countdown for the view, submits the new number with its code, and passes cached user info to the
 * view. Network calls are built and subscribed on a TaskRunner executor thread through
 * BasePresenter's subscribe. Each observer adds its Disposable to the inherited disposables
 * collection. Results reach the screen through the PhoneView callbacks. The timer from the latest
 * startCountDown call is kept in a field so that stopCountDown can cancel it.
 */
package com.hz.wzsdk.ui.account.phone;

import android.os.CountDownTimer;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.BaseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ChangePhonePresenter extends BasePresenter<BaseView.ViewContracts.PhoneView> {

    /**
     * Holds the timer from the latest startCountDown call; it is null before any start and after
     * stopCountDown.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sends phone as "mobile" and code as "code" to changeMobile. The view gets
     * onModifyResult(true, "") when the ResultBean reports no error; otherwise it gets false with
     * the server message or the failure message.
     */
    public void submitPhoneChange(String phone, String code) {
        // Built on the calling thread and captured by the runnable below, which subscribes it once
        // the request exists.
        CommonObserver<ResultBean> modifyPhoneObserver =  new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.onModifyResult(true, "");
                } else {
                    view.onModifyResult(false, resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                view.onModifyResult(false, errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        // Parameter building and the subscription happen on an executor thread, not the caller's
        // thread.
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("code", code);
                subscribe(createApi(MainApiService.class).changeMobile(HttpParamUtils.buildParams(params)), modifyPhoneObserver);
            }
        });

    }

    // 启动倒计时
    public void startCountDown(long totalMills, CountDownCallback countDownCallback) {
        // A negative total is ignored and no timer is created; zero still starts a timer.
        if (totalMills < 0) return;
        // Ticks every 500 ms while onTick3 receives whole seconds by integer division, so the same
        // value usually arrives twice; for example, 59,700 ms and 59,200 ms left both give 59.
        countDownTimer = new CountDownTimer(totalMills, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With a null callback the timer still runs, but ticks and finish are not
                // reported.
                if (countDownCallback != null) {
                    countDownCallback.onTick3((int)(millisUntilFinished/1000));
                }
            }

            @Override
            public void onFinish() {
                if (countDownCallback != null) {
                    countDownCallback.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer is held; clearing the field makes repeated calls harmless.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows msg to the user as a toast.
     */
    private void showMessage(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * Receives countdown progress: onTick3 gets the remaining whole seconds and onFinish is called
     * when the time is up.
     */
    public interface CountDownCallback {
        void onTick3(int leftSecond);

        void onFinish();
    }

    /**
     * Gives the view the cached MineInfo. When nothing is cached, the view first receives null and
     * then refreshMineInfo is started, so onMineInfoResult must accept null.
     */
    public void dispatchMineInfo() {
        MineInfo mineInfo = UserInfoManager.getInstance().getMineInfo();
        if(mineInfo != null) {
            view.onMineInfoResult(mineInfo);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshMineInfo();
        }
    }

    /**
     * Requests a verification code for phone with "opt" set to 2. The server's message is toasted
     * whether or not it reports an error, and getSmsCodeSuccess is called only when no error is
     * reported.
     */
    public void requestSmsCode(String phone) {
        TaskRunner.AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params =  new HashMap<>();
                params.put("mobile", phone);
                params.put("opt", 2);
                subscribe(createApi(MainApiService.class).sendVerificationCode(HttpParamUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            showMessage(resultBean.getMsg());
                            view.getSmsCodeSuccess();
                        } else {
                            showMessage(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        showMessage(errorMessage);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

}
