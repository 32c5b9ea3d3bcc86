/*
 * Runs three separate requests for the task screen: a timed check of task completion, the
 * customer-service contact config, and the withdrawal config. startTimer queries at once and then
 * every ten minutes, and the shared lastFinishTime throttles these queries. detachView stops the
 * timer. Each request is subscribed on an AppExecutors worker, and its subscription goes into the
 * presenter's disposables. Only the task and customer-service results reach the view; the
 * withdrawal config is handed to RewardNoticeDialog.
 */
package com.hz.wzsdk.ui.profile.task;

import android.util.Log;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.common.TaskFinishCount;
import com.hz.wzsdk.ui.view.task.RewardTaskView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 获取用户任务完成数量、玩家数据及提现信息
 */
public class RewardTaskPresenter extends BasePresenter<RewardTaskView> {

    /**
     * Created on the first startTimer call and reused after that; cancelled in detachView.
     */
    private RxTimerUtils taskTimer;
    /**
     * Time in milliseconds when a query was last started. It starts at 0, so the first tick always
     * passes the 50-second check.
     */
    private long lastFinishTime;

    /**
     * Called only from the timer. Error responses, null bodies and failures are dropped, so the
     * view hears nothing until a later tick succeeds.
     */
    private void queryTaskFinish() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TaskFinishCount finishCount = resultBean.getJavaBean(TaskFinishCount.class);
                    if (finishCount != null) {
                        view.onTaskFinish(finishCount);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // No extra parameters are needed, so null is passed to wrapParams.
                subscribe(getService(MainApiService.class).checkTaskRemind(HttpParamUtils.wrapParams(null)), observer);
            }
        });
    }

    /**
     * Calling this again cancels the running interval before starting a new one, so one instance
     * never drives two intervals.
     */
    public void startTimer() {
        if (null == taskTimer) {
            taskTimer = RxTimerUtils.get();
        } else {
            taskTimer.cancel();
        }

        // An initial delay of 0 makes the first query run right away, and the period is 600,000
        // ms.
        taskTimer.interval(0L, 10 * 60 * 1000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {

                long curTime = System.currentTimeMillis();
                // Ticks closer than 50 s are skipped. For example, with lastFinishTime 1,000,000
                // and a tick at 1,030,000, the gap is 30,000 ≤ 50,000, so no query is sent and
                // only a log line is written.
                if ((curTime - lastFinishTime) > 50 * 1000L) {
                    queryTaskFinish();
                    // The time is stored after the request is handed to the executor, so it marks
                    // when the request started, not when a response came back.
                    lastFinishTime = System.currentTimeMillis();
                } else {
                    Log.e("TAG", "获取任务状态接口的计时器异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stops the timer with the view's requests; startTimer starts it again on the same instance.
     */
    @Override
    public void detachView() {
        // taskTimer is null if startTimer was never called, so the check avoids a
        // NullPointerException.
        if (null != taskTimer) {
            taskTimer.cancel();
        }
        super.detachView();
    }

    /*===== 获取玩家数据 =====*/
    public void loadCustomerService(final int type){
        // Every outcome calls exactly one view method: onWanJiaDataSuccess for a parsed body, and
        // onWanJiaDataFail otherwise.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ContactServiceBean contactServiceBean = resultBean.getJavaBean(ContactServiceBean.class);
                    if (contactServiceBean != null) {
                        view.onWanJiaDataSuccess(contactServiceBean);
                    }else{
                        // A non-error response whose body does not parse also counts as a failure
                        // and passes on the server's message.
                        view.onWanJiaDataFail(resultBean.getMsg());
                    }
                }else{
                    view.onWanJiaDataFail(resultBean.getMsg());
                }
            }
            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onWanJiaDataFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("type", type);
                // This config comes from WzApiService, not MainApiService, and it is filtered by
                // the caller's type.
                subscribe((getService(WzApiService.class)).getCustomerServiceConfig(HttpParamUtils.wrapParams(map)), observer);
            }
        });
    }


    /**
     * 提现信息
     **/
    public void loadWithdrawalConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {

                    // The view is not notified. The parsed config is stored through
                    // RewardNoticeDialog's static setter, and error responses, null bodies and
                    // failures leave it unchanged.
                    WithdrawalConfigBean withdrawalConfig = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (withdrawalConfig != null) {
                        RewardNoticeDialog.setWithdrawalConfig(withdrawalConfig);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(MainApiService.class).getWithdrawCfg(HttpParamUtils.wrapParams(null)), observer);
            }
        });
    }
}
