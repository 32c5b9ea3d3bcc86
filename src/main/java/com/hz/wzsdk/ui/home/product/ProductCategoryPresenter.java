/*
 * Fetches the category list for one app type and forwards it to the product category view.
 * loadCategories hands the work to the shared AppExecutors instance, builds the request parameters
 * there, and subscribes to the category call through the base presenter. The subscription is then
 * kept in compositeDisposable. A successful reply with at least one category goes to
 * onProductCategoryResult, an empty or error-flagged reply goes to onRequestError, and a transport
 * failure goes to onError.
 */
package com.hz.wzsdk.ui.home.product;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.BaseView;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProductCategoryPresenter extends BasePresenter<BaseView.ProductViews.ProductCategoryView>
{
    /**
     * appType is the only request parameter; it is boxed into the map and passed through
     * HttpParamUtils.buildParams before the call is made.
     */
    public void loadCategories(int appType)
    {
        AppExecutors.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, Object> catParams = new HashMap<>();
                catParams.put("appType", appType);
                subscribe(createService(MainApiService.class).getAppCategoryV2List(HttpParamUtils.buildParams(catParams)), new CommonObserver<ResultBean>()
                {
                    @Override
                    public void onSuccess(ResultBean result)
                    {
                        super.onSuccess(result);
                        // When getError() is true, the server answered but rejected the request,
                        // so the body is not parsed and the server's own message is shown instead.
                        if (!result.getError())
                        {
                            ProductCategoryListBean productCategoryListData = result.getJavaBean(ProductCategoryListBean.class);
                            // A null bean, a null list and a zero-size list all fall into one
                            // error case, so the view never receives an empty category list.
                            if (productCategoryListData == null || productCategoryListData.getList() == null || productCategoryListData.getList().size() == 0)
                            {
                                view.onRequestError("数据为空");
                            } else
                            {
                                view.onProductCategoryResult(productCategoryListData);
                            }
                        } else
                        {
                            view.onRequestError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String message)
                    {
                        super.onFail(message);
                        view.onError(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        super.onSubscribe(d);
                        // The subscription is stored in the presenter's shared compositeDisposable
                        // alongside the other requests it holds.
                        compositeDisposable.add(d);
                    }
                });

            }
        });

    }
}
