/*
 * Requests a page of recommended apps, removes those the AdRiskManager tags by app id, and passes
 * the result to RecommendView. Unlike the other presenters here, the observer is built inside the
 * network runnable, but it is still registered with compositeDisposable when subscribed.
 */
package com.hz.wzsdk.ui.rewards.recommend;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.view.reclist.RecommendView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 推荐列表
 */
public class RecommendPresenter extends BasePresenter<RecommendView> {

    public void requestRecommendList(int pageSize, int pageNum, int appType, int isOverRepeat) {
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                // The four ints, including isOverRepeat, are forwarded unchanged as map entries
                // under their own names.
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("appType", appType);
                map.put("isOverRepeat", isOverRepeat);
                subscribe(createApi(MainApiService.class).getRecAppList(HttpParamUtils.buildRequestParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            RecListBean listBean = result.getJavaBean(RecListBean.class);
                            if (null != listBean) {
                                // Only a non-null, non-empty list is filtered and reported with
                                // isEmpty false. A server error, an unparseable body, a null list
                                // and an empty list all end at recListResult(null, true).
                                if (listBean.getList() != null && listBean.getList().size() > 0) {
                                    for (Iterator<RecListBean.RecBean> it = listBean.getList().listIterator(); it.hasNext(); ) {
                                        // Each element is read as a ProductBean, so
                                        // RecListBean.RecBean must be a ProductBean subtype for
                                        // this to compile; getAppId comes from that type.
                                        ProductBean recBean = it.next();
                                        // The app id is turned into a string before the tag
                                        // lookup, and a matching entry is removed through the
                                        // iterator to avoid ConcurrentModificationException.
                                        if (AdRiskManager.getInstance().hasAppTag(String.valueOf(recBean.getAppId()))) {
                                            it.remove();
                                        }
                                    }
                                    // The flag stays false even if filtering removed every entry.
                                    // For example, a page of 2 apps that are both tagged arrives
                                    // as an empty list with false.
                                    view.recListResult(listBean, false);
                                    return;
                                }
                            }
                        }
                        view.recListResult(null, true);
                    }

                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        // Transport failures go to onError rather than to recListResult.
                        view.onError(desc);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
