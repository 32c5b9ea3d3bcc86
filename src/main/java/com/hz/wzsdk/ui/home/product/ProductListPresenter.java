/*
 * Loads one page of products, filtered by category, app type and group type, and passes it to the
 * product list view. loadProductPage runs the request through the background path of AppExecutors,
 * subscribes through the base presenter and stores the subscription in compositeDisposable. Before
 * a non-empty page reaches the view, each product is removed in place if AdRiskManager tags its
 * app id or its non-empty function option. A network failure, an error flag and an empty body are
 * all reported as onProductListResult(null, true) rather than through a separate error callback.
 */
package com.hz.wzsdk.ui.home.product;

import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.product.ProductListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProductListPresenter extends BasePresenter<BaseView.ProductViews.ProductListView>
{
    /**
     * pageNum is sent as given, but the page size is fixed at 10 here and callers cannot change
     * it; catId, appType and groupType are sent as request filters.
     */
    public void loadProductPage(int pageNum, int catId, int appType, int groupType)
    {
        AppExecutors.getInstance().runInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, Object> productParams = new HashMap<>();
                productParams.put("appType", appType);
                productParams.put("catId", catId);
                productParams.put("groupType", groupType);
                productParams.put("pageNum", pageNum);
                productParams.put("pageSize", 10);
                subscribe(createService(MainApiService.class).getAppListV3(HttpParamUtils.buildParams(productParams)), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean result)
                    {
                        super.onSuccess(result);
                        if (!result.getError())
                        {
                            ProductListBean productListData = result.getJavaBean(ProductListBean.class);

                            // An empty page is reported with the second argument true, the same
                            // flag used for errors, so the view gets identical arguments for an
                            // empty page and a failed request.
                            if (productListData == null || productListData.getList() == null || productListData.getList().size() == 0)
                            {
                                view.onProductListResult(null, true);
                            } else
                            {

                                // drop products whose app or function option is tagged by the risk manager
                                Iterator<ProductBean> iterator = productListData.getList().listIterator();
                                while (iterator.hasNext())
                                {
                                    ProductBean productBean = iterator.next();
                                    // The app id is converted to a string because hasAppTag takes
                                    // a string key; on a match the item is removed and continue
                                    // skips the function-option check, so an item is never removed
                                    // twice.
                                    boolean appModuleHasTag = AdRiskManager.getInstance().hasAppTag(String.valueOf(productBean.getAppId()));
                                    if (appModuleHasTag)
                                    {
                                        iterator.remove();
                                        continue;
                                    }
                                    // The function-option check runs only when that field is
                                    // non-empty, and a tagged option removes the product even when
                                    // its app id was not tagged.
                                    if (!TextUtils.isEmpty(productBean.getFuncOpt()))
                                    {
                                        boolean funcModuleHasTag = AdRiskManager.getInstance().hasAppTag(productBean.getFuncOpt());
                                        if (funcModuleHasTag)
                                        {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // Filtering can remove every item; in that case the view still
                                // receives the bean, now with an empty list, together with false,
                                // unlike the empty-response branch.
                                view.onProductListResult(productListData, false);
                            }
                        } else
                        {
                            view.onProductListResult(null, true);
                        }


                    }

                    @Override
                    public void onFail(String message)
                    {
                        super.onFail(message);
                        // Network failures are folded into the same null, true result as empty
                        // pages, so the failure message is not passed to the view.
                        view.onProductListResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });

            }
        });

    }
}
