/*
 * Loads pages of friends' withdrawal records for InviteWithdrawalListView through two parallel
 * requests that take the same start time and page arguments. Each method builds its own observer
 * on the caller's thread. Then, in a TaskRunner task, it packs timeStart, pageNum and pageSize
 * into a map, passes the map through HttpParamUtils.buildEncryptedParams and submits it with
 * addRequest. Both methods report to the same multiFissionWithdrawalList and
 * multiFissionWithdrawalListFail callbacks, so the view cannot tell from the callback which
 * endpoint answered.
 */
package com.hz.wzsdk.ui.fission.presenter;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;
import com.hz.wzsdk.ui.view.fission.InviteWithdrawalListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友提现列表P
 */
public class InviteWithdrawalListPresenter extends BasePresenter<InviteWithdrawalListView> {


    /**
     * <p>好友提现列表</p>
     */
    public void fetchWithdrawalList(String timeStart, int pageNum, int pageSize) {
        // Each call gets a fresh observer, so overlapping calls each deliver their own result in
        // whatever order they finish; nothing here cancels or orders an earlier call.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the subscription in compositeDisposable puts this request in the
                // presenter's shared container with its other subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // Only a getError() value of false builds the list bean; a true flag forwards the
                // server's getMsg() text to the fail callback instead.
                if (!result.getError()) {
                    MultiFissionInviteWithdrawalListBean bean = result.getJavaBean(MultiFissionInviteWithdrawalListBean.class);

                    view.multiFissionWithdrawalList(bean);
                } else {
                    view.multiFissionWithdrawalListFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionWithdrawalListFail(message);
            }
        };


        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("timeStart", timeStart);
                // pageNum and pageSize are boxed and sent exactly as given, with no range check,
                // so a page of 0 or a negative size reaches the server unchanged.
                params.put("pageNum", pageNum);
                params.put("pageSize", pageSize);

                // This variant calls getMultiFissionBillingStat, while fetchWithdrawalListByPage
                // calls getIncomeWithdrawStat with identical parameters.
                addRequest(createService(MainApiService.class).getMultiFissionBillingStat(HttpParamUtils.buildEncryptedParams(params)), observer);

            }
        });

    }

    /**
     * <p>好友提现列表(分页)</p>
     */
    public void fetchWithdrawalListByPage(String timeStart, int pageNum, int pageSize) {
        // The callback wiring is the same as in fetchWithdrawalList and only the endpoint differs,
        // so any change to result handling has to be made in both methods.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    MultiFissionInviteWithdrawalListBean bean = result.getJavaBean(MultiFissionInviteWithdrawalListBean.class);

                    view.multiFissionWithdrawalList(bean);
                } else {
                    view.multiFissionWithdrawalListFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionWithdrawalListFail(message);
            }
        };


        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("timeStart", timeStart);
                params.put("pageNum", pageNum);
                params.put("pageSize", pageSize);

                addRequest(createService(MainApiService.class).getIncomeWithdrawStat(HttpParamUtils.buildEncryptedParams(params)), observer);

            }
        });

    }
}
