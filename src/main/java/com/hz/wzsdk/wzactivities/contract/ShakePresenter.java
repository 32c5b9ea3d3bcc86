package com.hz.wzsdk.wzactivities.contract;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeWithdrawBean;

import io.reactivex.disposables.Disposable;

/**
 * 摇一摇
 */
public class ShakePresenter {

    /**
     * Detail, shake check and withdrawal of the shake activity; each result goes to the
     * ShakeViewListener on the main thread.
     */
    public static class ShakePresenterContract extends BasePresenter<ShakeView.ShakeViewListener> {

        public void loadData() {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (view == null) {
                        return;
                    }
                    if (!resultBean.getError()) {
                        view.onDetail(resultBean.getJavaBean(ShakeBean.class));
                    } else {
                        view.onDetailFail(resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    if (view != null) {
                        view.onDetailFail(msg);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposable.add(d);
                }
            };
            subscribe(getService(ActivitiesService.class).enterYaoDetail(HttpParamUtils.buildParams()), observer);
        }

        public void shake() {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (view != null) {
                        view.onCheckResult(!resultBean.getError(), resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    if (view != null) {
                        view.onCheckResult(false, msg);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposable.add(d);
                }
            };
            subscribe(getService(ActivitiesService.class).checkYao(HttpParamUtils.buildParams()), observer);
        }

        public void withdraw() {
            CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (view == null) {
                        return;
                    }
                    if (!resultBean.getError()) {
                        ShakeWithdrawBean bean = resultBean.getJavaBean(ShakeWithdrawBean.class);
                        if (bean != null) {
                            view.onWithdrawResult(true, bean.getStatus(), WithdrawalTextUtils.formatFloatTrimZero(bean.getWithdrawMoney()));
                        } else {
                            view.onWithdrawResult(true, 0, "");
                        }
                    } else {
                        view.onWithdrawResult(false, 0, resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    if (view != null) {
                        view.onWithdrawResult(false, 0, msg);
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    compositeDisposable.add(d);
                }
            };
            subscribe(getService(ActivitiesService.class).withdrawYao(HttpParamUtils.buildParams()), observer);
        }
    }
}
