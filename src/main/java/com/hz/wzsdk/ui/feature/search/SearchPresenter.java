/*
 * Drives a search screen: free-text search, hot product and hot keyword lists, reporting a search
 * key, and a locally stored history list. The network methods share one pattern: build a
 * CommonObserver, queue a runnable on TaskRunner that fills a parameter map and subscribes the
 * observer to a MainApiService call, and record the Disposable in compositeDisposable. Product
 * lists from search and from hot products are filtered in place through AdRiskManager before they
 * reach the view. saveSearchHistory does no network work; it reorders the given list, stores it as
 * JSON through SPUtils and passes it to the view.
 */
package com.hz.wzsdk.ui.feature.search;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.contract.searching.SearchView;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Results reach view.searchResult only when the error flag is clear and errCode equals "0000".
     * Any other response, and any failed request, goes to view.onError with the message. appType
     * is fixed at 0 for this request.
     */
    public void search(final String searchKey, final int searchType) {
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("hotKey", searchKey);
                params.put("searchType", searchType);
                params.put("appType", 0);
                subscribe(createService(MainApiService.class).search(HttpParamUtils.encryptParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // Both checks must pass, so a response without the error flag but with a
                        // different code is still treated as an error.
                        if (!resultBean.getError() && TextUtils.equals(resultBean.getErrCode(), "0000")) {
                            SearchListBean searchListBean = resultBean.getJavaBean(SearchListBean.class);
                            // Filtering calls iterator.remove, so the list must be mutable. A null
                            // bean, null list or empty list skips filtering, and searchResult is
                            // still called with what was parsed, including a null bean.
                            if (searchListBean != null && searchListBean.getAppList() != null && searchListBean.getAppList().size() > 0) {
                                Iterator<ProductBean> iterator = searchListBean.getAppList().listIterator();
                                while (iterator.hasNext()) {
                                    ProductBean productBean = iterator.next();
                                    // drop products the risk manager has tagged
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(productBean.getAppId())))
                                        iterator.remove();
                                }
                            }
                            // If every product was tagged, the list is empty after filtering, and
                            // it is still passed on.
                            view.searchResult(searchListBean);
                        } else {
                            view.onError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String throwable) {
                        view.onError(throwable);
                    }
                });
            }
        });
    }

    /**
     * Requests page 1 with pageSize 10 for the given appType and reports to
     * view.getHotProductResult, echoing appType with every result. Null stands for an error flag,
     * a missing or empty list, or a failed request.
     */
    public void loadHotProducts(final int appType) {
        CommonObserver hotProductObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()) {
                    SearchHotProductBean searchHotProductBean = resultBean.getJavaBean(SearchHotProductBean.class);
                    // Emptiness is checked before filtering. A list whose products were all tagged
                    // therefore reaches the view as an empty list, not as null.
                    if (searchHotProductBean != null && searchHotProductBean.getList() != null && searchHotProductBean.getList().size() != 0) {
                        Iterator<ProductBean> iterator = searchHotProductBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            ProductBean productBean = iterator.next();
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(productBean.getAppId())))
                                iterator.remove();
                        }
                        view.getHotProductResult(appType, searchHotProductBean);
                    } else
                        view.getHotProductResult(appType, null);
                } else
                    view.getHotProductResult(appType, null);
            }

            @Override
            public void onFail(String throwable) {
                view.getHotProductResult(appType, null);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("appType", appType);
                params.put("pageNum", 1);
                // The page number and size are fixed, so only the first 10 entries are ever
                // requested.
                params.put("pageSize", 10);
                subscribe(createService(MainApiService.class).getAppHotList(HttpParamUtils.encryptParams(params)), hotProductObserver);
            }
        });
    }

    /**
     * Sends key to updateUserTag. A successful response triggers no view callback; only an error
     * flag or a failed request reaches view.onError.
     */
    public void loadSearchKeyword(final String key) {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean.getError()) {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String throwable) {
                view.onError(throwable);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("key", key);
                subscribe(createService(MainApiService.class).updateUserTag(HttpParamUtils.encryptParams(params)), commonObserver);
            }
        });
    }

    /**
     * Moves content to the front of history_arr, which must be non-null and mutable. A new entry
     * is inserted at index 0, so the list grows by one with no cap. An existing entry is moved up
     * by shifting the entries before it one place down, which keeps the size the same. Example:
     * for [a, b, c] with content c, position is 2; the loop sets index 2 to b and index 1 to a,
     * then index 0 is set to c, giving [c, a, b].
     */
    public void saveSearchHistory(List<String> history_arr, String content) {
        if (!history_arr.contains(content)) {
            history_arr.add(0, content);
        } else {
            int position = history_arr.indexOf(content);
            // An entry already at index 0 needs no shift, so the list is left unchanged.
            if (position != 0) {
                for (int i = position; i > 0; i--) {
                    history_arr.set(i, history_arr.get(i - 1));
                }
                history_arr.set(0, content);
            }
        }
        // The whole list is serialized to JSON and stored under the search history key taken from
        // ContentConfig. The same list object, not a copy, is then handed to the view.
        String keywords = JsonUtils.parseObj2Json(history_arr);
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getTask_search_history(), keywords);
        view.addSearchHistory(history_arr);
    }

    /**
     * Loads hot search keywords, sending only the common parameters rather than an encrypted map.
     * The view gets the bean only when its hotKeys list is non-empty; an error flag, an empty
     * result or a failed request all give null.
     */
    public void loadHotSearchList(){
        CommonObserver commonObserver=new CommonObserver<ResultBean>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (!resultBean.getError()){
                    HotSearchBean hotSearchBean=resultBean.getJavaBean(HotSearchBean.class);
                    if (hotSearchBean!=null&&hotSearchBean.getHotKeys()!=null&&hotSearchBean.getHotKeys().size()!=0){
                        view.getHotListResult(hotSearchBean);
                    }else
                        view.getHotListResult(null);
                }else
                    view.getHotListResult(null);
            }

            @Override
            public void onFail(String throwable) {
                view.getHotListResult(null);
            }
        };
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createService(MainApiService.class).getSearchHotkeyConfig(HttpParamUtils.getCommonParams()),commonObserver);
            }
        });
    }
}
