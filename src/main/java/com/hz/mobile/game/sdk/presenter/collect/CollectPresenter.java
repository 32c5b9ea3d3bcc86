/*
 * Loads a paged favourites list and sends a favourite request for one entry, reporting each
 * outcome to the attached CollectView. Both methods build their parameter map inside a Runnable
 * handed to AppExecutors.executeNetwork. That Runnable subscribes an AdApi call with a
 * CommonObserver whose onSubscribe adds the Disposable to the presenter's disposables. Results
 * reach the view only through these observer callbacks.
 */
package com.hz.mobile.game.sdk.presenter.collect;

import com.hz.mobile.game.sdk.view.collect.CollectView;
import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.entity.collect.GameCollectListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏
 */
public class CollectPresenter extends BasePresenter<CollectView> {

    /**
     * 获取收藏列表
     */
    public void loadCollectList(int pageNum, int pageSize) {

        // The params are built and the call is subscribed only when the executor runs this
        // Runnable, using the pageNum and pageSize captured when loadCollectList was called.
        Runnable networkRunnable=new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params=new HashMap<>();
                params.put("pageSize",pageSize);
                params.put("pageNum",pageNum);
                subscribe(create(AdApi.class).getFavList(HttpParamUtils.buildParams(params)),new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            GameCollectListBean collectBean = resultBean.getJavaBean(GameCollectListBean.class);
                            // The view gets the bean with false only for a non-null bean holding
                            // at least one item. A bean whose list has 0 items, a null list or a
                            // null bean all become (null, true), the same call made for a server
                            // error or a failed request.
                            if (collectBean!=null&&collectBean.getList()!=null&&collectBean.getList().size()>0) {
                                view.onCollectListResult(collectBean,false);
                            }else {
                                view.onCollectListResult(null,true);
                            }
                        }else {
                            view.onCollectListResult(null,true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onCollectListResult(null,true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable here ties this request to the presenter's
                        // disposables collection.
                        disposables.add(d);
                    }
                });

            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);

    }

    /**
     * listContainer is not sent to the server. It is handed back unchanged to onCollectResult in
     * every outcome, so the view can match the result to its item.
     */
    public void collect(int adId,GameCollectListBean.GameCollectBean listContainer){
        CommonObserver commonObserver=new CommonObserver<ResultBean>(){
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a response without the error flag reports true; the error flag and onFail
                // both report false.
                if (!resultBean.getError()) {
                    view.onCollectResult(true,listContainer);
                }else {
                    view.onCollectResult(false,listContainer);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onCollectResult(false,listContainer);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        Runnable networkRunnable=new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params=new HashMap<>();
                params.put("adId",adId);
                // opt is always 0 here; only adId varies between calls.
                params.put("opt",0);
                subscribe(create(AdApi.class).favXad(HttpParamUtils.buildParams(params)),commonObserver);
            }
        };
        AppExecutors.getInstance().executeNetwork(networkRunnable);
    }
}
