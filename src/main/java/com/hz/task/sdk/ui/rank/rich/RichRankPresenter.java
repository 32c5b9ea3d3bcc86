/*
 * Fetches one page of the rich-user ranking for a groupType and reports it to the bound
 * RichRankView. The request is built inside a TaskRunner async task, and its subscription is kept
 * in compositeDisposable so that disposing it cancels the call. A non-error response with at least
 * one item is passed on with isEmpty false. An error flag, a null bean or an empty list becomes
 * getRankResult(null, true), while a failed request goes to onError instead.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.sdk.core.TaskRunner;
import com.hz.task.sdk.TaskApi.Api;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 财大气粗榜
 */
public class RichRankPresenter extends BasePresenter<RichRankView> {

    /**
     * Unlike RankListPresenter, no rank type is sent; groupType alone selects the list, and the
     * caller controls paging.
     */
    public void loadRanks(int groupType, int pageNum, int pageSize) {

        TaskRunner.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("pageSize", pageSize);
                map.put("pageNum", pageNum);
                map.put("groupType", groupType);
                subscribe(getService(Api.class).getRichRankList(HttpParamUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            TaskRichListBean taskRichListBean = resultBean.getJavaBean(TaskRichListBean.class);
                            // A missing list and a zero-size list are handled alike; for example,
                            // a last page with 0 entries gives (null, true).
                            if (taskRichListBean != null && taskRichListBean.getList() != null && taskRichListBean.getList().size() > 0) {
                                view.getRankResult(taskRichListBean, false);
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
                        // Failures take a separate path from empty results, which lets the view
                        // show an error page instead of an empty one.
                        view.onError(reason);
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
