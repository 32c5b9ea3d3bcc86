/*
 * Loads withdrawal details and submits a withdrawal request. getWithdrawDetail sends only what
 * HttpParamUtils.createParams builds, with no fields of its own. applyWithdraw copies thirteen
 * fields of a FissionWithdrawRequestBean into a map and sends it through buildHAesParams. Both
 * build the observer first, issue the call in an AppExecutors task, and keep each Disposable in
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.FissionContract.WithdrawView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.FissionWithdrawRequestBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 提现
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {
    public WithdrawPresenter() {

    }

    /**
     * 获取申请提现详情
     */
    public void getWithdrawDetail(){
        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    //请求成功
                    FissionApplyWithdrawBean applyWithdrawBean = resultBean.getJavaBean(FissionApplyWithdrawBean.class);
                    view.applyWithdrawDetail(applyWithdrawBean);
                }else{
                    view.applyWithdrawDetailFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.applyWithdrawDetailFail(e);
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
                // Uses createParams rather than buildHAesParams because this request carries no
                // fields of its own.
                subscribe(getService(MainApiService.class).getMultiFissionWithdrawDetail(HttpParamUtils.createParams()),resultBeanCommonObserver);
            }
        });
    }

    /**
     * 申请提现
     * @param request 申请提现参数
     */
    public void applyWithdraw(final FissionWithdrawRequestBean request) {

        CommonObserver<ResultBean> resultBeanCommonObserver = new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    //请求成功
                    view.withdrawSuccess();
                }else{
                    // The server's error code is passed along with the message, so the view can
                    // react to specific codes.
                    view.withdrawFail(resultBean.getErrCode(),resultBean.getMsg());
                }
            }
            @Override
            public void onFail(String e) {
                super.onFail(e);
                // Transport failures do not reach withdrawFail. They go to onToast with the raw
                // string, so withdrawFail only sees errors reported by the server.
                view.onToast(e);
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
                // The getters are read when the task runs, not when applyWithdraw is called, so
                // any change made to the request in between is what gets sent. HashMap accepts
                // null values, so unset fields are put into the map as null.
                HashMap<String,Object> param = new HashMap<>();
                param.put("availableWithdrawal",request.getAvailableWithdrawal());
                param.put("bankAccount",request.getBankAccount());
                param.put("bankAccountIdCard",request.getBankAccountIdCard());
                param.put("bankAccountMobile",request.getBankAccountMobile());
                param.put("bankAccountNumber",request.getBankAccountNumber());
                param.put("billingType",request.getBillingType());
                param.put("companyBankAccount",request.getCompanyBankAccount());
                param.put("companyBankName",request.getCompanyBankName());
                param.put("companyBankCode",request.getCompanyBankCode());
                param.put("companyName",request.getCompanyName());
                param.put("invoiceId",request.getInvoiceId());
                param.put("withdrawType",request.getWithdrawType());
                param.put("withdrawnAmount",request.getWithdrawnAmount());
                // All thirteen keys must match the server's field names. The filled map is passed
                // through buildHAesParams before applyMultiFissionWithdraw.
                subscribe(getService(MainApiService.class).applyMultiFissionWithdraw(HttpParamUtils.buildHAesParams(param)),resultBeanCommonObserver);
            }
        });
    }

}
