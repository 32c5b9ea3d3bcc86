/*
 * Loads a topic's header and then one page of its apps for the detail view, as two chained network
 * requests. loadTopic fetches the topic and stores it in the topic field. It continues to
 * loadTopicDetails with the same paging arguments when this response or an earlier one gave a
 * topic. loadTopicDetails removes apps that AdRiskManager reports as tagged, then hands the stored
 * topic and the remaining list to the view. Both requests run on the network executor, and their
 * subscriptions are added to compositeDisposable.
 */
package com.hz.wzsdk.ui.presenter.topic;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.view.topic.TopicDetailView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 专题详情
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailView>{
    /**
     * Last topic received. It is kept across calls, so a later failed or empty topic request can
     * still fall back to it; loadTopicDetails passes it to the view.
     */
    private TopicListBean.TopicBean topic;

    /**
     * Requests the topic by id and moves on to the app list only when some topic is available;
     * pageSize and pageNum are only passed through.
     */
    public void loadTopic(final int pageSize, final int pageNum, final int topicId) {
        CommonObserver<ResultBean> topicObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()){
                    TopicListBean.TopicBean topicBean = resultBean.getJavaBean(TopicListBean.TopicBean.class);
                    // A null bean does not clear the field, so the previous topic stays in place.
                    if(topicBean!=null) {
                        topic = topicBean;
                    }

                    // Null here means neither this response nor any earlier one produced a topic,
                    // so the view gets an empty result and no app request is made.
                    if(topic==null){
                        view.topicDetailResult(null,null,true);
                    }else{
                        loadTopicDetails(pageSize,pageNum,topicId);
                    }
                }else{
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A failed request counts as an error only when nothing is stored; otherwise the
                // stored topic is shown with a fresh app list.
                if(topic==null){
                    view.onError(msg);
                }else{
                    loadTopicDetails(pageSize,pageNum,topicId);
                }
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
                param.put("topicId",topicId);

                Observable<ResultBean> topicObservable = getService(MainApiService.class).getTopicDetail(HttpParamUtils.buildRequestParams(param));
                subscribe(topicObservable,topicObserver);
            }
        });
    }

    /**
     * Fetches one page of the topic's apps and reports it together with the stored topic; when
     * called directly before any topic has loaded, topic is still null.
     */
    public void loadTopicDetails(final int pageSize, final int pageNum, final int topicId){
        CommonObserver<ResultBean> detailObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if(!resultBean.getError()){
                    TopicDetailsListBean detailsListBean = resultBean.getJavaBean(TopicDetailsListBean.class);
                    if(detailsListBean != null && detailsListBean.getList() != null && detailsListBean.getList().size() > 0){
                        // The iterator's remove deletes entries from the bean's own list in place.
                        // Removing through the list inside a for-each loop would throw
                        // ConcurrentModificationException. Example: apps 5, 7 and 9 with 7 tagged
                        // leave 5 and 9, and the empty flag is false; if all three are tagged, the
                        // list is empty and the flag is true.
                        Iterator<TopicDetailsListBean.TopicDetailsBean> iterator = detailsListBean.getList().listIterator();
                        while (iterator.hasNext()) {
                            TopicDetailsListBean.TopicDetailsBean appBean = iterator.next();
                            int appId = appBean.getAppId();
                            boolean hasAppTag = AdRiskManager.getInstance().hasAppTag(String.valueOf(appId));
                            if (hasAppTag) {
                                iterator.remove();
                            }
                        }
                        // The empty flag is set when filtering removed every app.
                        view.topicDetailResult(topic,detailsListBean,detailsListBean.getList().isEmpty());
                    }else{
                        // A missing bean, a null list or a zero-size list all report empty,
                        // passing along whatever bean was parsed.
                        view.topicDetailResult(topic,detailsListBean,true);
                    }
                }else{
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A failed app request is not reported as an error: the view receives the topic
                // with no list and the empty flag set.
                view.topicDetailResult(topic,null,true);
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
                param.put("topicId",topicId);

                Observable<ResultBean> detailObservable = getService(MainApiService.class).getTopicAppList(HttpParamUtils.buildRequestParams(param));
                subscribe(detailObservable,detailObserver);
            }
        });
    }
}
