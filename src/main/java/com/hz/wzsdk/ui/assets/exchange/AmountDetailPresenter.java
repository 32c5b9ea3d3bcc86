/*
 * Loads pages of fund records from AccountApi.getFundList and hands them to the amount-detail
 * view. Both entry points follow the same steps: build an observer, then hand a task to
 * AppExecutors that builds the parameters and subscribes. Each result ends in exactly one
 * onAmountDetailResult call, whose second argument is true for "no usable data". The two methods
 * differ in their parameters and in how they treat an empty list.
 */
package com.hz.wzsdk.ui.assets.exchange;

import android.util.Log;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.AccountApi;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AmountDetailPresenter extends BasePresenter<BaseView.AssetsContracts.AmountDetailView> {

    /**
     * The caller supplies paging and filters. paymentType is sent as groupType, and type is always
     * sent as 0.
     */
    public void loadAmountDetails(int pageSize, int pageNum, int fundType, int currency, int paymentType) {

        // The map is filled on the calling thread before the task is queued. It is final because
        // the Runnable captures it.
        final Map<String,Object> values = new HashMap<>();

        values.put("currencyType",currency);
        values.put("fundType",fundType);
        values.put("type",0);
        values.put("pageNum",pageNum);
        values.put("pageSize",pageSize);
        values.put("groupType",paymentType);
        Log.e("pgaipc669",""+values);
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    AmountDetailListBean detail = resultBean.getJavaBean(AmountDetailListBean.class);
                    // An empty page counts as no data. For example, a response with list size 0
                    // skips this branch and ends in onAmountDetailResult(null, true).
                    if (detail != null && detail.getList() != null && detail.getList().size() > 0) {
                        view.onAmountDetailResult(detail, false);
                        return;
                    }
                }
                // This is reached for a server error flag, a null bean, a null list or an empty
                // list. All of these map to the same (null, true) callback.
                view.onAmountDetailResult(null, true);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure reports the same thing as an empty result, so the view
                // cannot tell the two apart.
                view.onAmountDetailResult(null, true);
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
                subscribe(getService(AccountApi.class).getFundList(HttpParamUtils.buildParams(values)), observer);
            }
        });
    }

    /**
     * Unlike loadAmountDetails, this accepts any non-null bean, even one with an empty or null
     * list, and reports it as data (error flag false).
     */
    public void loadDefaultAmountDetails() {
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    AmountDetailListBean detail = resultBean.getJavaBean(AmountDetailListBean.class);
                    if (detail != null) {
                        view.onAmountDetailResult(detail, false);
                        return;
                    }
                }
                view.onAmountDetailResult(null, true);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onAmountDetailResult(null, true);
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
                // These are fixed defaults: currencyType 2, fundType 0, first page of 10. No type
                // or groupType keys are sent.
                Map<String, Object> values = new HashMap<>();
                values.put("currencyType", 2);
                values.put("fundType", 0);
                values.put("pageNum", 1);
                values.put("pageSize", 10);
                subscribe(getService(AccountApi.class).getFundList(HttpParamUtils.buildParams(values)), observer);
            }
        });
    }
}
