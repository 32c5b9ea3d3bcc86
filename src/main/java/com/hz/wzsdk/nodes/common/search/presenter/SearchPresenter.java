/*
 * Runs keyword searches for a SearchView and keeps a most-recent-first search history.
 * searchKeyword sends the request from an AppExecutors thread and removes results tagged by
 * AdRiskManager. It then hands the bean to view.searchResult, or null on an error result or
 * failure. saveHistory puts the keyword at the front of the caller's list, saves the list as JSON
 * under "nodesSearch" and passes it to view.addSearchHistory.
 */
package com.hz.wzsdk.nodes.common.search.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.ContentApi;
import com.hz.wzsdk.nodes.common.search.view.SearchView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {
    public void searchKeyword(final String keyword) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("keyword", keyword);
                subscribe(getApi(ContentApi.class).searchRecStar(HttpParamUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            NodesSearchBean nodesSearchBean = bean.getJavaBean(NodesSearchBean.class);
                            if (nodesSearchBean != null && nodesSearchBean.getList() != null && nodesSearchBean.getList().size() > 0) {
                                // Removing through the iterator avoids the
                                // ConcurrentModificationException that a list remove inside a
                                // for-each would throw. It also changes the bean's own list.
                                Iterator<NodesSearchBean.ListBean> iterator = nodesSearchBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    NodesSearchBean.ListBean listBean = iterator.next();
                                    // An item is dropped if either its appId or its funcOpt, each
                                    // converted to a String, carries an app tag.
                                    if (AdRiskManager.getInstance().hasAppTag(String.valueOf(listBean.getAppId()))
                                            || AdRiskManager.getInstance().hasAppTag(String.valueOf(listBean.getFuncOpt()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // The view may receive a null bean or one whose list is now empty.
                            view.searchResult(nodesSearchBean);
                        } else
                            view.searchResult(null);
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        view.searchResult(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Collects the subscription in compositeDisposable with the presenter's
                        // other subscriptions.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    public void saveHistory(List<String> lists, String keyword) {
        // For a null or empty keyword the list goes to the view unchanged and is not saved.
        if (TextUtils.isEmpty(keyword)) {
            view.addSearchHistory(lists);
        } else {
            // A new keyword is inserted at index 0, so the list grows with no cap. The list must
            // support add.
            if (!lists.contains(keyword))
                lists.add(0, keyword);
            else {
                int pos = lists.indexOf(keyword);
                if (pos != 0) {
                    for (int i = pos; i > 0; i--) {
                        lists.set(i, lists.get(i - 1));
                    }
                    lists.set(0, keyword);
                }
            }
            // The whole list is serialized again on each save.
            SPUtils.put("nodesSearch", JsonUtils.parseObj2Json(lists));
            view.addSearchHistory(lists);
        }
    }
}
