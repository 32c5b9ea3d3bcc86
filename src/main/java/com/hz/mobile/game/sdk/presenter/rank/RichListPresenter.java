/*
 * Fetches one page of the rich list for a group and passes it to the attached RichRankView. On an
 * AppExecutors task, loadRichList puts pageSize, pageNum and groupType into a map, encodes it and
 * requests AdApi getUserRankList through the base presenter. Every result ends in
 * view.getRankResult, with false only when a non-empty GameRichListBean list arrived, and null
 * with true otherwise.
 */
package com.hz.mobile.game.sdk.presenter.rank;

import com.hz.mobile.game.sdk.api2.AdApi;
import com.hz.mobile.game.sdk.ui.rank.RichRankView;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RichListPresenter extends BasePresenter<RichRankView> {

    /**
     * No rankType key is sent, so only groupType and the paging values choose the page.
     */
    public void loadRichList(final int groupType, final int pageNum, final int pageSize) {
        AppExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", groupType);
                request(getService(AdApi.class).getUserRankList(HttpParamUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // When the server sets the error flag, the response body is never parsed
                        // and the view gets the same null-and-true result as for an empty page.
                        if (!resultBean.getError()) {
                            GameRichListBean bean = resultBean.getJavaBean(GameRichListBean.class);
                            if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                                view.getRankResult(bean, false);
                            } else {
                                view.getRankResult(null, true);
                            }
                        } else {
                            view.getRankResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // A failed call reports the same null-and-true result as server errors and
                        // empty pages; errorMsg goes only to the base observer.
                        view.getRankResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription in the presenter's shared disposables, the same
                        // collection the other presenters' calls use.
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
