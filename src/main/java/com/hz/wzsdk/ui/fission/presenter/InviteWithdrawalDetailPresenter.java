/*
 * Requests the detail of one friend's withdrawal by its id and hands the outcome to the attached
 * InviteWithdrawalDetailView. The observer is built on the caller's thread. The parameter map and
 * the getIncomeWithdrawDetail call are run as a TaskRunner task. A result whose getError() is
 * false is converted to MultiFissionInviteWithdrawalDetailBean; any other outcome reaches
 * multiFissionWithdrawalDetailFail.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.view.fission.InviteWithdrawalDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友提现详情P
 */
public class InviteWithdrawalDetailPresenter extends BasePresenter<InviteWithdrawalDetailView> {


    /**
     * <p>好友提现详情</p>
     */
    public void getWithdrawalDetail(String withdrawId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to the presenter's shared compositeDisposable keeps this
                // in-flight request alongside the others the presenter holds.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    MultiFissionInviteWithdrawalDetailBean bean = result.getJavaBean(MultiFissionInviteWithdrawalDetailBean.class);

                    view.multiFissionWithdrawalDetail(bean);
                } else {
                    // Server-side errors and transport failures (onFail) end in the same fail
                    // callback, so in either case the view receives only a message string.
                    view.multiFissionWithdrawalDetailFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionWithdrawalDetailFail(message);
            }
        };


        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The id is sent unchanged, so a null withdrawId goes into the map as a null
                // value, which HashMap accepts.
                params.put("withdrawId", withdrawId);

                addRequest(createService(MainApiService.class).getIncomeWithdrawDetail(HttpParamUtils.buildEncryptedParams(params)), observer);

            }
        });



    }
}
