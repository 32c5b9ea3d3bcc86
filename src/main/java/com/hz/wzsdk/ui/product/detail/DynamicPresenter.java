/*
 * Loads one page of a product's discovery dynamic messages and reports the outcome to the view as
 * a pair of (data, isError). The observer is created on the calling thread. The request parameters
 * are built and subscribed on an AppExecutors task. A server-side error is also reported through
 * UrlReportUtils, with the endpoint path and the page and module labels.
 */
package com.hz.wzsdk.ui.product.detail;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.BaseView.Product.ProductApi;
import com.hz.wzsdk.ui.api.MainApiService;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 玩家动态Presenter
 */
public class DynamicPresenter extends BasePresenter<ProductApi>{

    /**
     *  获取动态信息
     * */
    public void loadPlayerDynamic(final int playId,final int curPage,final int pageSize){
        // The callbacks below set the view contract: a true second argument means the request
        // failed, and null with false means the request worked but the page was empty.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean value) {
                super.onSuccess(value);
                if (!value.getError()) {
                    DiscoverDynamicRankBean profileBean = value.getJavaBean(DiscoverDynamicRankBean.class);
                    // A list of size 0 counts the same as a missing list, so the view gets null
                    // with false ("no items") rather than an error.
                    if (profileBean != null && profileBean.getList() != null && profileBean.getList().size() > 0) {
                        view.onDynamicResult(profileBean,false);
                    }else{
                        view.onDynamicResult(null,false);
                    }
                }else{
                    // The view is told about the failure before the business error is reported, so
                    // the screen updates even if the reporting call is slow.
                    view.onDynamicResult(null,true);
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() +
                            "/user/api/wz/msg/dynamic/v2/discovery-list",value.getErrCode(),value.getMsg(),"玩家动态页面","动态消息");
                }
            }

            @Override
            public void onException(CommonObserver.ExceptionReason reason) {
                // This only delegates to the base handler; no view callback is made from this
                // method.
                super.onException(reason);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onDynamicResult(null,true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription's Disposable is added to the presenter's disposables, where
                // the presenter's other requests are also kept.
                disposables.add(d);
            }
        };
        // The parameter map and subscribe call run on the AppExecutors executor, not on the
        // caller's thread.
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parm = new HashMap<>();
                parm.put("targetAppId", playId);//产品id
                parm.put("pageSize", pageSize);
                // curPage is sent as pageNum; groupType is fixed at 0 for every call.
                parm.put("pageNum", curPage);
                parm.put("groupType",0);
                subscribe(getApi(MainApiService.class).
                        listDiscoveryMessages(HttpParamUtils.buildParams(parm)), observer);
            }
        });
    }
}
