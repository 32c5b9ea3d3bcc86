/*
 * Fetches one page of reward records and reports it to RewardRecordView through
 * onRewardRecordResult, whose boolean is true exactly when no list is passed. The observer is
 * built first, then a TaskRunner task puts pageSize and pageNum into the body and POSTs it to the
 * reward endpoint. A non-empty list arrives as (list, false), while an error flag, a null or empty
 * list, or a failure arrives as (null, true).
 */
package com.hz.mobile.game.sdk.ad.reward;

import com.hz.mobile.game.sdk.view.reward.RewardRecordView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 奖励记录
 */
public class RewardRecordPresenter extends BasePresenter<RewardRecordView> {
    /**
     * 奖励记录
     */
    public void loadRewardRecords(int pageNum, int pageSize) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GameRewardRecordListBean gameTaskListBean = bean.getJavaBean(GameRewardRecordListBean.class);
                    // Example: a page with 0 items, a null list or an unparsable body all yield
                    // (null, true), the same call the error branch and onFail make, so the view
                    // gets an empty page and a failed request in one form.
                    if (null != gameTaskListBean && null != gameTaskListBean.getList() && gameTaskListBean.getList().size() > 0)
                        view.onRewardRecordResult(gameTaskListBean, false);
                    else
                        view.onRewardRecordResult(null, true);
                } else {
                    view.onRewardRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String ex) {
                super.onFail(ex);
                view.onRewardRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the presenter's compositeDisposable along with its other
                // requests.
                compositeDisposable.add(d);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Page values go out exactly as the caller passed them, with no range check here,
                // and the keys are the field names the server reads.
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                request(getService(AdApi.class).reward(HttpParamUtils.buildRequestParams(params)), commonObserver);
            }
        });
    }
}
