/*
 * Loads pages of favourited apps and removes a favourite, reporting to a CollectPresenterContract
 * view. Both methods build a CommonObserver that adds its subscription to compositeDisposable.
 * Each then posts an AppExecutors task that fills a parameter map and subscribes. The list path
 * drops apps the AdRiskManager has tagged before the view sees them and signals failure with a
 * null bean and a true flag. The remove path reports completion.
 */
package com.hz.wzsdk.ui.friends.collect;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;
import com.hz.wzsdk.ui.view.collect.CollectPresenterContract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CollectAppPresenter extends BasePresenter<CollectPresenterContract> {

    /**
     * Each load ends in one onCollectAppResult call: (bean, false) when a bean was parsed,
     * otherwise (null, true), including a non-error response that yields no bean.
     */
    public void loadCollectAppList(int pageSize, int pageNum) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    CollectAppListBean bean = resultBean.getJavaBean(CollectAppListBean.class);
                    if (bean != null) {
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            // drop apps flagged by the risk manager
                            Iterator appIterator = bean.getList().listIterator();
                            while (appIterator.hasNext()) {
                                // The cast implies CollectAppBean is a ProductBean; its app id is
                                // turned into a string for the tag lookup. Example: ids 101, 102
                                // and 103 with only 102 tagged leave 101 and 103 in the list.
                                ProductBean appBean = (CollectAppListBean.CollectAppBean) appIterator.next();
                                if (AdRiskManager.getInstance().hasAppTag(String.valueOf(appBean.getAppId()))) {
                                    // Removing through the iterator instead of the list lets
                                    // entries be dropped while the loop is still walking them.
                                    appIterator.remove();
                                }
                            }
                        }
                        // The filtered bean is sent even if filtering emptied its list.
                        view.onCollectAppResult(bean, false);
                        return;
                    }
                }
                view.onCollectAppResult(null, true);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onCollectAppResult(null, true);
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
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getService(MainApiService.class).getFavAppList(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }


    /**
     * Sends opt 2 with the favourite's id to favApp. Completion is reported for any response the
     * observer treats as a success, whatever its error flag. A failed request gets no view
     * callback.
     */
    public void removeCollectApp(int favAppId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                view.onRemoveCollectComplete();
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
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
                Map<String, Object> params = new HashMap<>();
                params.put("opt", 2);
                params.put("favAppId", favAppId);
                subscribe(getService(MainApiService.class).favApp(HttpParamUtils.buildParams(params)), observer);
            }
        });
    }
}
