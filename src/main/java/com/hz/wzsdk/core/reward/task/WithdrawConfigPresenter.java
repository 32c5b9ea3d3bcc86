/*
 * Loads the withdrawal configuration on TaskRunner's network executor. When the response succeeds
 * and maps to a non-null WithdrawalConfigBean, the bean is stored statically in RewardNoticeDialog
 * and then handed to the WithdrawalConfigCallback view.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.callback.assets.WithdrawalConfigCallback;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class WithdrawConfigPresenter extends BasePresenter<WithdrawalConfigCallback> {

    public void fetchWithdrawConfig() {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // The config is stored in RewardNoticeDialog before the view callback runs, so
                // both hold the same bean by the time the view is told.
                if (!(response.getError())) {
                    final WithdrawalConfigBean data = response.getJavaBean(WithdrawalConfigBean.class);
                    if (data != null) {
                        RewardNoticeDialog.setWithdrawalConfig(data);
                        view.onWithdrawalConfigResult(data);
                    }
                } else {
                    // Server-side errors never reach the view. They are only reported, with the
                    // full endpoint URL, error code, message and two fixed scene labels.
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/app/api/wz/app/withdraw/cfg", response.getErrCode(), response.getMsg(), "游戏节点场景弹窗", "获取提现配置");
                }
            }

            // Transport failures reach only the base handler and the view gets no callback, so
            // callers must not wait for one.
            @Override
            public void onFail(String reason) {
                super.onFail(reason);
            }
        };

        TaskRunner.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = null;
                subscribe(getService(WzApiService.class).getWithdrawConfig(HttpParamUtils.encryptParams(map)), observer);
            }
        });

    }

}
