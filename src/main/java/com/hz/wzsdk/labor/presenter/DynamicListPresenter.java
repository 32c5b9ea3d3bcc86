/*
 * Loads the discovery dynamic list for a DynamicListView. A CommonObserver turns each outcome into
 * one updateDynamic call, passing the bean only when its list is non-empty and null otherwise. The
 * request itself is built and subscribed on an AppExecutors worker. The parameters and handling
 * match EarnPresenter.loadDynamicList, apart from the screen label sent with business error
 * reports.
 */
package com.hz.wzsdk.labor.presenter;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.obrevel.ui.DynamicListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class DynamicListPresenter extends BasePresenter<DynamicListView> {

    public void loadDynamicList() {
        CommonObserver listContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if (!bean.getError()) {
                    DiscoverDynamicRankBean mDiscoverDynamicRankBean = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    // A missing bean, a missing list and an empty list all reach the view as null.
                    if (mDiscoverDynamicRankBean != null && mDiscoverDynamicRankBean.getList() != null && mDiscoverDynamicRankBean.getList().size() > 0) {
                        mView.updateDynamic(mDiscoverDynamicRankBean);

                    } else {
                        mView.updateDynamic(null);
                    }

                } else {
                    // The report carries the API domain plus the endpoint path, the error code and
                    // message, and labels naming this screen and the dynamic message block.
                    mView.updateDynamic(null);
                    // 业务层失败 error!=false 上报日志
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/user/api/wz/msg/dynamic/v2/discovery-list",bean.getErrCode(),bean.getMsg(),"答题赚","动态消息");
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A transport failure also passes null, the same signal the view gets for an empty
                // list or a business error.
                mView.updateDynamic(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription lets the presenter's compositeDisposable cancel
                // this request.
                compositeDisposable.add(disposable);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Always page 1 with pageSize 50, targetAppId 0 and groupType 0. The map goes
                // through buildRequestParams before it is sent.
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", 0);
                map.put("pageSize", 50);
                map.put("pageNum", 1);
                map.put("groupType", 0);
                subscribe(createApi(LaborApi.class).getDiscoveryList(HttpParamUtils.buildRequestParams(map)), listContainer);
            }
        });

    }
}
