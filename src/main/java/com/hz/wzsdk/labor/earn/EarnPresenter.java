/*
 * Loads two data sets for the earn screen's view: the discovery dynamic list from the configured
 * API, and one page of the yw advert list from a separate service. Each method builds a
 * CommonObserver that maps success, business error and failure onto view callbacks and registers
 * its subscription in compositeDisposable. It then builds the request parameters and subscribes on
 * an AppExecutors worker rather than on the calling thread.
 */
package com.hz.wzsdk.labor.earn;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.security.CipherUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnResultBean;
import com.hz.wzsdk.labor.ywearn.ui.YwEarnView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class EarnPresenter extends BasePresenter<YwEarnView> {

    /**
     * Requests the first discovery page. The view receives the bean only when its list has at
     * least one entry, and receives null in every other outcome: an empty or missing list, a
     * business error, or a transport failure.
     */
    public void loadDynamicList() {
        CommonObserver listContainer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);

                if (!bean.getError()) {
                    // The null and size checks treat a missing bean or a missing list like an
                    // empty one, so the view sees null rather than an empty list.
                    DiscoverDynamicRankBean mDiscoverDynamicRankBean = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (mDiscoverDynamicRankBean != null && mDiscoverDynamicRankBean.getList() != null && mDiscoverDynamicRankBean.getList().size() > 0) {
                        mView.updateDynamic(mDiscoverDynamicRankBean);

                    } else {
                        mView.updateDynamic(null);
                    }

                } else {
                    mView.updateDynamic(null);
                    // 业务层失败 error!=false 上报日志
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() + "/user/api/wz/msg/dynamic/v2/discovery-list",bean.getErrCode(),bean.getMsg(),"体验赚页面","动态消息");
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                mView.updateDynamic(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adding the subscription to compositeDisposable lets the presenter cancel this
                // request together with its other pending ones.
                compositeDisposable.add(disposable);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Only page 1 is ever requested with pageSize 50, so entries past the first 50 are
                // never fetched here. targetAppId and groupType are both sent as 0.
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", 0);
                map.put("pageSize", 50);
                map.put("pageNum", 1);
                map.put("groupType", 0);
                subscribe(createApi(LaborApi.class).getDiscoveryList(HttpParamUtils.buildRequestParams(map)), listContainer);
            }
        });

    }

    /**
     * index is sent unchanged as the page parameter. Code 200 passes getData() straight to the
     * view with no further checks, while any other code and any transport failure both end in
     * onYwDataError.
     */
    public void loadYwEarn(int index) {
        CommonObserver lastRiskConditionKeysKey = new CommonObserver<YwEarnResultBean>() {

            @Override
            public void onSuccess(YwEarnResultBean bean) {
                super.onSuccess(bean);
                if (bean.getCode() == 200) {
                    mView.onYwDataSuccess(bean.getData());
                } else {
                    mView.onYwDataError();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                mView.onYwDataError();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                // Prefers the safe token value when it is non-empty and falls back to the cached
                // device id otherwise. getSafeValue is called twice, once for the emptiness test
                // and once for the value.
                params.put("deviceIdentity", !StringUtils.isEmpty(TokenManager.getSafeValue(XUtil.getContext())) ? TokenManager.getSafeValue(XUtil.getContext())
                        : TokenManager.getCachedDeviceId());
                // This dereferences ContentConfig.mBaseFinalBean and its yw config with no null
                // check, so both must be loaded before this method runs.
                params.put("appId", ContentConfig.mBaseFinalBean.getYwConfig().getApp_id());
                // Stays empty when no user info is loaded. That empty value is still sent and
                // still used in the sign below.
                String mediaUserId = "";
                if (UserInfoManager.getInstance().getMineInfo() != null) {
                    mediaUserId = UserInfoManager.getInstance().getMineInfo().getChUuid();
                }
                // The same mediaUserId feeds the sign. For example, appKey k, mediaUserId u and
                // appId a yield md5 of the string kua.
                params.put("mediaUserId", mediaUserId);
                // sign = md5(appKey + mediaUserId + appId)
                params.put("sign", CipherUtils.md5(ContentConfig.mBaseFinalBean.getYwConfig().getApp_key() + mediaUserId + ContentConfig.mBaseFinalBean.getYwConfig().getApp_id()));
                params.put("page", index);
                // This call uses its own service's base URL instead of the configured API domain:
                // the setting ywsdk.domain, else wzsdk.domain, else the service's fixed address.
                subscribe(createApi(System.getProperty("ywsdk.domain", System.getProperty("wzsdk.domain", "https://yuwanapi.xinliangxiang.com/")), LaborApi.class).getAdvertList(params), lastRiskConditionKeysKey);
            }
        });
    }
}
