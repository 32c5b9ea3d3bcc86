/*
 * Loads MineInfo for the mine page, shows it in the MineView and saves it through UserInfoManager.
 * refresh posts the request to the network executor. On an error flag or a failure, the view gets
 * the message and startCountdown schedules one more refresh two seconds later.
 */
package com.hz.task.sdk.ui.mine;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.Refreshable {

    /**
     * Holds the retry countdown. It becomes null after its first countdown completes, and from
     * then on the null check in startCountdown skips any further retry.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    // 请求失败后延时重试一次
    private void startCountdown() {
        if (timer != null) {
            timer.countdown(2 * 1000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    // refresh only posts the request, so timer is already null by the time that
                    // retry can fail, and the retrying stops there.
                    refresh();
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }


    @Override
    public void refresh() {
        CommonObserver<ResultBean> listContainer = new CommonObserver<ResultBean>() {


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MineInfo mineInfo = resultBean.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        view.loadMineInfo(mineInfo);
                        // The info is shown first and then stored, and only when the bean parsed
                        // to a non-null value.
                        UserInfoManager.getInstance().saveMineInfo(mineInfo);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                    startCountdown();
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.onError(e);
                startCountdown();
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // No extra parameters are passed, so buildRequestParams receives null.
                subscribe(getService(Api.class).getMineInfo(HttpParamUtils.buildRequestParams(null)), listContainer);
            }
        });

    }

}
