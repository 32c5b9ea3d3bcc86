/*
 * Runs the task keyword search for the search screen. searchTask builds and signs the request
 * parameters on an AppExecutors thread, then subscribes the API call to an observer that routes
 * the reply back to the view.
 */
package com.hz.task.sdk.ui.search;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskSearchPresenter extends BasePresenter<TaskSearchView> {
    public void searchTask(String keyword) {
        // Routes each response to one view callback. A server error flag sends its message to
        // onRequestError, a non-empty xad list goes to onSearchResult, and a missing or empty list
        // goes to onSearchNull.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TaskSearchListBean beans = resultBean.getJavaBean(TaskSearchListBean.class);
                    if (beans != null && beans.getXadList() != null && beans.getXadList().size() > 0) {
                        mView.onSearchResult(beans);
                    }else {
                        mView.onSearchNull();
                    }
                } else {
                    mView.onRequestError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                mView.onRequestError(msg);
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
                // hotKey carries the keyword alongside fixed searchType and appType values; the
                // map goes through buildSignedParams before the call.
                Map<String, Object> params = new HashMap<>();
                params.put("hotKey", keyword);
                params.put("searchType", 3);
                params.put("appType", 1);
                subscribe(getService(Api.class).searchTask(HttpParamUtils.buildSignedParams(params)), observer);
            }
        });
    }
}
