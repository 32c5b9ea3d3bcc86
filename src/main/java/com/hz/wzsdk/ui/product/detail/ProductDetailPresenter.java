/*
 * Serves the product detail screen with five independent requests: dynamic messages, share config,
 * similar products, favourite toggle and app detail. Each builds its parameters on an AppExecutors
 * task and subscribes an observer that adds its Disposable to the presenter's disposables. Dynamic
 * messages, similar products and app detail keep their last good result in a field. On an empty or
 * failed response they resend that cached value, so the view may get the data from an earlier
 * call, or null if none has succeeded yet. Share config and favourite results are not cached, and
 * their network failures only trigger view.onToast().
 */
package com.hz.wzsdk.ui.product.detail;

import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.ui.BaseView.Product.ProductDetailView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView>{

    /**
     * Last non-empty dynamic page; starts null and is replaced only by a response whose list has
     * at least one item.
     */
    private DiscoverDynamicRankBean dynamicRank;
    /**
     * Last similar-products result after risk-tagged apps are removed.
     */
    private ProductAlikeListBean alikeList;
    /**
     * Last non-null app detail, resent to the view when a later request fails at the network
     * level.
     */
    private AppDetailBean appDetail;

    /**
     * 获取动态信息
     */
    public void loadDynamicList(final int playId,final int curPage,final int pageSize ){
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean value) {
                super.onSuccess(value);
                if (!value.getError()) {
                    DiscoverDynamicRankBean profileBean = value.getJavaBean(DiscoverDynamicRankBean.class);
                    // An error or empty response leaves the earlier cached page in place instead
                    // of clearing it.
                    if (profileBean != null && profileBean.getList() != null && profileBean.getList().size() > 0) {
                        dynamicRank = profileBean;
                    }
                }else{
                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() +
                            "/user/api/wz/msg/dynamic/v2/discovery-list",value.getErrCode(),value.getMsg(),"产品详情页","动态消息");
                }
                // This runs for both branches, so even a server error hands the view the cached
                // page (possibly null) rather than an error flag.
                view.onDynamicResult(dynamicRank);
            }
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A network failure also resends the cached page; the view cannot tell this apart
                // from a fresh result.
                view.onDynamicResult(dynamicRank);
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
                Map<String, Object> parm = new HashMap<>();
                parm.put("targetAppId", playId);//产品id
                parm.put("pageSize", pageSize);
                parm.put("pageNum", curPage);
                parm.put("groupType",0);
                subscribe(getApi(MainApiService.class).
                        listDiscoveryMessages(HttpParamUtils.buildParams(parm)), observer);
            }
        });
    }


    /**
     * 获取分享配置
     */
    public void loadShareConfig(final int appId){
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parm = new HashMap<>();
                parm.put("shareAppId", appId);
                // loc tells the server the share request comes from the app detail location, using
                // ShareLoc.APP_DETAIL's index.
                parm.put("loc", ShareLoc.APP_DETAIL.indexOf());
                subscribe(getApi(MainApiService.class).
                        getAppShareConfig(HttpParamUtils.buildParams(parm)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if(!value.getError()){
                            ShareConfigBean parseBean = value.getJavaBean(ShareConfigBean.class);
                            view.shareConfigResult(parseBean);
                        }else{
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getApiDomain() +
                                    "/app/api/wz/app/share/cfg",value.getErrCode(),value.getMsg(),"产品详情页","分享配置");
                            // A server error gives the view null, while a network failure in
                            // onFail only shows a toast and never calls shareConfigResult.
                            view.shareConfigResult(null);
                        }
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onToast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * 获取相似类型产品
     */
    public void loadAlikeProducts(final int appId){
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parm = new HashMap<>();
                parm.put("targetAppId", appId);//产品id
                // Always asks for the first page of 20; this method has no paging.
                parm.put("pageSize", 20);
                parm.put("pageNum", 1);
                subscribe(getApi(MainApiService.class).
                        getAppSimilarList(HttpParamUtils.buildParams(parm)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if(!value.getError()){
                            ProductAlikeListBean alikeProductBean = value.getJavaBean(ProductAlikeListBean.class);
                            // The non-empty check happens before filtering. So a list that becomes
                            // empty after removal still replaces the cache. For example, 20 items
                            // with all 20 tagged leaves an empty list cached.
                            if(alikeProductBean!=null && alikeProductBean.getList()!=null && alikeProductBean.getList().size()>0){
                                // Removing through the iterator changes the list in place without
                                // the ConcurrentModificationException a for-each removal would
                                // throw. For example, 20 items with 3 tagged app IDs leaves 17.
                                Iterator<ProductBean> it = alikeProductBean.getList().listIterator();
                                while(it.hasNext()){
                                    ProductBean item = it.next();
                                    // The app ID is turned into a String because
                                    // AdRiskManager.hasAppTag takes its tag key as a String.
                                    if(AdRiskManager.getInstance().hasAppTag(String.valueOf(item.getAppId()))){
                                        it.remove();
                                    }
                                }
                                alikeList = alikeProductBean;
                            }
                        }
                        // Server errors are not reported here, unlike the other loads; the view
                        // just gets the cached list.
                        view.onAlikeResult(alikeList);
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onAlikeResult(alikeList);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * 玩家收藏产品
     */
    public void setFavorite(final int opt, final int playId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parm = new HashMap<>();
                parm.put("favAppId", playId);
                // opt is sent as given and echoed back in collectResult, so the view knows which
                // operation the success flag belongs to.
                parm.put("opt", opt);
                subscribe(getApi(MainApiService.class).favApp(HttpParamUtils.buildParams(parm)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        // The success flag is the inverse of the server error flag; a network
                        // failure goes to onFail and does not call collectResult.
                        if(!value.getError()){
                            view.collectResult(opt,true);
                        }else{
                            view.collectResult(opt,false);
                        }
                    }
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onToast();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * 获取产品详情
     */
    public void loadAppDetail(final int appId) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> parm = new HashMap<>();
                parm.put("targetAppId", appId);
                subscribe(getApi(MainApiService.class)
                        .getAppDetail(HttpParamUtils.buildParams(parm)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean value) {
                        super.onSuccess(value);
                        if (!value.getError()) {
                            AppDetailBean playDetails = value.getJavaBean(AppDetailBean.class);
                            // A null bean keeps the previous detail, so the view receives the
                            // cached value, which may be null on the first load.
                            if (playDetails != null) {
                                appDetail = playDetails;
                            }
                            view.getDetailInfo(appDetail);
                        } else {
                            // A server error shows the server message. A network failure in onFail
                            // instead resends the cached detail.
                            view.showError(value.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // This differs from the server-error path: no message is shown, and the
                        // view gets appDetail as last cached.
                        view.getDetailInfo(appDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
