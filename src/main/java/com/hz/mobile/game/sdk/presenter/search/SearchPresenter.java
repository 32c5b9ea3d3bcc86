/*
 * Runs a keyword game search and reports one of three outcomes to the attached SearchView.
 * searchGames first builds the observer, then on an AppExecutors task sends hotKey with fixed
 * searchType and appType values through AdApi searchXad. A non-empty xad list goes to
 * onSearchResult, an empty or missing one goes to onSearchNull, and a server error flag or a
 * failed call goes to onRequestError with a message.
 */
package com.hz.mobile.game.sdk.presenter.search;

import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.view.search.SearchView;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {
    public void searchGames(final String keyword) {
        // The observer is built on the caller's thread and captured by the task below, which works
        // because the variable is effectively final.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    GameSearchListBean bean = resultBean.getJavaBean(GameSearchListBean.class);
                    // A null bean, a null xad list and a zero-size list all count as no result and
                    // go to onSearchNull rather than to an error.
                    if (bean != null && bean.getXadList() != null && bean.getXadList().size() > 0) {
                        view.onSearchResult(bean);
                    } else {
                        view.onSearchNull();
                    }
                } else {
                    // A server-side error passes the response's own message, while a failed call
                    // below passes errorMsg; both reach onRequestError.
                    view.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onRequestError(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the presenter's shared disposables.
                disposables.add(d);
            }
        };
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("hotKey", keyword);
                // searchType 2 and appType 1 are the same for every call, so only the keyword
                // changes between searches.
                params.put("searchType", 2);
                params.put("appType", 1);
                request(getService(AdApi.class).searchXad(HttpParamUtils.encodeParams(params)), commonObserver);
            }
        });
    }
}
