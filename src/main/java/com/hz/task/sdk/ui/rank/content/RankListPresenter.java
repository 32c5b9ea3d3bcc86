/*
 * Fetches one page of a rank list from the server and reports it to the bound RankListView.
 * loadRanks builds the request inside a TaskRunner async task, subscribes to the Api call and
 * keeps the subscription in compositeDisposable. Each outcome ends in a getRankResult call. The
 * parsed bean with isEmpty false is sent only when it holds at least one item; otherwise the call
 * gets null with isEmpty true, including on server errors and failed requests.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: RankListPresenter<br>
 * 排行榜列表逻辑类
 */
public class RankListPresenter extends BasePresenter<RankListView> {

    /**
     * rankType and groupType select the list, and pageNum and pageSize are sent as given, so the
     * caller owns paging. TaskRankFragment, for example, passes its page counter and 20.
     */
    public void loadRanks(int rankType, int groupType, int pageNum, int pageSize) {

        TaskRunner.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("rankType", rankType);
                map.put("groupType", groupType);
                subscribe(getService(Api.class).getRankList(HttpParamUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            TaskRankListBean taskRankListBean = resultBean.getJavaBean(TaskRankListBean.class);
                            // A null bean, a null list and a zero-size list are all treated alike.
                            // For example, a page that returns 0 entries yields (null, true), the
                            // same as an error flag.
                            if (taskRankListBean != null && taskRankListBean.getList() != null && taskRankListBean.getList().size() > 0) {
                                view.getRankResult(taskRankListBean, false);
                            } else {
                                view.getRankResult(null, true);
                            }
                        } else {
                            view.getRankResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String reason) {
                        super.onFail(reason);
                        // A network failure is also reported as an empty result rather than an
                        // error, so the view cannot tell the two apart.
                        view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable means that disposing compositeDisposable cancels a
                        // request that is still in flight.
                        compositeDisposable.add(d);
                    }

                });
            }
        });


    }
}
