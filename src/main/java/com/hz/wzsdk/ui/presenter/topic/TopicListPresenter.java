/*
 * Loads one page of topics and tells the list view whether the page has any. The request runs on
 * the network executor, and the response is parsed into TopicListBean. The subscription is added
 * to compositeDisposable.
 */
package com.hz.wzsdk.ui.presenter.topic;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.view.topic.TopicListView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题列表
 */
public class TopicListPresenter extends BasePresenter<TopicListView>{
    /**
     * No state is kept between calls, so each page request stands alone.
     */
    public void loadTopics(final int pageSize, final int pageNum) {
        CommonObserver<ResultBean> mCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TopicListBean topicListBean = resultBean.getJavaBean(TopicListBean.class);
                    // A missing bean, null list or empty list gives (null, true); a list of three
                    // topics gives the bean with false.
                    if (topicListBean == null || topicListBean.getList() == null || topicListBean.getList().size() == 0) {
                        view.topicResult(null,true);
                    }else{
                        view.topicResult(topicListBean,false);
                    }
                } else {
                    // An error response with code 100003 triggers no view callback at all. Any
                    // other error code is shown as an empty list rather than as an error.
                    if (!resultBean.getErrCode().equals("100003")) {
                        view.topicResult(null,true);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Request failures, unlike error responses, go to onError with the message.
                view.onError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

        };

        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("pageSize", pageSize);
                param.put("pageNum", pageNum);

                Observable<ResultBean> topicResultObservable = getService(MainApiService.class).getTopicList(HttpParamUtils.buildRequestParams(param));
                subscribe(topicResultObservable, mCommonObserver);
            }
        });
    }
}
