/*
 * Fetches one page of the user's gold exchange records and hands it to the GoldExchangeView.
 * loadGoldExchangeRecords first builds an observer whose callbacks turn the response into a single
 * view call. It then hands TaskRunner a Runnable that encrypts the paging parameters and
 * subscribes the API call to that observer.
 */
package com.hz.wzsdk.ui.assets.exchange;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.contract.assets.GoldExchangeView;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;

import com.hz.sdk.core.TaskRunner;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GoldExchangeRecordPresenter extends BasePresenter<GoldExchangeView> {

    public void loadGoldExchangeRecords(int pageNum) {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A non-error result holding a non-empty list is the only case sent with false. An
                // error, a null bean, a null list or an empty page all report null with true, the
                // same as onFail, so the view gets one result per request.
                if (!resultBean.getError()) {
                    GoldExchangeRecordListBean temp = resultBean.getJavaBean(GoldExchangeRecordListBean.class);
                    if (temp != null && temp.getList() != null && temp.getList().size() > 0) {
                        view.onGoldExchangeRecordResult(temp, false);
                    } else {
                        view.onGoldExchangeRecordResult(null, true);
                    }
                } else {
                    view.onGoldExchangeRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onGoldExchangeRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is kept in the inherited disposables collection alongside the
                // presenter's other requests.
                disposables.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                // Page size is fixed at 15 rows, and pageNum is sent as given.
                params.put("pageSize", 15);
                subscribe(getService(MainApiService.class).getExchangeList(HttpParamUtils.encryptParams(params)), observer);
            }
        });
    }
}
