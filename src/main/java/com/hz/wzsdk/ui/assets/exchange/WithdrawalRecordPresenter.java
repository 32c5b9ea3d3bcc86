/*
 * Fetches one page of withdrawal records and reports the result to the attached view. A TaskRunner
 * task builds and subscribes the request, and an observer created beforehand turns every outcome
 * into one view callback: the bean with false only for a non-empty list, otherwise null with true.
 */
package com.hz.wzsdk.ui.assets.exchange;

import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView.AssetsContracts.WithdrawalRecordView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalRecordPresenter extends BasePresenter<WithdrawalRecordView> {

    /**
     * pageNumber is sent unchanged as pageNum, and the page size is fixed at 15.
     */
    public void loadWithdrawalRecords(final int pageNumber) {

        final CommonObserver lastRiskConditionKeysKey = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean commonResp) {
                super.onSuccess(commonResp);
                if (!commonResp.getError()) {
                    WithdrawalRecordListBean listBean = commonResp.getJavaBean(WithdrawalRecordListBean.class);
                    // An empty or missing list is handled like an error, so a page with zero
                    // records yields (null, true).
                    if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0){
                        view.onWithdrawalRecordResult(listBean, false);
                    } else {
                        view.onWithdrawalRecordResult(null, true);
                    }

                }else{
                    view.onWithdrawalRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Request failures take the same (null, true) path as a server error flag, so the
                // view cannot tell them apart.
                view.onWithdrawalRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the presenter's shared disposables collection.
                disposables.add(d);
            }
        };

        // build the request parameters off the main thread, then subscribe
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageNum", pageNumber);
                map.put("pageSize", 15);

                // The observer is fully built before this task runs.
                subscribe(createApi(MainApiService.class)
                        .getWithdrawList(HttpParamUtils.toRequestBody(map)),
                        lastRiskConditionKeysKey);
            }
        });
    }
}
